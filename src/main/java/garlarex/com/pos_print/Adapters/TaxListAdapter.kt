/*
 * Shows a list of taxes in a RecyclerView, each row with its name and percent, and passes a tapped
 * tax to the listener. The adapter keeps the full list in taxes and the rows on screen in
 * taxesFiltered. The Filter from getFilter builds a new list from a query string, and
 * publishResults swaps it in and redraws. Item count and binding both read taxesFiltered, so
 * positions always refer to the rows currently shown.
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
import garlarex.com.pos_print.api.model.Taxes

class TaxListAdapter(var context: Context, var taxes: List<Taxes>, var listener: TaxAdapterListener) :
        RecyclerView.Adapter<TaxListAdapter.TaxListViewHolder>() {

    /**
     * Starts as the same list as taxes and is replaced only in publishResults; getItemCount and
     * bindItems must both read it so positions stay in range.
     */
    var taxesFiltered: List<Taxes>

    init {
        taxesFiltered = taxes
    }

    override fun onBindViewHolder(holder: TaxListViewHolder, position: Int) {
        holder.bindItems(context, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listrow_tax,parent, false)
        val tagvh = TaxListViewHolder(view)
        // The holder is also stored as the row view's tag, so code that has only the view can
        // reach its holder.
        view.tag = tagvh
        return tagvh
    }

    override fun getItemCount(): Int {
        // Counts the filtered rows, so a query matching 2 of 5 taxes makes the list show 2 rows.
        return taxesFiltered.size
    }

    fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val charString = charSequence.toString()
                val result: List<Taxes>
                // An empty query brings back the whole list instead of running the substring test
                // on every row.
                if (charString.length == 0) {
                    result = taxes as ArrayList<Taxes>
                } else {
                    val filteredList = ArrayList<Taxes>()
                    for (row in taxes) {

                        // case-insensitive match on the tax name
                        if (row.tax_name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row)
                        }
                    }

                    result = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * Runs after performFiltering; the whole list is redrawn because no per-item changes
             * are worked out.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                taxesFiltered = filterResults.values as ArrayList<Taxes>
                notifyDataSetChanged()
            }
        }

    }

    interface TaxAdapterListener {
        fun onTaxSelected(tax: Taxes)
    }

    inner class TaxListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(context: Context, position: Int, listener: TaxAdapterListener) {
            // position indexes the filtered list, which matches getItemCount.
            val tax = taxesFiltered[position]
            val tvTaxName = itemView.findViewById<TextView>(R.id.tvTaxName)
            val tvTaxPercent = itemView.findViewById<TextView>(R.id.tvTaxPercent)

            tvTaxName.setText(tax.tax_name)
            // The percent is shown through toString with no number formatting.
            tvTaxPercent.setText(tax.tax_percent.toString())

            // The lambda captures this row's tax, so a recycled view gets a new click target each
            // time it is bound.
            itemView.setOnClickListener { listener.onTaxSelected(tax)}
        }
    }
}
