/*
 * Lists sale orders as rows showing receipt, type, statuses, item count, customer and net amount,
 * and passes row and delivery-icon taps to a listener. Rows are bound from saleOrdersFiltered.
 * That list starts as the same list as saleOrders and is replaced by the results of the receipt-id
 * filter from getFilter. The currency format comes from user settings read once at construction.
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

class DeliverySaleListAdapter(context:Context, saleOrders:MutableList<SaleOrder>, listener: SaleOrderListListener) : RecyclerView.Adapter<DeliverySaleListAdapter.DeliverySaleViewHolder>() {

    var context=context
    var saleOrders=saleOrders
    var listener=listener
    /**
     * This is the same list object as saleOrders until the first filter result replaces it. Both
     * getItemCount and binding read this list, so positions refer to the filtered view.
     */
    var saleOrdersFiltered:MutableList<SaleOrder> = saleOrders
    /**
     * The !! requires saved settings to exist when the adapter is created; otherwise construction
     * throws.
     */
    var settings:Settings= SessionUtil().getUserSetting(context)!!;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliverySaleViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.listrow_delivery_sale, parent, false)
        var mainViewHolder = DeliverySaleViewHolder(v)
        v.tag = mainViewHolder
        return mainViewHolder
    }

    override fun getItemCount(): Int {
        return saleOrdersFiltered.size
    }

    override fun onBindViewHolder(holder: DeliverySaleViewHolder, position: Int) {

        holder.bindItems(context,listener,position);

    }


    inner class DeliverySaleViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(context: Context,listener:SaleOrderListListener,position:Int) {

           // Looked up by position in the filtered list and captured by the click lambdas below,
           // so each tap reports the order this row showed.
           val saleOrder=saleOrdersFiltered[position];
            val saleOrderItems=saleOrder.sale_order_items;
            val customerDetails=saleOrder.customer_details;


           itemView. findViewById<TextView>(R.id.tvReceiptId).setText(saleOrder.receipt_id.toString())
           itemView.findViewById<TextView>(R.id.tvOrderTyoe).setText(FormatUtils.getInstance().convertSlugToTitle(saleOrder.order_type.toString()))
           itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(FormatUtils.getInstance().convertSlugToTitle(saleOrder.order_status.toString()))
           itemView. findViewById<TextView>(R.id.tvPaymentStatus).setText(FormatUtils.getInstance().convertSlugToTitle(saleOrder.payment_status.toString()))
           if (saleOrderItems != null) {
               // Example: an order with three items shows the no_of_items text followed by "-3".
               itemView.findViewById<TextView>(R.id.tvItems).setText(context.getResources().getString(R.string.no_of_items)+"-"+saleOrderItems.size)
           }
           if(customerDetails!=null){
               itemView.findViewById<TextView>(R.id.tvCustomerName).setText(FormatUtils.getInstance().convertCapsFirstLetter(customerDetails.customer_name))
           }
           // Net amount is formatted with the currency format from the settings read at
           // construction.
           itemView.findViewById<TextView>(R.id.tvNetAmount).setText(FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(saleOrder.net_amount))
           itemView.findViewById<LinearLayout>(R.id.llaySaleOrder).setOnClickListener {
               listener.onSaleOrderSelected(saleOrder)
           }
            itemView.findViewById<ImageView>(R.id.ivDelivery).setColorFilter(context.getResources().getColor(R.color.restore_green))
            // The delivery icon appears only for home_delivery orders whose delivery_person is 0.
            // Any other order type, or any other delivery_person value, hides it.
            if(saleOrder.order_type.equals("home_delivery")&&(saleOrder.delivery_person==0)){
                itemView.findViewById<ImageView>(R.id.ivDelivery).visibility=View.VISIBLE;
            } else {
                itemView.findViewById<ImageView>(R.id.ivDelivery).visibility=View.GONE;
            }
            itemView.findViewById<ImageView>(R.id.ivDelivery).setOnClickListener {
                listener.onDeliverySelected(saleOrder)
            }


        }
    }

    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this off the UI thread. Matching is a case-insensitive
             * substring test on receipt_id, so the query "a12" matches the receipt "RA123".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: MutableList<SaleOrder>
                if (charString.length == 0) {
                    // An empty query returns the full list object itself, not a copy.
                    resultList = saleOrders as ArrayList<SaleOrder>
                } else {
                    val filteredList = ArrayList<SaleOrder>()
                    for (contact in saleOrders) {

                        if (contact.receipt_id.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(contact)
                        }
                    }
                    resultList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the UI thread; it swaps in the result list and redraws every row.
                saleOrdersFiltered = filterResults.values as ArrayList<SaleOrder>
                notifyDataSetChanged()
            }
        }
    }
    interface SaleOrderListListener{

        fun onSaleOrderSelected(saleOrder:SaleOrder)
        fun onPaymentSelected(saleOrder:SaleOrder)
        fun onDeliverySelected(saleOrder:SaleOrder)
    }
}
