/*
 * Holds direct references to the views of the product-wise report screen: a swipe-refresh layout,
 * a recycler view, an empty-view text and text views for branch, date and totals. inflate builds
 * the layout from its resource and passes it to bind. bind looks up every view by id and either
 * returns a complete binding or throws, so it never produces a partial result. getRoot returns the
 * top-level LinearLayout.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityProductWiseReportBinding implements ViewBinding {
  /**
   * Private; it is exposed only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvReport;

  @NonNull
  public final SwipeRefreshLayout slayReport;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvNetProfit;

  @NonNull
  public final TextView tvTotalDiscount;

  @NonNull
  public final TextView tvTotalProfit;

  @NonNull
  public final TextView tvTotalSale;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityProductWiseReportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvReport, @NonNull SwipeRefreshLayout slayReport,
      @NonNull TextView tvBranch, @NonNull TextView tvDate, @NonNull TextView tvEmptyView,
      @NonNull TextView tvNetProfit, @NonNull TextView tvTotalDiscount,
      @NonNull TextView tvTotalProfit, @NonNull TextView tvTotalSale) {
    this.rootView = rootView;
    this.rcvReport = rcvReport;
    this.slayReport = slayReport;
    this.tvBranch = tvBranch;
    this.tvDate = tvDate;
    this.tvEmptyView = tvEmptyView;
    this.tvNetProfit = tvNetProfit;
    this.tvTotalDiscount = tvTotalDiscount;
    this.tvTotalProfit = tvTotalProfit;
    this.tvTotalSale = tvTotalSale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductWiseReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductWiseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation and adds the view afterwards when asked. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_product_wise_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductWiseReportBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, and only a full run reaches the return.
    missingId: {
      id = R.id.rcvReport;
      RecyclerView rcvReport = rootView.findViewById(id);
      if (rcvReport == null) {
        break missingId;
      }

      id = R.id.slayReport;
      SwipeRefreshLayout slayReport = rootView.findViewById(id);
      if (slayReport == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = rootView.findViewById(id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvNetProfit;
      TextView tvNetProfit = rootView.findViewById(id);
      if (tvNetProfit == null) {
        break missingId;
      }

      id = R.id.tvTotalDiscount;
      TextView tvTotalDiscount = rootView.findViewById(id);
      if (tvTotalDiscount == null) {
        break missingId;
      }

      id = R.id.tvTotalProfit;
      TextView tvTotalProfit = rootView.findViewById(id);
      if (tvTotalProfit == null) {
        break missingId;
      }

      id = R.id.tvTotalSale;
      TextView tvTotalSale = rootView.findViewById(id);
      if (tvTotalSale == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityProductWiseReportBinding((LinearLayout) rootView, rcvReport, slayReport,
          tvBranch, tvDate, tvEmptyView, tvNetProfit, tvTotalDiscount, tvTotalProfit, tvTotalSale);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message,
    // ending in id/tvDate when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of leaving null in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
