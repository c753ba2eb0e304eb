/*
 * Shows the session user's taxes from the local database in a searchable list, and opens
 * TaxAddUpdateActivity to add or edit one. onCreate sets up the toolbar, then init starts the
 * refresh spinner and calls loadTaxes. Pull to refresh calls loadTaxes again, which builds a new
 * adapter from a fresh query each time. The search box filters whichever adapter is current, and
 * leaving for the edit screen finishes this activity.
 */
package garlarex.com.pos_print.Activities.Tax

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

import kotlinx.android.synthetic.main.activity_tax_list.*

import garlarex.com.pos_print.Adapters.TaxListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Taxes

class TaxListActivity : AppCompatActivity(), View.OnClickListener, TaxListAdapter.TaxAdapterListener {

    lateinit var taxes: List<Taxes>
    /**
     * A new instance is made on every refresh, so the search listener reads this field rather than
     * keeping one adapter.
     */
    lateinit var adapter: TaxListAdapter
    lateinit var apiInterface: ApiInterface
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The spinner shows before the first load, and loadTaxes turns it off once the adapter is
        // bound.
        slayTax.setRefreshing(true)
        // load from local data
        loadTaxes()
        // pull to refresh
        slayTax.setOnRefreshListener {
            loadTaxes()
        }
        // attach listeners
        fab_add_tax.setOnClickListener(this)
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_tax_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Opens the database only long enough to fetch the taxes for the session user's tuser_id, then
     * binds a new adapter and layout manager. It throws if no user is stored in the session,
     * because of the !! on getUserDetails.
     */
    fun loadTaxes() {
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        val user = SessionUtil().getUserDetails(this)!!
        taxes = dbAccess.getTaxesAll(true, user.tuser_id)
        dbAccess.close()
        adapter = TaxListAdapter(this, taxes, this@TaxListActivity)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // add the divider only once, this runs again on every refresh
        if (rcvTax.itemDecorationCount == 0) {
            rcvTax.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        rcvTax.setLayoutManager(layoutManager)
        rcvTax.setAdapter(adapter)
        slayTax.setRefreshing(false)
        // An empty result hides the list and shows tvEmptyView, so a user with no taxes sees only
        // the empty text.
        if (taxes.isEmpty()) {
            rcvTax.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvTax.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        if (v == fab_add_tax) {
            startActivity(Intent(this, TaxAddUpdateActivity::class.java))
            finish()
        }
    }

    /**
     * The adapter calls this when a row is picked. The tax goes to the edit screen as a Parcelable
     * extra under "tax".
     */
    override fun onTaxSelected(tax: Taxes) {
        val intent = Intent(this, TaxAddUpdateActivity::class.java)
        intent.putExtra("tax", tax as Parcelable)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView!!.maxWidth = Integer.MAX_VALUE

        // listening to search query text change
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit and text change run the same filter, so the list narrows as the user types.
            // Returning false keeps the search view's default handling.
            override fun onQueryTextSubmit(query: String): Boolean {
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
}
