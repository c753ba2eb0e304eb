/*
 * Lists report rows in a RecyclerView, one listrow_report row each, with a capitalised name, a
 * quantity line and a total price. The wording of the quantity line depends on the report type
 * fixed at construction. The row count and the binding both read reportsFiltered, which holds the
 * list passed in.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils

import garlarex.com.pos_print.Activities.Reports.ReportViewActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.model.Reports

class ReportListAdapter(var context: Context, reports: List<Reports>, var reportType : ReportViewActivity.ReportType.Type) : RecyclerView.Adapter<ReportListAdapter.ReportViewHolder>() {

    var report = reports
    var reportsFiltered: List<Reports> = reports

    /**
     * The inflated view must be non-null, or the !! throws.
     */
    inner class ReportViewHolder(v: View?) : RecyclerView.ViewHolder(v!!) {

        fun bindItems(context: Context, position: Int) {
            val report = reportsFiltered[position]

            val tvName = itemView.findViewById(R.id.tvName) as TextView
            val tvQty = itemView.findViewById(R.id.tvQty) as TextView
            val tvTotal = itemView.findViewById(R.id.tvTotal) as TextView

            tvName.text = FormatUtils.getInstance().convertCapsFirstLetter(report.name)

            // Quantity is turned into a Float before quantityFormat formats it. For ProductWise, a
            // selling price of 2.5 and a quantity of 3 show as the formatted price, " x ", then
            // the formatted quantity. CategoryWise puts the item_count label and "- " before the
            // quantity. CashierWise puts the order_count label and " x " before it. Any other type
            // leaves tvQty as it is.
            when(reportType) {
                ReportViewActivity.ReportType.Type.ProductWise -> {
                    tvQty.text = "${FormatUtils.getInstance().currencyFormat.format(report.selling_price)} x ${FormatUtils.getInstance().quantityFormat.format(report.quantity.toFloat())}"
                }
                ReportViewActivity.ReportType.Type.CategoryWise -> {
                    tvQty.text = "${context.resources.getString(R.string.item_count)}- ${FormatUtils.getInstance().quantityFormat.format(report.quantity.toFloat())}"
                }
                ReportViewActivity.ReportType.Type.CashierWise -> {
                    tvQty.text = "${context.resources.getString(R.string.order_count)} x ${FormatUtils.getInstance().quantityFormat.format(report.quantity.toFloat())}"
                }
                else -> {
                }
            }

            // The total comes from price, not selling_price, and is shown the same way for every
            // report type.
            tvTotal.text = FormatUtils.getInstance().currencyFormat.format(report.price)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportListAdapter.ReportViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listrow_report, parent, false)

        val viewHolder = ReportViewHolder(view)
        // Tagging the row view with its holder lets code that has only the view get the holder
        // back.
        view.setTag(viewHolder)

        return viewHolder
    }

    override fun getItemCount(): Int {
        return reportsFiltered.size
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bindItems(context, position)
    }

}
