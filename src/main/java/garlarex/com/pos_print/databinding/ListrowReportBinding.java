/*
 * Binds the listrow_report layout: a LinearLayout root that contains a second LinearLayout and
 * three TextViews. inflate builds that tree and hands it to bind. bind finds the four children in
 * a fixed order and throws NullPointerException naming the first missing id; otherwise it
 * constructs the binding with every field set once and never null.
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

public final class ListrowReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a separate field from rootView, though both are LinearLayouts. Because findViewById
   * also tests the view it is called on, this field is the root itself if the root carries
   * R.id.llayReport.
   */
  @NonNull
  public final LinearLayout llayReport;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTotal;

  private ListrowReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llayReport,
      @NonNull TextView tvName, @NonNull TextView tvQty, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.llayReport = llayReport;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_report, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the row is added only after inflation
      // so that bind receives the row itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowReportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.llayReport;
      LinearLayout llayReport = rootView.findViewById(id);
      if (llayReport == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout even though llayReport already is one;
      // the two requirements are checked independently.
      return new ListrowReportBinding((LinearLayout) rootView, llayReport, tvName, tvQty, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
