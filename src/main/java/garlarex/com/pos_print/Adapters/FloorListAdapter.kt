/*
 * Shows a searchable list of floors with each floor's name and its branch name, and reports a
 * tapped floor to the listener. floors stays the source, while floorsFiltered is the list that
 * getItemCount and bindItems read. Each bind looks up the branch in the local database by
 * branch_id. The filter from getFilter matches floor names without regard to case. Publishing its
 * result swaps floorsFiltered and redraws every row.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.model.FloorDetails

class FloorListAdapter(
    var context: Context,
    var floors: List<FloorDetails>,
    var listener: FloorAdapterListener
) : RecyclerView.Adapter<FloorListAdapter.FloorListViewHolder>() {

    /**
     * Same list as floors until a filter result replaces it, so every floor shows at first.
     */
    var floorsFiltered: List<FloorDetails> = floors

    interface FloorAdapterListener{
        fun onFloorSelected(floor: FloorDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorListViewHolder {


        var view = LayoutInflater.from(context).inflate(R.layout.listrow_floor, parent, false)

        var viewHolder = FloorListViewHolder(view)
        view.tag = viewHolder

        return viewHolder
    }

    override fun getItemCount(): Int {

        return floorsFiltered.size
    }

    override fun onBindViewHolder(viewHolder: FloorListViewHolder, position: Int) {
        viewHolder.bindItems(context, listener, position)
    }

    inner class FloorListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bindItems(context: Context, listener: FloorAdapterListener, position: Int){

            // The position indexes the filtered list, consistent with the count from getItemCount.
            val floor = floorsFiltered[position]
            val tvFloorName = itemView.findViewById<TextView>(R.id.tvFloorName)
            val tvBranchName = itemView.findViewById<TextView>(R.id.tvBranchName)

            tvFloorName.text = floor.floor_name

            // Opens a read connection, fetches the branch and closes the connection before the
            // view is updated, so no connection is held between binds.
            val access = DbAccess(context)
            access.openRead()

            val branches = access.getBranchDetail(floor.branch_id)
            access.close()
            // The branch name is set only when getBranchDetail returns a branch for this
            // branch_id.
            if (branches != null){
                tvBranchName.text = branches.branch_name
            }

            // The handler captures this row's floor, so the listener gets the floor bound here.
            itemView.setOnClickListener {
                listener.onFloorSelected(floor)
            }
        }
    }

    fun getFilter(): Filter{
        return object : Filter(){
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val charString = charSequence.toString()
                val result: List<FloorDetails>

                // An empty query restores the full list. Otherwise floor names are matched as
                // substrings in lower case, so "gr" keeps "Ground" and "Upper Grand".
                if (charString.isEmpty()){
                    result = floors as ArrayList<FloorDetails>
                }else{

                    val filteredList = ArrayList<FloorDetails>()
                    for (floor in floors){
                        if (floor.floor_name.toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(floor)
                        }
                    }

                    result = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * Replacing floorsFiltered before notifyDataSetChanged makes later count and bind
             * calls read the published result.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

                floorsFiltered = filterResults.values as ArrayList<FloorDetails>
                notifyDataSetChanged()
            }

        }
    }
}
