/*
 * Binds the views of the activity_exchange_sale layout to typed fields, so callers do not repeat
 * findViewById lookups. A caller can inflate the layout through either inflate method, and both
 * end in bind, or it can pass an already inflated view straight to bind. bind looks up each of the
 * twelve child views by id and builds the holder only when all of them are found. Otherwise it
 * throws and names the first id it could not find.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;

/**
 * Holds the root and twelve child views. Every field is final and is set once in the private
 * constructor, so a binding never changes which views it points to.
 */
public final class ActivityExchangeSaleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCustomerName;

  @NonNull
  public final EditText etFrom;

  @NonNull
  public final EditText etTo;

  @NonNull
  public final FloatingActionButton fabUpDown;

  @NonNull
  public final LinearLayout llayFrom;

  @NonNull
  public final LinearLayout llayFromEt;

  @NonNull
  public final LinearLayout llayTo;

  @NonNull
  public final LinearLayout llayToEt;

  @NonNull
  public final SwipeRefreshLayout slayMoneyExchange;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityExchangeSaleBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etCustomerName, @NonNull EditText etFrom, @NonNull EditText etTo,
      @NonNull FloatingActionButton fabUpDown, @NonNull LinearLayout llayFrom,
      @NonNull LinearLayout llayFromEt, @NonNull LinearLayout llayTo, @NonNull LinearLayout llayToEt,
      @NonNull SwipeRefreshLayout slayMoneyExchange, @NonNull TextView tvFrom,
      @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCustomerName = etCustomerName;
    this.etFrom = etFrom;
    this.etTo = etTo;
    this.fabUpDown = fabUpDown;
    this.llayFrom = llayFrom;
    this.llayFromEt = llayFromEt;
    this.llayTo = llayTo;
    this.llayToEt = llayToEt;
    this.slayMoneyExchange = slayMoneyExchange;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's layout parameters
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so root is the layout's own root and not the
    // parent. The parent is still used to resolve the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_exchange_sale, parent, false);
    // Passing true with a null parent throws NullPointerException here, so callers that attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeSaleBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup sets id first and leaves the block with break on the first null. The code after
    // the block therefore sees the id that failed, while success returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      EditText etCustomerName = rootView.findViewById(id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.etFrom;
      EditText etFrom = rootView.findViewById(id);
      if (etFrom == null) {
        break missingId;
      }

      id = R.id.etTo;
      EditText etTo = rootView.findViewById(id);
      if (etTo == null) {
        break missingId;
      }

      id = R.id.fabUpDown;
      FloatingActionButton fabUpDown = rootView.findViewById(id);
      if (fabUpDown == null) {
        break missingId;
      }

      id = R.id.llayFrom;
      LinearLayout llayFrom = rootView.findViewById(id);
      if (llayFrom == null) {
        break missingId;
      }

      id = R.id.llayFromEt;
      LinearLayout llayFromEt = rootView.findViewById(id);
      if (llayFromEt == null) {
        break missingId;
      }

      id = R.id.llayTo;
      LinearLayout llayTo = rootView.findViewById(id);
      if (llayTo == null) {
        break missingId;
      }

      id = R.id.llayToEt;
      LinearLayout llayToEt = rootView.findViewById(id);
      if (llayToEt == null) {
        break missingId;
      }

      id = R.id.slayMoneyExchange;
      SwipeRefreshLayout slayMoneyExchange = rootView.findViewById(id);
      if (slayMoneyExchange == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTo;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root view is not a LinearLayout.
      return new ActivityExchangeSaleBinding((LinearLayout) rootView, btnSubmit, etCustomerName,
          etFrom, etTo, fabUpDown, llayFrom, llayFromEt, llayTo, llayToEt, slayMoneyExchange, tvFrom,
          tvTo);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
