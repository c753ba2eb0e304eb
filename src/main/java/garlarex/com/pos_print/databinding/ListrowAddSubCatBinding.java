/*
 * Holds the row layout used to add a subcategory: a root LinearLayout and one inner LinearLayout
 * child. The inflate overloads inflate the row detached, optionally attach it to a parent, then
 * call bind, which requires the single child to be present.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowAddSubCatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayNewOrder;

  private ListrowAddSubCatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayNewOrder) {
    this.rootView = rootView;
    this.llayNewOrder = llayNewOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowAddSubCatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowAddSubCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the row's own root; attaching, if
    // requested, is done by the addView below.
    View root = inflater.inflate(R.layout.listrow_add_sub_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowAddSubCatBinding bind(@NonNull View rootView) {
    // The only required lookup; if the child is absent, construction stops with a
    // NullPointerException naming R.id.llayNewOrder.
    LinearLayout llayNewOrder = rootView.findViewById(R.id.llayNewOrder);
    if (llayNewOrder == null) {
      String missingId = rootView.getResources().getResourceName(R.id.llayNewOrder);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself is cast to LinearLayout, separate from the inner LinearLayout found above.
    return new ListrowAddSubCatBinding((LinearLayout) rootView, llayNewOrder);
  }
}
