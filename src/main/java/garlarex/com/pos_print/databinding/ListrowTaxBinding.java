/*
 * Wraps one tax list row: a LinearLayout root with TextViews for the tax name and percent. Both
 * inflate methods inflate the row layout and then call bind, which also works on a view supplied
 * from elsewhere. bind throws naming the first missing child rather than return a partly filled
 * binding.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowTaxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaxName;

  @NonNull
  public final TextView tvTaxPercent;

  private ListrowTaxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaxName,
      @NonNull TextView tvTaxPercent) {
    this.rootView = rootView;
    this.tvTaxName = tvTaxName;
    this.tvTaxPercent = tvTaxPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root without layout parameters until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.listrow_tax, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowTaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTaxName is checked before tvTaxPercent, so if both are missing only tvTaxName is
      // reported.
      id = R.id.tvTaxName;
      TextView tvTaxName = rootView.findViewById(id);
      if (tvTaxName == null) {
        break missingId;
      }

      id = R.id.tvTaxPercent;
      TextView tvTaxPercent = rootView.findViewById(id);
      if (tvTaxPercent == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ListrowTaxBinding((LinearLayout) rootView, tvTaxName, tvTaxPercent);
    }
    // Turns the numeric id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
