/*
 * Lets a signed-in user pick a floor of their branch and records it as the current floor before
 * opening HomePOSActivity. onCreate loads the user and the settings from the session. It then
 * reads the branch's floors from the local database into floors and builds a parallel list of
 * names for the auto-complete field. On submit the typed name is mapped back to a floor id. For
 * the online app type the choice is first posted as a UserLog and saved only after a successful
 * reply; otherwise it is saved at once. floors must be loaded before getFloorId() runs, which the
 * order of calls in onCreate ensures.
 */
package garlarex.com.pos_print.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.FloorDetails
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.UserLog
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectFloorActivity : LocalizationActivity(), View.OnClickListener {
    var fabSubmit: FloatingActionButton? = null
    var atvFloors: AutoCompleteTextView? = null
    /**
     * Loaded in onCreate; supplies the branch and tuser ids for the floor query.
     */
    lateinit var user: Users
    var settings: Settings? = null
    /**
     * Holds the names in the same order as floors; getFloorId() searches floors, not this list.
     */
    lateinit var floorsArr: ArrayList<String>
    var floors: List<FloorDetails>? = null
    var apiInterface: ApiInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_floor)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // !! throws if the session holds no user, so this screen needs an earlier login.
        user = SessionUtil().getUserDetails(this@SelectFloorActivity)!!
        // May be null; actionSubmit() dereferences it with !!.
        settings = SessionUtil().getUserSetting(this@SelectFloorActivity)

        // init view
        init()

        // Runs after init() because it configures atvFloors, which init() looks up.
        getFloorsList()
    }

    private fun init() {
        fabSubmit = findViewById(R.id.fabSubmit)
        atvFloors = findViewById(R.id.atvFloors)
        DrawableCompat.setTint(fabSubmit!!.drawable, ContextCompat.getColor(this, R.color.icon_light))
        fabSubmit!!.setOnClickListener(this)
    }

    private fun getFloorsList() {
        val dbAccess = DbAccess(this)
        // The database is open only for this query and is closed right after it; the result stays
        // in floors for later lookups.
        dbAccess.openRead()
        floors = dbAccess.getFloorListByBranch(user.branch_id, user.tuser_id)
        dbAccess.close()

        floorsArr = ArrayList()
        for (floorDetails in floors!!) {
            floorsArr.add(floorDetails.floor_name)
        }

        val stateBuyerAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, floorsArr)
        atvFloors!!.setAdapter(stateBuyerAdapter)
        // With a threshold of 50 typed characters, suggestions rarely open while typing. A tap on
        // the field therefore opens the full list through showDropDown() in onClick.
        atvFloors!!.threshold = 50
        atvFloors!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            // Submit goes ahead only when the validation of the floor field returns true.
            v == fabSubmit -> if (Validation.getInstance().isStringEmptyAtv(atvFloors, this@SelectFloorActivity))
                actionSubmit()
            v == atvFloors -> atvFloors!!.showDropDown()
        }
    }

    /**
     * Submit the selected floor
     */
    private fun actionSubmit() {
        // Service call for floor update
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this@SelectFloorActivity)) {
                val userDetails = SessionUtil().getUserDetails(this@SelectFloorActivity)
                val userLog = UserLog()
                // The id comes from the entered text, so a name that is not in the list sends 0 as
                // floor_id.
                userLog.floor_id = getFloorId(atvFloors!!.text.toString())
                userLog.user_id = userDetails!!.user_id
                userLog.tuser_id = userDetails.tuser_id
                val apiClient = ApiClient()
                apiInterface = apiClient.getClient().create(ApiInterface::class.java)
                // start progress view
                Progress.getInstance().show(this@SelectFloorActivity, getString(R.string.updating))
                // The session value from the stored user details is passed along with the log.
                apiInterface!!.updateFloorUserLog(userLog, userDetails.session).enqueue(object : Callback<APIResponse<UserLog>> {
                    override fun onResponse(call: Call<APIResponse<UserLog>>, response: Response<APIResponse<UserLog>>) {
                        // response Mapping
                        if (response.isSuccessful) {
                            if (!response.body().isError) {
                                // stop progress view
                                Progress.getInstance().hide()
                                // The floor is saved only after the server accepts it, and before
                                // the move to the home page.
                                SessionUtil().setCurrentFloorId(this@SelectFloorActivity, userLog.floor_id)
                                // intent
                                gotoNextPage()
                                Toast.makeText(this@SelectFloorActivity, resources.getString(R.string.update_success), Toast.LENGTH_SHORT).show()
                            } else {
                                Progress.getInstance().hide()
                                // Toast
                                Toast.makeText(this@SelectFloorActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Starts with an empty error object so that a body which fails to
                            // parse still leaves an object to show; the exception is only logged.
                            var apiErrorResponse = APIErrorResponse()
                            try {
                                apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                }.type) as APIErrorResponse
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            Progress.getInstance().hide()
                            Toast.makeText(this@SelectFloorActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()
                            // An access-denied message clears the stored user details, opens
                            // LoginActivity and finishes this screen.
                            if (apiErrorResponse.message.contains(resources.getString(R.string.access_denied))) {

                                SessionUtil().destroyUserDetails(this@SelectFloorActivity)
                                val intent = Intent(this@SelectFloorActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<UserLog>>, t: Throwable) {
                        Progress.getInstance().hide()
                        Log.d("Login", "" + t)
                        Toast.makeText(this@SelectFloorActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                // In online mode without a network, a fixed message is shown and nothing is
                // stored.
                Toast.makeText(this@SelectFloorActivity, "No network connection", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Other app types skip the server and save the floor id directly; the id is 0 when the
            // name did not match.
            SessionUtil().setCurrentFloorId(this@SelectFloorActivity, getFloorId(atvFloors!!.text.toString()))
            gotoNextPage()
        }
    }

    /**
     * Get floor id
     *
     * @param name String of floor name
     * @return Floor id, 0 if not found
     */
    private fun getFloorId(name: String): Int {
        // Does a linear, case-sensitive, exact match on floor names, and the first match wins.
        // Duplicate names resolve to the earlier floor, and the text Ground matches only a floor
        // named exactly Ground.
        try {
            for (floorDetails in floors!!) {
                if (floorDetails.floor_name.equals(name)) {
                    return floorDetails.floor_id
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Go to home POS page
     */
    private fun gotoNextPage() {
        // finish() removes this screen from the back stack once the home page opens.
        val intent = Intent(this@SelectFloorActivity, HomePOSActivity::class.java)
        startActivity(intent)
        finish()
    }
}
