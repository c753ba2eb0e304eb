/*
 * Holds typed references to the sync period dialog: a save button, a text field for the period and
 * a close image button. Both inflate overloads inflate the layout without attaching, optionally
 * add it to a given parent, then call bind. bind finds the three children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The root must be a
 * LinearLayout.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutSyncPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etSyncPeriod;

  @NonNull
  public final ImageButton ibtnClose;

  private LayoutSyncPeriodBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etSyncPeriod, @NonNull ImageButton ibtnClose) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etSyncPeriod = etSyncPeriod;
    this.ibtnClose = ibtnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSyncPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSyncPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching happens only through the explicit addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_sync_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSyncPeriodBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can report which of the three children
    // is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etSyncPeriod;
      EditText etSyncPeriod = rootView.findViewById(id);
      if (etSyncPeriod == null) {
        break missingId;
      }

      id = R.id.ibtnClose;
      ImageButton ibtnClose = rootView.findViewById(id);
      if (ibtnClose == null) {
        break missingId;
      }

      // All three children exist here; the cast requires the layout's root element to be a
      // LinearLayout.
      return new LayoutSyncPeriodBinding((LinearLayout) rootView, btnSave, etSyncPeriod, ibtnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
