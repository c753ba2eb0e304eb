/*
 * Binds the user add/update screen to a user and a role, and exposes the submit button. Both
 * values sit in protected fields that the getters read directly. The abstract setters leave it to
 * the subclass to flag each change and schedule a rebind. All inflate and bind overloads target
 * activity_user_add_update through the library's inflateInternal or bind, with DataBindingUtil's
 * default component unless one is given.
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
import garlarex.com.pos_print.api.model.UserRole;
import garlarex.com.pos_print.api.model.Users;

public abstract class ActivityUserAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Updated by setUser before the views rebind, so getUser may be ahead of the screen.
   */
  @Bindable
  protected Users mUser;

  @Bindable
  protected UserRole mRole;

  protected ActivityUserAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  /**
   * Accepts null. The implementation stores it, sets the user dirty bit and requests a rebind.
   */
  public abstract void setUser(@Nullable Users User);

  @Nullable
  public Users getUser() {
    return mUser;
  }

  /**
   * Handled the same way as setUser, but it sets the role's own dirty bit, so the two values
   * forward independently.
   */
  public abstract void setRole(@Nullable UserRole Role);

  @Nullable
  public UserRole getRole() {
    return mRole;
  }

  /**
   * attachToRoot true adds the tree to root. With false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityUserAddUpdateBinding)androidx.databinding.ViewDataBinding.<ActivityUserAddUpdateBinding>inflateInternal(inflater, R.layout.activity_user_add_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityUserAddUpdateBinding)androidx.databinding.ViewDataBinding.<ActivityUserAddUpdateBinding>inflateInternal(inflater, R.layout.activity_user_add_update, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_user_add_update, using the default binding
   * component.
   */
  @NonNull
  public static ActivityUserAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserAddUpdateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityUserAddUpdateBinding)bind(bindingComponent, view, R.layout.activity_user_add_update);
  }
}
