/*
 * Binds the tax add/update screen to a single Taxes value and exposes its submit button. The
 * getter reads the protected field directly. The setter is abstract so the subclass can record the
 * change and schedule a rebind. Every inflate and bind overload resolves to the
 * activity_tax_add_update layout through the library's inflateInternal or bind. Overloads without
 * a component argument use DataBindingUtil's default.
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
import garlarex.com.pos_print.api.model.Taxes;

public abstract class ActivityTaxAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Written by the setter before the rebind runs, so getTax can be ahead of what the views show.
   */
  @Bindable
  protected Taxes mTax;

  protected ActivityTaxAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  /**
   * Accepts null. The implementation stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setTax(@Nullable Taxes Tax);

  @Nullable
  public Taxes getTax() {
    return mTax;
  }

  /**
   * attachToRoot true adds the inflated tree to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityTaxAddUpdateBinding)androidx.databinding.ViewDataBinding.<ActivityTaxAddUpdateBinding>inflateInternal(inflater, R.layout.activity_tax_add_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityTaxAddUpdateBinding)androidx.databinding.ViewDataBinding.<ActivityTaxAddUpdateBinding>inflateInternal(inflater, R.layout.activity_tax_add_update, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_tax_add_update, using the default binding
   * component.
   */
  @NonNull
  public static ActivityTaxAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaxAddUpdateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityTaxAddUpdateBinding)bind(bindingComponent, view, R.layout.activity_tax_add_update);
  }
}
