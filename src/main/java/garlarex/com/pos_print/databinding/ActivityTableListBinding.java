/*
 * View binding for the table list screen: it inflates activity_table_list, finds the add-table
 * button by id and keeps it with the root. There are no variables and no change tracking. bind
 * either returns a complete binding or throws.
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

public final class ActivityTableListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddTable;

  private ActivityTableListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddTable) {
    this.rootView = rootView;
    this.fabAddTable = fabAddTable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches through addView below. If attachToParent is true with
    // a null parent, that addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_table_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTableListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block returns from inside when the view is found. If the lookup misses, break
    // falls through to the error path with id still set.
    missingId: {
      id = R.id.fab_add_table;
      FloatingActionButton fabAddTable = rootView.findViewById(id);
      if (fabAddTable == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout, otherwise it throws
      // ClassCastException.
      return new ActivityTableListBinding((FrameLayout) rootView, fabAddTable);
    }
    // Puts the resource name of the missing id into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
