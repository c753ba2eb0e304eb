/*
 * Creates or edits one floor record, choosing the mode from whether the launching intent carries a
 * "floor" parcelable. onCreate fixes the mode and binds the record, init fills the branch dropdown
 * from the local database, and the floating button runs addFloorAction or updateFloorAction; in
 * update mode a menu item leads through a confirm dialog to floorDeleteAction. Each action calls
 * the server through Retrofit only when settings mark the app ONLINE and a network is present,
 * writes the returned record into the local database on success, then replaces this screen with
 * FloorListActivity. A message containing the access-denied text clears the session and opens
 * LoginActivity.
 */
package garlarex.com.pos_print.Activities.Floor

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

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
import garlarex.com.pos_print.api.model.FloorDetails
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.databinding.ActivityFloorAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FloorAddUpdateActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Record shown on the form and sent to the server; null only until onCreate fills it from the
     * intent or with a fresh FloorDetails, after which every use dereferences it with !!.
     */
    var floor: FloorDetails? = null
    /**
     * Must keep the same order as the adapter built from it, because the item-click listener maps
     * the clicked position straight back into this list to pick branch_id.
     */
    lateinit var branches: List<Branches>
    var binding: ActivityFloorAddUpdateBinding? = null
    lateinit var apiInterface: ApiInterface
    /**
     * Its app_type decides whether any of the three actions contacts the server at all.
     */
    var settings: Settings? = null
    var TAG = "FloorAddUpdateActivity"
    /**
     * Fixed once in onCreate; toolbarSetup, init, onClick and onCreateOptionsMenu all read it, so
     * it must be set before any of them run.
     */
    lateinit var type: FloorService.Type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_floor_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        // A present extra means an existing floor to edit; an absent one leaves floor null, which
        // selects ADD mode below.
        floor = intent.getParcelableExtra("floor")
        settings = SessionUtil().getUserSetting(this)

        if (floor == null) {
            floor = FloorDetails()
            type = FloorService.Type.ADD
        } else
            type = FloorService.Type.UPDATE

        // Runs after the null case is replaced, so the layout always receives a non-null record.
        binding!!.floor = floor

        // Both calls read type, so they stay after the mode is chosen.
        toolbarSetup()
        init()
    }

    /**
     * The threshold of 50 characters keeps typing from opening suggestions for any shorter text,
     * e.g. two letters show nothing; the dropdown instead opens through the click handled in
     * onClick.
     */
    private fun init() {
        (findViewById<View>(R.id.atvBranch) as AutoCompleteTextView).threshold = 50
        (findViewById<FloatingActionButton>(R.id.fabSubmit)).setOnClickListener(this)
        // Requires a saved user; a null result throws at the !! on the next lines.
        val userDetails = SessionUtil().getUserDetails(this)
        // Open, query and close happen inside one expression so the database is closed before the
        // list is assigned; a null result from getBranchesAll throws at the !!.
        branches = DbAccess(this).apply {
            openRead()
        }.run {
            val branchesAll = getBranchesAll(true, userDetails!!.tuser_id)
            close()
            branchesAll!!
        }

        val branchAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, branches)
        (findViewById<View>(R.id.atvBranch) as AutoCompleteTextView).setAdapter(branchAdapter)

        // Preselect the branch of the floor being edited
        if (type === FloorService.Type.UPDATE) {
            // The loop has no break, so if several branches share the floor's branch_id the last
            // one fills the field; if none match, the field stays empty.
            for (branch in branches) {
                if (branch.branch_id == floor!!.branch_id) {
                    binding!!.branch = branch
                    (findViewById<View>(R.id.atvBranch) as AutoCompleteTextView).setText(branch.branch_name)
                }
            }
        }

        (findViewById<View>(R.id.atvBranch) as AutoCompleteTextView).setOnClickListener(this)

        (findViewById<View>(R.id.atvBranch) as AutoCompleteTextView).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            floor!!.branch_id = branches[position].branch_id
        }
    }

    /**
     * The toolbar title follows the mode, and its back arrow goes through onBackPressed, so it
     * also ends on the floor list.
     */
    private fun toolbarSetup() {
        (findViewById<View>(R.id.toolbar) as Toolbar).setNavigationIcon(R.drawable.ic_back)

        if (type === FloorService.Type.ADD)
            (findViewById<View>(R.id.toolbar) as Toolbar).title = getString(R.string.title_activity_floor_add)
        else
            (findViewById<View>(R.id.toolbar) as Toolbar).title = getString(R.string.title_activity_floor_update)

        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu place the
        // delete item on it.
        setSupportActionBar((findViewById<View>(R.id.toolbar) as Toolbar))

        (findViewById<View>(R.id.toolbar) as Toolbar).setNavigationOnClickListener { onBackPressed() }

    }

    /**
     * One listener serves the submit button and the branch field; the clicked view is matched by
     * identity against each looked-up view.
     */
    override fun onClick(v: View?) {

        if (v === findViewById<View>(R.id.fabSubmit)) {
            if (type === FloorService.Type.ADD)
                addFloorAction()
            else if (type === FloorService.Type.UPDATE)
                updateFloorAction()

        } else if (v === findViewById<View>(R.id.atvBranch))
            (findViewById<View>(R.id.atvBranch) as AutoCompleteTextView).showDropDown()

    }

    /**
     * Stamps the user id and update time onto the record before validating, so they are set even
     * when a check stops the submit.
     */
    private fun updateFloorAction() {
        val userDetails = SessionUtil().getUserDetails(this)

        floor!!.tuser_id = userDetails!!.tuser_id
        val presentDate = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        floor!!.updated_at = presentDate

        // The three checks are nested, so each must return true for the next one and the server
        // call to run; the first that returns false ends the method.
        if (Validation.getInstance().isStringEmptyEt(findViewById<EditText>(R.id.etFloorNo) as EditText, this))
            if (Validation.getInstance().isStringEmptyEt(findViewById<EditText>(R.id.etFloorName) as EditText, this))
                    if (Validation.getInstance().isStringEmptyAtv(findViewById<EditText>(R.id.atvBranch) as AutoCompleteTextView, this)) {

                        // When the app is not ONLINE or no network is found, the method returns
                        // without sending anything or showing feedback.
                        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
                            Progress.getInstance().show(this, getString(R.string.updating))
                            apiInterface = ApiClient().client.create(ApiInterface::class.java)
                            apiInterface.updateFloor(floor!!, userDetails.session).enqueue(object : Callback<APIResponse<FloorDetails>> {
                                override fun onResponse(call: Call<APIResponse<FloorDetails>>?, response: Response<APIResponse<FloorDetails>>?) {

                                    // isSuccessful covers HTTP codes 200 to 299; other codes go to
                                    // the error-body branch.
                                    if (response!!.isSuccessful) {

                                        // A 2xx reply can still report failure through isError, in
                                        // which case its message is shown as HTML and the screen
                                        // stays open.
                                        if (!response.body()!!.isError) {
                                            // The server's returned record, not the local floor
                                            // object, is what gets stored locally.
                                            val db = DbAccess(this@FloorAddUpdateActivity)
                                            db.openRead()
                                            val floorDetails = response.body()!!.data
                                            db.updateFloor(floorDetails)
                                            db.close()
                                            gotoFloorListPage()
                                        } else
                                            Toast.makeText(this@FloorAddUpdateActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()

                                        // Runs on both the error and success paths, even after
                                        // gotoFloorListPage has finished this activity.
                                        Progress.getInstance().hide()
                                    } else {
                                        // Default kept when reading or parsing the error body
                                        // fails, so the toast and the access check below still
                                        // have an object to use.
                                        var errorResponse = APIErrorResponse()
                                        try {
                                            errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), UpdateFloorErrorType().type) as APIErrorResponse
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        Progress.getInstance().hide()
                                        Toast.makeText(this@FloorAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()

                                        // Only a message containing the access_denied string logs
                                        // the user out: the session is cleared, LoginActivity is
                                        // opened and this screen finishes.
                                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                            SessionUtil().destroyUserDetails(this@FloorAddUpdateActivity)
                                            startActivity(Intent(this@FloorAddUpdateActivity, LoginActivity::class.java))
                                            finish()
                                        }
                                    }
                                }

                                // Retrofit calls this for transport failures such as no
                                // connection; the toast shows the throwable's text.
                                override fun onFailure(call: Call<APIResponse<FloorDetails>>?, t: Throwable?) {

                                    Progress.getInstance().hide()
                                    Toast.makeText(this@FloorAddUpdateActivity, "$t", Toast.LENGTH_SHORT).show()
                                }
                            })
                        }
                    }
    }

    /**
     * Same flow as updateFloorAction, but it also marks the new floor active and stamps a creation
     * time before validation.
     */
    private fun addFloorAction() {
        val userDetails = SessionUtil().getUserDetails(this)

        floor!!.tuser_id = userDetails!!.tuser_id
        floor!!.active = 1
        // created_at and updated_at come from two separate clock reads, so they can differ: a
        // first read at .999 of one second and a second read just after land on different seconds.
        var presentDate = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        floor!!.created_at = presentDate
        presentDate = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        floor!!.updated_at = presentDate

        if (Validation.getInstance().isStringEmptyEt(findViewById<EditText>(R.id.etFloorNo) as EditText, this))
            if (Validation.getInstance().isStringEmptyEt(findViewById<EditText>(R.id.etFloorName) as EditText, this))
                    if (Validation.getInstance().isStringEmptyAtv(findViewById<EditText>(R.id.atvBranch) as AutoCompleteTextView, this)) {

                        // When the app is not ONLINE or no network is found, nothing is sent and
                        // no feedback is shown.
                        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
                            Progress.getInstance().show(this, getString(R.string.creating))
                            apiInterface = ApiClient().client.create(ApiInterface::class.java)
                            apiInterface.insertFloor(floor!!, userDetails.session).enqueue(object : Callback<APIResponse<FloorDetails>> {
                                override fun onResponse(call: Call<APIResponse<FloorDetails>>?, response: Response<APIResponse<FloorDetails>>?) {

                                    if (response!!.isSuccessful) {

                                        if (!response.body()!!.isError) {
                                            val db = DbAccess(this@FloorAddUpdateActivity)
                                            db.openRead()
                                            val floorDetails = response.body()!!.data
                                            // Stores the server's returned record locally, then
                                            // leaves for the floor list.
                                            db.insertFloor(floorDetails)
                                            db.close()
                                            gotoFloorListPage()
                                        } else
                                            Toast.makeText(this@FloorAddUpdateActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()

                                        Progress.getInstance().hide()
                                    } else {
                                        var errorResponse = APIErrorResponse()
                                        try {
                                            // Parsed with the add-specific token; on failure the
                                            // default APIErrorResponse from above is kept.
                                            errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), AddFloorErrorType().type) as APIErrorResponse
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        Progress.getInstance().hide()
                                        Toast.makeText(this@FloorAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()

                                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                                            SessionUtil().destroyUserDetails(this@FloorAddUpdateActivity)
                                            startActivity(Intent(this@FloorAddUpdateActivity, LoginActivity::class.java))
                                            finish()
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<APIResponse<FloorDetails>>?, t: Throwable?) {

                                    Progress.getInstance().hide()
                                    Toast.makeText(this@FloorAddUpdateActivity, "$t", Toast.LENGTH_SHORT).show()
                                }
                            })
                        }

                    }
    }

    /**
     * Takes the record to delete from the confirm dialog; runs only in ONLINE mode with a network,
     * without any field validation.
     */
    private fun floorDeleteAction(floor: FloorDetails) {

        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.deleting))

            // The stored user's session is sent with the request; a missing user throws at the !!.
            val useDetails = SessionUtil().getUserDetails(this)
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.deleteFloor(floor, useDetails!!.session).enqueue(object : Callback<APIResponse<FloorDetails>> {
                override fun onResponse(call: Call<APIResponse<FloorDetails>>?, response: Response<APIResponse<FloorDetails>>?) {

                    if (response!!.isSuccessful) {

                        if (!response.body()!!.isError) {
                            val db = DbAccess(this@FloorAddUpdateActivity)
                            db.openRead()
                            val floorDetails = response.body()!!.data
                            // On success the record returned by the server is written through
                            // updateFloor before returning to the list.
                            db.updateFloor(floorDetails)
                            db.close()
                            gotoFloorListPage()
                        } else
                            Toast.makeText(this@FloorAddUpdateActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()

                        Progress.getInstance().hide()
                    } else {
                        var errorResponse = APIErrorResponse()
                        try {
                            errorResponse = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), DeleteFloorErrorType().type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        Progress.getInstance().hide()
                        Toast.makeText(this@FloorAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()

                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@FloorAddUpdateActivity)
                            startActivity(Intent(this@FloorAddUpdateActivity, LoginActivity::class.java))
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<FloorDetails>>?, t: Throwable?) {

                    Progress.getInstance().hide()
                    Toast.makeText(this@FloorAddUpdateActivity, "$t", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Starts a fresh floor list and finishes this screen, so back navigation from the list does
     * not return to the form.
     */
    private fun gotoFloorListPage() {
        startActivity(Intent(this, FloorListActivity::class.java))
        finish()
    }

    /**
     * super finishes this activity, and the list is then started explicitly; both the system back
     * action and the toolbar arrow end here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoFloorListPage()
    }

    /**
     * The delete item exists only in UPDATE mode; returning false in ADD mode shows no menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        if (type === FloorService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            return true
        }

        return false
    }

    /**
     * Deletion waits for the positive dialog button; the negative button only dismisses. Every
     * item is reported as handled because true is always returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_delete) {
            val alertDialog = AlertDialog.Builder(this).create()

            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_floor_delete_message))
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { dialog, which ->
                floorDeleteAction(floor!!)
            }
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
        }

        return true
    }

    /**
     * Holds only the ADD/UPDATE mode that onCreate picks and the rest of the screen branches on.
     */
    interface FloorService {
        enum class Type {
            ADD,
            UPDATE
        }
    }
}
