package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

/**
 * Holds the views of the content_tax_list layout, looked up once in
 * {@code bind(View)}.
 */
public final class ContentTaxListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view for the inflated layout.
     */
    @NonNull
    public final RecyclerView rcvTax;

    /**
     * The view for the inflated layout.
     */
    @NonNull
    public final SwipeRefreshLayout slayTax;

    /**
     * The view for the inflated layout.
     */
    @NonNull
    public final TextView tvEmptyView;

    private ContentTaxListBinding(@NonNull LinearLayout rootView,
                                  @NonNull RecyclerView rcvTax,
                                  @NonNull SwipeRefreshLayout slayTax,
                                  @NonNull TextView tvEmptyView) {
        this.rootView = rootView;
        this.rcvTax = rcvTax;
        this.slayTax = slayTax;
        this.tvEmptyView = tvEmptyView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ContentTaxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout to be added as a child to <var>parent</var>
     * @param attachToParent To attach to the parent.
     */
    @NonNull
    public static ContentTaxListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_tax_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views found under the given {@code rootView}.
     */
    @NonNull
    public static ContentTaxListBinding bind(@NonNull View rootView) {
          int id;
          missingId: {
          id = R.id.rcvTax;
          RecyclerView rcvTax = rootView.findViewById(id);
          if (rcvTax == null) {
            break missingId;
          }

          id = R.id.slayTax;
          SwipeRefreshLayout slayTax = rootView.findViewById(id);
          if (slayTax == null) {
            break missingId;
          }

          id = R.id.tvEmptyView;
          TextView tvEmptyView = rootView.findViewById(id);
          if (tvEmptyView == null) {
            break missingId;
          }

          return new ContentTaxListBinding((LinearLayout) rootView, rcvTax, slayTax, tvEmptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
