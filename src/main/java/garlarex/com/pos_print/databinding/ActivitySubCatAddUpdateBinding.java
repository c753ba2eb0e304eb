/*
 * Declares the data-binding base for the sub-category add/update screen, exposing the submit
 * FloatingActionButton and a bindable SubCategory. ActivitySubCatAddUpdateBindingImpl supplies
 * setCat and the binding logic. Every static inflate and bind method routes through
 * ViewDataBinding, and the overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). getCat returns whatever setCat last stored, which may be
 * null.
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
import garlarex.com.pos_print.api.model.SubCategory;

public abstract class ActivitySubCatAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @Bindable
  protected SubCategory mCat;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which uses it to size its tracking of
   * observed local fields.
   */
  protected ActivitySubCatAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setCat(@Nullable SubCategory cat);

  @Nullable
  public SubCategory getCat() {
    return mCat;
  }

  @NonNull
  public static ActivitySubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload, so both paths
    // inflate the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_sub_cat_add_update and returns the binding for it, typed
    // here through the explicit type argument.
    return ViewDataBinding.<ActivitySubCatAddUpdateBinding>inflateInternal(inflater, R.layout.activity_sub_cat_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySubCatAddUpdateBinding>inflateInternal(inflater, R.layout.activity_sub_cat_add_update, null, false, component);
  }

  @NonNull
  public static ActivitySubCatAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubCatAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID passed to ViewDataBinding.bind selects this screen's binding, which is then
    // cast to the abstract type.
    return (ActivitySubCatAddUpdateBinding)bind(component, view, R.layout.activity_sub_cat_add_update);
  }
}
