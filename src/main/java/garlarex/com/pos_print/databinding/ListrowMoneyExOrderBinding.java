/*
 * Wraps the eight child views of the listrow_money_ex_order layout: an ImageButton, an inner
 * LinearLayout and six TextViews. The amount and currency fields come in two sets, tvFromAmount
 * with tvFromCurrency and tvToAmount with tvToCurrency. inflate builds the view tree and hands its
 * root to bind. bind resolves each id in order and throws with the resource name of the first one
 * missing. The binding holds references only and sets no content.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowMoneyExOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnMore;

  /**
   * A child found by id, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout llaySaleOrder;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvFromAmount;

  @NonNull
  public final TextView tvFromCurrency;

  @NonNull
  public final TextView tvReceiptId;

  @NonNull
  public final TextView tvToAmount;

  @NonNull
  public final TextView tvToCurrency;

  private ListrowMoneyExOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtnMore, @NonNull LinearLayout llaySaleOrder,
      @NonNull TextView tvCustomerName, @NonNull TextView tvFromAmount,
      @NonNull TextView tvFromCurrency, @NonNull TextView tvReceiptId,
      @NonNull TextView tvToAmount, @NonNull TextView tvToCurrency) {
    this.rootView = rootView;
    this.ibtnMore = ibtnMore;
    this.llaySaleOrder = llaySaleOrder;
    this.tvCustomerName = tvCustomerName;
    this.tvFromAmount = tvFromAmount;
    this.tvFromCurrency = tvFromCurrency;
    this.tvReceiptId = tvReceiptId;
    this.tvToAmount = tvToAmount;
    this.tvToCurrency = tvToCurrency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowMoneyExOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowMoneyExOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done separately below, and only
    // on request.
    View root = inflater.inflate(R.layout.listrow_money_ex_order, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowMoneyExOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Checks run ibtnMore, llaySaleOrder, tvCustomerName, tvFromAmount, tvFromCurrency,
    // tvReceiptId, tvToAmount, tvToCurrency. Example: with tvFromCurrency and tvToCurrency both
    // absent, the break happens at tvFromCurrency, so the message names only that id.
    missingId: {
      id = R.id.ibtnMore;
      ImageButton ibtnMore = rootView.findViewById(id);
      if (ibtnMore == null) {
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

      id = R.id.tvFromAmount;
      TextView tvFromAmount = rootView.findViewById(id);
      if (tvFromAmount == null) {
        break missingId;
      }

      id = R.id.tvFromCurrency;
      TextView tvFromCurrency = rootView.findViewById(id);
      if (tvFromCurrency == null) {
        break missingId;
      }

      id = R.id.tvReceiptId;
      TextView tvReceiptId = rootView.findViewById(id);
      if (tvReceiptId == null) {
        break missingId;
      }

      id = R.id.tvToAmount;
      TextView tvToAmount = rootView.findViewById(id);
      if (tvToAmount == null) {
        break missingId;
      }

      id = R.id.tvToCurrency;
      TextView tvToCurrency = rootView.findViewById(id);
      if (tvToCurrency == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Six arguments are TextViews, so a swap in this order
      // would compile yet put text in the wrong view.
      return new ListrowMoneyExOrderBinding((LinearLayout) rootView, ibtnMore, llaySaleOrder,
          tvCustomerName, tvFromAmount, tvFromCurrency, tvReceiptId, tvToAmount, tvToCurrency);
    }
    // Resolves the failing id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
