/*
 * Shows branches in a RecyclerView and filters them by name. The adapter keeps the full list in
 * branches and the displayed list in branchesFiltered, which starts out as the same list.
 * getItemCount and each holder's bind read only branchesFiltered. getFilter returns a Filter:
 * performFiltering builds the list of matches, and publishResults swaps that list in and redraws
 * the rows. A row tap reports the branch bound to that row through BranchListAdapterListener.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.model.Branches

class BranchListAdapter(var context: Context, var branches: List<Branches>,var listener: BranchListAdapterListener) : RecyclerView.Adapter<BranchListAdapter.BranchViewHolder>(){
    /**
     * This is the list actually on screen; positions given to bindItems index into it, not into
     * branches.
     */
    var branchesFiltered: List<Branches>

    init {
        branchesFiltered = branches
    }

    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        holder.bindItems(context,listener,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
       val v = LayoutInflater.from(parent.context).inflate(R.layout.listrow_branch,parent, false)
       val h = BranchViewHolder(v)
       // Keeps the holder in the row view's tag as well.
       v.tag = h
       return h
    }

    override fun getItemCount(): Int {
       return branchesFiltered.size
    }
    inner class BranchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

       /**
        * Looks up both TextViews and replaces the click listener on every bind, so a recycled row
        * always reports the branch it is currently showing.
        */
       fun bindItems(context: Context, listener: BranchListAdapterListener,position: Int) {
           val branch = branchesFiltered[position]
           val tvBranchName = itemView.findViewById<TextView>(R.id.tvBranchName)
           val tvBranchAddress = itemView.findViewById<TextView>(R.id.tvBranchAddress)
           tvBranchName.text = branch.branch_name
           tvBranchAddress.text = branch.branch_address
           itemView.setOnClickListener {
               listener.onBranchSelected(branch)
           }
       }
    }

    interface BranchListAdapterListener {
        fun onBranchSelected(branch: Branches?)
    }

    /**
     * Creates a new Filter on each call; Android's Filter runs performFiltering on a worker thread
     * and publishResults on the UI thread.
     */
    fun getFilter(): Filter? {
        return object : Filter() {
            protected override fun performFiltering(constraint: CharSequence): FilterResults {
                val charString: String = constraint.toString()
                val result: List<Branches>
                // An empty query brings back the complete list instead of an empty result.
                if (charString.isEmpty()) {
                    result = branches as ArrayList<Branches>
                } else {
                    val filteredList = java.util.ArrayList<Branches>()
                    for (b in branches) { // case-insensitive match on the branch name
                        // Both sides are lowercased, so for example the query "NOR" matches a
                        // branch named "North Side".
                        if (b.branch_name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(b)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            protected override fun publishResults(
                    constraint: CharSequence,
                    results: FilterResults
            ) {
                // Replaces the displayed list and rebinds every visible row against the new
                // positions.
                branchesFiltered = results.values as ArrayList<Branches>
                notifyDataSetChanged()
            }
        }
    }
}
