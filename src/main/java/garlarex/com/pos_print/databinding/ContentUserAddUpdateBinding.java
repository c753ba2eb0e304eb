/*
 * Declares the views and the two bound variables of the user add/update form: eight views covering
 * names, user name, password, branch, department, role and a change-password button, plus a Users
 * and a UserRole value. Subclasses implement setUser and setRole to store a value and rebind, and
 * the getters return whatever was stored last. Every static inflate and bind overload ends in
 * inflateInternal or the base bind with the content_user_add_update layout, using the default
 * DataBindingComponent when none is given.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.UserRole;
import garlarex.com.pos_print.api.model.Users;

public abstract class ContentUserAddUpdateBinding extends ViewDataBinding {
  /**
   * ContentUserAddUpdateBindingImpl finds branch, department and the change-password button by id
   * and writes no data to them, so callers fill or wire them directly.
   */
  @NonNull
  public final AutoCompleteTextView atvBranch;

  @NonNull
  public final AutoCompleteTextView atvDept;

  /**
   * The one AutoCompleteTextView that receives data: the role name.
   */
  @NonNull
  public final AutoCompleteTextView atvRole;

  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @Bindable
  protected Users mUser;

  @Bindable
  protected UserRole mRole;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ContentUserAddUpdateBindingImpl passes 0.
   */
  protected ContentUserAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvBranch, AutoCompleteTextView atvDept, AutoCompleteTextView atvRole,
      Button btnChangePassword, EditText etFirstName, EditText etLastName, EditText etPassword,
      EditText etUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvBranch = atvBranch;
    this.atvDept = atvDept;
    this.atvRole = atvRole;
    this.btnChangePassword = btnChangePassword;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
  }

  /**
   * ContentUserAddUpdateBindingImpl sets dirty bit 0x1 here, which refreshes only the user fields.
   */
  public abstract void setUser(@Nullable Users user);

  @Nullable
  public Users getUser() {
    return mUser;
  }

  /**
   * ContentUserAddUpdateBindingImpl sets dirty bit 0x2 here, which refreshes only the role field.
   */
  public abstract void setRole(@Nullable UserRole role);

  @Nullable
  public UserRole getRole() {
    return mRole;
  }

  @NonNull
  public static ContentUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ContentUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentUserAddUpdateBinding>inflateInternal(inflater, R.layout.content_user_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ContentUserAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentUserAddUpdateBinding>inflateInternal(inflater, R.layout.content_user_add_update, null, false, component);
  }

  @NonNull
  public static ContentUserAddUpdateBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ContentUserAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentUserAddUpdateBinding)bind(component, view, R.layout.content_user_add_update);
  }
}
