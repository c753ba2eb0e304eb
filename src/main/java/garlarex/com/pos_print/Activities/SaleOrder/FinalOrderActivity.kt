/*
 * Runs the final checkout screen for one sale order, from picking the customer, tax, discount,
 * round-off and sale type to recording payments and finishing the order. onCreate loads the order
 * named by the session into saleOrder, and init wires the controls. createAdapters (through
 * getDataFromDb) reloads the customer, tax, discount and payment lists from the local database.
 * taxCalculate and calculateNetAmount keep tax_amount, net_amount and the totals on screen in step
 * with each change. The payment dialogs insert or update PaymentDetails rows and then reload the
 * lists. saleOrder is the one shared, mutable record, which back navigation saves and checkOut
 * turns into a numbered receipt.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.AlertDialog
import android.app.Dialog

import kotlin.jvm.internal.Ref
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputLayout
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomDialog

import kotlinx.android.synthetic.main.activity_final_order.*

import garlarex.com.pos_print.Adapters.PaymentListAdapter
import garlarex.com.pos_print.Adapters.PaymentListAdapter.PaymentListListener
import garlarex.com.pos_print.Adapters.SearchCustomerAtvAdapter
import garlarex.com.pos_print.Adapters.SearchCustomerAtvAdapter.SearchCustomerAtvListener
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.ConfigUtil.AppType
import garlarex.com.pos_print.Utils.ConfigUtil.Option
import garlarex.com.pos_print.Utils.ManipulateUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Discounts
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.databinding.ActivityFinalOrderBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the listener for three sources: the customer suggestion adapter, its own views through a
 * single onClick, and the payment list adapter's select and remove callbacks. Every handler reads
 * and writes the same saleOrder instance, so a value set in one dialog is seen at once by the
 * totals, the payment prompts and the final save.
 */
class FinalOrderActivity : AppCompatActivity(), SearchCustomerAtvListener, OnClickListener, PaymentListListener {
    /**
     * Set from setContentView; the code below reaches views through the synthetic properties of
     * activity_final_order rather than through this field.
     */
    var binding: ActivityFinalOrderBinding? = null
    /**
     * Log tag, used only for the paid-versus-net line written during checkout.
     */
    var TAG = "FinalOrderActivity"
    lateinit var atvCustomerAdapter: SearchCustomerAtvAdapter
    /**
     * Payments already stored for the current order, reloaded by getDataFromDb on every
     * createAdapters call; init checks whether it is empty before adding the automatic single-type
     * payment.
     */
    lateinit var paymentDetails: List<PaymentDetails>
    /**
     * Filled only by getDataFromDb, so reading this list (or taxes or discounts) before
     * createAdapters has run throws an uninitialized-property exception.
     */
    lateinit var customers: List<CustomerDetails>
    /**
     * Serves both as the tax dropdown's data and as the lookup table for category and order-level
     * tax percents in taxCalculate.
     */
    lateinit var taxes: List<Taxes>
    /**
     * Dropdown positions index straight into this list when a discount is picked.
     */
    lateinit var discounts: List<Discounts>
    /**
     * Read with !! in taxCalculate only when settings ask for GST, and filled by getDataFromDb.
     */
    var gsts: List<Gst>? = null
    /**
     * Nullable by type, but onCreate gives it a value before init runs; all later code
     * dereferences it with !!.
     */
    var saleOrder: SaleOrder? = null
    /**
     * User settings from the session; they decide which sections show, which payment types exist,
     * the tax mode, the currency format and whether customers go through the API or the local
     * database.
     */
    var settings: Settings? = null
    /**
     * Set by paymentDialog; every payment flow dismisses it after a successful save when it is
     * non-null.
     */
    var paymentPopUp: PopupWindow? = null
    /**
     * Rows of the payment-type popup, assigned in paymentDialog so onClick can match the clicked
     * view by identity; they stay null until the popup has been opened once.
     */
    var llayCash: LinearLayout? = null
    var llayCard: LinearLayout? = null
    var llayWallet: LinearLayout? = null
    var llayCheque: LinearLayout? = null
    var llayCoupon: LinearLayout? = null

    //Apis
    lateinit var apiInterface: ApiInterface

    /**
     * Sets the content view first, because init and toolbarSetup reach views through synthetic
     * properties that need the inflated layout. Settings load before init, since init reads them
     * without a null check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_final_order)
        settings = SessionUtil().getUserSetting(this)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The order id comes from the session; the database is opened only for this single read
        // and closed at once.
        val db = DbAccess(this@FinalOrderActivity)
        db.openRead()
        saleOrder = db.getSaleOrderById(SessionUtil().getCurrentSaleOrderId(this))
        db.close()
        // When no order matches the session id, an empty SaleOrder takes its place, so init and
        // all handlers can rely on saleOrder being non-null.
        if (saleOrder == null) {
            saleOrder = SaleOrder()
        }
        toolbarSetup()
        init()
    }

    /**
     * tax_amount is zeroed first because taxCalculate only adds to it. createAdapters must run
     * before the loops below that read taxes, discounts and customers, because it is what loads
     * them.
     */
    fun init() {
        saleOrder!!.tax_amount = 0.0
        createAdapters()
        ibtnAddCustomer.setOnClickListener(this)
        atvCustomer.setOnClickListener(this)
        ibtnAddDiscount.setOnClickListener(this)
        cvAddPayment.setOnClickListener(this)
        atvTax.setOnClickListener(this)
        atvDiscount.setOnClickListener(this)
        // A long press on the discount field asks for confirmation and then removes the discount
        // from the order; returning true consumes the press so no click follows it.
        atvDiscount.setOnLongClickListener {
            val alertDialog = AlertDialog.Builder(this@FinalOrderActivity).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_clear))
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.alert_positive)
            ) { dialog, which ->
                atvDiscount.setText("")
                // discount_type is cleared along with the id because init labels a discount
                // "Custom" when discount_id is 0 and the type is non-empty; leaving the type would
                // bring the label back.
                saleOrder!!.discount_amount = 0.0
                saleOrder!!.discount_type = ""
                saleOrder!!.discount_id = 0
                calculateNetAmount()
            }
            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    resources.getString(R.string.alert_negative)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
            true
        }
        // A long press on the tax field removes the order-level tax after confirmation; per-item
        // taxes from product categories are not affected.
        atvTax.setOnLongClickListener {
            val alertDialog = AlertDialog.Builder(this@FinalOrderActivity).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_clear))
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.alert_positive)
            ) { dialog, which ->
                atvTax.setText("")
                // tax_amount goes to zero before taxCalculate because that method adds item taxes
                // onto the current value. With tax_id 0 its order-level step is skipped, so only
                // per-item taxes remain.
                saleOrder!!.tax_amount = 0.0
                saleOrder!!.tax_id = 0
                taxCalculate()
            }
            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    resources.getString(R.string.alert_negative)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
            true
        }

        // Prefills the round-off field with the distance from gross to the nearest whole number:
        // gross 99.6 gives 100 - 99.6 = 0.4, and gross 100.4 gives -0.4. The text watcher is
        // attached further down, so this text does not reach round_off until the field is edited.
        etRoundOff.setText(
                "" + FormatUtils.getInstance().currencyFormat.format(
                        Math.round(
                                saleOrder!!.gross_amount
                        ) - saleOrder!!.gross_amount
                )
        )
        // Clears a zero value when the field gains focus so typing starts fresh. Any focus change
        // that finds the field empty writes "0.0" back, so the text never stays blank.
        etRoundOff.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etRoundOff.getText().toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etRoundOff.setText("")
                }
            } else if (str == "") {
                etRoundOff.setText("0.0")
            }
        }
        // Puts back the names of a previously chosen tax and discount by matching stored ids; if
        // several entries share an id, the last one's name ends up in the field.
        for (taxes in taxes!!) {
            if (saleOrder!!.tax_id == taxes.tax_id) {
                atvTax.setText(taxes.tax_name)
            }
        }
        for (discounts in discounts!!) {
            if (saleOrder!!.discount_id == discounts.discount_id) {
                atvDiscount.setText(discounts.discount_name)
            }
        }
        // discount_id 0 with a non-empty type marks a discount entered through getDiscountCustom,
        // which has no list entry to show.
        if (saleOrder!!.discount_id == 0) {
            if (saleOrder!!.discount_type != "") {
                atvDiscount.setText("Custom")
            }
        }
        // A customer already linked to the order is shown by name, and the hint switches to the
        // update text, which tells the user that a long press opens the record.
        for (customers in customers!!) {
            if (saleOrder!!.customer_id == customers.customer_id) {
                atvCustomer.setText(customers.customer_name)
                tvSearchCustomerInfo.text =
                        resources.getString(R.string.customer_search_info_update)
            }
        }
        // Choosing a tax resets tax_amount and rebuilds it from per-item taxes plus the chosen
        // order-level percent, so switching taxes never stacks two order taxes.
        atvTax.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
            saleOrder!!.tax_amount = 0.0
            saleOrder!!.tax_id = taxes[position].tax_id
            taxCalculate()
        })
        // A percent discount is taken from the gross at the moment of choosing: 10 percent on
        // gross 250 gives 25. Any other type uses discount_value as a flat amount.
        atvDiscount.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
            saleOrder!!.discount_id = discounts[position].discount_id
            if (discounts[position].discount_type == "percent") {
                saleOrder!!.discount_amount =
                        discounts[position].discount_value / 100 * saleOrder!!.gross_amount
            } else {
                saleOrder!!.discount_amount = discounts[position].discount_value
            }
            calculateNetAmount()
        })
        // Only the id and the details object are stored on the order; the text in the field comes
        // from the adapter's own selection.
        atvCustomer.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
            saleOrder!!.customer_id = customers[position].customer_id
            saleOrder!!.customer_details = customers[position]
            tvSearchCustomerInfo.text =
                    resources.getString(R.string.customer_search_info_update)
        })
        // Compares the typed text, in lower case, with each customer's name and mobile number.
        // Every match opens its own details dialog, so duplicate names open several.
        atvCustomer.setOnLongClickListener {
            val name: String = atvCustomer.getText().toString().lowercase()
            for (customers in customers!!) {
                if (customers.customer_name.lowercase() == name || customers.mobile.toString()
                                .lowercase() == name
                ) {
                    showCustomerDetails(customers)
                }
            }
            true
        }
        etRoundOff.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s.toString() == "") {
                        saleOrder!!.round_off = 0.0
                    } else {
                        saleOrder!!.round_off = s.toString().toDouble()
                    }
                    calculateNetAmount()
                } catch (e: Exception) {
                    e.printStackTrace()
                    saleOrder!!.round_off = 0.0
                }
            }
        })
        // A missing sale type defaults to take_away; each known type moves the toggle to match it,
        // with position 0 for take_away and 1 for home_delivery.
        if (saleOrder!!.order_type == null || saleOrder!!.order_type == "") {
            saleOrder!!.order_type = "take_away"
            tgsSaleType.setCheckedTogglePosition(0, true)
        } else if (saleOrder!!.order_type == "take_away") {
            tgsSaleType.setCheckedTogglePosition(0, true)
        } else if (saleOrder!!.order_type == "home_delivery") {
            tgsSaleType.setCheckedTogglePosition(1, true)
        }
        // Any stored type other than home_delivery is rewritten as take_away, so a value such as
        // "dine_in" becomes take_away here while the toggle stays where it was.
        if (saleOrder!!.order_type != "home_delivery") {
            saleOrder!!.order_type = "take_away"
        }
        // Choosing home delivery also marks delivery as pending; switching back to take away
        // leaves delivery_status as it was.
        tgsSaleType.setOnToggleSwitchChangeListener { position, isChecked ->
            when (position) {
                0 -> saleOrder!!.order_type = "take_away"
                1 -> {
                    saleOrder!!.order_type = "home_delivery"
                    saleOrder!!.delivery_status = "pending"
                }
            }
        }
        // Runs after tax_amount was zeroed and the lists were loaded, and through
        // calculateNetAmount it sets the net_amount that the automatic payment below relies on.
        taxCalculate()
        // The allowed payment types come from a comma-separated setting; the same list drives
        // which rows paymentDialog shows.
        val paymentTypes: List<String> = JsonConversion.getInstance().fromCommaSeperateStr(settings!!.checkout_paymenttype)
        // With exactly one allowed payment type, the add-payment card is hidden and a payment of
        // that type for the whole net amount is written at once, but only while the order has no
        // payment yet. A new PaymentDetails has payment_id 0, so this path inserts.
        if (paymentTypes.size == 1) {
            cvAddPayment.visibility = View.GONE
        }
        if (paymentTypes.size == 1 && this.paymentDetails.isEmpty()) {
            val user = SessionUtil().getUserDetails(this)
            val paymentDetails = PaymentDetails()
            paymentDetails.order_id = saleOrder!!.order_id
            paymentDetails.tuser_id = user!!.tuser_id
            // The payment covers the net_amount set by the taxCalculate call just above, so the
            // order counts as fully paid at checkout unless the totals change later.
            paymentDetails.payment_amount =saleOrder!!.net_amount
            paymentDetails.payment_type =paymentTypes[0]
            paymentDetails.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            paymentDetails.updated_at =FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            val db=DbAccess(this)
            db.openWrite()
            if(paymentDetails.payment_id==0){
                db.insertPayment(paymentDetails)
            }else{
                db.updatePayment(paymentDetails)
            }
            db.close()
            // Reloading refreshes the payment list on screen and also refills paymentDetails, so
            // it is no longer empty.
            createAdapters()
            if(paymentPopUp!=null) {
                paymentPopUp!!.dismiss()
            }
        }
        // Each section is hidden only when its setting is Option.No; the order fields behind a
        // hidden section keep whatever values they already hold.
        if(settings!!.checkout_coustomer_need== Option.No){
            checkout_customer.visibility=View.GONE
        }
        if(settings!!.checkout_tax_need== Option.No){
            checkout_tax.visibility=View.GONE
        }
        if(settings!!.checkout_discount_need== Option.No){
            checkout_discount.visibility=View.GONE
        }
    }

    /**
     * Opens a dialog for a hand-entered discount and writes it to the order only on OK. The
     * discount argument holds the type picked in the dialog, and onClick sets it to "amount" by
     * default. On OK, the order gets discount_id 0, the value typed and a discount_amount worked
     * out from it.
     */
    fun getDiscountCustom(discount: Discounts) {
        val ctx = this@FinalOrderActivity
        val alertDialog = AlertDialog.Builder(ctx).create()
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_cash, null)
        alertDialog.setTitle(resources.getString(R.string.custom_discount))
        alertDialog.setView(view)
        view.findViewById<TextInputLayout>(R.id.tilDiscountType).visibility = View.VISIBLE
        val atvDiscountType = view.findViewById<AutoCompleteTextView>(R.id.atvDiscountType)
        atvDiscount.threshold = 50
        // The type choices come from a string array; picking one writes it into discount, which
        // the OK handler then copies onto the order.
        val types: Array<String> = resources.getStringArray(R.array.discount_type)
        val atvDiscountTypeAdapter = ArrayAdapter(ctx, R.layout.spinner_layout, R.id.tvSpinner, types)
        atvDiscountType.setAdapter(atvDiscountTypeAdapter)
        atvDiscountType.setText(saleOrder!!.discount_type)
        // A click opens the full list, so the type can be chosen without typing.
        atvDiscountType.setOnClickListener {
            atvDiscountType.showDropDown()
        }

        atvDiscountType.setOnItemClickListener { parent, view, position, id ->
            val type = types[position]
            discount.discount_type = type
        }

        val etAmount = view.findViewById<EditText>(R.id.etAmount)
        // discount_id 0 means the order has a custom discount or none at all. The dialog is filled
        // from the order either way, and the order's type replaces the default in discount, which
        // leaves it empty when the order has no discount.
        if (saleOrder!!.discount_id == 0) {
            etAmount.setText(
                    FormatUtils.getInstance().currencyFormat.format(saleOrder!!.discount_value)
            )
            atvDiscountType.setText(saleOrder!!.discount_type)
            discount.discount_type = saleOrder!!.discount_type
        }
        // Same focus rule as the round-off field: a zero clears on focus, and an empty field
        // becomes "0.0".
        etAmount.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etAmount.getText().toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etAmount.setText("")
                }
            } else if (str == "") {
                etAmount.setText("0.0")
            }
        }
        alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok)
        ) { dialog, which ->
            if (Validation.getInstance().isStringEmptyEt(etAmount, ctx) &&
                    Validation.getInstance().isStringEmptyAtv(atvDiscountType, ctx)
            ) {
                // The branch runs only when both validation calls return true. discount_value
                // keeps the figure as typed so that reopening the dialog shows it again, and
                // discount_id 0 marks the discount as custom.
                val amount = etAmount.text.toString().toDouble()
                saleOrder!!.discount_value = amount
                saleOrder!!.discount_id = 0
                saleOrder!!.discount_type = discount.discount_type
                // Percent is taken from the current gross: 5 percent on 400 gives 20. Any other
                // type uses the typed amount directly.
                if (discount.discount_type == "percent") {
                    saleOrder!!.discount_amount = amount / 100 * saleOrder!!.gross_amount
                } else {
                    saleOrder!!.discount_amount = amount
                }
                // Sets the label that init would also show for a custom discount, then refreshes
                // the totals.
                atvDiscount.setText("Custom")
                calculateNetAmount()
                dialog.dismiss()
            }
        }
        alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel)
        ) { dialog, which -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Adds taxes onto saleOrder.tax_amount without clearing it first, so every caller zeroes
     * tax_amount before calling. Item taxes come from each product's category and apply only when
     * prices exclude tax. An order-level percent of gross is then added when tax_id is set.
     */
    fun taxCalculate() {
        val db = DbAccess(this@FinalOrderActivity)
        db.openRead()
        val saleOrderItems = db.getSaleOrderItemsAllByOrder(saleOrder!!.order_id)
        db.close()
        // Each item opens its own database read to find its product and category; a product
        // missing for an item id stops the loop with a null-pointer exception.
        for (saleItems in saleOrderItems!!) {
            val db = DbAccess(this@FinalOrderActivity)
            db.openRead()
            val products = db.getProductsById(saleItems.product_id)
            val productCat = db.getCategoryById(products!!.cat_id)
            db.close()
            // When prices already include tax, items add nothing here, but the order-level tax
            // below still applies.
            if (settings!!.price_include_tax === ConfigUtil.PriceInclude.No) {
                var itemTax = 0.0
                // GST mode takes precedence: category taxes are read only when gst_need is not YES
                // and tax_need is YES.
                if (settings!!.gst_need === ConfigUtil.GstNeed.YES) {
                    for (gst in gsts!!) {
                        if (gst.gst_id == productCat.gst_id) {
                            // Each non-zero GST part is a percent of the item's selling_price
                            // times quantity. For example, cgst 9 and sgst 9 on a price of 100 add
                            // 18 per unit.
                            if (gst.cgst != 0f) {
                                itemTax += gst.cgst / 100 * saleItems.selling_price * saleItems.quantity
                            }
                            if (gst.sgst != 0f) {
                                itemTax += gst.sgst / 100 * saleItems.selling_price * saleItems.quantity
                            }
                            if (gst.igst != 0f) {
                                itemTax += gst.igst / 100 * saleItems.selling_price * saleItems.quantity
                            }
                        }
                    }
                } else {
                    // The category's tax percent applies to price times quantity; 12 percent on 2
                    // units at 50 adds 12.
                    if (settings!!.tax_need === ConfigUtil.TaxNeed.YES) {
                        for (tax in taxes!!) {
                            if (tax.tax_id == productCat.tax_id) {
                                itemTax += tax.tax_percent / 100 * saleItems.selling_price * saleItems.quantity
                            }
                        }
                    }
                }
                // Item taxes accumulate across the loop, so the final figure is the sum over all
                // items plus whatever tax_amount held on entry.
                saleOrder!!.tax_amount =
                        saleOrder!!.tax_amount + itemTax
            }
        }
        // The order-level percent is taken from gross, not from item prices: tax 5 percent on
        // gross 200 adds 10.
        if (saleOrder!!.tax_id != 0) {
            for (tax in taxes!!) {
                if (saleOrder!!.tax_id == tax.tax_id) {
                    saleOrder!!.tax_amount = saleOrder!!.tax_amount + tax.tax_percent / 100 * saleOrder!!.gross_amount
                }
            }
        }
        // Refreshes every total, and net_amount with them, after the tax changes.
        calculateNetAmount()
    }

    /**
     * Shows gross, tax, discount and round-off in the user's currency format, then sets net_amount
     * as gross + round_off - discount + tax. For example, gross 199.6, round-off 0.4, discount 20
     * and tax 10 give 190.0.
     */
    private fun calculateNetAmount() {
        tvGross.text =
                FormatUtils.getInstance().getCurrencyFormat(settings!!.currency_format)
                        .format(saleOrder!!.gross_amount)
        tvTax.text =
                FormatUtils.getInstance().getCurrencyFormat(settings!!.currency_format)
                        .format(saleOrder!!.tax_amount)
        tvDiscount.text =
                FormatUtils.getInstance().getCurrencyFormat(
                        settings!!.currency_format
                ).format(saleOrder!!.discount_amount)
        tvRoundOff.text =
                FormatUtils.getInstance().getCurrencyFormat(
                        settings!!.currency_format
                ).format(saleOrder!!.round_off)
        // The sum passes through the default currency format and is parsed back, so net_amount
        // keeps only the precision that format prints; the payment prompts and checkout compare
        // against this rounded value.
        saleOrder!!.net_amount = FormatUtils.getInstance()
                .getCurrencyFormat().format(
                        saleOrder!!.gross_amount + saleOrder!!.round_off - saleOrder!!.discount_amount + saleOrder!!.tax_amount
                ).toDouble()
        // The stored net is shown again in the user's own format, which can differ from the
        // default format used to round it.
        tvNetAmount.text = FormatUtils.getInstance()
                .getCurrencyFormat(settings!!.currency_format).format(saleOrder!!.net_amount)
    }

    /**
     * Reuses the add-customer layout as an edit form, filled from the given record. On Update it
     * writes the fields back into that same object, then saves it through the API or the local
     * database according to settings.
     */
    private fun showCustomerDetails(customers: CustomerDetails) {
        val customerDialog = CustomDialog.getInstance().createDialog(
                this@FinalOrderActivity, "", R.layout.layout_customer_add_update
        )
        val btnCancel = customerDialog.findViewById<Button>(R.id.btnCancel)
        val btnUpdate = customerDialog.findViewById<Button>(R.id.btnAdd)
        btnUpdate.text = resources.getString(R.string.customer_update)
        customerDialog.findViewById<TextView>(R.id.tvCustomerAddTitle).text =
                resources.getString(R.string.customer_update_title)
        val etCustomerName = customerDialog.findViewById<EditText>(R.id.etCustomerName)
        val etMobile = customerDialog.findViewById<EditText>(R.id.etMobile)
        val etEmail = customerDialog.findViewById<EditText>(R.id.etEmail)
        val etAddress = customerDialog.findViewById<EditText>(R.id.etAddress)
        val etCreditPoints = customerDialog.findViewById<EditText>(R.id.etCreditPoints)
        val etCreditValue = customerDialog.findViewById<EditText>(R.id.etCreditValue)
        etCustomerName.setText(customers.customer_name)
        etMobile.setText(customers.mobile.toString())
        etAddress.setText(customers.address)
        etEmail.setText(customers.email)
        etCreditPoints.setText(customers.credit_points.toString())
        etCreditValue.setText(customers.credit_value.toString())
        btnCancel.setOnClickListener { customerDialog.dismiss() }
        btnUpdate.setOnClickListener {
            // Saving goes ahead only when the checks on name, mobile and address all return true;
            // email and the credit fields are not checked.
            if (Validation.getInstance().isStringEmptyEt(etCustomerName, this@FinalOrderActivity)
                    && Validation.getInstance().isStringEmptyEt(etMobile, this@FinalOrderActivity)
                    && Validation.getInstance().isStringEmptyEt(etAddress, this@FinalOrderActivity)
            ) {
                customers.customer_name = etCustomerName.text.toString()
                // Only the digits are stored, so "+" or spaces are dropped, and text without digits
                // leaves the stored number as is.
                etMobile.text.toString().filter { it.isDigit() }.toLongOrNull()?.let { customers.mobile = it }
                customers.address = etAddress.text.toString()
                customers.email = etEmail.text.toString()
                try {
                    customers.credit_points =
                            etCreditPoints.text.toString().toDouble()
                    customers.credit_value = etCreditValue.text.toString().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The record is stamped with the logged-in user's id before either path saves it.
                val user = SessionUtil().getUserDetails(this@FinalOrderActivity)
                customers.tuser_id = user!!.tuser_id
                if (settings!!.app_type === AppType.ONLINE) {
                    Progress.getInstance().show(this@FinalOrderActivity, getString(R.string.updating))
                    // A new API client is built on each update.
                    apiInterface = ApiClient().getClient()
                            .create<ApiInterface>(ApiInterface::class.java)
                    val call: Call<APIResponse<CustomerDetails>> = apiInterface.updateCustomer(
                            customers,
                            user.session
                    )
                    // The dialog is not dismissed here. It goes to ShowCustomerDetailsCallback in
                    // a reference holder, together with this activity.
                    call.enqueue(ShowCustomerDetailsCallback(this@FinalOrderActivity, Ref.ObjectRef<Dialog>().also { it.element = customerDialog }))
                } else {
                    // The offline path updates the row, closes the form and re-links the customer,
                    // which also reloads the suggestion list with the edited values.
                    val db = DbAccess(this@FinalOrderActivity)
                    db.openRead()
                    db.updateCustomer(customers)
                    db.close()
                    customerDialog.dismiss()
                    setCustomer(customers)
                }
            }
        }
    }

    /**
     * Reloads every list this screen shows, limited to the logged-in user's id, together with the
     * current order's payments. It needs a logged-in user and a non-null saleOrder, and either one
     * missing throws.
     */
    fun getDataFromDb() {
        val db = DbAccess(this@FinalOrderActivity)
        db.openWrite()
        val user = SessionUtil().getUserDetails(this@FinalOrderActivity)!!
        customers = db.getCustomerAll(true, user.tuser_id)
        gsts = db.getGstAll(true, user.tuser_id)
        taxes = db.getTaxesAll(true, user.tuser_id)
        discounts = db.getDiscountsAll(true, user.tuser_id)
        paymentDetails=db.getPaymentsAllByOrder(saleOrder!!.order_id)
        db.close()
    }

    /**
     * Rebuilds all dropdown and payment adapters from fresh database data. It runs once in init
     * and again after every payment save or delete and every customer save, which keeps the screen
     * matched to the stored rows.
     */
    fun createAdapters(){
        getDataFromDb()
        atvCustomerAdapter =
                SearchCustomerAtvAdapter(
                        this@FinalOrderActivity,
                        customers,
                        this
                )
        // Customer suggestions appear once three characters have been typed.
        atvCustomer.threshold = 3
        atvCustomer.setAdapter(atvCustomerAdapter)


        val atvTaxAdapter = ArrayAdapter(this@FinalOrderActivity, R.layout.spinner_layout, R.id.tvSpinner, taxes)
        atvTax.setAdapter(atvTaxAdapter)
        // With a threshold of 50, typing almost never opens the discount list; it opens through
        // onClick's showDropDown instead.
        atvDiscount.threshold = 50
        val atvDiscountAdapter = ArrayAdapter(this@FinalOrderActivity, R.layout.spinner_layout, R.id.tvSpinner, discounts)
        atvDiscount.setAdapter(atvDiscountAdapter)

        // Passing this activity as listener routes row taps to onPaymentSelected and removals to
        // onPaymentRemove.
        val paymentListAdapter=PaymentListAdapter(this,this,paymentDetails)
        val layMgr = LinearLayoutManager(
                this@FinalOrderActivity,
                LinearLayoutManager.VERTICAL, false
        )
        rcvPayment.addItemDecoration(DividerItemDecoration(this@FinalOrderActivity, DividerItemDecoration.VERTICAL))
        rcvPayment.layoutManager = layMgr
        rcvPayment.adapter = paymentListAdapter
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_final_order)
        setSupportActionBar(toolbar)
        // The back arrow goes through onBackPressed, so leaving by the toolbar also saves the
        // order.
        toolbar.setNavigationOnClickListener { v -> onBackPressed() }
    }

    /**
     * Called by the search adapter when a suggestion is chosen; clearing focus ends editing of the
     * field once the name is filled in.
     */
    override fun onCustomerSelected(customers: CustomerDetails?) {
        saleOrder!!.customer_id = customers!!.customer_id
        saleOrder!!.customer_details = customers
        atvCustomer.setText(customers.customer_name)
        atvCustomer.clearFocus()
    }


    /**
     * Matches the clicked view by identity. The payment rows exist only after paymentDialog has
     * run, and each one starts a fresh PaymentDetails whose payment_id of 0 makes its save an
     * insert.
     */
    override fun onClick(v: View?) {
        if (v === ibtnAddCustomer) {
            addCustomer()
        }else if (v === atvTax) {
            atvTax.showDropDown()
        } else if (v === atvDiscount) {
            atvDiscount.showDropDown()
        } else if (v === llayCash) {
            payByCash(PaymentDetails())
        } else if (v === llayCard) {
            payByCard(PaymentDetails())
        } else if (v === llayWallet) {
            payByWallet(PaymentDetails())
        } else if (v === llayCheque) {
            payByCheque(PaymentDetails())
        } else if (v === llayCoupon) {
            payByCoupon(PaymentDetails())
        } else if (v === cvAddPayment) {
            paymentDialog()
        } else if (v === ibtnAddDiscount) {
            // A custom discount starts as a flat amount of 0; getDiscountCustom then replaces the
            // type with the order's own type when discount_id is 0.
            val discountTemp = Discounts()
            discountTemp.discount_id = 0
            discountTemp.discount_name = "Custom"
            discountTemp.discount_value = 0.0
            discountTemp.discount_type = "amount"
            getDiscountCustom(discountTemp)
        }
    }

    /**
     * Shows a bottom popup listing only the payment types allowed in settings, with each row
     * routed to onClick.
     */
    fun paymentDialog() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_select_payment_type, null)
        paymentPopUp = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        paymentPopUp!!.animationStyle = R.style.popup_window_animation
        // The popup opens at the bottom of the window, anchored on myView.
        paymentPopUp!!.showAtLocation(myView, Gravity.BOTTOM, 0, 0)
        // Each row is stored in the field so onClick can compare against it, and also in a
        // non-null local that the rest of this method sets up.
        llayCash=view.findViewById(R.id.llayCash)
        val llayCash: LinearLayout = view.findViewById(R.id.llayCash)
        llayCard=view.findViewById(R.id.llayCard)
        val llayCard: LinearLayout = view.findViewById(R.id.llayCard)
        llayWallet = view.findViewById(R.id.llayWallet)
        val llayWallet: LinearLayout = view.findViewById(R.id.llayWallet)
        llayCheque = view.findViewById(R.id.llayCheque)
        val llayCheque: LinearLayout = view.findViewById(R.id.llayCheque)
        llayCoupon = view.findViewById(R.id.llayCoupon)
        val llayCoupon: LinearLayout = view.findViewById(R.id.llayCoupon)
        val ivCash: ImageView = view.findViewById(R.id.ivCash)
        // All five rows start hidden; the loop below shows only the types named in settings.
        llayCash.visibility = View.GONE
        val ivCard: ImageView = view.findViewById(R.id.ivCard)
        llayCard.visibility = View.GONE
        val ivWallet: ImageView = view.findViewById(R.id.ivWallet)
        llayWallet.visibility = View.GONE
        val ivCheque: ImageView = view.findViewById(R.id.ivCheque)
        llayCheque.visibility = View.GONE
        val ivCoupon: ImageView = view.findViewById(R.id.ivCoupon)
        llayCoupon.visibility = View.GONE
        val paymentTypes: List<String>? = JsonConversion.getInstance().fromCommaSeperateStr(settings!!.checkout_paymenttype)
        // A name that is not one of the five known types shows no row.
        for (type in paymentTypes!!) {
            if (type != null) {
                when (type) {
                    "cash" -> {
                        llayCash.visibility = View.VISIBLE
                    }
                    "card" -> {
                        llayCard.visibility = View.VISIBLE
                    }
                    "wallet" -> {
                        llayWallet.visibility = View.VISIBLE
                    }
                    "cheque" -> {
                        llayCheque.visibility = View.VISIBLE
                    }
                    "coupon" -> {
                        llayCoupon.visibility = View.VISIBLE
                    }
                }
            }
        }
        llayCash.setOnClickListener(this)
        llayCard.setOnClickListener(this)
        llayWallet.setOnClickListener(this)
        llayCheque.setOnClickListener(this)
        llayCoupon.setOnClickListener(this)
        // All five icons get the primary color, whether their rows are visible or not.
        ivCash.setColorFilter(resources.getColor(R.color.colorPrimary))
        ivCard.setColorFilter(resources.getColor(R.color.colorPrimary))
        ivWallet.setColorFilter(resources.getColor(R.color.colorPrimary))
        ivCheque.setColorFilter(resources.getColor(R.color.colorPrimary))
        ivCoupon.setColorFilter(resources.getColor(R.color.colorPrimary))
    }

    /**
     * Collects a new customer's details and saves them through the API when the app is online, or
     * into the local database otherwise; the offline path also links the new customer to the
     * order.
     */
    private fun addCustomer() {
        val customerDialog = CustomDialog.getInstance().createDialog(
                this@FinalOrderActivity, "", R.layout.layout_customer_add_update
        )
        val btnCancel = customerDialog.findViewById<Button>(R.id.btnCancel)
        val btnAdd = customerDialog.findViewById<Button>(R.id.btnAdd)
        val etCustomerName = customerDialog.findViewById<EditText>(R.id.etCustomerName)
        val etMobile = customerDialog.findViewById<EditText>(R.id.etMobile)
        val etEmail = customerDialog.findViewById<EditText>(R.id.etEmail)
        val etAddress = customerDialog.findViewById<EditText>(R.id.etAddress)
        val etCreditPoints = customerDialog.findViewById<EditText>(R.id.etCreditPoints)
        val etCreditValue = customerDialog.findViewById<EditText>(R.id.etCreditValue)
        // Same focus rule as the amount fields: a zero clears on focus, and an empty field becomes
        // "0.0", so the parse on save usually finds a number.
        etCreditPoints.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etCreditPoints.getText().toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etCreditPoints.setText("")
                }
            } else if (str == "") {
                etCreditPoints.setText("0.0")
            }
        }
        etCreditValue.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etCreditValue.getText().toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etCreditValue.setText("")
                }
            } else if (str == "") {
                etCreditValue.setText("0.0")
            }
        }
        btnCancel.setOnClickListener { customerDialog.dismiss() }
        btnAdd.setOnClickListener {
            // Saving goes ahead only when the checks on name, mobile and address all return true.
            if (Validation.getInstance().isStringEmptyEt(etCustomerName, this@FinalOrderActivity)
                    && Validation.getInstance().isStringEmptyEt(etMobile, this@FinalOrderActivity)
                    && Validation.getInstance().isStringEmptyEt(etAddress, this@FinalOrderActivity)
            ) {
                val customerDetails = CustomerDetails()
                customerDetails.customer_name = etCustomerName.text.toString()
                // Only digits are kept, as in the update form; text without digits leaves mobile
                // at the new object's default.
                etMobile.text.toString().filter { it.isDigit() }.toLongOrNull()?.let { customerDetails.mobile = it }
                customerDetails.address = etAddress.text.toString()
                customerDetails.email = etEmail.text.toString()
                try {
                    customerDetails.credit_points =
                            etCreditPoints.text.toString().toDouble()
                    customerDetails.credit_value = etCreditValue.text.toString().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val user = SessionUtil().getUserDetails(this@FinalOrderActivity)
                customerDetails.tuser_id = user!!.tuser_id
                // The online path sends the record with the user's session. Closing the dialog and
                // any later steps belong to AddCustomerCallback, which gets this activity and the
                // dialog in a reference holder.
                if (settings!!.app_type === AppType.ONLINE) {
                    Progress.getInstance()
                            .show(this@FinalOrderActivity, getString(R.string.updating))
                    apiInterface = ApiClient().getClient()
                            .create<ApiInterface>(ApiInterface::class.java)
                    val call: Call<APIResponse<CustomerDetails>> = apiInterface.insertCustomer(
                            customerDetails,
                            user.session
                    )
                    call.enqueue(AddCustomerCallback(this@FinalOrderActivity, Ref.ObjectRef<Dialog>().also { it.element = customerDialog }))
                } else {
                    // Offline ids continue from the highest stored one, so a last id of 41 gives
                    // the new customer 42.
                    val db = DbAccess(this@FinalOrderActivity)
                    db.openRead()
                    val customerId = db.getLastCustomerId(this@FinalOrderActivity)
                    customerDetails.customer_id = customerId!! + 1
                    db.insertCustomer(customerDetails)
                    db.close()
                    customerDialog.dismiss()
                    setCustomer(customerDetails)
                }
            }
        }
    }

    /**
     * Links the customer to the order and shows the name, then reloads all adapters so a newly
     * added or edited customer appears in the suggestions.
     */
    fun setCustomer(customers: CustomerDetails?) {
        saleOrder!!.customer_id = customers!!.customer_id
        saleOrder!!.customer_details = customers
        atvCustomer.setText(customers.customer_name)
        createAdapters()
    }

    /**
     * Opens the cash form for a new payment (payment_id 0) or for an existing one. The card,
     * wallet, cheque and coupon forms follow the same steps with their own extra fields. A save
     * with a positive amount writes the row, reloads the lists and closes both the form and the
     * type popup.
     */
    private fun payByCash(paymentDetails:PaymentDetails) {
        val ctx = this@FinalOrderActivity
        val user = SessionUtil().getUserDetails(ctx)
        val dialogCash = CustomDialog.getInstance().createDialog(ctx, "", R.layout.layout_payment_cash)
        val btnCancel = dialogCash.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialogCash.findViewById<Button>(R.id.btnPay)
        val etAmount = dialogCash.findViewById<EditText>(R.id.etAmount)
        val etComments = dialogCash.findViewById<EditText>(R.id.etComments)
        // The amount already paid is summed from the database rather than from paymentDetails, so
        // it includes every row saved for this order.
        var paidAmount =0.0
        val db=DbAccess(ctx)
        db.openRead()
        val payments=db.getPaymentsAllByOrder(saleOrder!!.order_id)
        db.close()
        for(payment in payments){
            paidAmount+=payment.payment_amount
        }
        // An existing payment shows its own amount; a new one is prefilled with what is still due:
        // net 500 with 300 paid gives 200. After an overpayment the prefill is negative.
        if(paymentDetails.payment_id!=0){
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetails.payment_amount))
            etComments.setText(paymentDetails.comments)
        }else{
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount-paidAmount))
        }
        etAmount.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etAmount.text.toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etAmount.setText("")
                }
            } else if (str == "") {
                etAmount.setText("0.0")
            }
        }
        btnPay.setOnClickListener {
            if(Validation.getInstance().isStringEmptyEt(etAmount,ctx)){
                paymentDetails.order_id=saleOrder!!.order_id
                paymentDetails.tuser_id=user!!.tuser_id
                paymentDetails.payment_amount=etAmount.text.toString().toDouble()
                paymentDetails.comments=etComments.text.toString()
                paymentDetails.payment_type="cash"
                paymentDetails.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetails.updated_at =FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                // A zero or negative amount is refused with a toast and the form stays open, so a
                // prefill of 0 or less must be changed before saving.
                if(paymentDetails.payment_amount>0) {
                    val db = DbAccess(ctx)
                    db.openWrite()
                    // payment_id 0 marks a payment not yet stored; any other id updates the
                    // existing row.
                    if (paymentDetails.payment_id == 0) {
                        db.insertPayment(paymentDetails)
                    } else {
                        db.updatePayment(paymentDetails)
                    }
                    db.close()
                    // The type popup is closed as well, since the form may have been opened from
                    // it.
                    createAdapters()
                    dialogCash.dismiss()
                    if (paymentPopUp != null) {
                        paymentPopUp!!.dismiss()
                    }
                }else{
                    Toast.makeText(ctx,resources.getString(R.string.not_valid_amount),Toast.LENGTH_SHORT).show()
                }
            }
        }
        btnCancel.setOnClickListener { dialogCash.dismiss() }
    }

    /**
     * Works like payByCash; the card number field is filled only when an existing payment is being
     * edited.
     */
    private fun payByCard(paymentDetails:PaymentDetails) {
        val ctx = this@FinalOrderActivity
        val user = SessionUtil().getUserDetails(ctx)
        val dialogCash = CustomDialog.getInstance().createDialog(ctx, "", R.layout.layout_payment_card)
        val btnCancel = dialogCash.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialogCash.findViewById<Button>(R.id.btnPay)
        val etAmount = dialogCash.findViewById<EditText>(R.id.etAmount)
        val etCardNumber = dialogCash.findViewById<EditText>(R.id.etCardNumber)
        val etComments = dialogCash.findViewById<EditText>(R.id.etComments)
        var paidAmount =0.0
        val db=DbAccess(ctx)
        db.openRead()
        val payments=db.getPaymentsAllByOrder(saleOrder!!.order_id)
        db.close()
        for(payment in payments){
            paidAmount+=payment.payment_amount
        }
        etAmount.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etAmount.text.toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etAmount.setText("")
                }
            } else if (str == "") {
                etAmount.setText("0.0")
            }
        }
        if(paymentDetails.payment_id!=0){
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetails.payment_amount))
            etComments.setText(paymentDetails.comments)
            etCardNumber.setText(paymentDetails.card_number)
        }else{
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount-paidAmount))
        }
        btnPay.setOnClickListener {
            if(Validation.getInstance().isStringEmptyEt(etAmount,ctx)){
                paymentDetails.order_id=saleOrder!!.order_id
                paymentDetails.tuser_id=user!!.tuser_id
                paymentDetails.payment_amount=etAmount.text.toString().toDouble()
                paymentDetails.comments=etComments.text.toString()
                paymentDetails.payment_type="card"
                paymentDetails.card_number="0"
                paymentDetails.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetails.updated_at =FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                if(paymentDetails.payment_amount>0) {
                    val db = DbAccess(ctx)
                    db.openWrite()
                    if (paymentDetails.payment_id == 0) {
                        db.insertPayment(paymentDetails)
                    } else {
                        db.updatePayment(paymentDetails)
                    }
                    db.close()
                    createAdapters()
                    dialogCash.dismiss()
                    if (paymentPopUp != null) {
                        paymentPopUp!!.dismiss()
                    }
                }else{
                    Toast.makeText(ctx,resources.getString(R.string.not_valid_amount),Toast.LENGTH_SHORT).show()
                }
            }
        }
        btnCancel.setOnClickListener { dialogCash.dismiss() }
    }

    /**
     * Works like payByCash, but the wallet name must also pass validation; the reference id is
     * optional.
     */
    private fun payByWallet(paymentDetails:PaymentDetails) {
        val ctx = this@FinalOrderActivity
        val user = SessionUtil().getUserDetails(ctx)
        val dialogCash = CustomDialog.getInstance().createDialog(ctx, "", R.layout.layout_payment_wallet)
        val btnCancel = dialogCash.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialogCash.findViewById<Button>(R.id.btnPay)
        val etAmount = dialogCash.findViewById<EditText>(R.id.etAmount)
        val etWalletName = dialogCash.findViewById<EditText>(R.id.etWalletName)
        val etWalletRefId = dialogCash.findViewById<EditText>(R.id.etWalletRefId)
        val etComments = dialogCash.findViewById<EditText>(R.id.etComments)
        var paidAmount =0.0
        val db=DbAccess(ctx)
        db.openRead()
        val payments=db.getPaymentsAllByOrder(saleOrder!!.order_id)
        db.close()
        for(payment in payments){
            paidAmount+=payment.payment_amount
        }
        etAmount.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etAmount.text.toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etAmount.setText("")
                }
            } else if (str == "") {
                etAmount.setText("0.0")
            }
        }
        if(paymentDetails.payment_id!=0){
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetails.payment_amount))
            etComments.setText(paymentDetails.comments)
            etWalletName.setText(paymentDetails.wallet_name)
            etWalletRefId.setText(paymentDetails.wallet_ref_id)
        }else{
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount-paidAmount))
        }
        btnPay.setOnClickListener {
            // The wallet name is required alongside the amount.
            if(Validation.getInstance().isStringEmptyEt(etAmount,ctx) &&
            Validation.getInstance().isStringEmptyEt(etWalletName,ctx)){
                paymentDetails.order_id=saleOrder!!.order_id
                paymentDetails.tuser_id=user!!.tuser_id
                paymentDetails.payment_amount=etAmount.text.toString().toDouble()
                paymentDetails.comments=etComments.text.toString()
                paymentDetails.payment_type="wallet"
                paymentDetails.wallet_name=etWalletName.text.toString()
                paymentDetails.wallet_ref_id=etWalletRefId.text.toString()
                paymentDetails.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetails.updated_at =FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                if(paymentDetails.payment_amount>0) {
                    val db = DbAccess(ctx)
                    db.openWrite()
                    if (paymentDetails.payment_id == 0) {
                        db.insertPayment(paymentDetails)
                    } else {
                        db.updatePayment(paymentDetails)
                    }
                    db.close()
                    createAdapters()
                    dialogCash.dismiss()
                    if (paymentPopUp != null) {
                        paymentPopUp!!.dismiss()
                    }
                }else{
                    Toast.makeText(ctx,resources.getString(R.string.not_valid_amount),Toast.LENGTH_SHORT).show()
                }
            }
        }
        btnCancel.setOnClickListener { dialogCash.dismiss() }
    }

    /**
     * Works like payByCash, but the cheque number must also pass validation.
     */
    private fun payByCheque(paymentDetails:PaymentDetails) {
        val ctx = this@FinalOrderActivity
        val user = SessionUtil().getUserDetails(ctx)
        val dialogCash = CustomDialog.getInstance().createDialog(ctx, "", R.layout.layout_payment_cheque)
        val btnCancel = dialogCash.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialogCash.findViewById<Button>(R.id.btnPay)
        val etAmount = dialogCash.findViewById<EditText>(R.id.etAmount)
        val etChequeNumber = dialogCash.findViewById<EditText>(R.id.etChequeNumber)
        val etComments = dialogCash.findViewById<EditText>(R.id.etComments)

        var paidAmount =0.0
        val db=DbAccess(ctx)
        db.openRead()
        val payments=db.getPaymentsAllByOrder(saleOrder!!.order_id)
        db.close()
        for(payment in payments){
            paidAmount+=payment.payment_amount
        }
        etAmount.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etAmount.text.toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etAmount.setText("")
                }
            } else if (str == "") {
                etAmount.setText("0.0")
            }
        }
        if(paymentDetails.payment_id!=0){
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetails.payment_amount))
            etComments.setText(paymentDetails.comments)
            etChequeNumber.setText(paymentDetails.cheque_number)
        }else{
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount-paidAmount))
        }
        btnPay.setOnClickListener {
            if(Validation.getInstance().isStringEmptyEt(etAmount,ctx) &&
            Validation.getInstance().isStringEmptyEt(etChequeNumber,ctx)){
                paymentDetails.order_id=saleOrder!!.order_id
                paymentDetails.tuser_id=user!!.tuser_id
                paymentDetails.payment_amount=etAmount.text.toString().toDouble()
                paymentDetails.comments=etComments.text.toString()
                paymentDetails.cheque_number=etChequeNumber.text.toString()
                paymentDetails.payment_type="cheque"
                paymentDetails.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetails.updated_at =FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                if(paymentDetails.payment_amount>0) {
                    val db = DbAccess(ctx)
                    db.openWrite()
                    if (paymentDetails.payment_id == 0) {
                        db.insertPayment(paymentDetails)
                    } else {
                        db.updatePayment(paymentDetails)
                    }
                    db.close()
                    createAdapters()
                    dialogCash.dismiss()
                    if (paymentPopUp != null) {
                        paymentPopUp!!.dismiss()
                    }
                }else{
                    Toast.makeText(ctx,resources.getString(R.string.not_valid_amount),Toast.LENGTH_SHORT).show()
                }
            }
        }
        btnCancel.setOnClickListener { dialogCash.dismiss() }
    }

    /**
     * Works like payByCash, but both the coupon name and number must pass validation.
     */
    private fun payByCoupon(paymentDetails:PaymentDetails) {
        val ctx = this@FinalOrderActivity
        val user = SessionUtil().getUserDetails(ctx)
        val dialogCash = CustomDialog.getInstance().createDialog(ctx, "", R.layout.layout_payment_coupon)
        val btnCancel = dialogCash.findViewById<Button>(R.id.btnCancel)
        val btnPay = dialogCash.findViewById<Button>(R.id.btnPay)
        val etAmount = dialogCash.findViewById<EditText>(R.id.etAmount)
        val etCouponName = dialogCash.findViewById<EditText>(R.id.etCouponName)
        val etCouponNumber = dialogCash.findViewById<EditText>(R.id.etCouponNumber)
        val etComments = dialogCash.findViewById<EditText>(R.id.etComments)

        var paidAmount =0.0
        val db=DbAccess(ctx)
        db.openRead()
        val payments=db.getPaymentsAllByOrder(saleOrder!!.order_id)
        db.close()
        for(payment in payments){
            paidAmount+=payment.payment_amount
        }
        etAmount.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val str: String = etAmount.text.toString()
            if (hasFocus && str != "") {
                if (str.toDoubleOrNull() == 0.0) {
                    etAmount.setText("")
                }
            } else if (str == "") {
                etAmount.setText("0.0")
            }
        }
        if(paymentDetails.payment_id!=0){
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(paymentDetails.payment_amount))
            etComments.setText(paymentDetails.comments)
            etCouponName.setText(paymentDetails.coupon_name)
            etCouponNumber.setText(paymentDetails.coupon_number)
        }else{
            etAmount.setText(FormatUtils.getInstance().currencyFormat.format(saleOrder!!.net_amount-paidAmount))
        }
        btnPay.setOnClickListener {
            // All three fields must pass before the payment is built.
            if(Validation.getInstance().isStringEmptyEt(etAmount,ctx) &&
                    Validation.getInstance().isStringEmptyEt(etCouponName,ctx) &&
                    Validation.getInstance().isStringEmptyEt(etCouponNumber,ctx)){
                paymentDetails.order_id=saleOrder!!.order_id
                paymentDetails.tuser_id=user!!.tuser_id
                paymentDetails.payment_amount=etAmount.text.toString().toDouble()
                paymentDetails.comments=etComments.text.toString()
                paymentDetails.coupon_name=etCouponName.text.toString()
                paymentDetails.coupon_number=etCouponNumber.text.toString()
                paymentDetails.payment_type="coupon"
                paymentDetails.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                paymentDetails.updated_at =FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                if(paymentDetails.payment_amount>0) {
                    val db = DbAccess(ctx)
                    db.openWrite()
                    if (paymentDetails.payment_id == 0) {
                        db.insertPayment(paymentDetails)
                    } else {
                        db.updatePayment(paymentDetails)
                    }
                    db.close()
                    createAdapters()
                    dialogCash.dismiss()
                    if (paymentPopUp != null) {
                        paymentPopUp!!.dismiss()
                    }
                }else{
                    Toast.makeText(ctx,resources.getString(R.string.not_valid_amount),Toast.LENGTH_SHORT).show()
                }
            }
        }
        btnCancel.setOnClickListener { dialogCash.dismiss() }
    }

    /**
     * Saves the order on every back navigation, so tax, discount, round-off, customer and
     * sale-type changes persist without a checkout. super runs first, but the write still finishes
     * within this call.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        val db = DbAccess(this@FinalOrderActivity)
        db.openWrite()
        // Only updated_at is stamped here; created_at is set at checkout.
        saleOrder!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        db.updateSaleOrder(saleOrder!!)
        db.close()
    }

    /**
     * Reopens the form that matches the tapped payment's type with the stored record, so saving
     * updates it. A type outside the five names does nothing.
     */
    override fun onPaymentSelected(paymentDetail: PaymentDetails) {
        if(paymentDetail.payment_type=="cash") {
            payByCash(paymentDetail)
        }else if(paymentDetail.payment_type=="card"){
            payByCard(paymentDetail)
        }else if(paymentDetail.payment_type=="cheque"){
            payByCheque(paymentDetail)
        }else if(paymentDetail.payment_type=="coupon"){
            payByCoupon(paymentDetail)
        }else if(paymentDetail.payment_type=="wallet"){
            payByWallet(paymentDetail)
        }
    }

    /**
     * Deletes the payment only after confirmation, then reloads so both the list and later
     * paid-amount sums leave it out.
     */
    override fun onPaymentRemove(paymentDetail: PaymentDetails) {
        val alertDialog=AlertDialog.Builder(this).create()
        alertDialog.setTitle(resources.getString(R.string.alert_message))
        alertDialog.setMessage(resources.getString(R.string.alert_delete_payment_detail))
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,resources.getString(R.string.alert_positive)){dialog, which ->
            val db=DbAccess(this)
            db.openWrite()
            db.deletePayment(paymentDetail)
            db.close()
            createAdapters()
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,resources.getString(R.string.alert_negative)){dialog, which ->
            dialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Adds the checkout action handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.checkout_menu, menu)
        return true
    }

    /**
     * Returns true for every item, so all menu selections count as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_checkout) {
            val alertDialog = AlertDialog.Builder(this@FinalOrderActivity).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_checkout_order))
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.alert_positive)
            ) { dialog, which ->
                val ctx=this@FinalOrderActivity
                // Sums payments straight from the database, which are the same rows checkOut later
                // attaches to the order.
                var paidAmount =0.0
                val db=DbAccess(ctx)
                db.openRead()
                val payments=db.getPaymentsAllByOrder(saleOrder!!.order_id)
                db.close()
                for(payment in payments){
                    paidAmount+=payment.payment_amount
                }
                // These status fields are set on saleOrder before the payment check, so they
                // remain set in memory if the user backs out of the follow-up dialog.
                saleOrder!!.active=1
                if (saleOrder!!.order_type == "take_away") {
                    saleOrder!!.order_status = "completed"
                } else if (saleOrder!!.order_type == "dine_in") {
                    saleOrder!!.order_status = "completed"
                } else {
                    saleOrder!!.order_status = "pending"
                }
                Log.d(TAG, "$paidAmount==${saleOrder!!.net_amount}")
                    // Full or over payment completes the order: net 190 with 200 paid counts as
                    // paid.
                    if(paidAmount>=saleOrder!!.net_amount){
                        saleOrder!!.payment_status="paid"
                        checkOut()
                    }else{
                        dialog.dismiss()
                        val dialog2=AlertDialog.Builder(ctx).create()
                        dialog2.setTitle(resources.getString(R.string.alert_message))
                        dialog2.setMessage(resources.getString(R.string.alert_payment_not_done))
                        // Continuing while unpaid turns the order into a pending home delivery,
                        // which needs a linked customer; without one a toast is shown and nothing
                        // is saved.
                        dialog2.setButton(AlertDialog.BUTTON_POSITIVE,resources.getString(R.string.alert_continue)){dialog2, which ->
                            saleOrder!!.payment_status="unpaid"
                            saleOrder!!.order_type="home_delivery"
                            saleOrder!!.order_status="pending"
                            tgsSaleType.setCheckedTogglePosition(1)
                            if(saleOrder!!.customer_id!=0){
                                checkOut()
                            }else{
                                Toast.makeText(this,resources.getString(R.string.error_customer_missing),Toast.LENGTH_SHORT).show()
                            }
                        }
                        dialog2.setButton(AlertDialog.BUTTON_NEGATIVE,resources.getString(R.string.alert_cancel)){dialog2, which ->
                            dialog2.dismiss()
                        }
                        dialog2.show()
                    }
            }
            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    resources.getString(R.string.alert_negative)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
        }
        return true
    }

    /**
     * Gives the order the next receipt number, attaches its payments and items, saves it, ends the
     * counter-sale session and opens ReceiptActivity with the order. The receipt id is built from
     * the branch code, the user's id and receipt_uid, followed by "-" and the number.
     */
    fun checkOut() {
        val ctx = this@FinalOrderActivity
        val db = DbAccess(ctx)
        var receiptId = 0
        db.openRead()
        try {
            // A failure to read or parse the last stored receipt id leaves receiptId at 0.
            receiptId = ManipulateUtil().getReceiptIdFromStr(db.getLastReceiptId(this)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val user = SessionUtil().getUserDetails(ctx)!!
        val branchDetails = db.getBranchDetail(user.branch_id)
        var userReceiptId = ManipulateUtil().getReceiptIdFromStr(user.last_receipt_id)
        // The next number is one above the larger of the database and user counters. Both 0 give
        // 1; database 17 and user 12 give 18; database 5 and user 9 give 10. When both are equal,
        // for example 7, the user's counter is used and gives 8.
        if (receiptId == 0 && userReceiptId == 0) {
            saleOrder!!.receipt_id =
                    branchDetails!!.branch_code + user.tuser_id + user.receipt_uid + "-" + 1
        } else if (receiptId > userReceiptId) {
            saleOrder!!.receipt_id =
                    branchDetails!!.branch_code + user.tuser_id + user.receipt_uid + "-" + ++receiptId
        } else {
            saleOrder!!.receipt_id =
                    branchDetails!!.branch_code + user.tuser_id + user.receipt_uid + "-" + ++userReceiptId
        }
        // Payments and items are read while the database is still open, so the saved record and
        // the receipt screen carry the full order.
        saleOrder!!.payment_details = db.getPaymentsAllByOrder(saleOrder!!.order_id)
        saleOrder!!.sale_order_items = db.getSaleOrderItemsAllByOrder(saleOrder!!.order_id)
        saleOrder!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        saleOrder!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        db.updateSaleOrder(saleOrder!!)
        db.close()
        // The session is cleared only after the order has been saved, so the next sale starts
        // without this order's id.
        SessionUtil().destroyCounterSaleSession(ctx)
        val intent = Intent(ctx, ReceiptActivity::class.java)
        // The receipt screen gets the finished order, including its receipt id and attached lists.
        intent.putExtra("sale_order", saleOrder)
        startActivity(intent)
    }

}
