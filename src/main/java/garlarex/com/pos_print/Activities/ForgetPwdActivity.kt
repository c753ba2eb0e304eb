/*
 * Lets a user request a password-reset mail. The submit button checks the email field, and
 * sendForget then posts the email through Retrofit while a progress indicator shows. A success
 * reply opens an alert whose OK button returns to LoginActivity. An error flag in a successful
 * reply, an HTTP error body or a network failure each hide the progress and show a message in a
 * toast. Back navigation, from the toolbar or the system button, also goes to the login screen and
 * finishes this activity.
 */
package garlarex.com.pos_print.Activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomDialog

import java.io.IOException

import kotlinx.android.synthetic.main.activity_forget_pwd.*

import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPwdActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Created again on every sendForget call that gets past the network check, and null until the
     * first one.
     */
    var apiInterface: ApiInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)
        toolbarSetup()
        // Both setup steps run after setContentView because the synthetic view references resolve
        // only once the layout is inflated.
        init()
    }

    private fun init() {
        btnSubmit!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == btnSubmit) {
            // The request starts only when Validation accepts the email field; otherwise nothing
            // is sent.
            if (Validation.getInstance().isStringEmptyEt(etEmail, this)) {
                sendForget()
            }
        }
    }

    fun sendForget() {
        // The whole request, including the progress indicator, is skipped when Network reports no
        // connection.
        if (Network.getInstance().isNetwork(this)) {
            val users = Users()
            users.email = etEmail!!.text.toString().trim { it <= ' ' }
            apiInterface = ApiClient().client.create(ApiInterface::class.java)
            Progress.getInstance().show(this, getString(R.string.loading))
            val call = apiInterface!!.sendForgetMail(users)
            // Callbacks arrive asynchronously, and each branch below must hide the progress
            // indicator itself.
            call.enqueue(object : Callback<APIResponse<Users>> {
                override fun onResponse(
                    call: Call<APIResponse<Users>>,
                    response: Response<APIResponse<Users>>
                ) {
                    if (response.isSuccessful) {
                        // An HTTP success can still carry an application-level error flag, and the
                        // success dialog appears only when that flag is clear.
                        if (!response.body()!!.isError()) {
                            Progress.getInstance().hide()
                            val alertDialog: AlertDialog
                            alertDialog = AlertDialog.Builder(this@ForgetPwdActivity).create()
                            alertDialog.setTitle(resources.getString(R.string.success_message))
                            alertDialog.setMessage(resources.getString(R.string.success_message_forget_mail))
                            // Pressing OK returns to LoginActivity and finishes this screen.
                            alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                resources.getString(R.string.alert_ok)
                            ) { dialog, which -> gotoLoginPage() }

                            alertDialog.show()

                        } else {
                            Progress.getInstance().hide()
                            Toast.makeText(this@ForgetPwdActivity, Html.fromHtml(response.body()!!.getMessage()), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Starts from a default object so the toast below still has a message
                        // field to read if parsing the error body fails.
                        var errorResponse = APIErrorResponse()
                        try {
                            // The error body is read as a string and mapped to APIErrorResponse; a
                            // missing body throws inside the try and is caught by the generic
                            // handler.
                            errorResponse = JsonConversion.getInstance()
                                .stringToObject(
                                    response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse>() {

                                    }.type
                                ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()

                        Toast.makeText(
                            this@ForgetPwdActivity,
                            Html.fromHtml(errorResponse.message),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // A message containing the text "Account is Expired" also opens the
                        // expired-account dialog on top of the toast.
                        if (errorResponse.message.toString()
                                .contains("Account is Expired")
                        ) {

                            val dialog = CustomDialog.getInstance()
                                .createDialog(
                                    this@ForgetPwdActivity, resources.getString(R.string.acc_expired),
                                    R.layout.layout_acc_expired
                                )
                            var tvContactEmail = dialog.findViewById<TextView>(R.id.tvContactEmail)
                            // The contact address depends on the app_name resource: one string for
                            // "EasePOS", another for any other name.
                            if ((resources.getString(R.string.app_name))=="EasePOS")
                            {
                                tvContactEmail!!.text =
                                    resources.getString(R.string.contact_email_ease_pos)
                            }
                            else
                            {
                                tvContactEmail!!.text =
                                    resources.getString(R.string.contact_email_pos_print)
                            }


                            var ibDialogClose = dialog.findViewById<ImageButton>(R.id.ibtnClose)
                            // The close button only dismisses the dialog, and the user stays on
                            // this screen.
                            ibDialogClose!!.setOnClickListener {
                                dialog.dismiss()
                            }


                        }

                    }


                }

                override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                    Progress.getInstance().hide()
                    // The throwable is shown through its toString, its class name followed by its
                    // message.
                    Toast.makeText(this@ForgetPwdActivity, "" + t, Toast.LENGTH_SHORT).show()
                }
            })


        }

    }

    private fun toolbarSetup() {
        toolbar!!.setNavigationIcon(R.drawable.ic_back)
        toolbar!!.title = getString(R.string.title_activity_forget_pwd)
        setSupportActionBar(toolbar)
        // The toolbar's back arrow routes through onBackPressed, so it also leads to the login
        // screen.
        toolbar!!.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    override fun onBackPressed() {
        // Back never just pops the stack; it always starts LoginActivity again.
        gotoLoginPage()
    }

    fun gotoLoginPage() {
        startActivity(Intent(this@ForgetPwdActivity, LoginActivity::class.java))
        // This screen closes after the login screen has been launched.
        finish()
    }
}
