/*
 * Wraps the listrow_expense layout and exposes an ImageButton, an inner LinearLayout and three
 * TextViews as fields. inflate turns the layout into a view tree and hands its root to bind, the
 * only place an instance is built. bind checks the five ids in turn, so a binding exists only when
 * all of them resolve. Otherwise the resource name of the first missing id goes into the exception
 * text.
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

public final class ListrowExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnMenu;

  /**
   * Found by id inside the root; it is not the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout llayReport;

  @NonNull
  public final TextView tvExpenseAmount;

  @NonNull
  public final TextView tvExpenseDate;

  @NonNull
  public final TextView tvExpenseName;

  private ListrowExpenseBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnMenu,
      @NonNull LinearLayout llayReport, @NonNull TextView tvExpenseAmount,
      @NonNull TextView tvExpenseDate, @NonNull TextView tvExpenseName) {
    this.rootView = rootView;
    this.ibtnMenu = ibtnMenu;
    this.llayReport = llayReport;
    this.tvExpenseAmount = tvExpenseAmount;
    this.tvExpenseDate = tvExpenseDate;
    this.tvExpenseName = tvExpenseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent shapes the layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it is added to separately below, and only on
    // request.
    View root = inflater.inflate(R.layout.listrow_expense, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowExpenseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Order of checks: ibtnMenu, llayReport, tvExpenseAmount, tvExpenseDate, tvExpenseName. With
    // only tvExpenseDate missing, the three earlier lookups succeed and the message names
    // tvExpenseDate.
    missingId: {
      id = R.id.ibtnMenu;
      ImageButton ibtnMenu = rootView.findViewById(id);
      if (ibtnMenu == null) {
        break missingId;
      }

      id = R.id.llayReport;
      LinearLayout llayReport = rootView.findViewById(id);
      if (llayReport == null) {
        break missingId;
      }

      id = R.id.tvExpenseAmount;
      TextView tvExpenseAmount = rootView.findViewById(id);
      if (tvExpenseAmount == null) {
        break missingId;
      }

      id = R.id.tvExpenseDate;
      TextView tvExpenseDate = rootView.findViewById(id);
      if (tvExpenseDate == null) {
        break missingId;
      }

      id = R.id.tvExpenseName;
      TextView tvExpenseName = rootView.findViewById(id);
      if (tvExpenseName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the arguments follow the constructor's order.
      return new ListrowExpenseBinding((LinearLayout) rootView, ibtnMenu, llayReport,
          tvExpenseAmount, tvExpenseDate, tvExpenseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
