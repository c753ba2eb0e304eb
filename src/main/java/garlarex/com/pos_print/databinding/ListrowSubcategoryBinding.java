/*
 * Wraps one subcategory list row: a RelativeLayout root with a circular image and a name TextView.
 * Both inflate methods inflate the row layout and finish in bind, which also accepts an already
 * inflated view. bind returns a binding only when both children are found.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;

public final class ListrowSubcategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivCategory;

  @NonNull
  public final TextView tvCatName;

  private ListrowSubcategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivCategory, @NonNull TextView tvCatName) {
    this.rootView = rootView;
    this.ivCategory = ivCategory;
    this.tvCatName = tvCatName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row's own layout parameters stay unset until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the row; any attaching is done below.
    View root = inflater.inflate(R.layout.listrow_subcategory, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSubcategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is iv_category while the field is ivCategory, so a text search for the field
      // name in the layout will not find the view.
      id = R.id.iv_category;
      CircleImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, not the LinearLayout used by sibling rows, or this cast
      // throws ClassCastException.
      return new ListrowSubcategoryBinding((RelativeLayout) rootView, ivCategory, tvCatName);
    }
    // id still holds the id whose lookup returned null, and it is turned into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
