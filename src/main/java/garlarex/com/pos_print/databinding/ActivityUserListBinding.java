/*
 * Holds typed references to a layout's root FrameLayout and its single FloatingActionButton.
 * Either inflate overload builds the layout and hands its root to bind. bind looks the button up
 * by id and builds the holder, or throws a NullPointerException naming the id it could not find.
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

public final class ActivityUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddUser;

  private ActivityUserListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddUser) {
    this.rootView = rootView;
    this.fabAddUser = fabAddUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself, which bind
    // needs; attaching here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.activity_user_list, parent, false);
    // Passing true requires a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fabAddUser;
      FloatingActionButton fabAddUser = rootView.findViewById(id);
      if (fabAddUser == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ActivityUserListBinding((FrameLayout) rootView, fabAddUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
