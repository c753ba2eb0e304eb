/*
 * Inflates the report filter layout and exposes its apply button, three row containers and three
 * text views as final fields, checking that every one of them exists. Callers use inflate, or bind
 * on a view that is already inflated; both end in bind, which either returns a complete binding or
 * throws.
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

public final class ActivityReportFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final LinearLayout llayBranch;

  @NonNull
  public final LinearLayout llayFromDate;

  @NonNull
  public final LinearLayout llayToDate;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvToDate;

  private ActivityReportFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull LinearLayout llayBranch, @NonNull LinearLayout llayFromDate,
      @NonNull LinearLayout llayToDate, @NonNull TextView tvBranch, @NonNull TextView tvFromDate,
      @NonNull TextView tvToDate) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.llayBranch = llayBranch;
    this.llayFromDate = llayFromDate;
    this.llayToDate = llayToDate;
    this.tvBranch = tvBranch;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and adds the view by hand afterwards, so the parent's layout
    // params are still applied while attaching stays under this method's control. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the
    // view that was not found; for example, if tvBranch is missing, the exception names that id's
    // resource.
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

      // The root itself is cast to LinearLayout, so a layout whose root is another type fails here
      // with a ClassCastException.
      return new ActivityReportFilterBinding((LinearLayout) rootView, btnApply, llayBranch,
          llayFromDate, llayToDate, tvBranch, tvFromDate, tvToDate);
    }
    // getResourceName gives the full package:type/entry name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
