/*
 * Runs the launch screen: it shows the logo and installed version, fetches the server config and
 * sends the user on to the update, sync, subscription or login screen. onCreate loads the stored
 * settings and the version name, then calls getConfig. An online config reply opens
 * AppUpdateActivity when a newer version exists and the last update check is over 24 hours old;
 * otherwise it hands over to checkSession. checkSession validates the stored user with the server
 * for ONLINE app types and goes straight to sync for any other type. Without a network, or when
 * the session request fails, getConfig's offline branch applies a stored session period instead.
 * SessionUtil holds the shared state that these steps read and write: settings, config, user
 * details and the timestamps the rules compare.
 */
package garlarex.com.pos_print.Activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.widgets.CustomDialog

import java.io.IOException
import java.util.Date

import kotlinx.android.synthetic.main.activity_splash.*

import garlarex.com.pos_print.Activities.Settings.AppUpdateActivity
import garlarex.com.pos_print.Activities.Settings.GeneralSettingsActivity
import garlarex.com.pos_print.Activities.Settings.SubscriptionActivity
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Config
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : LocalizationActivity() {

    /**
     * Rebuilt from ApiClient before each request; getConfig and checkSession both assign it.
     */
    var apiInterface: ApiInterface? = null
    var TAG: String = "SplashActivity"
    val STARTUP_DELAY = 300
    val ANIM_ITEM_DURATION = 1000
    val ITEM_DELAY = 300
    private var animationStarted = false
    /**
     * Loaded once in onCreate; in checkSession its app_type decides whether the server session
     * check runs at all.
     */
    var settings: Settings = Settings()
    var versionName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // animation for going back to previous page
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The !! means a stored user setting must already exist; without one, onCreate throws.
        settings = SessionUtil().getUserSetting(this)!!
        // Used both for the displayed label and for the update comparison, so it should be a
        // dotted numeric version.
        versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        // init prints versionName, so it must run after the assignment above.
        init()
        getConfig()
    }

    fun init() {
        ivLogo.setImageDrawable(resources.getDrawable(R.drawable.logo_white_pos_print))
        // For versionName 2.3.1 the label reads "V 2.3.1".
        tvAppVersion.setText("V " + versionName)
    }

    /*
    * On splash, application will check if any updates are there and if there is new update, they can be directed to Update Page.
    * API will be called for getting config details, app version information.
    * */
    private fun getConfig(offline: Boolean = false) {
        // Passing offline = true skips the network check and goes straight to the stored-session
        // rule; checkSession does this when its request fails.
        if (!offline && Network.getInstance().isNetwork(this)) {

            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            apiInterface!!.config.enqueue(object : Callback<APIResponse<Config>> {

                override fun onResponse(call: Call<APIResponse<Config>>, response: Response<APIResponse<Config>>) {
                    if (response.isSuccessful()) {
                        // When the body reports an error, the flow continues with the session
                        // check.
                        if(!response.body().isError()){
                            System.out.println(response.body().data.plan_types)
                            // get current version
                            val curAppVersion = versionName
                            // get app version from api
                            val latestAppVersion = response.body().data.app_version
                            // compare the dotted versions part by part as numbers
                            // an update is available when the api version is newer than the installed one
                            var appDownload = isNewerVersion(latestAppVersion, curAppVersion)
                            // The config is stored before any branch, so the offline rule can
                            // later read check_session_period from it.
                            SessionUtil().setConfig(response.body().data, this@SplashActivity)
                            if (appDownload) {
                                // get current time stamp
                                val currentDate = java.util.Date()
                                // get last update check time stamp
                                val previousDate = SessionUtil().getLastAppUpdateTime(this@SplashActivity)

                                // check previous date stamp is null
                                if (previousDate == null) {
                                    // if null, go to app update page
                                    val updateApp = Intent(this@SplashActivity, AppUpdateActivity::class.java)
                                    startActivity(updateApp)
                                } else {
                                     // if not null, get difference in hours
                                    var diffHours = FormatUtils.getInstance().hoursDifference(currentDate, previousDate)

                                    // Example: a last update check 30 hours ago gives diffHours
                                    // 30, so the update page opens; 24 hours or fewer continues
                                    // with checkSession.
                                    if (diffHours > 24) {
                                        // update  required, then go to update page
                                        val updateApp = Intent(this@SplashActivity, AppUpdateActivity::class.java)
                                        startActivity(updateApp)
                                    } else {
                                        checkSession()
                                    }
                                }
                            } else {
                                checkSession()
                            }
                        } else {
                            checkSession()
                        }
                    }
                }

                // A failed config request still moves on to the session check.
                override fun onFailure(call: Call<APIResponse<Config>>, t: Throwable) {
                    Toast.makeText(this@SplashActivity, "",
                            Toast.LENGTH_SHORT).show()
                    checkSession()

                }
            })

        } else {
            // offline: continue only while the last online check is within the session period
            val currentDate = java.util.Date()
            // checkSession writes this timestamp after a session check that returns settings, so
            // it marks the last confirmed online login.
            val previousDate = SessionUtil().getLastInternetUpdateTime(this)
            if (previousDate != null) {
                var diffHours = FormatUtils.getInstance().hoursDifference(currentDate, previousDate)
                // The !! requires a config stored by an earlier online setConfig call.
                var config = SessionUtil().getConfig(this)!!
                // Example: a period of 72 with the last online check 10 hours ago opens sync; 80
                // hours does not, and a period of 0 never does.
                if (config.check_session_period != 0 && config.check_session_period > diffHours) {
                    // go to sync activity
                    gotoSyncPage()
                }

            }
        }
    }

    private fun checkSession() {
        // Only ONLINE app types validate the session with the server; any other type opens sync
        // directly.
        if (settings.app_type == ConfigUtil.AppType.ONLINE) {
            // check session
            val storedUser = SessionUtil().getUserDetails(this)
            if (storedUser != null) {
                if (Network.getInstance().isNetwork(this)) {

            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // Sends the stored user along with its saved session value for the server to validate.
            apiInterface!!.getCheckSession(storedUser, storedUser.session).enqueue(object : Callback<APIResponse<Users>> {

                        override fun onResponse(call: Call<APIResponse<Users>>, response: Response<APIResponse<Users>>) {
                            if (response.isSuccessful()) {
                                if (!response.body().isError()) {

                                    // The refreshed user is stored before the settings check,
                                    // whichever page follows.
                                    SessionUtil().setUserDetails(response.body().data, this@SplashActivity)
                                    if (response.body().data.settings != null) {
                                        // Recording this time restarts the offline session period
                                        // that getConfig measures.
                                        SessionUtil().setLastInternetUpdateTime(Date(), this@SplashActivity)
                                        SessionUtil().setUserSetting(response.body().data.settings!!, this@SplashActivity)
                                        gotoSyncPage()
                                    } else {
                                        // A valid session that carries no settings leads to the
                                        // subscription screen.
                                        gotoSubscriptionPage()
                                    }
                                } else {
                                    // A body-level error only shows its message; no page is
                                    // started.
                                    Toast.makeText(this@SplashActivity, Html.fromHtml(response.body().getMessage()), Toast.LENGTH_SHORT).show()
                                }

                            } else {
                                // Starts from an empty error object, so a failed parse leaves this
                                // default in place; both catches only log the exception.
                                var response_error = APIErrorResponse()
                                try {
                                    response_error = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                    }.getType()) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // An expired account shows a dialog and keeps the stored user; any
                                // other error clears the user and goes to login.
                                if (response_error.message.toString().contains("Account is Expired")) {
                                    val dialog = CustomDialog.getInstance().createDialog(this@SplashActivity, resources.getString(R.string.acc_expired), R.layout.layout_acc_expired)
                                    var tvContactEmail = dialog.findViewById<TextView>(R.id.tvContactEmail)
                                    // Chooses the contact email resource by comparing the app_name
                                    // string with a fixed name.
                                    if(resources.getString(R.string.app_name) == "EasePOS"){
                                        tvContactEmail.setText(resources.getString(R.string.contact_email_ease_pos))
                                    } else
                                        tvContactEmail.setText(resources.getString(R.string.contact_email_pos_print))

                                    // Closing only dismisses the dialog; the splash screen stays
                                    // open.
                                    var imgClose=dialog.findViewById<ImageButton>(R.id.ibtnClose)
                                    imgClose.setOnClickListener(View.OnClickListener {
                                        dialog.dismiss()
                                    })

                                } else {
                                    SessionUtil().destroyUserDetails(this@SplashActivity)
                                    gotoLoginPage()
                                }

                                // This toast is shown in both the expired-account case and the
                                // other error cases.
                                Toast.makeText(this@SplashActivity, Html.fromHtml(response_error.message), Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                            Toast.makeText(this@SplashActivity, "",
                                    Toast.LENGTH_SHORT).show()
                            Log.d("CheckSession", "" + t)
                            // The server cannot be reached: the offline session period rule
                            // decides, as it does without a network.
                            getConfig(true)
                        }
                    })
                } else {
                    // offline: apply the same session period rule as the offline splash path
                    getConfig()
                }
            } else {

                // With no stored user there is no session to check, so login follows.
                gotoLoginPage()
            }
        } else {
            // go to app
            gotoSyncPage()
        }

    }

    /**
     * Compares dotted versions part by part as integers, treating missing parts in the shorter
     * version as 0; only the leading digits of each part count, and a part without them is 0.
     * Example: 1.10 vs 1.9 gives [1,10] vs [1,9], so true; 2.0 vs 2 compares equal, so false;
     * 1.2-beta reads as 1.2.
     */
    private fun isNewerVersion(latest: String, current: String): Boolean {
        val parts = { version: String -> version.split(".").map { it.trim().takeWhile { ch -> ch.isDigit() }.toIntOrNull() ?: 0 } }
        val l = parts(latest)
        val c = parts(current)
        for (i in 0 until maxOf(l.size, c.size)) {
            val a = l.getOrElse(i) { 0 }
            val b = c.getOrElse(i) { 0 }
            // The first differing part decides; equal versions fall through to false.
            if (a != b) return a > b
        }
        return false
    }

    private fun gotoLoginPage() {

        // Posts the page change to run 2000 ms later, then finish removes the splash so back does
        // not return to it.
        Handler().postDelayed({

            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }, 2000)
    }

    /**
     * Every route to sync ends the splash with finish.
     */
    private fun gotoSyncPage() {
        startActivity(Intent(this, SyncActivity::class.java))
        finish()
    }

    private fun gotoNewSettingPage() {
        var intent = Intent(this, GeneralSettingsActivity::class.java)
        intent.putExtra("from_where", "from_login")
        startActivity(intent)
        finish()

    }

    private fun gotoSubscriptionPage() {
        // Marks the launch with from_where set to from_login and ends the splash.
        var intent = Intent(this, SubscriptionActivity::class.java)
        intent.putExtra("from_where", "from_login")
        startActivity(intent)
        finish()

    }
}
