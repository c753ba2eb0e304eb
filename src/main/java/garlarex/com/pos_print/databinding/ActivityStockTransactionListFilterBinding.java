/*
 * Gives typed access to the stock transaction filter layout: a LinearLayout root with an apply
 * Button and four row containers (branch, from date, to date, transaction type), each paired by
 * name with a TextView. Both inflate overloads end in bind, which looks up all nine children by
 * ID. It then either builds the binding or throws, naming the first missing ID. Fields are final,
 * so the references stay valid for as long as the inflated view does.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityStockTransactionListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  /**
   * The llay fields are LinearLayout containers and the tv fields are TextViews with the matching
   * suffix; both are exposed, giving access to a whole row as well as to its text.
   */
  @NonNull
  public final LinearLayout llayBranch;

  @NonNull
  public final LinearLayout llayFromDate;

  @NonNull
  public final LinearLayout llayToDate;

  @NonNull
  public final LinearLayout llayTransactionType;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvToDate;

  @NonNull
  public final TextView tvTransactionType;

  private ActivityStockTransactionListFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApply, @NonNull LinearLayout llayBranch, @NonNull LinearLayout llayFromDate,
      @NonNull LinearLayout llayToDate, @NonNull LinearLayout llayTransactionType,
      @NonNull TextView tvBranch, @NonNull TextView tvFromDate, @NonNull TextView tvToDate,
      @NonNull TextView tvTransactionType) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.llayBranch = llayBranch;
    this.llayFromDate = llayFromDate;
    this.llayToDate = llayToDate;
    this.llayTransactionType = llayTransactionType;
    this.tvBranch = tvBranch;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
    this.tvTransactionType = tvTransactionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockTransactionListFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockTransactionListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so it returns the layout's own root, not parent; bind's
    // LinearLayout cast depends on that, and attachment to parent happens separately below.
    View root = inflater.inflate(R.layout.activity_stock_transaction_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockTransactionListFilterBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order: the button first, then the containers, then the TextViews. The
    // first null breaks out with id naming it, so if both llayToDate and tvToDate were missing,
    // the message would name R.id.llayToDate.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.llayBranch;
      LinearLayout llayBranch = rootView.findViewById(id);
      if (llayBranch == null) {
        break missingId;
      }

      id = R.id.llayFromDate;
      LinearLayout llayFromDate = rootView.findViewById(id);
      if (llayFromDate == null) {
        break missingId;
      }

      id = R.id.llayToDate;
      LinearLayout llayToDate = rootView.findViewById(id);
      if (llayToDate == null) {
        break missingId;
      }

      id = R.id.llayTransactionType;
      LinearLayout llayTransactionType = rootView.findViewById(id);
      if (llayTransactionType == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = rootView.findViewById(id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tvFromDate;
      TextView tvFromDate = rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvToDate;
      TextView tvToDate = rootView.findViewById(id);
      if (tvToDate == null) {
        break missingId;
      }

      id = R.id.tvTransactionType;
      TextView tvTransactionType = rootView.findViewById(id);
      if (tvTransactionType == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new ActivityStockTransactionListFilterBinding((LinearLayout) rootView, btnApply,
          llayBranch, llayFromDate, llayToDate, llayTransactionType, tvBranch, tvFromDate, tvToDate,
          tvTransactionType);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // exact view ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
