/*
 * Holds direct references to the FrameLayout root of activity_floor_list and its fabAddFloor
 * FloatingActionButton. An instance is obtained either by inflating the layout or by binding a
 * view that is already inflated, and binding throws at once if the button is absent.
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

public final class ActivityFloorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddFloor;

  private ActivityFloorListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddFloor) {
    this.rootView = rootView;
    this.fabAddFloor = fabAddFloor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloorListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand when asked. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_floor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabAddFloor;
      FloatingActionButton fabAddFloor = rootView.findViewById(id);
      if (fabAddFloor == null) {
        break missingId;
      }

      return new ActivityFloorListBinding((FrameLayout) rootView, fabAddFloor);
    }
    // The labeled block is left only when a view is missing, so id still names that view when the
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
