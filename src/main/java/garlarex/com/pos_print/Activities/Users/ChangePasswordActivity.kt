/*
 * Lets the signed-in user set a new password for another user and send it to the server. onCreate
 * reads the stored settings, the session user and the target user from the "user" extra, and all
 * three must exist or the !! throws. Save copies the typed password into that user and calls
 * changePwdAction. That method stamps the session's tuser_id and the current time, then posts the
 * user with the session token. On success the screen closes, and an error message containing the
 * access-denied text clears the session and opens LoginActivity.
 */
package garlarex.com.pos_print.Activities.Users

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import kotlinx.android.synthetic.main.activity_change_password.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var apiInterface: ApiInterface
    /**
     * This is the user being edited. Its password, tuser_id and updated_at are overwritten before
     * sending.
     */
    lateinit var user: Users
    /**
     * This is the signed-in user, which supplies the tuser_id written into the request and the
     * session token sent beside it.
     */
    lateinit var userSession: Users
    lateinit var settings: Settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)!!
        userSession = SessionUtil().getUserDetails(this)!!
        user = intent.getParcelableExtra<Users>("user")!!
        toolbarSetup()
        init()
    }

    fun init() {
        btnSave.setOnClickListener(this)
        etUserName.setText(user.user_name)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The password is applied and the request sent only when Validation.isStringEmptyEt
            // accepts etPassword.
            btnSave -> if (Validation.getInstance().isStringEmptyEt(etPassword, this)) {
                user.password = etPassword.getText().toString()
                changePwdAction()
            }
        }
    }

    fun changePwdAction() {
        user.tuser_id = userSession.tuser_id
        // Each attempt is stamped with the time of the tap, formatted with serverDateWithSec.
        val updated_date = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        user.updated_at = updated_date
        // The request goes out only when the app type is ONLINE and Network reports a connection.
        // Otherwise only the fields on user change.
        if (settings.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {

                Progress.getInstance().show(this, getString(R.string.updating))
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.changePasswordByAdmin(user, userSession.session).enqueue(object : Callback<APIResponse<Users>> {
                    override fun onResponse(call: Call<APIResponse<Users>>?, response: Response<APIResponse<Users>>?) {
                        // A successful HTTP status can still carry isError. Both branches show the
                        // server message, but only the non-error branch leaves the screen.
                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                Toast.makeText(this@ChangePasswordActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                onBackPressed()
                            } else {
                                // Show error message
                                Toast.makeText(this@ChangePasswordActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                            }
                            Progress.getInstance().hide()
                        } else {
                            // error case
                            var responseError = APIErrorResponse()
                            try {
                                responseError = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                // handle failure to read error
                                e.printStackTrace()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@ChangePasswordActivity, Html.fromHtml(responseError.message), Toast.LENGTH_SHORT).show()
                            // Show error and expire session
                            if (responseError.message.contains(resources.getString(R.string.access_denied))) {
                                // Destroy local session
                                SessionUtil().destroyUserDetails(this@ChangePasswordActivity)
                                // To Login Screen
                                val i = Intent(this@ChangePasswordActivity, LoginActivity::class.java)
                                startActivity(i)
                                finish()
                            }
                        }
                    }

                    // For network or conversion failures the throwable's text is shown, and the
                    // spinner is hidden here because onResponse does not run.
                    override fun onFailure(call: Call<APIResponse<Users>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@ChangePasswordActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.change_password)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * A successful update also comes through here, so it returns to the previous screen with the
     * same slide animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
