/*
 * Lists suppliers in a RecyclerView, each row showing name, address and phone, and tapping a row
 * reports that supplier to the listener. The adapter holds the full supplier list plus a filtered
 * list that drives the row count and binding. getFilter yields a Filter that keeps suppliers whose
 * names contain the query regardless of case. publishResults then installs that subset and
 * refreshes every row, so later taps report suppliers from the subset.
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
import garlarex.com.pos_print.api.model.Supplier

class SupplierListAdapter(
        var context: Context,
        var suppliers: List<Supplier>,
        var listener: SupplierAdapterListener
): RecyclerView.Adapter<SupplierListAdapter.SupplierListViewHolder>() {

    /**
     * Starts as the same list object as suppliers; after a search it points at the matching
     * subset, and positions from the RecyclerView refer to this list.
     */
    var suppliersFiltered: List<Supplier> = suppliers

    override fun onBindViewHolder(holder: SupplierListViewHolder, position: Int) {
        holder.bindItems(context, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplierListViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.listrow_supplier, parent, false)
        var holder = SupplierListViewHolder(view)
        view.tag = holder
        return holder
    }

    override fun getItemCount(): Int {
        return suppliersFiltered.size
    }

    interface SupplierAdapterListener{
        fun onSupplierSelected(supplier: Supplier)
    }

    inner class SupplierListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindItems(context: Context, position: Int, listener: SupplierAdapterListener){
            // Looked up by position in the filtered list, so the row matches what getItemCount
            // reported.
            val supplier = suppliersFiltered[position]

            val tvSupplierName = itemView.findViewById<TextView>(R.id.tvSupplierName)
            val tvAddress = itemView.findViewById<TextView>(R.id.tvAddress)
            val tvSupplierNumber = itemView.findViewById<TextView>(R.id.tvSupplierNumber)

            tvSupplierName.text = supplier.supplier_name
            tvAddress.text = supplier.address.toString()
            tvSupplierNumber.text = supplier.phone.toString()

            // The click handler is set again on every bind. A recycled view therefore reports the
            // supplier it now shows, not the one it was first created for.
            itemView.setOnClickListener {
                listener.onSupplierSelected(supplier)
            }
        }
    }

    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<Supplier>
                if (charString.isEmpty()) {
                    // With no query, the unfiltered suppliers come back as they are.
                    result = suppliers as java.util.ArrayList<Supplier>
                } else {
                    val filteredList = java.util.ArrayList<Supplier>()
                    // Every supplier is tested in order, so the matches keep the original
                    // ordering; "north" would keep both "North Farms" and "Northside Foods".
                    for (row in suppliers) {
                        // name match condition
                        if (row.supplier_name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row)
                        }
                    }

                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                    charSequence: CharSequence,
                    filterResults: FilterResults
            ) {
                // Assigning the new list and then notifying all rows keeps the count and the bound
                // data consistent.
                suppliersFiltered = filterResults.values as java.util.ArrayList<Supplier>
                notifyDataSetChanged()
            }
        }
    }


}
