/*
 * Runs the sign-in screen: it reads a user name and password, sends them to the server through the
 * Retrofit ApiInterface and routes the user by the reply. A successful login stores the user
 * through SessionUtil. It then either stores the settings, clears local sale orders and moves on
 * to sync, or opens the subscription screen when the reply has no settings. Non-2xx replies are
 * parsed into APIErrorResponse and matched on message text. Those matches open an expired-account
 * dialog, an email prompt that calls verifyAccount, or a prompt that calls logoutFromAll. Each
 * request first checks the network and shows a Progress overlay that its callbacks hide again.
 */
package garlarex.com.pos_print.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.app.AlertDialog

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.IconUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomDialog

import java.io.IOException
import java.lang.reflect.Type

import garlarex.com.pos_print.Activities.Settings.GeneralSettingsActivity
import garlarex.com.pos_print.Activities.Settings.SubscriptionActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener so that one onClick method serves the login button and both text
 * links, telling them apart by view identity.
 */
class LoginActivity : LocalizationActivity(), View.OnClickListener {

    /**
     * Assigned once in init and then used with !!, so init must run before any click, editor
     * action or request reads them.
     */
    var etUserName: EditText? = null
    var etPassword: EditText? = null
    var fabLogin: FloatingActionButton? = null

    /**
     * Replaced by a freshly built client on every request, so it never holds state between calls.
     */
    var apiInterface: ApiInterface? = null

    //-----------------------------------------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init runs, because init looks up every view with
        // findViewById.
        setContentView(R.layout.activity_login)
        // Applies the slide animation pair to the transition into this screen.
        overridePendingTransition(
            R.anim.push_right_in,
            R.anim.push_right_out
        )
        init()
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun init() {
        // Each lookup assumes these ids exist in activity_login; a missing id would fail at the !!
        // uses below.
        etUserName = findViewById(R.id.etUserName)
        etPassword = findViewById(R.id.etPassword)
        fabLogin = findViewById(R.id.fabLogin)

        // Puts the primary-coloured icon in the start (left) drawable slot and clears the top, end
        // and bottom slots.
        etUserName!!.setCompoundDrawables(
            IconUtils.getInstance().convertIconsToPrimary(this, R.drawable.ic_user_name),
            null,
            null,
            null
        )
        etPassword!!.setCompoundDrawables(
            IconUtils.getInstance().convertIconsToPrimary(this, R.drawable.ic_pwd),
            null,
            null,
            null
        )
        // Tints the button's own icon in place with the light icon colour.
        DrawableCompat.setTint(
            fabLogin!!.drawable,
            ContextCompat.getColor(this, R.color.icon_light)
        )

        val ivLogo = findViewById<ImageView>(R.id.ivLogo)
        ivLogo.setImageDrawable(this.resources.getDrawable(R.drawable.logo_white_pos_print))


        // Registers this activity as the listener for the button and both links, so every tap ends
        // up in onClick.
        fabLogin!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvCreateOne)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvForgotPwd)!!.setOnClickListener(this)
        // Lets the keyboard's Go action on the password field run the same checks and login as the
        // button.
        etPassword!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // The user name is checked first and the password only if that call returns true,
                // so actionLogin runs only when both return true.
                if (Validation.getInstance().isStringEmptyEt(etUserName, this)) {
                    if (Validation.getInstance().isStringEmptyEt(etPassword, this)) {
                        actionLogin()
                    }
                }
                // Returns true for Go even when validation stops the login, so the event counts as
                // handled; any other action returns false and gets default handling.
                true
            } else {
                false
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    override fun onClick(v: View?) {
        // Compares by reference; findViewById returns the same view objects that init registered,
        // so these equality checks match the tapped view.
        if (v == fabLogin) {
            if (Validation.getInstance().isStringEmptyEt(etUserName, this)) {
                if (Validation.getInstance().isStringEmptyEt(etPassword, this)) {
                    actionLogin()
                }
            }
        } else if (v == findViewById<TextView>(R.id.tvCreateOne)) {
            gotoRegisterPage()
        } else if (v == findViewById<TextView>(R.id.tvForgotPwd)) {
            gotoForgetPwdPage()
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun actionLogin() {
        // Without a network the method returns at once with no request and no message.
        if (Network.getInstance().isNetwork(this)) {
            val users = Users()
            // The trim drops leading and trailing characters at or below a space, so "  admin\t"
            // is sent as "admin"; the password is trimmed the same way.
            users.user_name = etUserName!!.text.toString().trim { it <= ' ' }
            users.password = etPassword!!.text.toString().trim { it <= ' ' }

            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            Progress.getInstance().show(this, this.getString(R.string.logging_in))
            // The request runs asynchronously; on Android, Retrofit delivers these callbacks on
            // the main thread, so they can touch views and start activities directly.
            apiInterface!!.getUserLogin(users).enqueue(object : Callback<APIResponse<Users>> {
                override fun onResponse(
                    call: Call<APIResponse<Users>>,
                    response: Response<APIResponse<Users>>
                ) {
                    // isSuccessful covers only HTTP 2xx; even then the body can report an
                    // app-level failure through isError, handled separately below.
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            Progress.getInstance().hide()
                            // User details are saved before the settings check, so both the sync
                            // path and the subscription path start with a stored session.
                            SessionUtil().setUserDetails(response.body()!!.data, this@LoginActivity)
                            // A reply that has settings means the account can go straight on; a
                            // null settings object sends the user to the subscription screen
                            // instead.
                            if (response.body()!!.data.settings != null) {
                                SessionUtil().setUserSetting(
                                    response.body()!!.data.settings!!,
                                    this@LoginActivity
                                )
                                // gotoNextPage calls startActivity and finish, and neither stops
                                // this callback, so the database clearing below still runs. It
                                // removes every stored sale order and sale order item, opening for
                                // writing first and closing afterwards.
                                gotoNextPage()
                                val db = DbAccess(this@LoginActivity)
                                db.openWrite()
                                db.deleteSaleOrderAll()
                                db.deleteSaleOrderItemAll()
                                db.close()
                            } else {
                                gotoSubscriptionPage()
                            }
                            // Shown on both branches above, after the navigation has already been
                            // requested.
                            Toast.makeText(
                                this@LoginActivity,
                                resources.getString(R.string.login_success),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // App-level failure on a 2xx reply: the server's message may hold
                            // markup, so it is rendered through Html.fromHtml before showing.
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@LoginActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Starts from an empty APIErrorResponse, so if the error body cannot be
                        // read or parsed the branches below still run against that default object.
                        var error = APIErrorResponse()
                        try {
                            // The TypeToken carries the full target type to JsonConversion; the
                            // result is cast back to APIErrorResponse.
                            val listType: Type = object : TypeToken<APIErrorResponse>() {}.type
                            error = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string().toString(),
                                listType
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()

                        // Branches are chosen purely by server message text: the first two use
                        // contains, the third needs an exact match, and any other text falls
                        // through to a plain toast.
                        if (error.message.toString().contains("Account is Expired")) {
                            val dialog = CustomDialog.getInstance().createDialog(
                                this@LoginActivity,
                                resources.getString(R.string.acc_expired),
                                R.layout.layout_acc_expired
                            )
                            val tvContactEmail =
                                dialog.findViewById<TextView>(R.id.tvContactEmail)
                            // Chooses which contact address to show by comparing the app_name
                            // resource with a fixed string; any other app name gets the second
                            // address.
                            if (resources.getString(R.string.app_name)
                                    .equals("EasePOS")
                            )
                                tvContactEmail.text =
                                    resources.getString(R.string.contact_email_ease_pos)
                            else tvContactEmail.text =
                                resources.getString(R.string.contact_email_pos_print)
                            // The close button inside the custom layout is the way to dismiss this
                            // dialog.
                            dialog.findViewById<ImageButton>(R.id.ibtnClose)
                                .setOnClickListener { v: View? -> dialog.dismiss() }
                        } else if (error.message.contains("Your Account is Not Verified")) {
                            // For an unverified account, builds a dialog with one email field so
                            // that the user can ask for the verification mail again.
                            val alertDialog = AlertDialog.Builder(this@LoginActivity).create()
                            alertDialog.setTitle(resources.getString(R.string.alert_message))
                            alertDialog.setMessage(
                                resources.getString(R.string.alert_verify_message)
                            )
                            // The field is created in code and becomes the dialog's whole content
                            // view through setView.
                            val et = EditText(this@LoginActivity)
                            et.hint = this@LoginActivity.getString(R.string.email)
                            et.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            et.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                            alertDialog.setView(et)
                            // verifyAccount runs only when both checks on the typed email return
                            // true.
                            alertDialog.setButton(
                                AlertDialog.BUTTON_POSITIVE,
                                resources.getString(R.string.alert_verify)
                            ) { _, _ ->
                                if (Validation.getInstance().isStringEmptyEt(
                                        et,
                                        this@LoginActivity
                                    ) && Validation.getInstance().isEmail(et, this@LoginActivity)
                                ) {
                                    // Sends the field's text as typed, without the trimming that
                                    // the login fields get.
                                    verifyAccount(et.text.toString())
                                }
                            }
                            alertDialog.show()

                        } else if (error.message == "This user Already login on other device") {
                            // For a session already open elsewhere, offers to close all sessions
                            // through logoutFromAll; the user must then log in again.
                            val alertDialog = AlertDialog.Builder(this@LoginActivity).create()
                            alertDialog.setTitle(resources.getString(R.string.alert_message))
                            alertDialog.setMessage(
                                resources.getString(R.string.alert_already_login_message)
                            )
                            alertDialog.setButton(
                                AlertDialog.BUTTON_POSITIVE,
                                resources.getString(R.string.alert_logout_all)
                            ) { _, _ -> logoutFromAll()}
                            alertDialog.show()
                        } else {
                            // Any message not matched above is shown as a short toast, rendered as
                            // HTML.
                            Toast.makeText(
                                this@LoginActivity,
                                Html.fromHtml(error.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                    Progress.getInstance().hide()
                    // The toast below shows the throwable's toString, so the exception class and
                    // message reach the user directly.
                    Log.d("Login", "" + t)
                    Toast.makeText(this@LoginActivity, "" + t, Toast.LENGTH_SHORT).show()
                    // A transport failure ends this attempt. The user can tap login again once the
                    // server is reachable.
                }
            })
        }
    }


    //-----------------------------------------------------------------------------------------------------------------------------------
    fun verifyAccount(email: String) {
        // Same request pattern as actionLogin: network check, new client, progress overlay with
        // the same logging-in text, then an asynchronous call.
        if (Network.getInstance().isNetwork(this)) {
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            Progress.getInstance().show(this, this.getString(R.string.logging_in))
            apiInterface!!.sendVerifyMail(email).enqueue(object : Callback<APIResponse<Users>> {
                override fun onResponse(
                    call: Call<APIResponse<Users>>,
                    response: Response<APIResponse<Users>>
                ) {
                    // Success and app-level error both show the server's message; only the toast
                    // length differs, long for success and short for error.
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@LoginActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@LoginActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Falls back to an empty APIErrorResponse when the error body cannot be
                        // parsed, as in actionLogin.
                        var error = APIErrorResponse()
                        try {
                            val listType: Type = object : TypeToken<APIErrorResponse>() {}.type
                            error = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string().toString(),
                                listType
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        // Unlike actionLogin, the error text is always shown as a toast first, and
                        // an expired account then also gets the dialog.
                        Toast.makeText(
                            this@LoginActivity,
                            Html.fromHtml(error.message),
                            Toast.LENGTH_SHORT
                        ).show()

                        if (error.message.toString().contains("Account is Expired")) {
                            val dialog = CustomDialog.getInstance().createDialog(
                                this@LoginActivity,
                                resources.getString(R.string.acc_expired),
                                R.layout.layout_acc_expired
                            )
                            val tvContactEmail =
                                dialog.findViewById<TextView>(R.id.tvContactEmail)
                            // Same contact address choice as in the login error path, based on the
                            // app_name resource.
                            if (resources.getString(R.string.app_name)
                                    .equals("EasePOS")
                            )
                                tvContactEmail.text =
                                    resources.getString(R.string.contact_email_ease_pos)
                            else tvContactEmail.text =
                                resources.getString(R.string.contact_email_pos_print)
                            dialog.findViewById<ImageButton>(R.id.ibtnClose)
                                .setOnClickListener { v: View? -> dialog.dismiss() }
                        }
                    }
                }

                // Transport failure: the overlay is hidden and the throwable text is shown;
                // nothing retries the call.
                override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@LoginActivity, "" + t, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    fun logoutFromAll() {
        // Reads the user name field again at call time, so whatever it holds when the user
        // confirms is what gets sent.
        if (Network.getInstance().isNetwork(this)) {
            val users = Users()
            // Only the user name is sent for this request; the password field is not read.
            users.user_name = etUserName!!.text.toString().trim { it <= ' ' }

            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            Progress.getInstance().show(this, this.getString(R.string.logging_in))
            // The reply only reports the outcome; a successful logout does not start a new login,
            // so the user has to tap login again.
            apiInterface!!.getLogoutFromAll(users).enqueue(object : Callback<APIResponse<Users>> {
                override fun onResponse(
                    call: Call<APIResponse<Users>>,
                    response: Response<APIResponse<Users>>
                ) {
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@LoginActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@LoginActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Same error body parsing and fallback as in the other two requests.
                        var error = APIErrorResponse()
                        try {
                            val listType: Type = object : TypeToken<APIErrorResponse>() {}.type
                            error = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string().toString(),
                                listType
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        // The server's error text is always shown first; an expired account then
                        // also gets the contact dialog below.
                        Toast.makeText(
                            this@LoginActivity,
                            Html.fromHtml(error.message),
                            Toast.LENGTH_SHORT
                        ).show()

                        if (error.message.toString().contains("Account is Expired")) {
                            val dialog = CustomDialog.getInstance().createDialog(
                                this@LoginActivity,
                                resources.getString(R.string.acc_expired),
                                R.layout.layout_acc_expired
                            )
                            val tvContactEmail =
                                dialog.findViewById<TextView>(R.id.tvContactEmail)
                            if (resources.getString(R.string.app_name)
                                    .equals("EasePOS")
                            )
                                tvContactEmail.text =
                                    resources.getString(R.string.contact_email_ease_pos)
                            else tvContactEmail.text =
                                resources.getString(R.string.contact_email_pos_print)
                            dialog.findViewById<ImageButton>(R.id.ibtnClose)
                                .setOnClickListener { v: View? -> dialog.dismiss() }
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@LoginActivity, "" + t, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun gotoNextPage() {
        // Opens the sync screen and finishes this activity, so Back from there does not return to
        // the login form.
        val intent = Intent(this@LoginActivity, SyncActivity::class.java)
        startActivity(intent)
        finish()
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun gotoNewSettingPage() {
        val intent = Intent(this@LoginActivity, GeneralSettingsActivity::class.java)
        // Tags the intent with from_where set to from_login for the settings screen to read.
        intent.putExtra("from_where", "from_login")
        startActivity(intent)
        finish()
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun gotoSubscriptionPage() {
        val intent = Intent(this@LoginActivity, SubscriptionActivity::class.java)
        // Passes the same from_where tag to the subscription screen, which is opened when the
        // login reply has no settings.
        intent.putExtra("from_where", "from_login")
        startActivity(intent)
        finish()
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun gotoRegisterPage() {
        // Finishing here means that leaving the register screen does not go back to this login
        // activity.
        val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
        startActivity(intent)
        finish()
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    private fun gotoForgetPwdPage() {
        // Like the register link, it replaces the login screen with the password screen instead of
        // stacking on top of it.
        val intent = Intent(this@LoginActivity, ForgetPwdActivity::class.java)
        startActivity(intent)
        finish()
    }


}
