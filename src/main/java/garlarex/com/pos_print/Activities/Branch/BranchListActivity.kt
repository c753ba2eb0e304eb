/*
 * Shows the signed-in user's branches in a searchable, pull-to-refresh list and sends taps to the
 * branch editor. loadBranches reads rows from the local database through DbAccess, builds a new
 * BranchListAdapter, installs it on the RecyclerView and switches between the list and an
 * empty-state label. The toolbar search box passes each query to the adapter's filter. The
 * activity receives both the add-button click and the adapter's selection callback, and opening
 * the editor for a new or an existing branch finishes this screen.
 */
package garlarex.com.pos_print.Activities.Branch

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_branch_list.*
import garlarex.com.pos_print.Adapters.BranchListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Branches

class BranchListActivity : AppCompatActivity(), View.OnClickListener
    , BranchListAdapter.BranchListAdapterListener {

    lateinit var apiInterface: ApiInterface
    lateinit var searchView: SearchView
    lateinit var branches: List<Branches>
    lateinit var adapter: BranchListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before toolbarSetup and init, because both use views from it.
        setContentView(R.layout.activity_branch_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The loading indicator is shown before the first load; loadBranches runs synchronously
        // and turns it off at its end.
        slayBranches.isRefreshing = true
        loadBranches()
        slayBranches.setOnRefreshListener { loadBranches() }
        fabAddBranch.setOnClickListener(this)
    }

    // Reloads everything on each call: the database is opened for reading, queried and closed
    // before any view is touched, and then a new adapter replaces the old one.
    fun loadBranches() {

        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        val users = SessionUtil().getUserDetails(this)
        // users!! throws if the session holds no user details, so this screen expects a logged-in
        // user.
        branches = dbAccess.getBranchesAll(true, users!!.tuser_id)
        dbAccess.close()

        // The adapter property is reassigned here, and the search listeners read that property on
        // every query, so after a refresh they filter the newest adapter.
        adapter = BranchListAdapter(this, branches, this)
        val linearLayoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        rcvBranch.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        rcvBranch.layoutManager = linearLayoutManager
        rcvBranch.adapter = adapter

        // For example, a user with no branches sees the list hidden and tvEmptyView shown, and any
        // non-empty result reverses this.
        if (branches.isEmpty()) {
            rcvBranch.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvBranch.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
        slayBranches.isRefreshing = false

    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_branch_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Only the floating add button is handled. The editor opens with no "branch" extra, and
        // finish() takes this list off the back stack.
        when (v) {
            fabAddBranch -> {
                val intent = Intent(this, BranchAddUpdateActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onBranchSelected(branch: Branches?) {
        val intent = Intent(this, BranchAddUpdateActivity::class.java)
        // The chosen branch goes under the "branch" key, which the editor must read. The cast
        // needs a non-null Parcelable branch and throws otherwise.
        intent.putExtra("branch", branch as Parcelable)
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.action_search)

        searchView = menuItem.actionView as SearchView
        searchView.setSearchableInfo(
            searchManager
                .getSearchableInfo(componentName)
        )
        // Removes the default width cap so the expanded search field can span the toolbar.
        searchView.maxWidth = Integer.MAX_VALUE

        // listening to search query text change
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // filter recycler view when query submitted
                adapter.getFilter()?.filter(query)
                // Returning false keeps SearchView's default handling after the adapter has been
                // asked to filter.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // filter recycler view when text is changed
                adapter.getFilter()?.filter(query)
                return false
            }
        })
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same slide animation on leaving as on entering.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
