/*
 * Binds one stock-transaction list row: a LinearLayout root with four TextViews for product,
 * quantity, supplier and transaction type. The inflate methods inflate the row layout and route it
 * through bind, and bind can also wrap a view inflated elsewhere. Because bind throws on the first
 * missing child, a returned binding always has all four fields set.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowStockTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvTransactionType;

  private ListrowStockTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProductName, @NonNull TextView tvQty, @NonNull TextView tvSupplierName,
      @NonNull TextView tvTransactionType) {
    this.rootView = rootView;
    this.tvProductName = tvProductName;
    this.tvQty = tvQty;
    this.tvSupplierName = tvSupplierName;
    this.tvTransactionType = tvTransactionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowStockTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the row then has no layout parameters until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowStockTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row; passing parent still
    // lets the row's layout_ attributes be turned into parameters that fit that parent.
    View root = inflater.inflate(R.layout.listrow_stock_transaction, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true is the row added, and parent must then be non-null or
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowStockTransactionBinding bind(@NonNull View rootView) {
    // Shared across all four lookups; whatever value it holds when a break happens is the id
    // reported as missing.
    int id;
    missingId: {
      // Order matters for reporting: if tvQty and tvSupplierName were both missing, only tvQty
      // would appear in the exception.
      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvSupplierName;
      TextView tvSupplierName = rootView.findViewById(id);
      if (tvSupplierName == null) {
        break missingId;
      }

      id = R.id.tvTransactionType;
      TextView tvTransactionType = rootView.findViewById(id);
      if (tvTransactionType == null) {
        break missingId;
      }

      // Succeeds only if the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ListrowStockTransactionBinding((LinearLayout) rootView, tvProductName, tvQty,
          tvSupplierName, tvTransactionType);
    }
    // Resolves the id left by the break into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
