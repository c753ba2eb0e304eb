/*
 * Gives typed access to the products list screen, whose FrameLayout root holds an add-product
 * floating button. inflate creates the layout, and bind checks that the button exists before
 * building the binding. If the button is absent, bind throws NullPointerException with the id's
 * resource name.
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

public final class ActivityProductsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddProduct;

  private ActivityProductsListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddProduct) {
    this.rootView = rootView;
    this.fabAddProduct = fabAddProduct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The view is added to parent only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_products_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fabAddProduct;
      FloatingActionButton fabAddProduct = rootView.findViewById(id);
      if (fabAddProduct == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityProductsListBinding((FrameLayout) rootView, fabAddProduct);
    }
    // id still holds the button's id, so the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
