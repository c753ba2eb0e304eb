/*
 * Holds typed references to a money exchange order list screen: a RecyclerView, a
 * SwipeRefreshLayout and an empty-state TextView under a LinearLayout root. inflate loads
 * activity_money_ex_order_list and hands it to bind. bind checks the three ids in order. It throws
 * a NullPointerException naming the first missing one.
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

public final class ActivityMoneyExOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvMoneyExOrder;

  @NonNull
  public final SwipeRefreshLayout slayMoneyExOrder;

  @NonNull
  public final TextView tvEmptyView;

  private ActivityMoneyExOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvMoneyExOrder, @NonNull SwipeRefreshLayout slayMoneyExOrder,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvMoneyExOrder = rcvMoneyExOrder;
    this.slayMoneyExOrder = slayMoneyExOrder;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneyExOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyExOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_money_ex_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyExOrderListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Example: if the list is present but slayMoneyExOrder is
    // absent, the message names slayMoneyExOrder and tvEmptyView is never checked.
    missingId: {
      id = R.id.rcvMoneyExOrder;
      RecyclerView rcvMoneyExOrder = rootView.findViewById(id);
      if (rcvMoneyExOrder == null) {
        break missingId;
      }

      id = R.id.slayMoneyExOrder;
      SwipeRefreshLayout slayMoneyExOrder = rootView.findViewById(id);
      if (slayMoneyExOrder == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ActivityMoneyExOrderListBinding((LinearLayout) rootView, rcvMoneyExOrder,
          slayMoneyExOrder, tvEmptyView);
    }
    // Converts the failing numeric id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
