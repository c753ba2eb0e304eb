/*
 * Binds the listrow_sale_order layout: a LinearLayout root holding two ImageViews, an inner
 * LinearLayout and seven TextViews, each kept in a public final field. Both inflate methods build
 * the tree and end in bind, the only caller of the private constructor. bind looks up the ten ids
 * one at a time in a fixed order and throws NullPointerException naming the first absent one. A
 * returned binding therefore has all ten child fields non-null and tied to a single row view.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowSaleOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelivery;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final LinearLayout llaySaleOrder;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvNetAmount;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTyoe;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvReceiptId;

  /**
   * Takes all eleven views by position; several parameters share the TextView type, so the
   * argument order in bind must match this parameter order exactly.
   */
  private ListrowSaleOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelivery,
      @NonNull ImageView ivPay, @NonNull LinearLayout llaySaleOrder,
      @NonNull TextView tvCustomerName, @NonNull TextView tvItems, @NonNull TextView tvNetAmount,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderTyoe,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvReceiptId) {
    this.rootView = rootView;
    this.ivDelivery = ivDelivery;
    this.ivPay = ivPay;
    this.llaySaleOrder = llaySaleOrder;
    this.tvCustomerName = tvCustomerName;
    this.tvItems = tvItems;
    this.tvNetAmount = tvNetAmount;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTyoe = tvOrderTyoe;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvReceiptId = tvReceiptId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSaleOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the row is detached and has no container layout parameters until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because an attaching inflate returns parent rather than the
    // row and bind would then get the wrong view. Attaching is done by hand just below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.listrow_sale_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSaleOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivDelivery;
      ImageView ivDelivery = rootView.findViewById(id);
      if (ivDelivery == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = rootView.findViewById(id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.llaySaleOrder;
      // findViewById checks rootView too, so if the root itself carried R.id.llaySaleOrder, this
      // field and rootView would be the same object.
      LinearLayout llaySaleOrder = rootView.findViewById(id);
      if (llaySaleOrder == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = rootView.findViewById(id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvNetAmount;
      TextView tvNetAmount = rootView.findViewById(id);
      if (tvNetAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderTyoe;
      TextView tvOrderTyoe = rootView.findViewById(id);
      if (tvOrderTyoe == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = rootView.findViewById(id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvReceiptId;
      TextView tvReceiptId = rootView.findViewById(id);
      if (tvReceiptId == null) {
        break missingId;
      }

      return new ListrowSaleOrderBinding((LinearLayout) rootView, ivDelivery, ivPay, llaySaleOrder,
          tvCustomerName, tvItems, tvNetAmount, tvOrderStatus, tvOrderTyoe, tvPaymentStatus,
          tvReceiptId);
    }
    // With, say, ivPay and tvReceiptId both absent, the break comes at ivPay, the second lookup,
    // so only package:id/ivPay is reported and the eight later ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
