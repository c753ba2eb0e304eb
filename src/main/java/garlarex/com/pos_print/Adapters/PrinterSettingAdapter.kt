/*
 * Lists saved printers by name and marks the one whose printer_id matches the printer id stored in
 * the session. It forwards user actions to a PrinterListListener. A tap on a row reports the row's
 * position, and a per-row overflow menu reports the Printers object to edit or delete. The adapter
 * changes neither its list nor the stored selection, so the rows and the mark only change when the
 * caller updates the data and notifies the adapter.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Printers

class PrinterSettingAdapter(
    var context: Context,
    var printers: List<Printers>,
    var listener: PrinterListListener
) :
    RecyclerView.Adapter<PrinterSettingAdapter.PrinterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterSettingAdapter.PrinterViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.listrow_printers, parent, false)

        return PrinterViewHolder(view).apply {
            view.tag = this
        }
    }

    override fun getItemCount(): Int = printers.size

    override fun onBindViewHolder(holder: PrinterViewHolder, position: Int) {
        holder.bindItems(context, listener, position);
    }

    inner class PrinterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(context: Context, listener: PrinterListListener, position: Int) {

            var printer = printers[position]

            val tvPrinterName = itemView.findViewById<TextView>(R.id.tvPrinterName);
            val tvPrinterInfo = itemView.findViewById<TextView>(R.id.tvPrinterName);

            val ivSelected = itemView.findViewById<ImageView>(R.id.ivPrinterSelect);
            val ibtnMore = itemView.findViewById<ImageButton>(R.id.ibtnMore);

            tvPrinterName.text = printer.name


            // The stored id is read from the session on every bind. The !! throws if none is
            // stored, so a selection must exist before the list is shown. Both visibility branches
            // are set because recycled rows keep their last state.
            if (SessionUtil().getPrinterId(context)!! == printer.printer_id) {
                ivSelected.visibility = View.VISIBLE
            } else {
                ivSelected.visibility = View.GONE
            }

            itemView.setOnClickListener {
                // The position is captured at bind time and reported instead of the Printers
                // object, so the receiver must index the same list.
                listener.onPrinterSelected(position)
            }

            // The popup menu is built anew on each tap and anchored to the tapped more button.
            ibtnMore.setOnClickListener { view ->

                var popupMenu = PopupMenu(context, view);
                popupMenu.menuInflater.inflate(R.menu.printer_action_menu, popupMenu.menu)

                popupMenu.setOnMenuItemClickListener { item ->

                    var selectedItem = item.itemId;

                    // Delete and edit each pass the bound printer to the listener and mark the
                    // item as handled. Any other menu id returns false, which leaves it unhandled.
                    when (selectedItem) {
                        R.id.action_delete -> {

                            listener.onPrinterDelete(printer);

                            return@setOnMenuItemClickListener true
                        }
                        R.id.action_edit -> {

                            listener.onPrinterEdit(printer);

                            return@setOnMenuItemClickListener true
                        }

                    }

                    return@setOnMenuItemClickListener false
                }

                popupMenu.show()
            }

        }

    }

    interface PrinterListListener {
        fun onPrinterSelected(position: Int);
        fun onPrinterEdit(printer: Printers)
        fun onPrinterDelete(printer: Printers)

    }

}
