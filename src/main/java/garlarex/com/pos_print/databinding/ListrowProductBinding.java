/*
 * Binds the listrow_product layout: a LinearLayout root, a CircleImageView from the de.hdodenhof
 * library and two TextViews. Inflation goes through inflate, which always ends in bind. bind finds
 * the three children by id, builds the instance, and raises NullPointerException naming the first
 * missing id, so every public field of a returned binding is non-null.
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

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;

public final class ListrowProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivProduct;

  @NonNull
  public final TextView tvCatName;

  @NonNull
  public final TextView tvProductName;

  private ListrowProductBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivProduct,
      @NonNull TextView tvCatName, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvCatName = tvCatName;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned row is detached and carries no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which on attach would return the parent rather than
    // the row; bind must receive the row view itself.
    View root = inflater.inflate(R.layout.listrow_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowProductBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivProduct;
      // The result is assigned to a CircleImageView, so a layout with a plain ImageView under this
      // id fails here with ClassCastException rather than at the null check.
      CircleImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      return new ListrowProductBinding((LinearLayout) rootView, ivProduct, tvCatName, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
