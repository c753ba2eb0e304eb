/*
 * Shows a sale order's items as a RecyclerView list, one row per item with name, unit price,
 * quantity and line total. Items arrive through addSaleOrderItems, which points both the full and
 * the displayed list at the same list. Item count and binding read only the displayed list, so
 * that method must run before the list is laid out. Each bind looks up the item's unit through
 * DbAccess and formats money with the currency format from the user settings read at construction.
 * Taps, long presses and button presses are not handled here; each is passed with its item to the
 * SalePadListListener.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings

class SalePadListAdapter(context: Context, var listener: SalePadListListener) : RecyclerView.Adapter<SalePadListAdapter.SalePadViewHolder>() {
    /**
     * Full list as last supplied; being lateinit, any read before addSaleOrderItems throws.
     */
    lateinit var saleOrderItems: List<SaleOrderItems>
    lateinit var saleOrderItemsFiltered: List<SaleOrderItems>
    var context: Context? = context
    /**
     * Read once when the adapter is built; the !! makes construction throw if getUserSetting
     * returns null.
     */
    var settings : Settings = SessionUtil().getUserSetting(context)!!

    /**
     * No notify call is made here, so a caller replacing the items of a list already on screen
     * must notify the adapter itself.
     */
    fun addSaleOrderItems(saleOrderItems: List<SaleOrderItems>) {
        this.saleOrderItems = saleOrderItems
        this.saleOrderItemsFiltered = saleOrderItems
    }

    override fun onBindViewHolder(holder: SalePadViewHolder, position: Int) {
        holder.bindItems(context!!, listener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalePadViewHolder {
        val itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.listrow_sale_pad, parent, false)

        val holder = SalePadViewHolder(itemView)
        itemView.setTag(holder)
        return holder
    }

    override fun getItemCount(): Int {
        return saleOrderItemsFiltered.size
    }

    inner class SalePadViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        /**
         * position indexes saleOrderItemsFiltered, the same list getItemCount measures.
         */
        fun bindItems(context: Context, listener: SalePadListListener, position: Int) {
            val saleOrderItem = saleOrderItemsFiltered[position]
            val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
            val tvSellingPrice: TextView = itemView.findViewById(R.id.tvSellingPrice)
            val tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)
            val tvTotalAmount: TextView = itemView.findViewById(R.id.tvTotalAmount)
            val ibtnPlus: ImageButton = itemView.findViewById(R.id.ibtnPlus)
            val ibtnMinus: ImageButton = itemView.findViewById(R.id.ibtnMinus)
            val ibtnRemove: ImageButton = itemView.findViewById(R.id.ibtnRemove)

            tvProductName.text = saleOrderItem.product_name
            // The unit is fetched on every bind, with the connection opened just before and closed
            // just after the single getUnit call.
            val dbHandler = DbAccess(context)
            dbHandler.openWrite()
            val units = dbHandler.getUnit(saleOrderItem.unit_id)
            dbHandler.close()

            // The text is the formatted price, then "/", then weight and unit name with no space
            // between them, so weight 500 with unit name "g" gives "…/500g".
            tvSellingPrice.text = FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(saleOrderItem.selling_price) + "/" + saleOrderItem.weight + units!!.unit_name
            tvQuantity.text = FormatUtils.getInstance().getQuantityFormat().format(saleOrderItem.quantity)
            // The line total is computed at bind time as price times quantity, so 12.5 × 4 shows
            // 50.0 in the currency format.
            tvTotalAmount.text = FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(saleOrderItem.selling_price * saleOrderItem.quantity.toDouble())

            // Listeners are set again on every bind so that each lambda captures the item now
            // shown in this recycled row.
            itemView.setOnClickListener {
                listener.onItemSelected(saleOrderItem)
            }

            ibtnMinus.setOnClickListener {
                listener.onMinusItem(saleOrderItem)
            }
            ibtnPlus.setOnClickListener {
                listener.onPlusItem(saleOrderItem)
            }
            ibtnRemove.setOnClickListener {
                listener.onRemoveItem(saleOrderItem)
            }

            tvQuantity.setOnClickListener {
                listener.onQuantityEdit(saleOrderItem)
            }

            // Returning true consumes the long press, so no ordinary click is delivered after it.
            tvTotalAmount.setOnLongClickListener {
                listener.onProductPriceEditor(saleOrderItem)
                true
            }
        }
    }

    interface SalePadListListener {
        fun onItemSelected(saleOrderItem: SaleOrderItems)

        fun onMinusItem(saleOrderItem: SaleOrderItems)
        fun onPlusItem(saleOrderItem: SaleOrderItems)
        fun onRemoveItem(saleOrderItem: SaleOrderItems)
        fun onQuantityEdit(saleOrderItem: SaleOrderItems)
        fun onProductPriceEditor(saleOrderItem: SaleOrderItems)
    }
}
