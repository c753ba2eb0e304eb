/*
 * Looks up the stock list layout's recycler view, swipe refresh layout and empty state text view,
 * and holds them with the root LinearLayout. Both inflate methods end in bind. bind throws if any
 * of the three views is absent.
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

public final class ContentStockListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvStock;

  @NonNull
  public final SwipeRefreshLayout slayStock;

  @NonNull
  public final TextView tvEmptyView;

  /**
   * Private, so instances come only from bind, which has checked that every view is present.
   */
  private ContentStockListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvStock,
      @NonNull SwipeRefreshLayout slayStock, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvStock = rcvStock;
    this.slayStock = slayStock;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the root itself, so when attachToParent is
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.content_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentStockListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the return with id still holding the view that was not found.
    missingId: {
      id = R.id.rcv_stock;
      RecyclerView rcvStock = rootView.findViewById(id);
      if (rcvStock == null) {
        break missingId;
      }

      id = R.id.slay_stock;
      SwipeRefreshLayout slayStock = rootView.findViewById(id);
      if (slayStock == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ContentStockListBinding((LinearLayout) rootView, rcvStock, slayStock,
          tvEmptyView);
    }
    // Turns the missing id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
