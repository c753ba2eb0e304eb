/*
 * Keeps direct references to the RecyclerView, SwipeRefreshLayout and tvEmptyView label of the
 * content_user_list layout. Both inflate methods create the view tree and pass it to bind, which
 * looks up each required child and builds the holder only when all three are present.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ContentUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvUsers;

  @NonNull
  public final SwipeRefreshLayout slayUser;

  @NonNull
  public final TextView tvEmptyView;

  private ContentUserListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvUsers, @NonNull SwipeRefreshLayout slayUser,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvUsers = rcvUsers;
    this.slayUser = slayUser;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so layout params come from it; the view is added below
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.content_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUserListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id still naming that view, so the later lookups and the
    // constructor are skipped.
    missingId: {
      id = R.id.rcvUsers;
      RecyclerView rcvUsers = rootView.findViewById(id);
      if (rcvUsers == null) {
        break missingId;
      }

      id = R.id.slayUser;
      SwipeRefreshLayout slayUser = rootView.findViewById(id);
      if (slayUser == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // lookups pass.
      return new ContentUserListBinding((LinearLayout) rootView, rcvUsers, slayUser, tvEmptyView);
    }
    // If only slayUser is absent, id holds R.id.slayUser and the message ends with its name in
    // package:id/slayUser form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
