/*
 * Wraps the content_printer_list layout: a LinearLayout root holding a RecyclerView of printers, a
 * SwipeRefreshLayout and an empty-state TextView, each kept in a final field. inflate creates the
 * tree and passes the root to bind. bind checks each child by id and throws a NullPointerException
 * naming the first one absent.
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

public final class ContentPrinterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvPrinters;

  @NonNull
  public final SwipeRefreshLayout slayPrinter;

  @NonNull
  public final TextView tvEmptyView;

  private ContentPrinterListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvPrinters, @NonNull SwipeRefreshLayout slayPrinter,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvPrinters = rcvPrinters;
    this.slayPrinter = slayPrinter;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPrinterListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPrinterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root instead of the parent. The parent, when
    // given, still shapes the layout params, and addView handles attaching.
    View root = inflater.inflate(R.layout.content_printer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPrinterListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any null lookup jump to the error with id set to the missing view.
    // The order is rcvPrinters, then slayPrinter, then tvEmptyView, so a layout lacking two of
    // them reports the earlier one.
    missingId: {
      id = R.id.rcvPrinters;
      RecyclerView rcvPrinters = rootView.findViewById(id);
      if (rcvPrinters == null) {
        break missingId;
      }

      id = R.id.slayPrinter;
      SwipeRefreshLayout slayPrinter = rootView.findViewById(id);
      if (slayPrinter == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new ContentPrinterListBinding((LinearLayout) rootView, rcvPrinters, slayPrinter,
          tvEmptyView);
    }
    // The numeric id is turned into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
