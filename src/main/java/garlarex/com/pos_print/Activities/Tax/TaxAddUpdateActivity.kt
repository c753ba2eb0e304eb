/*
 * Screen for creating, editing or deactivating a single tax record. onCreate looks for a "tax"
 * parcelable in the launching intent. If it is there the screen runs in UPDATE mode, and if not it
 * builds a blank Taxes and runs in ADD mode; that mode then sets the toolbar title, whether the
 * delete menu is shown, and which action the submit button runs. When settings say ONLINE, each
 * action sends the record through Retrofit and, on success, copies the server's returned record
 * into the local database; otherwise it writes straight to the local database. Every successful
 * path ends by opening the tax list and finishing this screen, and an access-denied error clears
 * the session and opens login.
 */
package garlarex.com.pos_print.Activities.Tax

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress

import java.io.IOException

import kotlinx.android.synthetic.main.activity_tax_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.databinding.ActivityTaxAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaxAddUpdateActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Each action creates a new client here before its call, so nothing reads this before an
     * action has assigned it.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Loaded once in onCreate; the actions use it with !!, so a missing saved setting makes them
     * throw.
     */
    var settings: Settings? = null
    var binding: ActivityTaxAddUpdateBinding? = null
    /**
     * Set once in onCreate and read by toolbarSetup, onCreateOptionsMenu and onClick, so it must
     * be assigned before toolbarSetup runs.
     */
    lateinit var type: TaxService.Type
    /**
     * The actions send this object without reading the views, so the saved values are whatever the
     * layout binding writes into it.
     */
    var tax: Taxes? = null
    var TAG = "TaxAddUpdateActivity"


    /**
     * Holds only the mode enum that decides between insert and update.
     */
    interface TaxService {
        enum class Type {
            ADD, // for add service
            UPDATE //for update the service
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_add_update)
        // The binding's layout provides the views that the synthetic accessors such as fabSubmit
        // and toolbar look up.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tax_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        var intent = intent

        // A null result means the caller passed no record, which is what selects ADD mode below.
        tax = intent.getParcelableExtra<Taxes>("tax")
        if (tax == null) {
            tax = Taxes()
            type = TaxService.Type.ADD
        } else {
            type = TaxService.Type.UPDATE
        }
        // Binds the record before toolbarSetup and init, so the form opens showing the existing
        // values in UPDATE mode.
        binding!!.tax = tax
        toolbarSetup()
        init()
    }

    private fun init() {
        fabSubmit.setOnClickListener(this)

        // Traced cases: gaining focus with "0.0" clears the field, because toFloatOrNull gives
        // 0.0f; gaining focus with "abc" leaves it alone, because the result is null; losing focus
        // with an empty field writes "0.0"; gaining focus on an empty field also takes the else
        // branch and writes "0.0".
        etTaxPercent.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            var text = etTaxPercent.text.toString()
            if (b && text != "") {
                if (text.toFloatOrNull() == 0.0f) etTaxPercent.setText("")
            } else {
                if (text == "") etTaxPercent.setText("0.0")
            }
        }

    }

    /**
     * Only fabSubmit registers this listener, so the check matches only the submit button.
     */
    override fun onClick(v: View) {

        if (v == fabSubmit) {
            if (type == TaxService.Type.ADD) {
                addTaxAction() // for insert
            } else if (type == TaxService.Type.UPDATE) {
                updateTaxAction() // for update
            }
        }
    }

    /**
     * Stamps the user and update time, then saves online or offline. Online with no network, the
     * method shows nothing and sends nothing.
     */
    private fun updateTaxAction() {
        var user = SessionUtil().getUserDetails(this)
        tax!!.tuser_id = user!!.tuser_id
        // Uses the server date-with-seconds format on the current clock, so the stored text
        // matches what the server receives.
        tax!!.updated_at =
            FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.updating))
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                // The user's session goes with the request; the reply is handled on the callback.
                apiInterface.updateTax(tax!!, user.session).enqueue(object : Callback<APIResponse<Taxes>> {
                    override fun onResponse(call: Call<APIResponse<Taxes>>?, response: Response<APIResponse<Taxes>>?) {


                        // isSuccessful covers the HTTP status, while isError is the
                        // application-level flag inside a 2xx body; both must pass before local
                        // data changes.
                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                var dbAccess = DbAccess(this@TaxAddUpdateActivity)
                                dbAccess.openRead()
                                // Stores the server's copy rather than the local object, so the
                                // local row matches what the server saved.
                                dbAccess.updateTax(response.body().data)
                                dbAccess.close()
                                gotoTaxListPage()
                            } else {
                                Toast.makeText(
                                    this@TaxAddUpdateActivity,
                                    Html.fromHtml(response.body().message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Runs on both body branches. On success gotoTaxListPage has already
                            // finished the activity, so the dialog is hidden afterwards.
                            Progress.getInstance().hide()
                        } else {
                            // Starts as a default object, so if parsing the error body throws, the
                            // toast and access check below use this default's message.
                            var errorResponse = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@TaxAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                            // The check is a substring match against the localized access_denied
                            // string, so a server message in different wording will not trigger
                            // logout.
                            if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@TaxAddUpdateActivity)
                                var intent = Intent(this@TaxAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    // Called for transport failures such as no connection or timeout; the toast
                    // shows the throwable's toString.
                    override fun onFailure(call: Call<APIResponse<Taxes>>?, t: Throwable?) {

                        Progress.getInstance().hide()
                        Toast.makeText(this@TaxAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            // Offline mode writes the bound object directly with no server round trip.
            var dbAccess = DbAccess(this)
            dbAccess.openRead()
            dbAccess.updateTax(tax!!)
            dbAccess.close()
            gotoTaxListPage()

        }
    }

    /**
     * New records start active with both timestamps set; deletion later sets active to 0 rather
     * than removing the row.
     */
    private fun addTaxAction() {
        var user = SessionUtil().getUserDetails(this)
        tax!!.active = 1
        tax!!.tuser_id = user!!.tuser_id
        tax!!.created_at =
            FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        // A second clock read, so created_at and updated_at can differ if a second boundary passes
        // between the two calls.
        tax!!.updated_at =
            FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.creating))
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.insertTax(tax!!, user.session).enqueue(object : Callback<APIResponse<Taxes>> {
                    override fun onResponse(call: Call<APIResponse<Taxes>>?, response: Response<APIResponse<Taxes>>?) {


                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                var dbAccess = DbAccess(this@TaxAddUpdateActivity)
                                dbAccess.openRead()
                                // Inserts the record the server returned, which carries whatever
                                // id the server assigned.
                                dbAccess.insertTax(response.body().data)
                                dbAccess.close()
                                gotoTaxListPage()
                            } else {
                                Toast.makeText(
                                    this@TaxAddUpdateActivity,
                                    Html.fromHtml(response.body().message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            Progress.getInstance().hide()
                        } else {
                            var errorResponse = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@TaxAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                            if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@TaxAddUpdateActivity)
                                var intent = Intent(this@TaxAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Taxes>>?, t: Throwable?) {

                        Progress.getInstance().hide()
                        Toast.makeText(this@TaxAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            var dbAccess = DbAccess(this)
            dbAccess.openRead()
            // The offline id is the last stored id plus one, so if the last id is 7 the new tax
            // gets 8. A null result makes the !! below throw.
            var id = dbAccess.getLastTaxId(this);
            tax!!.tax_id = id!! + 1
            dbAccess.insertTax(tax!!)
            dbAccess.close()
            gotoTaxListPage()

        }
    }


    /**
     * Works on the record passed in (the bound tax from the delete dialog). The server handles
     * delete online, but the local row is only updated with the returned record, and offline
     * deletion just sets active to 0.
     */
    private fun taxDeleteAction(tax: Taxes) {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.deleting))
                var user = SessionUtil().getUserDetails(this)
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.deleteTax(tax, user!!.session).enqueue(object : Callback<APIResponse<Taxes>> {
                    override fun onResponse(call: Call<APIResponse<Taxes>>?, response: Response<APIResponse<Taxes>>?) {


                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                var dbAccess = DbAccess(this@TaxAddUpdateActivity)
                                dbAccess.openRead()
                                // Updates rather than deletes locally, keeping the row with
                                // whatever state the server returned.
                                dbAccess.updateTax(response.body().data)
                                dbAccess.close()
                                gotoTaxListPage()
                            } else {
                                Toast.makeText(this@TaxAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                            }
                            Progress.getInstance().hide()
                        } else {
                            var errorResponse = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@TaxAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                            if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@TaxAddUpdateActivity)
                                var intent = Intent(this@TaxAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Taxes>>?, t: Throwable?) {

                        Progress.getInstance().hide()
                        Toast.makeText(this@TaxAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            var dbAccess = DbAccess(this)
            dbAccess.openRead()
            // Soft delete: the row stays in the database, flagged inactive.
            tax.active = 0
            dbAccess.updateTax(tax)
            dbAccess.close()
            gotoTaxListPage()

        }
    }


    /**
     * Starts a fresh list screen and finishes this one, so the back stack does not keep returning
     * to this form.
     */
    private fun gotoTaxListPage() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        startActivity(Intent(this, TaxListActivity::class.java))
        finish()
    }


    /**
     * super finishes this activity, then gotoTaxListPage starts the list, so back always lands on
     * a new list screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoTaxListPage()
    }


    /**
     * This method is used to setup the toolbar
     *
     */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == TaxService.Type.ADD) {
            toolbar.setTitle(getString(R.string.title_activity_tax_add))
        } else {

            toolbar.setTitle(getString(R.string.title_activity_tax_update))
        }
        // Making the toolbar the action bar is what lets onCreateOptionsMenu place the delete item
        // in it.
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * At first this method is called to create the options menu
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Returning false in ADD mode means no menu is shown, so a record that was never saved
        // cannot be deleted.
        if (type == TaxService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            return true
        }
        return false
    }

    /**
     * This method is used to check the Item Selected from the options Menu
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.action_delete) {
            // Asks for confirmation first: positive runs taxDeleteAction on the bound record,
            // negative only dismisses.
            val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_tax_delete_message))
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)
            ) { _, _ -> taxDeleteAction(tax!!) }
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)
            ) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }
        // Returns true for every item, including ones this method does not handle.
        return true
    }
}
