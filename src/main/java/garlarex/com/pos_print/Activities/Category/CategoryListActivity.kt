/*
 * Lists the signed-in user's categories with search and pull-to-refresh, and sends each kind of
 * tap to the matching editor. loadCategories reads categories from the local database through
 * DbAccess, wraps them in a new CatListAdapter, installs it on the RecyclerView and shows an
 * empty-state label when nothing comes back. The adapter reports three kinds of selection: an
 * existing category, an existing sub-category, or a request to add a sub-category. Each one opens
 * its editor and finishes this screen. Toolbar search text goes to the adapter's filter on every
 * change and every submit.
 */
package garlarex.com.pos_print.Activities.Category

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
import kotlinx.android.synthetic.main.activity_category_list.*
import garlarex.com.pos_print.Adapters.CatListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.SubCategory

class CategoryListActivity : AppCompatActivity(), View.OnClickListener
    , CatListAdapter.CatListAdapterListener {

    lateinit var apiInterface: ApiInterface
    lateinit var searchView: SearchView
    lateinit var categories: List<Categories>
    lateinit var adapter: CatListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun init() {
        // The indicator is switched on before the first synchronous load, which switches it off
        // again before returning.
        slayCategory.isRefreshing = true
        loadCategories()
        slayCategory.setOnRefreshListener {
            loadCategories()
        }
        fabAddCategory.setOnClickListener(this)
    }

    // Each call opens the database, reads, and closes it before rebuilding the adapter, so a
    // pull-to-refresh shows the current stored rows.
    fun loadCategories() {

        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        val users = SessionUtil().getUserDetails(this)
        // users!! throws if the session holds no user details, so a logged-in user is required
        // here.
        categories = dbAccess.getCategoriesAll(true, users!!.tuser_id)
        dbAccess.close()

        // The adapter is reassigned on every load, and the search listeners read the property at
        // query time, so they always filter the latest adapter.
        adapter = CatListAdapter(
            this,
            categories,
            this
        )

        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvCategory.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rcvCategory.layoutManager = mLayoutManager
        rcvCategory.adapter = adapter
        // The indicator is cleared before the empty-state check here, which makes no visible
        // difference because both happen in the same synchronous call.
        slayCategory.isRefreshing = false


        // For example, an empty category list hides rcvCategory and shows tvEmptyView, and one or
        // more rows show the list instead.
        if (categories.isEmpty()) {
            rcvCategory.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvCategory.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }

    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_category_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onClick(v: View?) {
        when (v) {
            // also runs finish() after startActivity returns, so the add screen opens without an
            // extra and this list leaves the back stack.
            fabAddCategory -> startActivity(Intent(this, CatAddUpdateActivity::class.java)).also {
                finish()
            }
        }
    }

    // The category travels under the "category" key. The cast requires the object to be Parcelable
    // and throws otherwise.
    override fun onCatSelected(category: Categories) {
        val intent = Intent(this, CatAddUpdateActivity::class.java)
        intent.putExtra("category", category as Parcelable)
        startActivity(intent)
        finish()
    }

    // Sub-category edits go to a separate editor under the "sub_category" key.
    override fun onSubCatSelected(subCategory: SubCategory) {
        val intent = Intent(this, SubCatAddUpdateActivity::class.java)
        intent.putExtra("sub_category", subCategory as Parcelable)
        startActivity(intent)
        finish()
    }

    // Only cat_id is taken from the given sub-category, so the editor learns which parent category
    // to add under rather than receiving an existing record.
    override fun onAddNewSubCatSelected(subCategory: SubCategory) {
        val intent = Intent(this, SubCatAddUpdateActivity::class.java)
        intent.putExtra("cat_id", subCategory.cat_id)
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu and setup searchview; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.action_search)

        searchView = menuItem.actionView as SearchView
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(
                componentName
            )
        )
        // Lifts the default width limit so the expanded search field can fill the toolbar.
        searchView.maxWidth = Integer.MAX_VALUE

        // listening to search query text change
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // filter recycler view when query submitted
                adapter.getFilter()?.filter(query)
                // Returning false leaves SearchView's default submit handling in place after the
                // filter is requested.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // filter recycler view when text is changed
                adapter.getFilter()?.filter(query)
                // Filtering on every keystroke keeps the list in step with the text, and returning
                // false keeps the default suggestion behaviour.
                return false
            }
        })
        return true
    }

}
