/*
 * Holds typed references to one user list row: a RelativeLayout root with TextViews for role and
 * user name. Both inflate methods inflate the row layout and pass the result to bind, which can
 * also wrap a view inflated elsewhere. bind returns a binding only when both children exist, so
 * both fields are non-null.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUserName;

  private ListrowUsersBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvRole,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.tvRole = tvRole;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the row's layout parameters unset until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row itself; attaching, if asked for, happens
    // below.
    View root = inflater.inflate(R.layout.listrow_users, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvRole is looked up first, so it is the one reported if both children are missing.
      id = R.id.tvRole;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new ListrowUsersBinding((RelativeLayout) rootView, tvRole, tvUserName);
    }
    // Resolves the id of the view that was not found into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
