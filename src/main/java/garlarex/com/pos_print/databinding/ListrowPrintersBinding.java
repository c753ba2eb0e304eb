/*
 * Binds the listrow_printers layout, whose root is a RelativeLayout, to four child views: an
 * ImageButton, an ImageView and two TextViews. The inflate methods create the tree from that
 * layout and defer to bind, which is the only place the children are looked up and the only caller
 * of the private constructor. The fields are final and set once, so one binding stays tied to one
 * row view for its whole life; a different row needs its own bind call.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowPrintersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibtnMore;

  @NonNull
  public final ImageView ivPrinterSelect;

  @NonNull
  public final TextView tvPrinterName;

  @NonNull
  public final TextView tvPrinterSize;

  private ListrowPrintersBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibtnMore,
      @NonNull ImageView ivPrinterSelect, @NonNull TextView tvPrinterName,
      @NonNull TextView tvPrinterSize) {
    this.rootView = rootView;
    this.ibtnMore = ibtnMore;
    this.ivPrinterSelect = ivPrinterSelect;
    this.tvPrinterName = tvPrinterName;
    this.tvPrinterSize = tvPrinterSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout itself, the view a caller adds to a container or keeps as the
    // row; the child fields are found within it.
    return rootView;
  }

  @NonNull
  public static ListrowPrintersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowPrintersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listrow_printers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowPrintersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.ibtnMore;
      // findViewById searches rootView and its descendants, so each id must be present somewhere
      // in this tree, including possibly on the root.
      ImageButton ibtnMore = rootView.findViewById(id);
      if (ibtnMore == null) {
        break missingId;
      }

      id = R.id.ivPrinterSelect;
      ImageView ivPrinterSelect = rootView.findViewById(id);
      if (ivPrinterSelect == null) {
        break missingId;
      }

      id = R.id.tvPrinterName;
      TextView tvPrinterName = rootView.findViewById(id);
      if (tvPrinterName == null) {
        break missingId;
      }

      id = R.id.tvPrinterSize;
      TextView tvPrinterSize = rootView.findViewById(id);
      if (tvPrinterSize == null) {
        break missingId;
      }

      // The cast requires the top view to be a RelativeLayout; binding a view of another type
      // fails here with ClassCastException even when all four children exist.
      return new ListrowPrintersBinding((RelativeLayout) rootView, ibtnMore, ivPrinterSelect,
          tvPrinterName, tvPrinterSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
