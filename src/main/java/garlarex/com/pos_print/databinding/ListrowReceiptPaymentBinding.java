/*
 * Binds the listrow_receipt_payment layout, a LinearLayout root with two TextViews. inflate
 * creates the view tree and hands it to bind. bind finds both children and throws
 * NullPointerException naming the first one missing; otherwise it builds the object through the
 * private constructor. bind also accepts a view inflated by other means.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowReceiptPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentType;

  private ListrowReceiptPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPaymentAmount, @NonNull TextView tvPaymentType) {
    this.rootView = rootView;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentType = tvPaymentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowReceiptPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor sized by a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowReceiptPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_receipt_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowReceiptPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // Only two lookups run here; if tvPaymentAmount is missing, tvPaymentType is never checked.
    missingId: {
      id = R.id.tvPaymentAmount;
      TextView tvPaymentAmount = rootView.findViewById(id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentType;
      TextView tvPaymentType = rootView.findViewById(id);
      if (tvPaymentType == null) {
        break missingId;
      }

      // The cast succeeds only if the top view is a LinearLayout; otherwise a ClassCastException,
      // not the missing-view message, is thrown.
      return new ListrowReceiptPaymentBinding((LinearLayout) rootView, tvPaymentAmount,
          tvPaymentType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
