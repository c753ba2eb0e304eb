/*
 * Lists expenses as one flat sequence in which entries whose view_type is "parent" act as date
 * headers and all others as expense rows. getItemViewType picks the type for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder's
 * class. Expense rows show the name with weight and unit, the formatted amount and the date. A
 * popup menu on each row passes edit or delete to the listener. Dates are parsed with the server
 * pattern from FormatUtils and formatted again for display.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils

import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.model.Expense

class ExpenseListAdapter(
    var context: Context,
    var expenses: List<Expense>,
    var listener: ExpenseListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder, so the two values
     * must stay different.
     */
    var TYPE_HEADER = 0
    var TYPE_ITEM = 1

    interface ExpenseListListener{
        fun onEdit(expense: Expense)
        fun onDelete(expense: Expense)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // A header type inflates the header layout. Any other value falls through to the expense
        // row layout.
        var holder: RecyclerView.ViewHolder?= null
        if (viewType == TYPE_HEADER) {
            var view = LayoutInflater.from(context).inflate(R.layout.layout_expense_list_header, parent, false)
            holder = ReportViewHolderHeader(view)
        } else {
            var view = LayoutInflater.from(context).inflate(R.layout.listrow_expense, parent, false)

            var viewHolder = ReportViewHolderItem(view)
            view.tag = viewHolder
            holder = viewHolder
        }

        return holder!!
    }

    override fun getItemCount(): Int {
        return expenses.size
    }

    /**
     * Only a view_type exactly equal to "parent" gives a header. Any other value, including null,
     * gives an expense row.
     */
    override fun getItemViewType(position: Int): Int {

        val expense = expenses[position]

        if (expense.view_type.equals("parent")){
            return TYPE_HEADER
        }else{
            return TYPE_ITEM

        }
    }

    /**
     * Dispatching by holder class works because onCreateViewHolder built this holder from the view
     * type of an entry at a position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (viewHolder is ReportViewHolderHeader){
            viewHolder.bindItems(context, position)
        }else{
            (viewHolder as ReportViewHolderItem).bindItems(context, position)
        }

    }

    inner class ReportViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bindItems(context: Context, position: Int){

            val expense = expenses[position]

            val tvHeader = itemView.findViewById<TextView>(R.id.tvHeader)

            // A header shows only its entry's expense_date, parsed with the server pattern and
            // shown in the display pattern without seconds.
            tvHeader.setText(FormatUtils.getInstance().getShowDateWithoutSec().format(FormatUtils.getInstance().getServerDateWithOutSec().parse(expense.expense_date)).toString())
        }

    }

    inner class ReportViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bindItems(context: Context, position: Int){

            val expense = expenses[position]

            val tvExpenseName = itemView.findViewById<TextView>(R.id.tvExpenseName)
            val tvExpenseAmount = itemView.findViewById<TextView>(R.id.tvExpenseAmount)
            val ibtnMenu = itemView.findViewById<ImageButton>(R.id.ibtnMenu)
            val tvExpenseDate =itemView.findViewById<TextView>(R.id.tvExpenseDate)

            // Joins the name as returned by convertCapsFirstLetter with weight and unit_name. For
            // a weight of 5 and unit "kg", the text reads as the converted name followed by "--5
            // kg".
            tvExpenseName.setText(FormatUtils.getInstance().convertCapsFirstLetter(expense.expense_name) + "--" + expense.weight + " " + expense.unit_name)

            tvExpenseAmount.setText(FormatUtils.getInstance().getCurrencyFormat().format(expense.amount))

            tvExpenseDate.setText(FormatUtils.getInstance().getShowDateWithoutSec().format(FormatUtils.getInstance().getServerDateWithOutSec().parse(expense.expense_date)).toString())


            // A new popup is built on every tap. The lambda captures this row's expense, so the
            // chosen action applies to that entry.
            ibtnMenu.setOnClickListener { view ->

                val popup = PopupMenu(context, view)
                //inflating menu from xml resource
                popup.menuInflater.inflate(R.menu.expense_list_menu, popup.menu)
                //adding click listener
                popup.setOnMenuItemClickListener { item: MenuItem? ->
                    when (item!!.itemId) {
                        // Returning true marks the menu item as handled. Ids other than edit and
                        // delete return false.
                        R.id.action_edit -> {
                            listener.onEdit(expense)
                            true
                        }
                        R.id.action_delete -> {
                            listener.onDelete(expense)
                            true
                        }
                        else -> false
                    }
                }
                //displaying the popup
                popup.show()

            }
        }
    }
}
