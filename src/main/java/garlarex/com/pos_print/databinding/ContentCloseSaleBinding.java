/*
 * Holds typed references to the views of the content_close_sale layout: a LinearLayout root, a
 * nested LinearLayout llayPaymentList and seven TextViews. The TextViews cover cash at start, cash
 * in drawer, closing by, closing date, and total amount, discount and tax. inflate creates the
 * layout and passes its root to bind. bind resolves the eight children by id in a fixed order and
 * builds the holder only when every one is found; otherwise it throws with the first missing id's
 * resource name. Callers then read or fill the public final fields directly.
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

public final class ContentCloseSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayPaymentList;

  @NonNull
  public final TextView tvCashAtStart;

  @NonNull
  public final TextView tvCashInDrawer;

  @NonNull
  public final TextView tvClosingBy;

  @NonNull
  public final TextView tvClosingDate;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalDiscount;

  @NonNull
  public final TextView tvTotalTax;

  private ContentCloseSaleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayPaymentList, @NonNull TextView tvCashAtStart,
      @NonNull TextView tvCashInDrawer, @NonNull TextView tvClosingBy,
      @NonNull TextView tvClosingDate, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalDiscount, @NonNull TextView tvTotalTax) {
    this.rootView = rootView;
    this.llayPaymentList = llayPaymentList;
    this.tvCashAtStart = tvCashAtStart;
    this.tvCashInDrawer = tvCashInDrawer;
    this.tvClosingBy = tvClosingBy;
    this.tvClosingDate = tvClosingDate;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalDiscount = tvTotalDiscount;
    this.tvTotalTax = tvTotalTax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCloseSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCloseSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here because attach is false. The
    // addView call below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_close_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCloseSaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null. If two views are missing, only the
    // earlier one is reported: tv_cash_at_start is named before tv_total_tax would be. The root is
    // cast to LinearLayout.
    missingId: {
      id = R.id.llay_payment_list;
      LinearLayout llayPaymentList = rootView.findViewById(id);
      if (llayPaymentList == null) {
        break missingId;
      }

      id = R.id.tv_cash_at_start;
      TextView tvCashAtStart = rootView.findViewById(id);
      if (tvCashAtStart == null) {
        break missingId;
      }

      id = R.id.tv_cash_in_drawer;
      TextView tvCashInDrawer = rootView.findViewById(id);
      if (tvCashInDrawer == null) {
        break missingId;
      }

      id = R.id.tv_closing_by;
      TextView tvClosingBy = rootView.findViewById(id);
      if (tvClosingBy == null) {
        break missingId;
      }

      id = R.id.tv_closing_date;
      TextView tvClosingDate = rootView.findViewById(id);
      if (tvClosingDate == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_discount;
      TextView tvTotalDiscount = rootView.findViewById(id);
      if (tvTotalDiscount == null) {
        break missingId;
      }

      id = R.id.tv_total_tax;
      TextView tvTotalTax = rootView.findViewById(id);
      if (tvTotalTax == null) {
        break missingId;
      }

      return new ContentCloseSaleBinding((LinearLayout) rootView, llayPaymentList, tvCashAtStart,
          tvCashInDrawer, tvClosingBy, tvClosingDate, tvTotalAmount, tvTotalDiscount, tvTotalTax);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    // getResourceName turns that id into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
