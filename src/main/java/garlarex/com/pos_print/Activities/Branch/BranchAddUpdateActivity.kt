/*
 * Shows a form for creating a new branch or editing an existing one, and sends the result to the
 * server. The mode depends on whether the launching intent carries a "branch" parcelable. onCreate
 * fixes the mode, binds the branch object to the layout, then sets up the toolbar and a shop
 * dropdown filled from the local database for the current user. The submit button routes to the
 * add or update action, and update mode also offers a delete menu entry; each action validates or
 * confirms, calls the API asynchronously through Retrofit, stores the server's reply in the local
 * database and returns to the branch list. All three callbacks share the same error handling,
 * which logs the user out when the server's error message contains the access-denied text.
 */
package garlarex.com.pos_print.Activities.Branch

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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

import kotlinx.android.synthetic.main.activity_branch_add_update.*

import garlarex.com.pos_print.Activities.Branch.BranchAddUpdateActivity.BranchService.Type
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
import garlarex.com.pos_print.databinding.ActivityBranchAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener, so one onClick can tell the submit button apart from the shop
 * field.
 */
class BranchAddUpdateActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before anything else reads it; the !! uses elsewhere rely on that
     * order.
     */
    var binding: ActivityBranchAddUpdateBinding? = null
    /**
     * The object bound to the form and sent to the server: a fresh Branches() in ADD mode, or the
     * one passed in through the intent in UPDATE mode.
     */
    var branch: Branches? = null
    /**
     * Read once in onCreate; its app_type, together with the network check, decides whether an
     * action contacts the server.
     */
    var settings: Settings? = null
    /**
     * Rebuilt from ApiClient at the start of each action rather than once in onCreate.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Must be set in onCreate before toolbarSetup, init and onCreateOptionsMenu read it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var type: Type
    /**
     * Filled in init and indexed by the item-click listener to copy the picked shop_id into
     * branch.
     */
    lateinit var shops: List<ShopDetails>
    var TAG = "BranchAddUpdateActivity"

    /**
     * Serves only as a namespace for the mode enum, which is imported at the top as Type.
     */
    interface BranchService {
        enum class Type {
            ADD,
            UPDATE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_branch_add_update)
        // Sets the enter animation for this screen; the same pair is applied again when leaving
        // through onBackPressed.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        settings = SessionUtil().getUserSetting(this)
        // A missing extra gives null, and that null is what selects ADD mode below.
        branch = intent.getParcelableExtra("branch")
        if (branch == null) {
            //If branch object is null that means creating new Branch
            branch = Branches()
            type = Type.ADD
        } else {
            //If object is already exists that means updating Branch
            type = Type.UPDATE
        }
        // Hands the branch to the layout's data binding before the dropdown is set up, so both
        // modes bind the same object that the actions later send.
        binding!!.branch = branch
        // toolbarSetup reads type, so it must run after the branch check above.
        toolbarSetup()
        init()
    }

    private fun init() {
        // With a threshold of 50 typed characters, typing almost never opens the list. The click
        // listener below, which calls showDropDown, is therefore the usual way to open it.
        atvShop.setThreshold(50)

        binding!!.fabSubmit.setOnClickListener(this)

        // Get Shop values and set in Shop list dropdown
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        val userDetails = SessionUtil().getUserDetails(this)
        // Both the stored user and the returned list are asserted non-null, so a missing login or
        // query result throws a NullPointerException here.
        shops = dbAccess.getShopsAll(true, userDetails!!.tuser_id)!!
        dbAccess.close()
        // ArrayAdapter displays each ShopDetails through its toString, inside the tvSpinner view
        // of spinner_layout.
        val shopadapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, shops)
        atvShop.setAdapter(shopadapter)

        // In UPDATE mode the branch's saved shop_id is matched against the list to preselect the
        // shop. The loop does not stop at a match, so if two shops shared an id the last one would
        // be shown; if none matches, the field stays empty.
        if (type == Type.UPDATE) {
            for (shop in shops) {
                if (shop.shop_id == branch!!.shop_id) {
                    // Sets both the bound shop and the visible text of the field.
                    binding!!.shop = shop
                    atvShop.setText(shop.shop_name)
                }
            }
        }
        atvShop.setOnClickListener(this)
        // Only picking an entry from the list updates branch.shop_id; text typed into the field
        // does not change it.
        atvShop.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id -> //set shop id from shop list
                    branch!!.shop_id = shops[position].shop_id
                }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // The title follows the mode fixed in onCreate.
        if (type == Type.ADD) {
            toolbar.title = getString(R.string.title_activity_branch_add)
        } else {
            toolbar.title = getString(R.string.title_activity_branch_update)
        }

        setSupportActionBar(toolbar)
        // The back arrow goes through onBackPressed, so it also returns to the branch list.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(v: View) {
        if (v == fabSubmit) {
            // The mode decides which server call runs; both share the same validation and response
            // handling.
            if (type === Type.ADD) {
                addBranchAction()
            } else if (type === Type.UPDATE) {
                updateBranchAction()
            }
        } else if (v == atvShop) {
            // Opens the full list on tap, regardless of the typing threshold.
            atvShop.showDropDown()
        }
    }

    //////////////////// Update branch details //////////////////////
    private fun updateBranchAction() {
        // Stamps the user id and a fresh updated_at on the branch before validating, so these
        // fields change even if validation then fails. Validation checks the shop field and the
        // four text fields left to right, and && stops at the first check that returns false.
        val userDetails = SessionUtil().getUserDetails(this)
        //Setting User Id
        branch!!.tuser_id = userDetails!!.tuser_id
        //Set Current Date & Time to UpdatedAt.
        branch!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        //if all fields pass validation
        if (Validation.getInstance().isStringEmptyAtv(atvShop, this) && Validation.getInstance()
                .isStringEmptyEt(etBranchName, this) && Validation.getInstance().isStringEmptyEt(
                        etBranchCode,
                        this
                ) && Validation.getInstance().isStringEmptyEt(etBranchAddress, this) && Validation
                        .getInstance().isStringEmptyEt(etBranchNumber1, this)
        ) {
            //If setting value is ONLINE and NETWORK value is true, then send data to server.
            if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(
                            this
                    )
            ) {
                // The progress dialog stays up until one of the callbacks hides it, which happens
                // in every branch of onResponse and in onFailure.
                Progress.getInstance().show(this, getString(R.string.updating))
                apiInterface = ApiClient().client.create(ApiInterface::class.java)
                // enqueue runs the request off the main thread and delivers onResponse or
                // onFailure back on it, so the callbacks can show toasts and start activities. The
                // session token travels with the branch.
                apiInterface.updateBranch(branch!!, userDetails.session)
                        .enqueue(object : Callback<APIResponse<Branches>> {
                            override fun onResponse(
                                    call: Call<APIResponse<Branches>>,
                                    response: Response<APIResponse<Branches>>
                            ) {
                                // isSuccessful covers HTTP 2xx only. A 2xx reply can still carry
                                // isError; in that case its message is shown as a toast and the
                                // user stays on the form.
                                if (response.isSuccessful) {
                                    if (!response.body()!!.isError) {
                                        //Update in local db
                                        val dbAccess = DbAccess(this@BranchAddUpdateActivity)
                                        dbAccess.openRead()
                                        // Stores the server's returned copy rather than the local
                                        // object, so the local row matches what the server saved;
                                        // a missing data field throws.
                                        dbAccess.updateBranch(response.body()!!.data!!)
                                        dbAccess.close()
                                        // Starts the list screen and finishes this one; Progress
                                        // is hidden right after.
                                        gotoBranchListPage()
                                    } else {
                                        Toast.makeText(
                                                this@BranchAddUpdateActivity,
                                                Html.fromHtml(
                                                        response.body()!!
                                                                .message
                                                ),
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    Progress.getInstance().hide()
                                } else { //APIError
                                    // Starts from an empty APIErrorResponse so that, if the error
                                    // body cannot be read or parsed, the toast and the
                                    // access-denied check below use its default message.
                                    var error = APIErrorResponse()
                                    try {
                                        // Parses the raw error body into APIErrorResponse through
                                        // a Gson TypeToken.
                                        error =
                                                JsonConversion.getInstance().stringToObject(
                                                        response.errorBody()!!.string().toString(),
                                                        object :
                                                                TypeToken<APIErrorResponse>() {}.type
                                                ) as APIErrorResponse
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Hidden before the toast and before any redirect to the login
                                    // screen.
                                    Progress.getInstance().hide()
                                    Toast.makeText(
                                            this@BranchAddUpdateActivity,
                                            Html.fromHtml(error.message),
                                            Toast.LENGTH_SHORT
                                    ).show()

                                    // A substring match against the access_denied string resource.
                                    // Any error whose message contains it clears the stored user
                                    // details and replaces this screen with LoginActivity.
                                    if (error.message.contains(
                                                    resources.getString(
                                                            R.string.access_denied
                                                    )
                                            )
                                    ) {
                                        //if session value is null then logout account
                                        SessionUtil().destroyUserDetails(
                                                this@BranchAddUpdateActivity
                                        )
                                        //Going to Login Page
                                        val intent = Intent(
                                                this@BranchAddUpdateActivity,
                                                LoginActivity::class.java
                                        )
                                        startActivity(intent)
                                        // finish removes the form, so Back from the login page
                                        // does not return to it.
                                        finish()
                                    }
                                }
                            }

                            override fun onFailure(
                                    call: Call<APIResponse<Branches>>,
                                    t: Throwable
                            ) {
                                // Network and conversion failures end here; the toast shows the
                                // throwable's toString, typically its class name followed by its
                                // message.
                                Progress.getInstance().hide()
                                Toast.makeText(
                                        this@BranchAddUpdateActivity,
                                        "" + t,
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
            }
        }
    }
    //////////////////// Update branch details //////////////////////


    ////////////////////// Branch Add Action //////////////////////////
    private fun addBranchAction() {
        // Follows the same flow as updateBranchAction, but sets created_at and updated_at from two
        // separate clock reads. If the clock ticks past a second between them, the two strings can
        // differ by one second.
        val userDetails = SessionUtil().getUserDetails(this)
        //Setting User Id
        branch!!.tuser_id = userDetails!!.tuser_id
        //Set Current Date & Time to CreatedAt.
        branch!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        //Set Current Date & Time to UpdatedAt.
        branch!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        //if all fields pass validation
        if (Validation.getInstance().isStringEmptyAtv(atvShop, this) && Validation.getInstance()
                .isStringEmptyEt(etBranchName, this) && Validation.getInstance().isStringEmptyEt(
                        etBranchCode,
                        this
                ) && Validation.getInstance().isStringEmptyEt(etBranchAddress, this) && Validation
                        .getInstance().isStringEmptyEt(etBranchNumber1, this)
        ) {
            //If setting value is ONLINE and NETWORK value is true, then send data to server.
            if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(
                            this
                    )
            ) {
                // Shows the creating message; it stays up until a callback hides it.
                Progress.getInstance().show(this, getString(R.string.creating))

                apiInterface = ApiClient().client.create(ApiInterface::class.java)
                // insertBranch goes to the server first. The reply's data, not the local object,
                // is then inserted locally, so what the server returns for the new branch is what
                // gets stored.
                apiInterface.insertBranch(branch!!, userDetails.session)
                        .enqueue(object : Callback<APIResponse<Branches>> {
                            override fun onResponse(
                                    call: Call<APIResponse<Branches>>,
                                    response: Response<APIResponse<Branches>>
                            ) {
                                if (response.isSuccessful) {
                                    if (!response.body()!!.isError) {
                                        //insert in local db
                                        val dbAccess = DbAccess(this@BranchAddUpdateActivity)
                                        dbAccess.openRead()
                                        dbAccess.insertBranch(response.body()!!.data!!)
                                        dbAccess.close()
                                        gotoBranchListPage()
                                    } else {
                                        Toast.makeText(
                                                this@BranchAddUpdateActivity,
                                                Html.fromHtml(
                                                        response.body()!!
                                                                .message
                                                ),
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    Progress.getInstance().hide()
                                } else { //APIError
                                    // Parse failures leave this default object in place, as in the
                                    // update path.
                                    var error = APIErrorResponse()
                                    try {
                                        error =
                                                JsonConversion.getInstance().stringToObject(
                                                        response.errorBody()!!.string().toString(),
                                                        object :
                                                                TypeToken<APIErrorResponse>() {}.type
                                                ) as APIErrorResponse
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Hidden before the toast, so the form is usable again whether
                                    // or not the login redirect follows.
                                    Progress.getInstance().hide()
                                    Toast.makeText(
                                            this@BranchAddUpdateActivity,
                                            Html.fromHtml(error.message),
                                            Toast.LENGTH_SHORT
                                    ).show()
                                    if (error.message.contains(
                                                    resources.getString(
                                                            R.string.access_denied
                                                    )
                                            )
                                    ) {
                                        //if session value is null then logout account
                                        SessionUtil().destroyUserDetails(
                                                this@BranchAddUpdateActivity
                                        )
                                        //Going to Login Page
                                        val intent = Intent(
                                                this@BranchAddUpdateActivity,
                                                LoginActivity::class.java
                                        )
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }

                            override fun onFailure(
                                    call: Call<APIResponse<Branches>>,
                                    t: Throwable
                            ) {
                                Progress.getInstance().hide()
                                Toast.makeText(
                                        this@BranchAddUpdateActivity,
                                        "" + t,
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
            }
        }
    }
    ////////////////////// Branch Add Action //////////////////////////////


    ///////////////////// Branch Delete Action /////////////////////////
    private fun branchDeleteAction(branch: Branches) {
        //If setting value is ONLINE and NETWORK value is true, then send delete id to server.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(
                        this
                )
        ) {
            // Runs only after the user confirms the dialog in onOptionsItemSelected, and receives
            // the same branch object the form is bound to.
            Progress.getInstance().show(this, getString(R.string.deleting))

            //Get current user Id for delete action of Branch
            val userDetails = SessionUtil().getUserDetails(this)
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            // Unlike the add and update actions, nothing is validated here; the whole branch
            // object and the session token go to deleteBranch.
            apiInterface.deleteBranch(branch, userDetails!!.session)
                    .enqueue(object : Callback<APIResponse<Branches>> {
                        override fun onResponse(
                                call: Call<APIResponse<Branches>>,
                                response: Response<APIResponse<Branches>>
                        ) {
                            if (response.isSuccessful) {
                                if (!response.body()!!.isError) {
                                    val dbAccess = DbAccess(this@BranchAddUpdateActivity)
                                    dbAccess.openRead()
                                    // Writes the server's returned record locally through
                                    // updateBranch, the same call the update path uses, so the
                                    // local row takes whatever state the server reports.
                                    dbAccess.updateBranch(response.body()!!.data!!)
                                    dbAccess.close()
                                    gotoBranchListPage()
                                } else {
                                    Toast.makeText(
                                            this@BranchAddUpdateActivity,
                                            Html.fromHtml(
                                                    response.body()!!
                                                            .message
                                            ),
                                            Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // Reached after either the list redirect or the error toast.
                                Progress.getInstance().hide()
                            } else { //APIError
                                var error = APIErrorResponse()
                                try {
                                    error =
                                            JsonConversion.getInstance().stringToObject(
                                                    response.errorBody()!!.string().toString(),
                                                    object :
                                                            TypeToken<APIErrorResponse>() {}.type
                                            ) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Hidden before the toast and before any access-denied redirect.
                                Progress.getInstance().hide()
                                Toast.makeText(
                                        this@BranchAddUpdateActivity,
                                        Html.fromHtml(error.message),
                                        Toast.LENGTH_SHORT
                                ).show()
                                if (error.message.contains(
                                                resources.getString(
                                                        R.string.access_denied
                                                )
                                        )
                                ) {
                                    //if session value is null then logout account
                                    SessionUtil().destroyUserDetails(
                                            this@BranchAddUpdateActivity
                                    )
                                    //Going to Login Page
                                    val intent = Intent(
                                            this@BranchAddUpdateActivity,
                                            LoginActivity::class.java
                                    )
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(
                                call: Call<APIResponse<Branches>>,
                                t: Throwable
                        ) {
                            // Leaves the user on the form with the throwable's text shown, so the
                            // delete can be retried from the menu.
                            Progress.getInstance().hide()
                            Toast.makeText(this@BranchAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                                    .show()
                        }
                    })
        }
    }
    ///////////////////// Branch Delete Action /////////////////////////


    private fun gotoBranchListPage() {
        // Starts a new BranchListActivity with no intent flags and finishes this one, so a new
        // list instance is opened rather than returning to an earlier one.
        val intent = Intent(this, BranchListActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes this activity. The list is then started explicitly,
        // and the exit animation is applied after startActivity.
        super.onBackPressed()
        gotoBranchListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only UPDATE mode gets a menu; returning false in ADD mode means no menu is shown.
        return if (type === Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            true
        } else {
            false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Deletion needs confirmation: the positive button calls branchDeleteAction with the
            // current branch, and the negative one just dismisses the dialog.
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_user_delete_message))
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.alert_positive)
            ) { dialog, which -> branchDeleteAction(branch!!) }
            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    resources.getString(R.string.alert_negative)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
        }
        // Returns true for every item, including ones other than action_delete, so none fall
        // through to the default handling.
        return true
    }


}
