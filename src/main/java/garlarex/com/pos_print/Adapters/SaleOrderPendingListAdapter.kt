/*
 * Lists pending sale orders as RecyclerView rows showing the order id and the gross amount in the
 * user's currency format, each row having a delete button. A tap on the row or on the button
 * passes that order to the listener. As in the other list adapter, rows are counted and bound from
 * saleOrdersFiltered, which starts as the full list. The Filter from getFilter replaces it with
 * the orders whose id or amount contains the query.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings

class SaleOrderPendingListAdapter(
    context: Context,
    saleOrders: List<SaleOrder>,
    listener: SaleOrderPendingListListener

) :
    RecyclerView.Adapter<SaleOrderPendingListAdapter.SaleOrderViewHolder>() {

    //GLOBAL VARIABLES
    var context:Context
    var listener: SaleOrderPendingListListener
    var saleOrders: List<SaleOrder>
    /**
     * Holds the rows currently shown; it points at saleOrders until publishResults assigns the
     * filter's result.
     */
    var saleOrdersFiltered: List<SaleOrder>
    var settings:Settings

    //INITIALIZING
    init {
        this.context = context
        this.saleOrders = saleOrders
        this.saleOrdersFiltered = saleOrders
        this.listener = listener;
        // The currency format is taken from this object, which must exist, because the !! throws
        // during construction otherwise.
        this.settings = SessionUtil().getUserSetting(context)!!
    }


    override fun onBindViewHolder(holder: SaleOrderViewHolder, position: Int) {
        holder.bindItems(context, listener, position)
    }

    //RETURNING THE ITEMS COUNTS
    override fun getItemCount(): Int {
        // Counts the filtered rows, which is also the list that bindItems indexes.
        return this.saleOrdersFiltered.size
    }

    //THIS METHOD WILL BE INVOKED WHEN GOT NEW ITEM TO DISPLAY IN LIST
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleOrderViewHolder {

        val itemView = LayoutInflater.from(this.context).inflate(R.layout.listrow_saleorder_pending, parent, false)
        val viewHolder = SaleOrderViewHolder(itemView)

        itemView.tag = viewHolder

        return viewHolder

    }

    //INJECTING THE DATA TO LIST ITEM
    inner class SaleOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are recycled, so the text and both click handlers are reset on every bind to point
         * at the order at this position.
         */
        fun bindItems(context: Context, listener: SaleOrderPendingListListener, position: Int) {

            //INTIALIZING VARIABLES
            var saleOrder:SaleOrder =saleOrdersFiltered[position]

            //USER INTERFACE VARIABLES
            val  tvOrderId      = itemView.findViewById<View>(R.id.tvOrderId) as TextView
            val  tvTotalAmount  = itemView.findViewById<View>(R.id.tvTotalAmount) as TextView
            val  ibtnDelete     = itemView.findViewById<View>(R.id.ibtnDelete) as ImageButton

            // Tints the delete icon with the primary colour on each bind.
            ibtnDelete.setColorFilter(context.resources.getColor(R.color.colorPrimary));
            tvOrderId.text=saleOrder.order_id.toString()
            // The amount shown is gross_amount, formatted with the pattern from the stored
            // currency_format.
            tvTotalAmount.text= FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(saleOrder.gross_amount)

            //CLICK METHOD FOR LISTING ITEM
            itemView.setOnClickListener {
                // Opens the whole order by handing it to the listener.
                listener.onSaleOrderSelected(saleOrder)
            }

            //CLICK METHOD FOR BUTTON
            ibtnDelete.setOnClickListener {
                // Leaves the actual deletion to the listener; this adapter does not remove the row
                // itself.
                listener.onDeleteOrder(saleOrder)
            }

        }
    }



    //FILTER FRON LIST ITEMS
    fun getFilter(): Filter? {
        return object : Filter() {
            protected override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<SaleOrder>
                // An empty query puts the unfiltered list back.
                if (charString.isEmpty()) {
                    result = saleOrders as ArrayList<SaleOrder>
                } else {
                    val filteredList = ArrayList<SaleOrder>()
                    for (row in saleOrders) {
                        // Keeps an order if the query appears, case-insensitively, in the text
                        // form of either its order_id or its gross_amount, so the query "5" keeps
                        // order 57 as well as any amount containing a 5.
                        if (row.order_id.toString().toLowerCase().contains(charString.toLowerCase())|| row.gross_amount.toString().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                saleOrdersFiltered = filterResults.values as ArrayList<SaleOrder>
                // Rebinds every row after the visible list is replaced.
                notifyDataSetChanged()
            }
        }
    }


    //LISTENER INTERFACE
    public interface SaleOrderPendingListListener{
        fun onSaleOrderSelected(saleOrder:SaleOrder)
        fun onDeleteOrder(saleOrder: SaleOrder)
    }


}
