/*
 * Shows a form for creating a new user or editing the one passed in the launching intent, then
 * sends the result to the server. onCreate picks ADD or UPDATE mode from whether a "user" extra is
 * present. toolbarSetup and init then use that mode to set the title, fill the role, branch and
 * department pickers from the local database, and switch between the password field and the
 * change-password button. The submit button validates the form and calls addUserAction or
 * updateUserAction, and the delete menu leads through a confirmation dialog to userDeleteAction.
 * The three requests handle responses the same way: on success the local database is written and
 * the user list opens, and an access-denied error clears the session and opens the login screen.
 */
package garlarex.com.pos_print.Activities.Users

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import kotlinx.android.synthetic.main.activity_user_add_update.*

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
import garlarex.com.pos_print.api.model.Departments
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.UserRole
import garlarex.com.pos_print.api.model.Users
import garlarex.com.pos_print.databinding.ActivityUserAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener, so one onClick serves the submit button, the
 * change-password button and the three pickers.
 */
class UserAddUpdateActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Data-binding object for the layout, set in onCreate and given the record being edited so the
     * bound views show its values.
     */
    var binding: ActivityUserAddUpdateBinding? = null
    /**
     * Retrofit service, created again from ApiClient before each add, update or delete request.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Branches for the branch picker, loaded in init for the session's tuser_id; item-click
     * positions index into this list.
     */
    lateinit var branches: List<Branches>
    lateinit var departments: List<Departments>
    /**
     * ADD or UPDATE, fixed in onCreate before toolbarSetup and init read it; reading it any
     * earlier throws, because it is lateinit.
     */
    lateinit var type: UserService.Type
    /**
     * Roles offered in the role picker: the local roles whose ids appear in the settings'
     * user_roles list.
     */
    lateinit var userRoles: ArrayList<UserRole>
    var settings: Settings? = null

    /**
     * The record the form edits: a fresh Users in ADD mode, otherwise the parcel from the intent.
     * The picker listeners and request methods write into it.
     */
    var user: Users? = null
    /**
     * Logged-in user from the session; supplies tuser_id, the session token and the user_id used
     * in comparisons.
     */
    var userSession: Users? = null

    /**
     * Holds only the mode enum that drives the title, the password controls and the delete menu.
     */
    interface UserService {
        enum class Type {
            ADD, UPDATE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        userSession = SessionUtil().getUserDetails(this)
        // A missing "user" extra means a new user is being created.
        user = intent.getParcelableExtra("user")
        if(user == null) {
            user = Users()
            type = UserService.Type.ADD
        } else {
            type = UserService.Type.UPDATE
        }

        binding!!.user = user
        // Both calls read type, so they must run after the mode is chosen above.
        toolbarSetup()
        init()
    }

    private fun init() {
        // With a threshold of 50 characters, typed text rarely brings up suggestions; the lists
        // are opened by showDropDown in onClick.
        atvDept.threshold = 50
        atvBranch.threshold = 50
        atvRole.threshold = 50

        // The database is opened once for the three lookups and closed before the adapters are
        // built.
        val dbAccess = DbAccess(this)
        dbAccess.openRead()

        val settings = SessionUtil().getUserSetting(this)
        // user_roles is a comma-separated id list. For example, "2,5" yields ["2","5"], and only
        // roles 2 and 5 are kept by the loop below.
        val ids  = JsonConversion.jsonConversion.fromCommaSeperateStr(settings!!.user_roles)
        val userRoles =   dbAccess.getUserRoleAll(true)
        this.userRoles = ArrayList()

        // The nested scan adds a role once for each matching id and keeps the database order of
        // roles, so an id listed twice adds that role twice.
        for (userRole in userRoles) {
            for (i in 0 until ids.size) {
                if (userRole.role_id == ids[i].toInt()) {
                    this.userRoles.add(userRole)
                }
            }
        }

        this.branches = dbAccess.getBranchesAll(true, userSession!!.tuser_id)
        this.departments = dbAccess.getDepartmentAll(true, userSession!!.tuser_id)

        dbAccess.close();

        // ArrayAdapter shows each item's toString() in the tvSpinner view of spinner_layout.
        val roleAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, this.userRoles)
        atvRole.setAdapter(roleAdapter);

        val deptAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, departments)
        atvDept.setAdapter(deptAdapter);

        val branchAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, branches)
        atvBranch.setAdapter(branchAdapter)

        // Edit mode fills each picker by matching the stored id against the loaded list; an id
        // with no match leaves that picker blank.
        if (type === UserService.Type.UPDATE) {
            for (userRole in this.userRoles) {
                if (user!!.role_id == userRole.role_id) {
                    binding!!.role = userRole
                    atvRole.setText(userRole.role_name)
                    break
                }
            }

            for (branch in branches) {
                if (user!!.branch_id == branch.branch_id) {
                    atvBranch.setText(branch.branch_name)
                    break
                }
            }

            for (department in departments) {
                if (user!!.dept_id == department.dept_id) {
                    atvDept.setText(department.dept_name)
                    break
                }
            }
            // An existing user's password is changed through ChangePasswordActivity instead of
            // this form.
            etPassword.visibility = View.GONE
            btnChangePassword.visibility = View.VISIBLE
        } else {
            // Creation enables the user name field; the update branch leaves it in whatever state
            // the layout gives it.
            etUserName.isEnabled = true
            etPassword.visibility = View.VISIBLE
            btnChangePassword.visibility = View.GONE
        }

        atvRole.setOnClickListener(this)
        atvDept.setOnClickListener(this)
        atvBranch.setOnClickListener(this)
        btnChangePassword.setOnClickListener(this)
        fabSubmit.setOnClickListener(this)
        // Positions refer to the filtered role list shown in the adapter
        atvRole.setOnItemClickListener{ _, _, position, _ ->
            user!!.role_id = this.userRoles[position].role_id
        }

        // A branch or department selection stores only the id in the record; the picker shows the
        // chosen text itself.
        atvBranch.setOnItemClickListener { _, _, position, _ ->
            user!!.branch_id = branches[position].branch_id
        }

        atvDept.setOnItemClickListener { _, _, position, _ ->
            user!!.dept_id = departments[position].dept_id
        }
    }

    /*
	 * toolbar Setup
	 * To setup the toolbar of the page
	 */
    private fun toolbarSetup() {

        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type === UserService.Type.ADD) {
            toolbar.title = getString(R.string.title_activity_user_add)
        } else {
            toolbar.title = getString(R.string.title_activity_user_update)
        }

        setSupportActionBar(toolbar)
        // The toolbar back arrow takes the same path as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * After the default back handling, UserListActivity is started and this activity is finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoUserListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    /**
     * Dispatches by view identity, so each click runs exactly one branch.
     */
    override fun onClick(v: View?) {
        if (v == fabSubmit) {

            // The && chain stops at the first check that returns false, so later fields are not
            // checked after a failure. Department is not part of this check.
            if (Validation.getInstance().isStringEmptyEt(etFirstName, this) &&
                    Validation.getInstance().isStringEmptyEt(etLastName, this) &&
                    Validation.getInstance().isStringEmptyEt(etUserName, this) &&
                    Validation.getInstance().isStringEmptyAtv(atvBranch, this) &&
                    Validation.getInstance().isStringEmptyAtv(atvRole, this)) {
                // Only new users must give a password here; in update mode that field is hidden.
                if (type === UserService.Type.ADD) {
                    if (Validation.getInstance().isStringEmptyEt(etPassword, this)) {
                        addUserAction()
                    }

                } else {
                    updateUserAction()
                }
            }
        } else if (v == atvRole) {
            atvRole.showDropDown()
        } else if (v == atvDept) {
            atvDept.showDropDown()
        } else if (v == atvBranch) {
            atvBranch.showDropDown()
        } else if (v == btnChangePassword) {

            // Passes the record being edited as the "user" extra.
            val intent = Intent(this, ChangePasswordActivity::class.java)
            intent.putExtra("user", user)
            startActivity(intent)
        }
    }

    private fun updateUserAction() {
        // Stamps the owning tuser_id and the modification time, in the server's seconds-precision
        // format, before sending.
        user!!.tuser_id = userSession!!.tuser_id
        user!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        // The request is sent only in ONLINE mode with a network present; otherwise the method
        // ends after the stamps above.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.updating))
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            // Retrofit's enqueue runs the call in the background and delivers onResponse or
            // onFailure on the main thread, so the callbacks can touch views and start activities.
            apiInterface.updateUser(user!!, userSession!!.session ).enqueue(object : Callback<APIResponse<Users>> {
                override fun onResponse(call: Call<APIResponse<Users>>?, response: Response<APIResponse<Users>>?) {
                    // isSuccessful covers HTTP 2xx; even then, the body can report an error
                    // through isError, which is shown as a toast.
                    if (response!!.isSuccessful) {
                        if (!response.body()!!.isError()) {

                            val dbAccess = DbAccess(this@UserAddUpdateActivity)
                            dbAccess.openRead()
                            dbAccess.updateUser(response.body()!!.getData())
                            dbAccess.close()

                            // When the edited user is the logged-in one, the stored session copy
                            // is replaced with the returned record.
                            if (response.body()!!.getData().user_id == userSession!!.user_id) {
                                SessionUtil().setUserDetails(response.body()!!.getData(), this@UserAddUpdateActivity)
                            }

                            gotoUserListPage()
                        } else {
                            Toast.makeText(this@UserAddUpdateActivity, Html.fromHtml(response.body()!!.getMessage()), Toast.LENGTH_SHORT).show()
                        }

                        Progress.getInstance().hide()
                    } else {
                        // If the error body cannot be read or parsed, the default-constructed
                        // APIErrorResponse stays in place.
                        var errorBody: APIErrorResponse? = APIErrorResponse()
                        try {
                            errorBody = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(this@UserAddUpdateActivity, Html.fromHtml(errorBody!!.message), Toast.LENGTH_SHORT).show()
                        // An access-denied message ends the session: stored user details are
                        // cleared and the login screen replaces this one.
                        if (errorBody.message!!.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@UserAddUpdateActivity)
                            val intent = Intent(this@UserAddUpdateActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                // Network and conversion failures show the throwable's text and leave the form
                // open for another try.
                override fun onFailure(call: Call<APIResponse<Users>>?, t: Throwable?) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@UserAddUpdateActivity, t.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }


    private fun addUserAction() {
        // New users are stamped with the owner, active = 1, and created and updated times taken
        // from the same clock in the same format.
        user!!.tuser_id = userSession!!.tuser_id
        user!!.active = 1
        user!!.created_at =  FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        user!!.updated_at =  FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        // As in updateUserAction, nothing is sent unless the app is ONLINE and a network is
        // present.
        if(settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.creating))
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.createUser(user!!, userSession!!.session)
                .enqueue(object : Callback<APIResponse<Users>> {
                    override fun onResponse(call: Call<APIResponse<Users>>?, response: Response<APIResponse<Users>>?) {


                        if (response!!.isSuccessful()) {
                            if (!response.body()!!.isError()) {

                                val dbAccess = DbAccess(this@UserAddUpdateActivity)
                                dbAccess.openRead()
                                // The record returned by the server, not the local form copy, is
                                // inserted locally.
                                dbAccess.insertUser(response.body()!!.getData())
                                dbAccess.close()

                                gotoUserListPage()
                            } else {
                                Toast.makeText(this@UserAddUpdateActivity, Html.fromHtml(response.body()!!.getMessage()), Toast.LENGTH_SHORT).show()
                            }

                            Progress.getInstance().hide()
                        } else {
                            var errorBody: APIErrorResponse?
                            errorBody = APIErrorResponse()
                            try {
                                errorBody = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.getType()) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@UserAddUpdateActivity, Html.fromHtml(errorBody!!.message), Toast.LENGTH_SHORT).show()
                            if (errorBody!!.message!!.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@UserAddUpdateActivity)
                                val intent = Intent(this@UserAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Users>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@UserAddUpdateActivity, t.toString(), Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    /**
     * Opens the user list and finishes this screen; successful requests and the back path both end
     * here.
     */
    fun gotoUserListPage() {
        val intent = Intent(this, UserListActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Deletes the given user on the server. Unlike add and update, it rereads the session into a
     * local value instead of using userSession.
     */
    private fun userDeleteAction(users: Users?) {
        if(settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.deleting))
            val userSession = SessionUtil().getUserDetails(this)
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            apiInterface.deleteUser(users!!, userSession!!.session)
                .enqueue(object : Callback<APIResponse<Users>> {
                    override fun onResponse(
                        call: Call<APIResponse<Users>>?,
                        response: Response<APIResponse<Users>>?
                    ) {


                        if (response!!.isSuccessful()) {
                            if (!response.body()!!.isError()) {

                                val dbAccess = DbAccess(this@UserAddUpdateActivity)
                                dbAccess.openRead()
                                // The returned record is written through updateUser with the same
                                // open, write and close sequence as an edit.
                                dbAccess.updateUser(response.body()!!.getData())
                                dbAccess.close()

                                gotoUserListPage()
                            } else {
                                Toast.makeText(
                                    this@UserAddUpdateActivity,
                                    Html.fromHtml(response.body()!!.getMessage()),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            Progress.getInstance().hide()
                        } else {
                            var errorBody: APIErrorResponse?
                            errorBody = APIErrorResponse()
                            try {
                                errorBody = JsonConversion.getInstance().stringToObject(
                                    response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {
                                    }.getType()
                                ) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@UserAddUpdateActivity,
                                Html.fromHtml(errorBody!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                            // An access-denied reply is handled as in the other two requests.
                            if (errorBody!!.message!!.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@UserAddUpdateActivity)
                                val intent =
                                    Intent(this@UserAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Users>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@UserAddUpdateActivity, t.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }
    }

    /*
	 * onCreateOptionsMenu()
	 * To create the option in tool bar
	 */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The delete action appears only when editing someone other than the logged-in user and
        // receipt_uid is not 1; returning false shows no menu.
        if(type === UserService.Type.UPDATE) {
            if((userSession!!.user_id != user!!.user_id) && (user!!.receipt_uid != 1)) {
                menuInflater.inflate(R.menu.delete_menu, menu)
                return true
            }
        }
        return false
    }

    /*
	 * onOptionsItemSelected()
	 *
	 *  To get the event of option items
	 */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        if (id == R.id.action_delete) {
            // Deletion runs only from this dialog's positive button; the negative button just
            // dismisses it.
            val dialog: AlertDialog = AlertDialog.Builder(this).create()
            dialog.setTitle(resources.getString(R.string.alert_message))
            dialog.setMessage(resources.getString(R.string.alert_user_delete_message))
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { dialog1, which -> userDeleteAction(user!!) }
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog12, which -> dialog12.dismiss() }
            dialog.show()
        }

        // Returns true for every item, so each selection counts as handled here.
        return true
    }

}
