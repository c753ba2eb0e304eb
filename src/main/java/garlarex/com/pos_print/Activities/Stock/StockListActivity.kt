/*
 * Shows the logged-in user's stock list for their branch, loaded from the server, with
 * pull-to-refresh, a search box that filters the list, and buttons that open the add-stock and
 * stock-transaction screens. onCreate reads the stored session, sets up the toolbar, then init()
 * starts the first load. getStocks() posts the request asynchronously, and a successful reply
 * stores the list and has setupStockList() build the adapter. The search box filters through that
 * adapter only once it exists, and a reply refused as access denied clears the session and opens
 * the login screen.
 */
package garlarex.com.pos_print.Activities.Stock

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network

import java.io.IOException

import kotlinx.android.synthetic.main.activity_stock_list.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Activities.Stock.StockTransaction.StockTransactionListActivity
import garlarex.com.pos_print.Adapters.StockListAdapter
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Stock
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Silences deprecation warnings, such as for the single-argument Html.fromHtml used to render
 * server messages.
 */
@Suppress("DEPRECATION")
class StockListActivity : AppCompatActivity(), View.OnClickListener, StockListAdapter.StockAdapterListener {

    /**
     * Set once in onCreate and read by every request for the user id, branch id and session token.
     */
    lateinit var userSession: Users
    /**
     * Assigned only on a successful, non-error reply, just before setupStockList() reads it.
     */
    lateinit var stocks: List<Stock>
    /**
     * Created only inside setupStockList(), so the search listeners check isInitialized before
     * using it.
     */
    lateinit var adapter: StockListAdapter
    lateinit var apiInterface: ApiInterface
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        // The !! throws if no user details are stored, so this screen can only open after a login
        // has saved a session.
        userSession = SessionUtil().getUserDetails(this)!!

        toolbarSetup()

        init()
    }

    private fun init() {

        // The spinner is switched on by hand here because the refresh listener below fires only on
        // a user swipe, not on this first load.
        slay_stock.isRefreshing = true
        getStocks()

        slay_stock.setOnRefreshListener {
            getStocks()
        }

        fabAddStock.setOnClickListener(this)
        fabStockTrans.setOnClickListener(this)

    }

    /**
     * Sends the user id and branch id in the request body and the session token as a separate
     * argument, and only does so when Network reports a connection.
     */
    fun getStocks() {
        if (Network.getInstance().isNetwork(this)) {
            val stock = Stock()
            stock.tuser_id = userSession.tuser_id
            stock.branch_id = userSession.branch_id

            apiInterface = ApiClient().client.create(ApiInterface::class.java)

            // Retrofit on Android delivers these callbacks on the main thread, so the views can be
            // changed directly inside them.
            apiInterface.getAllStockList(stock, userSession.session).enqueue(object : Callback<APIListResponse<Stock>> {
                override fun onFailure(call: Call<APIListResponse<Stock>>, t: Throwable) {
                    slay_stock.isRefreshing = false
                    Toast.makeText(this@StockListActivity, "", Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<APIListResponse<Stock>>, response: Response<APIListResponse<Stock>>) {
                    if (response.isSuccessful) {
                        // An HTTP success can still carry a server-side error flag, and its
                        // message is shown as HTML rather than the list.
                        if (!response.body()!!.isError) {
                            stocks = response.body()!!.result!!
                            setupStockList()
                        } else {
                            Toast.makeText(this@StockListActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Starts from an empty response object, so a body that fails to parse
                        // falls back to its default message instead of aborting the callback.
                        var apiErrorResponse = APIErrorResponse()
                        try {
                            apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(this@StockListActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()
                        // Session rejected by the server: log out and return to login
                        if (apiErrorResponse.message!!.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@StockListActivity)
                            startActivity(Intent(this@StockListActivity, LoginActivity::class.java))
                            finish()
                        }
                    }
                    // Stops the spinner for every reply, including the error paths that never
                    // reach setupStockList().
                    slay_stock.isRefreshing = false
                }
            })
        }
    }

    private fun setupStockList() {

        // A fresh adapter over the whole list is built on each load, so any earlier search filter
        // is dropped after a refresh.
        adapter = StockListAdapter(this, stocks, this)
        rcv_stock.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val linearLayout = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcv_stock.layoutManager = linearLayout
        rcv_stock.adapter = adapter
        slay_stock.isRefreshing = false

        // With an empty list, the RecyclerView is hidden and the empty-state text is shown in its
        // place.
        if (stocks.isEmpty()) {
            rcv_stock.visibility = View.GONE
            tv_empty_view.visibility = View.VISIBLE
        } else {
            rcv_stock.visibility = View.VISIBLE
            tv_empty_view.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_stock_list)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the two buttons, and finish() takes this
        // list off the back stack before the next screen opens.
        when (v) {
            fabAddStock -> {
                startActivity(Intent(this@StockListActivity, StockAddActivity::class.java))
                finish()
            }
            fabStockTrans -> {
                startActivity(Intent(this@StockListActivity, StockTransactionListActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Ties the SearchView to this activity's searchable configuration through its component
        // name.
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the expanded SearchView take the full toolbar width instead of its default maximum.
        searchView!!.maxWidth = Integer.MAX_VALUE
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both submit and every keystroke re-filter the adapter; returning false lets the
                // SearchView keep its default handling. Until the stock list has loaded there
                // is no adapter, so nothing is filtered.
                if (this@StockListActivity::adapter.isInitialized) adapter.getFilter()?.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                if (this@StockListActivity::adapter.isInitialized) adapter.getFilter()?.filter(query)
                return false
            }
        })
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same push animation when leaving as onCreate uses when arriving.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

}
