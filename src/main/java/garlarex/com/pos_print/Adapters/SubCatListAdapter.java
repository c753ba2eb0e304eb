/*
 * Maps list positions onto the sub categories with an offset of one: position 0 is the head row,
 * and position p shows subCategories[p - 1]. With three sub categories the list has four rows, and
 * position 2 binds subCategories[1]. The view type picks the layout and the holder, and the bind
 * step casts to that same holder. The listener goes to every holder unchanged.
 */
package garlarex.com.pos_print.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.SubCategory;

/**
 * Sub categories of one category: an "add new" row first, then one row per sub category. The add
 * row carries the first sub category, so the listener learns the category it belongs to.
 */
public class SubCatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<SubCategory> subCategories;
    private final SubCatListAdapterListener listener;

    public SubCatListAdapter(Context context, List<SubCategory> subCategories, SubCatListAdapterListener listener) {
        this.context = context;
        // The caller's list is kept as is, so later changes to it appear only after a notify call
        // on this adapter.
        this.subCategories = subCategories;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEAD) {
            return new SubCatHeadViewHolder(inflater.inflate(R.layout.listrow_add_sub_cat, parent, false));
        }
        return new SubCatViewHolder(inflater.inflate(R.layout.listrow_subcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder classes follow getItemViewType, so the cast in each branch always matches the
        // view type.
        if (holder instanceof SubCatHeadViewHolder) {
            ((SubCatHeadViewHolder) holder).bindItems(context, listener, subCategories.get(0));
        } else {
            ((SubCatViewHolder) holder).bindItems(context, listener, subCategories.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the add row, because the head row needs
        // subCategories.get(0).
        return subCategories.isEmpty() ? 0 : subCategories.size() + 1;
    }

    public interface SubCatListAdapterListener {
        void onSubCatSelected(SubCategory subCategory);

        void onAddNewSubCatSelected(SubCategory subCategory);
    }
}
