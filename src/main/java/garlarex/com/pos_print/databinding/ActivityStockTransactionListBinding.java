/*
 * Gives typed access to the stock transaction list layout: a LinearLayout root holding a
 * RecyclerView, a SwipeRefreshLayout and a TextView for the empty state. Both inflate overloads
 * end in bind, which resolves each child by ID once. It then either builds the binding or throws,
 * naming the first ID it could not find. All fields are final, so the references stay fixed for as
 * long as the inflated view lives.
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

public final class ActivityStockTransactionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvStockTrans;

  @NonNull
  public final SwipeRefreshLayout slayStockTransaction;

  @NonNull
  public final TextView tvEmptyView;

  private ActivityStockTransactionListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvStockTrans, @NonNull SwipeRefreshLayout slayStockTransaction,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvStockTrans = rcvStockTrans;
    this.slayStockTransaction = slayStockTransaction;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs for its LinearLayout cast; parent still supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_stock_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockTransactionListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed; for
    // example, a missing SwipeRefreshLayout leaves id equal to R.id.slayStockTransaction for the
    // message below.
    missingId: {
      id = R.id.rcvStockTrans;
      RecyclerView rcvStockTrans = rootView.findViewById(id);
      if (rcvStockTrans == null) {
        break missingId;
      }

      id = R.id.slayStockTransaction;
      SwipeRefreshLayout slayStockTransaction = rootView.findViewById(id);
      if (slayStockTransaction == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityStockTransactionListBinding((LinearLayout) rootView, rcvStockTrans,
          slayStockTransaction, tvEmptyView);
    }
    // getResourceName returns the full package:type/entry form, so the exception names the exact
    // view ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
