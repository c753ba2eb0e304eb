/*
 * Shows home-delivery sale orders for one delivery status in a pull-to-refresh list, and lets the
 * user change an order's delivery status. A SaleOrder query is built from the stored delivery
 * credential, the "delivery_status" argument and the session user, sent to the server, and the
 * returned list replaces the adapter. Tapping a delivery row opens a status dialog; confirming
 * sends an update and, on success, reloads the list with the same query. In both requests, an
 * access-denied error message clears the stored user details and opens LoginActivity. Requests go
 * out only when the app type is ONLINE and a network is available.
 */
package garlarex.com.pos_print.Fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Adapters.DeliverySaleListAdapter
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

class DeliverySaleFrag : Fragment(), DeliverySaleListAdapter.SaleOrderListListener {

    /**
     * Its refreshing flag is set before each load and cleared when the load finishes, fails or is
     * skipped.
     */
    lateinit var slayDeliverySaleOrder: SwipeRefreshLayout
    var tvEmptyView: TextView? = null
    lateinit var rcvDeliverySale: RecyclerView
    lateinit var searchView: SearchView
    lateinit var adapter: DeliverySaleListAdapter
    /**
     * Query object sent to getSaleOrderAll. It is replaced from the session in notifyDataChanged,
     * which reapplies only delivery_status, not order_type or tuser_id.
     */
    lateinit var saleOrder: SaleOrder
    /**
     * Assigned only from a successful response. setUpSaleOrderList reads it, so a load must
     * succeed before that call.
     */
    lateinit var saleOrders: List<SaleOrder>
    lateinit var apiInterface: ApiInterface

    var usersSession: Users? = null
    var settings: Settings? = null
    /**
     * Kept so notifyDataChanged can reapply the tab's status after reloading the stored
     * credential.
     */
    var delivery_status = ""

    /**
     * init runs before the view is returned, so the first load starts while the view is being
     * created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_delivery_sale, container, false)
        init(view)
        return view
    }

    /**
     * Views are bound first, then session data, then the query is built, and only then does the
     * first load start. Both arguments and a stored delivery credential are required; the !!
     * assertions throw if either is null.
     */
    private fun init(view: View) {
        slayDeliverySaleOrder = view.findViewById(R.id.slayDeliverySaleOrder)
        tvEmptyView = view.findViewById(R.id.tvEmptyView)
        rcvDeliverySale = view.findViewById(R.id.rcvDeliverySale)

        usersSession = SessionUtil().getUserDetails(context!!.applicationContext)
        settings = SessionUtil().getUserSetting(context!!.applicationContext)
        saleOrder = SessionUtil().getDeliverySaleCredential(activity!!.baseContext)!!
        // The string template turns a missing argument into the literal text "null". For example,
        // an argument of "delivered" gives a query status of "delivered", while an absent key
        // gives "null".
        saleOrder.delivery_status = "${arguments!!.getString("delivery_status")}"
        saleOrder.order_type = "home_delivery"
        saleOrder.tuser_id = usersSession!!.tuser_id
        delivery_status = "${arguments!!.getString("delivery_status")}"
        slayDeliverySaleOrder.isRefreshing = true
        getSaleOrders()
        slayDeliverySaleOrder.setOnRefreshListener { getSaleOrders() }
    }

    /**
     * Refetches for the current tab after the stored credential changes. It does not start the
     * refresh spinner itself.
     */
    fun notifyDataChanged() {
        saleOrder = SessionUtil().getDeliverySaleCredential(activity!!.baseContext)!!
        saleOrder.delivery_status = delivery_status
        getSaleOrders()
    }

    /**
     * Each successful load builds a new adapter over a mutable copy of the response, so any filter
     * state on the previous adapter is dropped.
     */
    private fun setUpSaleOrderList() {
        adapter = DeliverySaleListAdapter(context!!.applicationContext, saleOrders.toMutableList(), this)
        val layoutManager = LinearLayoutManager(context!!.applicationContext, RecyclerView.VERTICAL, false)
        rcvDeliverySale.addItemDecoration(DividerItemDecoration(context!!.applicationContext, DividerItemDecoration.VERTICAL))
        rcvDeliverySale.layoutManager = layoutManager
        rcvDeliverySale.adapter = adapter
        // An empty response hides the list and shows the empty-state text instead.
        if (saleOrders.isEmpty()) {
            rcvDeliverySale.visibility = View.GONE
            tvEmptyView!!.visibility = View.VISIBLE
        } else {
            rcvDeliverySale.visibility = View.VISIBLE
            tvEmptyView!!.visibility = View.GONE
        }
    }

    /**
     * Needs at least one successful load first; before that, the lateinit adapter throws
     * UninitializedPropertyAccessException. A null filter makes this call do nothing.
     */
    fun onFilter(query: String) {
        adapter.getFilter()?.filter(query)
    }

    /**
     * Sends the current saleOrder with the session token. The callback either rebuilds the list or
     * reports the server's message.
     */
    private fun getSaleOrders() {
        // Identity comparison with ===, so this matches only the same ONLINE instance. When the
        // check fails nothing is requested and the refresh spinner started by the caller is
        // cleared.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(context!!.applicationContext)) {
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            apiInterface!!.getSaleOrderAll(saleOrder, usersSession!!.session)
                    .enqueue(object : Callback<APIListResponse<SaleOrder>> {
                        override fun onResponse(call: Call<APIListResponse<SaleOrder>>?, response: Response<APIListResponse<SaleOrder>>?) {
                            // If the fragment is detached, the callback returns without touching
                            // any views, so the spinner is left as it is.
                            if (context == null) return
                            if (response!!.isSuccessful) {
                                // HTTP success with isError set shows the server message as a
                                // toast and keeps the list already shown.
                                if (!response.body().isError) {
                                    saleOrders = response.body().data
                                    setUpSaleOrderList()
                                } else {
                                    Toast.makeText(context!!.applicationContext, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // The default instance stays in use when the error body cannot be
                                // read or parsed, and its message is then shown and checked.
                                var errorResponse = APIErrorResponse()
                                try {
                                    errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),
                                            object : TypeToken<APIErrorResponse>() {

                                            }.type) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Toast.makeText(context!!.applicationContext, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                                // A message containing the access-denied text logs the user out
                                // and opens the login screen.
                                if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(context!!.applicationContext)
                                    val intent = Intent(context!!.applicationContext, LoginActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                            // Reached after both the successful-response path and the
                            // error-response path, so the spinner stops in either case.
                            slayDeliverySaleOrder.isRefreshing = false
                        }

                        override fun onFailure(call: Call<APIListResponse<SaleOrder>>?, t: Throwable?) {
                            if (context == null) return
                            // A network or conversion failure clears the spinner before the toast
                            // is shown.
                            slayDeliverySaleOrder.isRefreshing = false
                            Toast.makeText(context!!.applicationContext, "", Toast.LENGTH_SHORT).show()
                        }
                    })
        } else {
            slayDeliverySaleOrder.isRefreshing = false
        }
    }

    /**
     * Builds two parallel lists from the delivery_status resource array: statusList holds the
     * slugs, and deliveryStatus holds their titles at the same indexes. Index i in one always
     * matches index i in the other.
     */
    override fun onDeliverySelected(saleOrder: SaleOrder) {
        val statusList = ArrayList<String>()
        for (status in resources.getStringArray(R.array.delivery_status))
            statusList.add(status)
        val deliveryStatus = ArrayList<String>()
        for (status in statusList) {
            deliveryStatus.add(FormatUtils.getInstance().convertSlugToTitle(status))
        }
        val alertDialog = AlertDialog.Builder(activity).create()
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_delivery_status, null)
        alertDialog.setTitle(resources.getString(R.string.delivery_status))
        alertDialog.setView(view)
        val atvDeliveryStatus = view.findViewById<AutoCompleteTextView>(R.id.atvDeliveryStatus)
        // Preselects the title whose slug equals the order's current status. If nothing matches,
        // the field stays empty.
        for (i in 0 until statusList.size) {
            if (saleOrder.delivery_status == statusList[i])
                atvDeliveryStatus.setText(deliveryStatus[i])
        }
        val adapter = ArrayAdapter(context!!.applicationContext, R.layout.spinner_layout, R.id.tvSpinner, deliveryStatus)
        atvDeliveryStatus.setAdapter(adapter)
        // Tapping the field opens the full list, not just matches for the typed text.
        atvDeliveryStatus.setOnClickListener { atvDeliveryStatus.showDropDown() }
        // The picked title maps back into statusList, so the order sent to the server carries the
        // slug, not the displayed title; the change is made on the passed object before OK is
        // pressed.
        atvDeliveryStatus.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l -> saleOrder.delivery_status = statusList[deliveryStatus.indexOf(adapterView.getItemAtPosition(i) as String)] }
        // updateSaleOrder runs only when isStringEmptyEt returns true for the status field.
        // Otherwise OK sends nothing.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok)) { dialogInterface, i ->
            if (Validation.getInstance().isStringEmptyEt(atvDeliveryStatus, context!!.applicationContext)) {
                updateSaleOrder(saleOrder)
            }
        }
        // Cancel only dismisses the dialog. The delivery_status already changed on the passed
        // object stays changed.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel)) { dialogInterface, i -> dialogInterface.dismiss() }
        alertDialog.show()
    }

    /**
     * Row selection other than delivery needs no action here.
     */
    override fun onSaleOrderSelected(saleOrder: SaleOrder) {}

    /**
     * Reloads the user from the session and stamps tuser_id onto the order before sending. When
     * offline or not ONLINE, nothing is sent and no message is shown.
     */
    private fun updateSaleOrder(saleOrder: SaleOrder) {
        val usersSession = SessionUtil().getUserDetails(context!!.applicationContext)
        saleOrder.tuser_id = usersSession!!.tuser_id
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(activity)) {
            // The progress dialog stays up until one of the callback branches hides it.
            Progress.getInstance().show(activity, getString(R.string.updating))
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            apiInterface.saleOrderUpdate(saleOrder, usersSession.session)
                    .enqueue(object : Callback<APIResponse<SaleOrder>> {
                        override fun onResponse(call: Call<APIResponse<SaleOrder>>?, response: Response<APIResponse<SaleOrder>>?) {
                            if (response!!.isSuccessful) {
                                if (!response.body().isError) {
                                    Toast.makeText(context!!.applicationContext, resources.getString(R.string.success_sale_order_update), Toast.LENGTH_SHORT).show()
                                    // After a successful update, the spinner is started and the
                                    // list is reloaded with the same query.
                                    slayDeliverySaleOrder.isRefreshing = true
                                    getSaleOrders()
                                } else {
                                    Toast.makeText(context!!.applicationContext, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                }
                                // Hides the progress dialog for both the success case and the
                                // isError case of a successful HTTP response.
                                Progress.getInstance().hide()
                            } else {
                                var errorResponse = APIErrorResponse()
                                try {
                                    errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),
                                            object : TypeToken<APIErrorResponse>() {

                                            }.type) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The progress dialog is hidden before the error toast and before
                                // any logout redirect.
                                Progress.getInstance().hide()
                                Toast.makeText(context!!.applicationContext, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                                if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(context!!.applicationContext)
                                    val intent = Intent(context!!.applicationContext, LoginActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        }

                        // On a transport failure, the progress dialog is hidden and the
                        // throwable's string form is shown as a toast.
                        override fun onFailure(call: Call<APIResponse<SaleOrder>>?, t: Throwable?) {
                            Progress.getInstance().hide()
                            Toast.makeText(context!!.applicationContext, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
        }
    }

    /**
     * Payment selection is not handled in the delivery list.
     */
    override fun onPaymentSelected(saleOrder: SaleOrder) {
    }
}
