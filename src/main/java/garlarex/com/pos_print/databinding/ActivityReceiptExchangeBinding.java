/*
 * Binds the exchange receipt screen, whose FrameLayout root holds mail and print floating buttons
 * and, unlike the receipt screen above, no SMS button. inflate always goes through bind. bind
 * looks up both buttons by id and throws NullPointerException naming the first one not found.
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

public final class ActivityReceiptExchangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabMail;

  @NonNull
  public final FloatingActionButton fabPrint;

  /**
   * Private; reached only from bind once both buttons exist.
   */
  private ActivityReceiptExchangeBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabMail, @NonNull FloatingActionButton fabPrint) {
    this.rootView = rootView;
    this.fabMail = fabMail;
    this.fabPrint = fabPrint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached. When attachToParent is true the root is added afterwards, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.activity_receipt_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptExchangeBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fabMail;
      FloatingActionButton fabMail = rootView.findViewById(id);
      if (fabMail == null) {
        break missingId;
      }

      id = R.id.fabPrint;
      FloatingActionButton fabPrint = rootView.findViewById(id);
      if (fabPrint == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a FrameLayout or this cast
      // throws.
      return new ActivityReceiptExchangeBinding((FrameLayout) rootView, fabMail, fabPrint);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
