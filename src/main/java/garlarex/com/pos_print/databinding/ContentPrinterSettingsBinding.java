/*
 * Holds typed references to the views of the content_printer_settings layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * up every child by ID in a fixed order and calls the private constructor only when all fourteen
 * are found. Callers then read the public final fields or getRoot, and none of them can be
 * reassigned after construction.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ContentPrinterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final LinearLayout llayInput;

  @NonNull
  public final LinearLayout llayPort;

  @NonNull
  public final RadioButton rbBluetooth;

  @NonNull
  public final RadioButton rbThreeInch;

  @NonNull
  public final RadioButton rbTwoInch;

  @NonNull
  public final RadioButton rbUsb;

  @NonNull
  public final RadioButton rbWifi;

  @NonNull
  public final RadioGroup rgConnType;

  @NonNull
  public final RadioGroup rgLength;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvStatus;

  private ContentPrinterSettingsBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull EditText etPort, @NonNull LinearLayout llayInput, @NonNull LinearLayout llayPort,
      @NonNull RadioButton rbBluetooth, @NonNull RadioButton rbThreeInch,
      @NonNull RadioButton rbTwoInch, @NonNull RadioButton rbUsb, @NonNull RadioButton rbWifi,
      @NonNull RadioGroup rgConnType, @NonNull RadioGroup rgLength, @NonNull TextView tvInput,
      @NonNull TextView tvPort, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.etPort = etPort;
    this.llayInput = llayInput;
    this.llayPort = llayPort;
    this.rbBluetooth = rbBluetooth;
    this.rbThreeInch = rbThreeInch;
    this.rbTwoInch = rbTwoInch;
    this.rbUsb = rbUsb;
    this.rbWifi = rbWifi;
    this.rgConnType = rgConnType;
    this.rgLength = rgLength;
    this.tvInput = tvInput;
    this.tvPort = tvPort;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
    // still lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.content_printer_settings, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here. A null parent is accepted when attachToParent is false,
      // but throws NullPointerException when it is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPrinterSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A failed lookup breaks out of this labeled
    // block with id still naming the missing view, and the code after the block reports it. For
    // example, if rbUsb is absent, the first seven lookups succeed and id holds R.id.rbUsb at the
    // break.
    missingId: {
      id = R.id.etInput;
      EditText etInput = rootView.findViewById(R.id.etInput);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = rootView.findViewById(R.id.etPort);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.llayInput;
      LinearLayout llayInput = rootView.findViewById(R.id.llayInput);
      if (llayInput == null) {
        break missingId;
      }

      id = R.id.llayPort;
      LinearLayout llayPort = rootView.findViewById(R.id.llayPort);
      if (llayPort == null) {
        break missingId;
      }

      id = R.id.rbBluetooth;
      RadioButton rbBluetooth = rootView.findViewById(R.id.rbBluetooth);
      if (rbBluetooth == null) {
        break missingId;
      }

      id = R.id.rbThreeInch;
      RadioButton rbThreeInch = rootView.findViewById(R.id.rbThreeInch);
      if (rbThreeInch == null) {
        break missingId;
      }

      id = R.id.rbTwoInch;
      RadioButton rbTwoInch = rootView.findViewById(R.id.rbTwoInch);
      if (rbTwoInch == null) {
        break missingId;
      }

      id = R.id.rbUsb;
      RadioButton rbUsb = rootView.findViewById(R.id.rbUsb);
      if (rbUsb == null) {
        break missingId;
      }

      id = R.id.rbWifi;
      RadioButton rbWifi = rootView.findViewById(R.id.rbWifi);
      if (rbWifi == null) {
        break missingId;
      }

      id = R.id.rgConnType;
      RadioGroup rgConnType = rootView.findViewById(R.id.rgConnType);
      if (rgConnType == null) {
        break missingId;
      }

      id = R.id.rgLength;
      RadioGroup rgLength = rootView.findViewById(R.id.rgLength);
      if (rgLength == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = rootView.findViewById(R.id.tvInput);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvPort;
      TextView tvPort = rootView.findViewById(R.id.tvPort);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(R.id.tvStatus);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new ContentPrinterSettingsBinding((LinearLayout) rootView, etInput, etPort, llayInput,
          llayPort, rbBluetooth, rbThreeInch, rbTwoInch, rbUsb, rbWifi, rgConnType, rgLength,
          tvInput, tvPort, tvStatus);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message, and the failure is thrown rather than returned as
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
