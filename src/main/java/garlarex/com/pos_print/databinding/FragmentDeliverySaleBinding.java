/*
 * Wraps the fragment_delivery_sale layout: a RecyclerView, a SwipeRefreshLayout and the
 * tvEmptyView label, all held as typed fields. Both inflate methods route into bind, which either
 * returns a holder with all three views or throws naming the missing one.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class FragmentDeliverySaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvDeliverySale;

  @NonNull
  public final SwipeRefreshLayout slayDeliverySaleOrder;

  /**
   * The binding only holds this label and the list; it shows or hides neither.
   */
  @NonNull
  public final TextView tvEmptyView;

  private FragmentDeliverySaleBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvDeliverySale, @NonNull SwipeRefreshLayout slayDeliverySaleOrder,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvDeliverySale = rcvDeliverySale;
    this.slayDeliverySaleOrder = slayDeliverySaleOrder;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliverySaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliverySaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliverySaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups search the whole subtree under rootView, not just direct children, so each view may
    // be nested at any depth.
    missingId: {
      id = R.id.rcvDeliverySale;
      RecyclerView rcvDeliverySale = rootView.findViewById(id);
      if (rcvDeliverySale == null) {
        break missingId;
      }

      id = R.id.slayDeliverySaleOrder;
      SwipeRefreshLayout slayDeliverySaleOrder = rootView.findViewById(id);
      if (slayDeliverySaleOrder == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, not with the
      // missing-view message.
      return new FragmentDeliverySaleBinding((FrameLayout) rootView, rcvDeliverySale,
          slayDeliverySaleOrder, tvEmptyView);
    }
    // A layout lacking slayDeliverySaleOrder, for example, leaves id at R.id.slayDeliverySaleOrder
    // and yields a message ending in its id/slayDeliverySaleOrder name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
