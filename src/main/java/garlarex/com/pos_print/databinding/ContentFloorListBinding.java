/*
 * Holds typed references to the floor list layout: a RecyclerView, a SwipeRefreshLayout and an
 * empty-state TextView, under a LinearLayout root. Both inflate overloads inflate the layout and
 * hand it to bind. bind finds each view by id in order and throws a NullPointerException naming
 * the first missing id, or returns the filled holder.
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

public final class ContentFloorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvFloors;

  @NonNull
  public final SwipeRefreshLayout slayFloor;

  @NonNull
  public final TextView tvEmptyView;

  private ContentFloorListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvFloors, @NonNull SwipeRefreshLayout slayFloor,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvFloors = rcvFloors;
    this.slayFloor = slayFloor;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFloorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFloorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout parameters; it is
    // added only if attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.content_floor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFloorListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared error path while id still holds the id that
    // failed, so the exception names exactly that view.
    missingId: {
      id = R.id.rcv_floors;
      RecyclerView rcvFloors = rootView.findViewById(id);
      if (rcvFloors == null) {
        break missingId;
      }

      id = R.id.slay_floor;
      SwipeRefreshLayout slayFloor = rootView.findViewById(id);
      if (slayFloor == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ContentFloorListBinding((LinearLayout) rootView, rcvFloors, slayFloor,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
