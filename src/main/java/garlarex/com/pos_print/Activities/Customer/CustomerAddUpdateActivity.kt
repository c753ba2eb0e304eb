/*
 * Lets the user create a new customer or edit or delete an existing one, then syncs the change
 * with the server. onCreate reads an optional "customer" extra: with none the screen runs in ADD
 * mode on an empty CustomerDetails, and with one it runs in UPDATE mode on that record. Each
 * submit or confirmed delete stamps the record and, in ONLINE mode with network, sends it through
 * Retrofit. On success the server's returned record is written to the local DbAccess database and
 * the customer list opens. Errors show as toasts, and an access-denied message clears the session
 * and returns to login.
 */
package garlarex.com.pos_print.Activities.Customer

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import kotlinx.android.synthetic.main.activity_customer_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users
import garlarex.com.pos_print.databinding.ActivityCustomerAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener, but only the submit button is registered with it, in init.
 */
class CustomerAddUpdateActivity : AppCompatActivity(),View.OnClickListener{


    /**
     * Controls the toolbar title, which submit action runs and whether the delete menu exists.
     * onCreate sets it before anything reads it, so reading it any earlier throws.
     */
    lateinit var type: CustomerService.Type
    /**
     * Declared nullable, but onCreate assigns it first and later code dereferences it with !!.
     */
    var binding: ActivityCustomerAddUpdateBinding? = null
    /**
     * The single record this screen edits; the submit actions stamp fields on this instance and
     * pass it to the API.
     */
    var customer: CustomerDetails? = null
    /**
     * Read once from the session in onCreate. Every server action dereferences it with !! to check
     * the app type, so a missing setting throws when the user submits or deletes.
     */
    var settings: Settings? = null
    /**
     * Each add, update or delete request rebuilds this from a new ApiClient just before using it.
     */
    lateinit var apiInterface : ApiInterface
    var TAG = "CustomerAddUpdateActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_customer_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        settings = SessionUtil().getUserSetting(this)



        // The "customer" extra is the screen's only input: callers that pass a record get edit
        // mode, and callers that pass nothing get create mode.
        customer = intent.getParcelableExtra<CustomerDetails>("customer")

        // For example, opening from a list row with a customer extra gives UPDATE and the delete
        // menu, while opening with no extra gives ADD, a blank CustomerDetails and no menu.
        if(customer == null){
            customer = CustomerDetails()
            type = CustomerService.Type.ADD
        } else
            type = CustomerService.Type.UPDATE

        // The layout gets this same instance, so the fields it shows belong to the record the
        // submit actions later send.
        binding!!.customer = customer

        // Must run after type is assigned, because the title depends on it.
        toolbarSetup()
        init()
    }

    private fun init(){
        fabSubmit.setOnClickListener(this)

    }
    private fun toolbarSetup() {

        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == CustomerService.Type.ADD)
            toolbar.title= getString(R.string.title_activity_customer_add)
        else
            toolbar.title = getString(R.string.title_activity_customer_update)
        // Making this toolbar the support action bar lets it host the menu built in
        // onCreateOptionsMenu.
        setSupportActionBar(toolbar)
        // The toolbar arrow goes through onBackPressed, so it and the hardware back key both end
        // on the customer list.
        toolbar.setNavigationOnClickListener { onBackPressed() }

    }

    /**
     * Clicks from any other view are ignored. type is always ADD or UPDATE, so each submit tap
     * runs exactly one action.
     */
    override fun onClick(v: View?) {
        if (v == fabSubmit) {
            if (type == CustomerService.Type.ADD) {
                addCustomerAction()
            } else if (type == CustomerService.Type.UPDATE) {
                updateCustomerAction()
            }
        }
    }

    /**
     * Sends the edited record to the update endpoint; on success it stores the server's copy
     * locally and opens the list. A logged-in user must be stored, because a null user from the
     * session throws at the !! below.
     */
    private fun updateCustomerAction() {
        val context: Context = this@CustomerAddUpdateActivity
        val userDetails: Users? = SessionUtil().getUserDetails(context)
        // The user id and timestamp are written before validation, so the record changes even when
        // the form is rejected.
        customer!!.tuser_id = userDetails!!.tuser_id
        customer!!.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        // && short-circuits, so if the name check returns false, the mobile and address checks are
        // never called. The request goes ahead only when all three return true.
        if (Validation.getInstance().isStringEmptyEt(etCustomerName, context) &&
            Validation.getInstance().isStringEmptyEt(etMobile, context) &&
            Validation.getInstance().isStringEmptyEt(etAddress, context)

        ) {
                // Outside ONLINE mode, or with no network, the method ends with no request, no
                // local write and no message.
                if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                    if (Network.getInstance().isNetwork(context)) {
                        // Every callback path below hides this progress dialog: success, server
                        // error and transport failure.
                        Progress.getInstance().show(this, getString(R.string.updating))
                        apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                        // The stored session token goes with the record. enqueue runs the call in
                        // the background and delivers the callbacks later.
                        apiInterface.updateCustomer(customer!!, userDetails.session)
                            .enqueue(object : Callback<APIResponse<CustomerDetails>> {
                                override fun onResponse(
                                    call: Call<APIResponse<CustomerDetails>>?,
                                    response: Response<APIResponse<CustomerDetails>>?
                                ) {
                                    // isSuccessful covers the HTTP status; the body's isError flag
                                    // reports an application error inside an otherwise successful
                                    // response.
                                    if (response!!.isSuccessful) {
                                        if (!response.body().isError) {
                                            // The local row comes from the server's returned
                                            // record rather than the form, so local data matches
                                            // what the server holds.
                                            val db = DbAccess(this@CustomerAddUpdateActivity)
                                            db.openRead()
                                            db.updateCustomer(response.body().getData())
                                            db.close()
                                            // Navigation comes before the hide below, because
                                            // finish does not stop the rest of this callback from
                                            // running.
                                            gotoBranchListPage()
                                        } else {
                                            // A refused update keeps the user on this screen and
                                            // shows the server message rendered as HTML, so they
                                            // can correct the form and resubmit.
                                            Toast.makeText(
                                                this@CustomerAddUpdateActivity,
                                                Html.fromHtml(response.body().getMessage()),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        Progress.getInstance().hide()
                                    } else {
                                        // Starting from a default instance leaves an object to
                                        // show even when the error body cannot be read or parsed;
                                        // both exceptions are only printed.
                                        var apiErrorResponse = APIErrorResponse()
                                        try {
                                            apiErrorResponse = JsonConversion.getInstance()
                                                .stringToObject(
                                                    response.errorBody().string().toString(),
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
                                            this@CustomerAddUpdateActivity,
                                            Html.fromHtml(apiErrorResponse.message),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Session rejected by the server: log out and go back to login
                                        if ((apiErrorResponse.message).contains(
                                                resources.getString(
                                                    R.string.access_denied
                                                )
                                            )
                                        ) {
                                            // The stored user is cleared before login starts, so
                                            // no later screen finds the rejected session.
                                            SessionUtil().destroyUserDetails(this@CustomerAddUpdateActivity)
                                            val intent = Intent(this@CustomerAddUpdateActivity, LoginActivity::class.java)
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }

                                override fun onFailure(
                                    call: Call<APIResponse<CustomerDetails>>?,
                                    t: Throwable?
                                ) {
                                    // Transport errors such as no connection or a timeout land
                                    // here. The toast shows the throwable's text, or "null" if
                                    // none was passed, because string concatenation turns null
                                    // into "null".
                                    Progress.getInstance().hide()
                                    Toast.makeText(
                                        this@CustomerAddUpdateActivity,
                                        "" + t,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            })


                    }
                }

            }


    }

    /**
     * Follows the same flow as the update action, but calls the insert endpoint and inserts the
     * returned record locally.
     */
    private fun addCustomerAction() {
        val context: Context = this@CustomerAddUpdateActivity
        val userDetails: Users? = SessionUtil().getUserDetails(context)
        customer!!.tuser_id = userDetails!!.tuser_id
        customer!!.created_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        // A second clock read, so across a second boundary created_at and updated_at can differ by
        // one second.
        customer!!.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())

        // As in the update action, all three checks run left to right and must each return true.
        if (Validation.getInstance().isStringEmptyEt(etCustomerName, context) &&
            Validation.getInstance().isStringEmptyEt(etMobile, context) &&
            Validation.getInstance().isStringEmptyEt(etAddress, context)

        ) {
                // Without ONLINE mode or network, no customer is created and no message is shown.
                if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                    if (Network.getInstance().isNetwork(context)) {
                        Progress.getInstance().show(this, getString(R.string.creating))
                        apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                        apiInterface.insertCustomer(customer!!, userDetails.session)
                            .enqueue(object : Callback<APIResponse<CustomerDetails>> {
                                override fun onResponse(
                                    call: Call<APIResponse<CustomerDetails>>?,
                                    response: Response<APIResponse<CustomerDetails>>?
                                ) {
                                    if (response!!.isSuccessful) {
                                        if (!response.body().isError) {
                                            val db = DbAccess(this@CustomerAddUpdateActivity)
                                            db.openRead()
                                            // The inserted local row is built from the server's
                                            // response, not from the form fields.
                                            db.insertCustomer(response.body().getData())
                                            db.close()
                                          gotoBranchListPage()
                                        } else {
                                            Toast.makeText(
                                                this@CustomerAddUpdateActivity,
                                                Html.fromHtml(response.body().getMessage()),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        Progress.getInstance().hide()
                                    } else {
                                        // Uses the same fallback parsing of the error body as the
                                        // update action.
                                        var apiErrorResponse = APIErrorResponse()
                                        try {
                                            apiErrorResponse = JsonConversion.getInstance()
                                                .stringToObject(
                                                    response.errorBody().string().toString(),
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
                                            this@CustomerAddUpdateActivity,
                                            Html.fromHtml(apiErrorResponse.message),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Session rejected by the server: log out and go back to login
                                        if ((apiErrorResponse.message).contains(
                                                resources.getString(
                                                    R.string.access_denied
                                                )
                                            )
                                        ) {
                                            SessionUtil().destroyUserDetails(this@CustomerAddUpdateActivity)
                                            val intent = Intent(this@CustomerAddUpdateActivity, LoginActivity::class.java)
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }

                                // Hides the progress dialog and shows the throwable text, as in
                                // the update action.
                                override fun onFailure(
                                    call: Call<APIResponse<CustomerDetails>>?,
                                    t: Throwable?
                                ) {
                                    Progress.getInstance().hide()
                                    Toast.makeText(
                                        this@CustomerAddUpdateActivity,
                                        "" + t,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            })


                    }
                }

            }



    }
    /**
     * Reached only from the delete confirmation dialog, which exists only in UPDATE mode. It sends
     * the record to the delete endpoint; on success it passes the returned record to the local
     * updateCustomer routine and opens the list.
     */
    private fun customerDeleteAction(customer: CustomerDetails?) {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.deleting))
                // Unlike the add and update actions, this reads the user only after the mode and
                // network checks.
                val userDetails: Users? = SessionUtil().getUserDetails(this)
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.deleteCustomer(customer!!, userDetails!!.session)
                    .enqueue(object : Callback<APIResponse<CustomerDetails>> {
                        override fun onResponse(
                            call: Call<APIResponse<CustomerDetails>>?,
                            response: Response<APIResponse<CustomerDetails>>?
                        ) {
                            if (response!!.isSuccessful) {
                                if (!response.body().isError) {
                                    val db = DbAccess(this@CustomerAddUpdateActivity)
                                    db.openRead()
                                    db.updateCustomer(response.body().getData())
                                    db.close()
                                    gotoBranchListPage()
                                } else {
                                    Toast.makeText(
                                        this@CustomerAddUpdateActivity,
                                        Html.fromHtml(response.body().getMessage()),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                var apiErrorResponse = APIErrorResponse()
                                try {
                                    // Uses the non-null TypeToken form, with the result cast the
                                    // same way as in the other actions.
                                    apiErrorResponse = JsonConversion.getInstance().stringToObject(
                                        response.errorBody().string().toString(),
                                        object : TypeToken<APIErrorResponse>() {}.type
                                    ) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(
                                    this@CustomerAddUpdateActivity,
                                    Html.fromHtml(apiErrorResponse.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Session rejected by the server: log out and go back to login
                                if ((apiErrorResponse.message).contains(
                                        resources.getString(
                                            R.string.access_denied
                                        )
                                    )
                                ) {
                                    SessionUtil().destroyUserDetails(this@CustomerAddUpdateActivity)
                                    val intent = Intent(this@CustomerAddUpdateActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<APIResponse<CustomerDetails>>?,
                            t: Throwable?
                        ) {
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@CustomerAddUpdateActivity,
                                "" + t,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    })
            }
        }
    }

    /**
     * Finishing this activity after starting the list means back from the list does not return to
     * this form. It runs after each successful save or delete and on back.
     */
    private fun gotoBranchListPage() {
        val intent = Intent(this, CustomerListActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * After the default back handling, this opens the list and applies the same push-right
     * animations used in onCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoBranchListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    /**
     * The delete menu is inflated only in UPDATE mode; returning false in ADD mode means no
     * options menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (type == CustomerService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            return true
        }
        return false
    }

    /**
     * Both branches return true, so every item counts as handled and the superclass handler is
     * never called.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_delete) {
            // Deleting needs confirmation: the positive button runs customerDeleteAction on the
            // current record, and the negative button only dismisses the dialog.
            val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_user_delete_message))

            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                resources.getString(R.string.alert_positive)
            ) { dialog, which ->
                customerDeleteAction(customer!!)
            }

            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                resources.getString(R.string.alert_negative)
            ) { dialog: DialogInterface, which -> dialog.dismiss() }

            alertDialog.show()

            return true
        }
        return true
    }

    /**
     * Holds the mode enum used by type: ADD when no record was passed in, UPDATE when one was.
     */
    interface CustomerService {
        enum class Type {
            ADD, UPDATE

        }
    }
}
