/*
 * Lets a signed-in user pick a plan type and duration, shows the price after any promo discount,
 * and sends the chosen subscription to the server. At start, init reads plan types, durations,
 * prices, modules and user roles from the stored Config as JSON objects, fills two dropdowns, and
 * requests an exchange rate that is later stored in conversion_price. Dropdown picks, radio
 * changes and an accepted promo code all lead to calculateAmount, which sets plan_type_str,
 * duration_str and the amount fields. onPay copies those fields into the shared settings object
 * and sends it through insertSettings or insertCustomerPayemnt. Both requests go to the login
 * screen when the server accepts them.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException
import java.util.Currency
import java.util.Locale

import kotlinx.android.synthetic.main.activity_subscription.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.APIResponse1
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Config
import garlarex.com.pos_print.api.model.PromoCode
import garlarex.com.pos_print.api.model.Settings

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles clicks on both dropdowns, the submit button and the add-promo link through the single
 * onClick method.
 */
class SubscriptionActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var apiInterface: ApiInterface

    /**
     * Holds "free" or "paid". It is compared as plain text in calculateAmount and onPay, so any
     * value it gets from a radio button must match those words exactly.
     */
    var subscription_type = "free"
    /**
     * Holds the JSON key of the chosen plan, not its label. It starts as "professional" so onPay
     * has a key to look up before the user picks anything.
     */
    var plan_type_str = "professional"
    /**
     * Holds the chosen duration key. onPay converts it with toInt, so duration keys must be
     * numeric strings.
     */
    var duration_str = ""
    /**
     * amount is in the device's currency, while amountUsd and amountInr are the same net price
     * kept in USD and INR. All three are clamped at zero after a discount.
     */
    var amount: Double = 0.0
    var amountUsd: Double = 0.0
    var amountInr: Double = 0.0
    var amountPaypal: Double = 0.0
    /**
     * Replaced in init by the Config stored in the session. The empty instance only exists so the
     * field is never null before then.
     */
    var config: Config = Config()

    /**
     * These objects are parsed from Config strings in init and read again on every price
     * calculation and on submit.
     */
    lateinit var plan_type: JSONObject
    lateinit var duration: JSONObject
    /**
     * Maps a plan key to an object keyed by duration, whose entries hold "INR" and "USD" prices.
     */
    lateinit var subscriptions: JSONObject
    lateinit var subscription_modules: JSONObject
    lateinit var subscription_user_roles: JSONObject
    /**
     * Key and label pairs built from plan_type and duration, used as the rows of the two
     * dropdowns.
     */
    lateinit var planTypes: ArrayList<Config>
    lateinit var durations: ArrayList<Config>
    var settings: Settings? = null
    /**
     * Stays at 0.0 until the exchange-rate call succeeds. Promo conversions that run before then
     * multiply or divide by zero.
     */
    var conversion_price: Double = 0.0

    val PAYPAL_REQUEST_CODE = 123
    /**
     * The promo accepted in getPromoCode. Until one is accepted, this default instance is used in
     * every price calculation.
     */
    var promoCodeSelected: PromoCode = PromoCode()

    /**
     * The user setting must be loaded before init runs, because init's visibility choice and onPay
     * both read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        settings = SessionUtil().getUserSetting(this)
        init()
        // onPay runs once right after init, using the default field values and the current
        // dropdown text. It dereferences settings and the user details with !!, so both must
        // already be stored in the session.
        onPay()
    }

    private fun init() {
        // Throws if no Config has been stored in the session. Every JSON field parsed below comes
        // from this object.
        config = SessionUtil().getConfig(this)!!
        getCurrencyConvertor()
        var userDetails = SessionUtil().getUserDetails(this)
        // Parses valid_till with the server pattern and shows it without seconds. A value that
        // does not match serverDateWithSec makes parse throw and stops the whole screen setup.
        val date = FormatUtils.getInstance().showDateWithoutSec.format(FormatUtils.getInstance().serverDateWithSec.parse(userDetails!!.valid_till))
        tvValidity.text = resources.getString(R.string.valid_till) + " " + date

        plan_type = JSONObject(config.plan_types)
        duration = JSONObject(config.duration)
        subscriptions = JSONObject(config.subscription_amount)
        subscription_modules = JSONObject(config.subscription_modules)
        subscription_user_roles = JSONObject(config.subscription_user_roles)

        // Turns each key and label pair of the plan-type object into a Config row. Rows follow the
        // key order of the JSONObject.
        var keys: Iterator<String> = plan_type.keys()
        planTypes = ArrayList()
        while (keys.hasNext()) {
            var config = Config()
            val key = keys.next()
            val value = plan_type.optString(key)
            config.value = value
            config.key = key
            planTypes.add(config)
        }

        var keys1: Iterator<String> = duration.keys()
        durations = ArrayList()
        while (keys1.hasNext()) {
            var config = Config()
            val key = keys1.next()
            val value = duration.optString(key)
            config.value = value
            config.key = key
            durations.add(config)
        }
        // The note combines the configured number of free days with the localized word for days.
        tvNote.text = getString(R.string.subscription_note) + " " + config.free_subscription_days + " " + getString(R.string.days)
        // Filtering only starts after 50 typed characters, so in practice each list is opened by
        // the click handler, which calls showDropDown.
        atvPlanType.threshold = 50
        atvDuration.threshold = 50

        // ArrayAdapter shows each row through its toString. calculateAmount later compares the
        // shown text with the JSON label, so the two must be equal for a key to be found.
        val planTypeadapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, planTypes)
        atvPlanType.setAdapter(planTypeadapter)

        val durationadapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, durations)
        atvDuration.setAdapter(durationadapter)

        atvPlanType.setOnClickListener(this)
        atvDuration.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        tvAddPromo.setOnClickListener(this)

        // Picking a row in either dropdown recalculates the price right away.
        atvPlanType.setOnItemClickListener { adapterView, view, i, l -> calculateAmount() }
        atvDuration.setOnItemClickListener { adapterView, view, i, l -> calculateAmount() }

        // A setting with a non-zero setting_id hides the free or paid choice, shows the validity
        // line and forces "paid". A missing setting or a zero id shows the choice and starts as
        // "free".
        if (settings != null) {
            if (settings!!.setting_id != 0) {
                llaySubType.visibility = View.GONE
                llayValdity.visibility = View.VISIBLE
                subscription_type = "paid"
            } else {
                llaySubType.visibility = View.VISIBLE
                llayValdity.visibility = View.GONE
                subscription_type = "free"
            }
        } else {
            llaySubType.visibility = View.VISIBLE
            llayValdity.visibility = View.GONE
            subscription_type = "free"
        }

        // The checked button's own text becomes subscription_type, so the radio labels decide
        // which branch calculateAmount and onPay take.
        rgSubType.setOnCheckedChangeListener { group, checkedId ->
            val rb = group.findViewById<View>(checkedId) as RadioButton
            if (rb.isChecked) {
                subscription_type = rb.text.toString()
            }
            calculateAmount()
        }
    }

    /**
     * Fetches the USD-to-INR rate asynchronously. Without a network, or if the call fails,
     * conversion_price stays 0.0.
     */
    private fun getCurrencyConvertor() {
        if (Network.getInstance().isNetwork(this)) {
            // The base URL can be overridden by a JVM system property, and this client is separate
            // from the default one used by the other calls.
            apiInterface = ApiClient().getClient(System.getProperty("pos.currency.converter", "https://free.currencyconverterapi.com/api/v6/")).create(ApiInterface::class.java)
            val call: Call<APIResponse1> = apiInterface.getCurrencyConvertor(config.currency_convertor_api)
            call.enqueue(object : Callback<APIResponse1> {

                override fun onFailure(call: Call<APIResponse1>, t: Throwable) {
                }

                override fun onResponse(call: Call<APIResponse1>, response: Response<APIResponse1>) {
                    if (response.isSuccessful) {
                        // The body's usD_INR value becomes the rate used for all promo conversions
                        // in calculateAmount.
                        var data = response.body()!!.usD_INR
                        conversion_price = data!!

                    } else {
                        // The parsed error body is not used further, so a failed rate call only
                        // leaves conversion_price unchanged.
                        var apiErrorResponse = APIErrorResponse()
                        try {
                            apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }
            })
        }
    }

    /**
     * Sets the back icon and title, and makes the navigation click behave like the back button.
     */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_subscription)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Routes each registered view to its action by comparing identity with the bound views.
     */
    override fun onClick(v: View) {
        if (v == atvDuration!!) {
            atvDuration.showDropDown()
        } else if (v == atvPlanType!!) {
            atvPlanType.showDropDown()
        } else if (v == btnSubmit!!) {
            onPay()
        } else if (v == tvAddPromo) {
            getPromoCode()
        }
    }

    /**
     * Recalculates the displayed totals from the current dropdown text and the selected promo. For
     * a paid plan it also sets plan_type_str, duration_str, amount, amountInr and amountUsd, which
     * onPay reads later.
     */
    fun calculateAmount() {
        // The price steps run only when isStringEmptyAtv returns true for both dropdowns. The
        // duration field and total panel are shown for paid plans either way.
        if (subscription_type == "paid") {
            if (Validation.getInstance().isStringEmptyAtv(atvPlanType, this)) {
                if (Validation.getInstance().isStringEmptyAtv(atvDuration, this)) {
                    atvPlanType.error = null
                    atvDuration.error = null
                    // Finds a key by comparing each label with the shown text. There is no break,
                    // so if two keys share a label the last one wins, and if nothing matches the
                    // previous key is kept.
                    val keys: Iterator<String> = plan_type.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (plan_type.optString(key) == atvPlanType.text.toString()) {
                            plan_type_str = key
                        }
                    }

                    val keys1: Iterator<String> = duration.keys()
                    while (keys1.hasNext()) {
                        val key = keys1.next()
                        if (duration.optString(key) == atvDuration.text.toString()) {
                            duration_str = key
                        }
                    }
                    // Throws if the plan or duration key has no entry in the subscription price
                    // JSON.
                    val doubleJSONObject = subscriptions.get(plan_type_str) as JSONObject
                    val priceJSONObject = doubleJSONObject.get(duration_str) as JSONObject
                    // The device locale picks the currency. INR locales see INR prices, and every
                    // other locale is handled in the USD branch.
                    val currencyCode = Currency.getInstance(Locale.getDefault()).currencyCode
                    // Both base prices are read first so that the discount can be applied to each
                    // currency separately.
                    amountInr = (priceJSONObject.get("INR").toString().toDouble())
                    amountUsd = (priceJSONObject.get("USD").toString().toDouble())
                    // Example: INR 1000, USD 15, a USD promo of 5 and conversion_price 75 give
                    // amount 1000 - 375 = 625, amountInr 625 and amountUsd 10.
                    if (currencyCode == "INR") {
                        amount = (priceJSONObject.get(currencyCode).toString().toDouble())
                        tvTotalAmount.text = FormatUtils.getInstance().getCurrencyFormat(currencyCode).format(priceJSONObject.get(currencyCode))
                        // A promo without a currency code is treated as INR in this branch.
                        if (promoCodeSelected.currency_code != "") {
                            if (promoCodeSelected.currency_code != "INR") {
                                amount = amount - (conversion_price * promoCodeSelected.value)
                                amountInr = amountInr - (conversion_price * promoCodeSelected.value)
                                amountUsd = amountUsd - (promoCodeSelected.value)
                            } else {
                                amount = (amount) - (promoCodeSelected.value)
                                amountInr = amountInr - (promoCodeSelected.value)
                                // Skipping a zero promo value keeps amountUsd from becoming NaN
                                // (0/0) while conversion_price is still 0.0.
                                if (promoCodeSelected.value != 0.0) {
                                    amountUsd = amountUsd - (promoCodeSelected.value / conversion_price)
                                }
                            }
                        } else {
                            // Reached when the promo has no currency code. The value is subtracted
                            // as INR, and the USD figure is reduced by the converted amount.
                            amount = (amount) - (promoCodeSelected.value)
                            amountInr = amountInr - (promoCodeSelected.value)
                            if (promoCodeSelected.value != 0.0) {
                                amountUsd = amountUsd - (promoCodeSelected.value / conversion_price)
                            }
                        }
                        // A promo larger than the price would give negative totals, so each figure
                        // is clamped to zero. A zero amount is what lets onPay submit the payment.
                        if (amount < 0.0) {
                            amount = 0.0
                        }
                        if (amountInr < 0.0) {
                            amountInr = 0.0
                        }
                        if (amountUsd < 0.0) {
                            amountUsd = 0.0
                        }
                        // The net figure shown is amountInr, formatted in the locale currency,
                        // which is INR on this path.
                        tvNetAmount.text = FormatUtils.getInstance().getCurrencyFormat(currencyCode).format(amountInr)
                    } else {
                        // amount is read with the locale's own currency code, so that code must be
                        // a key in the price object. The total label always shows the USD price.
                        amount = (priceJSONObject.get(currencyCode).toString().toDouble())
                        tvTotalAmount.text = FormatUtils.getInstance().getCurrencyFormat("USD").format(priceJSONObject.get("USD"))
                        if (promoCodeSelected.currency_code != "") {
                            // Example: USD 15, INR 1000, an INR promo of 150 and conversion_price
                            // 75 give amount 15 - 2 = 13, amountUsd 13 and amountInr 850.
                            if (promoCodeSelected.currency_code != "USD") {
                                amount = amount - (promoCodeSelected.value / conversion_price)
                                amountUsd = amountUsd - (promoCodeSelected.value / conversion_price)
                                amountInr = amountInr - (promoCodeSelected.value)
                            } else {
                                amount = (amount) - (promoCodeSelected.value)
                                amountUsd = amountUsd - (promoCodeSelected.value)
                                if (promoCodeSelected.value != 0.0) {
                                    amountInr = amountInr - (conversion_price * promoCodeSelected.value)
                                }
                            }
                        } else {
                            amount = (amount) - (promoCodeSelected.value)
                            amountUsd = amountUsd - (promoCodeSelected.value)
                            if (promoCodeSelected.value != 0.0) {
                                amountInr = amountInr - (conversion_price * promoCodeSelected.value)
                            }
                        }
                        if (amount < 0.0) {
                            amount = 0.0
                        }
                        if (amountInr < 0.0) {
                            amountInr = 0.0
                        }
                        if (amountUsd < 0.0) {
                            amountUsd = 0.0
                        }

                        // Shows amountUsd formatted with the locale currency code.
                        tvNetAmount.text = FormatUtils.getInstance().getCurrencyFormat(currencyCode).format(amountUsd)
                    }
                }
            }
            // These stay visible for paid plans even when the validation checks above stop the
            // calculation.
            tilDuration.visibility = View.VISIBLE
            llayTotalAmount.visibility = View.VISIBLE
        } else {
            // A free plan needs only the plan key, used by onPay to pick modules and roles. The
            // duration field and totals are hidden.
            val keys: Iterator<String> = plan_type.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (plan_type.optString(key) == atvPlanType.text.toString()) {
                    plan_type_str = key
                }
            }

            tilDuration.visibility = View.GONE
            llayTotalAmount.visibility = View.GONE
        }
    }

    /**
     * Fills the shared settings object from the current selection and sends it. Free plans go to
     * insertSettings, and paid plans go to insertCustomerPayemnt only when amount is zero or less.
     * Both checks also need isStringEmptyAtv to return true for the dropdowns.
     */
    fun onPay() {
        var userDetails = SessionUtil().getUserDetails(this)

        // These subscription-type and plan-type mappings are applied on every call, before any
        // validation.
        if (subscription_type == "paid") {
            settings!!.subscription_type = ConfigUtil.Subscription.PAID
        } else {
            settings!!.subscription_type = ConfigUtil.Subscription.FREE
        }
        // Any plan key other than "basic" or "professional" maps to ULTIMATE.
        if (plan_type_str == "basic") {
            settings!!.plan_type = ConfigUtil.PlanType.BASIC
        } else if (plan_type_str == "professional") {
            settings!!.plan_type = ConfigUtil.PlanType.PROFESSIONAL
        } else {
            settings!!.plan_type = ConfigUtil.PlanType.ULTIMATE
        }

        // Throws if plan_type_str has no entry in the modules or user-roles JSON.
        settings!!.modules = subscription_modules.get(plan_type_str).toString()
        settings!!.user_roles = subscription_user_roles.get(plan_type_str).toString()

        // Creation and update times are both stamped with the current time in the server date
        // pattern.
        val create_on = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        settings!!.created_at = create_on
        val upd_on = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        settings!!.updated_at = upd_on

        settings!!.tuser_id = userDetails!!.tuser_id

        if (Validation.getInstance().isStringEmptyAtv(atvPlanType, this)) {
            if (subscription_type == "paid") {
                if (Validation.getInstance().isStringEmptyAtv(atvDuration, this)) {
                    // A promo code covering the whole price is recorded as a completed payment
                    if (amount <= 0.0) {
                        // The current time in milliseconds serves as the transaction id for a
                        // promo-only payment.
                        settings!!.txn_id = System.currentTimeMillis().toString()
                        settings!!.amount = promoCodeSelected.value
                        // Throws NumberFormatException if the duration key is not an integer
                        // string.
                        settings!!.extension_days = duration_str.toInt()
                        settings!!.payment_mode = "promo"
                        settings!!.status = "success"
                        settings!!.promo_id = (promoCodeSelected.promo_id)

                        insertCustomerPayemnt()
                    }
                }
            } else {
                insertSettings()
            }
        }
    }

    /**
     * Sends settings for a free plan. On success the returned settings replace the stored ones and
     * the login screen opens. Nothing is sent when there is no network.
     */
    fun insertSettings() {
        if (Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.loading))
            // The default client is used here, not the currency-converter base URL set up in
            // getCurrencyConvertor.
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            val call: Call<APIResponse<Settings>> = apiInterface.insertSettings(settings!!)
            call.enqueue(object : Callback<APIResponse<Settings>> {
                override fun onFailure(call: Call<APIResponse<Settings>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@SubscriptionActivity, "" + t, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<APIResponse<Settings>>, response: Response<APIResponse<Settings>>) {
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            // The response data is stored as the user setting before the screen
                            // moves to login.
                            SessionUtil().setUserSetting(response.body()!!.data, this@SubscriptionActivity)
                            gotoLoginPage()
                        } else {
                            Toast.makeText(this@SubscriptionActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }

                        Progress.getInstance().hide()
                    } else {
                        // An HTTP error body is parsed for its message. If parsing fails, the
                        // message comes from a new APIErrorResponse instance.
                        var apiErrorResponse = APIErrorResponse()
                        try {
                            apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(this@SubscriptionActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()

                        // An access-denied message clears the stored user details and sends the
                        // user back to login.
                        if (apiErrorResponse.message!!.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@SubscriptionActivity)
                            val intent = Intent(this@SubscriptionActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            })
        }
    }

    /**
     * Records the promo-covered payment. Its success, error and access-denied handling match
     * insertSettings.
     */
    fun insertCustomerPayemnt() {
        if (Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.loading))
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // Uses the same settings object that onPay has just filled with promo and payment
            // fields.
            val call: Call<APIResponse<Settings>> = apiInterface.insertCustomerPayment(settings!!)
            call.enqueue(object : Callback<APIResponse<Settings>> {
                override fun onFailure(call: Call<APIResponse<Settings>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@SubscriptionActivity, "" + t, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<APIResponse<Settings>>, response: Response<APIResponse<Settings>>) {
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            SessionUtil().setUserSetting(response.body()!!.data, this@SubscriptionActivity)
                            gotoLoginPage()
                        } else {
                            Toast.makeText(this@SubscriptionActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }

                        Progress.getInstance().hide()
                    } else {
                        var apiErrorResponse = APIErrorResponse()
                        try {
                            apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(this@SubscriptionActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()

                        if (apiErrorResponse.message!!.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@SubscriptionActivity)
                            val intent = Intent(this@SubscriptionActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows a dialog for a promo code and checks the code with the server. A valid code is stored
     * in promoCodeSelected and triggers a new price calculation.
     */
    fun getPromoCode() {
        val alertLayout = LayoutInflater.from(this).inflate(R.layout.layout_dialog_promo, null);
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.promo_code))
                .setView(alertLayout)
                .setPositiveButton(resources.getString(R.string.ok), null)
                .setNegativeButton(resources.getString(R.string.cancel)) { dialogInterface, i -> dialogInterface.dismiss() }
                .create()

        // The positive button is rebound so the dialog stays open until the code is accepted
        alertDialog.setOnShowListener {
            // The button can only be fetched after the dialog is shown, which is why it is looked
            // up inside the show listener.
            val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener {

                val etPromoCode = alertLayout.findViewById<View>(R.id.etPromoCode) as EditText
                // The request is only sent when isStringEmptyEt returns true for the entered code
                // and a network is available.
                if (Validation.getInstance().isStringEmptyEt(etPromoCode, this)) {
                    val promoCode = PromoCode()
                    promoCode.promo_code = etPromoCode.text.toString()
                    if (Network.getInstance().isNetwork(this)) {
                        Progress.getInstance().show(this, getString(R.string.loading))
                        apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                        val call: Call<APIResponse<PromoCode>> = apiInterface.getCheckPromoCode(promoCode)
                        call.enqueue(object : Callback<APIResponse<PromoCode>> {
                            override fun onResponse(call: Call<APIResponse<PromoCode>>, response: Response<APIResponse<PromoCode>>) {
                                if (response.isSuccessful) {
                                    if (!response.body()!!.isError) {
                                        // The returned promo replaces the selection and the add
                                        // link is hidden, whatever status the server reports.
                                        promoCodeSelected = response.body()!!.data!!
                                        tvAddPromo.visibility = View.GONE
                                        // Only a VALID status shows the discount, recalculates the
                                        // totals and closes the dialog. USED, EXPIRED and INVALID
                                        // keep the dialog open and show an error on the field.
                                        if (promoCodeSelected.promo_status.equals("VALID")) {
                                            val promoValue = "-" + promoCodeSelected.currency_code + " " + promoCodeSelected.value
                                            tvPromoAmount.text = promoValue
                                            llayPromo.visibility = View.VISIBLE
                                            calculateAmount()
                                            alertDialog.dismiss()
                                        } else if (promoCodeSelected.promo_status.equals("USED")) {
                                            etPromoCode.error = getString(R.string.promo_error_used)
                                            etPromoCode.requestFocus()
                                        } else if (promoCodeSelected.promo_status.equals("EXPIRED")) {
                                            etPromoCode.error = getString(R.string.promo_error_expired)
                                            etPromoCode.requestFocus()
                                        } else if (promoCodeSelected.promo_status.equals("INVALID")) {
                                            etPromoCode.error = getString(R.string.promo_error_invalid)
                                            etPromoCode.requestFocus()
                                        }
                                    } else {
                                        // A body flagged as an error is shown as an invalid code
                                        // rather than as the server message.
                                        etPromoCode.error = getString(R.string.promo_error_invalid)
                                        etPromoCode.requestFocus()
                                    }

                                    Progress.getInstance().hide()
                                } else {
                                    // An HTTP error shows the server message as a toast, and the
                                    // dialog stays open.
                                    var apiErrorResponse = APIErrorResponse()
                                    try {
                                        apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@SubscriptionActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onFailure(call: Call<APIResponse<PromoCode>>, t: Throwable) {
                                Progress.getInstance().hide()
                                Toast.makeText(this@SubscriptionActivity, "" + t, Toast.LENGTH_SHORT).show()
                            }

                        })
                    }
                }
            }
        }
        alertDialog.show()
    }

    /**
     * Calls only the base implementation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * finish removes this screen, so returning from login does not come back here.
     */
    private fun gotoLoginPage() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * Closes the screen and plays a slide-right transition instead of the default animation.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
