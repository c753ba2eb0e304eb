/*
 * Wraps the nine child views of the listrow_delivery_sale layout: an ImageView, an inner
 * LinearLayout and seven TextViews, including one named tvOrderTyoe. inflate builds the view tree
 * from the layout and passes its root to bind. bind fetches each child by id in a fixed order and
 * stops at the first one missing. The binding only keeps references, so filling in text or
 * handling clicks is left to whatever holds it.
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

public final class ListrowDeliverySaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelivery;

  /**
   * This is a child found by id, distinct from the root LinearLayout that getRoot returns.
   */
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

  /**
   * The field and the id it is looked up by are both spelled tvOrderTyoe, so renaming one requires
   * renaming the other.
   */
  @NonNull
  public final TextView tvOrderTyoe;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvReceiptId;

  private ListrowDeliverySaleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelivery,
      @NonNull LinearLayout llaySaleOrder, @NonNull TextView tvCustomerName,
      @NonNull TextView tvItems, @NonNull TextView tvNetAmount, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderTyoe, @NonNull TextView tvPaymentStatus,
      @NonNull TextView tvReceiptId) {
    this.rootView = rootView;
    this.ivDelivery = ivDelivery;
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
  public static ListrowDeliverySaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowDeliverySaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here; the optional attach happens below, after the tree exists.
    View root = inflater.inflate(R.layout.listrow_delivery_sale, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowDeliverySaleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The checks follow the constructor's field order. Example: if tvItems and tvReceiptId are
    // both absent, the break happens at tvItems with id still holding it, so the message names
    // tvItems and tvReceiptId is never checked.
    missingId: {
      id = R.id.ivDelivery;
      ImageView ivDelivery = rootView.findViewById(id);
      if (ivDelivery == null) {
        break missingId;
      }

      id = R.id.llaySaleOrder;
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

      // The cast needs a LinearLayout root, and the arguments must match the constructor's order,
      // since several share the TextView type and a swap would still compile.
      return new ListrowDeliverySaleBinding((LinearLayout) rootView, ivDelivery, llaySaleOrder,
          tvCustomerName, tvItems, tvNetAmount, tvOrderStatus, tvOrderTyoe, tvPaymentStatus,
          tvReceiptId);
    }
    // getResourceName gives the full package:type/entry form, which ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
