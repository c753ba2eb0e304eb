/*
 * Lists the session user's products from the local database, with swipe refresh and text search,
 * and opens ProductAddUpdateActivity empty from the add button or with a tapped product. init
 * shows the spinner, runs the first load and hooks refresh to getproducts. Each getproducts call
 * queries the database, builds a new adapter, adds the divider if it is missing and switches
 * between the list and the empty view. The menu's search box filters through the adapter field, so
 * it always acts on the latest load.
 */
package garlarex.com.pos_print.Activities.Product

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

import kotlinx.android.synthetic.main.activity_products_list.*

import garlarex.com.pos_print.Adapters.ProductListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.Users

class ProductsListActivity : AppCompatActivity(), ProductListAdapter.ProductAdapterListener,
    View.OnClickListener {
    lateinit var apiInterface: ApiInterface
    /**
     * This is rebuilt on every getproducts call, and the query listeners read this field each
     * time, so a search never filters an old list.
     */
    lateinit var adapter: ProductListAdapter
    /**
     * This is lateinit and set only by getproducts, so it cannot be read before the first load.
     */
    lateinit var products: List<Products>
    lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_products_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }


    private fun init() {
        // Shows the spinner before the first synchronous load; getproducts hides it when the load
        // is done.
        slayProducts.isRefreshing = true
        getproducts()
        slayProducts!!.setOnRefreshListener {
            getproducts()
        }
        fabAddProduct.setOnClickListener(this)
    }

    fun getproducts() {
        val context = this@ProductsListActivity
        val db = DbAccess(context)
        db.openRead()
        // The !! throws if the session has no user, so opening this screen needs a logged-in user.
        val user: Users = SessionUtil().getUserDetails(context)!!
        // The !! throws if the query returns null, while an empty list is allowed and leads to the
        // empty view below.
        products = db.getProductsAll(true,user.tuser_id)!!
        db.close()
        adapter = ProductListAdapter(context, products, this)
        val mLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Refreshing reloads the list; the divider is added only once
        if (rcvProduct.itemDecorationCount == 0) {
            rcvProduct.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
        }
        rcvProduct.layoutManager = mLayoutManager
        rcvProduct.adapter = adapter
        // Stops the refresh indicator after both the first load and a swipe.
        slayProducts.isRefreshing = false

        // For example, with zero products the RecyclerView is hidden and only tvEmptyView is
        // visible.
        if(products.isEmpty()){
            rcvProduct.setVisibility(View.GONE)
            tvEmptyView.visibility=View.VISIBLE
        }else{
            rcvProduct.setVisibility(View.VISIBLE)
            tvEmptyView.visibility=View.GONE
        }
    }

    private fun toolbarSetup() {
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_products_list)
        setSupportActionBar(toolbar)
        // The toolbar's back arrow goes through onBackPressed, so it gets the same exit animation.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onProductSelected(product: Products) {
        val int = Intent(this@ProductsListActivity, ProductAddUpdateActivity::class.java)
        // The product goes to the editor under the "product" key; the add button starts the editor
        // with no extra.
        int.putExtra("product", product)
        startActivity(int)
        // Finishing takes this list off the back stack, so going back from the editor does not
        // land on this instance.
        finish()
    }

    override fun onClick(v: View?) {
        // Only fabAddProduct is matched; clicks from any other view are ignored.
        when (v) {
            fabAddProduct -> {
                startActivity(Intent(this@ProductsListActivity, ProductAddUpdateActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the expanded search field stretch across the whole toolbar.
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Submit and each text change run the same filter, and the ?. skips filtering when
            // getFilter returns null.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.getFilter()?.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter.getFilter()?.filter(query)
                return false
            }

        })
        // Returning true displays the search menu.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so that the finishing transition plays the push animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
