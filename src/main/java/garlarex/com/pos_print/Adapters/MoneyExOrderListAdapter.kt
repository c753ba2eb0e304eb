/*
 * Binds a list of MoneyExchange orders to rows showing receipt id, customer name, both currencies
 * and both amounts. Rows are read from moneyExchangeListFiltered, which init points at the full
 * list, and nothing in this class reassigns it afterward. Tapping a row reports that order as
 * selected. Each row's more button opens a popup menu whose print item sends the same order to
 * onPrint. MoneyExOrderListListener carries these two callbacks.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tamil.basicutils.utils.FormatUtils
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.MoneyExchange
import garlarex.com.pos_print.api.model.Settings

class MoneyExOrderListAdapter(
    var context: Context,
    var moneyExchangeList: List<MoneyExchange>,
    var listener: MoneyExOrderListListener
) : RecyclerView.Adapter<MoneyExOrderListAdapter.MoneyExOrderViewHolder>() {
    var moneyExchangeListFiltered: List<MoneyExchange>
    /**
     * Read once at construction from SessionUtil; the !! throws if no setting is returned, so the
     * adapter cannot be built without stored user settings.
     */
    var settings: Settings = SessionUtil().getUserSetting(context)!!


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoneyExOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listrow_money_ex_order, parent, false)
        return MoneyExOrderViewHolder(view).apply { view.tag = this }
    }

    override fun getItemCount(): Int {
        return moneyExchangeListFiltered.size

    }

    override fun onBindViewHolder(holder: MoneyExOrderViewHolder, position: Int) {
        holder.bindItems(context, listener, position)
    }

    init {
        // Rows start as the full list, and both properties refer to the same list object.
        moneyExchangeListFiltered = moneyExchangeList
    }



    inner class MoneyExOrderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(context: Context, listener: MoneyExOrderListListener, position: Int) {
            // The order is looked up in the shown list by the bind-time position.
            val moneyExchange = moneyExchangeListFiltered[position]

            val tvReceiptId=itemView.findViewById<TextView>(R.id.tvReceiptId)
            val tvCustomerName=itemView.findViewById<TextView>(R.id.tvCustomerName)
            val tvFromCurrency=itemView.findViewById<TextView>(R.id.tvFromCurrency)
            val tvToCurrency=itemView.findViewById<TextView>(R.id.tvToCurrency)
            val tvFromAmount=itemView.findViewById<TextView>(R.id.tvFromAmount)
            val tvToAmount=itemView.findViewById<TextView>(R.id.tvToAmount)
            val button=itemView.findViewById<ImageButton>(R.id.ibtnMore)


            tvReceiptId.setText(moneyExchange.order_id.toString());
            tvFromCurrency.setText(moneyExchange.from_currency);
            tvToCurrency.setText(moneyExchange.to_currency);
            tvFromAmount.setText(moneyExchange.in_amount.toString());
            tvToAmount.setText(moneyExchange.out_amount.toString());
            // The customer name passes through convertCapsFirstLetter before display.
            tvCustomerName.setText(FormatUtils.getInstance().convertCapsFirstLetter(moneyExchange.customer_name));


            itemView.setOnClickListener(View.OnClickListener { listener.onMoneyExOrderSelected(moneyExchange) })
            // A new PopupMenu is built on each press of the more button, anchored to that button's
            // view.
            button.setOnClickListener { view ->
                val popupMenu = PopupMenu(context, view)
                popupMenu.getMenuInflater().inflate(R.menu.exchange_order_list_menu, popupMenu.getMenu())

                // Returning true marks the print item as handled; any other menu item id returns
                // false, leaving it unhandled.
                popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.action_print -> {
                            listener.onPrint(moneyExchange)
                            return@OnMenuItemClickListener true
                        }


                        else -> return@OnMenuItemClickListener false
                    }
                })
                popupMenu.show()
            }
        }
    }

    interface MoneyExOrderListListener {
        fun onMoneyExOrderSelected(moneyExchange: MoneyExchange)
        fun onPrint(moneyExchange: MoneyExchange)
    }
}
