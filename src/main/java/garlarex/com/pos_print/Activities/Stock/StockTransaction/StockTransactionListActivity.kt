/*
 * Shows a list of stock transactions fetched from the server for the logged-in user and lets the
 * user refresh, search and filter it. `init` builds a filter object, `stockTrans`, from the stored
 * session, and `fetchStockTransactions` posts it with the session token. A successful reply
 * replaces `stockTransactions` and rebuilds the adapter in `setUpSaleOrderList`. Pull-to-refresh,
 * `onResume` and the result of the filter screen all rerun the fetch with the current
 * `stockTrans`. An error reply whose message contains the access-denied text clears the session
 * and returns to login.
 */
package garlarex.com.pos_print.Activities.Stock.StockTransaction

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network

import java.io.IOException

import kotlinx.android.synthetic.main.activity_stock_transaction_list.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Adapters.StockTransactionListAdapter
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.StockTransaction
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StockTransactionListActivity : AppCompatActivity(), StockTransactionListAdapter.StockAdapterListener {

    lateinit var adapterStockTransaction: StockTransactionListAdapter
    lateinit var searchView: SearchView
    /**
     * Nullable, but `init`, `fetchStockTransactions` and `onActivityResult` dereference it with
     * `!!`, so a stored user session must exist or those calls throw.
     */
    var usersSession: Users? = null
    var settings: Settings? = null
    var TAG = StockTransactionListActivity::class.java.simpleName
    lateinit var apiInterface: ApiInterface
    /**
     * Assigned only when a reply is successful and not flagged as an error, and read only by
     * `setUpSaleOrderList`, which runs right after that assignment.
     */
    lateinit var stockTransactions: List<StockTransaction>
    /**
     * The filter sent as the request body. It starts with the defaults from `init` and is replaced
     * as a whole when the filter screen returns a result.
     */
    lateinit var stockTrans: StockTransaction
    /**
     * Tags the filter screen's launch so `onActivityResult` can recognise its reply.
     */
    var filterRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_transaction_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        usersSession = SessionUtil().getUserDetails(this@StockTransactionListActivity)
        settings = SessionUtil().getUserSetting(this@StockTransactionListActivity)
        stockTrans = StockTransaction()
        stockTrans.active = 1
        // Branch and user id come from the session, so the default list covers only this user's
        // branch.
        stockTrans.branch_id = usersSession!!.branch_id
        stockTrans.tuser_id = usersSession!!.tuser_id
        stockTrans.transaction_type = "in"
        // Both bounds get the same formatted current time, so the default range starts and ends at
        // the same point.
        stockTrans.filter_to_date = FormatUtils.getInstance().getShowDateWithoutSec().format(System.currentTimeMillis())
        stockTrans.filter_from_date = FormatUtils.getInstance().getShowDateWithoutSec().format(System.currentTimeMillis())
        // Shows the spinner before the first request. The response and failure callbacks clear it.
        slayStockTransaction.isRefreshing = true
        fetchStockTransactions()
        slayStockTransaction.setOnRefreshListener {
            fetchStockTransactions()
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_stock_transaction_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Builds a new adapter over the latest list on every successful fetch rather than updating the
     * old one.
     */
    private fun setUpSaleOrderList() {
        adapterStockTransaction = StockTransactionListAdapter(
            this@StockTransactionListActivity,
            stockTransactions,
            this@StockTransactionListActivity
        )
        val linearLayoutManager = LinearLayoutManager(this@StockTransactionListActivity, RecyclerView.VERTICAL, false)
        rcvStockTrans.addItemDecoration(DividerItemDecoration(this@StockTransactionListActivity, DividerItemDecoration.VERTICAL))
        rcvStockTrans.layoutManager = linearLayoutManager
        rcvStockTrans.adapter = adapterStockTransaction
        // Shows the empty-state text in place of the list when the reply holds no rows.
        if (stockTransactions.isEmpty()) {
            rcvStockTrans.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvStockTrans.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    private fun fetchStockTransactions() {
        // With no network the method returns without sending a request, so no callback runs to
        // clear the refreshing indicator set by callers.
        if (Network.getInstance().isNetwork(this@StockTransactionListActivity)) {
            // A new Retrofit service is built from `ApiClient` on each fetch.
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            Log.d(TAG, stockTrans.toString())
            val call: Call<APIListResponse<StockTransaction>> =
                apiInterface.getAllStockTransactionList(stockTrans, usersSession!!.session)
            call.enqueue(object : Callback<APIListResponse<StockTransaction>> {
                override fun onResponse(
                    call: Call<APIListResponse<StockTransaction>>,
                    response: Response<APIListResponse<StockTransaction>>
                ) {
                    // `isSuccessful` covers only HTTP 2xx codes. The body's own `isError` flag
                    // then separates server-side errors from data.
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            stockTransactions = response.body()!!.result
                            setUpSaleOrderList()
                        } else {
                            // The server message is rendered through `Html.fromHtml`, so any
                            // markup in it shows as formatted text.
                            Toast.makeText(this@StockTransactionListActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // If parsing the error body fails, this default object is kept and its
                        // message is the one shown and checked below.
                        var error = APIErrorResponse()
                        try {
                            error = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string()
                                    .toString(),
                                object :
                                    TypeToken<APIErrorResponse?>() {}.type
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(this@StockTransactionListActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
                        // Session no longer valid: clear the stored user and go back to login
                        if (error.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@StockTransactionListActivity)
                            val intent =
                                Intent(this@StockTransactionListActivity, LoginActivity::class.java)
                            startActivity(intent)
                            // Finishing removes this screen, so Back from login does not return to
                            // it.
                            finish()
                        }
                    }
                    // Runs after both the success and error branches, so the spinner stops for
                    // every reply that arrives.
                    slayStockTransaction.isRefreshing = false
                }

                override fun onFailure(call: Call<APIListResponse<StockTransaction>>, t: Throwable) {
                    slayStockTransaction.isRefreshing = false
                    Toast.makeText(this@StockTransactionListActivity, "", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        }
    }

    override fun onBackPressed() {
        // Plays the same transition animation on exit that `onCreate` uses on entry.
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sale_order_list_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem: MenuItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the expanded search field use the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The adapter is created only after the first successful response; a query typed
                // before then is ignored.
                if (::adapterStockTransaction.isInitialized) adapterStockTransaction.getFilter().filter(query)
                // Returning false leaves the query to the `SearchView`'s default handling as well.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Filters the current adapter on every keystroke. An adapter rebuilt by a later
                // fetch starts unfiltered.
                if (::adapterStockTransaction.isInitialized) adapterStockTransaction.getFilter().filter(query)
                return false
            }

        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            val intent = Intent(this@StockTransactionListActivity, StockTransactionListFilterActivity::class.java)
            // Hands the current filter to the filter screen so it can open with the values in use.
            intent.putExtra("filter_items", stockTrans as Parcelable)
            startActivityForResult(intent, filterRequestCode)
        }
        // Reports every menu item as handled, not only the filter action.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == filterRequestCode && resultCode == Activity.RESULT_OK) {
            // Requires result data carrying a `StockTransaction` under `filter_items`; a missing
            // extra throws at the `!!`.
            stockTrans = data!!.getParcelableExtra<Parcelable>("filter_items")!! as StockTransaction
            // The user id is always reset from the session, whatever the filter screen sent back.
            // The branch id is taken as returned.
            stockTrans.tuser_id = usersSession!!.tuser_id
            fetchStockTransactions()
            slayStockTransaction.isRefreshing = true
        }
    }

    /**
     * Also runs after `onCreate` and after `onActivityResult`, so a first launch or a returned
     * filter triggers a second fetch with the same filter.
     */
    override fun onResume() {
        super.onResume()
        slayStockTransaction.isRefreshing = true
        fetchStockTransactions()
    }
}
