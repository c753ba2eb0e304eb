/*
 * Gives typed access to the offer list screen's root frame and its add-offer button. inflate
 * builds the view tree without attaching it and adds it to the parent itself when asked. It then
 * lets bind look up the button by id, and bind fails at once if the button is absent.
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

public final class ActivityOfferListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddOffer;

  private ActivityOfferListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddOffer) {
    this.rootView = rootView;
    this.fabAddOffer = fabAddOffer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means bind always receives the layout's
    // own root; if attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_offer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferListBinding bind(@NonNull View rootView) {
    FloatingActionButton fabAddOffer = rootView.findViewById(R.id.fabAddOffer);
    // A missing button throws NullPointerException with the resource name in the message, instead
    // of yielding a binding with a null field.
    if (fabAddOffer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fabAddOffer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityOfferListBinding((FrameLayout) rootView, fabAddOffer);
  }
}
