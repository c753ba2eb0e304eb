/*
 * Wraps the content_offer_list layout: a LinearLayout root holding a RecyclerView of offers, a
 * SwipeRefreshLayout and an empty-state TextView, each kept in a final field. Both inflate
 * overloads end in bind on the inflated root. bind resolves each child by id and throws with the
 * resource name of the first one it cannot find.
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

public final class ContentOfferListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvOffer;

  @NonNull
  public final SwipeRefreshLayout slayOffer;

  @NonNull
  public final TextView tvEmptyView;

  private ContentOfferListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvOffer,
      @NonNull SwipeRefreshLayout slayOffer, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvOffer = rcvOffer;
    this.slayOffer = slayOffer;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOfferListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOfferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root, which bind needs. The parent
    // still supplies layout params, and addView attaches the root afterwards when asked.
    View root = inflater.inflate(R.layout.content_offer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOfferListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of the labelled block with id naming that view. The checks run
    // in the order rcvOffer, slayOffer, tvEmptyView, so only the first missing view is reported.
    missingId: {
      id = R.id.rcvOffer;
      RecyclerView rcvOffer = rootView.findViewById(id);
      if (rcvOffer == null) {
        break missingId;
      }

      id = R.id.slayOffer;
      SwipeRefreshLayout slayOffer = rootView.findViewById(id);
      if (slayOffer == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // All three views were found. The cast requires the layout's root to be a LinearLayout.
      return new ContentOfferListBinding((LinearLayout) rootView, rcvOffer, slayOffer, tvEmptyView);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
