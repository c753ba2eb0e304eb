/*
 * Shows a searchable list of the logged-in user's GST records, read from the local database, with
 * pull-to-refresh and a button to add a record. onCreate sets the layout and toolbar, then init
 * starts the refresh spinner and runs the first load. Every load rebuilds the adapter, and the
 * search listener reads the adapter field each time, so it always filters the current one. Picking
 * a record or tapping add opens GstAddUpdateActivity and finishes this screen.
 */
package garlarex.com.pos_print.Activities.Gst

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

import kotlinx.android.synthetic.main.activity_gst_list.*

import garlarex.com.pos_print.Adapters.GstListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Gst

class GstListActivity : AppCompatActivity(), View.OnClickListener, GstListAdapter.GstAdapterListener {

    lateinit var gsts: List<Gst>
    lateinit var apiInterface: ApiInterface
    lateinit var adapter: GstListAdapter
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gst_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The spinner shows during the first load, and getGsts turns it off once the list is
        // bound.
        slayGst.isRefreshing = true
        getGsts()
        slayGst.setOnRefreshListener { getGsts() }
        fabAddGst.setOnClickListener(this)
    }

    // Loads the user's GST entries from the local database into the list
    @JvmName("getGsts_2")
    fun getGsts() {
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        // The `!!` throws if SessionUtil returns no user details, so this screen needs a logged-in
        // session.
        gsts = dbAccess.getGstAll(true, SessionUtil().getUserDetails(this)!!.tuser_id)
        dbAccess.close()

        // A new adapter replaces the previous one on every refresh.
        adapter = GstListAdapter(this, gsts, this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Repeated refreshes reuse the same RecyclerView, so this check stops divider decorations
        // from stacking up.
        if (rcvGst.itemDecorationCount == 0) {
            rcvGst.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        rcvGst.layoutManager = layoutManager
        rcvGst.adapter = adapter

        slayGst.isRefreshing = false

        // An empty result hides the list and shows the empty-state text instead.
        if (gsts.isEmpty()) {
            rcvGst.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvGst.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_gst_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        when (v) {
            fabAddGst -> {
                startActivity(Intent(this, GstAddUpdateActivity::class.java))
                // Finishing removes this list from the back stack.
                finish()
            }
        }
    }

    override fun onGstSelected(gst: Gst) {
        val intent = Intent(this, GstAddUpdateActivity::class.java)
        // The cast picks the Parcelable overload of putExtra, which the edit screen reads under
        // the key "gst".
        intent.putExtra("gst", gst as Parcelable)
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Int.MAX_VALUE lets the expanded search field fill the whole toolbar width.
        searchView!!.maxWidth = Int.MAX_VALUE
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both submit and each text change filter the list, so results update while
                // typing. Returning false leaves the default handling to SearchView.
                adapter.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit plays the same slide animation that onCreate uses on entry.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
