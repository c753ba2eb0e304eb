/*
 * Binds the activity_expense_add_update layout, whose root must be a FrameLayout, to a holder with
 * a single required child, fabAdd. Both inflate methods inflate without attaching, add the root to
 * the parent if asked, and then pass it to bind. bind looks up fabAdd and throws a
 * NullPointerException naming the id when it is absent.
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

public final class ActivityExpenseAddUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  private ActivityExpenseAddUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAdd) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done by addView below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_expense_add_update, parent, false);
    // A null parent with attachToParent set to true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseAddUpdateBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Leaving the block by break means the lookup failed, and id still holds the id of the missing
    // view.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      return new ActivityExpenseAddUpdateBinding((FrameLayout) rootView, fabAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
