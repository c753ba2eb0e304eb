/*
 * Inflates the sale order list filter layout and exposes its apply button, a checkbox, six row
 * containers and five text views. bind looks up all thirteen views in a fixed order and returns a
 * binding only if every one is present; the first missing view ends the search, and its resource
 * name goes into a NullPointerException.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivitySaleOrderListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final CheckBox cbActiveOrders;

  @NonNull
  public final LinearLayout llayActiveOrders;

  @NonNull
  public final LinearLayout llayBranch;

  @NonNull
  public final LinearLayout llayDate;

  @NonNull
  public final LinearLayout llayOrderStatus;

  @NonNull
  public final LinearLayout llayOrderType;

  @NonNull
  public final LinearLayout llayUser;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvUser;

  /**
   * Only bind calls this constructor, after checking that none of the thirteen views is null.
   */
  private ActivitySaleOrderListFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApply, @NonNull CheckBox cbActiveOrders,
      @NonNull LinearLayout llayActiveOrders, @NonNull LinearLayout llayBranch,
      @NonNull LinearLayout llayDate, @NonNull LinearLayout llayOrderStatus,
      @NonNull LinearLayout llayOrderType, @NonNull LinearLayout llayUser,
      @NonNull TextView tvBranch, @NonNull TextView tvDate, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderType, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.cbActiveOrders = cbActiveOrders;
    this.llayActiveOrders = llayActiveOrders;
    this.llayBranch = llayBranch;
    this.llayDate = llayDate;
    this.llayOrderStatus = llayOrderStatus;
    this.llayOrderType = llayOrderType;
    this.llayUser = llayUser;
    this.tvBranch = tvBranch;
    this.tvDate = tvDate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderType = tvOrderType;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleOrderListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleOrderListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; a null parent combined with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sale_order_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same checks apply to a freshly inflated view.
    return bind(root);
  }

  @NonNull
  public static ActivitySaleOrderListFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the view that was
    // not found; for example, a layout without llayDate stops at the fifth lookup with id equal to
    // R.id.llayDate.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cbActiveOrders;
      // A view with this id that is not a CheckBox throws a ClassCastException here instead of
      // breaking out.
      CheckBox cbActiveOrders = rootView.findViewById(id);
      if (cbActiveOrders == null) {
        break missingId;
      }

      id = R.id.llayActiveOrders;
      LinearLayout llayActiveOrders = rootView.findViewById(id);
      if (llayActiveOrders == null) {
        break missingId;
      }

      id = R.id.llayBranch;
      LinearLayout llayBranch = rootView.findViewById(id);
      if (llayBranch == null) {
        break missingId;
      }

      id = R.id.llayDate;
      LinearLayout llayDate = rootView.findViewById(id);
      if (llayDate == null) {
        break missingId;
      }

      id = R.id.llayOrderStatus;
      LinearLayout llayOrderStatus = rootView.findViewById(id);
      if (llayOrderStatus == null) {
        break missingId;
      }

      id = R.id.llayOrderType;
      LinearLayout llayOrderType = rootView.findViewById(id);
      if (llayOrderType == null) {
        break missingId;
      }

      id = R.id.llayUser;
      LinearLayout llayUser = rootView.findViewById(id);
      if (llayUser == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = rootView.findViewById(id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderType;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the thirteen views found above are passed in the
      // constructor's order.
      return new ActivitySaleOrderListFilterBinding((LinearLayout) rootView, btnApply,
          cbActiveOrders, llayActiveOrders, llayBranch, llayDate, llayOrderStatus, llayOrderType,
          llayUser, tvBranch, tvDate, tvOrderStatus, tvOrderType, tvUser);
    }
    // getResourceName turns the failing id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
