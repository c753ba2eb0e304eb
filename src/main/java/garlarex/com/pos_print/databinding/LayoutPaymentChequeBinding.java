/*
 * Wraps the cheque payment layout, a LinearLayout root with cancel and pay buttons, amount, cheque
 * number and comments fields and a title TextView, for view binding. inflate inflates the layout
 * unattached, attaches it to the parent only when attachToParent is true and then calls bind. bind
 * looks the six views up by id one after another and throws a NullPointerException with the
 * resource name of the first that cannot be found. On success all views are held in final fields
 * beside the root returned by getRoot.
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

public final class LayoutPaymentChequeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etChequeNumber;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final TextView tvCustomerAddTitle;

  private LayoutPaymentChequeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull EditText etAmount, @NonNull EditText etChequeNumber,
      @NonNull EditText etComments, @NonNull TextView tvCustomerAddTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.etAmount = etAmount;
    this.etChequeNumber = etChequeNumber;
    this.etComments = etComments;
    this.tvCustomerAddTitle = tvCustomerAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentChequeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentChequeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false makes inflate return the layout root; attaching is done below, where a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_payment_cheque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentChequeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups follow the order cancel, pay, amount, cheque number, comments, title; if
    // etChequeNumber and the title are both missing, only etChequeNumber is reported.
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

      id = R.id.etChequeNumber;
      EditText etChequeNumber = rootView.findViewById(id);
      if (etChequeNumber == null) {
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

      // The cast requires a LinearLayout root; any other root throws ClassCastException.
      return new LayoutPaymentChequeBinding((LinearLayout) rootView, btnCancel, btnPay, etAmount,
          etChequeNumber, etComments, tvCustomerAddTitle);
    }
    // id holds the last id tried, the one that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
