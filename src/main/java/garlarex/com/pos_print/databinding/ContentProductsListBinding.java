/*
 * Typed view holder for the content_products_list layout: a LinearLayout root containing a
 * RecyclerView, a SwipeRefreshLayout and a TextView. inflate builds the view tree and hands its
 * root to bind. bind finds the three children by ID and constructs the binding only if all exist;
 * otherwise it throws with the missing view's resource name.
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

public final class ContentProductsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvProduct;

  @NonNull
  public final SwipeRefreshLayout slayProducts;

  @NonNull
  public final TextView tvEmptyView;

  private ContentProductsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvProduct, @NonNull SwipeRefreshLayout slayProducts,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvProduct = rcvProduct;
    this.slayProducts = slayProducts;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; parent still supplies layout params.
    View root = inflater.inflate(R.layout.content_products_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductsListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.rcvProduct;
      RecyclerView rcvProduct = rootView.findViewById(R.id.rcvProduct);
      if (rcvProduct == null) {
        break missingId;
      }

      id = R.id.slayProducts;
      SwipeRefreshLayout slayProducts = rootView.findViewById(R.id.slayProducts);
      if (slayProducts == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(R.id.tvEmptyView);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
      return new ContentProductsListBinding((LinearLayout) rootView, rcvProduct, slayProducts,
          tvEmptyView);
    }
    // Reached only by a break; the numeric ID becomes its package:type/name resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
