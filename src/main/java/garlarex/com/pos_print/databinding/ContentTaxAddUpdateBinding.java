/*
 * Declares the views and the bound variable of the tax add/update form: two EditText fields for
 * the tax name and percent, plus a Taxes value that a subclass stores and rebinds through setTax.
 * Every static inflate and bind overload ends in inflateInternal or the base bind with the
 * content_tax_add_update layout. Each one uses the default DataBindingComponent when none is given
 * and returns the result cast to this type.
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
import garlarex.com.pos_print.api.model.Taxes;

public abstract class ContentTaxAddUpdateBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from views found in the inflated layout.
   */
  @NonNull
  public final EditText etTaxName;

  @NonNull
  public final EditText etTaxPercent;

  @Bindable
  protected Taxes mTax;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ContentTaxAddUpdateBindingImpl passes 0.
   */
  protected ContentTaxAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etTaxName, EditText etTaxPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etTaxName = etTaxName;
    this.etTaxPercent = etTaxPercent;
  }

  /**
   * ContentTaxAddUpdateBindingImpl stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setTax(@Nullable Taxes tax);

  @Nullable
  public Taxes getTax() {
    return mTax;
  }

  @NonNull
  public static ContentTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root gives a view with no parent; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ContentTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentTaxAddUpdateBinding>inflateInternal(inflater, R.layout.content_tax_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ContentTaxAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentTaxAddUpdateBinding>inflateInternal(inflater, R.layout.content_tax_add_update, null, false, component);
  }

  @NonNull
  public static ContentTaxAddUpdateBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ContentTaxAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentTaxAddUpdateBinding)bind(component, view, R.layout.content_tax_add_update);
  }
}
