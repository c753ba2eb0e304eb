/*
 * Shows the signed-in user's money exchange orders for the current date in a pull-to-refresh list,
 * and prints the receipt for an order the user picks. onCreate reads the configured printer from
 * the local database and the user and settings from the session. init then builds a Ucom printer
 * manager for the printer's interface and starts the first server load. getMoneyExOrders posts the
 * filter object to the API. A successful reply fills moneyExOrderList, and setUpSaleOrderList
 * binds it to the RecyclerView. Print requests from the adapter go either to the internal printer
 * service or to the Ucom manager, which reports back through onConnectionFinished.
 */
package garlarex.com.pos_print.Activities.MoneyExchange

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.connection.ResultReceiver

import java.io.IOException

import kotlinx.android.synthetic.main.activity_money_ex_order_list.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Activities.Settings.PrinterBaseActivity
import garlarex.com.pos_print.Adapters.MoneyExOrderListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.PrintSolution.PrintMoneyReceipt
import garlarex.com.pos_print.PrintSolution.PrintMoneyReceiptInternal
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.MoneyExchange
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the listener for its own adapter's print and select events, and as the ResultReceiver
 * handed to UcomPrinterManager in init.
 */
class MoneyExOrderListActivity : PrinterBaseActivity(), MoneyExOrderListAdapter.MoneyExOrderListListener,
    ResultReceiver {

    lateinit var searchView: SearchView

    lateinit var apiInterface: ApiInterface
    var usersSession: Users? = null

    /**
     * The filter sent with each list request. It is built once in init and reused on every
     * refresh, so the date stays the one set when the screen opened.
     */
    lateinit var moneyExchange: MoneyExchange
    lateinit var adapter: MoneyExOrderListAdapter
    /**
     * Set only by a successful response, so setUpSaleOrderList must not run before that or the
     * lateinit access throws.
     */
    lateinit var moneyExOrderList: List<MoneyExchange>
    var filterRequestCode = 1
    var settings: Settings? = null

    /**
     * Starts as an empty Printers and is replaced in onCreate. If the database lookup throws, this
     * default stays, and onPrint decides by its printer_id.
     */
    var printer: Printers = Printers()
    private var ucomManager: UcomPrinterManager? = null
    private var printerModel: UcomPrinterManager.PrinterModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_ex_order_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        toolbarSetup()

        val db = DbAccess(this)
        db.openRead()
        try {
            // The !! turns a missing printer row into an exception, which the catch below absorbs
            // so the screen still opens.
            printer = db.getPrinterDetail(SessionUtil().getPrinterId(this))!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        usersSession = SessionUtil().getUserDetails(this)
        settings = SessionUtil().getUserSetting(this)
        db.close()

        // init must run after these reads, because it uses printer and builds the filter from
        // usersSession.
        init()
    }

    private fun init() {
        // A printer whose size is "3inch" uses the PU808USE model; any other size, including null,
        // uses PUM02UB.
        printerModel = if (printer.size == "3inch") {
            UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PU808USE.toString())
        } else {
            UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PUM02UB.toString())
        }
        Log.d("PrinterConn", printer.address + ":" + printer.interfaces)
        ucomManager = UcomPrinterManager(printerModel, this)

        // An earlier connection is closed only when a non-empty address and a non-zero port are
        // stored, and this happens before the new connection type is set.
        if (printer.address!!.isNotEmpty() && printer.port.toInt() != 0) {
            ucomManager!!.closeConnection()
        }

        // Any interface other than these three, such as INTERNAL, leaves the manager without a
        // connection; onPrint then uses the internal service instead.
        if (printer.interfaces == "ETHERNET") {
            ucomManager!!.setEthernetConnection(printer.address, printer.port.toInt())
        } else if (printer.interfaces == "BLUETOOTH") {
            ucomManager!!.setBluetoothConnection(printer.address)
        } else if (printer.interfaces == "USB") {
            ucomManager!!.setUsbConnection(this, printer.address)
        }

        moneyExchange = MoneyExchange()
        moneyExchange.active = 1
        moneyExchange.user_id = usersSession!!.user_id
        moneyExchange.tuser_id = usersSession!!.tuser_id
        // The date is taken when the screen opens, formatted with showDateWithoutSec.
        moneyExchange.filter_date = FormatUtils.getInstance().showDateWithoutSec.format(System.currentTimeMillis())

        // Shows the spinner for the first load; the refresh listener below reruns the same request
        // with the same filter.
        slayMoneyExOrder.isRefreshing = true
        getMoneyExOrders()

        slayMoneyExOrder.setOnRefreshListener { getMoneyExOrders() }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_exchage_order_list)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    fun getMoneyExOrders() {
        // Orders are only loaded from the server when the app is online and a network is available.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            // A new API client is created on every load.
            apiInterface = ApiClient().client.create(ApiInterface::class.java)

            apiInterface.getMoneyExchangeOrderAll(moneyExchange, usersSession!!.session).enqueue(object :
                Callback<APIListResponse<MoneyExchange>> {
                override fun onResponse(
                    call: Call<APIListResponse<MoneyExchange>>,
                    response: Response<APIListResponse<MoneyExchange>>
                ) {
                    if (response.isSuccessful) {
                        // A successful HTTP reply can still carry isError; in that case only its
                        // message is shown and the current list is left unchanged.
                        if (!response.body()!!.isError) {
                            moneyExOrderList = response.body()!!.data!!

                            setUpSaleOrderList()
                        } else {
                            Toast.makeText(
                                this@MoneyExOrderListActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Defaults to an empty APIErrorResponse so the toast below still runs when
                        // the error body cannot be parsed.
                        var error = APIErrorResponse()
                        try {
                            error = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string().toString(),
                                object : TypeToken<APIErrorResponse?>() {}.type
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(this@MoneyExOrderListActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
                        // An access-denied message ends the session: user details are cleared, the
                        // login screen opens and this screen closes.
                        if (error.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@MoneyExOrderListActivity)
                            startActivity(Intent(this@MoneyExOrderListActivity, LoginActivity::class.java))
                            finish()
                        }
                    }
                    // Runs after every response branch, so the spinner stops once any reply
                    // arrives.
                    slayMoneyExOrder.isRefreshing = false
                }

                override fun onFailure(call: Call<APIListResponse<MoneyExchange>>, t: Throwable) {
                    slayMoneyExOrder.isRefreshing = false

                    Toast.makeText(this@MoneyExOrderListActivity, "", Toast.LENGTH_SHORT).show()
                }

            })
        }
    }

    /**
     * Builds a new adapter from the whole list on each successful load instead of updating the
     * existing one.
     */
    private fun setUpSaleOrderList() {
        adapter = MoneyExOrderListAdapter(this, moneyExOrderList, this)

        val linearLayout = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        rcvMoneyExOrder.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rcvMoneyExOrder.layoutManager = linearLayout
        rcvMoneyExOrder.adapter = adapter

        // An empty list hides the RecyclerView and shows tvEmptyView in its place.
        if (moneyExOrderList.isEmpty()) {
            rcvMoneyExOrder.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvMoneyExOrder.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    override fun onMoneyExOrderSelected(moneyExchange: MoneyExchange) {
    }

    override fun onPrint(moneyExchange: MoneyExchange) {
        // A printer_id of 0 is treated as no printer, so only a toast is shown.
        if (printer.printer_id != 0) {
            if (printer.interfaces == "INTERNAL") {
                val printMoneyReceiptInternal = PrintMoneyReceiptInternal(this, moneyExchange)
                // mIzkcService comes from PrinterBaseActivity.
                printMoneyReceiptInternal.printReceipt(mIzkcService)
            } else {
                val printReceipt = PrintMoneyReceipt(this, moneyExchange)
                // Uses the manager configured in init; the outcome arrives later through
                // onConnectionFinished.
                printReceipt.printReceipt(ucomManager!!)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.no_printer), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by the Ucom manager with this activity as its receiver. The connection is closed
     * after each job, and printerStatus is turned into a message for the user.
     */
    override fun onConnectionFinished(result: Int) {
        ucomManager!!.closeConnection()
        Toast.makeText(this, "" + ResultReceiver.Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT).show()
        // Status 21: the USB connection could not be opened, so ask for permission
        if (ucomManager!!.printerStatus == 21) {
            ucomManager!!.requestUsbPermission(this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same slide animation used on entry before the screen finishes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }
}
