/*
 * Holds typed references to the GST list screen: a frame root and an add button. inflate loads the
 * activity_gst_list layout and passes it to bind. bind finds the button by id and returns the
 * binding, or throws a NullPointerException naming the missing resource.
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

public final class ActivityGstListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGst;

  private ActivityGstListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddGst) {
    this.rootView = rootView;
    this.fabAddGst = fabAddGst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGstListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards. When attachToParent is true,
    // parent must therefore be non-null.
    View root = inflater.inflate(R.layout.activity_gst_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGstListBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the labeled block is left with id still holding that lookup's id, which
    // is used to build the error message.
    missingId: {
      id = R.id.fabAddGst;
      FloatingActionButton fabAddGst = rootView.findViewById(id);
      if (fabAddGst == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException here.
      return new ActivityGstListBinding((FrameLayout) rootView, fabAddGst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
