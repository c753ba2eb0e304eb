/*
 * Inflates the sale order details layout, whose FrameLayout root holds three floating action
 * buttons, and binds them by id. inflate and bind take the same path: every button must be found,
 * or bind throws with the missing id's resource name.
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

public final class ActivitySaleOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabRestore;

  @NonNull
  public final FloatingActionButton fabVoid;

  private ActivitySaleOrderDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabPrint, @NonNull FloatingActionButton fabRestore,
      @NonNull FloatingActionButton fabVoid) {
    this.rootView = rootView;
    this.fabPrint = fabPrint;
    this.fabRestore = fabRestore;
    this.fabVoid = fabVoid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the optional addView below is the only place it joins
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sale_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleOrderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If fabRestore is missing, the block exits with id set to R.id.fabRestore, and fabVoid is
    // never looked up.
    missingId: {
      id = R.id.fabPrint;
      FloatingActionButton fabPrint = rootView.findViewById(id);
      if (fabPrint == null) {
        break missingId;
      }

      id = R.id.fabRestore;
      FloatingActionButton fabRestore = rootView.findViewById(id);
      if (fabRestore == null) {
        break missingId;
      }

      id = R.id.fabVoid;
      FloatingActionButton fabVoid = rootView.findViewById(id);
      if (fabVoid == null) {
        break missingId;
      }

      // Casting the root to FrameLayout requires the layout's root element to be that type.
      return new ActivitySaleOrderDetailsBinding((FrameLayout) rootView, fabPrint, fabRestore,
          fabVoid);
    }
    // This turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
