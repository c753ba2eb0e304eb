/*
 * Handles the server's reply to a customer request raised from FinalOrderActivity. When the body
 * reports no error, the returned customer is inserted into the local database, the dialog is
 * closed and the activity receives the customer. Otherwise the server's message is shown as a
 * toast. When the HTTP status is not successful, the error body is parsed and shown, and an
 * access-denied message logs the user out. Every path hides the shared progress indicator.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Progress

import java.io.IOException

import kotlin.jvm.internal.Ref

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.model.CustomerDetails

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The dialog comes through a Ref.ObjectRef, so the callback dismisses whatever Dialog the holder's
 * element refers to when the reply arrives.
 */
class AddCustomerCallback(private val activity: FinalOrderActivity,private val dialog:Ref.ObjectRef<Dialog>) : Callback<APIResponse<CustomerDetails>> {

    override fun onResponse(call: Call<APIResponse<CustomerDetails>>, response: Response<APIResponse<CustomerDetails>>) {
        if(response.isSuccessful){
            // A 2xx reply can still carry a server-side rejection, flagged by isError with the
            // reason in message.
            if(!response.body()!!.isError){
                val dbAccess= DbAccess(activity)
                dbAccess.openRead()
                // The row is stored before setCustomer runs, so the local database already holds
                // the customer when the activity receives it.
                dbAccess.insertCustomer(response.body()!!.data!!)
                dbAccess.close()
                dialog.element.dismiss()
                activity.setCustomer(response.body()!!.data)
            }else{
                Toast.makeText(activity,Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
            }
            Progress.getInstance().hide()
        }else{
            // Starting from a default instance means a failed read or parse of the error body
            // still leaves a message for the toast and the access check.
            var errorResponse = APIErrorResponse()
            try {
                val jsonConversion= JsonConversion.getInstance()
                // The anonymous TypeToken subclass keeps the generic type for the converter, and
                // the result is cast back to APIErrorResponse.
                errorResponse = jsonConversion.stringToObject(response.errorBody()!!.string().toString(),
                        object : TypeToken<APIErrorResponse>() {
                        }.type) as APIErrorResponse
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Progress.getInstance().hide()
            Toast.makeText(activity,Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
            // Session rejected by the server: log out and return to login
            if(errorResponse.message.contains(activity.resources.getString(R.string.access_denied)))
            {
                // Calling finish after starting LoginActivity removes this screen from the back
                // stack, so Back cannot return to the order once the session is cleared.
                val sessionUtil=SessionUtil()
                sessionUtil.destroyUserDetails(activity)
                val intent= Intent(activity,
                        LoginActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * Retrofit calls this when no HTTP response was obtained, for example on a network error, and
     * the toast shows the throwable's toString.
     */
    override fun onFailure(call: Call<APIResponse<CustomerDetails>>, t: Throwable) {
        Progress.getInstance().hide()
        Toast.makeText(activity,"$t",Toast.LENGTH_SHORT).show()
    }
}
