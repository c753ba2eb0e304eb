/*
 * Handles the server's reply to a request that returns customer details to FinalOrderActivity.
 * When the body reports no error, the matching local customer record is updated, the dialog is
 * closed and the activity receives the customer. A body flagged as an error has its message shown
 * as a toast. A non-2xx reply is parsed as an APIErrorResponse and shown, and an access-denied
 * message clears the session and opens LoginActivity. Every path hides the shared progress
 * indicator.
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
 * The dialog is read from the Ref.ObjectRef's element at reply time, so this dismisses the Dialog
 * the holder currently points to.
 */
class ShowCustomerDetailsCallback(private val activity: FinalOrderActivity,private val dialog:Ref.ObjectRef<Dialog>) : Callback<APIResponse<CustomerDetails>> {

    override fun onResponse(call: Call<APIResponse<CustomerDetails>>, response: Response<APIResponse<CustomerDetails>>) {
        if(response.isSuccessful){
            // The isError flag inside a successful HTTP reply separates a server-side refusal from
            // real customer data.
            if(!response.body()!!.isError){
                val dbAccess= DbAccess(activity)
                dbAccess.openRead()
                // The record is updated rather than inserted, so the customer is taken to exist
                // locally already. It is written before setCustomer runs.
                dbAccess.updateCustomer(response.body()!!.data!!)
                dbAccess.close()
                dialog.element.dismiss()
                activity.setCustomer(response.body()!!.data)
            }else{
                // Html.fromHtml turns any markup in the server message into styled text for the
                // toast.
                Toast.makeText(activity,Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
            }
            Progress.getInstance().hide()
        }else{
            // The default instance stays in use if the error body cannot be read or parsed, so the
            // lines after the catch blocks always have an object to work with.
            var errorResponse = APIErrorResponse()
            try {
                val jsonConversion= JsonConversion.getInstance()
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
                val sessionUtil=SessionUtil()
                sessionUtil.destroyUserDetails(activity)
                val intent= Intent(activity,
                        LoginActivity::class.java)
                activity.startActivity(intent)
                // Finishing this activity after starting LoginActivity keeps Back from returning
                // to the order screen once the user's details are destroyed.
                activity.finish()
            }
        }
    }

    /**
     * Retrofit calls this for failures that produced no HTTP response, and the user sees the
     * throwable's toString.
     */
    override fun onFailure(call: Call<APIResponse<CustomerDetails>>, t: Throwable) {
        Progress.getInstance().hide()
        Toast.makeText(activity,"$t",Toast.LENGTH_SHORT).show()
    }
}
