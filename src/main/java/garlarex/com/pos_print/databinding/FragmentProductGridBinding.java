/*
 * Binds the fragment_product_grid layout, whose one required child is the rcvProduct list under a
 * FrameLayout root. Inflate creates the tree and bind checks for the list before building the
 * holder.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class FragmentProductGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvProduct;

  private FragmentProductGridBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvProduct) {
    this.rootView = rootView;
    this.rcvProduct = rcvProduct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout's root, which bind casts; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_product_grid, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, the only name the exception can report is rcvProduct.
    missingId: {
      id = R.id.rcvProduct;
      RecyclerView rcvProduct = rootView.findViewById(id);
      if (rcvProduct == null) {
        break missingId;
      }

      // Even with the list present, a root that is not a FrameLayout throws ClassCastException
      // here.
      return new FragmentProductGridBinding((FrameLayout) rootView, rcvProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
