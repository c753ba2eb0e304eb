/*
 * Wraps the views of the listrow_languages layout, whose root is a RelativeLayout, exposing
 * ivLangSelect and tvLang. inflate builds the tree and passes its root to bind, which finds both
 * children by id or throws naming the first one missing. getRoot returns the RelativeLayout type,
 * so callers need no cast to use its API.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ListrowLanguagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLangSelect;

  @NonNull
  public final TextView tvLang;

  private ListrowLanguagesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLangSelect,
      @NonNull TextView tvLang) {
    this.rootView = rootView;
    this.ivLangSelect = ivLangSelect;
    this.tvLang = tvLang;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListrowLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListrowLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and it is added to below only when asked for.
    View root = inflater.inflate(R.layout.listrow_languages, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListrowLanguagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // ivLangSelect is checked before tvLang, so if both are missing the message names
    // ivLangSelect.
    missingId: {
      id = R.id.ivLangSelect;
      ImageView ivLangSelect = rootView.findViewById(id);
      if (ivLangSelect == null) {
        break missingId;
      }

      id = R.id.tvLang;
      TextView tvLang = rootView.findViewById(id);
      if (tvLang == null) {
        break missingId;
      }

      // Unlike a LinearLayout-rooted binding, this one casts to RelativeLayout, so the layout's
      // root must be a RelativeLayout or a subclass of it.
      return new ListrowLanguagesBinding((RelativeLayout) rootView, ivLangSelect, tvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
