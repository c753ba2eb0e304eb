/*
 * Shows the logged-in user's suppliers in a swipe-to-refresh list, fetched from the API with the
 * stored user id and session, and lets the user filter them from a toolbar search view or open the
 * add/update screen. onCreate loads the session user and sets up the toolbar, then init starts the
 * first fetch. Each fetch callback either builds a fresh adapter and list or shows a toast, and an
 * access-denied error clears the session and returns to login. The search listener filters through
 * the shared adapter field only after a successful fetch has created it. Leaving for the
 * add/update screen finishes this activity.
 */
package garlarex.com.pos_print.Activities.Supplier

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
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network

import java.io.IOException

import kotlinx.android.synthetic.main.activity_supplier_list.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Adapters.SupplierListAdapter
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Supplier
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupplierListActivity : AppCompatActivity(), View.OnClickListener,
    SupplierListAdapter.SupplierAdapterListener {
    /**
     * Assigned only when a response is successful and its body is not flagged as an error, then
     * read right away by setupSupplierList.
     */
    lateinit var suppliers:List<Supplier>
    /**
     * Replaced on every successful fetch; the search listener checks isInitialized because the
     * menu can be created before the first response arrives.
     */
    lateinit var adapter:SupplierListAdapter
    lateinit var userSession:Users
    private var searchView: SearchView? = null
    lateinit var apiInterface:ApiInterface
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supplier_list)
        overridePendingTransition( R.anim.push_right_in,R.anim.push_right_out)
        // The stored user's tuser_id and session are sent with every supplier request, so a stored
        // user must exist when this screen opens.
        userSession = SessionUtil().getUserDetails(this)!!
        toolbarSetup()
        init()
    }

    private fun init() {


        // The spinner is shown before the first fetch, and every path through getSuppliers turns
        // it off again.
        slaySupplier.setRefreshing(true)
        getSuppliers()




        slaySupplier.setOnRefreshListener {
            getSuppliers()
        }
        fabAddSupplier.setOnClickListener(this)
    }

    fun getSuppliers() {
        // With no network no request is made, and only the spinner is stopped, with no message
        // shown.
        if(Network.getInstance().isNetwork(this)) {
            var details = Supplier()
            details.tuser_id = userSession.tuser_id
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.getAllSupplierList(details, userSession.session)
                .enqueue(object : Callback<APIListResponse<Supplier>> {
                    override fun onFailure(call: Call<APIListResponse<Supplier>>, t: Throwable) {
                        slaySupplier.setRefreshing(false)
                        Toast.makeText(this@SupplierListActivity, "", Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<APIListResponse<Supplier>>,
                        response: Response<APIListResponse<Supplier>>
                    ) {
                        // A successful HTTP status can still carry a logical error, which is
                        // signalled by the body's isError flag.
                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                suppliers = response.body().getResult()
                                setupSupplierList()
                            } else {
                                Toast.makeText(
                                    this@SupplierListActivity,
                                    Html.fromHtml(response.body().getMessage()),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // If parsing the error body fails, this default object is kept, so the
                            // toast and the access-denied check below still run against its
                            // message.
                            var error: APIErrorResponse = APIErrorResponse()
                            try {
                                error = JsonConversion.getInstance().stringToObject(
                                    response.errorBody().string().toString(),
                                    object : TypeToken<APIErrorResponse>() {}.getType()
                                ) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            Toast.makeText(
                                this@SupplierListActivity, Html.fromHtml(error.message),
                                Toast.LENGTH_SHORT
                            ).show()
                            // The check is a substring match against the localized access_denied
                            // string; on a match the stored session is cleared, login is opened
                            // and this screen closes.
                            if (error.message
                                    .contains(resources.getString(R.string.access_denied))
                            ) {
                                SessionUtil().destroyUserDetails(this@SupplierListActivity)
                                val iLogin =
                                    Intent(this@SupplierListActivity, LoginActivity::class.java)
                                startActivity(iLogin)
                                finish()
                            }
                        }
                        // Runs after both the success and error branches; on success
                        // setupSupplierList has already stopped the spinner.
                        slaySupplier.setRefreshing(false)
                    }

                })
        } else {
            slaySupplier.setRefreshing(false)
        }
    }

    private fun setupSupplierList() {
        // A new adapter is built over the latest list each time, so any filter typed before a
        // refresh is not carried over.
        adapter = SupplierListAdapter(this,suppliers,this)
        var linearlayoutmanager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,false
        )
        rcvSupplier.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rcvSupplier.layoutManager = linearlayoutmanager
        rcvSupplier.adapter =adapter
        slaySupplier.isRefreshing =false
        // For example, a successful response with zero suppliers hides the list and shows
        // tvEmptyView instead.
        if (suppliers.isEmpty()) {
            rcvSupplier.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvSupplier.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
        (toolbar as Toolbar).setNavigationIcon(R.drawable.ic_back)
        (toolbar as Toolbar).title =getString(R.string.title_activity_supplier_list)
        setSupportActionBar(toolbar as Toolbar)
        (toolbar as Toolbar).setNavigationOnClickListener { onBackPressed() }
    }




    /**
     * Only fabAddSupplier is handled; it opens the add/update screen with no supplier extra and
     * closes this list.
     */
    override fun onClick(v: View?) {
        when(v){
            fabAddSupplier->{
                startActivity(Intent(this,SupplierAddUpdateActivity::class.java))
                finish()
            }
        }

    }

    /**
     * The tapped supplier is sent under the "supplier" extra, unlike the add button, which sends
     * none, and this list is closed.
     */
    override fun onSupplierSelected(supplier: Supplier) {
        val iAddSupplier = Intent(this, SupplierAddUpdateActivity::class.java)
        iAddSupplier.putExtra("supplier", supplier)
        startActivity(iAddSupplier)
        finish()
    }
  //==== Search View ====
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.action_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView!!.maxWidth = Integer.MAX_VALUE
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves SearchView free to run its default submit handling after the
            // filter is applied.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (this@SupplierListActivity::adapter.isInitialized) adapter.getFilter().filter(query)
                return false
            }
            override fun onQueryTextChange(newText: String): Boolean {
                // Filters on every keystroke; typing before the first successful fetch does
                // nothing because no adapter exists yet.
                if (this@SupplierListActivity::adapter.isInitialized) adapter.getFilter().filter(newText)
                return false
            }
        })
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the same animation pair as onCreate for the exit transition.
        overridePendingTransition( R.anim.push_right_in,R.anim.push_right_out)
    }
}
