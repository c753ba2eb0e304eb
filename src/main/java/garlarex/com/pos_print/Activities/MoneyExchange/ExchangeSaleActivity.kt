/*
 * Runs the screen for selling a currency exchange: it converts a typed amount between two chosen
 * currencies and submits the sale as an order. A rate snapshot comes from the session, or from the
 * remote rate service when missing or older than the current minute. The snapshot is stored in
 * exchangeRate, whose rates JSON is expanded into currenyList. The conversion, the picker dialog
 * and the rate lookup all read that list, so it must be built before they run. A successful submit
 * hands the saved order to the receipt screen and closes this one.
 */
package garlarex.com.pos_print.Activities.MoneyExchange

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomDialog

import java.io.IOException
import java.util.Date

import kotlinx.android.synthetic.main.activity_exchange_sale.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.APIResponse1
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.CurrencyRate
import garlarex.com.pos_print.api.model.ExchangeRate
import garlarex.com.pos_print.api.model.MoneyExchange
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExchangeSaleActivity : AppCompatActivity(), View.OnClickListener, View.OnFocusChangeListener {
    
    /**
     * Reassigned before each request, so it holds whichever client was built last: the backend
     * client from createOrder or the rate-service client from getLatestExchangeRate.
     */
    var apiInterface: ApiInterface? = null
    var settings: Settings? = null
    var userSesseion: Users? = null
    
    /**
     * Cached rate snapshot read from the session on create and replaced after a successful fetch;
     * its rates field is a JSON object string that maps currency code to rate.
     */
    var exchangeRate: ExchangeRate? = null
    /**
     * Filled only by getCurrenyArray, and only when exchangeRate is non-null; until then, reading
     * it throws, which is why getCurrencyDialog checks isInitialized.
     */
    lateinit var currenyList : ArrayList<CurrencyRate>
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_sale)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        userSesseion = SessionUtil().getUserDetails(this)
        exchangeRate = SessionUtil().getExchangeRate(this)
        
        toolbarSetup()
        init()
    
        // Pull-to-refresh fetches again only when there is no snapshot or it is stale, using the
        // same test as init; otherwise it just stops the spinner.
        this.slayMoneyExchange.setOnRefreshListener {
            if(exchangeRate == null){
                this.getLatestExchangeRate()
            }else{
                // Formatting the current time and parsing it back drops whatever precision the
                // formatter leaves out, so both dates are compared at the same granularity.
                val sdf = FormatUtils.getInstance().serverDateWithOutSec.parse(
                        FormatUtils.getInstance().serverDateWithOutSec.format(Date())
                )
                val date = exchangeRate!!.date
                val dbDate = FormatUtils.getInstance().serverDateWithOutSec.parse(date)
                if(dbDate.before(sdf)){
                    this.getLatestExchangeRate()
                }else{
                    this.slayMoneyExchange.isRefreshing = false
                }
            }
        }
    }
    fun init(){
        // If a fetch starts here, getCurrenyArray below may run before it returns; the callback
        // then rebuilds the list itself.
        if(exchangeRate == null){
            this.getLatestExchangeRate()
        }else{
            val sdf = FormatUtils.getInstance().serverDateWithOutSec.parse(
                    FormatUtils.getInstance().serverDateWithOutSec.format(Date())
            )
            val date = exchangeRate!!.date
            val dbDate = FormatUtils.getInstance().serverDateWithOutSec.parse(date)
            if(dbDate.before(sdf)){
                this.getLatestExchangeRate()
            }
        }
        this.getCurrenyArray()
        this.llayFrom.setOnClickListener(this)
        this.llayTo.setOnClickListener(this)
        // Only etFrom has a watcher, so calculateMoney writing into etTo does not trigger another
        // calculation.
        this.etFrom.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            
            }
    
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Wrapped because calculateMoney throws while no snapshot or currency list exists
                // yet.
                try {
                    calculateMoney()
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
    
            override fun afterTextChanged(s: Editable?) {
            
            }
        })
        // Swaps the currency labels and the two amounts; setting etFrom fires its watcher, and the
        // explicit call then converts the swapped amount into etTo again.
        this.fabUpDown.setOnClickListener {
            val tvFrom = tvFrom.text.toString()
            val tvTo = tvTo.text.toString()
    
            this.tvTo.text = tvFrom
            this.tvFrom.text = tvTo
            
            val etFrom = etFrom.text.toString()
            val etTo = etTo.text.toString()
            
            this.etFrom.setText(etTo)
            this.etTo.setText(etFrom)
            
            try {
                this.calculateMoney()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
        this.btnSubmit.setOnClickListener(this)
        this.etFrom.onFocusChangeListener = this
        this.etTo.onFocusChangeListener = this
    
    }
    /**
     * On gaining focus, a field holding zero is cleared so the user can type straight away; a
     * field left empty (on focus loss, or on gaining focus while empty) is reset to "0.0". Setting
     * etFrom also triggers a recalculation through its watcher.
     */
    override fun onFocusChange(v: View?, p1: Boolean) {
        if (v == this.etFrom) {
            val etFromValue = this.etFrom.text.toString()
            if (p1 && etFromValue != "") {
                try {
                    // Non-numeric text throws here and is only logged, leaving the field
                    // unchanged.
                    val etFromDouble = etFromValue.toDouble()
                    if (etFromDouble == 0.0) {
                        this.etFrom.setText("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (etFromValue == "") {
                this.etFrom.setText("0.0")
            }
    
        } else if (v == this.etTo) {
            val etToValue = this.etTo.text.toString()
            if (p1 && etToValue != "") {
        
                // Unparseable text gives null, which is not equal to 0.0, so the field is kept.
                val etToDouble = etToValue.toDoubleOrNull()
                if (etToDouble == 0.0) {
                    this.etTo.setText("")
                }
        
            } else if (etToValue == "") {
                this.etTo.setText("0.0")
            }
        }
    }
    /**
     * Converts through the snapshot's base: the input is divided by the from-rate to get base
     * units, then multiplied by the to-rate. Example: 110 in a currency with rate 1.1, converted
     * to one with rate 0.9, gives 110 / 1.1 = 100, and 100 * 0.9 = 90.
     */
    fun calculateMoney(){
        val base = exchangeRate!!.base
        val fileCurrency = this.tvFrom.text.toString()
        val toCurrency = this.tvTo.text.toString()
        // Empty or invalid input counts as 0.0, so the target becomes a formatted zero rather than
        // failing.
        val inAmount = try {
            etFrom.text.toString().toDouble()
        }catch (e : Exception){
            e.printStackTrace()
            0.0
        }
        val outAmount = try {
            etTo.text.toString().toDouble()
        }catch (e : Exception){
            e.printStackTrace()
            0.0
        }
        val fileCurrencyAmount = getFromCurrency(fileCurrency)
        val toCurrencyAmount = getFromCurrency(toCurrency)
        
        // A missing from-currency shows a toast; a missing to-currency leaves etTo as it was, with
        // no message.
        if(fileCurrencyAmount != null){
            if(toCurrencyAmount != null){
                val calcVal = inAmount / fileCurrencyAmount * toCurrencyAmount
                this.etTo.setText(FormatUtils.getInstance().currencyFormat.format(calcVal))
            }
        }else{
            Toast.makeText(this, "Please select From Currency", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Rebuilds the list from scratch on each call, with one entry per key of the rates JSON. Each
     * rate is parsed from its string form into a Double, so a non-numeric value throws here.
     */
    fun getCurrenyArray(){
        if(exchangeRate != null){
            currenyList = ArrayList()
            val rates = exchangeRate!!.rates
            val jsonObj = JSONObject(rates)
            val json = jsonObj.keys()
            while (json.hasNext()) {
                val key = json.next()
                val value = jsonObj.get(key)
    
                val currencyRate = CurrencyRate()
                currencyRate.currency = key
                currencyRate.amount = value.toString().toDouble()
                currenyList.add(currencyRate)
            }
        }
        
    }
    /**
     * Submit is allowed only when the converted amount parses to a non-zero number; empty or
     * invalid text counts as 0.0.
     */
    override fun onClick(v: View?) {
        if(v == this.llayFrom){
            this.getCurrencyDialog(this.tvFrom)
        }else if(v == this.llayTo){
            this.getCurrencyDialog(this.tvTo)
        }else if(v == btnSubmit){
            val etTo = this.etTo.text.toString().toDoubleOrNull() ?: 0.0
            if(etTo != 0.0){
                this.createOrder()
            }else{
                Toast.makeText(this,"there no conversion happend", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    fun createOrder(){
        
        // Continues only when the validation helper returns true for the customer-name field and a
        // network is available; otherwise the method silently does nothing.
        if(Validation.getInstance().isStringEmptyEt(etCustomerName,this) && Network.getInstance().isNetwork(this)){
            Progress.getInstance().show(this, resources.getString(R.string.loading))
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            val moneyExchange = MoneyExchange()
            moneyExchange.tuser_id = userSesseion!!.tuser_id
            moneyExchange.user_id = userSesseion!!.user_id
            moneyExchange.from_currency = tvFrom.text.toString()
            moneyExchange.to_currency = tvTo.text.toString()
            // Both amounts are taken as currently displayed, so out_amount is the formatted result
            // that calculateMoney last wrote.
            moneyExchange.in_amount = etFrom.text.toString().toDouble()
            moneyExchange.out_amount = etTo.text.toString().toDouble()
            moneyExchange.customer_name = etCustomerName.text.toString()
            moneyExchange.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            moneyExchange.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            // The session token from the logged-in user goes with the request.
            apiInterface!!.insertMoneyExOrder(moneyExchange, userSesseion!!.session).enqueue(object : Callback<APIResponse<MoneyExchange>>{
                override fun onFailure(call: Call<APIResponse<MoneyExchange>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@ExchangeSaleActivity,"",Toast.LENGTH_SHORT).show()
                }
    
                override fun onResponse(call: Call<APIResponse<MoneyExchange>>, response: Response<APIResponse<MoneyExchange>>) {
                    if(response.isSuccessful){
                        // A 2xx reply can still report failure through isError; only a clean reply
                        // opens the receipt screen and closes this one.
                        if(!response.body()!!.isError){
                            val moneyExchange : MoneyExchange = response.body()!!.data
                            val intent = Intent(this@ExchangeSaleActivity, ReceiptExchangeActivity::class.java)
                            intent.putExtra("money_exchange", moneyExchange as Parcelable)
                            startActivity(intent)
                            finish()
                        }else{
                            Toast.makeText(this@ExchangeSaleActivity,"Failed to insert Exchange Money",Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        // Starts from an empty error object so that a failed parse still leaves a
                        // message to show.
                        var response1 = APIErrorResponse()
                        try {
                            response1 = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(this@ExchangeSaleActivity, Html.fromHtml(response1.message), Toast.LENGTH_SHORT).show()
                        // An access-denied message ends the session: stored user details are
                        // cleared and the login screen opens.
                        if (response1.message.contains(this@ExchangeSaleActivity.resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@ExchangeSaleActivity)
                            val intent = Intent(this@ExchangeSaleActivity, LoginActivity::class.java)
                            this@ExchangeSaleActivity.startActivity(intent)
                            finish()
                        }
                    }
                    // Hidden here for both outcomes; the failure callback hides it separately.
                    Progress.getInstance().hide()
                }
            })
        }
    }
    /**
     * Linear search that returns the rate of the first matching code, or null when none matches.
     * Returning from inside forEach exits the whole function because the lambda is inline.
     */
    fun getFromCurrency(currency : String) : Double? {
        currenyList.forEach {
            if(currency == it.currency){
                return it.amount
            }
        }
        return null
    }
    
    fun getCurrencyDialog(tv : TextView){
        // Nothing opens until a snapshot has been expanded into the list.
        if (!this::currenyList.isInitialized) return
        val dialogs = CustomDialog.getInstance().createDialog(this, "", R.layout.layout_list_currency)
        val lvCurrency = dialogs.findViewById<ListView>(R.id.lvCurrency)
        val etSearch = dialogs.findViewById<EditText>(R.id.etSearch)
        val btnClear = dialogs.findViewById<ImageButton>(R.id.ibtnClose)
        
        val adapter = ArrayAdapter<CurrencyRate>(this, R.layout.spinner_layout, R.id.tvSpinner, currenyList)
        lvCurrency.adapter = adapter
        etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            
            }
    
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Narrows the list with the adapter's built-in filter as the user types.
                adapter.filter.filter(s)
            }
    
            override fun afterTextChanged(s: Editable?) {
            
            }
    
        })
        lvCurrency.setOnItemClickListener { adapterView: AdapterView<*>, view: View, i: Int, l: Long ->
            val currencyRate = adapter.getItem(i)
            tv.text = currencyRate?.currency
            dialogs.dismiss()
            // Recalculates right away so etTo follows the new currency; this call has no
            // try/catch, but the list exists because the dialog opened.
            calculateMoney()
        }
        btnClear.setOnClickListener {
            dialogs.dismiss()
        }
    
    }
    
    /**
     * Does nothing without a network. Otherwise it shows the refresh spinner and queries the rate
     * service, whose base URL comes from the pos.currency.fixer system property and falls back to
     * a built-in default.
     */
    fun getLatestExchangeRate(){
        if(Network.getInstance().isNetwork(this)){
            this.slayMoneyExchange.isRefreshing = true
            apiInterface = ApiClient().getClient(System.getProperty("pos.currency.fixer", "https://data.fixer.io/api/")).create(ApiInterface::class.java)
            apiInterface!!.getLatestExchangeRate().enqueue(object : Callback<APIResponse1> {
                override fun onFailure(call: Call<APIResponse1>, t: Throwable) {
                    slayMoneyExchange.isRefreshing = false
                    Toast.makeText(this@ExchangeSaleActivity,"",Toast.LENGTH_SHORT).show()
                }
    
                override fun onResponse(call: Call<APIResponse1>, response: Response<APIResponse1>) {
                    if (response.isSuccessful) {
                        // The service marks failure with a success flag inside an HTTP 2xx body.
                        val success: Boolean = response.body()!!.success
                        if(success){
                            exchangeRate = ExchangeRate()
                            exchangeRate!!.timestamp = response.body()!!.timestamp.toInt()
                            exchangeRate!!.date = response.body()!!.date
                            exchangeRate!!.base = response.body()!!.base
                            exchangeRate!!.success = response.body()!!.success
                            // Rates are stored as a JSON string, the form getCurrenyArray later
                            // parses with JSONObject.
                            exchangeRate!!.rates = JsonConversion.jsonConversion.objectToString(response.body()!!.rate)
                            val session = SessionUtil()
                            // Saved to the session so that later visits can reuse the snapshot
                            // until it goes stale.
                            session.setExchangeRate(exchangeRate!!, this@ExchangeSaleActivity)
                            getCurrenyArray()
                        }else{
                            Toast.makeText(this@ExchangeSaleActivity,"Failed to get Exchange Rate",Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        var response1 = APIErrorResponse()
                        try {
                            response1 = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(this@ExchangeSaleActivity, Html.fromHtml(response1.message), Toast.LENGTH_SHORT).show()
                        if (response1.message.contains(this@ExchangeSaleActivity.resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@ExchangeSaleActivity)
                            val intent = Intent(this@ExchangeSaleActivity, LoginActivity::class.java)
                            this@ExchangeSaleActivity.startActivity(intent)
                            finish()
                        }
                    }
                    // Runs after either branch of the reply, so the spinner always stops once a
                    // response arrives.
                    slayMoneyExchange.isRefreshing = false
                }
            })
            
            
        }
    }
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_exchange_money)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }
    /**
     * The same transition is applied on leaving as on entering; finish makes sure the activity
     * closes after the parent handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }
    
}
