/*
 * Holds typed references to one sale-pad list row: a LinearLayout root with three ImageButtons and
 * four TextViews. Callers either inflate the row layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind. bind resolves every
 * child by id and either returns a binding whose fields are all non-null or throws, so code
 * reading the fields never needs to null-check them. The fields are final, so a binding stays tied
 * to the one row view it was built from.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowSalePadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnMinus;

  @NonNull
  public final ImageButton ibtnPlus;

  @NonNull
  public final ImageButton ibtnRemove;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSellingPrice;

  @NonNull
  public final TextView tvTotalAmount;

  private ListrowSalePadBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnMinus,
      @NonNull ImageButton ibtnPlus, @NonNull ImageButton ibtnRemove,
      @NonNull TextView tvProductName, @NonNull TextView tvQuantity,
      @NonNull TextView tvSellingPrice, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.ibtnMinus = ibtnMinus;
    this.ibtnPlus = ibtnPlus;
    this.ibtnRemove = ibtnRemove;
    this.tvProductName = tvProductName;
    this.tvQuantity = tvQuantity;
    this.tvSellingPrice = tvSellingPrice;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSalePadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout parameters from, so the row's own
    // layout_ attributes take effect only once a container assigns parameters when the row is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSalePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent still supplies
    // the root's layout parameters, and attaching is done just below, so root stays the inflated
    // row rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.listrow_sale_pad, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSalePadBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both ibtnMinus and tvQuantity
      // were absent, only ibtnMinus would be reported.
      id = R.id.ibtnMinus;
      ImageButton ibtnMinus = rootView.findViewById(id);
      if (ibtnMinus == null) {
        break missingId;
      }

      id = R.id.ibtnPlus;
      ImageButton ibtnPlus = rootView.findViewById(id);
      if (ibtnPlus == null) {
        break missingId;
      }

      id = R.id.ibtnRemove;
      ImageButton ibtnRemove = rootView.findViewById(id);
      if (ibtnRemove == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSellingPrice;
      TextView tvSellingPrice = rootView.findViewById(id);
      if (tvSellingPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new ListrowSalePadBinding((LinearLayout) rootView, ibtnMinus, ibtnPlus, ibtnRemove,
          tvProductName, tvQuantity, tvSellingPrice, tvTotalAmount);
    }
    // Reached only through a break. The numeric id is turned into its package:type/entry name so
    // the message shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
