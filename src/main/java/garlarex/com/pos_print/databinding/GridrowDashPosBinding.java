/*
 * Binds one cell of the gridrow_dash_pos layout: an ImageView and a TextView under a LinearLayout
 * root. Inflate builds the cell and bind resolves both views, or throws naming the one that is
 * missing.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class GridrowDashPosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDash;

  @NonNull
  public final TextView tvDash;

  private GridrowDashPosBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDash,
      @NonNull TextView tvDash) {
    this.rootView = rootView;
    this.ivDash = ivDash;
    this.tvDash = tvDash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridrowDashPosBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are not applied, since the inflater has no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridrowDashPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gridrow_dash_pos, parent, false);
    if (attachToParent) {
      // Adds the root only after inflating; passing attachToParent true with no parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridrowDashPosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // ivDash is looked up before tvDash, so when both are absent the message names ivDash.
    missingId: {
      id = R.id.ivDash;
      ImageView ivDash = rootView.findViewById(id);
      if (ivDash == null) {
        break missingId;
      }

      id = R.id.tvDash;
      TextView tvDash = rootView.findViewById(id);
      if (tvDash == null) {
        break missingId;
      }

      // The root cast runs after both lookups; a root other than LinearLayout throws
      // ClassCastException.
      return new GridrowDashPosBinding((LinearLayout) rootView, ivDash, tvDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
