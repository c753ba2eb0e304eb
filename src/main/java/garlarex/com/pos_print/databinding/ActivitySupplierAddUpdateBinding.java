/*
 * Declares the data-binding base for the supplier add/update screen, exposing the submit
 * FloatingActionButton and a bindable Supplier. ActivitySupplierAddUpdateBindingImpl supplies
 * setSupplier and the binding logic. Every static inflate and bind method routes through
 * ViewDataBinding, and the overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). getSupplier returns whatever setSupplier last stored,
 * which may be null.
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
import garlarex.com.pos_print.api.model.Supplier;

public abstract class ActivitySupplierAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @Bindable
  protected Supplier mSupplier;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which uses it to size its tracking of
   * observed local fields.
   */
  protected ActivitySupplierAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setSupplier(@Nullable Supplier supplier);

  @Nullable
  public Supplier getSupplier() {
    return mSupplier;
  }

  @NonNull
  public static ActivitySupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload, so both paths
    // inflate the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_supplier_add_update and returns the binding for it, typed
    // here through the explicit type argument.
    return ViewDataBinding.<ActivitySupplierAddUpdateBinding>inflateInternal(inflater, R.layout.activity_supplier_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySupplierAddUpdateBinding>inflateInternal(inflater, R.layout.activity_supplier_add_update, null, false, component);
  }

  @NonNull
  public static ActivitySupplierAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupplierAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID passed to ViewDataBinding.bind selects this screen's binding, which is then
    // cast to the abstract type.
    return (ActivitySupplierAddUpdateBinding)bind(component, view, R.layout.activity_supplier_add_update);
  }
}
