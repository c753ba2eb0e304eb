/*
 * View binding for the close-sale layout, holding a FrameLayout root, a floating action button and
 * a swipe-to-refresh container. inflate builds the tree detached, attaches it to the parent only
 * when asked, and passes it to bind. bind finds both views by id and throws, naming the id, if
 * either one is missing.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;

public final class ActivityCloseSaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabCloseSale;

  @NonNull
  public final SwipeRefreshLayout slayPreCloseSale;

  private ActivityCloseSaleBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabCloseSale,
      @NonNull SwipeRefreshLayout slayPreCloseSale) {
    this.rootView = rootView;
    this.fabCloseSale = fabCloseSale;
    this.slayPreCloseSale = slayPreCloseSale;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached result; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the layout's own root as the result; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_close_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseSaleBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked first, so when both views are missing the message names fabCloseSale.
    missingId: {
      id = R.id.fabCloseSale;
      FloatingActionButton fabCloseSale = rootView.findViewById(id);
      if (fabCloseSale == null) {
        break missingId;
      }

      id = R.id.slayPreCloseSale;
      SwipeRefreshLayout slayPreCloseSale = rootView.findViewById(id);
      if (slayPreCloseSale == null) {
        break missingId;
      }

      // The cast means bind accepts only a view whose root is a FrameLayout.
      return new ActivityCloseSaleBinding((FrameLayout) rootView, fabCloseSale, slayPreCloseSale);
    }
    // The id of the first missing view becomes a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
