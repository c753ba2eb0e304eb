/*
 * Shows the current user's customers, including disabled ones, in a swipe-to-refresh list read
 * from the local database. A toolbar search box filters that list as the user types. onCreate sets
 * up the toolbar and then calls init, which loads the list once and hooks the refresh gesture to
 * later loads. Each load replaces the adapter, and the search listener reads the adapter field
 * only when it filters, so it always works on the latest one. Tapping the add button or a row
 * opens CustomerAddUpdateActivity and closes this screen.
 */
package garlarex.com.pos_print.Activities.Customer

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

import kotlinx.android.synthetic.main.activity_customer_list.*

import garlarex.com.pos_print.Adapters.CustomerListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.CustomerDetails

class CustomerListActivity : AppCompatActivity(), View.OnClickListener, CustomerListAdapter.CustomerListAdapterListener {

    lateinit var apiInterface: ApiInterface
    lateinit var customers: List<CustomerDetails>
    /**
     * Set by the first getCustomers call inside onCreate, so it is ready before the options menu's
     * search listener uses it.
     */
    lateinit var adapter: CustomerListAdapter
    lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The spinner is shown before the load runs on this thread; getCustomers hides it again at
        // its end, which also ends a pull-to-refresh.
        slayCustomers.isRefreshing = true
        getCustomers()
        slayCustomers.setOnRefreshListener {
            getCustomers()
        }
        fabAddCustomer.setOnClickListener(this)
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_cusomter_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun getCustomers() {
        val db = DbAccess(this)
        db.openRead()
        // The !! throws if the session holds no user; tuser_id limits the query to that user's
        // customers.
        val userDetails = SessionUtil().getUserDetails(this)!!
        val includeDisabled = true
        customers = db.getCustomerAll(includeDisabled , userDetails.tuser_id )
        db.close()

        // A new adapter is built on every load, so a refresh shows the full list again and drops
        // any earlier filter.
        adapter = CustomerListAdapter(this, customers, this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rcvCustomer.addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        rcvCustomer.layoutManager = layoutManager
        rcvCustomer.adapter = adapter

        // With no rows the list is hidden and tvEmptyView takes its place.
        if (customers.isEmpty()) {
            rcvCustomer.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvCustomer.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }

        slayCustomers.isRefreshing = false
    }

    override fun onClick(v: View?) {
        if (v == fabAddCustomer) {
            startActivity(Intent(this, CustomerAddUpdateActivity::class.java))
            // finish takes this list off the back stack, so Back on the add screen does not return
            // to this instance.
            finish()
        }
    }

    override fun onCustomerSelected(customer: CustomerDetails) {
        val intent = Intent(this, CustomerAddUpdateActivity::class.java).apply {
            // The chosen customer goes in the Intent under "customer"; this putExtra overload
            // needs CustomerDetails to be Parcelable or Serializable.
            putExtra("customer", customer)
        }
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = (menu.findItem(R.id.action_search).actionView as SearchView).apply {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            // Integer.MAX_VALUE removes the width cap so the expanded search box can fill the
            // toolbar.
            maxWidth = Integer.MAX_VALUE

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {

                    // The list is filtered on submit and on every change; returning false leaves
                    // SearchView's default handling in place.
                    adapter.getFilter().filter(query)
                    return false
                }
                override fun onQueryTextChange(newText: String): Boolean {
                    adapter.getFilter().filter(newText)
                    return false
                }
            })

        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the push-right animation replaces the default transition of the
        // finishing activity.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        //when we press to the back button the push right out and in will work
       // and the activity will to back

    }
}
