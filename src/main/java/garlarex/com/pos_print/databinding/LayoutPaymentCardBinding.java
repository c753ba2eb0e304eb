/*
 * Wraps the card payment layout, a LinearLayout root with cancel and pay buttons, amount, card
 * number and comments fields and a title TextView, for view binding. inflate inflates the layout
 * unattached, adds it to the parent only when attachToParent is true and then calls bind. bind
 * looks up all six views by id in a fixed order, and the first one not found stops the lookup with
 * a NullPointerException naming its resource. A successful bind returns one object holding the
 * root and every view, so callers read them as fields rather than searching again.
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

public final class LayoutPaymentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final TextView tvCustomerAddTitle;

  private LayoutPaymentCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull EditText etAmount, @NonNull EditText etCardNumber,
      @NonNull EditText etComments, @NonNull TextView tvCustomerAddTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.etAmount = etAmount;
    this.etCardNumber = etCardNumber;
    this.etComments = etComments;
    this.tvCustomerAddTitle = tvCustomerAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root itself; a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.layout_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups stop at the first absent view, so with both btnPay and etComments missing the error
    // names only btnPay.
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

      id = R.id.etCardNumber;
      EditText etCardNumber = rootView.findViewById(id);
      if (etCardNumber == null) {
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

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new LayoutPaymentCardBinding((LinearLayout) rootView, btnCancel, btnPay, etAmount,
          etCardNumber, etComments, tvCustomerAddTitle);
    }
    // id was last set to the failed lookup, so getResourceName gives that view's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
