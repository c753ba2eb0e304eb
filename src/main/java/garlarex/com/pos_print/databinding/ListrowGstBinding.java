/*
 * Wraps the views of the listrow_gst layout, exposing the two TextViews tvGstName and tvTotalGst.
 * Callers get an instance from inflate, which builds the tree and may attach it to a parent, or
 * from bind on a view they already have. bind requires both ids to resolve, and if one does not,
 * it throws with that id's resource name.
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

public final class ListrowGstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGstName;

  @NonNull
  public final TextView tvTotalGst;

  private ListrowGstBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGstName,
      @NonNull TextView tvTotalGst) {
    this.rootView = rootView;
    this.tvGstName = tvGstName;
    this.tvTotalGst = tvTotalGst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowGstBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowGstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout's own root, ready for
    // bind.
    View root = inflater.inflate(R.layout.listrow_gst, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowGstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // If both views are absent, tvGstName is checked first and is the one named in the exception.
    missingId: {
      id = R.id.tvGstName;
      TextView tvGstName = rootView.findViewById(id);
      if (tvGstName == null) {
        break missingId;
      }

      id = R.id.tvTotalGst;
      TextView tvTotalGst = rootView.findViewById(id);
      if (tvTotalGst == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ListrowGstBinding((LinearLayout) rootView, tvGstName, tvTotalGst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
