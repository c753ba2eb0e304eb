/*
 * Shows the session user's offers from the local database in a list that can be refreshed by
 * swiping and filtered by search, and opens OfferAddUpdateActivity for a tapped offer or a new
 * one. onCreate sets up the toolbar and then calls init, which runs the first load and hooks the
 * refresh gesture to loadOffers. Each load reads the offers, builds a new adapter and decides
 * whether the list or the empty-state text is shown. The search box filters through the adapter
 * field, so it always works on the most recent load.
 */
package garlarex.com.pos_print.Activities.Offer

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

import kotlinx.android.synthetic.main.activity_offer_list.*

import garlarex.com.pos_print.Adapters.OfferListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.Users

class OfferListActivity : AppCompatActivity(), View.OnClickListener, OfferListAdapter.OfferAdapterListener {
    lateinit var apiInterface: ApiInterface
    /**
     * This is recreated on every load, and the search listeners read it when a query arrives, so
     * filtering always runs on the newest list.
     */
    lateinit var adapter: OfferListAdapter
    /**
     * This is replaced on every load and is lateinit, so reading it before the first loadOffers
     * throws.
     */
    lateinit var offers: List<Offers>
    lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_list)
        // Plays the push-right animation on entry; onBackPressed applies the same pair on exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // Shows the spinner before the first load; loadOffers clears it once the list is set.
        slayOffer.isRefreshing = true
        loadOffers()
        // Each swipe reloads synchronously, and loadOffers turns the spinner off itself.
        slayOffer.setOnRefreshListener { loadOffers() }
        fabAddOffer.setOnClickListener(this)
    }

    fun loadOffers() {
        val context = this@OfferListActivity
        val db = DbAccess(context)
        db.openRead()
        // The !! throws when the session holds no user details, so this screen needs a logged-in
        // user.
        val user: Users = SessionUtil().getUserDetails(context)!!
        offers = db.getOffersAll(true, user.tuser_id)
        // The database is closed before the adapter is built, and the adapter works only with the
        // list the query returned.
        db.close()
        adapter = OfferListAdapter(context, offers, this)
        val mLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Refreshing reloads the list; the divider is added only once
        if (rcvOffer.itemDecorationCount == 0) {
            rcvOffer.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        rcvOffer.layoutManager = mLayoutManager
        rcvOffer.adapter = adapter
        // Clears the spinner for both the first load and every swipe refresh.
        slayOffer.isRefreshing = false

        // When there are no offers, only tvEmptyView is shown; when there is at least one, only
        // the list is shown.
        if (offers.isEmpty()) {
            rcvOffer.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvOffer.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_offer_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so that the finishing transition uses the push animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onClick(v: View?) {
        // Only the add button is handled; a click from any other view does nothing.
        when (v) {
            fabAddOffer -> {
                startActivity(Intent(this@OfferListActivity, OfferAddUpdateActivity::class.java))
                // Finishing takes this list off the back stack, so pressing back in the editor
                // does not return to this instance.
                finish()
            }
        }
    }

    override fun onOfferSelected(offer: Offers) {
        val int = Intent(this@OfferListActivity, OfferAddUpdateActivity::class.java)
        // The add button sends no extra, so this "offer" extra is the only thing that differs from
        // the add path.
        int.putExtra("offer", offer)
        startActivity(int)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the expanded search field use the full toolbar width.
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Submit and every keystroke both run the same filter; returning false leaves
            // SearchView's default handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                // The ?. skips filtering when getFilter returns null.
                adapter.getFilter()?.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter.getFilter()?.filter(query)
                return false
            }

        })
        // Returning true makes the inflated search menu show.
        return true
    }

}
