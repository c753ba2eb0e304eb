/*
 * Shows the users stored in the local database in a swipe-to-refresh list, with a toolbar search
 * that filters the list and a button for adding a user. onCreate sets up the layout and toolbar,
 * then init runs the first loadUsers and makes each refresh gesture call it again. Every load
 * builds a new adapter from DbAccess, so the search listener always filters the list that was
 * loaded last. Tapping a row or the add button opens UserAddUpdateActivity and closes this screen;
 * for a row, the chosen user goes along as the "user" extra. Opening and leaving the screen both
 * use the push-right animation pair.
 */
package garlarex.com.pos_print.Activities.Users

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_user_list.*

import garlarex.com.pos_print.Adapters.UserListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Users

/**
 * Receives row taps from the adapter through its listener interface, and clicks on the add button
 * through View.OnClickListener.
 */
class UserListActivity : AppCompatActivity(),UserListAdapter.UserListAdapterListener,View.OnClickListener  {
    /**
     * Replaced by a new instance on every loadUsers call, so search queries act on the most
     * recently loaded list.
     */
    lateinit var adapter : UserListAdapter
    lateinit var users: List<Users>
    lateinit var apiInterface: ApiInterface
    private var searchView: SearchView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        // The same animation pair is applied again in onBackPressed when the screen is left.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // Show the spinner before the first load; loadUsers clears it.
        slayUser.isRefreshing = true
        loadUsers()
        slayUser.setOnRefreshListener {
            loadUsers()
        }
        fabAddUser.setOnClickListener(this)
    }

    /**
     * Reads on the UI thread, opening the database only for the query and closing it before the
     * views are touched. getUsersAll receives true and the session user's tuser_id, so the session
     * must already hold user details; the non-null assertion throws if it does not.
     */
    fun loadUsers() {
        val dba = DbAccess(this)
        dba.openRead()
        val details: Users? =
            SessionUtil().getUserDetails(this)
        users = dba.getUsersAll(true, details!!.tuser_id)
        dba.close()
        // A new adapter starts from the full result, so any search text typed earlier no longer
        // filters the list after a refresh.
        adapter = UserListAdapter(this, users,this)
        val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Called again on every refresh; add the divider only once
        if (rcvUsers.itemDecorationCount == 0) {
            rcvUsers.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        rcvUsers.layoutManager = llm
        rcvUsers.adapter = adapter
        slayUser.isRefreshing = false
        // When the query returns no rows, the list is hidden and the empty-state text is shown in
        // its place.
        if (users.isEmpty()) {
            rcvUsers.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvUsers.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
       toolbar.setNavigationIcon(R.drawable.ic_back)
       toolbar.title = getString(R.string.title_activity_user_list)
       setSupportActionBar(toolbar)
       toolbar.setNavigationOnClickListener {
          onBackPressed()
       }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onClick(v: View?) {
        // Matches on view identity, so only fabAddUser reacts and any other view falls through.
        when(v){
           fabAddUser ->{
               startActivity(Intent(this,UserAddUpdateActivity::class.java))
               // Finishing removes the list from the back stack, so returning from the add screen
               // does not come back here.
               finish()
           }
        }
    }

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
       menuInflater.inflate(R.menu.search_menu, menu)
       val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
       val menuItem: MenuItem = menu.findItem(R.id.action_search)
       searchView =  menuItem.actionView as SearchView
       // Connects the search view to this activity's searchable configuration.
       searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
       // Lets the expanded search field take the full width of the toolbar.
       searchView!!.maxWidth = Int.MAX_VALUE
       searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
           override fun onQueryTextSubmit(query: String): Boolean {
               // Submitting and each text change both filter the current adapter; returning false
               // leaves the default SearchView handling in place.
               adapter.getFilter()?.filter(query)
               return false
           }

           override fun onQueryTextChange(query: String): Boolean {
               adapter.getFilter()?.filter(query)
               return false
           }
       })
       return true
   }

    override fun onUserSelected(user: Users) {
        val i = Intent(this,UserAddUpdateActivity::class.java)
        // The "user" extra carries the tapped user, so the next screen gets an existing record to
        // edit rather than a blank form.
        i.putExtra("user",user)
        startActivity(i)
        finish()
    }
}
