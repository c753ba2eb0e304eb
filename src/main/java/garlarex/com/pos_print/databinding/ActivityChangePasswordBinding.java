/*
 * View binding for the change-password layout, holding typed references to the save button and the
 * two text fields under a LinearLayout root. inflate always inflates unattached, adds the root to
 * the parent if asked, then hands it to bind. bind looks up each view by id and stops at the first
 * missing one, naming it in the error.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etPassword, @NonNull EditText etUserName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() somewhere, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind then casts;
    // attaching is done separately, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view jumps out of this labeled block with id still holding the id that failed;
    // lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind suits only a view whose root has that type.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnSave, etPassword,
          etUserName);
    }
    // The resource name makes the message readable, and the failure is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
