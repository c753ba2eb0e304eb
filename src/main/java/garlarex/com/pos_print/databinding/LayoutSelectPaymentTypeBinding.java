/*
 * Holds typed references to the payment type picker, which offers five methods: card, cash,
 * cheque, coupon and wallet. Each method has an icon image view and a LinearLayout container,
 * giving ten child fields besides the root. Both inflate overloads inflate the layout detached,
 * optionally add it to a parent, and hand the root to bind. bind looks up all five icons first and
 * then all five containers, and the first one not found stops construction with a
 * NullPointerException carrying its resource name.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutSelectPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image views and the containers are kept as separate fields, so a caller can style an icon
   * or handle taps on its container independently.
   */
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

  /**
   * Private; the argument order matches the lookup order in bind: all five icons, then all five
   * containers.
   */
  private LayoutSelectPaymentTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard,
      @NonNull ImageView ivCash, @NonNull ImageView ivCheque, @NonNull ImageView ivCoupon,
      @NonNull ImageView ivWallet, @NonNull LinearLayout llayCard, @NonNull LinearLayout llayCash,
      @NonNull LinearLayout llayCheque, @NonNull LinearLayout llayCoupon,
      @NonNull LinearLayout llayWallet) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is wanted, so the returned view is always the layout's
    // root and not the parent.
    View root = inflater.inflate(R.layout.layout_select_payment_type, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView on a null parent
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectPaymentTypeBinding bind(@NonNull View rootView) {
    // After a break, id holds the first missing child's id. Because icons are checked before
    // containers, a layout missing both ivWallet and llayCard reports ivWallet.
    int id;
    missingId: {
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

      // Reached only when all ten lookups return views; the root is cast to LinearLayout, so the
      // layout's root element has to be one.
      return new LayoutSelectPaymentTypeBinding((LinearLayout) rootView, ivCard, ivCash, ivCheque,
          ivCoupon, ivWallet, llayCard, llayCash, llayCheque, llayCoupon, llayWallet);
    }
    // getResourceName converts the stored numeric id to a readable name; this line runs only after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
