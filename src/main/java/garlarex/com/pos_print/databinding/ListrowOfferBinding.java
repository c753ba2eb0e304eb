/*
 * Holds the views of the listrow_offer layout: its LinearLayout root and three children, each
 * found once and kept in a final field. Both inflate overloads build the tree from that layout and
 * pass it to bind. bind finds each child, constructs the object through the private constructor,
 * and throws if any child is absent, so a returned instance never holds a null view. bind can also
 * wrap a view inflated elsewhere.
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

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;

public final class ListrowOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivOffer;

  @NonNull
  public final TextView tvOfferName;

  @NonNull
  public final TextView tvOfferValidity;

  private ListrowOfferBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivOffer,
      @NonNull TextView tvOfferName, @NonNull TextView tvOfferValidity) {
    this.rootView = rootView;
    this.ivOffer = ivOffer;
    this.tvOfferName = tvOfferName;
    this.tvOfferValidity = tvOfferValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent is passed only so that its layout parameters apply.
    // Adding the row by hand keeps root pointing at the row itself, not at the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.listrow_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivOffer;
      CircleImageView ivOffer = rootView.findViewById(id);
      if (ivOffer == null) {
        break missingId;
      }

      id = R.id.tvOfferName;
      TextView tvOfferName = rootView.findViewById(id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = R.id.tvOfferValidity;
      TextView tvOfferValidity = rootView.findViewById(id);
      if (tvOfferValidity == null) {
        break missingId;
      }

      return new ListrowOfferBinding((LinearLayout) rootView, ivOffer, tvOfferName,
          tvOfferValidity);
    }
    // If ivOffer is found but tvOfferName is not, id still holds R.id.tvOfferName, and the message
    // names it in the form package:id/tvOfferName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
