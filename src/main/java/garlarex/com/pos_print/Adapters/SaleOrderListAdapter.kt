/*
 * Turns a list of sale orders into RecyclerView rows. Each row shows the receipt id, the type and
 * status labels, the item count, the customer name and the net amount in the user's currency
 * format, and passes taps on the row, the pay icon or the delivery icon to a listener. The adapter
 * keeps the full list and a filtered view of it. Counting and binding read only the filtered view,
 * which starts as the full list and is replaced by the Filter from getFilter.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings

class SaleOrderListAdapter(
    context: Context,
    saleOrders: List<SaleOrder>,
    listener: SaleOrderListListener

) :
    RecyclerView.Adapter<SaleOrderListAdapter.SaleOrderViewHolder>() {

    var context = context
    var saleOrders = saleOrders
    /**
     * Starts as the same list object as saleOrders; publishResults later points it at the filter's
     * result, while saleOrders stays the source for every search.
     */
    var saleOrdersFiltered = saleOrders
    var listener = listener;
    /**
     * Read once at construction; the !! means building the adapter throws if no user setting is
     * stored.
     */
    var settings: Settings = SessionUtil().getUserSetting(context)!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleOrderViewHolder {

        val itemView = LayoutInflater.from(context).inflate(R.layout.listrow_sale_order, parent, false)
        val viewHolder = SaleOrderViewHolder(itemView)

        itemView.tag = viewHolder

        return viewHolder

    }

    override fun getItemCount(): Int {
        return saleOrdersFiltered.size
    }

    override fun onBindViewHolder(holder: SaleOrderViewHolder, position: Int) {
        // The position indexes saleOrdersFiltered, so it must stay below getItemCount, which reads
        // the same list.
        holder.bindItems(context, listener, position)
    }


    inner class SaleOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are recycled, so every view's text, visibility and click handler is set again here
         * for the order at this position.
         */
        fun bindItems(context: Context, listener: SaleOrderListListener, position: Int) {

            var saleOrder = saleOrdersFiltered.get(position)
            var itemList= saleOrder.sale_order_items
            var customer=saleOrder.customer_details
            val tvReceiptID = itemView.findViewById<View>(R.id.tvReceiptId) as TextView
            val tvNetAmount = itemView.findViewById<View>(R.id.tvNetAmount) as TextView
            val tvCustomerName=itemView.findViewById<View>(R.id.tvCustomerName) as TextView
            val tvOrderType=itemView.findViewById<View>(R.id.tvOrderTyoe) as TextView
            val tvOrderStatus=itemView.findViewById<View>(R.id.tvOrderStatus) as TextView
            val tvPaymentStatus=itemView.findViewById<View>(R.id.tvPaymentStatus) as TextView
            val tvItems=itemView.findViewById<View>(R.id.tvItems) as TextView
            val ivPay=itemView.findViewById<View>(R.id.ivPay) as ImageView
            val ivDelivery=itemView.findViewById<View>(R.id.ivDelivery) as ImageView
            val llAySaleOrder=itemView.findViewById<View>(R.id.llaySaleOrder) as LinearLayout

            tvReceiptID.text = saleOrder.receipt_id.toString()
            tvOrderType.text= FormatUtils.getInstance().convertSlugToTitle(saleOrder.order_type.toString())
            tvOrderStatus.text= FormatUtils.getInstance().convertSlugToTitle(saleOrder.order_status.toString())
            tvPaymentStatus.text= FormatUtils.getInstance().convertSlugToTitle(saleOrder.payment_status.toString())
            if (itemList!= null) {
                // Produces the no_of_items string, a hyphen and the count, for example the label
                // followed by "-3" for three items; the text is left as it was when the list is
                // null.
                tvItems.text=context.resources.getString(R.string.no_of_items)+"-"+itemList.size
            }
            if (customer!=null) {
                tvCustomerName.text = FormatUtils.getInstance().convertCapsFirstLetter(customer.customer_name)
            } else {
                tvCustomerName.text = ""
            }
               // Formats net_amount with the pattern built from the stored currency_format.
               tvNetAmount.text=FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(saleOrder.net_amount)

            // Each click lambda captures this bind's saleOrder, and setting it replaces the
            // handler left from the row's previous use.
            llAySaleOrder.setOnClickListener {
                listener.onSaleOrderSelected(saleOrder)
            }
            ivPay.setColorFilter(context.resources.getColor(R.color.cancel_red))
            ivDelivery.setColorFilter(context.resources.getColor(R.color.restore_green))
            // Only the exact slug "paid" hides the pay icon, so any other or null status keeps it
            // tappable.
            if (saleOrder.payment_status=="paid"){
                ivPay.visibility=View.GONE

            } else {
                ivPay.visibility=View.VISIBLE
            }
            // The delivery icon appears only for "home_delivery" orders whose delivery_person is
            // 0.
            if ((saleOrder.order_type=="home_delivery")&& (saleOrder.delivery_person==0) ){
                ivDelivery.visibility=View.VISIBLE
            } else {
                ivDelivery.visibility=View.GONE
            }
            ivPay.setOnClickListener {
                listener.onPaymentSelected(saleOrder)

            }
            ivDelivery.setOnClickListener {
                listener.onDeliverySelected(saleOrder)

            }

        }
    }

    fun getFilter(): Filter? {
        // Filtering runs on a worker thread and publishing runs on the UI thread, so the filtered
        // list is replaced only in publishResults.
        return object : Filter() {
            protected override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<SaleOrder>
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    result = saleOrders as ArrayList<SaleOrder>
                } else {
                    val filteredList = ArrayList<SaleOrder>()
                    for (row in saleOrders) {
                        // Matching is a case-insensitive substring test on receipt_id, so the
                        // query "a12" keeps receipt "A123".
                        if (row.receipt_id.toLowerCase().contains(charString.toLowerCase())) {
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
                // Redraws every row because the filtered list may have changed length and order.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The host implements this to handle the three kinds of tap that the rows forward.
     */
    interface SaleOrderListListener {
        fun onSaleOrderSelected(saleOrder: SaleOrder)
        fun onPaymentSelected(saleOrder: SaleOrder)
        fun onDeliverySelected(saleOrder: SaleOrder)
    }



}
