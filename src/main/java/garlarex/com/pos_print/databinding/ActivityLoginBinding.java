/*
 * Holds typed references to the login screen's views under a LinearLayout root. These are two text
 * inputs, a submit button, a logo and five text views. inflate loads activity_login and passes it
 * to bind. bind looks up all nine children in a fixed order. It constructs the binding only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first id missing.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final FloatingActionButton fabLogin;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvContact1;

  @NonNull
  public final TextView tvContact2;

  @NonNull
  public final TextView tvContact3;

  @NonNull
  public final TextView tvCreateOne;

  @NonNull
  public final TextView tvForgotPwd;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword,
      @NonNull EditText etUserName, @NonNull FloatingActionButton fabLogin,
      @NonNull ImageView ivLogo, @NonNull TextView tvContact1, @NonNull TextView tvContact2,
      @NonNull TextView tvContact3, @NonNull TextView tvCreateOne, @NonNull TextView tvForgotPwd) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.fabLogin = fabLogin;
    this.ivLogo = ivLogo;
    this.tvContact1 = tvContact1;
    this.tvContact2 = tvContact2;
    this.tvContact3 = tvContact3;
    this.tvCreateOne = tvCreateOne;
    this.tvForgotPwd = tvForgotPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first gap. Example: if etPassword and
    // etUserName exist but fabLogin does not, the message names fabLogin and the six later ids are
    // never checked.
    missingId: {
      id = R.id.etPassword;
      // findViewById is generic, so a view with this id but an incompatible type fails with
      // ClassCastException at this assignment rather than reaching the null check.
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.fabLogin;
      FloatingActionButton fabLogin = rootView.findViewById(id);
      if (fabLogin == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvContact1;
      TextView tvContact1 = rootView.findViewById(id);
      if (tvContact1 == null) {
        break missingId;
      }

      id = R.id.tvContact2;
      TextView tvContact2 = rootView.findViewById(id);
      if (tvContact2 == null) {
        break missingId;
      }

      id = R.id.tvContact3;
      TextView tvContact3 = rootView.findViewById(id);
      if (tvContact3 == null) {
        break missingId;
      }

      id = R.id.tvCreateOne;
      TextView tvCreateOne = rootView.findViewById(id);
      if (tvCreateOne == null) {
        break missingId;
      }

      id = R.id.tvForgotPwd;
      TextView tvForgotPwd = rootView.findViewById(id);
      if (tvForgotPwd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException.
      // Constructor arguments follow the same order as the fields.
      return new ActivityLoginBinding((LinearLayout) rootView, etPassword, etUserName, fabLogin,
          ivLogo, tvContact1, tvContact2, tvContact3, tvCreateOne, tvForgotPwd);
    }
    // The id left over from the failed lookup is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
