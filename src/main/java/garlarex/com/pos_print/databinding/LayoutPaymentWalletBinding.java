/*
 * Holds typed references to the wallet payment form: a cancel button, a pay button, four text
 * entry fields and a title text view. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * required child by id and builds the holder. The root must be a LinearLayout, and a missing child
 * stops construction with a NullPointerException that names its id.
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

public final class LayoutPaymentWalletBinding implements ViewBinding {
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
  public final EditText etWalletName;

  @NonNull
  public final EditText etWalletRefId;

  @NonNull
  public final TextView tvCustomerAddTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutPaymentWalletBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull EditText etAmount, @NonNull EditText etComments,
      @NonNull EditText etWalletName, @NonNull EditText etWalletRefId,
      @NonNull TextView tvCustomerAddTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.etAmount = etAmount;
    this.etComments = etComments;
    this.etWalletName = etWalletName;
    this.etWalletRefId = etWalletRefId;
    this.tvCustomerAddTitle = tvCustomerAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, so bind works on the same root
    // view either way; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_payment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentWalletBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id whose
    // lookup failed, which the message below reports.
    int id;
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

      id = R.id.etWalletName;
      EditText etWalletName = rootView.findViewById(id);
      if (etWalletName == null) {
        break missingId;
      }

      id = R.id.etWalletRefId;
      EditText etWalletRefId = rootView.findViewById(id);
      if (etWalletRefId == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddTitle;
      TextView tvCustomerAddTitle = rootView.findViewById(id);
      if (tvCustomerAddTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutPaymentWalletBinding((LinearLayout) rootView, btnCancel, btnPay, etAmount,
          etComments, etWalletName, etWalletRefId, tvCustomerAddTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
