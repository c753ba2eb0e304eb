/*
 * Wraps layout_dialog_delivery_person, whose only bound child is an autocomplete field for
 * choosing a delivery person. Both inflate overloads end in bind, which resolves that field once,
 * checks it, and returns a holder whose root and field are final.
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

public final class LayoutDialogDeliveryPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atvDeliveryPerson;

  /**
   * Private, so instances only come from bind with a checked, non-null field.
   */
  private LayoutDialogDeliveryPersonBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atvDeliveryPerson) {
    this.rootView = rootView;
    this.atvDeliveryPerson = atvDeliveryPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the inflated root, which bind needs; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_dialog_delivery_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDeliveryPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.atvDeliveryPerson;
      // findViewById searches the root and its descendants, so the field may sit at any depth in
      // the layout.
      AutoCompleteTextView atvDeliveryPerson = rootView.findViewById(id);
      if (atvDeliveryPerson == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutDialogDeliveryPersonBinding((LinearLayout) rootView, atvDeliveryPerson);
    }
    // Reached only when atvDeliveryPerson was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
