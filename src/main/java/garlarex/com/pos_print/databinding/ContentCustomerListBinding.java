/*
 * Holds typed references to the views of the content_customer_list layout: a LinearLayout root, a
 * RecyclerView rcvCustomer, a SwipeRefreshLayout slayCustomers and an empty-view TextView. Both
 * inflate overloads create the layout and pass its root to bind. bind resolves the three children
 * by id and either constructs the holder or throws, naming the missing view.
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

public final class ContentCustomerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvCustomer;

  @NonNull
  public final SwipeRefreshLayout slayCustomers;

  @NonNull
  public final TextView tvEmptyView;

  private ContentCustomerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvCustomer, @NonNull SwipeRefreshLayout slayCustomers,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvCustomer = rcvCustomer;
    this.slayCustomers = slayCustomers;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the parent only provides layout parameters. The optional addView
    // below attaches the view, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.content_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCustomerListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups follow field order and stop at the first null. If both slay_customers and
    // tv_empty_view are absent, only slay_customers is reported. The root must be a LinearLayout
    // for the cast in the constructor call.
    missingId: {
      id = R.id.rcv_customer;
      RecyclerView rcvCustomer = rootView.findViewById(id);
      if (rcvCustomer == null) {
        break missingId;
      }

      id = R.id.slay_customers;
      SwipeRefreshLayout slayCustomers = rootView.findViewById(id);
      if (slayCustomers == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      return new ContentCustomerListBinding((LinearLayout) rootView, rcvCustomer, slayCustomers,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
