/*
 * Collects one or more payments against a sale order passed in the launching intent, then marks
 * the order paid and saves it. The order's payment list is held in paymentDetails and bound to a
 * PaymentListAdapter. Each payment tile opens a dialog that builds a PaymentDetails, appends it to
 * that list and calls init() to redraw. Confirm sums the list, and only when the sum reaches the
 * order's net amount does checkOut save the order: through the Retrofit ApiInterface when settings
 * say the app runs online, or through the local DbAccess database otherwise. Removing a stored
 * payment takes the same online or local split before the entry leaves the list.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomDialog

import java.io.IOException
import java.util.ArrayList

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Adapters.PaymentListAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the payment tiles and the confirm button, and as the
 * adapter's listener for remove and select events on listed payments.
 */
class PaymentActivity : AppCompatActivity(), PaymentListAdapter.PaymentListListener,
    View.OnClickListener {
    /**
     * Working list of payments for the order. Every dialog appends to it, removal deletes from it,
     * and confirmPayment and each dialog sum its payment_amount values. It starts as the order's
     * own payment_details list.
     */
    var paymentDetails: ArrayList<PaymentDetails>? = null
    /**
     * Order received from the intent. Its net_amount is the target the payments must reach, and
     * checkOut replaces it with the server's copy after a successful update.
     */
    var saleOrder: SaleOrder? = null
    var user: Users? = null
    var saleOrderItems: List<SaleOrderItems>? = null
    /**
     * User settings from the session. They are read for the currency format and for app_type,
     * which picks server or local storage.
     */
    var settings: Settings? = null
    /**
     * Created anew right before each request in checkOut and onPaymentRemove, so it must not be
     * read before one of those runs.
     */
    lateinit var apiInterface: ApiInterface


    /**
     * Needs a SaleOrder parcelable under the key "sale_order"; without it the !! throws. The
     * payment_details cast requires the unparcelled list to be an ArrayList or null, because the
     * dialogs add to it and every later use dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        // The same push animations are applied again on leaving, in onBackPressed.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)

        saleOrder = getIntent().getParcelableExtra<SaleOrder>("sale_order")
        saleOrderItems = saleOrder!!.sale_order_items
        paymentDetails = saleOrder!!.payment_details as ArrayList<PaymentDetails>?

        toolbarSetup()
        // Runs after the fields above are set, because init reads saleOrder, settings and
        // paymentDetails.
        init()
    }


    /**
     * Fills the receipt id and the net amount, then binds a new PaymentListAdapter over
     * paymentDetails. The dialogs and the removal handlers call it again after changing the list,
     * so the rows on screen follow the data. Click listeners and icon tints are set again on each
     * call.
     */
    fun init() {
        findViewById<TextView>(R.id.tvReceiptId).setText(saleOrder!!.receipt_id)
        // The net amount uses the currency_format from settings, so settings must be non-null by
        // now.
        findViewById<TextView>(R.id.tvNetAmount).setText(
            FormatUtils.getInstance().getCurrencyFormat(
                settings!!.currency_format
            ).format(saleOrder!!.net_amount)
        )

        // The adapter receives the activity's list and this activity as its PaymentListListener
        // for remove and select events.
        val adapter = PaymentListAdapter(this, this, paymentDetails!!)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvPayment).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        );
        findViewById<RecyclerView>(R.id.rcvPayment).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcvPayment).adapter = adapter

        // All five payment tiles and the confirm button route to onClick below.
        findViewById<LinearLayout>(R.id.llayCash).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llayCard).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llayWallet).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llayCheque).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llayCoupon).setOnClickListener(this)
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)

        // Tints each payment icon with the primary color.
        findViewById<ImageView>(R.id.ivCash).setColorFilter(getResources().getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.ivCard).setColorFilter(getResources().getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.ivWallet).setColorFilter(getResources().getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.ivCheque).setColorFilter(getResources().getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.ivCoupon).setColorFilter(getResources().getColor(R.color.colorPrimary))
    }

    /**
     * Matches the clicked view by equality against views looked up by id. Each payment tile passes
     * a freshly constructed PaymentDetails, which the dialog fills in and adds to the list only
     * after a valid Pay; Cancel leaves the list unchanged.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<LinearLayout>(R.id.llayCash) -> {
                val paymentDetail = PaymentDetails()
                payByCash(paymentDetail)
            }
            findViewById<LinearLayout>(R.id.llayCard) -> {
                val paymentDetail = PaymentDetails()
                payByCard(paymentDetail)
            }
            findViewById<LinearLayout>(R.id.llayWallet) -> {
                val paymentDetail = PaymentDetails()
                payByWallet(paymentDetail)
            }
            findViewById<LinearLayout>(R.id.llayCheque) -> {
                val paymentDetail = PaymentDetails()
                payByCheque(paymentDetail)
            }
            findViewById<LinearLayout>(R.id.llayCoupon) -> {
                val paymentDetail = PaymentDetails()
                payByCoupon(paymentDetail)
            }
            findViewById<Button>(R.id.btnConfirm) -> {
                confirmPayment()
            }
        }
    }


    /**
     * Shows the cash dialog. The amount is prefilled from the detail when its payment_amount is
     * nonzero. Otherwise it shows the remaining balance: for net_amount 100 with recorded payments
     * of 30 and 20, tot is 50 and the field shows 50 in the currency format.
     */
    private fun payByCash(paymentDetail: PaymentDetails) {
        val dialog = CustomDialog.getInstance()
            .createDialog(this, "", R.layout.layout_payment_cash)

        // These views come from the layout passed to createDialog, so that layout must define
        // btnCancel, btnPay, etAmount and etComments or the calls on them throw.
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialog.findViewById<Button>(R.id.btnPay)
        val etAmount = dialog.findViewById<EditText>(R.id.etAmount)
        val etComments = dialog.findViewById<EditText>(R.id.etComments)

        // Sum of every payment already in the list, used only for the remaining-balance prefill.
        var tot = 0.0
        for (p in paymentDetails!!) {
            tot = tot.plus(p.payment_amount)
        }
        // Cash decides edit mode by a nonzero payment_amount, whereas the card, wallet, cheque and
        // coupon dialogs test payment_id.
        if (paymentDetail.payment_amount != 0.0) {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetail.payment_amount))
            etComments.setText(paymentDetail.comments)
        } else {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount - tot))
        }
        // Pay proceeds only when the Validation check on the amount field returns true. The detail
        // then gets the order id, the parsed amount, the comments, type "cash" and the current
        // time in server format as both its created and updated stamps.
        btnPay.setOnClickListener {
            if (Validation.getInstance().isStringEmptyEt(etAmount, this)) {
                paymentDetail.order_id = saleOrder!!.order_id
                paymentDetail.payment_amount = etAmount.text.toString().toDouble()
                paymentDetail.comments = etComments.text.toString()
                paymentDetail.payment_type = "cash"
                paymentDetail.created_at =
                    FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetail.updated_at =
                    FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                // A zero or negative amount is refused with a toast and the dialog stays open. A
                // positive amount is appended, the list is redrawn via init and the dialog closes.
                // The amount is not capped at the remaining balance, and confirmPayment accepts
                // any total at or above net_amount.
                if (paymentDetail.payment_amount > 0) {
                    paymentDetails!!.add(paymentDetail)
                    init()
                    dialog.dismiss()
                } else {
                    Toast.makeText(this, resources.getString(R.string.not_valid_amount), Toast.LENGTH_SHORT)
                        .show()
                }

            }
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Follows the cash dialog's flow with an extra card number field. A detail with a nonzero
     * payment_id prefills the amount, comments and card number.
     */
    private fun payByCard(paymentDetail: PaymentDetails) {
        val dialog = CustomDialog.getInstance()
            .createDialog(this, "", R.layout.layout_payment_card)

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialog.findViewById<Button>(R.id.btnPay)
        val etAmount = dialog.findViewById<EditText>(R.id.etAmount)
        val etCardNumber = dialog.findViewById<EditText>(R.id.etCardNumber)
        val etComments = dialog.findViewById<EditText>(R.id.etComments)
        val dbAccess = DbAccess(this)

        var tot = 0.0
        for (p in paymentDetails!!) {
            tot = tot.plus(p.payment_amount)
        }
        if (paymentDetail.payment_id != 0) {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetail.payment_amount))
            etComments.setText(paymentDetail.comments)
            etCardNumber.setText(paymentDetail.card_number)
        } else {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount - tot))
        }
        btnPay.setOnClickListener {
            if (Validation.getInstance().isStringEmptyEt(etAmount, this)) {
                paymentDetail.order_id = saleOrder!!.order_id
                paymentDetail.payment_amount = etAmount.text.toString().toDouble()
                paymentDetail.comments = etComments.text.toString()
                paymentDetail.card_number = etCardNumber.text.toString()
                paymentDetail.payment_type = "card"
                paymentDetail.created_at =
                    FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetail.updated_at =
                    FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                // The card number must be exactly four characters. For example, "4242" passes,
                // while "424" or a 16-digit number sets an error on the field and keeps the dialog
                // open. This length test runs before the amount test.
                if (paymentDetail.card_number.length == 4) {
                    if (paymentDetail.payment_amount > 0) {
                        paymentDetails!!.add(paymentDetail)
                        init()
                        dialog.dismiss()
                    } else {
                        Toast.makeText(this, resources.getString(R.string.not_valid_amount), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    etCardNumber.setError(resources.getString(R.string.err_invalid_card_number))
                    etCardNumber.requestLayout()
                }


            }
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * A wallet payment requires both the amount and the wallet name to pass the Validation check.
     * The reference id is stored as typed, even when empty.
     */
    private fun payByWallet(paymentDetail: PaymentDetails) {
        val dialog = CustomDialog.getInstance()
            .createDialog(this, "", R.layout.layout_payment_wallet)

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialog.findViewById<Button>(R.id.btnPay)
        val etAmount = dialog.findViewById<EditText>(R.id.etAmount)
        val etWalletName = dialog.findViewById<EditText>(R.id.etWalletName)
        val etWalletRefId = dialog.findViewById<EditText>(R.id.etWalletRefId)
        val etComments = dialog.findViewById<EditText>(R.id.etComments)

        var tot = 0.0
        for (p in paymentDetails!!) {
            tot = tot.plus(p.payment_amount)
        }
        if (paymentDetail.payment_id != 0) {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetail.payment_amount))
            etComments.setText(paymentDetail.comments)
            etWalletName.setText(paymentDetail.wallet_name)
            etWalletRefId.setText(paymentDetail.wallet_ref_id)
        } else {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount - tot))
        }
        btnPay.setOnClickListener {
            if (Validation.getInstance().isStringEmptyEt(etAmount, this)) {
                if (Validation.getInstance().isStringEmptyEt(etWalletName, this)) {
                    paymentDetail.order_id = saleOrder!!.order_id
                    paymentDetail.payment_amount = etAmount.text.toString().toDouble()
                    paymentDetail.comments = etComments.text.toString()
                    paymentDetail.payment_type = "wallet"
                    paymentDetail.wallet_name = etWalletName.text.toString()
                    paymentDetail.wallet_ref_id = etWalletRefId.text.toString()
                    paymentDetail.created_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                    paymentDetail.updated_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

                    // The same positive-amount rule as cash applies before the wallet payment is
                    // appended.
                    if (paymentDetail.payment_amount > 0) {
                        paymentDetails!!.add(paymentDetail)
                        init()
                        dialog.dismiss()
                    } else {
                        Toast.makeText(this, resources.getString(R.string.not_valid_amount), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * A cheque payment gates on the amount and the cheque number, and stores the cheque number on
     * the detail with type "cheque".
     */
    private fun payByCheque(paymentDetail: PaymentDetails) {
        val dialog = CustomDialog.getInstance()
            .createDialog(this, "", R.layout.layout_payment_cheque)

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialog.findViewById<Button>(R.id.btnPay)
        val etAmount = dialog.findViewById<EditText>(R.id.etAmount)
        val etChequeNumber = dialog.findViewById<EditText>(R.id.etChequeNumber)
        val etComments = dialog.findViewById<EditText>(R.id.etComments)

        var tot = 0.0
        for (p in paymentDetails!!) {
            tot = tot.plus(p.payment_amount)
        }
        if (paymentDetail.payment_id != 0) {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetail.payment_amount))
            etComments.setText(paymentDetail.comments)
            etChequeNumber.setText(paymentDetail.cheque_number)
        } else {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount - tot))
        }
        btnPay.setOnClickListener {
            if (Validation.getInstance().isStringEmptyEt(etAmount, this)) {
                if (Validation.getInstance().isStringEmptyEt(etChequeNumber, this)) {
                    paymentDetail.order_id = saleOrder!!.order_id
                    paymentDetail.payment_amount = etAmount.text.toString().toDouble()
                    paymentDetail.comments = etComments.text.toString()

                    paymentDetail.cheque_number = etChequeNumber.text.toString()
                    paymentDetail.payment_type = "cheque"
                    paymentDetail.created_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                    paymentDetail.updated_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                    if (paymentDetail.payment_amount > 0) {
                        paymentDetails!!.add(paymentDetail)
                        init()
                        dialog.dismiss()
                    } else {
                        Toast.makeText(this, resources.getString(R.string.not_valid_amount), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * A coupon payment gates in turn on the amount, the coupon name and the coupon number. The
     * first field that fails stops the chain; only after all three pass is the detail filled,
     * checked for a positive amount and appended.
     */
    private fun payByCoupon(paymentDetail: PaymentDetails) {
        val dialog = CustomDialog.getInstance()
            .createDialog(this, "", R.layout.layout_payment_coupon)

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialog.findViewById<Button>(R.id.btnPay)
        val etAmount = dialog.findViewById<EditText>(R.id.etAmount)
        val etCouponName = dialog.findViewById<EditText>(R.id.etCouponName)
        val etCouponNumber = dialog.findViewById<EditText>(R.id.etCouponNumber)
        val etComments = dialog.findViewById<EditText>(R.id.etComments)

        var tot = 0.0
        for (p in paymentDetails!!) {
            tot = tot.plus(p.payment_amount)
        }
        if (paymentDetail.payment_id != 0) {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetail.payment_amount))
            etComments.setText(paymentDetail.comments)
            etCouponName.setText(paymentDetail.coupon_name)
            etCouponNumber.setText(paymentDetail.coupon_number)
        } else {
            etAmount!!.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount - tot))
        }
        btnPay.setOnClickListener {
            if (Validation.getInstance().isStringEmptyEt(etAmount, this)) {
                if (Validation.getInstance().isStringEmptyEt(etCouponName, this)) {
                    if (Validation.getInstance().isStringEmptyEt(etCouponNumber, this)) {
                        paymentDetail.order_id = saleOrder!!.order_id
                        paymentDetail.payment_amount = etAmount.text.toString().toDouble()
                        paymentDetail.comments = etComments.text.toString()
                        paymentDetail.coupon_name = etCouponName.text.toString()
                        paymentDetail.coupon_number = etCouponNumber.text.toString()
                        paymentDetail.payment_type = "coupon"
                        paymentDetail.created_at =
                            FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                        paymentDetail.updated_at =
                            FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                        if (paymentDetail.payment_amount > 0) {
                            paymentDetails!!.add(paymentDetail)
                            init()
                            dialog.dismiss()
                        } else {
                            Toast.makeText(this, resources.getString(R.string.not_valid_amount), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Sums the listed payments and compares the sum with net_amount. For net 100, payments of 60
     * and 40 give 100, so the order is marked "paid" and checkOut runs; 60 alone shows the
     * payment_not_done toast. active is set to 1 and the list is attached to the order before the
     * comparison, so the order object carries both on either branch.
     */
    fun confirmPayment() {

        var tot = 0.0
        for (p in paymentDetails!!) {
            tot = tot.plus(p.payment_amount)
        }
        saleOrder!!.active = 1
        saleOrder!!.payment_details = paymentDetails
        if (tot >= saleOrder!!.net_amount) {
            saleOrder!!.payment_status = "paid"
            checkOut()
        } else {
            Toast.makeText(this, resources.getString(R.string.payment_not_done), Toast.LENGTH_SHORT).show()

        }
    }


    /**
     * Stamps the logged-in user's tuser_id on the order, which needs stored user details because
     * the !! throws otherwise, then saves the order. In online mode with a network it sends
     * saleOrderUpdate with the session token. In local mode it writes through DbAccess and leaves
     * the screen at once.
     */
    fun checkOut() {
        val userDetails = SessionUtil().getUserDetails(this)!!
        saleOrder!!.tuser_id = userDetails.tuser_id
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                // The progress indicator shown here is hidden on every callback path below.
                Progress.getInstance().show(this, getString(R.string.updating))
                apiInterface =
                    ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.saleOrderUpdate(
                    saleOrder!!,
                    userDetails.session
                ).enqueue(object : Callback<APIResponse<SaleOrder>> {
                    // Retrofit on Android delivers these callbacks on the main thread, so the
                    // toasts and navigation here touch the UI directly.
                    override fun onResponse(
                        call: Call<APIResponse<SaleOrder>>,
                        response: Response<APIResponse<SaleOrder>>
                    ) {
                        if (response.isSuccessful) {
                            // A successful HTTP reply can still carry isError. In that case its
                            // message is rendered from HTML into a toast and the screen stays
                            // open.
                            if (!response.body()!!.isError) {
                                Toast.makeText(this@PaymentActivity, resources.getString(R.string.success_sale_order_update), Toast.LENGTH_SHORT).show()
                                // The server's order replaces the local one before the activity
                                // closes.
                                saleOrder = response.body()!!.data
                                onBackPressed()
                            } else {
                                Toast.makeText(
                                    this@PaymentActivity,
                                    Html.fromHtml(response.body()!!.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            Progress.getInstance().hide()
                        } else {
                            // For an unsuccessful reply, the error body is parsed as
                            // APIErrorResponse. If reading or parsing throws, the default instance
                            // built here is kept and its message is what the toast shows.
                            var errorResponse = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance()
                                    .stringToObject<Any?>(
                                        response.errorBody()!!.string().toString(),
                                        object :
                                            TypeToken<APIErrorResponse?>() {}.getType()
                                    ) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@PaymentActivity,
                                Html.fromHtml(errorResponse.message),
                                Toast.LENGTH_SHORT
                            ).show()
                            // A message containing the access_denied string clears the stored
                            // session and replaces this screen with LoginActivity.
                            if(errorResponse.message.contains(resources.getString(R.string.access_denied))){
                                SessionUtil().destroyUserDetails(this@PaymentActivity)
                                val intent = Intent(this@PaymentActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    // Network or conversion failures show the throwable's text, and the order
                    // stays unsaved.
                    override fun onFailure(call: Call<APIResponse<SaleOrder>>, t: Throwable) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@PaymentActivity, "$t", Toast.LENGTH_SHORT).show()
                    }

                })
            }
        } else {
            // Local mode opens the database for writing, updates the order and closes the database
            // before the toast and navigation.
            val dbAccess = DbAccess(this@PaymentActivity)
            dbAccess.openWrite()
            dbAccess.updateSaleOrder(saleOrder!!)
            dbAccess.close()
            Toast.makeText(
                this,
                resources.getString(R.string.success_sale_order_update),
                Toast.LENGTH_SHORT
            )
                .show()
            onBackPressed()
        }
    }


    /**
     * Sets the sale-order list title and makes the back icon act like the system back button,
     * which plays the exit animation.
     */
    private fun toolbarSetup() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back);
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.title_activity_sale_order_list));
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar));
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener { onBackPressed() });
    }

    /**
     * A payment with payment_id 0 exists only in the list and is just removed from it. A stored
     * payment is first deleted on the server or in the local database. It leaves the list and the
     * list is redrawn only after that delete goes through, so a failed server delete leaves it
     * listed.
     */
    override fun onPaymentRemove(paymentDetail: PaymentDetails) {

        paymentDetail.payment_id
        if (paymentDetail.payment_id == 0) {
            paymentDetails!!.remove(paymentDetail)
        } else {
            val userDetails = SessionUtil().getUserDetails(this)!!
            // The current user's id is stamped on the detail before it is sent for deletion.
            paymentDetail.tuser_id = userDetails.tuser_id
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                if (Network.getInstance().isNetwork(this)) {
                    Progress.getInstance().show(this, getString(R.string.deleting))
                    apiInterface =
                        ApiClient().getClient().create(ApiInterface::class.java)
                    apiInterface.deletePayment(
                        paymentDetail,
                        userDetails.session
                    ).enqueue(object : Callback<APIResponse<PaymentDetails>> {
                        override fun onResponse(
                            call: Call<APIResponse<PaymentDetails>>,
                            response: Response<APIResponse<PaymentDetails>>
                        ) {
                            if (response.isSuccessful) {
                                if (!response.body()!!.isError) {
                                    // The list and the view change only after the server confirms
                                    // the delete.
                                    paymentDetails!!.remove(paymentDetail)
                                    init()
                                } else {
                                    Toast.makeText(
                                        this@PaymentActivity,
                                        Html.fromHtml(response.body()!!.message),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                // As in checkOut, a parse failure keeps this default error object,
                                // whose message is then shown.
                                var errorResponse = APIErrorResponse()
                                try {
                                    errorResponse = JsonConversion.getInstance()
                                        .stringToObject<Any?>(
                                            response.errorBody()!!.string().toString(),
                                            object :
                                                TypeToken<APIErrorResponse?>() {}.getType()
                                        ) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(
                                    this@PaymentActivity,
                                    Html.fromHtml(errorResponse.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // An access-denied message clears the session and sends the user
                                // to LoginActivity, as in checkOut.
                                if(errorResponse.message.contains(resources.getString(R.string.access_denied))){
                                    SessionUtil().destroyUserDetails(this@PaymentActivity)
                                    val intent = Intent(this@PaymentActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<APIResponse<PaymentDetails>>,
                            t: Throwable
                        ) {
                            // The payment stays in the list when the request fails.
                            Progress.getInstance().hide()
                            Toast.makeText(this@PaymentActivity, "$t", Toast.LENGTH_SHORT).show()
                        }

                    })
                }
            }else{
                // Local mode deletes from the database first, then drops the entry from the list
                // and redraws it.
                val dbAccess = DbAccess(this)
                dbAccess.openWrite()
                dbAccess.deletePayment(paymentDetail)
                dbAccess.close()
                paymentDetails!!.remove(paymentDetail)
                init()
            }
        }
    }

    override fun onPaymentSelected(paymentDetail: PaymentDetails) {

    }

    /**
     * Finishes after the default back handling and applies the same push animation used on entry.
     * checkOut and the toolbar back icon also leave the screen through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }
}
