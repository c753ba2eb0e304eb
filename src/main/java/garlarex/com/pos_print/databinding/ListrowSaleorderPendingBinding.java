/*
 * Wraps one pending sale-order row: a LinearLayout root holding a delete ImageButton and two
 * TextViews. Both inflate methods inflate the row layout and then hand it to bind, which is also
 * usable on its own for a view inflated elsewhere. bind either returns a binding with every field
 * set or throws naming the first missing child.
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

public final class ListrowSaleorderPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnDelete;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvTotalAmount;

  private ListrowSaleorderPendingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtnDelete, @NonNull TextView tvOrderId,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.ibtnDelete = ibtnDelete;
    this.tvOrderId = tvOrderId;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSaleorderPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root then gets layout parameters only
    // when something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSaleorderPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attaching is left to
    // the next step so the returned root is the row itself.
    View root = inflater.inflate(R.layout.listrow_saleorder_pending, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSaleorderPendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in order ibtnDelete, tvOrderId, tvTotalAmount; the first one absent ends the block
      // with id still set to it.
      id = R.id.ibtnDelete;
      ImageButton ibtnDelete = rootView.findViewById(id);
      if (ibtnDelete == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ListrowSaleorderPendingBinding((LinearLayout) rootView, ibtnDelete, tvOrderId,
          tvTotalAmount);
    }
    // Turns the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
