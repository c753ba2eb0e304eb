/*
 * Binds the receipt format screen, which holds fourteen check boxes, two edit texts, one image
 * view and nine text views under a LinearLayout root. inflate creates the layout from its resource
 * and passes it to bind. bind looks up all 26 views by id in a fixed order and throws
 * NullPointerException naming the first one missing. Only a full set of lookups reaches the
 * private constructor, so every public field is non-null once a binding exists.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityReceiptFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fourteen check boxes follow in alphabetical order of their names, and bind looks them up
   * in this same order.
   */
  @NonNull
  public final CheckBox cbBillingAddress;

  @NonNull
  public final CheckBox cbBranchAddress;

  @NonNull
  public final CheckBox cbBranchName;

  @NonNull
  public final CheckBox cbBranchNumber1;

  @NonNull
  public final CheckBox cbBranchNumber2;

  @NonNull
  public final CheckBox cbCashierNeed;

  @NonNull
  public final CheckBox cbFooterMessage;

  @NonNull
  public final CheckBox cbGst;

  @NonNull
  public final CheckBox cbLicense;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final CheckBox cbReceiptLogo;

  @NonNull
  public final CheckBox cbShopName;

  @NonNull
  public final CheckBox cbTaxGsT;

  @NonNull
  public final CheckBox cbTin;

  /**
   * The two edit texts come after the check boxes, in both the fields and the lookups.
   */
  @NonNull
  public final EditText etFooterMessage;

  @NonNull
  public final EditText etOtherHeader;

  @NonNull
  public final ImageView ivReceiptLogo;

  /**
   * Nine text views run from here to tvTinNumber, again in alphabetical order.
   */
  @NonNull
  public final TextView tvBranchAddress;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvBranchNumber1;

  @NonNull
  public final TextView tvBranchNumber2;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvGstNumber;

  @NonNull
  public final TextView tvLicenseNumber;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTinNumber;

  /**
   * Takes the root and then the 26 views in field order. Adding a view to this binding means
   * adding a field, a parameter here and a lookup in bind, all in matching positions.
   */
  private ActivityReceiptFormatBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbBillingAddress, @NonNull CheckBox cbBranchAddress,
      @NonNull CheckBox cbBranchName, @NonNull CheckBox cbBranchNumber1,
      @NonNull CheckBox cbBranchNumber2, @NonNull CheckBox cbCashierNeed,
      @NonNull CheckBox cbFooterMessage, @NonNull CheckBox cbGst, @NonNull CheckBox cbLicense,
      @NonNull CheckBox cbOther, @NonNull CheckBox cbReceiptLogo, @NonNull CheckBox cbShopName,
      @NonNull CheckBox cbTaxGsT, @NonNull CheckBox cbTin, @NonNull EditText etFooterMessage,
      @NonNull EditText etOtherHeader, @NonNull ImageView ivReceiptLogo,
      @NonNull TextView tvBranchAddress, @NonNull TextView tvBranchName,
      @NonNull TextView tvBranchNumber1, @NonNull TextView tvBranchNumber2,
      @NonNull TextView tvCustomerAddress, @NonNull TextView tvGstNumber,
      @NonNull TextView tvLicenseNumber, @NonNull TextView tvShopName,
      @NonNull TextView tvTinNumber) {
    this.rootView = rootView;
    this.cbBillingAddress = cbBillingAddress;
    this.cbBranchAddress = cbBranchAddress;
    this.cbBranchName = cbBranchName;
    this.cbBranchNumber1 = cbBranchNumber1;
    this.cbBranchNumber2 = cbBranchNumber2;
    this.cbCashierNeed = cbCashierNeed;
    this.cbFooterMessage = cbFooterMessage;
    this.cbGst = cbGst;
    this.cbLicense = cbLicense;
    this.cbOther = cbOther;
    this.cbReceiptLogo = cbReceiptLogo;
    this.cbShopName = cbShopName;
    this.cbTaxGsT = cbTaxGsT;
    this.cbTin = cbTin;
    this.etFooterMessage = etFooterMessage;
    this.etOtherHeader = etOtherHeader;
    this.ivReceiptLogo = ivReceiptLogo;
    this.tvBranchAddress = tvBranchAddress;
    this.tvBranchName = tvBranchName;
    this.tvBranchNumber1 = tvBranchNumber1;
    this.tvBranchNumber2 = tvBranchNumber2;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvGstNumber = tvGstNumber;
    this.tvLicenseNumber = tvLicenseNumber;
    this.tvShopName = tvShopName;
    this.tvTinNumber = tvTinNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. parent supplies layout parameters and, when attachToParent
    // is true, receives the view through addView, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_receipt_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptFormatBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // The block stops at the first null, so later views are not searched. For example, if
    // etFooterMessage and tvTinNumber were both absent, the exception would name only
    // etFooterMessage.
    missingId: {
      // Check boxes are searched first, then the edit texts, the image view and the text views,
      // matching the constructor's order.
      id = R.id.cbBillingAddress;
      CheckBox cbBillingAddress = rootView.findViewById(id);
      if (cbBillingAddress == null) {
        break missingId;
      }

      id = R.id.cbBranchAddress;
      CheckBox cbBranchAddress = rootView.findViewById(id);
      if (cbBranchAddress == null) {
        break missingId;
      }

      id = R.id.cbBranchName;
      CheckBox cbBranchName = rootView.findViewById(id);
      if (cbBranchName == null) {
        break missingId;
      }

      id = R.id.cbBranchNumber1;
      CheckBox cbBranchNumber1 = rootView.findViewById(id);
      if (cbBranchNumber1 == null) {
        break missingId;
      }

      id = R.id.cbBranchNumber2;
      CheckBox cbBranchNumber2 = rootView.findViewById(id);
      if (cbBranchNumber2 == null) {
        break missingId;
      }

      id = R.id.cbCashierNeed;
      CheckBox cbCashierNeed = rootView.findViewById(id);
      if (cbCashierNeed == null) {
        break missingId;
      }

      id = R.id.cbFooterMessage;
      CheckBox cbFooterMessage = rootView.findViewById(id);
      if (cbFooterMessage == null) {
        break missingId;
      }

      id = R.id.cbGst;
      CheckBox cbGst = rootView.findViewById(id);
      if (cbGst == null) {
        break missingId;
      }

      id = R.id.cbLicense;
      CheckBox cbLicense = rootView.findViewById(id);
      if (cbLicense == null) {
        break missingId;
      }

      id = R.id.cbOther;
      CheckBox cbOther = rootView.findViewById(id);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.cbReceiptLogo;
      CheckBox cbReceiptLogo = rootView.findViewById(id);
      if (cbReceiptLogo == null) {
        break missingId;
      }

      id = R.id.cbShopName;
      CheckBox cbShopName = rootView.findViewById(id);
      if (cbShopName == null) {
        break missingId;
      }

      id = R.id.cbTaxGsT;
      CheckBox cbTaxGsT = rootView.findViewById(id);
      if (cbTaxGsT == null) {
        break missingId;
      }

      id = R.id.cbTin;
      CheckBox cbTin = rootView.findViewById(id);
      if (cbTin == null) {
        break missingId;
      }

      id = R.id.etFooterMessage;
      EditText etFooterMessage = rootView.findViewById(id);
      if (etFooterMessage == null) {
        break missingId;
      }

      // Second of the two edit texts; the image view is looked up next.
      id = R.id.etOtherHeader;
      EditText etOtherHeader = rootView.findViewById(id);
      if (etOtherHeader == null) {
        break missingId;
      }

      // The generic result of findViewById is cast at this assignment, so a view of another type
      // under this id throws ClassCastException rather than breaking out.
      id = R.id.ivReceiptLogo;
      ImageView ivReceiptLogo = rootView.findViewById(id);
      if (ivReceiptLogo == null) {
        break missingId;
      }

      id = R.id.tvBranchAddress;
      TextView tvBranchAddress = rootView.findViewById(id);
      if (tvBranchAddress == null) {
        break missingId;
      }

      id = R.id.tvBranchName;
      TextView tvBranchName = rootView.findViewById(id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tvBranchNumber1;
      TextView tvBranchNumber1 = rootView.findViewById(id);
      if (tvBranchNumber1 == null) {
        break missingId;
      }

      id = R.id.tvBranchNumber2;
      TextView tvBranchNumber2 = rootView.findViewById(id);
      if (tvBranchNumber2 == null) {
        break missingId;
      }

      id = R.id.tvCustomerAddress;
      TextView tvCustomerAddress = rootView.findViewById(id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tvGstNumber;
      TextView tvGstNumber = rootView.findViewById(id);
      if (tvGstNumber == null) {
        break missingId;
      }

      id = R.id.tvLicenseNumber;
      TextView tvLicenseNumber = rootView.findViewById(id);
      if (tvLicenseNumber == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, all 26 views are present.
      id = R.id.tvTinNumber;
      TextView tvTinNumber = rootView.findViewById(id);
      if (tvTinNumber == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. Many of them share a type, so a swap would still
      // compile and bind the wrong view to a field.
      return new ActivityReceiptFormatBinding((LinearLayout) rootView, cbBillingAddress,
          cbBranchAddress, cbBranchName, cbBranchNumber1, cbBranchNumber2, cbCashierNeed,
          cbFooterMessage, cbGst, cbLicense, cbOther, cbReceiptLogo, cbShopName, cbTaxGsT, cbTin,
          etFooterMessage, etOtherHeader, ivReceiptLogo, tvBranchAddress, tvBranchName,
          tvBranchNumber1, tvBranchNumber2, tvCustomerAddress, tvGstNumber, tvLicenseNumber,
          tvShopName, tvTinNumber);
    }
    // id holds the id of the lookup that failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix with the resource name appended through concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
