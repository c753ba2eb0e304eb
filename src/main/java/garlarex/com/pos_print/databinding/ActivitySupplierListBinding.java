/*
 * Gives typed access to the supplier list layout, a FrameLayout root with a FloatingActionButton
 * for adding a supplier. Both inflate overloads end in bind, which looks the button up by ID. It
 * then either builds the binding or throws, naming the missing ID.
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

public final class ActivitySupplierListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddSupplier;

  private ActivitySupplierListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddSupplier) {
    this.rootView = rootView;
    this.fabAddSupplier = fabAddSupplier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupplierListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, which bind casts to
    // FrameLayout; attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.activity_supplier_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplierListBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, report its ID.
    int id;
    // If the button lookup returns null, the block exits with id still holding
    // R.id.fabAddSupplier, and the exception message then names it.
    missingId: {
      id = R.id.fabAddSupplier;
      FloatingActionButton fabAddSupplier = rootView.findViewById(id);
      if (fabAddSupplier == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivitySupplierListBinding((FrameLayout) rootView, fabAddSupplier);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing button ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
