/*
 * Binds the activity_stock_list layout, whose FrameLayout root holds the two floating action
 * buttons fabAddStock and fabStockTrans. inflate creates the tree, optionally adds it to a parent,
 * and passes it to bind. bind looks both buttons up by id and throws a NullPointerException
 * carrying the resource name of the first one absent.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;

public final class ActivityStockListBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and getRoot returns that narrower type rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddStock;

  @NonNull
  public final FloatingActionButton fabStockTrans;

  private ActivityStockListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddStock, @NonNull FloatingActionButton fabStockTrans) {
    this.rootView = rootView;
    this.fabAddStock = fabAddStock;
    this.fabStockTrans = fabStockTrans;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with attachment done separately, so bind receives the layout's own root
    // rather than the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.fabAddStock;
      FloatingActionButton fabAddStock = rootView.findViewById(id);
      if (fabAddStock == null) {
        break missingId;
      }

      id = R.id.fabStockTrans;
      FloatingActionButton fabStockTrans = rootView.findViewById(id);
      if (fabStockTrans == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown here.
      return new ActivityStockListBinding((FrameLayout) rootView, fabAddStock, fabStockTrans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
