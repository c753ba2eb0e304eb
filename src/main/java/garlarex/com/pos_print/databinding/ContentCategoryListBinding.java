/*
 * Holds typed references to the views of the content_category_list layout: a LinearLayout root, a
 * RecyclerView, a SwipeRefreshLayout and an empty-view TextView. Both inflate overloads create the
 * layout and hand its root to bind. bind looks up each child by id and either builds the holder or
 * throws. The fields are final and fixed once construction succeeds.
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

public final class ContentCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvCategory;

  @NonNull
  public final SwipeRefreshLayout slayCategory;

  @NonNull
  public final TextView tvEmptyView;

  private ContentCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvCategory, @NonNull SwipeRefreshLayout slayCategory,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvCategory = rcvCategory;
    this.slayCategory = slayCategory;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters without adding
    // the view. addView below then attaches it, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.content_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCategoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this labeled block to the throw below, so the constructor runs
    // only when all three lookups succeed. The root must also be a LinearLayout, or the cast
    // fails.
    missingId: {
      id = R.id.rcv_category;
      RecyclerView rcvCategory = rootView.findViewById(id);
      if (rcvCategory == null) {
        break missingId;
      }

      id = R.id.slay_category;
      SwipeRefreshLayout slayCategory = rootView.findViewById(id);
      if (slayCategory == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      return new ContentCategoryListBinding((LinearLayout) rootView, rcvCategory, slayCategory,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
