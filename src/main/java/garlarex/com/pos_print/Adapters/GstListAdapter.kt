/*
 * Shows a list of Gst entries in a RecyclerView, each row with its name and the sum of its three
 * tax parts, and lets the user narrow the list by name. The full list gsts is left as given, while
 * gstsFiltered is what rows are counted and bound from. gstsFiltered starts as the full list and
 * is replaced by the filter's published result. The filter builds the matching list in
 * performFiltering, and publishResults swaps it in and redraws every row. Tapping a row hands the
 * Gst bound to that row to the listener.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.model.Gst

class GstListAdapter(
    var context: Context,
    var gsts: List<Gst>,
    var listener: GstAdapterListener
) :
    RecyclerView.Adapter<GstListAdapter.GstListViewHolder>() {
    /**
     * Rows shown right now; getItemCount and bindItems both read it, so row count and row contents
     * always come from the same list.
     */
    var gstsFiltered: List<Gst>


    override fun onBindViewHolder(holder: GstListViewHolder, position: Int) {
        holder.bindItems(context, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GstListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listrow_gst, parent, false)
        // Stores the holder as the view's tag so code that only holds the view can reach its
        // holder.
        return GstListViewHolder(view).apply { view.tag = this }
    }

    override fun getItemCount(): Int {
        return gstsFiltered.size
    }

    init {
        this.gstsFiltered = gsts
    }

    /**
     * Each read of this property builds a new Filter object.
     */
    val filter: Filter
        get() = object : Filter() {
            protected override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<Gst>
                // An empty query publishes the full list, restoring every row.
                if (charString.isEmpty()) {
                    result = gsts as ArrayList<Gst>
                } else {
                    val filteredList: MutableList<Gst> = ArrayList()
                    for (gst in gsts) {
                        // Both sides are lowercased, so the match is a case-insensitive substring
                        // test; for example, a query of "st" matches a name "GST".
                        if (gst.gst_name.toLowerCase().contains(charString.toLowerCase())
                        ) {
                            filteredList.add(gst)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            // Android's Filter calls this on the main thread after performFiltering, so the list
            // swap and redraw happen where the views live.
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                gstsFiltered = filterResults.values as ArrayList<Gst>
                notifyDataSetChanged()
            }
        }

    inner class GstListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(context: Context, position: Int, listener: GstAdapterListener) {
            val gst = gstsFiltered[position]
            val tvGstName: TextView = itemView.findViewById(R.id.tvGstName)
            val tvTotalGst: TextView = itemView.findViewById(R.id.tvTotalGst)
            tvGstName.setText(gst.gst_name)
            // The shown total is the sum of sgst, cgst and igst for this entry.
            val totalGst = gst.sgst + gst.cgst + gst.igst
            tvTotalGst.setText(totalGst.toString())
            // The handler captures this row's gst, so a tap reports the item bound at that moment.
            itemView.setOnClickListener(View.OnClickListener { listener.onGstSelected(gst) })
        }
    }

    interface GstAdapterListener {
        fun onGstSelected(gst: Gst)
    }
}
