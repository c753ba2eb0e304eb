/*
 * Wraps the views of the listrow_category layout: an ImageButton, a circular image view from the
 * CircleImageView library, a nested RecyclerView and a TextView. A binding comes from inflate,
 * which inflates and then delegates, or from bind on a view that already exists. bind checks that
 * each of the four ids is present before anything is built, so a returned binding has every field
 * non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;

public final class ListrowCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnNav;

  @NonNull
  public final CircleImageView ivCategory;

  /**
   * Only the reference is kept here; nothing in this class sets an adapter or a layout manager on
   * this nested list.
   */
  @NonNull
  public final RecyclerView rcvSubCategory;

  @NonNull
  public final TextView tvCatName;

  private ListrowCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnNav,
      @NonNull CircleImageView ivCategory, @NonNull RecyclerView rcvSubCategory,
      @NonNull TextView tvCatName) {
    this.rootView = rootView;
    this.ibtnNav = ibtnNav;
    this.ivCategory = ivCategory;
    this.rcvSubCategory = rcvSubCategory;
    this.tvCatName = tvCatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the inflater uses the parent only to build layout
    // params, so the row is not added to it twice.
    View root = inflater.inflate(R.layout.listrow_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in the order ibtnNav, ivCategory, rcvSubCategory, tvCatName. If ivCategory and
    // tvCatName are both absent, id still holds ivCategory when the break happens, so only that
    // name reaches the message.
    missingId: {
      id = R.id.ibtnNav;
      ImageButton ibtnNav = rootView.findViewById(id);
      if (ibtnNav == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      CircleImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.rcvSubCategory;
      RecyclerView rcvSubCategory = rootView.findViewById(id);
      if (rcvSubCategory == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; any other root makes it throw
      // ClassCastException.
      return new ListrowCategoryBinding((LinearLayout) rootView, ibtnNav, ivCategory,
          rcvSubCategory, tvCatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
