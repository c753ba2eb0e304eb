/*
 * Lists the current user's floors from the local database in a RecyclerView with pull-to-refresh
 * and search. It sends the user to FloorAddUpdateActivity either to add a floor (FAB) or to edit
 * one (row tap, with the floor passed as the "floor" extra). getFloors is the only load path, used
 * on first start and on every refresh, and it rebuilds the adapter each time. The search view set
 * up in onCreateOptionsMenu filters whichever adapter getFloors assigned last.
 */
package garlarex.com.pos_print.Activities.Floor

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.activity_floor_list.*

import garlarex.com.pos_print.Adapters.FloorListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.FloorDetails

class FloorListActivity : AppCompatActivity(),FloorListAdapter.FloorAdapterListener,View.OnClickListener {
    lateinit var apiInterface: ApiInterface
    /**
     * Replaced in full by each getFloors call.
     */
    lateinit var floors: List<FloorDetails>
    lateinit var adapter: FloorListAdapter
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_floor_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }
    private fun init() {
        // The spinner is switched on before the first load; getFloors switches it off when done,
        // so one flag covers both the first load and swipe refreshes.
        slay_floor.isRefreshing = true
        getFloors()
        slay_floor.setOnRefreshListener {
            getFloors()
        }
        fabAddFloor.setOnClickListener(this)
    }
    fun getFloors() {
        val dbaccess = DbAccess(this@FloorListActivity)
        dbaccess.openRead()
        // The query runs on the main thread, and the user details are forced non-null, so this
        // requires a stored user session.
        floors = dbaccess.getFloorAll(true,SessionUtil().getUserDetails(this@FloorListActivity)!!.tuser_id)
        dbaccess.close()
        // A new adapter on every load means a search query typed before a refresh is not applied
        // to the reloaded list.
        adapter = FloorListAdapter(this@FloorListActivity, floors, this)
        // refreshing reuses the list, so the divider is only added once
        if (rcv_floors.itemDecorationCount == 0) {
            rcv_floors.addItemDecoration(
                    DividerItemDecoration(
                            this@FloorListActivity,
                            LinearLayoutManager.VERTICAL
                    )
            )
        }
        // The layout manager and adapter are reassigned on every refresh; only the divider is
        // guarded against being added twice.
        rcv_floors.layoutManager = LinearLayoutManager(this@FloorListActivity, RecyclerView.VERTICAL, false)
        rcv_floors.adapter = adapter
        slay_floor.isRefreshing = false
        // The empty check uses the full loaded list, not the search-filtered one. For example,
        // zero floors hides the RecyclerView and shows tvEmptyView.
        if (floors.isEmpty()){
            rcv_floors.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        }else{
            rcv_floors.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_floor_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(view: View?) {
        when(view){
            fabAddFloor->{
                startActivity(Intent(this, FloorAddUpdateActivity::class.java))
                finish()
            }
        }
    }
    override fun onFloorSelected(floor: FloorDetails) {
        val intent = Intent(this, FloorAddUpdateActivity::class.java)
        // The floor travels as an intent extra, so FloorDetails must be Serializable or Parcelable
        // for putExtra to accept it.
        intent.putExtra("floor", floor)
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView

        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the search field widen to the full toolbar width instead of the default cap.
        searchView!!.maxWidth = Integer.MAX_VALUE
        // listening to search query text change
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // filter recycler view when query submitted
                adapter.getFilter()?.filter(query)
                // Returning false lets SearchView also run its default submit handling, which uses
                // the searchable info set above.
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
        // The default back handling already finishes the activity, so only the transition
        // animation is added here.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
