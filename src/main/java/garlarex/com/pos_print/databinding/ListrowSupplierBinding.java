/*
 * Holds typed references to one supplier list row: a LinearLayout root with TextViews for address,
 * name and number. The inflate methods inflate the row layout and pass it to bind, and bind can
 * also be called directly on a view from elsewhere. Every field is non-null once bind returns,
 * because any missing child makes it throw instead.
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

public final class ListrowSupplierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvSupplierNumber;

  private ListrowSupplierBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvSupplierName, @NonNull TextView tvSupplierNumber) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvSupplierName = tvSupplierName;
    this.tvSupplierNumber = tvSupplierNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root has no layout
    // parameters until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; inflate with attachToRoot false hands
    // back the row itself.
    View root = inflater.inflate(R.layout.listrow_supplier, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowSupplierBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order tvAddress, tvSupplierName, tvSupplierNumber decides which id is reported
      // when more than one child is missing.
      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvSupplierName;
      TextView tvSupplierName = rootView.findViewById(id);
      if (tvSupplierName == null) {
        break missingId;
      }

      id = R.id.tvSupplierNumber;
      TextView tvSupplierNumber = rootView.findViewById(id);
      if (tvSupplierNumber == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ListrowSupplierBinding((LinearLayout) rootView, tvAddress, tvSupplierName,
          tvSupplierNumber);
    }
    // The break lands here with id set to the missing view, whose resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
