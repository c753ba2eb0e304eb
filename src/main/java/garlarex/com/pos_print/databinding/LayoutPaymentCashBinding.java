/*
 * Wraps the cash payment layout, a LinearLayout root with cancel and pay buttons, amount and
 * comments fields and a title TextView, for view binding. inflate inflates the layout unattached,
 * adds it to the parent only when attachToParent is true and passes the root to bind. bind
 * searches for the five views by id in a fixed order and throws a NullPointerException naming the
 * first missing one. The resulting object exposes the root through getRoot and each view as a
 * final field.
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

public final class LayoutPaymentCashBinding implements ViewBinding {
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
  public final TextView tvCustomerAddTitle;

  private LayoutPaymentCashBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull EditText etAmount, @NonNull EditText etComments,
      @NonNull TextView tvCustomerAddTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.etAmount = etAmount;
    this.etComments = etComments;
    this.tvCustomerAddTitle = tvCustomerAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent; attaching
    // happens below, and a null parent there throws.
    View root = inflater.inflate(R.layout.layout_payment_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentCashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each lookup runs only if the previous one succeeded, so a missing btnCancel is reported even
    // if later views are also absent.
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

      id = R.id.tvCustomerAddTitle;
      TextView tvCustomerAddTitle = rootView.findViewById(id);
      if (tvCustomerAddTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException.
      return new LayoutPaymentCashBinding((LinearLayout) rootView, btnCancel, btnPay, etAmount,
          etComments, tvCustomerAddTitle);
    }
    // getResourceName turns the failed id into its "package:id/entry" name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
