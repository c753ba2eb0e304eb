/*
 * Binds the listrow_receipt_tax layout: a LinearLayout root and three TextViews found by id.
 * Callers get an instance either from inflate, which inflates the layout and calls bind, or from
 * bind on an existing view. In both cases bind is the only path to the private constructor, and it
 * throws before construction if any of the three ids is absent, leaving no half-built binding.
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

public final class ListrowReceiptTaxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTaxName;

  @NonNull
  public final TextView tvTaxPercent;

  private ListrowReceiptTaxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaxAmount,
      @NonNull TextView tvTaxName, @NonNull TextView tvTaxPercent) {
    this.rootView = rootView;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTaxName = tvTaxName;
    this.tvTaxPercent = tvTaxPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowReceiptTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowReceiptTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because an attaching inflate returns
    // parent and bind would then receive the parent instead of this row.
    View root = inflater.inflate(R.layout.listrow_receipt_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowReceiptTaxBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvTaxAmount;
      TextView tvTaxAmount = rootView.findViewById(id);
      if (tvTaxAmount == null) {
        break missingId;
      }

      id = R.id.tvTaxName;
      TextView tvTaxName = rootView.findViewById(id);
      if (tvTaxName == null) {
        break missingId;
      }

      id = R.id.tvTaxPercent;
      TextView tvTaxPercent = rootView.findViewById(id);
      if (tvTaxPercent == null) {
        break missingId;
      }

      return new ListrowReceiptTaxBinding((LinearLayout) rootView, tvTaxAmount, tvTaxName,
          tvTaxPercent);
    }
    // For example, a layout lacking tvTaxName yields an exception naming package:id/tvTaxName,
    // with tvTaxPercent left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
