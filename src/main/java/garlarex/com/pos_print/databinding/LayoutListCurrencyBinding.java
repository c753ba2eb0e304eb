/*
 * Wraps the currency list layout, a LinearLayout root with a search EditText, a close ImageButton
 * and a ListView, for view binding. inflate always inflates unattached and adds the view to the
 * parent itself when attachToParent is true, then calls bind. bind looks the three views up by id
 * in a fixed order and throws a NullPointerException naming the first one that is missing.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class LayoutListCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibtnClose;

  @NonNull
  public final ListView lvCurrency;

  private LayoutListCurrencyBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageButton ibtnClose, @NonNull ListView lvCurrency) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibtnClose = ibtnClose;
    this.lvCurrency = lvCurrency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root; with attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.layout_list_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListCurrencyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checks run in the order search, close, list; if both the search field and the list are
    // absent, only the search field's id is reported.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibtnClose;
      ImageButton ibtnClose = rootView.findViewById(id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.lvCurrency;
      ListView lvCurrency = rootView.findViewById(id);
      if (lvCurrency == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new LayoutListCurrencyBinding((LinearLayout) rootView, etSearch, ibtnClose,
          lvCurrency);
    }
    // id still holds the id of the view that failed, so the message names that view in
    // "package:id/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
