/*
 * Wraps the printer list screen's root frame and its add-printer button for typed access. Both
 * inflate overloads create the layout without letting the inflater attach it and add it to the
 * parent themselves when asked. They then pass the root to bind, which finds the button by id.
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

public final class ActivityPrinterListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddPrinter;

  private ActivityPrinterListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddPrinter) {
    this.rootView = rootView;
    this.fabAddPrinter = fabAddPrinter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the parent is left untouched; a null parent with attachToParent
    // set to true throws at addView.
    View root = inflater.inflate(R.layout.activity_printer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterListBinding bind(@NonNull View rootView) {
    FloatingActionButton fabAddPrinter = rootView.findViewById(R.id.fabAddPrinter);
    // A missing button is treated as an error, and the thrown NullPointerException carries the
    // resource name of fabAddPrinter.
    if (fabAddPrinter == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fabAddPrinter);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes that the root of the layout is a FrameLayout.
    return new ActivityPrinterListBinding((FrameLayout) rootView, fabAddPrinter);
  }
}
