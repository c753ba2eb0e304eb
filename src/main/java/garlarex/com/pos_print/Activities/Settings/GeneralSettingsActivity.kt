/*
 * Shows a screen for viewing and editing general point-of-sale settings: currency, sync period,
 * tax, GST, price-including-tax, product language and plan type. onCreate picks a mode from the
 * "from_where" extra and loads two Settings objects, a baseline and a working copy. Every dialog
 * and switch writes only into the working copy and then calls init() to redraw the rows from it.
 * In settings mode the save action or a confirmed back press sends the copy through
 * updateSettings. In setup mode the save action calls insertSettings, which stores the server's
 * answer and opens SyncActivity.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.IconUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomDialog

import java.io.IOException
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

import kotlinx.android.synthetic.main.activity_general_settings.*
import kotlinx.android.synthetic.main.layout_plan_type.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Activities.SyncActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil.AppType
import garlarex.com.pos_print.Utils.ConfigUtil.GstNeed
import garlarex.com.pos_print.Utils.ConfigUtil.PlanType
import garlarex.com.pos_print.Utils.ConfigUtil.PriceInclude
import garlarex.com.pos_print.Utils.ConfigUtil.ProductView
import garlarex.com.pos_print.Utils.ConfigUtil.TaxNeed
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Settings

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the setting rows and the checked-change listener for the three
 * switches, so onClick and onCheckedChanged tell sources apart by comparing the view with each
 * synthetic layout reference.
 */
class GeneralSettingsActivity : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    var TAG = "GeneralSettingsActivity"
    /**
     * Baseline settings as loaded in onCreate. Save and back compare it with settingsChanged to
     * detect edits, and updateSettings reads its app_type to choose between server and local
     * storage.
     */
    lateinit var settings: Settings
    /**
     * Working copy that every editor writes into and that init() renders. It is the object sent to
     * the server, stored locally or passed on to the receipt and checkout screens.
     */
    lateinit var settingsChanged: Settings
    lateinit var apiInterface: ApiInterface
    /**
     * Mode flag. Exactly "from_settings" means editing existing settings; any other value,
     * including a missing extra, means first-time setup.
     */
    var from_where = "from_settings"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_settings)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        try {
            // getStringExtra returns null when the extra is absent, and Kotlin's nullable toString
            // turns that into the text "null". That value is not "from_settings", so a missing
            // extra selects setup mode.
            from_where = intent.getStringExtra("from_where").toString()
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The baseline and the working copy come from two separate getUserSetting calls. The !!
        // throws if no settings are stored, so settings mode needs stored settings beforehand. In
        // this mode the plan type row is hidden.
        if(from_where == "from_settings") {
            settings = SessionUtil().getUserSetting(this)!!
            settingsChanged = SessionUtil().getUserSetting(this)!!
            llayPlanType.visibility = View.GONE
            viewPlanType.visibility = View.GONE
        }else{
            settings = Settings()
            settingsChanged = Settings()
            llayReceiptFormat.visibility = View.GONE
            viewReceiptFormat.visibility = View.GONE

            llayCheckoutSettings.visibility = View.GONE
            viewCheckoutSettings.visibility = View.GONE
        }
        // Both Settings fields must be assigned before init(), because init() reads
        // settingsChanged straight away.
        toolbarSetup()
        init()

    }

    /**
     * Redraws every row from settingsChanged and registers the listeners. It runs once from
     * onCreate and again after every edit, so registering the same listeners again just replaces
     * them.
     */
    fun init(){
        ivCurrency.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_currencies))
        ivPlanType.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_plan_type))
        ivSync.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_sync_time))
        ivTaxNeed.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.tax))
        ivGstNeed.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.gst))
        ivPriceIncludeTax.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.tax))
        ivProductLang.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_lang))
        ivReceiptFormat.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_receipt))


        tvCurrencyFormat.text = settingsChanged!!.currency_format
        // Shows the stored number followed by the seconds string resource; a period of 30 appears
        // as "30 " plus that word.
        tvSyncPeriod.text = settingsChanged!!.sale_order_sync_period.toString() + " " + resources.getString(R.string.seconds)
        if (settingsChanged!!.tax_need == TaxNeed.YES){
            // CompoundButton notifies its listener only when the checked state actually changes.
            // When onCheckedChanged calls init(), this line writes the value the switch already
            // has, so no further callback or loop follows.
            swTaxNeed.isChecked = true
        }else{
            swTaxNeed.isChecked = false
        }
        if (settingsChanged!!.gst_need == GstNeed.YES){
            swGstNeed.isChecked = true
        }else{
            swGstNeed.isChecked = false
        }
        if (settingsChanged!!.price_include_tax == PriceInclude.YES){
            swPriceIncludeTax.isChecked = true
        }else{
            swPriceIncludeTax.isChecked = false
        }
        // Shows the enum-like values through toString, so the row text is whatever those constants
        // print.
        tvProductLang.setText(settingsChanged!!.language_product_view.toString())
        tvPlanType.setText(settingsChanged!!.plan_type.toString())

        llayCurrencyFormat.setOnClickListener(this)
        llaySyncPeriod.setOnClickListener(this)
        swTaxNeed.setOnCheckedChangeListener(this)
        swGstNeed.setOnCheckedChangeListener(this)
        swPriceIncludeTax.setOnCheckedChangeListener(this)
        llayProductLang.setOnClickListener(this)
        llayReceiptFormat.setOnClickListener(this)
        llayPlanType.setOnClickListener(this)
        llayCheckoutSettings.setOnClickListener(this)

    }

    /**
     * Dialog rows edit settingsChanged in place. The receipt format and checkout rows pass the
     * unsaved copy on as a Parcelable extra and finish this screen, so edits made here continue on
     * the next screen rather than being saved here.
     */
    override fun onClick(v: View?) {
        if (v == llayCurrencyFormat){
            getCurrencyFormat()
        }else if (v == llaySyncPeriod){
            getSyncPeriod()
        } else if (v == llayProductLang){
            getProdcutLang()
        }else if (v == llayPlanType){
            getPlanType()
        }else if (v == llayReceiptFormat){
            val intent = Intent(this@GeneralSettingsActivity, ReceiptFormatActivity::class.java)
            intent.putExtra("settings", settingsChanged as Parcelable) //Pass object
            startActivity(intent)
            finish()
        } else if(v == llayCheckoutSettings){
            val intent = Intent(this@GeneralSettingsActivity, CheckOutSettingsActivity::class.java)
            intent.putExtra("settings", settingsChanged as Parcelable) //Pass object
            startActivity(intent)
            finish()

        }
    }

    /**
     * Maps each switch state onto its YES or No constant in the working copy. Nothing is saved
     * here; only the save action or the back dialog persists the change.
     */
    override fun onCheckedChanged(cb: CompoundButton?, isChecked: Boolean) {
        if(cb == swTaxNeed){
            if(isChecked){
                settingsChanged!!.tax_need = TaxNeed.YES
            }else{
                settingsChanged!!.tax_need = TaxNeed.No
            }
            init()
        } else if(cb == swGstNeed){
            if(isChecked){
                settingsChanged!!.gst_need = GstNeed.YES
            }else{
                settingsChanged!!.gst_need = GstNeed.No
            }
            init()
        } else if(cb == swPriceIncludeTax){
            if(isChecked){
                settingsChanged!!.price_include_tax = PriceInclude.YES
            }else{
                settingsChanged!!.price_include_tax = PriceInclude.No
            }
            init()
        }

    }

    /**
     * Builds the currency code list from every available locale, then opens a searchable list
     * dialog. Picking an item replaces currency_format and redraws the screen.
     */
    fun getCurrencyFormat(){

        var listCurrency : ArrayList<String> = ArrayList()
        var allLocales : Array<Locale?> = Locale.getAvailableLocales()
        for (locale in allLocales) {
            // Currency.getInstance throws for locales that carry no country, such as a
            // language-only locale. Those are logged and skipped.
            try {
                val currencyCode: String = Currency.getInstance(locale).getCurrencyCode()
                // Removes duplicates: several countries share one currency, so a code such as EUR
                // is added only once however many locales yield it.
                if(!listCurrency.contains(currencyCode)){
                    listCurrency.add(currencyCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val dialog = CustomDialog.getInstance().createDialog(this, "", R.layout.layout_list_currency)
        val lvCurrency : ListView = dialog!!.findViewById(R.id.lvCurrency)
        val etSearch : EditText = dialog!!.findViewById(R.id.etSearch)
        val ivClose : ImageButton = dialog!!.findViewById(R.id.ibtnClose)
        // The list keeps the order in which locales return their codes; it is not sorted.
        val adapter: ArrayAdapter<*> = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, listCurrency)
        lvCurrency.setAdapter(adapter)
        etSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Each keystroke runs the ArrayAdapter's built-in filter, which narrows the shown
                // rows asynchronously.
                adapter.getFilter().filter(p0)
            }
        })
        lvCurrency.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            settingsChanged!!.currency_format = adapter.getItem(position).toString()
            dialog.dismiss()
            init()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }

    }


    /**
     * Opens an input dialog pre-filled with the current sync period in seconds. The value is
     * accepted only when the validation call passes and the text parses as a Long.
     */
    fun getSyncPeriod(){
        val dialog = CustomDialog.getInstance().createDialog(this, "", R.layout.layout_sync_period)
        val etSyncPeriod : EditText = dialog!!.findViewById(R.id.etSyncPeriod)
        val ok : Button = dialog!!.findViewById(R.id.btnSave)
        val ivClose: ImageButton = dialog!!.findViewById(R.id.ibtnClose)
        etSyncPeriod.setText(settingsChanged!!.sale_order_sync_period.toString())
        ok.setOnClickListener {
            if (Validation.getInstance().isStringEmptyEt(etSyncPeriod, this)){
                try {
                    // toLong throws on text such as "12a" or on numbers past the Long range. The
                    // catch logs the error and leaves the dialog open with settingsChanged
                    // unchanged.
                    settingsChanged!!.sale_order_sync_period = etSyncPeriod.text.toString().toLong()
                    dialog!!.dismiss()
                    init()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }

    }


    /**
     * Opens a radio dialog for the plan type, with the current value pre-selected. Save writes the
     * plan together with fixed module and role lists.
     */
    fun getPlanType(){
        val dialog = CustomDialog.getInstance().createDialog(this, "", R.layout.layout_plan_type)
        val rgPlanType : RadioGroup = dialog!!.findViewById(R.id.rgPlanType)
        val ok : Button = dialog!!.findViewById(R.id.btnSave)
        val ivClose: ImageButton = dialog!!.findViewById(R.id.ibtnClose)
        // rbBasic, rbProfessional and rbUltimate are found in the dialog, like rgPlanType.
        val rbBasic: RadioButton = dialog!!.findViewById(R.id.rbBasic)
        val rbProfessional: RadioButton = dialog!!.findViewById(R.id.rbProfessional)
        val rbUltimate: RadioButton = dialog!!.findViewById(R.id.rbUltimate)
        // Values matching none of the three constants leave every button unchecked, which happens
        // with a fresh Settings in setup mode if its plan_type is not one of them.
        when(settingsChanged!!.plan_type){
            PlanType.BASIC ->{
                rbBasic.isChecked = true }
            PlanType.PROFESSIONAL ->{
                rbProfessional.isChecked = true }
            PlanType.ULTIMATE ->{
                rbUltimate.isChecked = true }
            else -> {}
        }

        ok.setOnClickListener {
            try {
                // Only the Basic and Professional buttons have branches here; any other checked id
                // leaves plan_type, modules and user_roles unchanged before the dialog closes.
                when(rgPlanType.checkedRadioButtonId){
                    R.id.rbBasic ->{
                        settingsChanged!!.plan_type = PlanType.BASIC
                        settingsChanged!!.modules = "1,2,3,5,6,7,8,9,13,14,15,16,17,21"
                        settingsChanged!!.user_roles = "1,2,3"
                    }
                    R.id.rbProfessional ->{
                        settingsChanged!!.plan_type = PlanType.PROFESSIONAL
                        settingsChanged!!.modules = "1,2,3,5,6,7,8,9,10,13,14,15,16,17,21"
                        settingsChanged!!.user_roles = "1,2,3"
                    }
                }
                dialog!!.dismiss()
                init()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }

    }


    /**
     * Same pattern as the plan dialog: pre-select the current language view, and on save write the
     * checked choice into settingsChanged and redraw.
     */
    fun getProdcutLang(){
        val dialog = CustomDialog.getInstance().createDialog(this, "", R.layout.layout_product_lang)
        val rgProductLang : RadioGroup = dialog!!.findViewById(R.id.rgProductLang)
        val ok : Button = dialog!!.findViewById(R.id.btnSave)
        val ivClose: ImageButton = dialog!!.findViewById(R.id.ibtnClose)
        val rbEnglish: RadioButton = dialog!!.findViewById(R.id.rbEnglish)
        val rbOther: RadioButton = dialog!!.findViewById(R.id.rbOther)
        val rbBoth: RadioButton = dialog!!.findViewById(R.id.rbBoth)

        when(settingsChanged!!.language_product_view){
            ProductView.ENGLISH->{ rbEnglish.isChecked = true }
            ProductView.OTHER->{ rbOther.isChecked = true }
            ProductView.BOTH->{ rbBoth.isChecked = true }
            else -> {}
        }
        ok.setOnClickListener {
            try {
                // When no button is checked, checkedRadioButtonId is -1, no branch matches and the
                // value stays as it was.
                when(rgProductLang.checkedRadioButtonId){
                    R.id.rbEnglish ->{
                        settingsChanged!!.language_product_view = ProductView.ENGLISH }
                    R.id.rbOther ->{
                        settingsChanged!!.language_product_view = ProductView.OTHER }
                    R.id.rbBoth ->{
                        settingsChanged!!.language_product_view = ProductView.BOTH }
                }
                dialog!!.dismiss()
                init()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * Sets up the toolbar as the action bar so that onCreateOptionsMenu can add the save item.
     */
    private fun toolbarSetup(){
        // Only settings mode gets a back arrow. In setup mode onBackPressed does nothing, so
        // neither the arrow nor the back key leaves the screen.
        if(from_where == "from_settings"){toolbar.setNavigationIcon(R.drawable.ic_back)}
        toolbar.title = getString(R.string.title_activity_general_settings)
        setSupportActionBar(toolbar)
        // Registered after setSupportActionBar, so this listener is the one left in effect for the
        // navigation icon.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Setup-mode save. It stamps both timestamps and the user id onto the working copy, then posts
     * it. Without a network nothing is sent and no message is shown.
     */
    fun insertSettings(){
        val userDetail = SessionUtil().getUserDetails(this)
        // Both timestamps come from the same server date format with seconds and the current
        // clock, so created_at and updated_at match or differ only by the moment between the two
        // reads.
        var dateFormat = FormatUtils.getInstance().getServerDateWithSec()
        var date: String = dateFormat.format(System.currentTimeMillis())
        settingsChanged!!.created_at = date
        var dateFormat2 = FormatUtils.getInstance().getServerDateWithSec()
        var date2: String = dateFormat2.format(System.currentTimeMillis())
        settingsChanged!!.updated_at = date2
        // Needs stored user details; the !! throws if none exist.
        settingsChanged!!.tuser_id = userDetail!!.tuser_id
        if(Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.loading))
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            apiInterface.insertSettings(settingsChanged!!)!!.enqueue(object : Callback<APIResponse<Settings>> {
                override fun onResponse(call: Call<APIResponse<Settings>>, response: Response<APIResponse<Settings>>) {
                    if (response.isSuccessful()) {
                        if (!response.body()!!.isError) {
                            // The server's returned Settings, not the local copy, becomes the
                            // stored user setting before the sync screen opens.
                            SessionUtil().setUserSetting(response.body()!!.data!!, this@GeneralSettingsActivity)
                            gotoSyncPage()
                        } else {
                            Toast.makeText(this@GeneralSettingsActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }
                        Progress.getInstance().hide()
                    } else {
                        // Starts from an empty APIErrorResponse, so if the error body cannot be
                        // parsed the toast and access check below run on its default message.
                        var apiError = APIErrorResponse()
                        try {
                            apiError = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(this@GeneralSettingsActivity, Html.fromHtml(apiError!!.message), Toast.LENGTH_SHORT).show()
                        // A message containing the access-denied string clears the stored user
                        // details and sends the user to LoginActivity, finishing this screen.
                        if (apiError!!.message!!.contains(getResources().getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@GeneralSettingsActivity)
                            val intent = Intent(this@GeneralSettingsActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                // Transport failures such as no connection or a timeout show the throwable's text
                // and leave the screen open, so the user can try again.
                override fun onFailure(call: Call<APIResponse<Settings>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@GeneralSettingsActivity, "" + t, Toast.LENGTH_SHORT).show()
                }

            })
        }
    }


    /**
     * Sends only when the loaded settings are of the online app type and a network is available.
     * Other app types store the settings locally; online without a network nothing is saved.
     */
    fun updateSettings(){
        // Only updated_at is refreshed here; created_at keeps whatever value the working copy
        // already had.
        val userDetail = SessionUtil().getUserDetails(this)
        var dateFormat = FormatUtils.getInstance().getServerDateWithSec()
        var date2: String = dateFormat.format(System.currentTimeMillis())
        settingsChanged!!.updated_at = date2
        settingsChanged!!.tuser_id = userDetail!!.tuser_id
        // The branch depends on the baseline's app_type, not on the edited copy.
        if(settings!!.app_type == AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.updating))
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // Unlike the insert call, the update call also passes the user's session value.
            apiInterface.updateSetting(settingsChanged!!,userDetail.session)!!.enqueue(object : Callback<APIResponse<Settings>> {
                override fun onResponse(call: Call<APIResponse<Settings>>, response: Response<APIResponse<Settings>>) {
                    if (response.isSuccessful()) {
                        if (!response.body()!!.isError) {
                            // On success the stored settings are replaced with the server's
                            // version and the screen closes; on an error flag the toast shows and
                            // the screen stays open.
                            SessionUtil().setUserSetting(response.body()!!.data!!, this@GeneralSettingsActivity)
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
                            finish()
                        } else {
                            Toast.makeText(this@GeneralSettingsActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }
                        Progress.getInstance().hide()
                    } else {
                        var apiError = APIErrorResponse()
                        try {
                            apiError = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(this@GeneralSettingsActivity, Html.fromHtml(apiError!!.message), Toast.LENGTH_SHORT).show()
                        if (apiError!!.message!!.contains(getResources().getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@GeneralSettingsActivity)
                            val intent = Intent(this@GeneralSettingsActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<Settings>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@GeneralSettingsActivity, "" + t, Toast.LENGTH_SHORT).show()
                }

            })
        } else if (settings!!.app_type != AppType.ONLINE) {
            // The edited copy is stored directly and the screen closes without a server round
            // trip.
            SessionUtil().setUserSetting(settingsChanged!!, this)
            finish()
        }
    }



    /**
     * In settings mode, unsaved edits bring up a Save or Cancel dialog. Cancel drops the working
     * copy and closes the screen. Save calls updateSettings, which closes the screen only when the
     * save succeeds.
     */
    override fun onBackPressed() {
        if(from_where == "from_settings") {
            // The check relies on Settings.equals. Editing and then reverting a field counts as
            // unchanged only if equals compares field values.
            if (!settings!!.equals(settingsChanged)) {
                val dialog = AlertDialog.Builder(this).create()
                dialog.setTitle(getResources().getString(R.string.alert_message_setting))
                dialog.setMessage(getResources().getString(R.string.alert_message_setting_det))
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_save)) { dialog, which ->
                    updateSettings()
                }
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_cancel)) { dialog, which ->
                    dialog.dismiss()
                    finish()
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
                }
                dialog.show()
            } else {
                finish()
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            }
        }
    }

    /**
     * Returning true makes the inflated save item appear in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = MenuInflater(this)
        inflater.inflate(R.menu.save_settings_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle menu item selection
        when (item.getItemId()) {
            R.id.action_save -> {
                // In settings mode a save with no differences only shows a toast. Setup mode
                // always inserts, because there is no stored baseline to compare with.
                if(from_where == "from_settings") {
                    if (settings!!.equals(settingsChanged)) {
                        Toast.makeText(this@GeneralSettingsActivity, getResources().getString(R.string.no_changes_setting), Toast.LENGTH_SHORT).show()

                    } else {
                        updateSettings()
                    }
                }else{
                    insertSettings()
                }
            }
        }
        return true
    }

    /**
     * Finishing here takes the setup screen off the back stack, so back from the sync screen does
     * not return to it.
     */
    private fun gotoSyncPage() {
        startActivity(Intent(this, SyncActivity::class.java))
        finish()
    }


}
