/*
 * Inflates the report list layout and holds its three icon views and three row containers, looking
 * each one up by id in bind. Both inflate overloads route through bind, so a binding exists only
 * when all six views were found; otherwise a NullPointerException names the first missing id.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityReportListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCashierWise;

  @NonNull
  public final ImageView ivCategoryWise;

  @NonNull
  public final ImageView ivProdcutWise;

  @NonNull
  public final LinearLayout llayCashierWise;

  @NonNull
  public final LinearLayout llayCategoryWise;

  @NonNull
  public final LinearLayout llayProdcutWise;

  private ActivityReportListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCashierWise, @NonNull ImageView ivCategoryWise,
      @NonNull ImageView ivProdcutWise, @NonNull LinearLayout llayCashierWise,
      @NonNull LinearLayout llayCategoryWise, @NonNull LinearLayout llayProdcutWise) {
    this.rootView = rootView;
    this.ivCashierWise = ivCashierWise;
    this.ivCategoryWise = ivCategoryWise;
    this.ivProdcutWise = ivProdcutWise;
    this.llayCashierWise = llayCashierWise;
    this.llayCategoryWise = llayCategoryWise;
    this.llayProdcutWise = llayProdcutWise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the view is added separately below, and a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing id is
    // reported even if several views are absent.
    missingId: {
      id = R.id.ivCashierWise;
      ImageView ivCashierWise = rootView.findViewById(id);
      if (ivCashierWise == null) {
        break missingId;
      }

      id = R.id.ivCategoryWise;
      ImageView ivCategoryWise = rootView.findViewById(id);
      if (ivCategoryWise == null) {
        break missingId;
      }

      id = R.id.ivProdcutWise;
      ImageView ivProdcutWise = rootView.findViewById(id);
      if (ivProdcutWise == null) {
        break missingId;
      }

      id = R.id.llayCashierWise;
      LinearLayout llayCashierWise = rootView.findViewById(id);
      if (llayCashierWise == null) {
        break missingId;
      }

      id = R.id.llayCategoryWise;
      LinearLayout llayCategoryWise = rootView.findViewById(id);
      if (llayCategoryWise == null) {
        break missingId;
      }

      id = R.id.llayProdcutWise;
      LinearLayout llayProdcutWise = rootView.findViewById(id);
      if (llayProdcutWise == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout for this cast to succeed.
      return new ActivityReportListBinding((LinearLayout) rootView, ivCashierWise, ivCategoryWise,
          ivProdcutWise, llayCashierWise, llayCategoryWise, llayProdcutWise);
    }
    // The exception message is built from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
