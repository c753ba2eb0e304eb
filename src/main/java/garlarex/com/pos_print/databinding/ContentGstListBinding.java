/*
 * Wraps the content_gst_list layout: a LinearLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and an empty-state TextView, each kept in a final field. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child in turn and throws with
 * the resource name of the first one missing.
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

public final class ContentGstListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvGst;

  @NonNull
  public final SwipeRefreshLayout slayGst;

  @NonNull
  public final TextView tvEmptyView;

  private ContentGstListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvGst,
      @NonNull SwipeRefreshLayout slayGst, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvGst = rcvGst;
    this.slayGst = slayGst;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGstListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout params come from it. Attaching is left to
    // addView, so the inflater returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.content_gst_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGstListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block with id still holding that view's id. Views
    // are checked in the order rcvGst, slayGst, tvEmptyView.
    missingId: {
      id = R.id.rcvGst;
      RecyclerView rcvGst = rootView.findViewById(id);
      if (rcvGst == null) {
        break missingId;
      }

      id = R.id.slayGst;
      SwipeRefreshLayout slayGst = rootView.findViewById(id);
      if (slayGst == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ContentGstListBinding((LinearLayout) rootView, rcvGst, slayGst, tvEmptyView);
    }
    // This is reached only after a null lookup. A layout lacking tvEmptyView, for example, gives a
    // message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
