/*
 * Shows users in a RecyclerView, each row with the full name and a role name read from the local
 * database, and passes a tapped user to the listener. The full list stays in users, while
 * usersFiltered holds the rows on screen. The Filter from getFilter matches the query against
 * first or last name, and publishResults installs the result and redraws. Binding reads
 * usersFiltered by position, so it agrees with getItemCount.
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
import garlarex.com.pos_print.api.model.Users

class UserListAdapter(var context: Context, var users: List<Users>, var listener: UserListAdapterListener)
    : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    /**
     * Replaced only in publishResults; until a filter runs it is the same list as users.
     */
    var usersFiltered: List<Users>

    init {
        usersFiltered = users
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bindItems(context, listener, position)
    }

    override fun getItemCount(): Int {
        return usersFiltered.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listrow_users,parent,false)
        val uvh = UserViewHolder(view)
        view.tag = uvh
        return uvh
    }

    /**
     * The view is nullable here but is forced non-null with !!, so a null view throws when the
     * holder is built.
     */
    inner class UserViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(context: Context, listener: UserListAdapterListener, position: Int) {

             val user = usersFiltered[position]

            val tvUserName = itemView.findViewById<TextView>(R.id.tvUserName)
            val tvRole = itemView.findViewById<TextView>(R.id.tvRole)

            // First and last name are joined with one space, so "Ana" and "Lee" show as "Ana Lee".
            tvUserName.setText(user.first_name +" "+ user.last_name)

            // Each bind opens the database for reading, looks up the role and then closes it, so
            // every row shown costs one query. The lookup must stay between openRead and close.
            val dbAccess = DbAccess(context)
            dbAccess.openRead()
            val role = dbAccess.getUserRoleById(user.role_id)
            dbAccess.close()

            // When no role is found for role_id, tvRole is not set and keeps whatever text it
            // already had.
            if(role != null) {
                tvRole.setText(role!!.role_name)
            }

            // The click target is this bound user, so a recycled row reports the user it currently
            // shows.
            itemView.setOnClickListener { listener.onUserSelected(user) }
        }

    }

    fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {

                val charString = charSequence.toString()
                val result: List<Users>
                // An empty query restores the full list.
                if (charString.length == 0) {
                    result = users as ArrayList<Users>
                } else {
                    val filteredList = ArrayList<Users>()
                    // A query of "an" keeps a user whose first name is Dana and a user whose last
                    // name is Ryan. Since both names are tested in one condition, a user is added
                    // at most once.
                    for (row in users) {

                        // case-insensitive match on first or last name
                        if (row.first_name.toLowerCase().contains(charString.toLowerCase())
                                || row.last_name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row)
                        }
                    }

                    result = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * The list built in performFiltering becomes usersFiltered, and then every row is
             * rebound.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                usersFiltered = filterResults.values as ArrayList<Users>
                notifyDataSetChanged()
            }
        }

    }

    interface UserListAdapterListener {
        fun onUserSelected(user: Users)
    }
}
