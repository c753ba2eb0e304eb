/*
 * Gives typed access to the layout_customer_add_update form: two buttons, six text inputs for
 * name, mobile, email, address and credit fields, and a title text. Callers either inflate the
 * layout through one of the inflate overloads or bind an existing root, and both paths end in
 * bind, which resolves all nine children in a fixed order. A holder is built only when every
 * lookup succeeds, so code using the public fields can rely on none being null. The fields are
 * final, so one holder stays tied to one view tree.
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

public final class LayoutCustomerAddUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCreditPoints;

  @NonNull
  public final EditText etCreditValue;

  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final TextView tvCustomerAddTitle;

  /**
   * Takes the root plus nine children in the same order bind finds them; it is private so only
   * bind, after its null checks, can call it.
   */
  private LayoutCustomerAddUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull EditText etAddress, @NonNull EditText etCreditPoints,
      @NonNull EditText etCreditValue, @NonNull EditText etCustomerName, @NonNull EditText etEmail,
      @NonNull EditText etMobile, @NonNull TextView tvCustomerAddTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.etAddress = etAddress;
    this.etCreditPoints = etCreditPoints;
    this.etCreditValue = etCreditValue;
    this.etCustomerName = etCustomerName;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.tvCustomerAddTitle = tvCustomerAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root, equal to inflate(inflater, null, false), so the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static LayoutCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomerAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root itself rather than the
    // parent, which is what bind needs; the manual addView below handles attaching.
    View root = inflater.inflate(R.layout.layout_customer_add_update, parent, false);
    // With attachToParent true, a null parent fails on addView, so callers must pass one in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomerAddUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, and each one overwrites id before searching, so a break
      // always leaves id naming the view just found missing.
      id = R.id.btnAdd;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etCreditPoints;
      EditText etCreditPoints = rootView.findViewById(id);
      if (etCreditPoints == null) {
        break missingId;
      }

      id = R.id.etCreditValue;
      EditText etCreditValue = rootView.findViewById(id);
      if (etCreditValue == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      EditText etCustomerName = rootView.findViewById(id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddTitle;
      TextView tvCustomerAddTitle = rootView.findViewById(id);
      if (tvCustomerAddTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast requires the layout root to be
      // a LinearLayout.
      return new LayoutCustomerAddUpdateBinding((LinearLayout) rootView, btnAdd, btnCancel,
          etAddress, etCreditPoints, etCreditValue, etCustomerName, etEmail, etMobile,
          tvCustomerAddTitle);
    }
    // For example, if etEmail is absent, id is R.id.etEmail here and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
