/*
 * Binds the listrow_receipt_items layout: a LinearLayout root holding five TextViews, each kept in
 * a public final field. The two inflate methods create the tree from that layout and pass it to
 * bind. bind looks up the five ids in a fixed order, stops at the first one that is absent, and
 * otherwise returns a binding whose fields are all non-null.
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

public final class ListrowReceiptItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSNo;

  @NonNull
  public final TextView tvTotal;

  private ListrowReceiptItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemName,
      @NonNull TextView tvPrice, @NonNull TextView tvQty, @NonNull TextView tvSNo,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
    this.tvSNo = tvSNo;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the same object bind received, so getRoot() on a binding made by bind returns
    // the caller's own view.
    return rootView;
  }

  @NonNull
  public static ListrowReceiptItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowReceiptItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_receipt_items, parent, false);
    if (attachToParent) {
      // The row is added after inflation rather than by the inflater so that bind below gets the
      // row, not parent; parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowReceiptItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvItemName;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvSNo;
      TextView tvSNo = rootView.findViewById(id);
      if (tvSNo == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ListrowReceiptItemsBinding((LinearLayout) rootView, tvItemName, tvPrice, tvQty,
          tvSNo, tvTotal);
    }
    // With tvQty and tvTotal both absent, the break happens at tvQty, so the exception names only
    // package:id/tvQty and tvTotal is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
