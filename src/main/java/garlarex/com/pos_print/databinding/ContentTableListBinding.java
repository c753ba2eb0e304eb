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
 * Holds the views of the content_table_list layout, looked up once in
 * {@code bind(View)}.
 */
public final class ContentTableListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view for the inflated layout.
     */
    @NonNull
    public final RecyclerView rcvTables;

    /**
     * The view for the inflated layout.
     */
    @NonNull
    public final SwipeRefreshLayout slayTable;

    /**
     * The view for the inflated layout.
     */
    @NonNull
    public final TextView tvEmptyView;

    private ContentTableListBinding(@NonNull LinearLayout rootView,
                                    @NonNull RecyclerView rcvTables,
                                    @NonNull SwipeRefreshLayout slayTable,
                                    @NonNull TextView tvEmptyView) {
        this.rootView = rootView;
        this.rcvTables = rcvTables;
        this.slayTable = slayTable;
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
    public static ContentTableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout to be added as a child to <var>parent</var>
     * @param attachToParent To attach to the parent.
     */
    @NonNull
    public static ContentTableListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false so the parent supplies layout params while
        // attaching stays under this method's control.
        View root = inflater.inflate(R.layout.content_table_list, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views found under the given {@code rootView}.
     */
    @NonNull
    public static ContentTableListBinding bind(@NonNull View rootView) {
          int id;
          // Each lookup sets id before checking, so on a miss the labeled break leaves id naming
          // the first missing view for the error.
          missingId: {
          id = R.id.rcvTables;
          RecyclerView rcvTables = rootView.findViewById(id);
          if (rcvTables == null) {
            break missingId;
          }

          id = R.id.slayTable;
          SwipeRefreshLayout slayTable = rootView.findViewById(id);
          if (slayTable == null) {
            break missingId;
          }

          id = R.id.tvEmptyView;
          TextView tvEmptyView = rootView.findViewById(id);
          if (tvEmptyView == null) {
            break missingId;
          }

          // The root cast assumes the layout's top element is a LinearLayout.
          return new ContentTableListBinding((LinearLayout) rootView, rcvTables, slayTable,
              tvEmptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Fails fast with the resource name, e.g. "Missing required view with ID:
        // <package>:id/slayTable".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
