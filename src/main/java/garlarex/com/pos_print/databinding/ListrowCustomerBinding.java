/*
 * Wraps the views of the listrow_customer layout and exposes the TextViews tvCustomerMobile and
 * tvCustomerName as fields. Callers inflate the layout, optionally adding it to a parent, or hand
 * an inflated view to bind. bind finds both children by id, and if either is absent it throws with
 * that id's resource name.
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

public final class ListrowCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomerMobile;

  @NonNull
  public final TextView tvCustomerName;

  private ListrowCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomerMobile, @NonNull TextView tvCustomerName) {
    this.rootView = rootView;
    this.tvCustomerMobile = tvCustomerMobile;
    this.tvCustomerName = tvCustomerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_customer, parent, false);
    // attachToParent true means parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowCustomerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // tvCustomerMobile is checked first, so when both views are absent the exception names
    // tvCustomerMobile.
    missingId: {
      id = R.id.tvCustomerMobile;
      TextView tvCustomerMobile = rootView.findViewById(id);
      if (tvCustomerMobile == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ListrowCustomerBinding((LinearLayout) rootView, tvCustomerMobile, tvCustomerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
