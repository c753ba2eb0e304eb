/*
 * Binds the layout_dialog_cash tree: an amount input, a discount-type dropdown and the Material
 * text-input wrapper around that dropdown. inflate builds the tree and hands it to bind, which
 * finds the three children and exposes them as final public fields, or throws naming the first one
 * it cannot find.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import garlarex.com.pos_print.R;

public final class LayoutDialogCashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atvDiscountType;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextInputLayout tilDiscountType;

  /**
   * Only bind calls this, after confirming every child reference is non-null.
   */
  private LayoutDialogCashBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atvDiscountType, @NonNull EditText etAmount,
      @NonNull TextInputLayout tilDiscountType) {
    this.rootView = rootView;
    this.atvDiscountType = atvDiscountType;
    this.etAmount = etAmount;
    this.tilDiscountType = tilDiscountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; getting back the layout root rather than
    // parent depends on attach being false, and attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_dialog_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The dropdown is looked up before its wrapper, so a layout missing both reports
      // atvDiscountType.
      id = R.id.atvDiscountType;
      AutoCompleteTextView atvDiscountType = rootView.findViewById(id);
      if (atvDiscountType == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tilDiscountType;
      // The TextInputLayout is found by id like any other view; a view with this id but of another
      // class fails the assignment with ClassCastException.
      TextInputLayout tilDiscountType = rootView.findViewById(id);
      if (tilDiscountType == null) {
        break missingId;
      }

      return new LayoutDialogCashBinding((LinearLayout) rootView, atvDiscountType, etAmount,
          tilDiscountType);
    }
    // The resource name of the unmatched id becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
