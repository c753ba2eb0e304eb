/*
 * Typed view holder for the expense layout: a CustomTabLayout and a ViewPager under a LinearLayout
 * root. inflate builds the view tree and hands it to bind. bind finds both children by id, tabs
 * first, and throws a NullPointerException naming the first one it does not find.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tamil.basicutils.widgets.CustomTabLayout;

import garlarex.com.pos_print.R;

public final class ContentExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  private ContentExpenseBinding(@NonNull LinearLayout rootView, @NonNull CustomTabLayout tabs,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at addView; with false, the root is returned
    // detached for the caller to place.
    View root = inflater.inflate(R.layout.content_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExpenseBinding bind(@NonNull View rootView) {
    int id;
    // If tabs is missing, the block exits before viewPager is looked up, so only the first missing
    // id is reported.
    missingId: {
      id = R.id.tabs;
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ContentExpenseBinding((LinearLayout) rootView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
