/*
 * Runs the counter-sale screen, which pairs a product grid fragment with a sale pad fragment.
 * onCreate sets up the toolbar before init, which adds both fragments and picks the layout:
 * tablets show grid and pad together, while phones show the grid and swap to the pad through the
 * checkout button. onBackPressed undoes that swap before it will leave for the home screen and end
 * the counter-sale session. Search text typed in the toolbar is passed to the grid as a filter.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import kotlinx.android.synthetic.main.activity_counter_sale.*

import garlarex.com.pos_print.Activities.HomePOSActivity
import garlarex.com.pos_print.Fragments.CounterSalePadFrag
import garlarex.com.pos_print.Fragments.ProductViewFrag
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil

class CounterSaleActivity : AppCompatActivity() {

    lateinit var searchView: SearchView
    /**
     * Both fragments are created in init, so notifyDataChange and the search listeners must not
     * run before onCreate.
     */
    lateinit var productViewFrag: ProductViewFrag
    lateinit var salePadFrag: CounterSalePadFrag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_counter_sale)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        toolbarSetup()
        init()
    }

    private fun init() {
        productViewFrag = ProductViewFrag()
        salePadFrag = CounterSalePadFrag()

        var fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Both replacements go in one transaction, so the grid and the pad are attached together
        // on commit.
        fragmentTransaction.replace(R.id.container_grid, productViewFrag)
        fragmentTransaction.replace(R.id.container_pad, salePadFrag)
        fragmentTransaction.commit()

        // Tablets show the pad beside the grid; phones open it from the checkout button
        if (resources.getBoolean(R.bool.isTablet)) {
            container_pad.visibility = View.VISIBLE
            fabCheckout.visibility = View.GONE
        } else {
            container_pad.visibility = View.GONE
            fabCheckout.visibility = View.VISIBLE
        }

        // Only reachable on phones, where the button is visible; hiding the grid lets the pad take
        // the whole screen until back is pressed.
        fabCheckout.setOnClickListener {
            container_grid.visibility = View.GONE
            container_pad.visibility = View.VISIBLE
            fabCheckout.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_counter_sale)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }


    override fun onBackPressed() {
        // A gone grid means a phone is showing the pad, so the first back press only returns to
        // the grid; on tablets the grid is never hidden and back leaves at once.
        if (container_grid.visibility == View.GONE) {
            container_grid.visibility = View.VISIBLE
            container_pad.visibility = View.GONE
            fabCheckout.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
            // Leaving opens the home screen and calls destroyCounterSaleSession before the
            // activity finishes.
            startActivity(Intent(this@CounterSaleActivity, HomePOSActivity::class.java))
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            SessionUtil().destroyCounterSaleSession(this@CounterSaleActivity)
            finish()
        }
    }

    /**
     * Refreshes both panes: the pad reloads from the database and the grid is told its data
     * changed.
     */
    fun notifyDataChange() {
        salePadFrag.getDatafromDb()
        productViewFrag.notifyDataChange()
    }

    // Menu Icons
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.counter_sale_menu, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val searchMenuItem = menu.findItem(R.id.action_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Int.MAX_VALUE removes the width cap so the expanded search field can span the toolbar.
        searchView.setMaxWidth(Int.MAX_VALUE)

        // listening to search query text change
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting and each keystroke both filter the grid; returning false leaves the
            // SearchView's default handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                productViewFrag.onFiltered(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                productViewFrag.onFiltered(query)
                return false
            }
        })

        return true
    }

    /**
     * Reports every item as handled without acting on it; the search item works through its action
     * view instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }
}
