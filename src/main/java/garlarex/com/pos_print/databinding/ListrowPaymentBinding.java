/*
 * Binds the listrow_payment layout: a LinearLayout root with one ImageButton and three TextViews,
 * each looked up once and stored in a public final field. Callers either go through one of the two
 * inflate methods, which both end in bind, or hand an existing view to bind directly. bind checks
 * the four ids in a fixed order and either returns a fully filled binding or throws, so callers
 * never see a partial one.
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

public final class ListrowPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnRemove;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPaymentType;

  private ListrowPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnRemove,
      @NonNull TextView tvAmount, @NonNull TextView tvNumber, @NonNull TextView tvPaymentType) {
    this.rootView = rootView;
    this.ibtnRemove = ibtnRemove;
    this.tvAmount = tvAmount;
    this.tvNumber = tvNumber;
    this.tvPaymentType = tvPaymentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the row gets no container layout parameters and stays
    // detached until the caller adds getRoot() to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_payment, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails on this call, so a parent is required
      // whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.ibtnRemove;
      ImageButton ibtnRemove = rootView.findViewById(id);
      if (ibtnRemove == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentType;
      TextView tvPaymentType = rootView.findViewById(id);
      if (tvPaymentType == null) {
        break missingId;
      }

      return new ListrowPaymentBinding((LinearLayout) rootView, ibtnRemove, tvAmount, tvNumber,
          tvPaymentType);
    }
    // The checks run in the order ibtnRemove, tvAmount, tvNumber, tvPaymentType, so a layout
    // lacking both tvAmount and tvNumber reports only tvAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
