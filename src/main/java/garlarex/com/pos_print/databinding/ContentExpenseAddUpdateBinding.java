/*
 * Gives typed access to the expense add/update layout: its LinearLayout root and one nested
 * LinearLayout, llayList. The inflate overloads inflate the layout and then call bind. bind finds
 * llayList by id and throws a NullPointerException naming that id when it is absent.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ContentExpenseAddUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayList;

  private ContentExpenseAddUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayList) {
    this.rootView = rootView;
    this.llayList = llayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it afterwards only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_expense_add_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExpenseAddUpdateBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the lookup and the error message use the same value.
    int id = 2131296844;
    LinearLayout llayList = rootView.findViewById(id);
    if (llayList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
    return new ContentExpenseAddUpdateBinding((LinearLayout) rootView, llayList);
  }
}
