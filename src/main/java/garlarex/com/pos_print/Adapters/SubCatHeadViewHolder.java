/*
 * Holds the header row of a sub-category list; binding wires a row click that reports the given
 * sub-category to the listener as a request to add a new one.
 */
package garlarex.com.pos_print.Adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garlarex.com.pos_print.api.model.SubCategory;

public class SubCatHeadViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    public SubCatHeadViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bindItems(final Context context, final SubCatListAdapter.SubCatListAdapterListener listener, final SubCategory sub_category) {

        // The click goes to onAddNewSubCatSelected rather than onSubCatSelected, which marks this
        // row as the add-new entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddNewSubCatSelected(sub_category);
            }
        });
    }
}
