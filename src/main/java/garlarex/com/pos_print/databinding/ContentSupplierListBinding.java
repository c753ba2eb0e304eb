/*
 * Binds the content_supplier_list layout without data binding: it looks up a RecyclerView, a
 * SwipeRefreshLayout and an empty-state TextView under a LinearLayout root and keeps them in final
 * fields. inflate always inflates the layout detached, adds the root to parent itself when asked,
 * and then passes the root to bind. bind checks each id in turn and stops at the first missing
 * one, putting its resource name in a NullPointerException.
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

public final class ContentSupplierListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvSupplier;

  @NonNull
  public final SwipeRefreshLayout slaySupplier;

  @NonNull
  public final TextView tvEmptyView;

  private ContentSupplierListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvSupplier, @NonNull SwipeRefreshLayout slaySupplier,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvSupplier = rcvSupplier;
    this.slaySupplier = slaySupplier;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSupplierListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSupplierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView makes the returned root the
    // inflated view itself; when attachToParent is true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.content_supplier_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSupplierListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the missing view's
    // id, so one error path serves all three views.
    missingId: {
      id = R.id.rcvSupplier;
      RecyclerView rcvSupplier = rootView.findViewById(id);
      if (rcvSupplier == null) {
        break missingId;
      }

      id = R.id.slaySupplier;
      SwipeRefreshLayout slaySupplier = rootView.findViewById(id);
      if (slaySupplier == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ContentSupplierListBinding((LinearLayout) rootView, rcvSupplier, slaySupplier,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
