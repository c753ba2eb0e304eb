/*
 * Shows stock transactions in a RecyclerView, one row per transaction with product name, quantity,
 * transaction type and supplier name. The adapter keeps the full list and a filtered list, and
 * both the row count and row binding read the filtered one, which starts out as the full list.
 * getFilter builds a Filter that matches product names against a query regardless of case; on
 * publish it swaps in the matches and redraws every row. The listener is handed through to each
 * row, but its interface declares no callbacks.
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
import garlarex.com.pos_print.api.model.StockTransaction

class StockTransactionListAdapter(
        var context: Context,
        var stockTrans: List<StockTransaction>,
        var listener: StockAdapterListener
): RecyclerView.Adapter<StockTransactionListAdapter.StockListViewHolder>() {

    /**
     * Rows currently shown. It is replaced only by publishResults, and it must stay the list that
     * getItemCount measures, because bindItems indexes straight into it.
     */
    var stockTransFiltered: List<StockTransaction> = stockTrans

    override fun onBindViewHolder(holder: StockListViewHolder, position: Int) {
        holder.bindItems(context, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockListViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.listrow_stock_transaction, parent, false)
        var holder = StockListViewHolder(view)
        view.tag = holder
        return holder
    }

    override fun getItemCount(): Int {
        return stockTransFiltered.size
    }

    interface StockAdapterListener{
    }

    inner class StockListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bindItems(context: Context, position: Int, listener: StockAdapterListener){
            // The position counts within the filtered list, so after filtering for "oil", position
            // 0 is the first matching transaction, not the first one overall.
            val stockTransaction = stockTransFiltered[position]

            val tvProductName = itemView.findViewById<TextView>(R.id.tvProductName)
            val tvQty = itemView.findViewById<TextView>(R.id.tvQty)
            val tvTransactionType = itemView.findViewById<TextView>(R.id.tvTransactionType)
            val tvSupplierName = itemView.findViewById<TextView>(R.id.tvSupplierName)

            tvProductName.text = stockTransaction.product_name
            tvQty.text = stockTransaction.quantity.toString()
            tvTransactionType.text = stockTransaction.transaction_type.toString()
            // Views are recycled, so a missing supplier name must clear the text; otherwise the
            // row would keep the supplier of whatever transaction the view showed before.
            if (stockTransaction.supplier_name != null){
                tvSupplierName.text = stockTransaction.supplier_name.toString()
            }
            else{
                tvSupplierName.text = ""
            }

        }
    }

    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<StockTransaction>
                // An empty query hands back the full list without scanning it.
                if (charString.isEmpty()) {
                    result = stockTrans as java.util.ArrayList<StockTransaction>
                } else {
                    val filteredList = java.util.ArrayList<StockTransaction>()
                    // Both sides are lower-cased before the substring test, so the query "Rice"
                    // keeps "Brown rice 5kg".
                    for (row in stockTrans) {
                        // name match condition
                        if (row.product_name.toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs after performFiltering. Replacing the list before notifyDataSetChanged
                // means getItemCount and bindItems see the same data when the rows are redrawn.
                stockTransFiltered = filterResults.values as java.util.ArrayList<StockTransaction>
                notifyDataSetChanged()
            }
        }
    }
}
