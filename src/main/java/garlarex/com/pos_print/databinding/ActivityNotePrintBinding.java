/*
 * Holds typed references to the note print screen under a LinearLayout root. These are two
 * buttons, a text input, an image button and a circular image view. inflate loads
 * activity_note_print and passes it to bind. bind looks up the five children in a fixed order. It
 * returns the binding when all exist, or throws a NullPointerException naming the first absent id.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;

public final class ActivityNotePrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnImagePrint;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageButton ibtnChange;

  @NonNull
  public final CircleImageView ivProduct;

  private ActivityNotePrintBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnImagePrint, @NonNull Button btnPrint, @NonNull EditText etNote,
      @NonNull ImageButton ibtnChange, @NonNull CircleImageView ivProduct) {
    this.rootView = rootView;
    this.btnImagePrint = btnImagePrint;
    this.btnPrint = btnPrint;
    this.etNote = etNote;
    this.ibtnChange = ibtnChange;
    this.ivProduct = ivProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_note_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotePrintBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set. Example: if btnImagePrint and btnPrint
    // exist but etNote does not, the message names etNote and the last two ids go unchecked.
    missingId: {
      id = R.id.btnImagePrint;
      Button btnImagePrint = rootView.findViewById(id);
      if (btnImagePrint == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.ibtnChange;
      ImageButton ibtnChange = rootView.findViewById(id);
      if (ibtnChange == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      // Through the generic findViewById, a view with this id that is not a CircleImageView throws
      // ClassCastException here instead of reaching the null check.
      CircleImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new ActivityNotePrintBinding((LinearLayout) rootView, btnImagePrint, btnPrint, etNote,
          ibtnChange, ivProduct);
    }
    // The id left from the failed lookup becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
