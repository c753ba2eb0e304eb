/*
 * Binds the fragment_counter_sale_pad layout to typed fields: a search box, a scan button, two
 * LinearLayout rows, the sale list, a tab strip and a net-amount label. Inflate creates the tree
 * and hands it to bind, which may also be called on a tree built elsewhere. An instance exists
 * only if all seven views are found and the root is a FrameLayout, so callers can use each field
 * without null checks.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tamil.basicutils.widgets.CustomTabLayout;

import garlarex.com.pos_print.R;

public final class FragmentCounterSalePadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView atvSearchProduct;

  @NonNull
  public final ImageButton ibtnBarCodeScan;

  @NonNull
  public final LinearLayout llayCheckOut;

  /**
   * Held apart from llayCheckOut and looked up under its own id, after llayCheckOut.
   */
  @NonNull
  public final LinearLayout llayCheckOut1;

  @NonNull
  public final RecyclerView rcvSalePad;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final TextView tvNetAmount;

  private FragmentCounterSalePadBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView atvSearchProduct, @NonNull ImageButton ibtnBarCodeScan,
      @NonNull LinearLayout llayCheckOut, @NonNull LinearLayout llayCheckOut1,
      @NonNull RecyclerView rcvSalePad, @NonNull CustomTabLayout tabs,
      @NonNull TextView tvNetAmount) {
    this.rootView = rootView;
    this.atvSearchProduct = atvSearchProduct;
    this.ibtnBarCodeScan = ibtnBarCodeScan;
    this.llayCheckOut = llayCheckOut;
    this.llayCheckOut1 = llayCheckOut1;
    this.rcvSalePad = rcvSalePad;
    this.tabs = tabs;
    this.tvNetAmount = tvNetAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCounterSalePadBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's own layout attributes get no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCounterSalePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; attach stays false so the call returns this
    // layout's root, which bind searches and casts, rather than parent.
    View root = inflater.inflate(R.layout.fragment_counter_sale_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCounterSalePadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several views are missing the exception names only
    // the first, for example atvSearchProduct before tabs.
    missingId: {
      id = R.id.atvSearchProduct;
      AutoCompleteTextView atvSearchProduct = rootView.findViewById(id);
      if (atvSearchProduct == null) {
        break missingId;
      }

      id = R.id.ibtnBarCodeScan;
      ImageButton ibtnBarCodeScan = rootView.findViewById(id);
      if (ibtnBarCodeScan == null) {
        break missingId;
      }

      id = R.id.llayCheckOut;
      LinearLayout llayCheckOut = rootView.findViewById(id);
      if (llayCheckOut == null) {
        break missingId;
      }

      id = R.id.llayCheckOut1;
      LinearLayout llayCheckOut1 = rootView.findViewById(id);
      if (llayCheckOut1 == null) {
        break missingId;
      }

      id = R.id.rcvSalePad;
      RecyclerView rcvSalePad = rootView.findViewById(id);
      if (rcvSalePad == null) {
        break missingId;
      }

      id = R.id.tabs;
      // If the view under R.id.tabs is not a CustomTabLayout, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvNetAmount;
      TextView tvNetAmount = rootView.findViewById(id);
      if (tvNetAmount == null) {
        break missingId;
      }

      return new FragmentCounterSalePadBinding((FrameLayout) rootView, atvSearchProduct,
          ibtnBarCodeScan, llayCheckOut, llayCheckOut1, rcvSalePad, tabs, tvNetAmount);
    }
    // Turns the numeric id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
