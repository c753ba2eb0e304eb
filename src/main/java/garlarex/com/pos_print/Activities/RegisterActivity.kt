/*
 * Screen for creating a new user account. The form is data-bound to a Users object, and the
 * register button calls register(), which completes that object and posts it to the server through
 * Retrofit. register() first sets the country code, the active flag and the timestamps, and then
 * requires every form check to pass before it makes any request. Replies are handled in the
 * callback: success shows a dialog whose OK button leads to the login screen, an error flag or
 * error body shows its message as a toast, and an access-denied message also clears the stored
 * session. The toolbar back icon and the system back button both go through gotoLoginPage().
 */
package garlarex.com.pos_print.Activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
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

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users
import garlarex.com.pos_print.databinding.ActivityRegisterBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterActivity : AppCompatActivity(), View.OnClickListener {
    var binding: ActivityRegisterBinding? = null
    /**
     * Created eagerly so the layout binding in onCreate and register() share one instance;
     * register() adds further fields to it and sends it as the request body.
     */
    var user: Users? = Users()
    /**
     * A fresh default Settings that this class never replaces; register() sends the request only
     * when its app_type is the ConfigUtil.AppType.ONLINE constant.
     */
    var settings: Settings = Settings()
    lateinit var apiInterface: ApiInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // Binds the same Users instance to the layout before any click can reach register().
        binding!!.user = user
        toolbarSetup()
        init()
    }

    private fun init() {
        binding!!.btnRegister.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding!!.btnRegister) {
            register()
        }
    }

    fun register() {
        val context = this@RegisterActivity
        // Without a network connection register() does nothing and shows no message.
        if (Network.getInstance().isNetwork(context)) {
            binding!!.ccp.selectedCountryCode
            // The picker's selected code is used first and the default code only when it is null;
            // either one gets a leading plus, so 91 becomes +91.
            if (binding!!.ccp.selectedCountryCode != null) {
                user!!.country_code = "+" + binding!!.ccp.selectedCountryCode
            } else {
                user!!.country_code = "+" + binding!!.ccp.defaultCountryCode
            }
            user!!.active = 1
            // The two timestamps come from separate clock reads formatted with the same server
            // pattern, so they normally match to the second.
            user!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            user!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            // The checks run left to right, and && stops at the first one that returns false.
            // Fields after a failing one are not checked, and no request is made.
            if (Validation.getInstance().isStringEmptyEt(binding!!.etFirstName, context) &&
                    Validation.getInstance().isStringEmptyEt(binding!!.etLastName, context) &&
                    Validation.getInstance().isStringEmptyEt(binding!!.etMobile, context) &&
                    Validation.getInstance().isStringEmptyEt(binding!!.etUserName, context) &&
                    Validation.getInstance().isStringEmptyEt(binding!!.etPassword, context) &&
                    Validation.getInstance().isEmailEt(binding!!.etEmail, context)) {
                // === compares identity with the ONLINE constant; the network is checked a second
                // time right before the call.
                if (settings.app_type === ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
                    Progress.getInstance().show(this, getString(R.string.creating))
                    val apiClient = ApiClient()
                    // A new client and a new service proxy are built on every register() call and
                    // stored in apiInterface.
                    apiInterface = apiClient.client.create(ApiInterface::class.java)
                    apiInterface.register(user!!).enqueue(object : Callback<APIResponse<Users>> {
                        override fun onResponse(call: Call<APIResponse<Users>>?, response: Response<APIResponse<Users>>?) {
                            // An HTTP success can still carry an application error, which the body
                            // signals through isError.
                            if (response!!.isSuccessful) {
                                if (!response.body().isError) {
                                    Progress.getInstance().hide()
                                    // The progress view is hidden and a dialog is shown; only its
                                    // OK button navigates, through gotoLoginPage(), which also
                                    // finishes this activity.
                                    val alertDialog2 = AlertDialog.Builder(this@RegisterActivity).create()
                                    // Setting Dialog Title
                                    alertDialog2.setTitle(resources.getString(R.string.success_message))
                                    // Setting Dialog Message
                                    alertDialog2.setMessage(resources.getString(R.string.success_message_register))
                                    // Setting OK Button
                                    alertDialog2.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_ok)) { dialog, which ->
                                        gotoLoginPage()
                                    }
                                    // Showing Alert Message
                                    alertDialog2.show()
                                } else {
                                    Progress.getInstance().hide()
                                    // The server message is rendered as HTML, so any markup in it
                                    // is shown as formatting.
                                    Toast.makeText(this@RegisterActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // Starts with an empty error object so that a body which fails to
                                // read or parse still leaves an object to show; both kinds of
                                // exception are only logged.
                                var apiErrorResponse = APIErrorResponse()
                                try {
                                    apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                    }.type) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                Progress.getInstance().hide()
                                Toast.makeText(this@RegisterActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()
                                // An error message that contains the localised access_denied text
                                // clears the stored user details, opens LoginActivity and finishes
                                // this screen.
                                if (apiErrorResponse.message.contains(resources.getString(R.string.access_denied))) {

                                    SessionUtil().destroyUserDetails(this@RegisterActivity)
                                    val intent = Intent(this@RegisterActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(call: Call<APIResponse<Users>>?, t: Throwable?) {
                            Progress.getInstance().hide()
                            // Transport failures, such as timeouts, show the throwable's string
                            // form directly.
                            Toast.makeText(this@RegisterActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }
        }
    }

    /**
     * Redirect to sync page
     */
    fun gotoSyncPage() {
        // finish() removes this screen so that back from the sync screen does not come back to it.
        val loginIntent = Intent(this@RegisterActivity, SyncActivity::class.java)
        startActivity(loginIntent)
        finish()
    }

    /**
     * Toolbar setup
     * Navigation icon and title apply
     * Back navigation setup
     */
    private fun toolbarSetup() {
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding!!.toolbar.setTitle(getString(R.string.title_activity_register))
        setSupportActionBar(binding!!.toolbar)
        // The toolbar back icon goes through onBackPressed(), so it also ends at the login page.
        binding!!.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // Replaces the default back handling: back always starts LoginActivity and finishes this
        // one.
        gotoLoginPage()
    }

    /**
     * Redirect to login page
     */
    fun gotoLoginPage() {
        val loginIntent = Intent(this@RegisterActivity, LoginActivity::class.java)
        startActivity(loginIntent)
        finish()
    }

}
