/*
 * Holds typed references to a screen with a RecyclerView, a SwipeRefreshLayout and an empty-state
 * TextView under a LinearLayout root. inflate loads activity_inner_fileter and hands the view to
 * bind. bind looks up the three children in order and builds the binding only if all are present.
 * Otherwise it throws a NullPointerException naming the first one missing.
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

public final class ActivityInnerFileterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvInnerFilter;

  @NonNull
  public final SwipeRefreshLayout slayInnerFilter;

  @NonNull
  public final TextView tvEmptyView;

  private ActivityInnerFileterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvInnerFilter, @NonNull SwipeRefreshLayout slayInnerFilter,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvInnerFilter = rcvInnerFilter;
    this.slayInnerFilter = slayInnerFilter;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInnerFileterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInnerFileterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_inner_fileter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInnerFileterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. Example: if rcvInnerFilter is found but
    // slayInnerFilter is not, the message names slayInnerFilter and tvEmptyView is never checked.
    missingId: {
      id = R.id.rcvInnerFilter;
      RecyclerView rcvInnerFilter = rootView.findViewById(id);
      if (rcvInnerFilter == null) {
        break missingId;
      }

      id = R.id.slayInnerFilter;
      SwipeRefreshLayout slayInnerFilter = rootView.findViewById(id);
      if (slayInnerFilter == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ActivityInnerFileterBinding((LinearLayout) rootView, rcvInnerFilter,
          slayInnerFilter, tvEmptyView);
    }
    // Converts the failing numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
