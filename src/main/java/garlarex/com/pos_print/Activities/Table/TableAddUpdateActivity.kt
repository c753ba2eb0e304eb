/*
 * Creates or edits a dining table record, lets the user pick its branch and floor from lists read
 * from the local database, and sends the record to the server. The mode comes from whether the
 * launching intent carries a "table" parcel. One shared `table` object is bound to the layout,
 * filled in by the picker listeners and the submit actions, and then posted. Requests go out only
 * when the stored settings say the app is online and a network is available. On a successful
 * reply, the record the server returns is written to the local database and the app returns to the
 * table list.
 */
package garlarex.com.pos_print.Activities.Table

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress

import java.io.IOException

import kotlinx.android.synthetic.main.activity_table_add_update.*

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
import garlarex.com.pos_print.api.model.TableDetails
import garlarex.com.pos_print.databinding.ActivityTableAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener, so a single onClick handles the submit button and both
 * dropdown fields by comparing the clicked view.
 */
class TableAddUpdateActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Replaced with a new Retrofit service before each request, so no client state is kept between
     * actions.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Read once in onCreate; its app_type is checked by all three network actions.
     */
    var settings: Settings? = null
    /**
     * Positions reported by the branch dropdown index into this list, because the adapter is built
     * from it.
     */
    lateinit var branches: List<Branches>
    /**
     * Assigned only inside the branch item listener, which is also the only place the floor
     * adapter is set, so floor positions always index into this list.
     */
    lateinit var floorsSelective: List<FloorDetails>
    var binding : ActivityTableAddUpdateBinding? = null
    /**
     * Holds every floor for the user across all branches; floorsSelective is filtered from it.
     */
    lateinit var floors: List<FloorDetails>
    var TAG = TableAddUpdateActivity::class.java.simpleName
    /**
     * The same instance is bound to the layout and sent to the server, so edits from both the
     * binding and the listeners end up in one object.
     */
    var table: TableDetails? = null
    /**
     * Must be assigned in onCreate before toolbarSetup, init and onCreateOptionsMenu read it,
     * because reading an unset lateinit throws.
     */
    lateinit var type: TableService.Type

    /**
     * Exists only to hold the Type enum that switches the screen between creating and editing.
     */
    interface TableService {
       enum class Type {
            ADD, UPDATE
        }


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_table_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        // With no parcel the screen runs in add mode on an empty TableDetails; otherwise the
        // passed record is edited in place.
        table = intent.getParcelableExtra("table")
        if (table == null) {
            table = TableDetails()
            type = TableService.Type.ADD
        } else {
            type = TableService.Type.UPDATE
        }
        // Bound only after `table` is known to be non-null, so the layout never binds a missing
        // record.
        binding!!.table = table
        // The toolbar title and the dropdown pre-fill both depend on `type`, so both run after it
        // is set.
        toolbarSetup()
        init()
    }

    /**
     * Loads the user's branches and floors from the local database, fills the branch dropdown,
     * shows the current names in update mode and wires up the dependent floor picker.
     */
    private fun init() {
        fabSubmit.setOnClickListener(this)
        // With a threshold of 50 typed characters, typing will hardly ever open suggestions, so
        // the lists are opened by tapping, through showDropDown in onClick.
        atv_Floor.threshold = 50
        atvBranch.threshold = 50
        val context = this@TableAddUpdateActivity
        var db = DbAccess(context)
        db.openRead()
        // The `!!` throws if no user details are stored in the session, and the same applies to
        // the two list loads below.
        val user = SessionUtil().getUserDetails(context)!!
        branches = db.getBranchesAll(true, user.tuser_id)!!
        floors = db.getFloorAll(true, user.tuser_id)!!
        // The database is closed before any UI work, so the listeners below use only the in-memory
        // lists.
        db.close()

        var adapter = ArrayAdapter<Branches>(context, R.layout.spinner_layout, R.id.tvSpinner, branches)
        atvBranch.setAdapter(adapter)

        // Shows the stored ids as names. If no branch or floor matches, the field stays empty; if
        // several match, the last one wins.
        if (type == TableService.Type.UPDATE) {
            for (branch in branches) {
                if (branch.branch_id == table!!.branch_id) {
                    atvBranch.setText(branch.branch_name)
                }
            }
            for (floor in floors) {
                if (floor.floor_id == table!!.floor_id) {
                    atv_Floor.setText(floor.floor_name)
                }
            }
        }


        atvBranch.setOnClickListener(this@TableAddUpdateActivity)
        atv_Floor.setOnClickListener(this@TableAddUpdateActivity)

        // Choosing a branch narrows the floor choices to that branch and clears any earlier floor
        // choice.
        atvBranch.setOnItemClickListener { parent, view, position, id ->
            table!!.branch_id = branches[position].branch_id
            // Only the floors of the chosen branch can be picked
            floorsSelective = ArrayList()
            for (floor in floors) {
                if (floor.branch_id == branches[position].branch_id) {
                    floorsSelective += floor
                }
            }
            // Clears the floor so one from another branch cannot be kept. For example, switching
            // from branch 1 with floor 5 to branch 2 resets floor_id to 0 until a floor of branch
            // 2 is picked.
            table!!.floor_id = 0
            atv_Floor.setText("")
            // A new adapter is built for each branch pick, so the floor list always matches the
            // current floorsSelective.
            val adapter = ArrayAdapter<FloorDetails>(this@TableAddUpdateActivity, R.layout.spinner_layout, R.id.tvSpinner, floorsSelective)
            atv_Floor.setAdapter(adapter)
        }

        // The position maps into floorsSelective, the list this field's adapter was built from.
        atv_Floor.setOnItemClickListener { parent, view, position, id ->
            table!!.floor_id = floorsSelective[position].floor_id
        }
    }

    /**
     * Submit goes to add or update depending on the mode; a tap on either dropdown opens its full
     * list.
     */
    override fun onClick(v: View?) {
        if (v == fabSubmit) {
            if (type == TableService.Type.ADD) {
                addTableAction()
            } else if (type == TableService.Type.UPDATE) {
                updateTableAction()
            }
        } else if (v == atvBranch) {
            atvBranch.showDropDown()
        } else if (v == atv_Floor) {
            atv_Floor.showDropDown()
        }
    }

    /**
     * Stamps the current user and the update time on the table, sends it to the server, and on
     * success replaces the local row with the server's copy before going to the list.
     */
    private fun updateTableAction() {
        val context = this@TableAddUpdateActivity
        val user = SessionUtil().getUserDetails(context)
        table!!.tuser_id = user!!.tuser_id
        table!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        // When offline or not in online mode, none of the code below runs and the screen stays
        // open without a message.
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(context)) {
            Progress.getInstance().show(this@TableAddUpdateActivity, getString(R.string.updating))
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.updateTable(table!!, user.session).enqueue(object : Callback<APIResponse<TableDetails>> {
                override fun onResponse(call: Call<APIResponse<TableDetails>>?, response: retrofit2.Response<APIResponse<TableDetails>>?) {
                    // An HTTP success can still carry isError in the body. In that case the
                    // server's message is shown and the screen stays open for correction.
                    if (response!!.isSuccessful) {
                        if (!response.body().isError) {
                            var db = DbAccess(this@TableAddUpdateActivity)
                            db.openRead()
                            db.updateTable(response.body().data)
                            db.close()

                            gotoTableListPage()
                        } else {
                            Toast.makeText(this@TableAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                        }

                        // Runs after both body outcomes, so the progress dialog is hidden whether
                        // or not the save succeeded.
                        Progress.getInstance().hide()
                    } else {
                        // The error body is parsed as an APIErrorResponse. If parsing fails, the
                        // exception is only printed and the default instance is kept.
                        var errorResponse = APIErrorResponse()
                        try {
                            var gson = JsonConversion.getInstance().stringToObject<Any>(response.errorBody().string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.type)
                            errorResponse = gson as APIErrorResponse

                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        Progress.getInstance().hide()
                        Toast.makeText(this@TableAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                        // A message containing the access-denied text means the session is no
                        // longer accepted, so the stored user is cleared and the login screen
                        // opens.
                        if (errorResponse.message!!.contains(this@TableAddUpdateActivity.resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@TableAddUpdateActivity)
                            val intent = Intent(this@TableAddUpdateActivity, LoginActivity::class.java)
                            this@TableAddUpdateActivity.startActivity(intent)
                            finish()
                        }
                    }
                }

                // Transport failures, such as no connection or a timeout, show the throwable's
                // text and leave the form as it is.
                override fun onFailure(call: Call<APIResponse<TableDetails>>?, t: Throwable?) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@TableAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Fills in the creation fields, marks the table active with 1, posts it, and on success
     * inserts the server's returned record locally.
     */
    private fun addTableAction() {
        val context = this@TableAddUpdateActivity
        val user = SessionUtil().getUserDetails(context)
        table!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        // Formatted from a second clock read, so updated_at matches created_at except when the two
        // reads fall in different seconds.
        table!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        table!!.tuser_id = user!!.tuser_id
        table!!.active = 1

        if (settings!!.app_type == ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(context)) {
            Progress.getInstance().show(this@TableAddUpdateActivity, getString(R.string.creating))
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.insertTable(this.table!!, user.session).enqueue(object : Callback<APIResponse<TableDetails>> {
                override fun onResponse(call: Call<APIResponse<TableDetails>>?, response: retrofit2.Response<APIResponse<TableDetails>>?) {
                    if (response!!.isSuccessful) {
                        if (!response.body().isError) {
                            var db = DbAccess(this@TableAddUpdateActivity)
                            db.openRead()
                            // Stores the record from the response, not the local object, so any
                            // fields the server fills in are kept locally.
                            db.insertTable(response.body().data)
                            db.close()

                            gotoTableListPage()
                        } else {
                            Toast.makeText(this@TableAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                        }

                        Progress.getInstance().hide()
                    } else {
                        var errorResponse = APIErrorResponse()
                        try {
                            var gson = JsonConversion.getInstance().stringToObject<Any>(response.errorBody().string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.type)
                            errorResponse = gson as APIErrorResponse

                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        Progress.getInstance().hide()
                        Toast.makeText(this@TableAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()

                        if (errorResponse.message!!.contains(this@TableAddUpdateActivity.resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@TableAddUpdateActivity)
                            val intent = Intent(this@TableAddUpdateActivity, LoginActivity::class.java)
                            this@TableAddUpdateActivity.startActivity(intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<TableDetails>>?, t: Throwable?) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@TableAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Sends the given table to the delete endpoint. On success the local row is refreshed from the
     * returned record with updateTable and the list screen opens. Error handling matches the add
     * and update actions.
     */
    private fun tableDeleteAction(table: TableDetails) {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this@TableAddUpdateActivity)) {
            Progress.getInstance().show(this@TableAddUpdateActivity, getString(R.string.deleting))
            val context = this@TableAddUpdateActivity
            val user = SessionUtil().getUserDetails(context)
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.deleteTable(table, user!!.session).enqueue(object : Callback<APIResponse<TableDetails>> {
                override fun onResponse(call: Call<APIResponse<TableDetails>>?, response: retrofit2.Response<APIResponse<TableDetails>>?) {
                    if (response!!.isSuccessful) {
                        if (!response.body().isError) {
                            var db = DbAccess(this@TableAddUpdateActivity)
                            db.openRead()
                            db.updateTable(response.body().data)
                            db.close()

                            gotoTableListPage()
                        } else {
                            Toast.makeText(this@TableAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                        }
                        Progress.getInstance().hide()
                    } else {
                        var errorResponse = APIErrorResponse()
                        try {
                            val gson = JsonConversion.getInstance().stringToObject<Any>(response.errorBody().string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.type)
                            errorResponse = gson as APIErrorResponse

                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        Progress.getInstance().hide()
                        Toast.makeText(this@TableAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()

                        if (errorResponse.message!!.contains(this@TableAddUpdateActivity.resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@TableAddUpdateActivity)
                            val intent = Intent(this@TableAddUpdateActivity, LoginActivity::class.java)
                            this@TableAddUpdateActivity.startActivity(intent)
                            finish()
                        }
                    }
                }
                override fun onFailure(call: Call<APIResponse<TableDetails>>?, t: Throwable?) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@TableAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }


    /**
     * Starts a new list screen and finishes this one, so this form is not left on the back stack.
     */
    private fun gotoTableListPage() {
        startActivity(Intent(this@TableAddUpdateActivity, TableListActivity::class.java))
        finish()
    }


    /**
     * super finishes this activity, and the list screen is still started explicitly, so back
     * always leads to the table list.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoTableListPage()
        // Applied after the new activity is started, so this animation is used for that switch.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == TableService.Type.ADD) {
            toolbar.title = getString(R.string.title_activity_table_add)
        } else {
            toolbar.title = getString(R.string.title_activity_table_update)
        }
        setSupportActionBar(toolbar)
        // Routing the navigation icon through onBackPressed gives it the same path to the list as
        // the hardware back key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * The delete action is offered only when editing; returning false in add mode means no menu is
     * shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (type == TableService.Type.UPDATE) {
            val inflater = menuInflater
            inflater.inflate(R.menu.delete_menu, menu)
            return true
        } else {
            return false
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button calls tableDeleteAction with
     * the current table.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_delete) {
            val builder = AlertDialog.Builder(this).create()
            builder.setTitle(resources.getString(R.string.alert_message))
            builder.setMessage(resources.getString(R.string.alert_user_delete_message))
            builder.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { dialog, which ->
                tableDeleteAction(table!!)
            }
            builder.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, which -> dialog.dismiss() }
            builder.show()

        }
        // Returns true for every item, so the framework's default handling is not used for any
        // menu item.
        return true
    }
}
