/*
 * Shows restaurant tables in a RecyclerView and reports a tapped table to the listener. For each
 * row it reads the floor and branch names from the local database. The adapter keeps the full
 * table list and a filtered list, and the count and binding use the filtered one. getFilter yields
 * a Filter that matches table names against a query regardless of case, then swaps in the matches
 * and refreshes every row.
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
import garlarex.com.pos_print.api.model.TableDetails

class TableListAdapter(
        var context: Context,
        var tables:List<TableDetails>,
        var listener: TableAdapterListener
): RecyclerView.Adapter<TableListAdapter.TableListViewHolder>() {

    /**
     * Same list object as tables until a filter result replaces it.
     */
    var tablesFiltered: List<TableDetails> = tables

    override fun onBindViewHolder(holder: TableListViewHolder, position: Int) {
        holder.onBindItems(context, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableListViewHolder {
        var view: View = LayoutInflater.from(context).inflate(R.layout.listrow_table, parent, false)
        var holder = TableListViewHolder(view)
        view.tag = holder
        return holder
    }

    override fun getItemCount(): Int {
        return tablesFiltered.size
    }

    interface TableAdapterListener{

        fun onTableSelected(table: TableDetails)

    }

    inner class TableListViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){

        fun onBindItems(context: Context, position: Int, listener: TableAdapterListener){
            // The position refers to the filtered list, matching getItemCount.
            val table = tablesFiltered[position]
            var tvTableName = itemView.findViewById<TextView>(R.id.tvTableName)
            var tvFloorName = itemView.findViewById<TextView>(R.id.tvFloorName)
            var tvBranchName = itemView.findViewById<TextView>(R.id.tvBranchName)


            tvTableName.text = table.table_name
            // Every bind opens the database for reading, looks up the floor by the table's
            // floor_id, then looks up the branch by that floor's branch_id.
            try {
                val dbAccess = DbAccess(context)
                dbAccess.openRead()
                // If no floor is found, the !! throws a NullPointerException, which the catch
                // below prints. Floor and branch text then keep whatever the recycled view held
                // before.
                val floorDetail = dbAccess.getFloorDetails(table.floor_id)!!
                val branchDetail = dbAccess.getBranchDetail(floorDetail.branch_id)
                dbAccess.close()

                // A missing branch leaves the branch text untouched, but the floor name is still
                // set.
                if (branchDetail != null) {
                    tvBranchName.text = branchDetail.branch_name
                }
                tvFloorName.text = floorDetail.floor_name
            }
            catch (e: NullPointerException){
                e.printStackTrace()
            }
            // The listener is set on each bind, so a recycled row reports the table it currently
            // shows.
            itemView.setOnClickListener {
                listener.onTableSelected(table)
            }
        }

    }

    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<TableDetails>
                if (charString.isEmpty()) {
                    // An empty query restores the whole table list.
                    result = tables as java.util.ArrayList<TableDetails>
                } else {
                    val filteredList = java.util.ArrayList<TableDetails>()
                    // Case-insensitive substring test on table_name: the query "t1" keeps "T1" and
                    // "Patio T12".
                    for (row in tables) {
                        // name match condition
                        if (row.table_name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row)
                        }
                    }

                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                    charSequence: CharSequence,
                    filterResults: FilterResults
            ) {
                // Called after performFiltering. The new list has to be in place before
                // notifyDataSetChanged so the rebind reads the matches.
                tablesFiltered = filterResults.values as java.util.ArrayList<TableDetails>
                notifyDataSetChanged()
            }
        }
    }


}
