/*
 * Holds typed references to a LinearLayout root and three children: a RecyclerView, a
 * SwipeRefreshLayout and a TextView. inflate builds the view tree and passes its root to bind,
 * which looks up each child by id in that order. At the first child it cannot find, bind throws a
 * NullPointerException carrying that id's resource name.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ContentBranchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvBranch;

  @NonNull
  public final SwipeRefreshLayout slayBranches;

  @NonNull
  public final TextView tvEmptyView;

  private ContentBranchListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvBranch,
      @NonNull SwipeRefreshLayout slayBranches, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvBranch = rcvBranch;
    this.slayBranches = slayBranches;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind receives the layout root; if attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.content_branch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBranchListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with id still
    // holding the id that was not found; for example, if only tvEmptyView is missing, the message
    // names that id.
    missingId: {
      id = R.id.rcvBranch;
      RecyclerView rcvBranch = rootView.findViewById(id);
      if (rcvBranch == null) {
        break missingId;
      }

      id = R.id.slayBranches;
      SwipeRefreshLayout slayBranches = rootView.findViewById(id);
      if (slayBranches == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ContentBranchListBinding((LinearLayout) rootView, rcvBranch, slayBranches,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
