/*
 * Wraps the coupon payment layout, a LinearLayout root with cancel and pay buttons, amount,
 * comments, coupon name and coupon number fields and a title TextView, for view binding. inflate
 * inflates the layout unattached, adds it to the parent only when attachToParent is true and hands
 * the root to bind. bind looks up the seven views by id in a fixed order and throws a
 * NullPointerException naming the first missing view's resource. A successful bind returns an
 * object holding the root and all seven views, so callers use the fields instead of repeated
 * lookups.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutPaymentCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final EditText etCouponName;

  @NonNull
  public final EditText etCouponNumber;

  @NonNull
  public final TextView tvCustomerAddTitle;

  private LayoutPaymentCouponBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull EditText etAmount, @NonNull EditText etComments,
      @NonNull EditText etCouponName, @NonNull EditText etCouponNumber,
      @NonNull TextView tvCustomerAddTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.etAmount = etAmount;
    this.etComments = etComments;
    this.etCouponName = etCouponName;
    this.etCouponNumber = etCouponNumber;
    this.tvCustomerAddTitle = tvCustomerAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root itself; a null parent combined with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.layout_payment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The first absent view ends the search, so if etCouponName and etCouponNumber are both
    // missing, only etCouponName appears in the error.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etComments;
      EditText etComments = rootView.findViewById(id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.etCouponName;
      EditText etCouponName = rootView.findViewById(id);
      if (etCouponName == null) {
        break missingId;
      }

      id = R.id.etCouponNumber;
      EditText etCouponNumber = rootView.findViewById(id);
      if (etCouponNumber == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddTitle;
      TextView tvCustomerAddTitle = rootView.findViewById(id);
      if (tvCustomerAddTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException.
      return new LayoutPaymentCouponBinding((LinearLayout) rootView, btnCancel, btnPay, etAmount,
          etComments, etCouponName, etCouponNumber, tvCustomerAddTitle);
    }
    // id was last set to the failed lookup, so getResourceName gives that view's full
    // "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
