/*
 * Shows a sales report (product-, category- or cashier-wise) fetched from the server for a filter
 * passed in, and prints it on a receipt printer. onCreate reads the filter from the intent, adds
 * the session user to it and maps its report_type to a Type. init then starts the first load and
 * prepares the printer connection from the locally stored printer record. loadReports sends the
 * filter with Retrofit, and a successful response fills reports and reportWeb, which
 * setUpReportList renders as a list plus totals. The filter menu round-trips the filter through
 * ReportFilterActivity, and onActivityResult reloads with the returned filter.
 */
package garlarex.com.pos_print.Activities.Reports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.UcomPrinterManager.PrinterModel
import hk.alvanor.printer.connection.ResultReceiver

import java.io.IOException

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Activities.Reports.ReportViewActivity.ReportType.Type
import garlarex.com.pos_print.Adapters.ReportListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.PrintSolution.PrintReports
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Reports
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportViewActivity : LocalizationActivity(), ResultReceiver {

    /**
     * The printer library calls this when a connection attempt ends. resultCode is ignored; the
     * toast shows the message for the manager's current printerStatus, so ucomManager must already
     * be set by init.
     */
    override fun onConnectionFinished(resultCode: Int) {
        Toast.makeText(this, "" + ResultReceiver.Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT).show()
    }

    /**
     * Rows of the last successful response, assigned only in onResponse and read by
     * setUpReportList and printing.
     */
    lateinit var reports: List<Reports>
    lateinit var adapter: ReportListAdapter
    /**
     * Summary of the same response (date range, branch, totals) shown under the list and passed to
     * printing.
     */
    lateinit var reportWeb: Reports
    /**
     * Filter sent to the server; replaced when the filter screen returns a result.
     */
    lateinit var report: Reports
    /**
     * Only the three report_type strings below assign this, and toolbarSetup reads it straight
     * after, so report_type must be one of them.
     */
    lateinit var reportType: ReportType.Type
    private var printerModel: PrinterModel? = null
    lateinit var apiInterface: ApiInterface
    var usersSession: Users? = null
    var settings: Settings? = null
    private var ucomManager: UcomPrinterManager? = null
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    var filterRequestCode = 1
    /**
     * Defaults to an empty Printers; init replaces it with the stored record, and if that lookup
     * throws the default stays.
     */
    var printer:Printers = Printers()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_wise_report)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The filter extra is required; if it is missing, the !! throws and the screen never
        // opens.
        report = intent.getParcelableExtra<Reports>("filter_items")!!
        settings = SessionUtil().getUserSetting(this)
        usersSession = SessionUtil().getUserDetails(this)
        // The session user's tuser_id is copied into every request; role 8 users also get their
        // own user_id as partner_id.
        report.tuser_id = usersSession!!.tuser_id
        if (usersSession!!.role_id == 8) {
            report.partner_id = usersSession!!.user_id
        }
        when (report.report_type) {
            "product_wise" -> reportType = Type.ProductWise
            "category_wise" -> reportType = Type.CategoryWise
            "cashier_wise" -> reportType = Type.CashierWise
        }
        // toolbarSetup must run after reportType is assigned, because it picks the title from it.
        toolbarSetup()
        init()
    }

    private fun init() {
        // The refresh spinner is shown before the first load and cleared in the response
        // callbacks.
        findViewById<SwipeRefreshLayout>(R.id.slayReport).isRefreshing = true
        loadReports()
        findViewById<SwipeRefreshLayout>(R.id.slayReport).setOnRefreshListener { loadReports() }

        settings = SessionUtil().getUserSetting(this)
        var db = DbAccess(this)
        db.openRead()
        try {
            // The printer id comes from the session; a missing record makes the !! throw, which is
            // caught here.
            printer = db.getPrinterDetail(SessionUtil().getPrinterId(this))!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        db.close()

        // A size of "3inch" selects PU808USE; any other value, including an unset one, selects
        // PUM02UB. The valueOf(toString()) round trip yields the same constant.
        printerModel = if (printer.size == "3inch") {
            PrinterModel.valueOf(PrinterModel.PU808USE.toString())
        } else {
            PrinterModel.valueOf(PrinterModel.PUM02UB.toString())
        }
        Log.d("PrinterConn", printer.address + ":" + printer.interfaces)
        ucomManager = UcomPrinterManager(printerModel, this)
        var context = this
        ucomManager = UcomPrinterManager(printerModel, this)

        // An existing connection is closed only when an address and a non-zero port are stored; a
        // null address throws here.
        if (printer.address!!.isNotEmpty() && printer.port.toInt() != 0) {
            ucomManager!!.closeConnection()
        }

        // The stored interface string picks the transport; a value other than these three sets
        // none.
        if (printer.interfaces == "ETHERNET") {
            ucomManager!!.setEthernetConnection(printer.address, printer.port.toInt())
        } else if (printer.interfaces == "BLUETOOTH") {
            ucomManager!!.setBluetoothConnection(printer.address)
        } else if (printer.interfaces == "USB") {
            ucomManager!!.setUsbConnection(context, printer.address)
        }

    }

    /**
     * Type is nested in an interface and reached here through the Type import.
     */
    interface ReportType {
        enum class Type {
            ProductWise,
            CategoryWise,
            CashierWise,
        }
    }

    private fun loadReports() {
        // A request is sent only for the online app type with a network present; otherwise nothing
        // happens and any spinner set by the caller stays on.
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // The when covers all three Type values, so call always holds one of the three report
            // requests.
            val call = when (reportType) {
                Type.ProductWise -> apiInterface.getProductWiseReport(
                    report,
                    usersSession!!.session
                )
                Type.CategoryWise -> apiInterface.getCategoryWiseReport(
                    report,
                    usersSession!!.session
                )
                Type.CashierWise -> apiInterface.getCashierWiseReport(
                    report,
                    usersSession!!.session
                )
            }
            // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
            // thread, which is why they touch views directly.
            call.enqueue(object : Callback<APIListResponse<Reports>> {
                override fun onFailure(call: Call<APIListResponse<Reports>>, t: Throwable) {
                    findViewById<SwipeRefreshLayout>(R.id.slayReport).isRefreshing = false
                    Toast.makeText(this@ReportViewActivity, "", Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(
                    call: Call<APIListResponse<Reports>>,
                    response: Response<APIListResponse<Reports>>
                ) {

                    if (response.isSuccessful) {
                        // A successful HTTP status can still carry an application error flag,
                        // which is shown as the body's message.
                        if (!response.body()!!.isError) {
                            reports = response.body()!!.data
                            reportWeb = response.body()!!.report
                            setUpReportList()
                        } else {
                            Toast.makeText(
                                this@ReportViewActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // If the error body cannot be parsed, this default object stays and its
                        // message is shown.
                        var apiErrorResponse = APIErrorResponse()
                        try {

                            apiErrorResponse =
                                JsonConversion.getInstance().stringToObject(
                                    response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {}.type
                                ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(
                            this@ReportViewActivity,
                            Html.fromHtml(apiErrorResponse.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        // When the message contains the localized access-denied text, the stored
                        // session is cleared and the login screen opens. finish removes this
                        // screen, so back does not return to it.
                        if (apiErrorResponse.message.contains(getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@ReportViewActivity)
                            val intentLogin =
                                Intent(this@ReportViewActivity, LoginActivity::class.java)
                            startActivity(intentLogin)
                            finish()
                        }
                    }
                    // The spinner is cleared for both successful and error HTTP responses.
                    findViewById<SwipeRefreshLayout>(R.id.slayReport).isRefreshing = false
                }
            })
        }
    }

    private fun setUpReportList() {
        // A new adapter is built on every load, so the list always shows the latest response.
        adapter = ReportListAdapter(this, reports, reportType)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvReport).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        findViewById<RecyclerView>(R.id.rcvReport).layoutManager = manager
        findViewById<RecyclerView>(R.id.rcvReport).adapter = adapter

        // An empty result hides the list and shows the empty-view text instead.
        if (reports.isEmpty()) {
            findViewById<RecyclerView>(R.id.rcvReport).visibility = View.GONE
            findViewById<TextView>(R.id.tvEmptyView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rcvReport).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyView).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvDate).text = "${reportWeb.from_date} -- ${reportWeb.to_date}"

        // A branch_id of 0 shows the "all" label; any other id is looked up in the local database,
        // and the !! throws if that branch is not stored.
        if (reportWeb.branch_id != 0) {
            var db = DbAccess(this)
            db.openRead()
            var branch = db.getBranchDetail(reportWeb.branch_id)
            db.close()
            findViewById<TextView>(R.id.tvBranch).text = branch!!.branch_name
        } else {
            findViewById<TextView>(R.id.tvBranch).text = resources.getString(R.string.all)
        }

        findViewById<TextView>(R.id.tvTotalSale).text =
            FormatUtils.getInstance().currencyFormat.format(reportWeb.total_sale)
        findViewById<TextView>(R.id.tvTotalProfit).text =
            FormatUtils.getInstance().currencyFormat.format(reportWeb.total_profit)
        // The discount is shown negative by prefixing the formatted amount, e.g. a total_discount
        // of 5 becomes "-" followed by the formatted 5.
        findViewById<TextView>(R.id.tvTotalDiscount).text =
            "-" + FormatUtils.getInstance().currencyFormat.format(reportWeb.total_discount)
        findViewById<TextView>(R.id.tvNetProfit).text =
            FormatUtils.getInstance().currencyFormat.format(reportWeb.net_profit)

    }

    private fun toolbarSetup() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        // The title follows the report type chosen in onCreate.
        when (reportType) {
            Type.ProductWise -> findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.product_wise_report))
            Type.CategoryWise -> findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.category_wise_report))
            Type.CashierWise -> findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.cashier_wise_report))
            else -> findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.title_activity_report_list))
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        // The back arrow behaves like the system back action.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.report_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The current filter is passed along, so the filter screen opens pre-filled with it.
        if (item.itemId == R.id.action_filter) {
            val intent = Intent(this, ReportFilterActivity::class.java)
            intent.putExtra("filter_items", report)
            startActivityForResult(intent, filterRequestCode)
        } else if (item.itemId == R.id.action_print) {
            // Printing uses the last successful response. Until a load has finished, reportWeb
            // and reports are uninitialised and nothing is printed.
            if (::reportWeb.isInitialized && ::reports.isInitialized) {
                PrintReports(this, reportWeb, reports, reportType).print(ucomManager!!)
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == filterRequestCode && resultCode == RESULT_OK) {
            // The returned filter replaces the current one and its report_type is mapped to a Type
            // again before reloading.
            report = data!!.getParcelableExtra<Reports>("filter_items")!!
            when (report.report_type) {
                "product_wise" -> reportType = Type.ProductWise
                "category_wise" -> reportType = Type.CategoryWise
                "cashier_wise" -> reportType = Type.CashierWise
            }
            // The spinner is set after the load starts, which is fine because the response arrives
            // asynchronously.
            loadReports()
            findViewById<SwipeRefreshLayout>(R.id.slayReport).isRefreshing = true
        }
    }

    /**
     * Only calls the superclass.
     */
    override fun onResume() {
        super.onResume()
    }
}
