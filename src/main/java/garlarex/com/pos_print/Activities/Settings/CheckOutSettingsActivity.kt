/*
 * Lets the user choose which payment types checkout accepts and whether discount, tax and customer
 * entry are required, then saves the choice either to the server or to the local session. Two
 * copies of the stored user settings are held: settings stays as loaded, and settingsChanged
 * receives every edit from the checkboxes and switches through onCheckedChanged. init pushes
 * settingsChanged into the views and registers this activity as their listener. Saving starts from
 * the toolbar menu or the back-press dialog, only when a payment type is set, and goes through
 * updateSettings; every path that leaves the screen ends in gotoSettingPage.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress

import java.io.IOException

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckOutSettingsActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    lateinit var apiInterface: ApiInterface
    /**
     * Baseline as loaded in onCreate; onBackPressed compares it with settingsChanged to decide
     * whether to offer saving.
     */
    lateinit var settings: Settings
    /**
     * Working copy that the listeners edit and that updateSettings sends or stores.
     */
    lateinit var settingsChanged: Settings
    var TAG = "CheckOutSettingsActivity"
    var shop: ShopDetails? = null
    var branch: Branches? = null
    var user: Users? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_out_settings)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // Both fields are read here, so each starts from the same stored values; the !! throws if
        // no settings have been stored.
        settings = SessionUtil().getUserSetting(this@CheckOutSettingsActivity)!!
        settingsChanged = SessionUtil().getUserSetting(this@CheckOutSettingsActivity)!!

        // The user's branch_id selects the branch, and the branch's shop_id selects the shop; the
        // !! calls throw if the user or branch is missing. The read connection is opened before
        // these lookups and closed after them.
        user = SessionUtil().getUserDetails(this)
        val dba = DbAccess(this)
        dba.openRead()
        branch = dba.getBranchDetail(user!!.branch_id)

        shop = dba.getShopDetail(branch!!.shop_id)

        dba.close()

        toolbarSetup()

        init()
    }

    fun init() {
        // Each recognised name in the comma-separated value checks its box, and unknown names are
        // ignored. Boxes are only ever checked here, never unchecked: for "cash,card" only cbCash
        // and cbCard are set.
        val paymentList = JsonConversion.getInstance().fromCommaSeperateStr(settingsChanged.checkout_paymenttype)
        for (payment in paymentList) {
            when (payment) {
                "cash" -> findViewById<CheckBox>(R.id.cbCash).setChecked(true)
                "card" -> findViewById<CheckBox>(R.id.cbCard).setChecked(true)
                "coupon" -> findViewById<CheckBox>(R.id.cbCoupon).setChecked(true)
                "cheque" -> findViewById<CheckBox>(R.id.cbCheque).setChecked(true)
                "wallet" -> findViewById<CheckBox>(R.id.cbWallet).setChecked(true)

            }
        }
        // Unlike the checkboxes, each switch is set both ways, so it always mirrors
        // settingsChanged.
        if (settingsChanged.checkout_discount_need == ConfigUtil.Option.YES) {
            findViewById<Switch>(R.id.swDiscountNeed).setChecked(true)
        } else
            findViewById<Switch>(R.id.swDiscountNeed).setChecked(false)


        if (settingsChanged.checkout_tax_need == ConfigUtil.Option.YES) {
            findViewById<Switch>(R.id.swTaxNeed).setChecked(true)
        } else
            findViewById<Switch>(R.id.swTaxNeed).setChecked(false)
        if (settingsChanged.checkout_coustomer_need == ConfigUtil.Option.YES) {
            findViewById<Switch>(R.id.swCustomerNeed).setChecked(true)
        } else
            findViewById<Switch>(R.id.swCustomerNeed).setChecked(false)

        // Listeners are attached only after the initial states are set, so the first call of init
        // does not feed its own setChecked calls back into onCheckedChanged. On later calls the
        // states already match, and setChecked does not fire the listener when the state is
        // unchanged.
        findViewById<CheckBox>(R.id.cbCard).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cbCash).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cbWallet).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cbCheque).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cbCoupon).setOnCheckedChangeListener(this)

        findViewById<Switch>(R.id.swDiscountNeed).setOnCheckedChangeListener(this)
        findViewById<Switch>(R.id.swTaxNeed).setOnCheckedChangeListener(this)
        findViewById<Switch>(R.id.swCustomerNeed).setOnCheckedChangeListener(this)

    }

    private fun toolbarSetup() {

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.title_checkout_settings_activity))
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

    }

    /**
     * The changed view is identified by comparing it with each view looked up by id. A switch
     * writes YES or No into settingsChanged and reruns init to resync the views. Any checkbox
     * rebuilds the whole payment-type value.
     */
    override fun onCheckedChanged(cb: CompoundButton?, b: Boolean) {
        if (cb == findViewById<Switch>(R.id.swTaxNeed)) {
            if (b) {
                settingsChanged.checkout_tax_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.checkout_tax_need = ConfigUtil.Option.No
            }
            init()
        } else if (cb == findViewById<Switch>(R.id.swCustomerNeed)) {
            if (b) {
                settingsChanged.checkout_coustomer_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.checkout_coustomer_need = ConfigUtil.Option.No
            }
            init()
        } else if (cb == findViewById<Switch>(R.id.swDiscountNeed)) {
            if (b) {
                settingsChanged.checkout_discount_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.checkout_discount_need = ConfigUtil.Option.No
            }
            init()
        } else if (cb == findViewById<CheckBox>(R.id.cbCash)) {
            updatePaymentType()
        } else if (cb == findViewById<CheckBox>(R.id.cbCard)) {
            updatePaymentType()
        } else if (cb == findViewById<CheckBox>(R.id.cbWallet)) {
            updatePaymentType()
        } else if (cb == findViewById<CheckBox>(R.id.cbCheque)) {
            updatePaymentType()
        } else if (cb == findViewById<CheckBox>(R.id.cbCoupon)) {
            updatePaymentType()
        }
    }

    /**
     * The list is rebuilt from every box's current state in a fixed order (cash, card, wallet,
     * cheque, coupon), whatever order the boxes were clicked in. Checking coupon and then cash
     * gives [cash, coupon].
     */
    fun updatePaymentType() {
        var paymentList = ArrayList<String>()

        if (findViewById<CheckBox>(R.id.cbCash).isChecked()) {
            paymentList.add("cash")
        }
        if (findViewById<CheckBox>(R.id.cbCard).isChecked()) {
            paymentList.add("card")
        }
        if (findViewById<CheckBox>(R.id.cbWallet).isChecked()) {
            paymentList.add("wallet")
        }
        if (findViewById<CheckBox>(R.id.cbCheque).isChecked()) {
            paymentList.add("cheque")
        }
        if (findViewById<CheckBox>(R.id.cbCoupon).isChecked()) {
            paymentList.add("coupon")
        }
        var commaSeperatedStr = JsonConversion.jsonConversion.toCommaSeperateStr(paymentList)
        settingsChanged.checkout_paymenttype = commaSeperatedStr

    }

    /**
     * Stamps the working copy with the current time and the session user's tuser_id before saving.
     * For the ONLINE app type the copy is sent only when a network is available; without one,
     * nothing is sent and the screen stays open.
     */
    fun updateSettings() {
        val userSession = SessionUtil().getUserDetails(this@CheckOutSettingsActivity)
        settingsChanged.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        settingsChanged.tuser_id = userSession!!.tuser_id

        if (settings.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this@CheckOutSettingsActivity)) {
                Progress.getInstance().show(this@CheckOutSettingsActivity, getString(R.string.updating))
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)

                // The request carries the session token from the stored user details.
                apiInterface.updateSetting(settingsChanged, userSession.session).enqueue(object : Callback<APIResponse<Settings>> {
                    // Transport failure: hides the progress dialog and shows the throwable's text.
                    override fun onFailure(call: Call<APIResponse<Settings>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@CheckOutSettingsActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(call: Call<APIResponse<Settings>>?, response: Response<APIResponse<Settings>>?) {
                        // On an HTTP success without an error flag, the settings returned by the
                        // server are stored, not settingsChanged, and the screen closes. An error
                        // flag shows the server message and keeps the screen open.
                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                SessionUtil().setUserSetting(response.body().getData(), this@CheckOutSettingsActivity)
                                gotoSettingPage()
                            } else {
                                Toast.makeText(this@CheckOutSettingsActivity, Html.fromHtml(response.body().getMessage()), Toast.LENGTH_SHORT).show()
                            }
                            Progress.getInstance().hide()
                        } else {
                            // On a non-2xx response the error body is parsed into
                            // APIErrorResponse. If parsing fails, the default-constructed instance
                            // is kept and its message is shown.
                            var errorResponse = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                }.type) as APIErrorResponse

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@CheckOutSettingsActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                            // An access-denied message clears the stored user details and replaces
                            // this screen with the login screen.
                            if (errorResponse.message.contains(this@CheckOutSettingsActivity.getResources().getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@CheckOutSettingsActivity)
                                val loginPage = Intent(this@CheckOutSettingsActivity, LoginActivity::class.java)
                                this@CheckOutSettingsActivity.startActivity(loginPage)
                                this@CheckOutSettingsActivity.finish()
                            }


                        }

                    }

                })
            }

        } else {
            // Offline app type: the working copy is stored locally and the screen closes
            // immediately.
            SessionUtil().setUserSetting(settingsChanged, this)
            gotoSettingPage()
        }
    }

    override fun onBackPressed() {
        // With unsaved edits, a dialog offers Save or Cancel. Save goes through the same
        // payment-type check as the menu action, and on failure the toast appears and the screen
        // stays open. Cancel drops the edits and leaves. The default back handling is never
        // called, so leaving always goes through gotoSettingPage.
        if (settings != settingsChanged) {
            val alertMessage = AlertDialog.Builder(this@CheckOutSettingsActivity).create()
            alertMessage.run {
                setTitle(this@CheckOutSettingsActivity.getResources().getString(R.string.alert_message_setting))
                setMessage(this@CheckOutSettingsActivity.getResources().getString(R.string.alert_message_setting_det))
                setButton(DialogInterface.BUTTON_POSITIVE, this@CheckOutSettingsActivity.getResources().getString(R.string.alert_save), DialogInterface.OnClickListener { dialog, which ->
                    if (settingsChanged.checkout_paymenttype != "") {
                        updateSettings()
                    } else {

                        Toast.makeText(this@CheckOutSettingsActivity, resources.getString(R.string.checkout_paymenttypes_error), Toast.LENGTH_SHORT).show()
                    }
                })
                setButton(DialogInterface.BUTTON_NEGATIVE, this@CheckOutSettingsActivity.getResources().getString(R.string.alert_cancel), DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    gotoSettingPage()
                })
                show()
            }
        } else {
            gotoSettingPage()

        }
    }

    /**
     * Opens the general settings screen with from_where set to from_settings, and finishes this
     * one so it is not left on the back stack.
     */
    fun gotoSettingPage() {
        val mainActivity = Intent(this@CheckOutSettingsActivity, GeneralSettingsActivity::class.java)
        mainActivity.putExtra("from_where", "from_settings")
        startActivity(mainActivity)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = MenuInflater(this)
        inflater.inflate(R.menu.save_settings_menu, menu)
        return true
    }

    /**
     * The only action handled is save, which requires at least one payment type. The method
     * returns true for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_save -> {
                if (settingsChanged.checkout_paymenttype != "") {
                    updateSettings()
                } else {

                    Toast.makeText(this@CheckOutSettingsActivity, resources.getString(R.string.checkout_paymenttypes_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
        return true
    }
}
