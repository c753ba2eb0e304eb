/*
 * Provides an Android screen that creates a new discount or edits an existing one, and can
 * deactivate an existing one. onCreate picks the mode from whether a "discount" parcelable extra
 * was passed, binds that Discounts object to the layout, and then sets up the toolbar and field
 * listeners. The submit button validates the name, value and type fields. In online mode the
 * record is then sent through Retrofit and the server's returned copy is written to the local
 * database; in offline mode the bound object is written to the local database directly. Every
 * successful path ends in gotoDiscountListPage, which opens the list screen and finishes this one.
 */
package garlarex.com.pos_print.Activities.Discount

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

import kotlinx.android.synthetic.main.activity_discount_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Discounts
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.databinding.ActivityDiscountAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscountAddUpdateActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Nullable because it is only assigned in onCreate; the other methods dereference it with !!
     * and so rely on onCreate having run.
     */
    var binding: ActivityDiscountAddUpdateBinding? = null
    /**
     * The record being edited, shared by the layout binding, the type dropdown listener and all
     * three actions; onCreate ensures it is non-null.
     */
    var discount: Discounts? = null
    /**
     * Set once in onCreate from whether a discount was passed in; toolbarSetup, onClick and
     * onCreateOptionsMenu all read it, so they must run after onCreate or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var type: DiscountService.Type
    /**
     * Its app_type decides whether each action goes through the API or only touches the local
     * database.
     */
    var settings: Settings? = null
    var TAG = "DiscountAddUpdateActivity"
    /**
     * Reassigned to a freshly created client on every online request rather than built once.
     */
    lateinit var apiInterface: ApiInterface

    /**
     * Holds only the ADD/UPDATE enum that drives the screen's mode.
     */
    interface DiscountService {
        enum class Type {ADD, UPDATE}
    }
    interface FloorService {
        enum class Type {ADD, UPDATE}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discount_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // getParcelableExtra returns null when the caller passed no "discount" extra, which is
        // what selects ADD mode below.
        discount = intent.getParcelableExtra("discount")
        settings = SessionUtil().getUserSetting(this)
        if (discount == null) {
            discount = Discounts()
            type = DiscountService.Type.ADD
        } else {
            type = DiscountService.Type.UPDATE
        }
        // The layout is bound to the same object that the actions later stamp and send, so on
        // update the fields start with the stored values.
        binding!!.discount = discount
        toolbarSetup()
        init()
    }
    private fun init() {
        // Clear a zero value while editing, fall back to "0.0" when left empty
        etDiscountValue!!.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            val tbn = etDiscountValue!!.text.toString()
            // On gaining focus, a value that parses to exactly 0.0, such as "0" or "0.00", is
            // cleared so the user can type straight away; text that does not parse, e.g. "abc",
            // gives null and is left as is.
            if (hasFocus && tbn != "") {
                if (etDiscountValue!!.text.toString().toDoubleOrNull() == 0.0) {
                    etDiscountValue!!.setText("")
                }
            } else {
                // This branch runs on losing focus, and also on gaining focus when the field is
                // already empty; either way, empty text becomes "0.0".
                if (etDiscountValue!!.text.toString() == "") {
                    etDiscountValue!!.setText("0.0")
                }
            }
        }
        // With a threshold of 50 typed characters, suggestions practically never open from typing,
        // so the list is shown through showDropDown in onClick instead.
        atvDiscountType!!.threshold = 50

        fabSubmit!!.setOnClickListener(this)
        // The label array and the slug array are parallel: index i of one must describe index i of
        // the other, or the wrong slug gets stored.
        val discountTypeArr = resources.getStringArray(R.array.discount_type_str)
        val discountTypeSlugArr = resources.getStringArray(R.array.discount_type)
        val adapter = ArrayAdapter(this,
                R.layout.spinner_layout, R.id.tvSpinner, discountTypeArr)
        atvDiscountType!!.setAdapter(adapter)

        // Maps the stored slug back to its label; with no match (as for a new discount) the field
        // stays empty, and if a slug appears twice the last index wins.
        for ((i, value) in discountTypeSlugArr.withIndex()) {
            if (value == discount!!.discount_type) {
                atvDiscountType!!.setText(discountTypeArr[i])
            }
        }
        atvDiscountType!!.setOnClickListener(this)
        // Stores the slug, not the visible label, at the clicked position; the position is treated
        // as an index into the unfiltered slug array.
        atvDiscountType!!.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            discount!!.discount_type = discountTypeSlugArr[i]
        }
    }

    private fun toolbarSetup() {
        toolbar!!.setNavigationIcon(R.drawable.ic_back)
        // The title reflects the mode chosen in onCreate, so this must run after type is assigned.
        if (type == DiscountService.Type.ADD) {
            toolbar!!.title = getString(R.string.title_activity_discount_add)
        } else {
            toolbar!!.title = getString(R.string.title_activity_discount_update)
        }
        setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * One listener serves two views: the submit button routes by mode, and a tap on the type field
     * opens its full list.
     */
    override fun onClick(v: View?) {
        if (v === fabSubmit) {
            if (type == DiscountService.Type.ADD) {
                addDiscountAction()
            } else if (type == DiscountService.Type.UPDATE) {
                updateDiscountAction()
            }
        }else if (v === atvDiscountType) {
            atvDiscountType!!.showDropDown()
        }
    }
    /**
     * The user id and updated_at are stamped onto the bound object before validation, so they
     * change even when validation then fails.
     */
    private fun updateDiscountAction() {
        val userResponse = SessionUtil().getUserDetails(this)
        discount!!.tuser_id = userResponse!!.tuser_id
        // The returned formatter turns the current epoch millis into the server's date-time text.
        val currentDate = FormatUtils.getInstance().getServerDateWithSec()
        val date = System.currentTimeMillis()
        val strCurrentDate = currentDate.format(date)
        discount!!.updated_at = strCurrentDate
        // The three checks are joined with &&, so the first empty field stops the later checks
        // from running.
        if (Validation.getInstance().isStringEmptyEt(etDiscountName, this) &&
                Validation.getInstance().isStringEmptyEt(etDiscountValue, this) &&
                Validation.getInstance().isStringEmptyAtv(atvDiscountType, this)) {
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                // When isNetwork returns false, the method ends here without saving anything.
                if (Network.getInstance().isNetwork(this)) {
                    Progress.getInstance().show(this, getString(R.string.updating))
                    val sessionUtil = SessionUtil().getUserDetails(this)
                    apiInterface = ApiClient().client.create(ApiInterface::class.java)
                    // The request carries the edited object and the session token; Retrofit on
                    // Android delivers these callbacks on the main thread, so the UI can be
                    // touched directly.
                    apiInterface.updateDiscount(discount!!, sessionUtil!!.session).enqueue(object : Callback<APIResponse<Discounts>> {
                        override fun onResponse(call: Call<APIResponse<Discounts>>, response: Response<APIResponse<Discounts>>) {
                            if (response.isSuccessful) {
                                // An HTTP success can still carry an application-level error,
                                // signalled by isError with a message to show.
                                if (!response.body()!!.isError) {
                                    val dbAccess = DbAccess(this@DiscountAddUpdateActivity)
                                    dbAccess.openRead()
                                    val discountResponse = response.body()!!.data
                                    // The local row is overwritten with the server's returned
                                    // record, not with the object sent, so any values the server
                                    // set are kept.
                                    dbAccess.updateDiscount(discountResponse!!)
                                    dbAccess.close()
                                    gotoDiscountListPage()
                                } else {
                                    Toast.makeText(this@DiscountAddUpdateActivity,
                                            Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                // Starts from an empty error object so that, if the body cannot be
                                // read or parsed, the code below still has something to show.
                                var errorResponse = APIErrorResponse()
                                try {
                                    val jsonStr = response.errorBody()!!.string().toString()
                                    errorResponse = JsonConversion.getInstance().stringToObject(jsonStr, object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(this@DiscountAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                                // A message containing the access-denied text means the session is
                                // no longer valid: stored user details are cleared and the user is
                                // sent to the login screen.
                                if ((errorResponse.message!!).contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@DiscountAddUpdateActivity)
                                    val intent = Intent(this@DiscountAddUpdateActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        // Reached on transport or conversion failure, not on an HTTP error status;
                        // the throwable's string form is shown as is.
                        override fun onFailure(call: Call<APIResponse<Discounts>>, t: Throwable) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@DiscountAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            } else {
                // Offline mode keeps no server copy, so the bound object itself is written
                // locally.
                val dbAccess = DbAccess(this)
                dbAccess!!.openWrite()
                dbAccess.updateDiscount(discount!!)
                dbAccess.close()
                gotoDiscountListPage()
            }
        }
    }
    /**
     * A new discount is always created active, and both timestamps are stamped before validation.
     */
    private fun addDiscountAction() {
        val userResponse = SessionUtil().getUserDetails(this)
        discount!!.tuser_id = userResponse!!.tuser_id
        discount!!.active = 1
        var currentDate = FormatUtils.getInstance().getServerDateWithSec()
        var date = System.currentTimeMillis()
        var strCurrentDate = currentDate.format(date)
        discount!!.created_at = strCurrentDate
        // The clock is read a second time for updated_at, so created_at and updated_at can differ
        // if a second boundary passes between the two reads.
        currentDate = FormatUtils.getInstance().getServerDateWithSec()
        date = System.currentTimeMillis()
        strCurrentDate = currentDate.format(date)
        discount!!.updated_at = strCurrentDate
        if (Validation.getInstance().isStringEmptyEt(etDiscountName, this) &&
                Validation.getInstance().isStringEmptyEt(etDiscountValue, this) &&
                Validation.getInstance().isStringEmptyAtv(atvDiscountType, this)) {
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                if (Network.getInstance().isNetwork(this)) {
                    Progress.getInstance().show(this, getString(R.string.creating))
                    val sessionUtil = SessionUtil().getUserDetails(this)
                    apiInterface = ApiClient().client.create(ApiInterface::class.java)
                    apiInterface.insertDiscount(discount!!, sessionUtil!!.session).enqueue(object : Callback<APIResponse<Discounts>> {
                        override fun onResponse(call: Call<APIResponse<Discounts>>, response: Response<APIResponse<Discounts>>) {
                            if (response.isSuccessful) {
                                if (!response.body()!!.isError) {
                                    val dbAccess = DbAccess(this@DiscountAddUpdateActivity)
                                    dbAccess.openRead()
                                    val discountResponse = response.body()!!.data
                                    // The record returned by the server, carrying any values it
                                    // assigned, is inserted locally.
                                    dbAccess.insertDiscount(discountResponse!!)
                                    dbAccess.close()
                                    gotoDiscountListPage()
                                } else {
                                    Toast.makeText(this@DiscountAddUpdateActivity,
                                            Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                var errorResponse = APIErrorResponse()
                                try {
                                    val jsonStr = response.errorBody()!!.string().toString()
                                    errorResponse = JsonConversion.getInstance().stringToObject(jsonStr, object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(this@DiscountAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                                if ((errorResponse.message!!).contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@DiscountAddUpdateActivity)
                                    val intent = Intent(this@DiscountAddUpdateActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(call: Call<APIResponse<Discounts>>, t: Throwable) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@DiscountAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            } else {
                val dbAccess = DbAccess(this)
                dbAccess!!.openWrite()
                // Offline ids are the last stored id plus one, e.g. a last id of 7 gives the new
                // discount id 8.
                val id = dbAccess.getLastDiscountId(this)
                discount!!.discount_id = id!!.toInt() + 1
                dbAccess.insertDiscount(discount!!)
                dbAccess.close()
                gotoDiscountListPage()
            }
        }
    }
    /**
     * Deactivates the discount held in the field; the server's returned record replaces the local
     * row rather than the row being removed.
     */
    private fun discountDeleteAction(floor: Discounts) {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this@DiscountAddUpdateActivity)) {
                Progress.getInstance().show(this, getString(R.string.deleting))
                val sessionUtil = SessionUtil().getUserDetails(this)
                apiInterface = ApiClient().client.create(ApiInterface::class.java)
                // The request sends the field discount, the same object the confirmation dialog
                // passes in.
                apiInterface.deleteDiscount(discount!!, sessionUtil!!.session).enqueue(object : Callback<APIResponse<Discounts>> {
                    override fun onResponse(call: Call<APIResponse<Discounts>>, response: Response<APIResponse<Discounts>>) {
                        if (response.isSuccessful) {
                            if (!response.body()!!.isError) {
                                val dbAccess = DbAccess(this@DiscountAddUpdateActivity)
                                dbAccess.openRead()
                                val discountResponse = response.body()!!.data
                                dbAccess.updateDiscount(discountResponse!!)
                                dbAccess.close()
                                gotoDiscountListPage()
                            } else {
                                Toast.makeText(this@DiscountAddUpdateActivity,
                                        Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                            }
                            Progress.getInstance().hide()
                        } else {
                            var errorResponse = APIErrorResponse()
                            try {
                                val jsonStr = response.errorBody()!!.string().toString()
                                errorResponse = JsonConversion.getInstance().stringToObject(jsonStr, object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@DiscountAddUpdateActivity, Html.fromHtml(errorResponse.message), Toast.LENGTH_SHORT).show()
                            if ((errorResponse.message!!).contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@DiscountAddUpdateActivity)
                                val intent = Intent(this@DiscountAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Discounts>>, t: Throwable) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@DiscountAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            val dbAccess = DbAccess(this)
            dbAccess!!.openRead()
            // Offline deletion is a soft delete: active is set to 0 and the row is updated, not
            // removed.
            discount!!.active = 0
            dbAccess.updateDiscount(discount!!)
            dbAccess.close()
            gotoDiscountListPage()
        }
    }
    /**
     * Opens the list screen and finishes this one, so returning from the list does not come back
     * to this form.
     */
    private fun gotoDiscountListPage() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        val intent = Intent(this, DiscountListActivity::class.java)
        startActivity(intent)
        finish()
    }
    /**
     * super.onBackPressed already finishes this activity; the list screen is then started
     * explicitly as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoDiscountListPage()
    }
    /**
     * The delete action exists only in UPDATE mode; returning false in ADD mode shows no options
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (type == DiscountService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            true
        } else false
    }

    /**
     * Deletion asks for confirmation first, and only the positive button runs
     * discountDeleteAction; the method returns true for every item, including ones other than
     * delete.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle(resources.getString(R.string.alert_message))
            dialog.setMessage(resources.getString(R.string.alert_discount_delete_message))
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { _, _ ->
                discountDeleteAction(discount!!)
            }
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog1, _ ->
                dialog1.dismiss()
            }
            dialog.show()
        }
        return true
    }
}
