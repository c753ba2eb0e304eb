/*
 * Holds the views of the fragment_expense_list layout: a select-date ImageButton, the date-range
 * and total labels, the expense list with its SwipeRefreshLayout, and tvEmptyView. Callers get an
 * instance from inflate or bind; bind checks all six ids in turn and stops at the first absent
 * one.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

/**
 * Only stores references; it sets no text, listeners or adapters on the views.
 */
public final class FragmentExpenseListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton ibtnSelectDate;

  @NonNull
  public final RecyclerView rcvExpense;

  @NonNull
  public final SwipeRefreshLayout slayExpenses;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvTotalExpense;

  private FragmentExpenseListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ibtnSelectDate, @NonNull RecyclerView rcvExpense,
      @NonNull SwipeRefreshLayout slayExpenses, @NonNull TextView tvDateRange,
      @NonNull TextView tvEmptyView, @NonNull TextView tvTotalExpense) {
    this.rootView = rootView;
    this.ibtnSelectDate = ibtnSelectDate;
    this.rcvExpense = rcvExpense;
    this.slayExpenses = slayExpenses;
    this.tvDateRange = tvDateRange;
    this.tvEmptyView = tvEmptyView;
    this.tvTotalExpense = tvTotalExpense;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_expense_list, parent, false);
    if (attachToParent) {
      // Runs after inflation, so the root is fully built before it enters parent; a null parent
      // with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpenseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is ibtnSelectDate, rcvExpense, slayExpenses, then the three labels, and the first
    // null decides the reported name.
    missingId: {
      id = R.id.ibtnSelectDate;
      ImageButton ibtnSelectDate = rootView.findViewById(id);
      if (ibtnSelectDate == null) {
        break missingId;
      }

      id = R.id.rcvExpense;
      RecyclerView rcvExpense = rootView.findViewById(id);
      if (rcvExpense == null) {
        break missingId;
      }

      id = R.id.slayExpenses;
      SwipeRefreshLayout slayExpenses = rootView.findViewById(id);
      if (slayExpenses == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = rootView.findViewById(id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // Last lookup; getting past it means all six views exist in the tree.
      id = R.id.tvTotalExpense;
      TextView tvTotalExpense = rootView.findViewById(id);
      if (tvTotalExpense == null) {
        break missingId;
      }

      // Every argument has passed its null check by now, matching the NonNull markers on the
      // fields.
      return new FragmentExpenseListBinding((FrameLayout) rootView, ibtnSelectDate, rcvExpense,
          slayExpenses, tvDateRange, tvEmptyView, tvTotalExpense);
    }
    // Converts the numeric id of the failed lookup into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
