/*
 * Binds the receipt screen, a FrameLayout holding three floating buttons for mail, print and SMS.
 * inflate creates the layout from its resource and passes it to bind. bind finds the buttons by id
 * in the order mail, print, SMS and throws NullPointerException naming the first one missing. It
 * builds the binding only when all three are found.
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

public final class ActivityReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabMail;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabSms;

  /**
   * Private; bind calls it only after all three buttons are found.
   */
  private ActivityReceiptBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabMail, @NonNull FloatingActionButton fabPrint,
      @NonNull FloatingActionButton fabSms) {
    this.rootView = rootView;
    this.fabMail = fabMail;
    this.fabPrint = fabPrint;
    this.fabSms = fabSms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachToParent true the root is added through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptBinding bind(@NonNull View rootView) {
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

      id = R.id.fabSms;
      FloatingActionButton fabSms = rootView.findViewById(id);
      if (fabSms == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityReceiptBinding((FrameLayout) rootView, fabMail, fabPrint, fabSms);
    }
    // id still holds the id of the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
