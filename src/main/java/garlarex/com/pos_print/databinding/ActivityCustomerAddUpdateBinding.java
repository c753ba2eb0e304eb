/*
 * Typed binding for the customer add and update layout. The static inflate and bind methods go
 * through DataBindingUtil's default component to get an ActivityCustomerAddUpdateBindingImpl, cast
 * to this type. It exposes the submit button directly. The customer variable lives here, while
 * setCustomer is left abstract so the subclass can mark the change and pass it on to the included
 * content layout.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.CustomerDetails;

public abstract class ActivityCustomerAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Read by getCustomer; only setCustomer writes it, so every change also marks the binding dirty.
   */
  @Bindable
  protected CustomerDetails mCustomer;

  protected ActivityCustomerAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setCustomer(@Nullable CustomerDetails customer);

  @Nullable
  public CustomerDetails getCustomer() {
    return mCustomer;
  }

  @NonNull
  public static ActivityCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and inflates under root, attaching to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it.
    return ViewDataBinding.<ActivityCustomerAddUpdateBinding>inflateInternal(inflater, R.layout.activity_customer_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomerAddUpdateBinding>inflateInternal(inflater, R.layout.activity_customer_add_update, null, false, component);
  }

  @NonNull
  public static ActivityCustomerAddUpdateBinding bind(@NonNull View view) {
    // The view must be the root of activity_customer_add_update, or no binding of this type comes
    // back.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomerAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout on the given view and casts it.
    return (ActivityCustomerAddUpdateBinding)bind(component, view, R.layout.activity_customer_add_update);
  }
}
