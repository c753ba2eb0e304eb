/*
 * Wraps the layout_acc_expired view tree in a holder with typed references to its close button and
 * contact email text, so callers skip repeated findViewById calls. Both inflate overloads end in
 * bind, which looks each child up once and either returns a complete holder or throws. The fields
 * are final and set only in the private constructor, so a holder never exists with a missing view.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutAccExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnClose;

  @NonNull
  public final TextView tvContactEmail;

  /**
   * Reachable only through bind, which has already checked that every argument is non-null.
   */
  private LayoutAccExpiredBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnClose,
      @NonNull TextView tvContactEmail) {
    this.rootView = rootView;
    this.ibtnClose = ibtnClose;
    this.tvContactEmail = tvContactEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root with the
    // parent's layout params and return the root itself rather than parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_acc_expired, parent, false);
    // When attachToParent is true, addView is called on parent, so parent must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccExpiredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ibtnClose;
      ImageButton ibtnClose = rootView.findViewById(id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.tvContactEmail;
      TextView tvContactEmail = rootView.findViewById(id);
      if (tvContactEmail == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new LayoutAccExpiredBinding((LinearLayout) rootView, ibtnClose, tvContactEmail);
    }
    // Reached only after a break, with id still holding the failed lookup; for example, if
    // ibtnClose is present but tvContactEmail is absent, tvContactEmail is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
