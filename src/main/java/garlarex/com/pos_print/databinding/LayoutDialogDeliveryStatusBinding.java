/*
 * Wraps layout_dialog_delivery_status and exposes its one autocomplete field for picking a
 * delivery status. inflate creates the tree and passes the root to bind, which finds the field,
 * throws if it is absent, and otherwise returns a holder with final references to the root and the
 * field.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutDialogDeliveryStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atvDeliveryStatus;

  /**
   * Private constructor; bind is the only caller and has already checked that the field is
   * non-null.
   */
  private LayoutDialogDeliveryStatusBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atvDeliveryStatus) {
    this.rootView = rootView;
    this.atvDeliveryStatus = atvDeliveryStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDeliveryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDeliveryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is held false here so the root, not parent, comes back; the explicit addView below
    // then attaches it and fails if parent is null.
    View root = inflater.inflate(R.layout.layout_dialog_delivery_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDeliveryStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.atvDeliveryStatus;
      // A single lookup, so this is the only id the exception below can report.
      AutoCompleteTextView atvDeliveryStatus = rootView.findViewById(id);
      if (atvDeliveryStatus == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, else ClassCastException.
      return new LayoutDialogDeliveryStatusBinding((LinearLayout) rootView, atvDeliveryStatus);
    }
    // Converts R.id.atvDeliveryStatus into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
