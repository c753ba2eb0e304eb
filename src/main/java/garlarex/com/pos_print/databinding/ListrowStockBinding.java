/*
 * Holds typed references to one stock list row: a LinearLayout root and three TextViews. A row is
 * produced either by inflating its layout through one of the inflate methods or by passing an
 * existing view to bind, which all paths end in. bind finds each child by id and refuses to build
 * a binding unless all three are present.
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

public final class ListrowStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvReorderLevel;

  @NonNull
  public final TextView tvStockInHand;

  private ListrowStockBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProductName,
      @NonNull TextView tvReorderLevel, @NonNull TextView tvStockInHand) {
    this.rootView = rootView;
    this.tvProductName = tvProductName;
    this.tvReorderLevel = tvReorderLevel;
    this.tvStockInHand = tvStockInHand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout_ attributes are not applied
    // until a container gives it parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself; the parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.listrow_stock, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowStockBinding bind(@NonNull View rootView) {
    // id tracks the most recent lookup so the error path can report exactly which view was
    // missing.
    int id;
    missingId: {
      // findViewById also matches the root itself and any descendant, so the three TextViews may
      // sit at any depth of the row.
      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvReorderLevel;
      TextView tvReorderLevel = rootView.findViewById(id);
      if (tvReorderLevel == null) {
        break missingId;
      }

      id = R.id.tvStockInHand;
      TextView tvStockInHand = rootView.findViewById(id);
      if (tvStockInHand == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ListrowStockBinding((LinearLayout) rootView, tvProductName, tvReorderLevel,
          tvStockInHand);
    }
    // Only reached after a break; the id is converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
