/*
 * Shows a searchable list of discounts, each row giving the discount's name and type, and reports
 * a tapped discount to the listener. The list passed in stays the source, while discountsFiltered
 * holds what is on screen. getItemCount and bindItems both read discountsFiltered, so a row
 * position always refers to that list. The filter from getFilter matches names without regard to
 * case, and publishing its result replaces discountsFiltered and redraws every row.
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
import garlarex.com.pos_print.api.model.Discounts

class DiscountListAdapter(
    var context: Context,
    var discounts: List<Discounts>,
    var listener: DiscountAdapterListener
) : RecyclerView.Adapter<DiscountListAdapter.DiscountListViewHolder>() {


    /**
     * Starts as the same list as discounts, so every discount shows until a filter result is
     * published.
     */
    var discountsFiltered: List<Discounts> = discounts

    interface DiscountAdapterListener {
        fun onDiscountSelected(discount: Discounts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountListViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.listrow_discounts, parent, false)
        var viewHolder = DiscountListViewHolder(view)
        view.tag = view

        return viewHolder
    }

    override fun getItemCount(): Int {
        return discountsFiltered.size
    }

    override fun onBindViewHolder(viewHolder: DiscountListViewHolder, position: Int) {
        viewHolder.bindItems(context, position, listener)
    }

    inner class DiscountListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bindItems(context: Context, position: Int, listener: DiscountAdapterListener){

            // Indexes the filtered list, the same list whose size getItemCount reports.
            val discount = discountsFiltered.get(position)

            val tvDiscountName = itemView.findViewById<TextView>(R.id.tvDiscountName)
            val tvDiscountType = itemView.findViewById<TextView>(R.id.tvDiscountType)

            tvDiscountName.text = discount.discount_name
            tvDiscountType.text = discount.discount_type

            // The click handler captures this row's discount, so the listener gets the item bound
            // here rather than looking it up by position later.
            itemView.setOnClickListener {
                listener.onDiscountSelected(discount)
            }
        }
    }

    fun getFilter(): Filter{
        return object : Filter(){
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val charString = charSequence.toString()

                // An empty query restores the full list. Otherwise names are matched as substrings
                // in lower case, so "ten" keeps both "Tenpercent" and "Student Ten".
                val result = if (charString.isEmpty()){
                    discounts as ArrayList<Discounts>
                }else{

                    val filteredList = ArrayList<Discounts>()
                    for (discount in discounts){
                        if (discount.discount_name.toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(discount)
                        }
                    }

                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * Runs after performFiltering. Replacing discountsFiltered before notifyDataSetChanged
             * makes the following count and bind calls use the new list.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

                discountsFiltered = filterResults.values as ArrayList<Discounts>
                notifyDataSetChanged()
            }

        }
    }
}
