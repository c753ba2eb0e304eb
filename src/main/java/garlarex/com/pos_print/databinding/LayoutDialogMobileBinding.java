/*
 * Holds the layout_dialog_mobile tree with a typed reference to its mobile number input. Inflation
 * and binding share one path: inflate creates the views and bind looks up etMobile, returning a
 * holder with final fields or throwing if the field is absent.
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

public final class LayoutDialogMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMobile;

  /**
   * Only bind constructs this, after checking that etMobile is non-null.
   */
  private LayoutDialogMobileBinding(@NonNull LinearLayout rootView, @NonNull EditText etMobile) {
    this.rootView = rootView;
    this.etMobile = etMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned; the manual attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etMobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new LayoutDialogMobileBinding((LinearLayout) rootView, etMobile);
    }
    // Names R.id.etMobile, the only id this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
