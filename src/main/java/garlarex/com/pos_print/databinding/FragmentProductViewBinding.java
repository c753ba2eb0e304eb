/*
 * Links the fragment_product_view layout's tab strip and ViewPager to typed fields. Inflate builds
 * the tree, optionally adds it to a parent, and passes it to bind, which requires both views and a
 * FrameLayout root.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tamil.basicutils.widgets.CustomTabLayout;

import garlarex.com.pos_print.R;

public final class FragmentProductViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTabLayout tabs;

  /**
   * The binding only holds the pager and the tabs; it does not connect them to each other.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentProductViewBinding(@NonNull FrameLayout rootView, @NonNull CustomTabLayout tabs,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back this layout's root rather than parent; parent, if
    // any, only gives layout params.
    View root = inflater.inflate(R.layout.fragment_product_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // tabs is checked first, so a layout missing both views reports tabs.
    missingId: {
      id = R.id.tabs;
      // If the view under R.id.tabs is not a CustomTabLayout, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentProductViewBinding((FrameLayout) rootView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
