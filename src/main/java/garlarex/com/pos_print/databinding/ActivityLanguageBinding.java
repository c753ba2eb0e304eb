/*
 * Holds typed references to the language screen: a LinearLayout root and one RecyclerView. inflate
 * loads activity_language and calls bind. bind returns the binding, or throws a
 * NullPointerException if the list id is absent.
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

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvLang;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvLang) {
    this.rootView = rootView;
    this.rcvLang = rcvLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to R.id.rcvLang for the error
    // message.
    missingId: {
      id = R.id.rcvLang;
      RecyclerView rcvLang = rootView.findViewById(id);
      if (rcvLang == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new ActivityLanguageBinding((LinearLayout) rootView, rcvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
