/*
 * Typed binding for the discount add and update layout. The static inflate and bind methods go
 * through DataBindingUtil's default component to get an ActivityDiscountAddUpdateBindingImpl, cast
 * to this type. It exposes the submit button directly. The discount variable lives here, while
 * setDiscount is left abstract so the subclass can mark the change and pass it on to the included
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
import garlarex.com.pos_print.api.model.Discounts;

public abstract class ActivityDiscountAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Read by getDiscount; only setDiscount writes it, so every change also marks the binding dirty.
   */
  @Bindable
  protected Discounts mDiscount;

  protected ActivityDiscountAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setDiscount(@Nullable Discounts discount);

  @Nullable
  public Discounts getDiscount() {
    return mDiscount;
  }

  @NonNull
  public static ActivityDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and inflates under root, attaching to it only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it.
    return ViewDataBinding.<ActivityDiscountAddUpdateBinding>inflateInternal(inflater, R.layout.activity_discount_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiscountAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscountAddUpdateBinding>inflateInternal(inflater, R.layout.activity_discount_add_update, null, false, component);
  }

  @NonNull
  public static ActivityDiscountAddUpdateBinding bind(@NonNull View view) {
    // The view must be the root of activity_discount_add_update, or no binding of this type comes
    // back.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscountAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout on the given view and casts it.
    return (ActivityDiscountAddUpdateBinding)bind(component, view, R.layout.activity_discount_add_update);
  }
}
