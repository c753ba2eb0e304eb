/*
 * Holds the layout_dialog_email tree and its single email input field. Both inflate overloads
 * route through bind, which looks up etEmail, throws with the id's name if it is missing, and
 * otherwise returns a holder with final fields.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutDialogEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  /**
   * Private, so a holder only exists after bind has found the email field.
   */
  private LayoutDialogEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail) {
    this.rootView = rootView;
    this.etEmail = etEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; attach is false so the root is returned, and attaching
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_dialog_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etEmail;
      // Searches the whole subtree under rootView for this id.
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new LayoutDialogEmailBinding((LinearLayout) rootView, etEmail);
    }
    // Only reached when etEmail was not found; the name of its id is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
