/*
 * Collects typed references to the views on the printer settings screen: five action buttons, an
 * auto-print checkbox, three text fields, two linear layouts, six radio buttons, two radio groups
 * and two text views. inflate builds the layout detached, adds it to the parent when asked, and
 * then calls bind. bind looks up all twenty-one views in a fixed order. It builds the binding only
 * if every view is found, and otherwise throws with the name of the first id that was absent.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityPrinterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnOpenCashDrawer;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnTestPrint;

  @NonNull
  public final CheckBox cbAutoPrint;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etInputSelect;

  @NonNull
  public final EditText etPrinterName;

  @NonNull
  public final LinearLayout llayInput;

  @NonNull
  public final LinearLayout llaySearch;

  @NonNull
  public final RadioButton rbBluetooth;

  @NonNull
  public final RadioButton rbInternal;

  @NonNull
  public final RadioButton rbThreeInch;

  @NonNull
  public final RadioButton rbTwoInch;

  @NonNull
  public final RadioButton rbUsb;

  @NonNull
  public final RadioButton rbWifi;

  /**
   * The radio groups are bound separately from their buttons, and they are looked up after all six
   * buttons, so a layout that lacks a radio button fails before the groups are checked.
   */
  @NonNull
  public final RadioGroup rgConnType;

  @NonNull
  public final RadioGroup rgLength;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvStatus;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityPrinterSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnOpenCashDrawer, @NonNull Button btnSave, @NonNull Button btnSearch,
      @NonNull Button btnTestPrint, @NonNull CheckBox cbAutoPrint, @NonNull EditText etInput,
      @NonNull EditText etInputSelect, @NonNull EditText etPrinterName,
      @NonNull LinearLayout llayInput, @NonNull LinearLayout llaySearch,
      @NonNull RadioButton rbBluetooth, @NonNull RadioButton rbInternal,
      @NonNull RadioButton rbThreeInch, @NonNull RadioButton rbTwoInch, @NonNull RadioButton rbUsb,
      @NonNull RadioButton rbWifi, @NonNull RadioGroup rgConnType, @NonNull RadioGroup rgLength,
      @NonNull TextView tvInput, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnOpenCashDrawer = btnOpenCashDrawer;
    this.btnSave = btnSave;
    this.btnSearch = btnSearch;
    this.btnTestPrint = btnTestPrint;
    this.cbAutoPrint = cbAutoPrint;
    this.etInput = etInput;
    this.etInputSelect = etInputSelect;
    this.etPrinterName = etPrinterName;
    this.llayInput = llayInput;
    this.llaySearch = llaySearch;
    this.rbBluetooth = rbBluetooth;
    this.rbInternal = rbInternal;
    this.rbThreeInch = rbThreeInch;
    this.rbTwoInch = rbTwoInch;
    this.rbUsb = rbUsb;
    this.rbWifi = rbWifi;
    this.rgConnType = rgConnType;
    this.rgLength = rgLength;
    this.tvInput = tvInput;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens only through the explicit
    // addView below, and that call throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_printer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it still identifies the lookup that
    // returned null.
    int id;
    // The block is the single exit for failures: each null result jumps past the constructor call
    // to the throw below.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnOpenCashDrawer;
      Button btnOpenCashDrawer = rootView.findViewById(id);
      if (btnOpenCashDrawer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnTestPrint;
      Button btnTestPrint = rootView.findViewById(id);
      if (btnTestPrint == null) {
        break missingId;
      }

      id = R.id.cbAutoPrint;
      CheckBox cbAutoPrint = rootView.findViewById(id);
      if (cbAutoPrint == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etInputSelect;
      EditText etInputSelect = rootView.findViewById(id);
      if (etInputSelect == null) {
        break missingId;
      }

      id = R.id.etPrinterName;
      EditText etPrinterName = rootView.findViewById(id);
      if (etPrinterName == null) {
        break missingId;
      }

      id = R.id.llayInput;
      LinearLayout llayInput = rootView.findViewById(id);
      if (llayInput == null) {
        break missingId;
      }

      id = R.id.llaySearch;
      LinearLayout llaySearch = rootView.findViewById(id);
      if (llaySearch == null) {
        break missingId;
      }

      id = R.id.rbBluetooth;
      RadioButton rbBluetooth = rootView.findViewById(id);
      if (rbBluetooth == null) {
        break missingId;
      }

      id = R.id.rbInternal;
      RadioButton rbInternal = rootView.findViewById(id);
      if (rbInternal == null) {
        break missingId;
      }

      id = R.id.rbThreeInch;
      RadioButton rbThreeInch = rootView.findViewById(id);
      if (rbThreeInch == null) {
        break missingId;
      }

      id = R.id.rbTwoInch;
      RadioButton rbTwoInch = rootView.findViewById(id);
      if (rbTwoInch == null) {
        break missingId;
      }

      id = R.id.rbUsb;
      RadioButton rbUsb = rootView.findViewById(id);
      if (rbUsb == null) {
        break missingId;
      }

      id = R.id.rbWifi;
      RadioButton rbWifi = rootView.findViewById(id);
      if (rbWifi == null) {
        break missingId;
      }

      id = R.id.rgConnType;
      RadioGroup rgConnType = rootView.findViewById(id);
      if (rgConnType == null) {
        break missingId;
      }

      id = R.id.rgLength;
      RadioGroup rgLength = rootView.findViewById(id);
      if (rgLength == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = rootView.findViewById(id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order;
      // swapping two views of the same type, such as btnSave and btnSearch, would still compile
      // but bind the wrong views.
      return new ActivityPrinterSettingsBinding((LinearLayout) rootView, btnConnect,
          btnOpenCashDrawer, btnSave, btnSearch, btnTestPrint, cbAutoPrint, etInput, etInputSelect,
          etPrinterName, llayInput, llaySearch, rbBluetooth, rbInternal, rbThreeInch, rbTwoInch,
          rbUsb, rbWifi, rgConnType, rgLength, tvInput, tvStatus);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // layout without tvStatus reaches here with id set to R.id.tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
