/*
 * Holds typed references to the plan type dialog: a save button, a close image button, a radio
 * group and the three radio buttons inside it. Inflation and binding follow the same path as the
 * other view holders: inflate always ends in bind, which resolves each child by id in a fixed
 * order and fails on the first one that is absent. The radio buttons and their group are separate
 * fields, so a caller can read the group's checked id or set a button's checked state directly.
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

public final class LayoutPlanTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageButton ibtnClose;

  @NonNull
  public final RadioButton rbBasic;

  @NonNull
  public final RadioButton rbProfessional;

  @NonNull
  public final RadioButton rbUltimate;

  @NonNull
  public final RadioGroup rgPlanType;

  /**
   * Keeps the root and each child exactly as bind found them; the fields are final, so a holder
   * never points at a different view tree.
   */
  private LayoutPlanTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ImageButton ibtnClose, @NonNull RadioButton rbBasic,
      @NonNull RadioButton rbProfessional, @NonNull RadioButton rbUltimate,
      @NonNull RadioGroup rgPlanType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ibtnClose = ibtnClose;
    this.rbBasic = rbBasic;
    this.rbProfessional = rbProfessional;
    this.rbUltimate = rbUltimate;
    this.rgPlanType = rgPlanType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate from attaching, so the explicit addView below is the only
    // attach step and happens just once.
    View root = inflater.inflate(R.layout.layout_plan_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanTypeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the first child, in the order
    // below, that was not found.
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

      id = R.id.rbBasic;
      RadioButton rbBasic = rootView.findViewById(id);
      if (rbBasic == null) {
        break missingId;
      }

      id = R.id.rbProfessional;
      RadioButton rbProfessional = rootView.findViewById(id);
      if (rbProfessional == null) {
        break missingId;
      }

      id = R.id.rbUltimate;
      RadioButton rbUltimate = rootView.findViewById(id);
      if (rbUltimate == null) {
        break missingId;
      }

      id = R.id.rgPlanType;
      RadioGroup rgPlanType = rootView.findViewById(id);
      if (rgPlanType == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast to LinearLayout, which the
      // layout's root element must be.
      return new LayoutPlanTypeBinding((LinearLayout) rootView, btnSave, ibtnClose, rbBasic,
          rbProfessional, rbUltimate, rgPlanType);
    }
    // For example, if rbProfessional is missing, id still holds R.id.rbProfessional, and that name
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
