/*
 * Binds the content_sale_order_details layout, turning three LinearLayout containers and fourteen
 * text views into typed final fields; among the text views are the order type and the order,
 * payment and delivery status. Callers either inflate the layout here or pass an already inflated
 * root to bind, and both routes end in bind. bind resolves every id under the root and builds an
 * instance only when all seventeen views exist. A missing view aborts with an exception naming its
 * id, and a root that is not a LinearLayout fails the cast, so the layout and this class must keep
 * the same ids and root type.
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

public final class ContentSaleOrderDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; every field below was found by searching from this view with
   * findViewById.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout containers are only checked for existence by bind; their children are
   * left to the caller.
   */
  @NonNull
  public final LinearLayout llayItems;

  @NonNull
  public final LinearLayout llayPaymentList;

  @NonNull
  public final LinearLayout llayTaxList;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCashier;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeliveryStatus;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGrossAmount;

  @NonNull
  public final TextView tvNetAmount;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvReceipt;

  @NonNull
  public final TextView tvRoundOff;

  @NonNull
  public final TextView tvTender;

  @NonNull
  public final TextView tvTotalQty;

  /**
   * Reached only from bind, so no field is ever null and an instance cannot be built around an
   * unchecked set of views.
   */
  private ContentSaleOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayItems, @NonNull LinearLayout llayPaymentList,
      @NonNull LinearLayout llayTaxList, @NonNull TextView tvBalance, @NonNull TextView tvCashier,
      @NonNull TextView tvDate, @NonNull TextView tvDeliveryStatus, @NonNull TextView tvDiscount,
      @NonNull TextView tvGrossAmount, @NonNull TextView tvNetAmount,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderType,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvReceipt, @NonNull TextView tvRoundOff,
      @NonNull TextView tvTender, @NonNull TextView tvTotalQty) {
    this.rootView = rootView;
    this.llayItems = llayItems;
    this.llayPaymentList = llayPaymentList;
    this.llayTaxList = llayTaxList;
    this.tvBalance = tvBalance;
    this.tvCashier = tvCashier;
    this.tvDate = tvDate;
    this.tvDeliveryStatus = tvDeliveryStatus;
    this.tvDiscount = tvDiscount;
    this.tvGrossAmount = tvGrossAmount;
    this.tvNetAmount = tvNetAmount;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderType = tvOrderType;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvReceipt = tvReceipt;
    this.tvRoundOff = tvRoundOff;
    this.tvTender = tvTender;
    this.tvTotalQty = tvTotalQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSaleOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and false, leaving the view unattached
    // and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSaleOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed with false so the root gets the parent's layout params while inflate
    // still returns the inflated root, which bind needs to search. Attaching happens afterwards.
    View root = inflater.inflate(R.layout.content_sale_order_details, parent, false);
    if (attachToRoot) {
      // With attachToRoot true, a null parent throws here.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing-view exception leaves the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ContentSaleOrderDetailsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order; with both tvOrderType and tvTotalQty missing, for example, the
      // message names tvOrderType, the earlier check.
      id = R.id.llayItems;
      LinearLayout llayItems = rootView.findViewById(id);
      if (llayItems == null) {
        break missingId;
      }

      id = R.id.llayPaymentList;
      LinearLayout llayPaymentList = rootView.findViewById(id);
      if (llayPaymentList == null) {
        break missingId;
      }

      id = R.id.llayTaxList;
      LinearLayout llayTaxList = rootView.findViewById(id);
      if (llayTaxList == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCashier;
      TextView tvCashier = rootView.findViewById(id);
      if (tvCashier == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDeliveryStatus;
      TextView tvDeliveryStatus = rootView.findViewById(id);
      if (tvDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvGrossAmount;
      TextView tvGrossAmount = rootView.findViewById(id);
      if (tvGrossAmount == null) {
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

      id = R.id.tvOrderType;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = rootView.findViewById(id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvReceipt;
      TextView tvReceipt = rootView.findViewById(id);
      if (tvReceipt == null) {
        break missingId;
      }

      id = R.id.tvRoundOff;
      TextView tvRoundOff = rootView.findViewById(id);
      if (tvRoundOff == null) {
        break missingId;
      }

      id = R.id.tvTender;
      TextView tvTender = rootView.findViewById(id);
      if (tvTender == null) {
        break missingId;
      }

      id = R.id.tvTotalQty;
      TextView tvTotalQty = rootView.findViewById(id);
      if (tvTotalQty == null) {
        break missingId;
      }

      // All seventeen lookups succeeded, but the cast still throws ClassCastException when the
      // root passed to bind is not a LinearLayout.
      return new ContentSaleOrderDetailsBinding((LinearLayout) rootView, llayItems, llayPaymentList,
          llayTaxList, tvBalance, tvCashier, tvDate, tvDeliveryStatus, tvDiscount, tvGrossAmount,
          tvNetAmount, tvOrderStatus, tvOrderType, tvPaymentStatus, tvReceipt, tvRoundOff, tvTender,
          tvTotalQty);
    }
    // getResourceName turns the int id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
