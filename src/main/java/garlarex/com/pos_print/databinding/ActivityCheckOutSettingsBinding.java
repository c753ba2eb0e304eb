/*
 * View binding for the checkout settings layout. It gives typed access to five payment check boxes
 * and to three option rows (customer, discount, tax), each made of a LinearLayout, an ImageView
 * and a Switch. inflate creates the tree detached, adds it to the parent only on request, and
 * passes it to bind. bind finds all fourteen child views by id in a fixed order and either returns
 * a binding with every field filled or throws, naming the first id it could not find, so a
 * returned binding never holds a null view.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityCheckOutSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One check box per payment option; the five are separate controls, and nothing here makes them
   * exclusive.
   */
  @NonNull
  public final CheckBox cbCard;

  @NonNull
  public final CheckBox cbCash;

  @NonNull
  public final CheckBox cbCheque;

  @NonNull
  public final CheckBox cbCoupon;

  @NonNull
  public final CheckBox cbWallet;

  /**
   * Icons for the three option rows; each one pairs by name with a row layout and a switch below.
   */
  @NonNull
  public final ImageView ivCustomerNeed;

  @NonNull
  public final ImageView ivDiscountNeed;

  @NonNull
  public final ImageView ivTaxNeed;

  /**
   * Containers of the customer, discount and tax rows, exposed so callers can act on a whole row.
   */
  @NonNull
  public final LinearLayout llayCustomerNeed;

  @NonNull
  public final LinearLayout llayDiscountNeed;

  @NonNull
  public final LinearLayout llayTaxNeed;

  /**
   * Toggles for the three rows; this class only stores them and keeps no state about whether they
   * are checked.
   */
  @NonNull
  public final Switch swCustomerNeed;

  @NonNull
  public final Switch swDiscountNeed;

  @NonNull
  public final Switch swTaxNeed;

  /**
   * Private, so instances come only from bind, which supplies every argument after its null check.
   */
  private ActivityCheckOutSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCard,
      @NonNull CheckBox cbCash, @NonNull CheckBox cbCheque, @NonNull CheckBox cbCoupon,
      @NonNull CheckBox cbWallet, @NonNull ImageView ivCustomerNeed,
      @NonNull ImageView ivDiscountNeed, @NonNull ImageView ivTaxNeed,
      @NonNull LinearLayout llayCustomerNeed, @NonNull LinearLayout llayDiscountNeed,
      @NonNull LinearLayout llayTaxNeed, @NonNull Switch swCustomerNeed,
      @NonNull Switch swDiscountNeed, @NonNull Switch swTaxNeed) {
    this.rootView = rootView;
    this.cbCard = cbCard;
    this.cbCash = cbCash;
    this.cbCheque = cbCheque;
    this.cbCoupon = cbCoupon;
    this.cbWallet = cbWallet;
    this.ivCustomerNeed = ivCustomerNeed;
    this.ivDiscountNeed = ivDiscountNeed;
    this.ivTaxNeed = ivTaxNeed;
    this.llayCustomerNeed = llayCustomerNeed;
    this.llayDiscountNeed = llayDiscountNeed;
    this.llayTaxNeed = llayTaxNeed;
    this.swCustomerNeed = swCustomerNeed;
    this.swDiscountNeed = swDiscountNeed;
    this.swTaxNeed = swTaxNeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckOutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must put getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckOutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the layout's own LinearLayout, which bind expects.
    View root = inflater.inflate(R.layout.activity_check_out_settings, parent, false);
    if (attachToParent) {
      // parent is used directly here, so calling with attachToParent true and a null parent fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckOutSettingsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if cbCheque is absent, the lookups of cbCard and cbCash succeed, the cbCheque
    // lookup breaks out with id equal to R.id.cbCheque, and the ids after it are never checked.
    missingId: {
      id = R.id.cbCard;
      CheckBox cbCard = rootView.findViewById(id);
      if (cbCard == null) {
        break missingId;
      }

      id = R.id.cbCash;
      CheckBox cbCash = rootView.findViewById(id);
      if (cbCash == null) {
        break missingId;
      }

      id = R.id.cbCheque;
      CheckBox cbCheque = rootView.findViewById(id);
      if (cbCheque == null) {
        break missingId;
      }

      id = R.id.cbCoupon;
      CheckBox cbCoupon = rootView.findViewById(id);
      if (cbCoupon == null) {
        break missingId;
      }

      id = R.id.cbWallet;
      CheckBox cbWallet = rootView.findViewById(id);
      if (cbWallet == null) {
        break missingId;
      }

      id = R.id.ivCustomerNeed;
      ImageView ivCustomerNeed = rootView.findViewById(id);
      if (ivCustomerNeed == null) {
        break missingId;
      }

      id = R.id.ivDiscountNeed;
      ImageView ivDiscountNeed = rootView.findViewById(id);
      if (ivDiscountNeed == null) {
        break missingId;
      }

      id = R.id.ivTaxNeed;
      ImageView ivTaxNeed = rootView.findViewById(id);
      if (ivTaxNeed == null) {
        break missingId;
      }

      id = R.id.llayCustomerNeed;
      LinearLayout llayCustomerNeed = rootView.findViewById(id);
      if (llayCustomerNeed == null) {
        break missingId;
      }

      id = R.id.llayDiscountNeed;
      LinearLayout llayDiscountNeed = rootView.findViewById(id);
      if (llayDiscountNeed == null) {
        break missingId;
      }

      id = R.id.llayTaxNeed;
      LinearLayout llayTaxNeed = rootView.findViewById(id);
      if (llayTaxNeed == null) {
        break missingId;
      }

      id = R.id.swCustomerNeed;
      Switch swCustomerNeed = rootView.findViewById(id);
      if (swCustomerNeed == null) {
        break missingId;
      }

      id = R.id.swDiscountNeed;
      Switch swDiscountNeed = rootView.findViewById(id);
      if (swDiscountNeed == null) {
        break missingId;
      }

      id = R.id.swTaxNeed;
      Switch swTaxNeed = rootView.findViewById(id);
      if (swTaxNeed == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view with any other root type throws
      // ClassCastException here.
      return new ActivityCheckOutSettingsBinding((LinearLayout) rootView, cbCard, cbCash, cbCheque,
          cbCoupon, cbWallet, ivCustomerNeed, ivDiscountNeed, ivTaxNeed, llayCustomerNeed,
          llayDiscountNeed, llayTaxNeed, swCustomerNeed, swDiscountNeed, swTaxNeed);
    }
    // The missing id is turned into its resource name for the message and thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
