/*
 * Declares the data-binding holder for a spinner row that shows a user role's name in a single
 * text view. The bound UserRole lives in the bindable field mUserRole; setUserRole is left
 * abstract, so the subclass decides how a new role is stored and when the text is refreshed. Every
 * inflate and bind overload funnels into ViewDataBinding's own inflation and binding with the
 * layout id, using the default binding component unless one is passed explicitly.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.UserRole;

public abstract class LayoutSpinUserRoleBinding extends ViewDataBinding {
  /**
   * Set only through setUserRole in a subclass; getUserRole reads it back, and it may be null.
   */
  @Bindable
  protected UserRole mUserRole;

  @NonNull
  public final TextView tvSpinUserRole;

  /**
   * Protected, so instances come from the binding machinery through the static methods below, not
   * from callers directly.
   */
  protected LayoutSpinUserRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSpinUserRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSpinUserRole = tvSpinUserRole;
  }

  public abstract void setUserRole(@Nullable UserRole userRole);

  @Nullable
  public UserRole getUserRole() {
    return mUserRole;
  }

  @NonNull
  public static LayoutSpinUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSpinUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, typed here as
    // this class.
    return ViewDataBinding.<LayoutSpinUserRoleBinding>inflateInternal(inflater, R.layout.layout_spin_user_role, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpinUserRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSpinUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attach.
    return ViewDataBinding.<LayoutSpinUserRoleBinding>inflateInternal(inflater, R.layout.layout_spin_user_role, null, false, component);
  }

  @NonNull
  public static LayoutSpinUserRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSpinUserRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being a
    // LayoutSpinUserRoleBinding.
    return (LayoutSpinUserRoleBinding)bind(component, view, R.layout.layout_spin_user_role);
  }
}
