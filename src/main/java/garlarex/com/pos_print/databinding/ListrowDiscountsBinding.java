/*
 * Wraps the views of the listrow_discounts layout and exposes two TextViews, tvDiscountName and
 * tvDiscountType. Every path to an instance runs through bind: inflate builds the tree, optionally
 * attaches it to a parent, and then binds it. bind throws a NullPointerException carrying the
 * resource name of the first id it cannot find.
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

public final class ListrowDiscountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiscountName;

  @NonNull
  public final TextView tvDiscountType;

  private ListrowDiscountsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDiscountName, @NonNull TextView tvDiscountType) {
    this.rootView = rootView;
    this.tvDiscountName = tvDiscountName;
    this.tvDiscountType = tvDiscountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated row keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind expects to receive.
    View root = inflater.inflate(R.layout.listrow_discounts, parent, false);
    if (attachToParent) {
      // A parent is needed in this branch, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowDiscountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tvDiscountName;
      TextView tvDiscountName = rootView.findViewById(id);
      if (tvDiscountName == null) {
        break missingId;
      }

      id = R.id.tvDiscountType;
      TextView tvDiscountType = rootView.findViewById(id);
      if (tvDiscountType == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ListrowDiscountsBinding((LinearLayout) rootView, tvDiscountName, tvDiscountType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
