/*
 * Binds one table list row: a LinearLayout root with TextViews for branch, floor and table names.
 * Inflating through either inflate method ends in bind, which is also the entry point for a view
 * inflated elsewhere. bind only builds a binding once all three children are found, so callers can
 * use the fields without null checks.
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

public final class ListrowTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvFloorName;

  @NonNull
  public final TextView tvTableName;

  private ListrowTableBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBranchName,
      @NonNull TextView tvFloorName, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.tvBranchName = tvBranchName;
    this.tvFloorName = tvFloorName;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root's layout_ attributes have no parameters to become until a
    // container adds the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row, not the parent, comes back; attaching happens next if
    // requested.
    View root = inflater.inflate(R.layout.listrow_table, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowTableBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so the error path can name the missing view.
    int id;
    missingId: {
      // The first null lookup ends the block, so a missing tvBranchName hides any later missing
      // view.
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

      id = R.id.tvTableName;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new ListrowTableBinding((LinearLayout) rootView, tvBranchName, tvFloorName,
          tvTableName);
    }
    // Converts the id left by the break into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
