/*
 * Android screen that creates or edits one supplier record and, when editing, can delete it,
 * sending each change to the server through Retrofit calls on the current user's session. onCreate
 * picks the mode from whether a "supplier" parcelable extra was passed, binds that Supplier to the
 * layout, and sets the toolbar and submit button to match. The submit button routes to the add or
 * update path, and delete is reached through a confirmation dialog from the options menu. Each
 * path stamps user and time fields on the shared supplier, checks the fields and the network, and
 * shows a progress dialog. A server reply then opens the supplier list, shows the server's
 * message, or, on access denied, clears the session and opens login.
 */
package garlarex.com.pos_print.Activities.Supplier

import android.app.AlertDialog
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

import kotlinx.android.synthetic.main.activity_supplier_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Supplier
import garlarex.com.pos_print.databinding.ActivitySupplierAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles only the submit button itself; menu items come through onOptionsItemSelected and the
 * toolbar's back arrow through onBackPressed.
 */
class SupplierAddUpdateActivity : AppCompatActivity(), View.OnClickListener {

    var TAG: String = "SupplierAddUpdateActivity"
    /**
     * Set in onCreate from DataBindingUtil and dereferenced with !! afterwards, so it must not be
     * read before onCreate runs.
     */
    var binding: ActivitySupplierAddUpdateBinding? = null

    lateinit var apiInterface: ApiInterface

    /**
     * Assigned once in onCreate; toolbarSetup, onClick and onCreateOptionsMenu all read it, and
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var type: SupplierService.Type

    /**
     * The same instance is bound to the layout and sent to the server; add and update write user
     * id and timestamps into it before validating the fields.
     */
    var supplier: Supplier? = null
    var settings: Settings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supplier_add_update)

        // This second setContentView replaces the layout from the line above with the data-bound
        // one. The synthetic view references such as fabSubmit, toolbar and etSupplierName
        // therefore resolve against the bound hierarchy.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_supplier_add_update)

        // Called after the content is set, so the push-right animation applies to this screen's
        // entrance.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)

        // Get item
        supplier = intent.getParcelableExtra("supplier")

        // A missing extra means add mode with an empty Supplier. A passed record means update
        // mode, which edits that record in place.
        if (supplier == null) {
            supplier = Supplier()
            type = SupplierService.Type.ADD
        } else {
            type = SupplierService.Type.UPDATE
        }

        // Binding comes before toolbarSetup and init, and type is already set here because
        // toolbarSetup branches on it.
        binding!!.supplier = supplier
        toolbarSetup()
        init()
    }

    private fun init() {
        // Setup
        fabSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // fabSubmit is the only view given this listener, so clicks from any other view are
        // ignored.
        if (v == fabSubmit) {
            if (type == SupplierService.Type.ADD) {
                addSupplierAction()
            } else if (type == SupplierService.Type.UPDATE) {
                updateSupplierAction()
            }
        }
    }

    private fun updateSupplierAction() {

        // getUserDetails returns a nullable value; the !! below throws if no user is stored in the
        // session.
        var users = SessionUtil().getUserDetails(this)

        supplier!!.tuser_id = users!!.tuser_id

        // Update current Date
        val updatedAtDate = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        // The timestamp is written before validation, so a submit that fails the field checks
        // still leaves updated_at and tuser_id changed on the bound supplier.
        supplier!!.updated_at = updatedAtDate

        // The request is sent only when all three checks return true. Because && short-circuits,
        // the phone field is checked only after the name passes, and the network only after both
        // fields pass.
        if (Validation.getInstance().isStringEmptyEt(etSupplierName, this) &&
            Validation.getInstance().isStringEmptyEt(etPhone, this) &&
            Network.getInstance().isNetwork(this)
        ) {

            // The progress dialog is hidden again in every callback branch below: the success
            // path, the HTTP error path and onFailure.
            Progress.getInstance().show(this, getString(R.string.updating))

            // Api Call
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.updateSupplier(supplier!!, users.session)
                .enqueue(object : Callback<APIResponse<Supplier>> {

                    override fun onResponse(
                        call: Call<APIResponse<Supplier>>,
                        response: Response<APIResponse<Supplier>>
                    ) {
                        // isSuccessful covers HTTP 2xx only. Within that, the body's isError flag
                        // separates an accepted change, which opens the list, from a rejection,
                        // whose HTML message is shown as a toast.
                        if (response.isSuccessful) {
                            if (!response.body()!!.isError) {
                                gotoSupplierListPage()
                            } else {
                                Toast.makeText(
                                    this@SupplierAddUpdateActivity,
                                    Html.fromHtml(response.body()!!.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            Progress.getInstance().hide()
                        } else {
                            // The default APIErrorResponse stays in place when reading or parsing
                            // the error body throws. Both exception kinds are only logged, and the
                            // default's message is what the toast then shows.
                            var errorResponse: APIErrorResponse? = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance().stringToObject(
                                    response.errorBody()!!.string()
                                        .toString(),
                                    object :
                                        TypeToken<APIErrorResponse>() {

                                    }.type) as APIErrorResponse

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()

                            Toast.makeText(
                                this@SupplierAddUpdateActivity,
                                Html.fromHtml(errorResponse!!.message),
                                Toast.LENGTH_SHORT
                            ).show()

                            // Access denial is found by substring match against the localized
                            // access_denied string. On a match the stored user details are
                            // destroyed, login is started and this screen is finished.
                            if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@SupplierAddUpdateActivity)
                                val intent =
                                    Intent(
                                        this@SupplierAddUpdateActivity,
                                        LoginActivity::class.java
                                    )
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    // Called when no HTTP response was obtained or it could not be converted; the
                    // toast shows the throwable's toString text.
                    override fun onFailure(
                        call: Call<APIResponse<Supplier>>,
                        t: Throwable
                    ) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@SupplierAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }
    }

    /**
     * Same flow as the update path, but it also sets active to 1 and fills created_at, before
     * sending insertSupplier instead of updateSupplier.
     */
    private fun addSupplierAction() {

        var users = SessionUtil().getUserDetails(this)

        // Setup Insert values
        supplier!!.active = 1
        supplier!!.tuser_id = users!!.tuser_id

        // Current Date
        val createdAtDate = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        // Each timestamp comes from its own System.currentTimeMillis call. If the clock passes a
        // second boundary between them, for example from ...:59.999 to ...:00.000, created_at and
        // updated_at differ by one second.
        val updatedAtDate = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        supplier!!.created_at = createdAtDate
        supplier!!.updated_at = updatedAtDate

        if (Validation.getInstance().isStringEmptyEt(etSupplierName, this) &&
            Validation.getInstance().isStringEmptyEt(etPhone, this) &&
            Network.getInstance().isNetwork(this)
        ) {

            Progress.getInstance().show(this, getString(R.string.creating))

            // Api call
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            // Response handling below matches the update path branch for branch, including the
            // access-denied logout.
            apiInterface.insertSupplier(supplier!!, users.session)
                .enqueue(object : Callback<APIResponse<Supplier>> {

                    override fun onResponse(
                        call: Call<APIResponse<Supplier>>,
                        response: Response<APIResponse<Supplier>>
                    ) {

                        if (response.isSuccessful) {
                            if (!response.body()!!.isError) {
                                gotoSupplierListPage()
                            } else {
                                Toast.makeText(
                                    this@SupplierAddUpdateActivity,
                                    Html.fromHtml(response.body()!!.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            Progress.getInstance().hide()
                        } else {
                            var errorResponse: APIErrorResponse? = APIErrorResponse()
                            try {
                                errorResponse = JsonConversion.getInstance().stringToObject(
                                    response.errorBody()!!.string()
                                        .toString(),
                                    object :
                                        TypeToken<APIErrorResponse>() {

                                    }.type) as APIErrorResponse

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()

                            Toast.makeText(
                                this@SupplierAddUpdateActivity,
                                Html.fromHtml(errorResponse!!.message),
                                Toast.LENGTH_SHORT
                            ).show()

                            if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@SupplierAddUpdateActivity)
                                val intent =
                                    Intent(
                                        this@SupplierAddUpdateActivity,
                                        LoginActivity::class.java
                                    )
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<APIResponse<Supplier>>,
                        t: Throwable
                    ) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@SupplierAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }
    }

    /**
     * Unlike add and update, delete checks only for a network connection and sends the supplier
     * exactly as it stands, with no field validation or timestamps.
     */
    private fun supplierDeleteAction(supplier: Supplier) {

        // Delete Supplier Details

        if (Network.getInstance().isNetwork(this)) {

            Progress.getInstance().show(this, getString(R.string.deleting))

            // Read after the progress dialog is shown; a missing user makes the !! below throw
            // with that dialog still visible.
            val users = SessionUtil().getUserDetails(this)

            // Api Call
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.deleteSupplier(supplier, users!!.session).enqueue(object :
                Callback<APIResponse<Supplier>> {
                override fun onResponse(
                    call: Call<APIResponse<Supplier>>,
                    response: Response<APIResponse<Supplier>>
                ) {
                    if (response.isSuccessful) {

                        if (!response.body()!!.isError) {
                            // On success the app goes back to the supplier list, as it does after
                            // add or update; the deleted record is not reopened.
                            gotoSupplierListPage()
                        } else {
                            Toast.makeText(
                                this@SupplierAddUpdateActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        Progress.getInstance().hide()
                    } else {
                        var errorResponse: APIErrorResponse? = APIErrorResponse()
                        try {
                            errorResponse = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string()
                                    .toString(),
                                object :
                                    TypeToken<APIErrorResponse>() {

                                }.type) as APIErrorResponse

                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()

                        Toast.makeText(
                            this@SupplierAddUpdateActivity,
                            Html.fromHtml(errorResponse!!.message),
                            Toast.LENGTH_SHORT
                        ).show()

                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@SupplierAddUpdateActivity)
                            val intent =
                                Intent(
                                    this@SupplierAddUpdateActivity,
                                    LoginActivity::class.java
                                )
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<Supplier>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@SupplierAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                        .show()
                }
            })
        }
    }

    /**
     * Starts a new SupplierListActivity instead of returning to an existing one, and finishes this
     * screen so it is not left on the back stack.
     */
    private fun gotoSupplierListPage() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        val intent = Intent(this, SupplierListActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The superclass call finishes the activity, and gotoSupplierListPage then opens the list. So
     * the system back button and the toolbar arrow both lead to a new list screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoSupplierListPage()
    }

    /**
     * Must run after type is set, since the title depends on whether the screen is in add or
     * update mode.
     */
    private fun toolbarSetup() {
        // Tool bar setup
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == SupplierService.Type.ADD) {
            toolbar.title = getString(R.string.title_activity_supplier_add)
        } else {
            toolbar.title = getString(R.string.title_activity_supplier_update)
        }
        setSupportActionBar(toolbar)
        // The navigation arrow is routed through onBackPressed, so it behaves the same as the
        // system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning false in add mode means no menu is shown. Delete can therefore only be reached
        // while editing an existing supplier.
        if (type == SupplierService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            return true
        } else {
            return false
        }
    }

    /**
     * Returns true for every item, so all item selections are treated as handled here, not just
     * delete.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Deletion happens only from the positive button; the negative button just dismisses
            // the dialog, leaving the supplier untouched.
            val supplierDeleteDialog = AlertDialog.Builder(this).create()
            supplierDeleteDialog.setTitle(resources.getString(R.string.alert_message))
            supplierDeleteDialog.setMessage(resources.getString(R.string.alert_supplier_delete_message))
            supplierDeleteDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.alert_positive)
            ) { dialog, i -> supplierDeleteAction(supplier!!) }
            supplierDeleteDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                resources.getString(R.string.alert_negative)
            ) { dialog, i -> dialog.dismiss() }
            supplierDeleteDialog.show()
        }
        return true
    }

    /**
     * The two Type values are the only modes; onCreate chooses between them, and onClick,
     * toolbarSetup and onCreateOptionsMenu all branch on the choice.
     */
    interface SupplierService {
        enum class Type {
            ADD,
            UPDATE
        }
    }

}
