/*
 * Shows a preview of the current user's sale closing and lets them submit it. onCreate loads
 * settings, and then init builds a CloseSale request from the stored session and the current time
 * and asks the server for the sale orders it covers. fillData adds up those orders, merges their
 * payments by type and fills the views. The floating button posts that same CloseSale object, and
 * on success init runs again. Network calls happen only when the app type is ONLINE and a network
 * is available.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network

import java.io.IOException

import kotlinx.android.synthetic.main.activity_close_sale.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.CloseSale
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CloseSaleActivity : AppCompatActivity(), View.OnClickListener {

    var usersSession: Users? = null
    /**
     * Set only by a preview response for the current closeSale, and read by fillData, which runs
     * only after it is set.
     */
    lateinit var saleOrders: List<SaleOrder>
    lateinit var apiInterface: ApiInterface
    /**
     * Replaced on every init call. Its identity tells current preview responses apart from stale
     * ones, and fillData writes its totals into it before it is posted.
     */
    lateinit var closeSale: CloseSale
    /**
     * Rebuilt by each fillData call, with one entry per distinct payment_type string.
     */
    var paymentDetails: ArrayList<PaymentDetails>? = null
    var settings: Settings? = null

    var saleOrderItems: List<SaleOrderItems>? = null
    var TAG = "CloseSaleActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_close_sale)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // Loaded before init because getPreCloseSale and insertCloseSale dereference settings with
        // !!.
        settings = SessionUtil().getUserSetting(this)

        toolbarSetup()
        init()
    }


    /**
     * Starts a fresh CloseSale, so fillData adds onto a new object's total_amount instead of the
     * previous preview's. It runs on create, on pull-to-refresh and after a successful submit.
     */
    fun init() {
        usersSession = SessionUtil().getUserDetails(this)
        closeSale = CloseSale()
        // Throws if no user details are stored in the session.
        closeSale.branch_id = usersSession!!.branch_id
        closeSale.user_id = usersSession!!.user_id
        closeSale.tuser_id = usersSession!!.tuser_id
        // The request uses the server format with seconds. The label below uses the display format
        // without seconds, taken from the same clock reading moment.
        closeSale.filter_date = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        tv_closing_date.text = FormatUtils.getInstance().getShowDateWithoutSec().format(System.currentTimeMillis())
        tv_closing_by.text = FormatUtils.getInstance().convertCapsFirstLetter(usersSession!!.first_name) + " " + usersSession!!.last_name

        // The spinner shown here is cleared in the preview request's callbacks.
        slayPreCloseSale.isRefreshing = true
        getPreCloseSale()
        // Each init call sets this listener again, replacing the earlier one.
        slayPreCloseSale.setOnRefreshListener({
            init()
        })

        fabCloseSale.setOnClickListener(this)
    }

    /**
     * Only the close-sale button is handled; any other view is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            fabCloseSale -> {
                insertCloseSale()
            }
        }
    }

    //region getPreCloseSale
    private fun getPreCloseSale() {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)

                val call = apiInterface.getPreCloseSaleOrderAll(closeSale, usersSession!!.session)
                // Captures the object this request was built from. If init runs again before the
                // reply arrives, closeSale points elsewhere and the reply is dropped instead of
                // being added to the new totals.
                val requested = closeSale
                //calling the api
                call.enqueue(object : Callback<APIListResponse<SaleOrder>> {
                    override fun onResponse(call: Call<APIListResponse<SaleOrder>>, response: Response<APIListResponse<SaleOrder>>) {

                        if (response.isSuccessful) {
                            if (!response.body().isError) {
                                if (requested === closeSale) {
                                    saleOrders = response.body().data
                                    fillData()
                                }
                            } else {
                                // The server's message may hold HTML, so it is rendered through
                                // Html.fromHtml.
                                Toast.makeText(this@CloseSaleActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // This default is kept if the error body cannot be read or parsed, and
                            // its message is shown.
                            var error = APIErrorResponse()
                            try {
                                error = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Toast.makeText(this@CloseSaleActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show();
                            //If access is denied, the stored user details are cleared and the Login page is opened.
                            if (error.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@CloseSaleActivity)
                                val i = Intent(this@CloseSaleActivity, LoginActivity::class.java)
                                startActivity(i)
                                finish()
                            }
                        }
                        slayPreCloseSale.isRefreshing = false
                        // Only the current request re-enables the button, so a stale reply leaves
                        // it alone.
                        if (requested === closeSale) fabCloseSale.isEnabled = true
                    }

                    override fun onFailure(call: Call<APIListResponse<SaleOrder>>, t: Throwable) {
                        slayPreCloseSale.isRefreshing = false
                        if (requested === closeSale) fabCloseSale.isEnabled = true
                        Toast.makeText(this@CloseSaleActivity, "", Toast.LENGTH_SHORT).show();
                    }
                })

            }
        }
    }
    //endregion getPreCloseSale

    //region insertCloseSale
    fun insertCloseSale() {
        // Posts closeSale with the totals that fillData wrote into it: total_amount, cash_at_start
        // and cash_drawer_amount.
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                // Both timestamps are stamped just before sending, from two separate clock reads.
                closeSale.created_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
                closeSale.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())

                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)

                val call = apiInterface.insertCloseSale(closeSale, usersSession!!.session)
                // Disabled so the sale cannot be submitted twice while this call is in flight.
                fabCloseSale.isEnabled = false
                //calling the api
                call.enqueue(object : Callback<APIResponse<CloseSale>> {
                    override fun onResponse(call: Call<APIResponse<CloseSale>>, response: Response<APIResponse<CloseSale>>) {

                        if (response.isSuccessful) {
                            if (!response.body().isError) {
                                Toast.makeText(this@CloseSaleActivity, resources.getString(R.string.close_sale_success), Toast.LENGTH_SHORT).show();
                                // Starts a new preview with a new closeSale. The button stays
                                // disabled until that preview's reply re-enables it.
                                init()
                            } else {
                                Toast.makeText(this@CloseSaleActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            var error = APIErrorResponse()
                            try {
                                error = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Toast.makeText(this@CloseSaleActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show();
                            //If access is denied, the stored user details are cleared and the Login page is opened.
                            if (error.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@CloseSaleActivity)
                                val i = Intent(this@CloseSaleActivity, LoginActivity::class.java)
                                startActivity(i)
                                finish()
                            }
                        }
                        slayPreCloseSale.isRefreshing = false
                        // The short-circuit keeps response.body() from being read on an
                        // unsuccessful response. After a successful close, the button stays
                        // disabled.
                        if (!response.isSuccessful || response.body().isError) fabCloseSale.isEnabled = true
                    }

                    override fun onFailure(call: Call<APIResponse<CloseSale>>, t: Throwable) {
                        slayPreCloseSale.isRefreshing = false
                        // Any transport failure lets the user try the submit again.
                        fabCloseSale.isEnabled = true
                        Toast.makeText(this@CloseSaleActivity, "", Toast.LENGTH_SHORT).show();
                    }
                })

            }
        }
    }
    //endregion insertCloseSale

    fun fillData() {
        // The starting cash comes from the stored session, not from the server response.
        closeSale.cash_at_start = SessionUtil().getCashAtStart(this)

        paymentDetails = ArrayList()
        var totDiscount = 0.0
        var totTax = 0.0
        for (saleOrder in saleOrders) {
            // Each order's net_amount is added onto the existing total. For example, orders of 100
            // and 250 add 350.
            closeSale.let { it2 -> it2.total_amount = it2.total_amount + saleOrder.net_amount }
            totDiscount += saleOrder.discount_amount
            totTax += saleOrder.tax_amount

            // merge payments of the same type into one entry
            for (paymentDetail in saleOrder.payment_details!!) {
                // This scans the merged list for an entry with the same type. For payments cash
                // 50, card 30 and cash 20, the result is [cash 70, card 30].
                var isHas = false
                var hasIndex = 0
                var i = 0
                for (detail in paymentDetails!!) {
                    // The match is exact and case-sensitive. Types in the list are already unique,
                    // so at most one index matches.
                    if (paymentDetails!![i].payment_type == paymentDetail.payment_type) {
                        isHas = true
                        hasIndex = i
                    }
                    i++
                }

                if (isHas)
                    // The first detail of each type is stored as the same object, so later amounts
                    // are added onto that order's own PaymentDetails instance.
                    paymentDetails!![hasIndex].payment_amount = paymentDetails!![hasIndex].payment_amount + paymentDetail.payment_amount
                else
                    paymentDetails!!.add(paymentDetail)
            }
        }

        var cashInPayment = 0.0
        for (paymentDetail in paymentDetails!!) {
            // Unlike the merge above, this test ignores case, so "Cash" and "cash" stay as
            // separate rows but both count as cash.
            if (paymentDetail.payment_type.toString().toLowerCase() == "cash") {
                cashInPayment += paymentDetail.payment_amount
            }
        }
        // For example, a starting cash of 500 plus cash payments of 70 gives 570 in the drawer.
        closeSale.cash_drawer_amount = closeSale.cash_at_start + cashInPayment

        //note: displaying
        tv_total_amount.text = FormatUtils.getInstance().getCurrencyFormat().format(closeSale.total_amount)
        tv_cash_at_start.text = FormatUtils.getInstance().getCurrencyFormat().format(closeSale.cash_at_start)
        tv_cash_in_drawer.text = FormatUtils.getInstance().getCurrencyFormat().format(closeSale.cash_drawer_amount)
        // Discount and tax are only displayed; they are not written to closeSale.
        tv_total_discount.text = FormatUtils.getInstance().getCurrencyFormat().format(totDiscount)
        tv_total_tax.text = FormatUtils.getInstance().getCurrencyFormat().format(totTax)

        // Old rows are cleared first so that a refresh does not duplicate the payment list.
        llay_payment_list.removeAllViews()
        for (paymentDetail in paymentDetails!!) {
            // Inflated without a parent and then added to the list below.
            val view = layoutInflater.inflate(R.layout.listrow_receipt_payment, null)
            val tvPaymentType = view.findViewById<TextView>(R.id.tvPaymentType)
            val tvPaymentAmount = view.findViewById<TextView>(R.id.tvPaymentAmount)

            tvPaymentType.text = FormatUtils.getInstance().convertCapsFirstLetter(paymentDetail.payment_type)
            tvPaymentAmount.text = FormatUtils.getInstance().getCurrencyFormat().format(paymentDetail.payment_amount)
            llay_payment_list.addView(view)
        }
    }

    //region toolbarSetup
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // The toolbar is configured before it becomes the support action bar, and its back arrow
        // goes through onBackPressed.
        toolbar.title = getString(R.string.title_activity_close_sale)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { v -> onBackPressed() }
    }
    //endregion toolbarSetup

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same slide animation used on entry when the screen closes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }
}
