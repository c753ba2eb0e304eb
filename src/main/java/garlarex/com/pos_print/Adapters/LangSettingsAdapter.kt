/*
 * Shows the given string array as rows, with a check image visible only on the row whose index
 * equals sSelected. A tap stores that row's index in sSelected and reports the view and position
 * to RecyclerClickListener. The image only changes when rows are bound again, which selectedItem()
 * forces by redrawing all rows. setSelectedItem and getSelectedItem set or read the marked index
 * without redrawing.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import garlarex.com.pos_print.Listeners.RecyclerClickListener
import garlarex.com.pos_print.R

class LangSettingsAdapter(
    var context: Context,
    var array: Array<String>,
    var listener: RecyclerClickListener
) : RecyclerView.Adapter<LangSettingsAdapter.LangViewHolder>() {
    /**
     * A value of -1 matches no row, so no check image shows until an index is set.
     */
    var sSelected = -1 // index of the selected item

    override fun getItemCount(): Int {
        return array.size
    }

    override fun onBindViewHolder(holder: LangViewHolder, position: Int) {
        val str=array.get(position)
        holder.bindItems(str,context,listener,position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LangViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listrow_languages, parent, false)
        return LangViewHolder(view).apply { view.tag = this }
    }
    fun selectedItem() {
        notifyDataSetChanged()
    }

    fun setSelectedItem(pos: Int) {
        sSelected = pos
    }

    fun getSelectedItem(): Int {
        return sSelected
    }
    inner class LangViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
       fun bindItems(str:String,context: Context,listener: RecyclerClickListener,position: Int){
        var tvLang=itemView.findViewById<TextView>(R.id.tvLang)
           var ivLangSelect=itemView.findViewById<ImageView>(R.id.ivLangSelect)
           tvLang.setText(str)
           // Every bind sets the image one way or the other, because a recycled row may still
           // carry the visibility left by an earlier row.
           if (sSelected == position) {
               ivLangSelect.setVisibility(View.VISIBLE)
           } else {
               ivLangSelect.setVisibility(View.GONE)
           }
           itemView.setOnClickListener {
               sSelected = position
               listener.onItemClick(itemView, position)
           }
        }
    }
}
