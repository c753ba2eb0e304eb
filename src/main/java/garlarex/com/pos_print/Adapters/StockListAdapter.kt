/*
 * Lists stock entries with product name, stock in hand and reorder level, and offers filtering by
 * product name. The constructor list stays in stocks as the source, while stocksFiltered is what
 * the RecyclerView counts and binds. Both start as the same list. The Filter from getFilter builds
 * a case-insensitive substring match over stocks in performFiltering. Android runs that step off
 * the main thread. publishResults then swaps the match into stocksFiltered and redraws every row.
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
import garlarex.com.pos_print.api.model.Stock

class StockListAdapter(var context: Context, var stocks: List<Stock>, var listener: StockAdapterListener) : RecyclerView.Adapter<StockListAdapter.StockListViewHolder>() {
    /**
     * Starts as the same reference as stocks, so the whole list is shown until a filter result is
     * published.
     */
    var stocksFiltered: List<Stock> = stocks

    override fun onBindViewHolder(holder: StockListViewHolder, position: Int) {
        holder.bindItems(context, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockListViewHolder {
        val itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.listrow_stock, parent, false)

        val holder = StockListViewHolder(itemView)
        itemView.setTag(holder)
        return holder
    }

    override fun getItemCount(): Int {
        return stocksFiltered.size
    }

    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query yields the full source list. Otherwise it keeps, in their original
             * order, the entries whose product_name contains the query ignoring case, so "MILK"
             * keeps "Almond milk".
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charSequenceLocal = charSequence.toString()
                val result: List<Stock> = if (charSequenceLocal.isEmpty()) {
                    stocks as ArrayList<Stock>
                } else {
                    val filterList: MutableList<Stock> = ArrayList()
                    for (filterStock in stocks) {
                        if (filterStock.product_name.toLowerCase().contains(charSequenceLocal.toLowerCase())) {
                            filterList.add(filterStock)
                        }
                    }
                    filterList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence,
                                        filterResults: Filter.FilterResults) {
                // Runs on the main thread, and notifyDataSetChanged rebinds every visible row
                // against the new list.
                stocksFiltered = filterResults.values as ArrayList<Stock>
                notifyDataSetChanged()
            }
        }
    }

    inner class StockListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(context: Context, position: Int, listener: StockAdapterListener) {
            // position indexes stocksFiltered, so after filtering, row 0 is the first match rather
            // than the first stock.
            val stockListPos = stocksFiltered[position]
            val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
            val tvStockInHand: TextView = itemView.findViewById(R.id.tvStockInHand)
            val tvReorderLevel: TextView = itemView.findViewById(R.id.tvReorderLevel)
            tvProductName.text = stockListPos.product_name
            tvStockInHand.text = stockListPos.stock_in_hand.toString()
            tvReorderLevel.text = stockListPos.recorder_level.toString()

        }
    }

    interface StockAdapterListener {
    }
}
