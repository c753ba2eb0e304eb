/*
 * Gives typed access to the fragment_dash_board_pos layout, which pairs general, inventory and
 * sales LinearLayouts with a RecyclerView for each. Inflate builds the tree and passes it to bind,
 * which resolves all six children and casts the root before constructing, so a partial holder is
 * never returned.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

/**
 * Fields are final and set once in the private constructor; the holder keeps the same view objects
 * for as long as it lives.
 */
public final class FragmentDashBoardPosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayGeneral;

  @NonNull
  public final LinearLayout llayInventory;

  @NonNull
  public final LinearLayout llaySales;

  @NonNull
  public final RecyclerView rcvDashPOSGeneral;

  @NonNull
  public final RecyclerView rcvDashPOSInventory;

  @NonNull
  public final RecyclerView rcvDashPOSSales;

  private FragmentDashBoardPosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayGeneral, @NonNull LinearLayout llayInventory,
      @NonNull LinearLayout llaySales, @NonNull RecyclerView rcvDashPOSGeneral,
      @NonNull RecyclerView rcvDashPOSInventory, @NonNull RecyclerView rcvDashPOSSales) {
    this.rootView = rootView;
    this.llayGeneral = llayGeneral;
    this.llayInventory = llayInventory;
    this.llaySales = llaySales;
    this.rcvDashPOSGeneral = rcvDashPOSGeneral;
    this.rcvDashPOSInventory = rcvDashPOSInventory;
    this.rcvDashPOSSales = rcvDashPOSSales;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashBoardPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashBoardPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; with true it would return parent,
    // which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.fragment_dash_board_pos, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashBoardPosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Containers are resolved before lists, so if both llaySales and rcvDashPOSGeneral are
    // missing, the error names llaySales.
    missingId: {
      id = R.id.llayGeneral;
      LinearLayout llayGeneral = rootView.findViewById(id);
      if (llayGeneral == null) {
        break missingId;
      }

      id = R.id.llayInventory;
      LinearLayout llayInventory = rootView.findViewById(id);
      if (llayInventory == null) {
        break missingId;
      }

      id = R.id.llaySales;
      LinearLayout llaySales = rootView.findViewById(id);
      if (llaySales == null) {
        break missingId;
      }

      id = R.id.rcvDashPOSGeneral;
      RecyclerView rcvDashPOSGeneral = rootView.findViewById(id);
      if (rcvDashPOSGeneral == null) {
        break missingId;
      }

      id = R.id.rcvDashPOSInventory;
      RecyclerView rcvDashPOSInventory = rootView.findViewById(id);
      if (rcvDashPOSInventory == null) {
        break missingId;
      }

      id = R.id.rcvDashPOSSales;
      RecyclerView rcvDashPOSSales = rootView.findViewById(id);
      if (rcvDashPOSSales == null) {
        break missingId;
      }

      // The cast happens last, so a wrong root type surfaces as ClassCastException only after all
      // six lookups succeed.
      return new FragmentDashBoardPosBinding((LinearLayout) rootView, llayGeneral, llayInventory,
          llaySales, rcvDashPOSGeneral, rcvDashPOSInventory, rcvDashPOSSales);
    }
    // Reached only through a break, with id set to the view whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
