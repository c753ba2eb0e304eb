/*
 * Declares the data-binding holder for the content_customer_add_update layout: six EditTexts for
 * name, mobile, email, address, credit points and credit value, plus a bindable CustomerDetails
 * variable. The variable is read through getCustomer and written through the abstract setCustomer,
 * which a concrete subclass supplies. Each inflate and bind overload funnels into ViewDataBinding
 * with this layout's id. The shorter overloads fill in DataBindingUtil's default component.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.CustomerDetails;

public abstract class ContentCustomerAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCreditPoints;

  @NonNull
  public final EditText etCreditValue;

  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobile;

  /**
   * Null until setCustomer is called. The subclass stores the value here and reads it when
   * refreshing the fields.
   */
  @Bindable
  protected CustomerDetails mCustomer;

  /**
   * Receives views that the subclass has already located. The local field count is passed straight
   * to ViewDataBinding.
   */
  protected ContentCustomerAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etAddress, EditText etCreditPoints, EditText etCreditValue,
      EditText etCustomerName, EditText etEmail, EditText etMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.etCreditPoints = etCreditPoints;
    this.etCreditValue = etCreditValue;
    this.etCustomerName = etCustomerName;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
  }

  public abstract void setCustomer(@Nullable CustomerDetails customer);

  @Nullable
  public CustomerDetails getCustomer() {
    return mCustomer;
  }

  @NonNull
  public static ContentCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for its id, cast to
    // this type.
    return ViewDataBinding.<ContentCustomerAddUpdateBinding>inflateInternal(inflater, R.layout.content_customer_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentCustomerAddUpdateBinding>inflateInternal(inflater, R.layout.content_customer_add_update, null, false, component);
  }

  public static ContentCustomerAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentCustomerAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding for the view, so the cast assumes the view
    // was inflated from content_customer_add_update.
    return (ContentCustomerAddUpdateBinding)bind(component, view, R.layout.content_customer_add_update);
  }
}
