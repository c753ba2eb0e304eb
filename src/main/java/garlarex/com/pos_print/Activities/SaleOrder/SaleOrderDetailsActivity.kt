/*
 * Shows one sale order as an on-screen receipt and lets the user void, restore or print it.
 * onCreate reads the order from the intent and loads the printer, the order's user, and that
 * user's GST and tax tables from the local database. It narrows the items by role, then calls
 * init. init opens a printer connection, fills the header, item, tax, payment and total views, and
 * wires the three buttons to onClick. Void and restore flip the order's active flag and send it
 * through updateSaleOrder, which re-runs init with the server's copy and closes the screen.
 * Printing goes through PrintReceipt, and the printer library reports back through
 * onConnectionFinished.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.connection.ResultReceiver

import java.io.IOException

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.PrintSolution.PrintReceipt
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for the three floating buttons and as the ResultReceiver passed
 * to UcomPrinterManager in init.
 */
class SaleOrderDetailsActivity : AppCompatActivity(), View.OnClickListener, ResultReceiver {

    /**
     * Comes from the "sale_order" intent extra and is replaced by the server copy after a
     * successful update. Every later step dereferences it with !!, so the activity cannot work
     * without that extra.
     */
    var saleOrder: SaleOrder? = null
    var settings: Settings? = null
    /**
     * The logged-in user from the session; only its role_id is read in onCreate, to decide which
     * items are shown.
     */
    var usersSession: Users? = null
    /**
     * The user who made the order, looked up locally by the order's user_id. Its tuser_id selects
     * the GST and tax tables, and its name is shown as cashier, so the lookup must find a row.
     */
    var user: Users? = null
    var paymentDetails: List<PaymentDetails>? = null
    /**
     * The order's complete item list as received, before any role filtering.
     */
    var saleOrderItems1: List<SaleOrderItems>? = null
    /**
     * The items actually shown and taxed by init: either a filtered copy or the complete list
     * itself.
     */
    var saleOrderItems: ArrayList<SaleOrderItems>? = null
    var taxes: List<Taxes>? = null
    var gsts: List<Gst>? = null
    /**
     * Assigned only inside updateSaleOrder, just before the request is sent.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Keeps this default instance when the database lookup in onCreate throws.
     */
    var printer: Printers = Printers()
    private var ucomManager: UcomPrinterManager? = null
    private var printerModel: UcomPrinterManager.PrinterModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_order_details)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        val context = this@SaleOrderDetailsActivity
        val dbAccess = DbAccess(context)
        // One read connection serves every lookup in onCreate and is closed only after the GST and
        // tax tables are loaded.
        dbAccess.openRead()

        saleOrder = intent.getParcelableExtra("sale_order")

        try {
            // The !! throws when no printer matches the session's printer id. The catch then
            // leaves printer as the field's default instance, so the screen still opens and
            // onClick decides from printer_id whether to print.
            printer = dbAccess.getPrinterDetail(SessionUtil().getPrinterId(this@SaleOrderDetailsActivity))!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        usersSession = SessionUtil().getUserDetails(context)
        user = dbAccess.getUserDetail(saleOrder!!.user_id)
        settings = SessionUtil().getUserSetting(context)
        saleOrderItems = ArrayList()
        saleOrderItems1 = (saleOrder!!).sale_order_items
        // Role 8 only sees the items of its own partner id
        if (usersSession!!.role_id == 8) {
            // Example: items with partner ids 3, 5 and 3 and a session user_id of 3 give two shown
            // rows.
            for (items in saleOrderItems1!!) {
                if (items.partner_id == usersSession!!.user_id) {
                    saleOrderItems!!.add(items)
                }
            }
        } else {
            // Other roles get the same list object, not a copy. The cast needs the parsed list to
            // be an ArrayList at runtime, otherwise it throws ClassCastException.
            saleOrderItems = saleOrderItems1 as ArrayList<SaleOrderItems>?
        }
        paymentDetails = (saleOrder!!).payment_details
        // Both tables belong to the order's user (tuser_id), not to the session user. init matches
        // each item's category against them.
        gsts = dbAccess.getGstAll(true, user!!.tuser_id)
        taxes = dbAccess.getTaxesAll(true, user!!.tuser_id)
        dbAccess.close()

        toolbarSetup()
        // toolbarSetup runs first, and init expects every field above to be filled already.
        init()
    }

    /**
     * Builds the printer connection and all receipt views from the current fields. It runs from
     * onCreate and again after a successful update. It only adds rows to the item, tax and payment
     * containers and never removes earlier ones.
     */
    private fun init() {
        val printerSize = printer.size
        // A size of "3inch" selects the PU808USE model; any other value selects PUM02UB.
        printerModel = if (printerSize.equals("3inch")) {
            UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PU808USE.toString())
        } else {
            UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PUM02UB.toString())
        }
        Log.d("PrinterConn", printer.address + ":" + printer.interfaces)
        // Passing this activity as the receiver routes connection results to onConnectionFinished.
        ucomManager = UcomPrinterManager(printerModel!!, this)
        // parseInt throws NumberFormatException for a non-numeric port, and the !! throws for a
        // null address. closeConnection on the new manager runs only when an address and a
        // non-zero port are both set, and always before a connection type is chosen.
        if (printer.address!!.isNotEmpty() && Integer.parseInt(printer.port) != 0) {
            ucomManager!!.closeConnection()
        }
        // Only these three interface strings set up a connection; any other value leaves the
        // manager without one.
        if (printer.interfaces == "ETHERNET") {
            ucomManager!!.setEthernetConnection(printer.address, Integer.parseInt(printer.port))
        } else if (printer.interfaces == "BLUETOOTH") {
            ucomManager!!.setBluetoothConnection(printer.address)
        } else if (printer.interfaces == "USB") {
            ucomManager!!.setUsbConnection(this@SaleOrderDetailsActivity, printer.address)
        }

        val tvDate = findViewById(R.id.tvDate) as TextView
        tvDate.text = resources.getString(R.string.receipt_date) +
                " :" + FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithSec.parse((saleOrder!!).created_at))
        val tvCashier = findViewById(R.id.tvCashier) as TextView
        tvCashier.text = resources.getString(R.string.cashier) +
                " :" + FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name) + " " + user!!.last_name
        val tvReceipt = findViewById(R.id.tvReceipt) as TextView
        tvReceipt.text = resources.getString(R.string.receipt) +
                " #" + (saleOrder!!).receipt_id


        // Total quantity is a Float because each item's quantity is added as is.
        var totalQty = 0F
        val taxLayout: MutableList<HashMap<String, String>> = ArrayList()
        // With no items the range 0..-1 is empty, so no rows are added and the total quantity
        // shows 0.0.
        for (i in 0..((saleOrderItems!!.size - 1))) {
            val saleOrderItemPos = saleOrderItems!![i]
            val inflater = layoutInflater
            val alertLayout = inflater.inflate(R.layout.listrow_receipt_items, null)
            val tvSNo = alertLayout.findViewById(R.id.tvSNo) as TextView
            val tvItemName = alertLayout.findViewById(R.id.tvItemName) as TextView
            val tvQty = alertLayout.findViewById(R.id.tvQty) as TextView
            val tvPrice = alertLayout.findViewById(R.id.tvPrice) as TextView
            val tvTotal = alertLayout.findViewById(R.id.tvTotal) as TextView
            tvSNo.text = (i + 1).toString()
            tvItemName.text = (saleOrderItemPos).product_name
            tvQty.text = (saleOrderItemPos).quantity.toString()
            tvPrice.text = FormatUtils.getInstance().currencyFormat.format((saleOrderItemPos).selling_price)
            // Example: price 12.50 and quantity 2 show a line total of 25.00 in the currency
            // format.
            tvTotal.text = FormatUtils.getInstance().currencyFormat.format((saleOrderItemPos).selling_price * (saleOrderItemPos).quantity)
            (findViewById(R.id.llayItems) as LinearLayout).addView(alertLayout)
            totalQty += (saleOrderItemPos).quantity

            // Each item opens and closes its own database connection to find its product and
            // category. The product must exist, or products!! throws.
            val dbAccess = DbAccess(this@SaleOrderDetailsActivity)
            dbAccess.openRead()

            val products = dbAccess.getProductsById(saleOrderItemPos.product_id)
            val categories = dbAccess.getCategoryById(products!!.cat_id)

            dbAccess.close()

            // The first matching branch wins: exclusive GST, exclusive tax, inclusive GST,
            // inclusive tax. When gst_need and tax_need are both YES, only GST rows are built;
            // with any other price_include_tax value no item tax rows are built. Each row is a map
            // of tax_name, tax_percent as a Float string and tax_amount as a Double string, which
            // the merge below reads.
            if (settings!!.price_include_tax == ConfigUtil.PriceInclude.No && settings!!.gst_need == ConfigUtil.GstNeed.YES) {
                for (j in 0 until gsts!!.size) {
                    // categories!! is only evaluated here, so an item whose category is missing
                    // fails only when the GST table is not empty.
                    if (gsts!![j].gst_id == categories!!.gst_id) {
                        // Zero rates are skipped so the receipt lists no 0% components; a slab
                        // with only IGST adds a single row.
                        if (gsts!![j].cgst != 0F) {
                            val cGst: HashMap<String, String> = HashMap()
                            cGst["tax_name"] = "cgst"
                            cGst["tax_percent"] = gsts!![j].cgst.toString()
                            // Tax is added on top of the price: the rate is applied to
                            // selling_price times quantity. Example: price 100 at cgst 9 with
                            // quantity 2 gives 18.0.
                            cGst["tax_amount"] = (saleOrderItemPos.selling_price * saleOrderItemPos.quantity * (gsts!![j].cgst / 100)).toDouble().toString()
                            taxLayout.add(cGst)
                        }

                        if (gsts!![j].sgst != 0F) {
                            val sGst: HashMap<String, String> = HashMap()
                            sGst["tax_name"] = "sgst"
                            sGst["tax_percent"] = gsts!![j].sgst.toString()
                            sGst["tax_amount"] = (saleOrderItemPos.selling_price * saleOrderItemPos.quantity * (gsts!![j].sgst / 100)).toDouble().toString()
                            taxLayout.add(sGst)
                        }

                        if (gsts!![j].igst != 0F) {
                            val iGst: HashMap<String, String> = HashMap()
                            iGst["tax_name"] = "igst"
                            iGst["tax_percent"] = gsts!![j].igst.toString()
                            iGst["tax_amount"] = (saleOrderItemPos.selling_price * saleOrderItemPos.quantity * (gsts!![j].igst / 100)).toDouble().toString()
                            taxLayout.add(iGst)
                        }
                    }
                }
            } else if (settings!!.price_include_tax == ConfigUtil.PriceInclude.No && settings!!.tax_need == ConfigUtil.TaxNeed.YES) {
                // Example: price 50 and quantity 3 at 5 percent give a tax_amount of 7.5.
                for (j in 0 until taxes!!.size) {
                    if (taxes!![j].tax_id == categories!!.tax_id) {
                        val tax: HashMap<String, String> = HashMap()
                        tax["tax_name"] = taxes!![j].tax_name
                        tax["tax_percent"] = taxes!![j].tax_percent.toString()
                        tax["tax_amount"] = (saleOrderItemPos.selling_price * saleOrderItemPos.quantity * (taxes!![j].tax_percent / 100)).toDouble().toString()
                        taxLayout.add(tax)
                    }
                }
            } else if (settings!!.price_include_tax == ConfigUtil.PriceInclude.YES && settings!!.gst_need == ConfigUtil.GstNeed.YES) {
                // Tax included in the price: the tax is the price minus the rounded base price
                for (j in 0 until gsts!!.size) {
                    // The divisor uses the slab's CGST, SGST and IGST together, so each component
                    // is computed from one shared base price.
                    if (gsts!![j].gst_id == categories!!.gst_id) {
                        if (gsts!![j].cgst != 0F) {
                            val cGst: HashMap<String, String> = HashMap()
                            cGst["tax_name"] = "cgst"
                            cGst["tax_percent"] = gsts!![j].cgst.toString()
                            // Price already includes the tax, so the base is price * 100 / (100 +
                            // combined rate of CGST, SGST and IGST), rounded by the currency format
                            // and parsed back. Each component is its own rate of that base, times
                            // quantity. Example: price 118 at cgst 9 and sgst 9 gives base 100.00
                            // and 9.0 for each.
                            cGst["tax_amount"] =
                                    (FormatUtils.getInstance().currencyFormat.format((saleOrderItemPos.selling_price * 100) /
                                            (100 + gsts!![j].cgst + gsts!![j].sgst + gsts!![j].igst)).toDouble() *
                                            (gsts!![j].cgst / 100) * saleOrderItemPos.quantity).toString()
                            taxLayout.add(cGst)
                        }

                        // Same base and formula as the CGST row, using the SGST rate.
                        if (gsts!![j].sgst != 0F) {
                            val sGst: HashMap<String, String> = HashMap()
                            sGst["tax_name"] = "sgst"
                            sGst["tax_percent"] = gsts!![j].sgst.toString()
                            sGst["tax_amount"] =
                                    (FormatUtils.getInstance().currencyFormat.format((saleOrderItemPos.selling_price * 100) /
                                            (100 + gsts!![j].cgst + gsts!![j].sgst + gsts!![j].igst)).toDouble() *
                                            (gsts!![j].sgst / 100) * saleOrderItemPos.quantity).toString()
                            taxLayout.add(sGst)
                        }

                        // Same base and formula as the CGST row, using the IGST rate.
                        if (gsts!![j].igst != 0F) {
                            val iGst: HashMap<String, String> = HashMap()
                            iGst["tax_name"] = "igst"
                            iGst["tax_percent"] = gsts!![j].igst.toString()
                            iGst["tax_amount"] =
                                    (FormatUtils.getInstance().currencyFormat.format((saleOrderItemPos.selling_price * 100) /
                                            (100 + gsts!![j].cgst + gsts!![j].sgst + gsts!![j].igst)).toDouble() *
                                            (gsts!![j].igst / 100) * saleOrderItemPos.quantity).toString()
                            taxLayout.add(iGst)
                        }
                    }
                }
            } else if (settings!!.price_include_tax == ConfigUtil.PriceInclude.YES && settings!!.tax_need == ConfigUtil.TaxNeed.YES) {
                for (j in 0 until taxes!!.size) {
                    if (taxes!![j].tax_id == categories!!.tax_id) {
                        val tax: HashMap<String, String> = HashMap()
                        tax["tax_name"] = taxes!![j].tax_name
                        tax["tax_percent"] = taxes!![j].tax_percent.toString()
                        // Same inclusive back-out as the GST branch, using the single tax rate of
                        // the category, times quantity.
                        tax["tax_amount"] =
                                ((saleOrderItemPos.selling_price -
                                        FormatUtils.getInstance().currencyFormat.format((saleOrderItemPos.selling_price * 100) /
                                                (100 + taxes!![j].tax_percent)).toDouble()) * saleOrderItemPos.quantity).toDouble().toString()
                        taxLayout.add(tax)
                    }
                }
            }

        }

        // Merge entries with the same tax name and percent, summing their amounts
        val taxLayout1: MutableList<HashMap<String, String>> = ArrayList()

        // Keys are compared as exact strings, so only identical name and percent text merge.
        // Example: cgst "9.0" rows of 18.0 and 9.0 become one row of 27.0, while sgst "9.0" stays
        // a separate row.
        for (i in 0 until taxLayout.size) {
            var avail = false
            var index = 0
            // The inner loop scans the whole merged list. Because merged entries never share a
            // key, at most one index can match.
            for (x in 0 until taxLayout1.size) {
                if (taxLayout1[x]["tax_name"].equals(taxLayout[i]["tax_name"], ignoreCase = false)
                        && (taxLayout1[x]["tax_percent"].equals(taxLayout[i]["tax_percent"], ignoreCase = false))) {
                    avail = true
                    index = x
                }
            }

            if (avail) {
                val tax: Double = taxLayout1[index]["tax_amount"]!!.toDouble().plus(taxLayout[i]["tax_amount"]!!.toDouble())
                taxLayout1[index]["tax_amount"] = tax.toString()
            } else {
                // The first map with a given key is stored itself, and later matches update its
                // tax_amount in place through the index.
                taxLayout1.add(taxLayout[i])
            }
        }

        // The order-level tax is added after merging, so it stays its own row even when an item
        // row has the same name and percent. A tax_id of 0 adds nothing, and an id missing from
        // this user's table also adds nothing.
        if (saleOrder!!.tax_id != 0) {
            for (j in 0 until taxes!!.size) {
                if ((saleOrder!!).tax_id == (taxes!![j]).tax_id) {
                    val tax: HashMap<String, String> = HashMap()
                    tax["tax_name"] = taxes!![j].tax_name
                    tax["tax_percent"] = taxes!![j].tax_percent.toString()
                    // Computed on gross_amount. Example: gross 500 at 5 percent gives 25.0.
                    tax["tax_amount"] = ((saleOrder!!).gross_amount * (taxes!![j].tax_percent / 100)).toDouble().toString()
                    taxLayout1.add(tax)
                }
            }
        }
        // Rows appear in the order each key was first seen, with the order-level tax last.
        for (s in taxLayout1) {
            val inflater = layoutInflater
            val alertLayout1 = inflater.inflate(R.layout.listrow_receipt_tax, null)
            val tvTaxName = alertLayout1.findViewById(R.id.tvTaxName) as TextView
            val tvTaxPercent = alertLayout1.findViewById(R.id.tvTaxPercent) as TextView
            val tvTaxAmount = alertLayout1.findViewById(R.id.tvTaxAmount) as TextView
            tvTaxName.text = FormatUtils.getInstance().convertCapsFirstLetter(s["tax_name"])
            tvTaxPercent.text = "@" + s["tax_percent"] + "%"
            // The stored Double string is parsed back so the amount is shown in the currency
            // format.
            tvTaxAmount.text = FormatUtils.getInstance().currencyFormat.format(s["tax_amount"]!!.toDouble())
            (findViewById(R.id.llayTaxList) as LinearLayout).addView(alertLayout1)
        }

        val tvDiscount: TextView = findViewById(R.id.tvDiscount)
        tvDiscount.text = FormatUtils.getInstance().currencyFormat.format((saleOrder!!).discount_amount)
        val tvRoundOff: TextView = findViewById(R.id.tvRoundOff)
        tvRoundOff.text = FormatUtils.getInstance().currencyFormat.format((saleOrder!!).round_off)
        val tvNetAmount: TextView = findViewById(R.id.tvNetAmount)
        tvNetAmount.text = FormatUtils.getInstance().currencyFormat.format((saleOrder!!).net_amount)

        // Tender is the sum of every payment amount; with no payments the loop range is empty and
        // tender stays 0.0.
        var tender = 0.0
        for (i in 0..((paymentDetails!!.size - 1))) {
            val payments = paymentDetails!![i]
            val inflater = layoutInflater
            val alertLayout = inflater.inflate(R.layout.listrow_receipt_payment, null)
            val tvPaymentType = alertLayout.findViewById(R.id.tvPaymentType) as TextView
            val tvPaymentAmount = alertLayout.findViewById(R.id.tvPaymentAmount) as TextView
            tvPaymentType.text = FormatUtils.getInstance().convertCapsFirstLetter(payments.payment_type)
            tvPaymentAmount.text = FormatUtils.getInstance().currencyFormat.format(payments.payment_amount)
            (findViewById(R.id.llayPaymentList) as LinearLayout).addView(alertLayout)
            tender += payments.payment_amount
        }

        val tvTotalQty: TextView = findViewById(R.id.tvTotalQty)
        tvTotalQty.text = totalQty.toString()
        val tvGrossAmount: TextView = findViewById(R.id.tvGrossAmount)
        tvGrossAmount.text = FormatUtils.getInstance().currencyFormat.format((saleOrder!!).gross_amount)
        val tvTender: TextView = findViewById(R.id.tvTender)
        tvTender.text = FormatUtils.getInstance().currencyFormat.format(tender)
        val tvBalance: TextView = findViewById(R.id.tvBalance)
        // The balance can be negative when the payments exceed the net amount. Example: net 450
        // with tender 500 shows -50.00.
        tvBalance.text = FormatUtils.getInstance().currencyFormat.format((saleOrder!!).net_amount - tender)

        val tvOrderType = findViewById(R.id.tvOrderType) as TextView
        tvOrderType.text = FormatUtils.getInstance().convertSlugToTitle((saleOrder!!).order_type)
        val tvOrderStatus = findViewById(R.id.tvOrderStatus) as TextView
        tvOrderStatus.text = FormatUtils.getInstance().convertSlugToTitle((saleOrder!!).order_status)
        val tvDeliveryStatus = findViewById(R.id.tvDeliveryStatus) as TextView
        tvDeliveryStatus.text = FormatUtils.getInstance().convertSlugToTitle((saleOrder!!).delivery_status)
        val tvPaymentStatus = findViewById(R.id.tvPaymentStatus) as TextView
        tvPaymentStatus.text = FormatUtils.getInstance().convertSlugToTitle((saleOrder!!).payment_status)

        // An active value of 1 shows Void and hides Restore; any other value shows Restore and
        // hides Void.
        if ((saleOrder!!).active == 1) {
            (findViewById(R.id.fabRestore) as FloatingActionButton).visibility = View.GONE
            (findViewById(R.id.fabVoid) as FloatingActionButton).visibility = View.VISIBLE
        } else {
            (findViewById(R.id.fabRestore) as FloatingActionButton).visibility = View.VISIBLE
            (findViewById(R.id.fabVoid) as FloatingActionButton).visibility = View.GONE
        }

        (findViewById(R.id.fabVoid) as FloatingActionButton).setOnClickListener(this)
        (findViewById(R.id.fabRestore) as FloatingActionButton).setOnClickListener(this)
        (findViewById(R.id.fabPrint) as FloatingActionButton).setOnClickListener(this)

    }

    /**
     * Finds which button was tapped by comparing the clicked view with each button looked up by
     * id.
     */
    override fun onClick(v: View?) {
        if (v == findViewById(R.id.fabRestore) as FloatingActionButton) {
            val alertDialog: AlertDialog = AlertDialog.Builder(this@SaleOrderDetailsActivity).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_sale_order_restore))
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { _, _ ->
                saleOrder!!.active = 1
                updateSaleOrder()
            }

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        } else if (v == findViewById(R.id.fabVoid) as FloatingActionButton) {
            val alertDialog: AlertDialog = AlertDialog.Builder(this@SaleOrderDetailsActivity).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_sale_order_restore))
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { _, _ ->
                saleOrder!!.active = 0
                updateSaleOrder()
            }

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        } else if (v == findViewById(R.id.fabPrint) as FloatingActionButton) {
            // A printer_id of 0 means no printer is configured, and only a toast is shown.
            if (printer.printer_id != 0) {
                // Prints the current order through the manager and connection that init set up.
                val receipt = PrintReceipt(this@SaleOrderDetailsActivity, saleOrder!!)
                receipt.printReceipt(ucomManager!!)
            } else {
                Toast.makeText(this@SaleOrderDetailsActivity, resources.getString(R.string.no_printer), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sends the modified order only when the app type is ONLINE and a network is available.
     * Otherwise it returns without a request or a message.
     */
    fun updateSaleOrder() {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this@SaleOrderDetailsActivity)) {
                Progress.getInstance().show(this@SaleOrderDetailsActivity, getString(R.string.updating))
                // The session is read again here rather than taken from the usersSession field.
                val usersSession = SessionUtil().getUserDetails(this@SaleOrderDetailsActivity)
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                // The call is asynchronous; Retrofit delivers these callbacks on the Android main
                // thread, so they can update views and show toasts directly.
                apiInterface.saleOrderUpdate(saleOrder!!, usersSession!!.session).enqueue(object : Callback<APIResponse<SaleOrder>> {
                    override fun onResponse(call: Call<APIResponse<SaleOrder>>?, response: Response<APIResponse<SaleOrder>>?) {
                        // An HTTP success with isError set in the body only shows the server
                        // message. body()!! throws if the response has no body.
                        if (response!!.isSuccessful) {
                            if (!response.body()!!.isError) {
                                Toast.makeText(this@SaleOrderDetailsActivity, resources.getString(R.string.success_sale_order_update), Toast.LENGTH_SHORT).show()
                                // The server's copy replaces the order, init rebuilds the views
                                // from it, and onBackPressed then closes the screen.
                                saleOrder = response.body()!!.getData()
                                init()
                                onBackPressed()
                            } else {
                                Toast.makeText(this@SaleOrderDetailsActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                            }
                            // The progress dialog is hidden on both body outcomes; the other paths
                            // below hide it themselves.
                            Progress.getInstance().hide()
                        } else {
                            // When the error body cannot be read or parsed, the default
                            // APIErrorResponse is kept and its message is shown.
                            var error = APIErrorResponse()
                            try {
                                error = JsonConversion.getInstance().stringToObject<APIErrorResponse>(response.errorBody()!!.string().toString(),
                                        object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@SaleOrderDetailsActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()

                            // An error message containing the access-denied text clears the stored
                            // session, opens the login screen and closes this one.
                            if (error.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@SaleOrderDetailsActivity)
                                val intent = Intent(this@SaleOrderDetailsActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    // Covers failures with no HTTP response at all; the throwable's text is shown
                    // as the message.
                    override fun onFailure(call: Call<APIResponse<SaleOrder>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@SaleOrderDetailsActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * The navigation icon goes through onBackPressed, so leaving by the toolbar uses the same
     * slide animation as the back key.
     */
    private fun toolbarSetup() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_sale_order_details)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * super runs first, then the exit animation is set and the activity is finished explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }

    /**
     * Called by UcomPrinterManager after a connection attempt. It closes the connection, then
     * shows the message that ResultReceiver.Result maps to the printer status.
     */
    override fun onConnectionFinished(result: Int) {
        ucomManager!!.closeConnection()
        Toast.makeText(this@SaleOrderDetailsActivity, "" + ResultReceiver.Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT).show()
        // A status of 21 triggers a USB permission request from this activity.
        if (ucomManager!!.printerStatus == 21) {
            ucomManager!!.requestUsbPermission(this@SaleOrderDetailsActivity)
        }
    }

}
