/*
 * Lists the strings in arr as tappable rows, showing each one through FormatUtils'
 * convertSlugToTitle, and reports taps to InnerFilterAdapterListener. The adapter reads arr
 * directly, so its size sets the row count and each bind looks up its text by position.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tamil.basicutils.utils.FormatUtils
import garlarex.com.pos_print.R

class InnerFilterAdapter(
    var context: Context,
    var arr: ArrayList<String>,
    var listener: InnerFilterAdapterListener
) : RecyclerView.Adapter<InnerFilterAdapter.InnerFilterViewHolder>() { override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerFilterViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.spinner_layout, parent, false)
    return InnerFilterViewHolder(view).apply{view.tag=this}
    }

    override fun getItemCount(): Int {
        return arr.size
    }

    override fun onBindViewHolder(holder: InnerFilterViewHolder, position: Int) {
        holder.bindItems(context,listener, position)
    }


    inner class InnerFilterViewHolder(itemView: View?)  : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(context:Context,listener: InnerFilterAdapterListener, position: Int){
        var tvSpinner=itemView.findViewById<TextView>(R.id.tvSpinner)
            // The listener receives only the position, not the string, so the receiver must map
            // that index back into arr itself.
            tvSpinner.setText(FormatUtils.getInstance().convertSlugToTitle(arr[position]))
            itemView.setOnClickListener {  listener.onItemSelected(position)}
        }
    }
    interface InnerFilterAdapterListener{
        fun onItemSelected(position: Int)
    }

}
