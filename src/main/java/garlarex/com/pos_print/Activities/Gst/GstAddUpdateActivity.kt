/*
 * An Android screen for creating or editing a single GST record, choosing add or update mode from
 * whether the launching intent carries a "gst" extra. The layout is data-bound to one Gst object,
 * and the toolbar title, the submit button's action and the presence of a delete menu all follow
 * the mode chosen in onCreate. Each action stamps the record, then either calls the server through
 * ApiClient and, on success, copies the server's returned record into the local database through
 * DbAccess, or writes straight to the local database. Every path that succeeds finishes by
 * reopening GstListActivity and closing this screen.
 */
package garlarex.com.pos_print.Activities.Gst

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

import java.io.IOException

import kotlinx.android.synthetic.main.activity_gst_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.databinding.ActivityGstAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GstAddUpdateActivity: AppCompatActivity(), View.OnClickListener, View.OnFocusChangeListener{

    /**
     * Created again just before each server call rather than in onCreate, so it is only read after
     * one of the action methods has assigned it.
     */
    lateinit var apiInterface: ApiInterface

    /**
     * Set only in onCreate; toolbarSetup, onClick and onCreateOptionsMenu all read it, so it must
     * be assigned before any of them runs.
     */
    lateinit var type: GstService.Type
    /**
     * Read with !! in every action method, so a null user setting makes submit or delete throw.
     */
    var settings: Settings? = null
    var binding: ActivityGstAddUpdateBinding? = null
    /**
     * The record being edited; in add mode it is a fresh Gst, and the action methods fill in ids,
     * flags and timestamps on this same object.
     */
    var gst: Gst? = null

    var TAG:String = "GstAddUpdateActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gst_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // A missing extra yields null, which is what selects add mode below.
        gst = intent.getParcelableExtra<Gst>("gst")
        settings = SessionUtil().getUserSetting(this)
        if (gst==null) {
            gst = Gst()
            type = GstService.Type.ADD
        }
        else
            type = GstService.Type.UPDATE
        // Binds the layout to the same object that the submit actions later send or store.
        binding!!.gst = gst
        // Runs after type is set because the title it picks depends on the mode.
        toolbarSetup()
        init()
    }

    private fun init() {
        fabSubmit.setOnClickListener(this)
        etSgst.onFocusChangeListener=this
        etCgst.onFocusChangeListener=this
        etIgst.onFocusChangeListener=this
    }

    override fun onClick(v: View?) {
        // Only the floating submit button is handled, and it dispatches on the mode fixed in
        // onCreate.
        if(v == fabSubmit) {
            if(type == GstService.Type.ADD)
                addGstAction()
            else if(type == GstService.Type.UPDATE)
                updateGstAction()
        }
    }

    /**
     * Applies the same rule to each of the three tax fields: a field holding a value that parses
     * to zero, such as "0" or "0.00", is cleared when it gains focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == etSgst) {
            val value = etSgst.text.toString()
            // On gaining focus a zero value is cleared so the user can type straight away; text
            // that is not a number, such as "." alone, is left as it is.
            if (hasFocus && value != "" && value.toFloatOrNull() == 0.0f) {
                etSgst.setText("")
            } else if (value == "") {
                etSgst.setText("0.0")
            }
        } else if (v == etCgst) {
            val value = etCgst.text.toString()
            if (hasFocus && value != "" && value.toFloatOrNull() == 0.0f) {
                etCgst.setText("")
            } else if (value == "") {
                etCgst.setText("0.0")
            }
        } else if (v == etIgst) {
            val value = etIgst.text.toString()
            if (hasFocus && value != "" && value.toFloatOrNull() == 0.0f) {
                etIgst.setText("")
            } else if (value == "") {
                etIgst.setText("0.0")
            }
        }
    }


    private fun updateGstAction() {
        val userDetails = SessionUtil().getUserDetails(this)
        // Stamps the current time in the server date format before either the server or the local
        // write, so both paths store the new time.
        gst!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        gst!!.tuser_id = userDetails!!.tuser_id
        // Updates go to the server when app_type is ONLINE; for any other app type the change is
        // written to the local database only.
        if(settings!!.app_type== ConfigUtil.AppType.ONLINE) {
            if(Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.updating))
                apiInterface = ApiClient().client.create(ApiInterface::class.java)
                // The user's session from the saved user details is sent with the request
                // alongside the record.
                apiInterface.updateGst(gst!!, userDetails.session)
                        .enqueue(object : Callback<APIResponse<Gst>> {
                            override fun onResponse(call: Call<APIResponse<Gst>>?, response: Response<APIResponse<Gst>>?) {
                                // A successful HTTP status can still carry an application error,
                                // which is shown as a toast and leaves the screen open.
                                if(response!!.isSuccessful) {
                                    if(!response.body().isError) {
                                        val access = DbAccess(this@GstAddUpdateActivity)
                                        access.openRead()
                                        // Stores the record returned in the response body, not the
                                        // local object, so any fields the server set are kept
                                        // locally.
                                        access.updateGst(response.body().data)
                                        access.close()
                                        gotoGstListPage()
                                    }
                                    else
                                        Toast.makeText(this@GstAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                    // Hidden after both outcomes of an HTTP success; the error
                                    // branches below hide it themselves.
                                    Progress.getInstance().hide()
                                }
                                else {
                                    // Kept as the fallback when the error body cannot be read or
                                    // parsed, in which case its default message is what gets
                                    // shown.
                                    var error = APIErrorResponse()
                                    try {
                                        error = JsonConversion.getInstance().stringToObject(response.errorBody().string(), object : TypeToken<APIErrorResponse>() {
                                        }.type) as APIErrorResponse
                                    }
                                    catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@GstAddUpdateActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
                                    // An error message containing the access-denied text clears
                                    // the saved user session and sends the user to the login
                                    // screen, closing this one.
                                    if(error.message.contains(resources.getString(R.string.access_denied))) {
                                        SessionUtil().destroyUserDetails(this@GstAddUpdateActivity)
                                        startActivity(Intent(this@GstAddUpdateActivity, LoginActivity::class.java))
                                        finish()
                                    }
                                }
                            }
                            // A transport failure only shows the throwable's text; the record is
                            // neither saved nor the screen closed, so the user can retry.
                            override fun onFailure(call: Call<APIResponse<Gst>>?, t: Throwable?) {
                                Progress.getInstance().hide()
                                Toast.makeText(this@GstAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                            }
                        })
                // Returns so that a request sent to the server does not also fall through to the
                // local write below.
                return
            }
        }
        // Any other app type, or online mode without a network, writes the change to the local
        // database only, and nothing here sends it to the server.
        val access = DbAccess(this)
        access.openWrite()
        // Writes the edited object as it stands, with the timestamp and user id set above.
        access.updateGst(gst!!)
        access.close()
        gotoGstListPage()
    }


    private fun addGstAction() {
        val userDetails = SessionUtil().getUserDetails(this)
        // New records always start active; delete later flips this flag rather than removing the
        // row.
        gst!!.active = 1
        gst!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        gst!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        // Both timestamps are taken from separate clock reads, so they can differ if the second
        // rolls over between the two calls.
        gst!!.tuser_id = userDetails!!.tuser_id
        if(settings!!.app_type== ConfigUtil.AppType.ONLINE) {
            if(Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.creating))
                apiInterface = ApiClient().client.create(ApiInterface::class.java)
                // The record goes up without a gst_id, since only the local branch below assigns
                // one.
                apiInterface.insertGst(gst!!, userDetails.session)
                        .enqueue(object : Callback<APIResponse<Gst>> {
                            override fun onResponse(call: Call<APIResponse<Gst>>?, response: Response<APIResponse<Gst>>?) {
                                if(response!!.isSuccessful) {
                                    if(!response.body().isError) {
                                        val access = DbAccess(this@GstAddUpdateActivity)
                                        access.openRead()
                                        // The server's returned record is inserted, so its id and
                                        // fields come from the server.
                                        access.insertGst(response.body().data)
                                        access.close()
                                        gotoGstListPage()
                                    }
                                    else
                                        Toast.makeText(this@GstAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                    Progress.getInstance().hide()
                                }
                                else {
                                    var error = APIErrorResponse()
                                    try {
                                        error = JsonConversion.getInstance().stringToObject(response.errorBody().string(), object : TypeToken<APIErrorResponse>() {
                                        }.type) as APIErrorResponse
                                    }
                                    catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@GstAddUpdateActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
                                    if(error.message.contains(resources.getString(R.string.access_denied))) {
                                        SessionUtil().destroyUserDetails(this@GstAddUpdateActivity)
                                        startActivity(Intent(this@GstAddUpdateActivity, LoginActivity::class.java))
                                        finish()
                                    }
                                }
                            }
                            override fun onFailure(call: Call<APIResponse<Gst>>?, t: Throwable?) {
                                Progress.getInstance().hide()
                                Toast.makeText(this@GstAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        }
        else {
            val access = DbAccess(this)
            access.openWrite()
            // The new id is one past the highest stored, for example a last id of 7 gives the new
            // record id 8; the !! makes a null result throw instead of defaulting.
            val gstLastId = access.getLastGstId(this)
            gst!!.gst_id = gstLastId!!+1
            access.insertGst(gst!!)
            access.close()
            gotoGstListPage()
        }
    }


    /**
     * Takes the record explicitly, though the menu handler always passes this screen's gst.
     */
    private fun gstDeleteAction(gst: Gst) {
        if(settings!!.app_type== ConfigUtil.AppType.ONLINE) {
            if(Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.deleting))
                val userDetails = SessionUtil().getUserDetails(this)
                apiInterface = ApiClient().client.create(ApiInterface::class.java)
                // Like the other server calls, the session is read from the saved user details and
                // sent with the request.
                apiInterface.deleteGst(gst, userDetails!!.session)
                        .enqueue(object : Callback<APIResponse<Gst>> {
                            override fun onResponse(call: Call<APIResponse<Gst>>?, response: Response<APIResponse<Gst>>?) {
                                if(response!!.isSuccessful) {
                                    if(!response.body().isError) {
                                        val access = DbAccess(this@GstAddUpdateActivity)
                                        access.openRead()
                                        // The returned record is stored with updateGst, not
                                        // removed, so the local row stays in place with whatever
                                        // state the server sent.
                                        access.updateGst(response.body().data)
                                        access.close()
                                        gotoGstListPage()
                                    }
                                    else
                                        Toast.makeText(this@GstAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                    Progress.getInstance().hide()
                                }
                                else {
                                    var error = APIErrorResponse()
                                    try {
                                        error = JsonConversion.getInstance().stringToObject(response.errorBody().string(), object : TypeToken<APIErrorResponse>() {
                                        }.type) as APIErrorResponse
                                    }
                                    catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@GstAddUpdateActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
                                    if(error.message.contains(resources.getString(R.string.access_denied))) {
                                        SessionUtil().destroyUserDetails(this@GstAddUpdateActivity)
                                        startActivity(Intent(this@GstAddUpdateActivity, LoginActivity::class.java))
                                        finish()
                                    }
                                }
                            }
                            override fun onFailure(call: Call<APIResponse<Gst>>?, t: Throwable?) {
                                Progress.getInstance().hide()
                                Toast.makeText(this@GstAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        }
        else {
            val access = DbAccess(this)
            access.openRead()
            // A soft delete: the row stays in the table and is only marked inactive.
            gst.active = 0
            access.updateGst(gst)
            access.close()
            gotoGstListPage()
        }
    }


    /**
     * Starts a new list screen and finishes this one instead of returning to an earlier list, so
     * the list is rebuilt with the changes just saved.
     */
    private fun gotoGstListPage() {
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out)
        startActivity(Intent(this, GstListActivity::class.java))
        finish()
    }


    /**
     * Routes the back key and the toolbar's back arrow through the same return to the list.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoGstListPage()
    }

    /**
     * Called from onCreate after type is set, because the title depends on the mode.
     */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if(type == GstService.Type.ADD)
            toolbar.title = getString(R.string.title_activity_gst_add)
        else
            toolbar.title = getString(R.string.title_activity_gst_update)
        setSupportActionBar(toolbar)
        // The back arrow goes through onBackPressed, so it behaves exactly like the system back
        // key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * Only update mode gets the delete menu; returning false in add mode shows no options menu at
     * all.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (type== GstService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            return true
        }
        return false
    }

    /**
     * Delete asks for confirmation first, and only the positive button runs gstDeleteAction; true
     * is returned for every item, including ones other than delete.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_gst_delete_message))
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,resources.getString(R.string.alert_positive)) { _, _ ->
                gstDeleteAction(gst!!)
            }
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,resources.getString(R.string.alert_negative)) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }
        return true
    }

    /**
     * Holds the two modes the screen can run in, chosen in onCreate from whether a record was
     * passed in.
     */
    interface GstService {
        enum class Type {
            ADD, UPDATE
        }
    }
}
