/*
 * Binds one cell of the gridrow_product layout: a product image, two name labels, a price label, a
 * quantity label, minus and plus buttons, a CardView and a LinearLayout, all under a
 * RelativeLayout root. The inflate methods build the cell and hand it to bind, which resolves nine
 * views in a fixed order and stops at the first one missing. The constructor is private and is
 * called only after every null check, so each field of an instance refers to a view found in the
 * tree.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class GridrowProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a CardView, so the view with this id must be one, or the lookup assignment throws
   * ClassCastException.
   */
  @NonNull
  public final CardView cvQuanControl;

  @NonNull
  public final ImageButton ibtnMinus;

  @NonNull
  public final ImageButton ibtnPlus;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final LinearLayout llayProduct;

  @NonNull
  public final TextView tvProductName;

  /**
   * Has its own id and is looked up after tvProductName; both are required.
   */
  @NonNull
  public final TextView tvProductNameOther;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvQuantity;

  private GridrowProductBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvQuanControl, @NonNull ImageButton ibtnMinus,
      @NonNull ImageButton ibtnPlus, @NonNull ImageView ivProduct,
      @NonNull LinearLayout llayProduct, @NonNull TextView tvProductName,
      @NonNull TextView tvProductNameOther, @NonNull TextView tvProductPrice,
      @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.cvQuanControl = cvQuanControl;
    this.ibtnMinus = ibtnMinus;
    this.ibtnPlus = ibtnPlus;
    this.ivProduct = ivProduct;
    this.llayProduct = llayProduct;
    this.tvProductName = tvProductName;
    this.tvProductNameOther = tvProductNameOther;
    this.tvProductPrice = tvProductPrice;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridrowProductBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the cell's root layout attributes are not applied
    // at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridrowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is this layout's RelativeLayout root, which bind needs;
    // passing true would return parent instead.
    View root = inflater.inflate(R.layout.gridrow_product, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null; it receives the root only after inflation finishes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridrowProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nine lookups run in field order, cvQuanControl first and tvQuantity last; with ibtnPlus and
    // tvQuantity both missing, for example, the error names ibtnPlus.
    missingId: {
      id = R.id.cvQuanControl;
      CardView cvQuanControl = rootView.findViewById(id);
      if (cvQuanControl == null) {
        break missingId;
      }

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

      id = R.id.ivProduct;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.llayProduct;
      LinearLayout llayProduct = rootView.findViewById(id);
      if (llayProduct == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductNameOther;
      TextView tvProductNameOther = rootView.findViewById(id);
      if (tvProductNameOther == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the RelativeLayout cast can still fail
      // if the root is of another type.
      return new GridrowProductBinding((RelativeLayout) rootView, cvQuanControl, ibtnMinus,
          ibtnPlus, ivProduct, llayProduct, tvProductName, tvProductNameOther, tvProductPrice,
          tvQuantity);
    }
    // Reached only through a break; id holds the first null lookup's id, turned into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
