/*
 * Wraps layout_dialog_promo and its promo code input. The inflate overloads create the view tree
 * and pass it to bind, which finds etPromoCode once and returns a holder with final fields, or
 * throws naming the id when the field is not present.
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

public final class LayoutDialogPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPromoCode;

  /**
   * Only bind calls this, after ensuring the promo field is non-null.
   */
  private LayoutDialogPromoBinding(@NonNull LinearLayout rootView, @NonNull EditText etPromoCode) {
    this.rootView = rootView;
    this.etPromoCode = etPromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent and nothing is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root comes back for bind; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_dialog_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPromoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etPromoCode;
      // Finds the field anywhere under rootView by id.
      EditText etPromoCode = rootView.findViewById(id);
      if (etPromoCode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutDialogPromoBinding((LinearLayout) rootView, etPromoCode);
    }
    // Only etPromoCode can be missing at this point, so its name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
