/*
 * Data-binding contract for the category add/update screen. It exposes the submit button, holds
 * the Categories value that the layout binds to, and supplies static inflate and bind factories
 * for R.layout.activity_cat_add_update. setCat is abstract so the concrete class can flag the
 * change and schedule a rebind, while getCat only returns the stored field. Factories without a
 * component argument pass DataBindingUtil's default component.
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
import garlarex.com.pos_print.api.model.Categories;

public abstract class ActivityCatAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @Bindable
  protected Categories mCat;

  protected ActivityCatAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setCat(@Nullable Categories Cat);

  @Nullable
  public Categories getCat() {
    return mCat;
  }

  @NonNull
  public static ActivityCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCatAddUpdateBinding>inflateInternal(inflater, R.layout.activity_cat_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflation, so the caller must add getRoot() to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCatAddUpdateBinding>inflateInternal(inflater, R.layout.activity_cat_add_update, null, false, component);
  }

  public static ActivityCatAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCatAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_cat_add_update layout; another binding type would
    // fail the cast.
    return (ActivityCatAddUpdateBinding)bind(component, view, R.layout.activity_cat_add_update);
  }
}
