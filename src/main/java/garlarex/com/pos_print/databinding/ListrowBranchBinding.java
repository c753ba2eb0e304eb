/*
 * Wraps the views of the listrow_branch layout in one object so callers reach its two TextViews,
 * tvBranchAddress and tvBranchName, as typed fields. Both inflate methods end in bind, which looks
 * up each child by id and either returns a finished binding or throws naming the first id it could
 * not find.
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

public final class ListrowBranchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBranchAddress;

  @NonNull
  public final TextView tvBranchName;

  private ListrowBranchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBranchAddress, @NonNull TextView tvBranchName) {
    this.rootView = rootView;
    this.tvBranchAddress = tvBranchAddress;
    this.tvBranchName = tvBranchName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row gets default layout params until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // kept false here and done by hand below, and only when asked for.
    View root = inflater.inflate(R.layout.listrow_branch, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowBranchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tvBranchAddress;
      TextView tvBranchAddress = rootView.findViewById(id);
      if (tvBranchAddress == null) {
        break missingId;
      }

      id = R.id.tvBranchName;
      TextView tvBranchName = rootView.findViewById(id);
      if (tvBranchName == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ListrowBranchBinding((LinearLayout) rootView, tvBranchAddress, tvBranchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
