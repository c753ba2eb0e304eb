/*
 * Holds typed references to the payment screen's views: a confirm button, five pairs of icon and
 * layout for card, cash, cheque, coupon and wallet, a recycler list, and two text views for the
 * net amount and the receipt id. inflate creates the layout detached, adds it to the given parent
 * when asked, and hands the root to bind. bind resolves each view by id in a fixed order. It
 * builds the binding only when all fourteen views are found, and otherwise reports the first id
 * that was absent.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the supplied view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final ImageView ivCheque;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivWallet;

  @NonNull
  public final LinearLayout llayCard;

  @NonNull
  public final LinearLayout llayCash;

  @NonNull
  public final LinearLayout llayCheque;

  @NonNull
  public final LinearLayout llayCoupon;

  @NonNull
  public final LinearLayout llayWallet;

  @NonNull
  public final RecyclerView rcvPayment;

  @NonNull
  public final TextView tvNetAmount;

  @NonNull
  public final TextView tvReceiptId;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivCard, @NonNull ImageView ivCash, @NonNull ImageView ivCheque,
      @NonNull ImageView ivCoupon, @NonNull ImageView ivWallet, @NonNull LinearLayout llayCard,
      @NonNull LinearLayout llayCash, @NonNull LinearLayout llayCheque,
      @NonNull LinearLayout llayCoupon, @NonNull LinearLayout llayWallet,
      @NonNull RecyclerView rcvPayment, @NonNull TextView tvNetAmount,
      @NonNull TextView tvReceiptId) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivCard = ivCard;
    this.ivCash = ivCash;
    this.ivCheque = ivCheque;
    this.ivCoupon = ivCoupon;
    this.ivWallet = ivWallet;
    this.llayCard = llayCard;
    this.llayCash = llayCash;
    this.llayCheque = llayCheque;
    this.llayCoupon = llayCoupon;
    this.llayWallet = llayWallet;
    this.rcvPayment = rcvPayment;
    this.tvNetAmount = tvNetAmount;
    this.tvReceiptId = tvReceiptId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater, so the
    // returned root is always the layout's own root view; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so when the labelled block is left early
    // it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block, and only a pass that finds every view reaches
    // the return inside it.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivCash;
      ImageView ivCash = rootView.findViewById(id);
      if (ivCash == null) {
        break missingId;
      }

      id = R.id.ivCheque;
      ImageView ivCheque = rootView.findViewById(id);
      if (ivCheque == null) {
        break missingId;
      }

      id = R.id.ivCoupon;
      ImageView ivCoupon = rootView.findViewById(id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.ivWallet;
      ImageView ivWallet = rootView.findViewById(id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.llayCard;
      LinearLayout llayCard = rootView.findViewById(id);
      if (llayCard == null) {
        break missingId;
      }

      id = R.id.llayCash;
      LinearLayout llayCash = rootView.findViewById(id);
      if (llayCash == null) {
        break missingId;
      }

      id = R.id.llayCheque;
      LinearLayout llayCheque = rootView.findViewById(id);
      if (llayCheque == null) {
        break missingId;
      }

      id = R.id.llayCoupon;
      LinearLayout llayCoupon = rootView.findViewById(id);
      if (llayCoupon == null) {
        break missingId;
      }

      id = R.id.llayWallet;
      LinearLayout llayWallet = rootView.findViewById(id);
      if (llayWallet == null) {
        break missingId;
      }

      id = R.id.rcvPayment;
      RecyclerView rcvPayment = rootView.findViewById(id);
      if (rcvPayment == null) {
        break missingId;
      }

      id = R.id.tvNetAmount;
      TextView tvNetAmount = rootView.findViewById(id);
      if (tvNetAmount == null) {
        break missingId;
      }

      id = R.id.tvReceiptId;
      TextView tvReceiptId = rootView.findViewById(id);
      if (tvReceiptId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPaymentBinding((LinearLayout) rootView, btnConfirm, ivCard, ivCash,
          ivCheque, ivCoupon, ivWallet, llayCard, llayCash, llayCheque, llayCoupon, llayWallet,
          rcvPayment, tvNetAmount, tvReceiptId);
    }
    // Reached only through a break; for example, if ivCash is absent, lookups stop there and the
    // message names ivCash's resource, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
