/*
 * Lists the sale orders still pending in the local database and lets the user resume, delete or
 * start one. init reads the orders through DbAccess and binds them to the RecyclerView, or opens
 * the counter-sale screen straight away when there are none. Choosing an order saves its order_id
 * with SessionUtil before opening the counter-sale screen, while the new-order button opens it
 * without saving one. Deleting asks for confirmation, then reruns init so the list matches the
 * database. Back ends the counter-sale session, and toolbar search text goes to the adapter's
 * filter.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.AlertDialog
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

import kotlinx.android.synthetic.main.activity_counter_sale_pending.*

import garlarex.com.pos_print.Adapters.SaleOrderPendingListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.SaleOrder

class CounterSalePendingActivity : AppCompatActivity(), SaleOrderPendingListAdapter.SaleOrderPendingListListener, View.OnClickListener {

    lateinit var searchView: SearchView
    /**
     * Replaced by each init call with a fresh read from the database.
     */
    lateinit var saleOrders: List<SaleOrder>
    lateinit var adapter: SaleOrderPendingListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_counter_sale_pending)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        toolbarSetup()
        init()
    }

    private fun init() {
        val databaseAccess = DbAccess(this@CounterSalePendingActivity)
        // The connection is opened only for this one query and closed right after, before any UI
        // work.
        databaseAccess.openRead()
        saleOrders = databaseAccess.getSaleOrdersPending()
        databaseAccess.close()

        // An empty result sends the user straight to a new counter sale; finish() does not return,
        // so the list setup below still runs once on the empty list.
        if (saleOrders.size != 0) {} else {
            startActivity(Intent(this@CounterSalePendingActivity, CounterSaleActivity::class.java))
            finish()
        }

        // A new adapter is built on each call, which is how a reload after a delete replaces the
        // rows shown.
        adapter = SaleOrderPendingListAdapter(this@CounterSalePendingActivity, saleOrders, this)
        val mLayoutManager = LinearLayoutManager(this@CounterSalePendingActivity, RecyclerView.VERTICAL, false)
        rcvPendingOrders.addItemDecoration(DividerItemDecoration(this@CounterSalePendingActivity, DividerItemDecoration.VERTICAL))
        rcvPendingOrders.layoutManager = mLayoutManager
        rcvPendingOrders.adapter = adapter

        llayNewOrder.setOnClickListener(this)
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_counter_sale_pending)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onSaleOrderSelected(saleOrder: SaleOrder) {
        // The order id is saved before navigating, so it is already stored when the counter-sale
        // screen is started.
        SessionUtil().setCurrentSaleOrderId(this@CounterSalePendingActivity, saleOrder.order_id)
        gotoCounterSalePage()
        finish()
    }

    override fun onDeleteOrder(saleOrder: SaleOrder) {
        // Deletion waits for the positive button; the negative button only dismisses the dialog
        // and leaves the order untouched.
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(resources.getString(R.string.alert_message))
        alertDialog.setMessage(resources.getString(R.string.alert_counter_sale_order_delete))
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { _, _ ->
            orderDeleteAction(saleOrder)
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        alertDialog.show()
    }

    override fun onClick(view: View?) {
        when (view) {
            // Compares by reference against the new-order layout; clicks from any other view are
            // ignored.
            llayNewOrder -> {
                gotoCounterSalePage()
            }
        }
    }

    fun orderDeleteAction(saleOrder: SaleOrder) {
        val databaseAccess = DbAccess(this@CounterSalePendingActivity)
        databaseAccess.openRead()
        val isSuccess = databaseAccess.deleteSaleOrderPending(saleOrder.order_id)
        databaseAccess.close()

        // Reloading only on success keeps the list as it was after a failed delete; if the last
        // order was removed, init then moves on to the counter-sale screen.
        if (isSuccess) init()
    }

    /**
     * Starting a sale from here saves no order id, unlike onSaleOrderSelected, and this screen
     * finishes so it is not left behind.
     */
    fun gotoCounterSalePage() {
        startActivity(Intent(this@CounterSalePendingActivity, CounterSaleActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        // Unlike the counter-sale screen, back here returns to whatever lies below instead of
        // opening the home screen, then calls destroyCounterSaleSession.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        SessionUtil().destroyCounterSaleSession(this@CounterSalePendingActivity)
    }

    // Menu Icons
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.action_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setMaxWidth(Int.MAX_VALUE)

        //listening to search query text change
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The adapter may return no filter, in which case the safe call skips filtering;
                // returning false keeps the SearchView's default handling.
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
