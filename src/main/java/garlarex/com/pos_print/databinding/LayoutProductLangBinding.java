/*
 * Holds typed references to the product language dialog: a save button, a close image button, and
 * a radio group with three choices. bind is the single place where the views are found. It checks
 * them in the order save, close, the three radio buttons, then the group, and stops at the first
 * missing one with a NullPointerException naming that id. Both inflate overloads inflate the
 * layout detached, optionally add it to a parent, then call bind.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutProductLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageButton ibtnClose;

  @NonNull
  public final RadioButton rbBoth;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioGroup rgProductLang;

  /**
   * Only bind calls this, after confirming each child exists, so every field is non-null.
   */
  private LayoutProductLangBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ImageButton ibtnClose, @NonNull RadioButton rbBoth, @NonNull RadioButton rbEnglish,
      @NonNull RadioButton rbOther, @NonNull RadioGroup rgProductLang) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibtnClose = ibtnClose;
    this.rbBoth = rbBoth;
    this.rbEnglish = rbEnglish;
    this.rbOther = rbOther;
    this.rgProductLang = rgProductLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductLangBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_product_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductLangBinding bind(@NonNull View rootView) {
    // The labelled block lets each failed lookup jump straight to the shared error path, with id
    // still set to the failing child's id.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ibtnClose;
      ImageButton ibtnClose = rootView.findViewById(id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.rbBoth;
      RadioButton rbBoth = rootView.findViewById(id);
      if (rbBoth == null) {
        break missingId;
      }

      id = R.id.rbEnglish;
      RadioButton rbEnglish = rootView.findViewById(id);
      if (rbEnglish == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = rootView.findViewById(id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rgProductLang;
      RadioGroup rgProductLang = rootView.findViewById(id);
      if (rgProductLang == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, since it is cast directly rather than looked up.
      return new LayoutProductLangBinding((LinearLayout) rootView, btnSave, ibtnClose, rbBoth,
          rbEnglish, rbOther, rgProductLang);
    }
    // Only runs after a break; the resource name in the message tells which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
