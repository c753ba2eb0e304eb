/*
 * Wraps the views of the listrow_floor layout, exposing two TextViews, tvBranchName and
 * tvFloorName. The inflate methods create the tree and delegate to bind, which resolves both ids
 * and throws with the resource name of whichever is missing first. The binding only holds the
 * references.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowFloorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvFloorName;

  private ListrowFloorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBranchName,
      @NonNull TextView tvFloorName) {
    this.rootView = rootView;
    this.tvBranchName = tvBranchName;
    this.tvFloorName = tvFloorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowFloorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params; attaching is a separate step that
    // happens only on request.
    View root = inflater.inflate(R.layout.listrow_floor, parent, false);
    if (attachToParent) {
      // attachToParent true assumes a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowFloorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // tvBranchName is looked up first, so when both are absent only its name is reported.
    missingId: {
      id = R.id.tvBranchName;
      TextView tvBranchName = rootView.findViewById(id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tvFloorName;
      TextView tvFloorName = rootView.findViewById(id);
      if (tvFloorName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListrowFloorBinding((LinearLayout) rootView, tvBranchName, tvFloorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
