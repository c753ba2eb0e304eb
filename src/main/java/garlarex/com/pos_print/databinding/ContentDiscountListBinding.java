/*
 * Holds typed references to the discount list layout: a RecyclerView, a SwipeRefreshLayout and an
 * empty-state TextView, under a LinearLayout root. Both inflate overloads inflate the layout and
 * pass the result to bind. bind looks up each required view by id and either builds the holder or
 * throws a NullPointerException naming the first id it could not find.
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

public final class ContentDiscountListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvDiscount;

  @NonNull
  public final SwipeRefreshLayout slayDiscount;

  @NonNull
  public final TextView tvEmptyView;

  private ContentDiscountListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvDiscount, @NonNull SwipeRefreshLayout slayDiscount,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.rcvDiscount = rcvDiscount;
    this.slayDiscount = slayDiscount;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDiscountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDiscountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it supplies layout parameters; the view is
    // added afterwards only when attachToParent is true, and then a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_discount_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDiscountListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id always holds the id
    // being checked, so the message names the view that was missing.
    missingId: {
      id = R.id.rcv_discount;
      RecyclerView rcvDiscount = rootView.findViewById(id);
      if (rcvDiscount == null) {
        break missingId;
      }

      id = R.id.slay_discount;
      SwipeRefreshLayout slayDiscount = rootView.findViewById(id);
      if (slayDiscount == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other view type throws
      // ClassCastException.
      return new ContentDiscountListBinding((LinearLayout) rootView, rcvDiscount, slayDiscount,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
