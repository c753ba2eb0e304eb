/*
 * Holds a reference to the toolbar inside the toolbar layout, with the root LinearLayout returned
 * by getRoot. The inflate overloads inflate detached, optionally attach to a parent, then call
 * bind, which looks up a single child.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching, when requested, is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The toolbar id comes from the com.tamil.basicutils R class rather than this module's R, so
    // the layout must use that library's toolbar id.
    Toolbar toolbar = rootView.findViewById(com.tamil.basicutils.R.id.toolbar);
    if (toolbar == null) {
      // Only one child is required, so the labelled-block form is not needed and the id is named
      // directly in the message.
      String missingId = rootView.getResources().getResourceName(com.tamil.basicutils.R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, which the layout's root element must be.
    return new LayoutToolbarBinding((LinearLayout) rootView, toolbar);
  }
}
