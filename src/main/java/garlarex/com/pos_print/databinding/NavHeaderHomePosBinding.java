/*
 * Binds the navigation header: a LinearLayout root holding an ImageView and a name TextView. Each
 * inflate method inflates the header layout and then calls bind, and bind can also wrap a header
 * view that was inflated elsewhere. bind returns a binding only when both children are present,
 * and otherwise throws naming the missing one.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class NavHeaderHomePosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvName;

  private NavHeaderHomePosBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomePosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the header root gets layout parameters only when a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomePosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the header itself; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.nav_header_home_pos, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomePosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView is checked before tvName, so a header missing both reports imageView.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the header root to be a LinearLayout, or it throws ClassCastException.
      return new NavHeaderHomePosBinding((LinearLayout) rootView, imageView, tvName);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
