/*
 * Shows tables loaded from the local database for the session user in a swipe-to-refresh list,
 * with a search box that filters it and a button to add a table. loadTables reads the rows through
 * DbAccess, builds a new adapter, and switches between the list and an empty-state view. Tapping a
 * table or the add button opens TableAddUpdateActivity and finishes this screen. The search box
 * filters through the adapter, so it depends on loadTables having already run from onCreate.
 */
package garlarex.com.pos_print.Activities.Table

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
import kotlinx.android.synthetic.main.activity_table_list.*
import garlarex.com.pos_print.Adapters.TableListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.TableDetails

class TableListActivity : AppCompatActivity(), View.OnClickListener,
    TableListAdapter.TableAdapterListener {
    private var searchView: SearchView? = null

    lateinit var apiInterface: ApiInterface
    lateinit var adapter: TableListAdapter
    lateinit var tables: List<TableDetails>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_table_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The spinner is switched on before the first load, and loadTables switches it off when it
        // finishes; pull-to-refresh calls the same method.
        slayTable.isRefreshing = true
        loadTables()
        slayTable.setOnRefreshListener { loadTables() }
        fab_add_table.setOnClickListener(this)
    }

    fun loadTables() {
        val access = DbAccess(this)
        access.openRead()
        // The !! throws if SessionUtil returns no user, so this screen needs a logged-in session.
        val user = SessionUtil().getUserDetails(this)!!
        tables = access.getTablesAll(true, user.tuser_id)
        access.close()

        // Each load builds a new adapter, so filtering done on the previous adapter does not carry
        // over after a refresh.
        adapter = TableListAdapter(this, tables, this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // add the divider only once, this runs again on every refresh
        if (rcvTables.itemDecorationCount == 0) {
            rcvTables.addItemDecoration(
                DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                )
            );
        }
        rcvTables.layoutManager = layoutManager
        rcvTables.adapter = adapter
        slayTable.isRefreshing = false
        // An empty result hides the list and shows tvEmptyView instead; otherwise the reverse.
        if (tables.isEmpty()) {
            rcvTables.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvTables.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }


    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_table_list)
        this.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(view: View?) {
        // Only the add button is handled here, and finish() means pressing back on the add screen
        // does not return to this list.
        if (view == fab_add_table) {
            startActivity(Intent(this, TableAddUpdateActivity::class.java))
            finish()
        }
    }

    override fun onTableSelected(table: TableDetails) {
        var intent = Intent(this, TableAddUpdateActivity::class.java)
        // The cast selects the Parcelable overload of putExtra, so TableDetails must implement
        // Parcelable or this throws.
        intent.putExtra("table", table as Parcelable)
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView!!.maxWidth = Integer.MAX_VALUE

        // listening to search query text change
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // filter recycler view when query submitted
                adapter.getFilter()?.filter(query)
                // Returning false leaves the query's default handling to the SearchView.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // filter recycler view when text is changed
                adapter.getFilter()?.filter(query)
                return false
            }
        })
        // Returning true makes the inflated search menu visible.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same transition as onCreate when the screen closes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
