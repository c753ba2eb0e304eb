/*
 * View binding for the tax list screen: it inflates activity_tax_list, finds the add-tax button by
 * id and keeps it with the root. It holds no variables. bind returns a complete binding or throws.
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

public final class ActivityTaxListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddTax;

  private ActivityTaxListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddTax) {
    this.rootView = rootView;
    this.fabAddTax = fabAddTax;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView below. A null parent with attachToParent true
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_tax_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaxListBinding bind(@NonNull View rootView) {
    int id;
    // The found view returns from inside the labeled block. A miss breaks out to the error path
    // with id still holding the id that was looked up.
    missingId: {
      id = R.id.fab_add_tax;
      FloatingActionButton fabAddTax = rootView.findViewById(id);
      if (fabAddTax == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ActivityTaxListBinding((FrameLayout) rootView, fabAddTax);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
