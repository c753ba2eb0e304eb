/*
 * Inflates the sale order list layout and exposes two containers, two RecyclerViews, a
 * SwipeRefreshLayout and three text views. bind checks all eight views and either builds the
 * binding or throws, and both inflate overloads end there.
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

public final class ActivitySaleOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayOffline;

  @NonNull
  public final LinearLayout llayOnline;

  @NonNull
  public final RecyclerView rcvSaleOrderOffline;

  @NonNull
  public final RecyclerView rcvSaleOrderOnline;

  @NonNull
  public final SwipeRefreshLayout slaySaleOrder;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvEmptyViewOffline;

  @NonNull
  public final TextView tvEmptyViewOnline;

  private ActivitySaleOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayOffline, @NonNull LinearLayout llayOnline,
      @NonNull RecyclerView rcvSaleOrderOffline, @NonNull RecyclerView rcvSaleOrderOnline,
      @NonNull SwipeRefreshLayout slaySaleOrder, @NonNull TextView tvEmptyView,
      @NonNull TextView tvEmptyViewOffline, @NonNull TextView tvEmptyViewOnline) {
    this.rootView = rootView;
    this.llayOffline = llayOffline;
    this.llayOnline = llayOnline;
    this.rcvSaleOrderOffline = rcvSaleOrderOffline;
    this.rcvSaleOrderOnline = rcvSaleOrderOnline;
    this.slaySaleOrder = slaySaleOrder;
    this.tvEmptyView = tvEmptyView;
    this.tvEmptyViewOffline = tvEmptyViewOffline;
    this.tvEmptyViewOnline = tvEmptyViewOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent here,
    // so parent must not be null.
    View root = inflater.inflate(R.layout.activity_sale_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleOrderListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Eight lookups run in order; the first one that returns null breaks out with id still set, so
    // later views are never searched.
    missingId: {
      id = R.id.llayOffline;
      LinearLayout llayOffline = rootView.findViewById(id);
      if (llayOffline == null) {
        break missingId;
      }

      id = R.id.llayOnline;
      LinearLayout llayOnline = rootView.findViewById(id);
      if (llayOnline == null) {
        break missingId;
      }

      id = R.id.rcvSaleOrderOffline;
      RecyclerView rcvSaleOrderOffline = rootView.findViewById(id);
      if (rcvSaleOrderOffline == null) {
        break missingId;
      }

      id = R.id.rcvSaleOrderOnline;
      RecyclerView rcvSaleOrderOnline = rootView.findViewById(id);
      if (rcvSaleOrderOnline == null) {
        break missingId;
      }

      id = R.id.slaySaleOrder;
      // findViewById is generic, so a view with this id but a type other than SwipeRefreshLayout
      // fails with a ClassCastException at this assignment.
      SwipeRefreshLayout slaySaleOrder = rootView.findViewById(id);
      if (slaySaleOrder == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewOffline;
      TextView tvEmptyViewOffline = rootView.findViewById(id);
      if (tvEmptyViewOffline == null) {
        break missingId;
      }

      id = R.id.tvEmptyViewOnline;
      TextView tvEmptyViewOnline = rootView.findViewById(id);
      if (tvEmptyViewOnline == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to LinearLayout and passed along with them.
      return new ActivitySaleOrderListBinding((LinearLayout) rootView, llayOffline, llayOnline,
          rcvSaleOrderOffline, rcvSaleOrderOnline, slaySaleOrder, tvEmptyView, tvEmptyViewOffline,
          tvEmptyViewOnline);
    }
    // The message is built from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
