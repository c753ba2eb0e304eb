/*
 * Declares the data-binding holder for the content_discount_add_update layout: an
 * AutoCompleteTextView for the discount type, EditTexts for its name and value, and a bindable
 * Discounts variable. A concrete subclass supplies setDiscount, while getDiscount returns whatever
 * mDiscount holds. The inflate and bind overloads all end in ViewDataBinding calls keyed by this
 * layout's id. The overloads without a component pass DataBindingUtil's default one.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Discounts;

public abstract class ContentDiscountAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvDiscountType;

  @NonNull
  public final EditText etDiscountName;

  @NonNull
  public final EditText etDiscountValue;

  /**
   * Stays null until something assigns it; getDiscount returns it unchanged.
   */
  @Bindable
  protected Discounts mDiscount;

  protected ContentDiscountAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView atvDiscountType, EditText etDiscountName,
      EditText etDiscountValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvDiscountType = atvDiscountType;
    this.etDiscountName = etDiscountName;
    this.etDiscountValue = etDiscountValue;
  }

  public abstract void setDiscount(@Nullable Discounts discount);

  @Nullable
  public Discounts getDiscount() {
    return mDiscount;
  }

  @NonNull
  public static ContentDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's root and attach flag through. The overload below, by contrast, always
    // inflates detached with no root.
    return ViewDataBinding.<ContentDiscountAddUpdateBinding>inflateInternal(inflater, R.layout.content_discount_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentDiscountAddUpdateBinding>inflateInternal(inflater, R.layout.content_discount_add_update, null, false, component);
  }

  public static ContentDiscountAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentDiscountAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from content_discount_add_update. Binding a view from another
    // layout would not yield this type.
    return (ContentDiscountAddUpdateBinding)bind(component, view, R.layout.content_discount_add_update);
  }
}
