/*
 * Lets the user choose which shop, branch and extra fields print on a receipt by editing a copy of
 * the stored settings, then saves that copy either through the server or locally. onCreate loads
 * the session settings twice, plus the user's branch and shop from the local database, and init
 * fills the preview and checkboxes from the editable copy before attaching listeners. Checkbox and
 * text listeners write straight into settingsChanged, while settings stays as loaded so that back
 * and save can compare the two. Saving goes through updateSettings, and leaving the screen ends in
 * gotoSettingPage or, on a denied session, the login screen.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.reflect.TypeToken

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import kotlinx.android.synthetic.main.activity_receipt_format.*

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

class ReceiptFormatActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Working copy that every checkbox and text listener writes to; it is what updateSettings
     * sends or stores.
     */
    lateinit var settingsChanged: Settings
    /**
     * Baseline as read at start, compared with settingsChanged to decide whether there is anything
     * to save; its app_type also picks the save path.
     */
    lateinit var settings: Settings
    /**
     * Filled in onCreate; init dereferences shop and branch with !!, so a missing database row
     * throws there.
     */
    var user: Users? = null
    var shop: ShopDetails? = null
    var branch: Branches? = null
    /**
     * Built fresh inside each online save in updateSettings; being lateinit, reading it before the
     * first save would throw.
     */
    lateinit var apiInterface: ApiInterface
    var TAG: String = "ReceiptFormatActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_format)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The !! makes a missing stored setting throw here, before any view is filled.
        settings = SessionUtil().getUserSetting(this)!!
        // Read a second time instead of assigned from settings: assigning would make both names
        // refer to one object, so edits would change the baseline too and the change checks would
        // never see a difference.
        settingsChanged = SessionUtil().getUserSetting(this)!!
        user = SessionUtil().getUserDetails(this)

        var db = DbAccess(this)
        db.openRead()
        // Branch must be read before shop, since the shop id comes from the branch row; both reads
        // happen between openRead and close.
        branch = db.getBranchDetail(user!!.branch_id)
        shop = db.getShopDetail(branch!!.shop_id)
        db.close()
        toolbarSetup()
        init()
    }


    /**
     * Fills the receipt preview from shop and branch, then sets each checkbox and both text fields
     * from settingsChanged.
     */
    fun init() {
        ImageUtils.getInstance().setImageFromLocal(shop!!.logo_local, ivReceiptLogo, this)
        tvShopName.text = FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name)
        tvBranchName.text = FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name)
        tvBranchAddress.text = branch!!.branch_address
        tvBranchNumber1.text = branch!!.branch_number1.toString()
        tvBranchNumber2.text = branch!!.branch_number2.toString()
        tvGstNumber.text = shop!!.gst_number
        tvLicenseNumber.text = shop!!.license_number
        tvTinNumber.text = shop!!.tin_number

        // Text is set before the watchers are added below, so filling the fields does not pass
        // through onTextChanged.
        etOtherHeader.setText(settingsChanged.receipt_other_header)
        etFooterMessage.setText(settingsChanged.receipt_footer_message)

        // Each flag maps YES to checked and any other value to unchecked, so an unexpected stored
        // value shows as off.
        if (settingsChanged.receipt_logo_need == ConfigUtil.Option.YES) {
            cbReceiptLogo.setChecked(true)
        } else {
            cbReceiptLogo.setChecked(false)
        }
        if (settingsChanged.receipt_shop_name_need == ConfigUtil.Option.YES) {
            cbShopName.setChecked(true)
        } else {
            cbShopName.setChecked(false)
        }
        if (settingsChanged.receipt_branch_name_need == ConfigUtil.Option.YES) {
            cbBranchName.setChecked(true)
        } else {
            cbBranchName.setChecked(false)
        }
        if (settingsChanged.receipt_branch_address_need == ConfigUtil.Option.YES) {
            cbBranchAddress.setChecked(true)
        } else {
            cbBranchAddress.setChecked(false)
        }
        if (settingsChanged.receipt_branch_number1_need == ConfigUtil.Option.YES) {
            cbBranchNumber1.setChecked(true)
        } else {
            cbBranchNumber1.setChecked(false)
        }
        if (settingsChanged.receipt_branch_number2_need == ConfigUtil.Option.YES) {
            cbBranchNumber2.setChecked(true)
        } else {
            cbBranchNumber2.setChecked(false)
        }
        if (settingsChanged.receipt_gst_no_need == ConfigUtil.Option.YES) {
            cbGst.setChecked(true)
        } else {
            cbGst.setChecked(false)
        }
        if (settingsChanged.receipt_license_no_need == ConfigUtil.Option.YES) {
            cbLicense.setChecked(true)
        } else {
            cbLicense.setChecked(false)
        }
        if (settingsChanged.receipt_tin_no_need == ConfigUtil.Option.YES) {
            cbTin.setChecked(true)
        } else {
            cbTin.setChecked(false)
        }

        // The two free-text fields are enabled only while their checkbox is on, matching what
        // onCheckedChanged does later.
        if (settingsChanged.receipt_other_header_need == ConfigUtil.Option.YES) {
            cbOther.setChecked(true)
            etOtherHeader.setEnabled(true)
        } else {
            cbOther.setChecked(false)
            etOtherHeader.setEnabled(false)
        }

        if (settingsChanged.receipt_billing_address == ConfigUtil.Option.YES) {
            cbBillingAddress.setChecked(true)
        } else {
            cbBillingAddress.setChecked(false)
        }

        if (settingsChanged.receipt_cashier_need == ConfigUtil.Option.YES) {
            cbCashierNeed.setChecked(true)
        } else {
            cbCashierNeed.setChecked(false)
        }

        if (settingsChanged.receipt_tax_need == ConfigUtil.Option.YES) {
            cbTaxGsT.setChecked(true)
        } else {
            cbTaxGsT.setChecked(false)
        }

        if (settingsChanged.receipt_footer_message_need == ConfigUtil.Option.YES) {
            cbFooterMessage.setChecked(true)
            etFooterMessage.setEnabled(true)
        } else {
            cbFooterMessage.setChecked(false)
            etFooterMessage.setEnabled(false)
        }

        // Listeners are attached only after all setChecked calls above; attached earlier, the
        // initial state would be written back through onCheckedChanged.
        cbReceiptLogo.setOnCheckedChangeListener(this)
        cbShopName.setOnCheckedChangeListener(this)
        cbBranchName.setOnCheckedChangeListener(this)
        cbBranchAddress.setOnCheckedChangeListener(this)
        cbBranchNumber1.setOnCheckedChangeListener(this)
        cbBranchNumber2.setOnCheckedChangeListener(this)
        cbGst.setOnCheckedChangeListener(this)
        cbLicense.setOnCheckedChangeListener(this)
        cbTin.setOnCheckedChangeListener(this)
        cbOther.setOnCheckedChangeListener(this)
        cbBillingAddress.setOnCheckedChangeListener(this)
        cbCashierNeed.setOnCheckedChangeListener(this)
        cbTaxGsT.setOnCheckedChangeListener(this)
        cbFooterMessage.setOnCheckedChangeListener(this)

        etOtherHeader.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Copies the text on every keystroke, so typing alone can make settingsChanged differ
            // from settings and bring up the save prompt on back.
            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                settingsChanged.receipt_other_header = c.toString()
            }

        })
        etFooterMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                settingsChanged.receipt_footer_message = c.toString()
            }

        })
    }


    /**
     * Finds which checkbox fired by comparing it with each one in turn, then writes YES when
     * checked and No when not into the matching field of settingsChanged. For example, unchecking
     * cbTin sets receipt_tin_no_need to No; if settings still holds YES, the two now differ and
     * back or save offers to store it. A button not in the list changes nothing.
     */
    override fun onCheckedChanged(cb: CompoundButton?, b: Boolean) {
        if (cb == cbReceiptLogo) {
            if (b) {
                settingsChanged.receipt_logo_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_logo_need = ConfigUtil.Option.No
            }
        } else if (cb == cbShopName) {
            if (b) {
                settingsChanged.receipt_shop_name_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_shop_name_need = ConfigUtil.Option.No
            }
        } else if (cb == cbBranchName) {
            if (b) {
                settingsChanged.receipt_branch_name_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_branch_name_need = ConfigUtil.Option.No
            }
        } else if (cb == cbBranchAddress) {
            if (b) {
                settingsChanged.receipt_branch_address_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_branch_address_need = ConfigUtil.Option.No
            }
        } else if (cb == cbBranchNumber1) {
            if (b) {
                settingsChanged.receipt_branch_number1_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_branch_number1_need = ConfigUtil.Option.No
            }
        } else if (cb == cbBranchNumber2) {
            if (b) {
                settingsChanged.receipt_branch_number2_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_branch_number2_need = ConfigUtil.Option.No
            }
        } else if (cb == cbGst) {
            if (b) {
                settingsChanged.receipt_gst_no_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_gst_no_need = ConfigUtil.Option.No
            }
        } else if (cb == cbLicense) {
            if (b) {
                settingsChanged.receipt_license_no_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_license_no_need = ConfigUtil.Option.No
            }
        } else if (cb == cbTin) {
            if (b) {
                settingsChanged.receipt_tin_no_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_tin_no_need = ConfigUtil.Option.No
            }
        } else if (cb == cbOther) {
            // The other header and footer boxes also enable or disable their text field, so that
            // text cannot be edited while its flag is off.
            if (b) {
                settingsChanged.receipt_other_header_need = ConfigUtil.Option.YES
                etOtherHeader.setEnabled(true)
            } else {
                settingsChanged.receipt_other_header_need = ConfigUtil.Option.No
                etOtherHeader.setEnabled(false)
            }
        } else if (cb == cbBillingAddress) {
            if (b) {
                settingsChanged.receipt_billing_address = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_billing_address = ConfigUtil.Option.No
            }
        } else if (cb == cbCashierNeed) {
            if (b) {
                settingsChanged.receipt_cashier_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_cashier_need = ConfigUtil.Option.No
            }
        } else if (cb == cbTaxGsT) {
            if (b) {
                settingsChanged.receipt_tax_need = ConfigUtil.Option.YES
            } else {
                settingsChanged.receipt_tax_need = ConfigUtil.Option.No
            }
        } else if (cb == cbFooterMessage) {
            if (b) {
                settingsChanged.receipt_footer_message_need = ConfigUtil.Option.YES
                etFooterMessage.setEnabled(true)
            } else {
                settingsChanged.receipt_footer_message_need = ConfigUtil.Option.No
                etFooterMessage.setEnabled(false)
            }
        }
    }

    /**
     * The back arrow routes through onBackPressed, so leaving by the toolbar gets the same
     * unsaved-change prompt.
     */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_receipt_format)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Stamps the working copy with the current time in server format and the session user's id,
     * then saves it by one of three paths chosen from the baseline app type and the network state.
     */
    fun updateSettings() {
        var formatUtils = FormatUtils.getInstance()

        var users = SessionUtil().getUserDetails(this)
        // Set before the branch below, so the local save path stores these stamps too.
        settingsChanged!!.updated_at =
            formatUtils.getServerDateWithSec().format(System.currentTimeMillis())
        settingsChanged!!.tuser_id = users!!.tuser_id

        // The request is sent only when the app type is ONLINE and a network is available.
        // In other app types the setting is stored locally; without a network a message is shown.
        if (settings.app_type == ConfigUtil.AppType.ONLINE && Network.getInstance()
                .isNetwork(this)
        ) {
            Progress.getInstance().show(this, getString(R.string.updating))
            // The client is created on each call; the callbacks run later, after this method has
            // returned.
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface!!.updateSetting(settingsChanged, users!!.session)
                .enqueue(object : Callback<APIResponse<Settings>> {
                    override fun onResponse(
                        call: Call<APIResponse<Settings>>?,
                        response: Response<APIResponse<Settings>>?
                    ) {
                        // A non-2xx status goes to the error branch; a 2xx body can still carry an
                        // error flag, handled just below.
                        if (response!!.isSuccessful) {
                            if (response.body().isError() == false) {
                                // Stores the settings object the server returned, not the local
                                // working copy, before leaving the screen.
                                SessionUtil().setUserSetting(
                                    response.body().data as Settings,
                                    this@ReceiptFormatActivity
                                )
                                gotoSettingPage()
                            } else {
                                // On a flagged error the user stays on the screen with edits
                                // intact and can try again.
                                Toast.makeText(
                                    this@ReceiptFormatActivity,
                                    Html.fromHtml(response.body().message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Hidden after either body outcome; in the success case
                            // gotoSettingPage has already started the next screen.
                            Progress.getInstance().hide()
                        } else {
                            // Starts as an empty error so the toast below still runs when the
                            // error body cannot be read or parsed.
                            var errorMessage = APIErrorResponse()
                            try {
                                errorMessage = JsonConversion.getInstance().stringToObject(
                                    response.errorBody().string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.type
                                ) as APIErrorResponse
                            } catch (e: IOException) {
                                // handle failure to read error
                                e.printStackTrace();

                            } catch (e: Exception) {
                                // handle failure to read error
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@ReceiptFormatActivity,
                                Html.fromHtml(errorMessage.message),
                                Toast.LENGTH_SHORT
                            ).show()
                            // A message containing the access-denied text clears the stored
                            // session and opens login, finishing this screen so that back does not
                            // return here.
                            if (errorMessage.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@ReceiptFormatActivity)
                                var intent = Intent(
                                    this@ReceiptFormatActivity,
                                    LoginActivity::class.java
                                )
                                startActivity(intent)
                                finish()
                            }

                        }
                    }

                    // Network or conversion failure: hides the progress, shows the throwable's
                    // text and leaves the edits in place.
                    override fun onFailure(call: Call<APIResponse<Settings>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@ReceiptFormatActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }

                })
        } else if (settings.app_type != ConfigUtil.AppType.ONLINE) {
            // Non-online app types save the working copy straight into the session and leave.
            SessionUtil().setUserSetting(settingsChanged, this)
            gotoSettingPage()
        } else {
            // Online mode without a network saves nothing and stays on the screen, so the edits
            // remain for another try.
            Toast.makeText(this, "No network connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With unsaved changes, asks whether to save or discard; otherwise leaves at once. Save
     * validates and calls updateSettings, which leaves only when saving succeeds, so a failed
     * check or failed request keeps the user on this screen after the dialog closes.
     */
    override fun onBackPressed() {
        if (settings!! != settingsChanged!!) {
            var dialog: AlertDialog = AlertDialog.Builder(this).create()
            dialog.setTitle(resources.getString(R.string.alert_message_setting))
            dialog.setMessage(resources.getString(R.string.alert_message_setting_det))

            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.alert_save),
                DialogInterface.OnClickListener() { di, i ->
                    var OtherValueCheck = true
                    var FooterValueCheck = true

                    // A text field is checked only when its flag is on, so a switched-off field
                    // may stay blank; both checks must return true to continue.
                    if (settingsChanged.receipt_other_header_need == ConfigUtil.Option.YES) {
                        OtherValueCheck =
                            Validation.getInstance().isStringEmptyEt(etOtherHeader, this)
                    }
                    if (settingsChanged.receipt_footer_message_need == ConfigUtil.Option.YES) {
                        FooterValueCheck =
                            Validation.getInstance().isStringEmptyEt(etFooterMessage, this)
                    }
                    if (OtherValueCheck && FooterValueCheck) {
                        // Copies the final field text again so the saved values match what is on
                        // screen, whatever the watchers last recorded.
                        settingsChanged!!.receipt_other_header = etOtherHeader.text.toString()
                        settingsChanged!!.receipt_footer_message = etFooterMessage.text.toString()
                        updateSettings()
                    }
                })
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                resources.getString(R.string.alert_cancel),
                DialogInterface.OnClickListener() { di, i ->
                    di.dismiss()
                    // Discard: the edits in settingsChanged are dropped, since nothing stored
                    // them.
                    gotoSettingPage()
                })
            dialog.show()
        } else {
            gotoSettingPage()
        }
    }

    /**
     * Opens the general settings screen with a from_where extra and finishes this one, so back
     * from there does not return to this screen.
     */
    fun gotoSettingPage() {
        var intent = Intent(this, GeneralSettingsActivity::class.java)
        intent.putExtra("from_where", "from_settings")
        startActivity(intent)
        finish()
    }

    /**
     * Returning true makes the inflated save menu show in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        var inflater = MenuInflater(this)
        inflater.inflate(R.menu.save_settings_menu, menu)
        return true
    }

    /**
     * Save with no difference from the baseline only shows a toast; otherwise the same validation
     * as the back dialog runs before updateSettings. Returns true for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            if (settings == settingsChanged) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_changes_setting),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                var OtherValueCheck = true
                var FooterValueCheck = true

                if (settingsChanged.receipt_other_header_need == ConfigUtil.Option.YES) {
                    OtherValueCheck =
                        Validation.getInstance().isStringEmptyEt(etOtherHeader, this)
                }
                if (settingsChanged.receipt_footer_message_need == ConfigUtil.Option.YES) {
                    FooterValueCheck =
                        Validation.getInstance().isStringEmptyEt(etFooterMessage, this)
                }
                if (OtherValueCheck && FooterValueCheck) {
                    settingsChanged!!.receipt_other_header = etOtherHeader.text.toString()
                    settingsChanged!!.receipt_footer_message = etFooterMessage.text.toString()
                    updateSettings()
                }
            }
        }
        return true
    }
}
