/*
 * Ties the register layout to code: it holds the layout's buttons, country picker and text fields
 * as final references and keeps a bindable user record. The static inflate and bind methods
 * produce an instance for the register layout through ViewDataBinding. The two-argument inflate
 * and the one-argument bind fill in DataBindingUtil's default component. A concrete subclass
 * implements setUser, and getUser reads back the record that setUser stores in mUser.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rilixtech.CountryCodePicker;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Users;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  /**
   * Read by getUser; it changes only through the abstract setUser, whose implementation stores it
   * here for the layout's bound expressions.
   */
  @Bindable
  protected Users mUser;

  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegister, CountryCodePicker ccp, EditText etEmail, EditText etFirstName,
      EditText etLastName, EditText etMobile, EditText etPassword, EditText etUserName) {
    // The local field count goes to ViewDataBinding, which uses it to track observed fields; the
    // view references below are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.ccp = ccp;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
  }

  /**
   * The Impl keeps the toolbar include private, so the toolbar is looked up under the root.
   */
  @NonNull
  public Toolbar getToolbar() {
    return getRoot().findViewById(R.id.toolbar);
  }

  public abstract void setUser(@Nullable Users user);

  @Nullable
  public Users getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true, the
    // inflated layout is added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself, for
    // example through setContentView.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from the register layout; the result of ViewDataBinding.bind is
    // cast to this type.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
