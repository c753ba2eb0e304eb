/*
 * Lists the signed-in user's sale orders in two sections: orders fetched from the server and
 * orders read from the local database, or local orders alone when the app runs in offline mode.
 * One SaleOrder kept in `saleOrder` acts as the query filter. init seeds it from the session, the
 * filter screen replaces it, and every reload through getSaleOrders sends it to the API or the
 * database. Each reload ends in setUpSaleOrderList, which rebuilds both adapters and decides which
 * sections and empty messages are visible. Row callbacks open the details or payment screens, or
 * assign a delivery person and save the order through the same online or offline split.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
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
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import kotlinx.android.synthetic.main.activity_sale_order_list.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Adapters.SaleOrderListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the adapter's listener so that taps on rows in either list are handled here.
 */
class SaleOrderListActivity : AppCompatActivity(), SaleOrderListAdapter.SaleOrderListListener {

  lateinit var searchView: SearchView
  /**
   * Read once in init from the session. Its branch_id, user_id, tuser_id and session token scope
   * every query, and the `!!` uses throw if no user details are stored.
   */
  var usersSession: Users? = null
  /**
   * Its app_type chooses between the server path and the local database path in both getSaleOrders
   * and updateSaleOrder.
   */
  var settings: Settings? = null
  /**
   * Assigned in both branches of getSaleOrders before setUpSaleOrderList reads it. Reading it
   * before the first load throws, because it is lateinit.
   */
  lateinit var saleOrdersOffline: List<SaleOrder>
  /**
   * Starts empty so the online section counts as empty in offline mode, where it is never
   * assigned.
   */
  var saleOrdersOnline: List<SaleOrder> = ArrayList()
  /**
   * Holds filter criteria, not a displayed row. It is the request body of getSaleOrderAll, the
   * argument to the database queries, and what the filter screen receives and sends back.
   */
  lateinit var saleOrder: SaleOrder

  /**
   * Recreated on every reload. The search listener checks isInitialized because a search can start
   * before any load has finished.
   */
  lateinit var adapterOnline :SaleOrderListAdapter
  lateinit var adapterOffline :SaleOrderListAdapter

  /**
   * Rebuilt from a new ApiClient on each request.
   */
  lateinit var apiInterface: ApiInterface
  /**
   * Request code that matches the filter screen's result in onActivityResult.
   */
  var filterRequestCode: Int =1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sale_order_list)
    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out)
    toolbarSetup()
    init()
  }

  private fun init() {
    usersSession = SessionUtil().getUserDetails(this)
    settings = SessionUtil().getUserSetting(this)
    saleOrder = SaleOrder()
    saleOrder.active = 1
    saleOrder.branch_id = usersSession!!.branch_id
    saleOrder.user_id = usersSession!!.user_id
    saleOrder.tuser_id = usersSession!!.tuser_id
    saleOrder.order_type = ""
    saleOrder.order_status = ""
    // The default filter date is the current moment formatted by showDateWithoutSec.
    saleOrder.filter_date = FormatUtils.getInstance().showDateWithoutSec.format(System.currentTimeMillis())
    // Shows the refresh spinner before the first load. The load's callbacks, or the offline
    // branch, turn it off.
    slaySaleOrder.isRefreshing=true
    getSaleOrders()

    // Pull to refresh reruns the query with the current filter unchanged.
    slaySaleOrder.setOnRefreshListener {
      getSaleOrders()
    }
  }

  private fun toolbarSetup() {
    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.title = getString(R.string.title_activity_sale_order_list)
    setSupportActionBar(toolbar)
    // The back arrow goes through onBackPressed so it gets the same exit animation as the system
    // back key.
    toolbar.setNavigationOnClickListener {
      onBackPressed()
    }
  }

  /**
   * Both lists are rebuilt from scratch. New adapters bound to the current lists replace whatever
   * the RecyclerViews showed before.
   */
  private fun setUpSaleOrderList() {
    adapterOnline = SaleOrderListAdapter(this,saleOrdersOnline,this)
    rcvSaleOrderOnline.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    var layoutManager =LinearLayoutManager(this, RecyclerView.VERTICAL,false)
    rcvSaleOrderOnline.layoutManager = layoutManager
    rcvSaleOrderOnline.adapter = adapterOnline
    // Each list hides itself and shows its own empty text when it has no rows.
    if (saleOrdersOnline.isEmpty()) {
      rcvSaleOrderOnline.visibility= View.GONE
      tvEmptyViewOnline.visibility=View.VISIBLE
    } else {
      rcvSaleOrderOnline.visibility= View.VISIBLE
      tvEmptyViewOnline.visibility=View.GONE
    }

    adapterOffline = SaleOrderListAdapter(this,saleOrdersOffline,this)
    rcvSaleOrderOffline.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    var layoutManager1 =LinearLayoutManager(this, RecyclerView.VERTICAL,false)
    rcvSaleOrderOffline.layoutManager=layoutManager1
    rcvSaleOrderOffline.adapter = adapterOffline
    if (saleOrdersOffline.isEmpty()) {
      rcvSaleOrderOffline.visibility= View.GONE
      tvEmptyViewOffline.visibility=View.VISIBLE
    } else {
      rcvSaleOrderOffline.visibility= View.VISIBLE
      tvEmptyViewOffline.visibility=View.GONE
    }
    // A whole section is hidden when its list is empty. For example, with 0 online and 3 offline
    // orders only the offline block is shown.
    if (saleOrdersOnline.isEmpty()) {
      llayOnline.visibility= View.GONE
    }
    else{
      llayOnline.visibility=View.VISIBLE
    }
    if (saleOrdersOffline.isEmpty()) {
      llayOffline.visibility= View.GONE
    }
    else{
      llayOffline.visibility=View.VISIBLE
    }

    // The screen-wide empty text appears only when both lists are empty.
    if(saleOrdersOnline.isEmpty()&&saleOrdersOffline.isEmpty())
    {
      tvEmptyView.visibility = View.VISIBLE
    }
    else
    {
      tvEmptyView.visibility = View.GONE
    }



  }

  /**
   * The tapped order is passed to the details screen as the "sale_order" extra.
   */
  override fun onSaleOrderSelected(saleOrder: SaleOrder) {
    var intent =Intent(this, SaleOrderDetailsActivity::class.java)
    intent.putExtra("sale_order",saleOrder)
    startActivity(intent)
  }

  /**
   * Uses the same extra key as the details screen.
   */
  override fun onPaymentSelected(saleOrder: SaleOrder) {
    var intent = Intent(this,PaymentActivity::class.java)
    intent.putExtra("sale_order",saleOrder)
    startActivity(intent)
  }

  /**
   * The parameter shadows the filter field. Inside this dialog, `saleOrder` is the tapped row, so
   * the chosen delivery person is written onto that order and not onto the filter.
   */
  override fun onDeliverySelected(saleOrder: SaleOrder) {
    var mContext= this
    var builder = AlertDialog.Builder(mContext).create()
    var view= LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_delivery_person,null)

    builder.setTitle(resources.getString(R.string.delivery_person))
    builder.setView(view)

    var atvDeliveryPerson = view.findViewById<AutoCompleteTextView>(R.id.atvDeliveryPerson)
    // Delivery persons for the current tuser_id are read from the local database before the dialog
    // opens.
    var dbAccess= DbAccess(mContext)
    dbAccess.openRead()
    var users = SessionUtil().getUserDetails(mContext)
    var deliveryPerson = dbAccess.getDeliveryPersonsAll(true,users!!.tuser_id)
    dbAccess.close()
    var adapter = ArrayAdapter(mContext,R.layout.spinner_layout,R.id.tvSpinner,deliveryPerson)

    atvDeliveryPerson.setAdapter(adapter)
    // Tapping the field opens the full list without any typing.
    atvDeliveryPerson.setOnClickListener {
      atvDeliveryPerson.showDropDown()
    }
    // The position counts rows of the typed-in filter, so the user is read from the adapter view.
    atvDeliveryPerson.setOnItemClickListener { parent, view, position, id ->
      saleOrder.delivery_person= (parent.getItemAtPosition(position) as Users).user_id
    }

    // OK saves only when the Validation check on the text field passes and delivery_person is
    // non-zero. Typing a name without picking a list item leaves delivery_person at whatever value
    // the order already held.
    builder.setButton(AlertDialog.BUTTON_POSITIVE,resources.getString(R.string.ok),DialogInterface.OnClickListener{
        dialogInterface, i ->
      if(Validation.getInstance().isStringEmptyEt(atvDeliveryPerson,this)) {
        if (saleOrder.delivery_person != 0) {
          updateSaleOrder(saleOrder)
        }
      }
    })
    builder.setButton(AlertDialog.BUTTON_NEGATIVE,resources.getString(R.string.cancel),DialogInterface.OnClickListener{
        dialogInterface, i ->
      dialogInterface.dismiss()
    })

    builder.show()



  }

  /**
   * Stamps the current session's tuser_id on the order, then saves it through the API in online
   * mode or directly to the local database otherwise. Both success paths reload the list.
   */
  private fun updateSaleOrder(saleOrder: SaleOrder?) {

    var mContext= this
    var session = SessionUtil().getUserDetails(mContext)
    saleOrder!!.tuser_id =session!!.tuser_id
    if(settings!!.app_type== ConfigUtil.AppType.ONLINE)
    {
      // Online mode sends the update only when a network is available. Without one, the method
      // returns without saving.
      if(Network.getInstance().isNetwork(mContext)){
        // The progress dialog opened here is hidden on every callback path below.
        Progress.getInstance().show(this, getString(R.string.updating))
        apiInterface = ApiClient().client.create(ApiInterface::class.java)
        apiInterface.saleOrderUpdate(saleOrder, session.session).enqueue(object: Callback<APIResponse<SaleOrder>> {
          override fun onResponse(call: Call<APIResponse<SaleOrder>>?, response: Response<APIResponse<SaleOrder>>?) {
            if (response!!.isSuccessful) {
              // A successful HTTP reply can still carry isError. In that case its message is
              // shown, rendered as HTML.
              if (!response.body().isError) {
                Toast.makeText(this@SaleOrderListActivity, resources.getString(R.string.success_sale_order_update), Toast.LENGTH_SHORT).show()
                slaySaleOrder.isRefreshing=true
                getSaleOrders()
              }
              else
                Toast.makeText(this@SaleOrderListActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
              Progress.getInstance().hide()
            }
            else {
              // Starts from an empty error object, so a body that fails to parse still leaves
              // something to read the message from.
              var error = APIErrorResponse()
              try {
                var element: APIErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),object: TypeToken<APIErrorResponse>(){}.type) as APIErrorResponse
                error = element
              } catch (e: IOException) {
                e.printStackTrace()
              } catch (e: Exception) {
                e.printStackTrace()
              }
              Progress.getInstance().hide()
              Toast.makeText(this@SaleOrderListActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
              // A message containing the access-denied text ends the session: stored user details
              // are cleared and the login screen replaces this one.
              if (error.message.contains(resources.getString(R.string.access_denied))) {
                var users =SessionUtil()
                users.destroyUserDetails(this@SaleOrderListActivity)
                var intent = Intent(this@SaleOrderListActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
              }
            }
          }

          override fun onFailure(call: Call<APIResponse<SaleOrder>>?, t: Throwable?) {
            Progress.getInstance().hide()
            // Network or conversion failures show the throwable's text.
            Toast.makeText(this@SaleOrderListActivity, "" + t, Toast.LENGTH_SHORT).show()
          }
        })
      }
    }
    else
    {
      // Offline mode writes the change locally and reloads synchronously.
      var dbAccess= DbAccess(mContext)
      dbAccess.openWrite()
      dbAccess.updateSaleOrder(saleOrder)
      dbAccess.close()
      Toast.makeText(mContext, resources.getString(R.string.success_sale_order_update), Toast.LENGTH_SHORT).show()
      slaySaleOrder.isRefreshing=true
      getSaleOrders()
    }
  }

  /**
   * Runs the filter query. Online mode fetches server orders asynchronously, then reads local
   * orders with getSaleOrdersAllOffline using the same filter. Offline mode reads local orders
   * with getSaleOrdersAll.
   */
  private fun getSaleOrders() {
    if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
      if (Network.getInstance().isNetwork(this)) {
        apiInterface = ApiClient().client.create(ApiInterface::class.java)
        apiInterface.getSaleOrderAll(saleOrder, usersSession!!.session).enqueue(object : Callback<APIListResponse<SaleOrder>> {
          // A failed request only stops the spinner. The lists keep their previous contents.
          override fun onFailure(call: Call<APIListResponse<SaleOrder>>?, t: Throwable?) {
            slaySaleOrder.isRefreshing=false
            Toast.makeText(this@SaleOrderListActivity, "", Toast.LENGTH_SHORT).show()
          }

          override fun onResponse(call: Call<APIListResponse<SaleOrder>>?, response: Response<APIListResponse<SaleOrder>>?) {
            if (response!!.isSuccessful) {
              if (!response.body().isError) {
                // Local orders are read only after a successful server reply, so both sections
                // refresh together.
                saleOrdersOnline = response.body().data
                var dbAccess = DbAccess(this@SaleOrderListActivity)
                dbAccess.openRead()
                saleOrdersOffline= dbAccess.getSaleOrdersAllOffline(saleOrder)
                dbAccess.close()
                setUpSaleOrderList()
              }
              else
                Toast.makeText(this@SaleOrderListActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
            }
            else {
              var error = APIErrorResponse()
              try {
                var element: APIErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),object: TypeToken<APIErrorResponse>(){}.type) as APIErrorResponse
                error = element
              } catch (e: IOException) {
                e.printStackTrace()
              } catch (e: Exception) {
                e.printStackTrace()
              }
              Toast.makeText(this@SaleOrderListActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
              if (error.message.contains(resources.getString(R.string.access_denied))) {
                var users =SessionUtil()
                users.destroyUserDetails(this@SaleOrderListActivity)
                var intent = Intent(this@SaleOrderListActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
              }
            }
            // Runs after every response, successful or not, so the spinner stops even on errors.
            slaySaleOrder.isRefreshing=false
          }
        })
      }
    }
    else{
      val dbAccess =  DbAccess(this)
      dbAccess.openRead()
      saleOrdersOffline= dbAccess.getSaleOrdersAll(saleOrder)
      dbAccess.close()
      setUpSaleOrderList()
      slaySaleOrder.isRefreshing=false
      // Hides the online section in offline mode, whatever setUpSaleOrderList decided.
      llayOnline.visibility=View.GONE
    }


  }

  /**
   * The transition call after super replaces the default exit animation.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out)
    finish()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.sale_order_list_menu, menu)
    val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
    searchView = menu.findItem(R.id.action_search).actionView as SearchView
    searchView.setSearchableInfo(
    searchManager.getSearchableInfo(componentName))
    // Lets the expanded search field take the full toolbar width.
    searchView.maxWidth = Int.MAX_VALUE
    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // The search query is applied to the online adapter only. Until the first load has built
      // it there is nothing to filter.
      override fun onQueryTextSubmit(query: String): Boolean {
        if (::adapterOnline.isInitialized) adapterOnline.getFilter()?.filter(query)
        // Returning false keeps SearchView's default handling.
        return false
      }
      override fun onQueryTextChange(query: String): Boolean {
        if (::adapterOnline.isInitialized) adapterOnline.getFilter()?.filter(query)
        return false
      }
    })
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    if (id == R.id.action_filter) {
      var intent = Intent(this,SaleOrderListFilterActivity::class.java)
      // The current filter goes to the filter screen so that it opens with the active criteria.
      intent.putExtra("filter_items",saleOrder)
      startActivityForResult(intent,filterRequestCode)
    }
    // Every item reports itself handled, including items other than the filter action.
    return true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if(requestCode==filterRequestCode)
    {
      if(resultCode== Activity.RESULT_OK)
      {
        // The returned object replaces the whole filter. tuser_id is set again from the session so
        // the query stays scoped to this user, whatever the filter screen returned.
        saleOrder= data!!.getParcelableExtra("filter_items")!!
        saleOrder.tuser_id = usersSession!!.tuser_id
        getSaleOrders()
        slaySaleOrder.isRefreshing=true
      }
    }
  }

  /**
   * Reloads every time the screen returns to the foreground, for example after the details,
   * payment or filter screens, so changes made there appear.
   */
  override fun onResume() {
    super.onResume()
    slaySaleOrder.isRefreshing=true
    getSaleOrders()
  }
}
