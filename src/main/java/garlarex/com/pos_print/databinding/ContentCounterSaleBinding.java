/*
 * Holds typed references to the content_counter_sale layout: a LinearLayout root with two
 * FrameLayouts, containerGrid and containerPad. inflate builds the layout and hands its root to
 * bind. bind finds both children by id and throws, naming the first one that is absent.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ContentCounterSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerGrid;

  @NonNull
  public final FrameLayout containerPad;

  private ContentCounterSaleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerGrid, @NonNull FrameLayout containerPad) {
    this.rootView = rootView;
    this.containerGrid = containerGrid;
    this.containerPad = containerPad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCounterSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCounterSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters without adding
    // the view. addView then attaches it, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_counter_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCounterSaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Either failed lookup breaks to the throw below. Only when both are found is the root, which
    // must be a LinearLayout, cast and wrapped.
    missingId: {
      id = R.id.container_grid;
      FrameLayout containerGrid = rootView.findViewById(id);
      if (containerGrid == null) {
        break missingId;
      }

      id = R.id.container_pad;
      FrameLayout containerPad = rootView.findViewById(id);
      if (containerPad == null) {
        break missingId;
      }

      return new ContentCounterSaleBinding((LinearLayout) rootView, containerGrid, containerPad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
