/*
 * Lists the current user's discounts, including disabled ones, from the local database in a
 * swipe-to-refresh list with a toolbar search filter. init loads once at creation and runs the
 * same load again on each pull-to-refresh. Every load builds a fresh adapter, and the query
 * listener fetches the adapter field each time it fires, so searches apply to the newest data.
 * Choosing a row or the add button hands off to DiscountAddUpdateActivity and finishes this
 * screen.
 */
package garlarex.com.pos_print.Activities.Discount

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

import kotlinx.android.synthetic.main.activity_discount_list.*

import garlarex.com.pos_print.Adapters.DiscountListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Discounts

class DiscountListActivity : AppCompatActivity(), DiscountListAdapter.DiscountAdapterListener,
    View.OnClickListener {

    lateinit var adapter: DiscountListAdapter
    lateinit var apiInterface: ApiInterface

    /**
     * Filled by getDiscount during onCreate, before the menu's search box can trigger filtering.
     */
    lateinit var discounts: List<Discounts>
    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The spinner is turned on before the load, which runs on this thread; getDiscount
        // switches it off again once the list is bound.
        slayDiscount.isRefreshing = true
        getDiscount()
        slayDiscount.setOnRefreshListener {
            getDiscount()
        }
        fabAddDiscount.setOnClickListener(this)
    }

    fun getDiscount(){
        val db = DbAccess(this)
        db.openRead()
        // The !! throws when no user is stored in the session; tuser_id restricts the query to
        // that user's discounts.
        val userDetails = SessionUtil().getUserDetails(this)!!
        val includeDisabled = true
        discounts = db.getDiscountsAll(includeDisabled  , userDetails.tuser_id )
        db.close()

        // A fresh adapter on each load means a refresh clears any active filter and shows every
        // discount.
        adapter = DiscountListAdapter(this, discounts, this)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rcvDiscount.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rcvDiscount.layoutManager = layoutManager
        rcvDiscount.adapter = adapter

        slayDiscount.isRefreshing =  false

        // An empty result hides the list and shows tvEmptyView instead.
        if (discounts.isEmpty()) {
            rcvDiscount.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvDiscount.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }

    }
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_discount_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        if(v == fabAddDiscount){
            startActivity(Intent(this, DiscountAddUpdateActivity::class.java))
            // finish removes this list from the back stack, so the add screen does not return to
            // this instance on Back.
            finish()
        }
    }

    override fun onDiscountSelected(discount: Discounts) {
        val intent = Intent(this, DiscountAddUpdateActivity::class.java).apply {
            // The selected discount is passed in the Intent under "discount"; Discounts must be
            // Parcelable or Serializable for this putExtra overload.
            putExtra("discount", discount)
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
            // Integer.MAX_VALUE removes the width cap so the search field can span the toolbar
            // when it is expanded.
            maxWidth = Integer.MAX_VALUE
            // listening to search query text change
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {

                    // The list is filtered on submit and on each keystroke; returning false keeps
                    // SearchView's default behaviour.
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
        // Called after super so the finishing activity uses the push-right animation instead of
        // the default one.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

    }
}
