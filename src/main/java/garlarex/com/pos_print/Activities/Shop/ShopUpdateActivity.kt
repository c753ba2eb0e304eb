/*
 * Lets the signed-in user create or edit their shop and its main branch, including a logo picture.
 * onCreate loads the user's shop and main branch from the local database and sets type to ADD when
 * no shop row exists, or UPDATE otherwise; type then picks the toolbar title, the submit action
 * and what back navigation does. Submitting checks five required fields, then either sends a
 * multipart request through Retrofit when the app type is ONLINE and stores the shop and branch
 * the server returns, or writes the bound objects straight to the database. Both paths end in
 * getShopLogo, which keeps a copy of the logo under the app's files directory, records its path on
 * the shop row and leaves through onBackPressed. The picture chosen in onActivityResult waits in
 * imageUri and tempPath until submit reads it.
 */
package garlarex.com.pos_print.Activities.Shop

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUploadUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException

import kotlinx.android.synthetic.main.activity_shop_update.*

import garlarex.com.pos_print.Activities.HomePOSActivity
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
import garlarex.com.pos_print.databinding.ActivityShopUpdateBinding

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One object receives the button clicks, the permission callbacks from PermissionUtils and the
 * image chooser result. All state therefore lives in the fields below and is shared by the add,
 * update and logo steps.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION", "SENSELESS_COMPARISON")
class ShopUpdateActivity : AppCompatActivity(), View.OnClickListener, PermissionUtils.PermissionCallbacks {
    /**
     * Only namespaces the Type enum: ADD when onCreate finds no shop row for the session's user,
     * UPDATE when it finds one. The online add path switches it to UPDATE once the server accepts
     * the shop.
     */
    interface ShopService{
        enum class Type{
            ADD,
            UPDATE
        }
    }

    /**
     * Log tag used by every Log call in this class.
     */
    var TAG = "ShopUpdateActivity"
    /**
     * Request code for the image chooser; onActivityResult acts only on results carrying this
     * value.
     */
    var PICK_IMAGE_CHOOSER_REQUEST_CODE = 101

    /**
     * Set in onCreate before toolbarSetup, init and any click can read it. onBackPressed reads it
     * too, so it must be assigned before anything triggers back navigation.
     */
    lateinit var type: ShopService.Type

    /**
     * Assigned on each online submit, just before the request is built; nothing reads it before
     * that point.
     */
    lateinit var apiInterface: ApiInterface

    /**
     * Holds the data-bound layout; shop and branch are bound to it in onCreate.
     */
    var binding: ActivityShopUpdateBinding? = null
    /**
     * Never null after onCreate, because a missing row is replaced by an empty ShopDetails. The
     * submit actions build their requests from this object and branch, not from the edit texts.
     */
    var shopDetails: ShopDetails? = null
    /**
     * Main branch of the shop, or an empty Branches when none is stored or the lookup throws.
     */
    var branch: Branches? = null
    /**
     * Read from the session. Its app_type chooses between the server path and the local-only path
     * in both submit actions and in getShopLogo, all of which dereference it with !!.
     */
    var settings: Settings? = null

    /**
     * Path of the picked picture after compression, or the picked URI's path when compression
     * returns null. When submitting, it takes priority over imageUri.
     */
    var tempPath: String? = null
    var mediaPath: String? = null
    /**
     * URI returned by the image chooser; used for the upload or the local path only when tempPath
     * is null or empty.
     */
    var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

        // A stored user session is required here; the !! throws if getUserDetails returns null.
        val userDetails = SessionUtil().getUserDetails(this)!!
        val dbAccess = DbAccess(this)
        // One read connection serves both lookups and is closed right after them.
        dbAccess.openRead()
        shopDetails = dbAccess.getShopDetailByTuserId(userDetails.tuser_id)
        settings = SessionUtil().getUserSetting(this)

        // With no shop row, shopDetails!! throws inside this try. branch then stays null and is
        // replaced by an empty Branches further down.
        try {
            branch = dbAccess.getMainBranchDetail(shopDetails!!.shop_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dbAccess.close()
        // The outcome of the shop lookup fixes the mode for the rest of the screen's life, apart
        // from the switch after an online add.
        if (shopDetails == null) {
            shopDetails = ShopDetails()
            type = ShopService.Type.ADD
        } else {
            type = ShopService.Type.UPDATE
        }

        if (branch == null) {
            branch = Branches()
        }

        // The layout shows these same instances; the submit actions later read shopDetails and
        // branch, not the edit texts.
        binding!!.shop = shopDetails
        binding!!.branch = branch

        // Must run after type is set, since the title depends on it.
        toolbarSetup()

        init()
    }

    private fun init() {
        // Shows the logo copy recorded by getShopLogo, if there is one; nothing on this call path
        // fetches from the server.
        ImageUtils.getInstance().setImageFromLocal(shopDetails!!.logo_local, ivShop, this)
        fabSubmit.setOnClickListener(this)
        ibtnChange.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by reference. fabSubmit runs the action that fits the current
        // mode, and ibtnChange starts image picking.
        when (v) {
            fabSubmit -> {
                if (type == ShopService.Type.UPDATE) {
                    updateShopAction()
                } else {
                    addShopAction()
                }
            }
            ibtnChange -> pickImage()
            else -> {
            }
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == ShopService.Type.UPDATE) {
            toolbar.title = getString(R.string.title_activity_shop_update)
        } else {
            toolbar.title = getString(R.string.title_activity_shop_add)
        }
        setSupportActionBar(toolbar)
        // Routing the navigation arrow through onBackPressed gives it the same mode-dependent
        // handling as the system back key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Creates the shop and its main branch. Both timestamps are set to the current time before
     * validation, so they are stamped even when validation stops the submit. Each nested check
     * must return true to continue; the first false ends the method with no request and no
     * database write.
     */
    private fun addShopAction() {
        val userDetails = SessionUtil().getUserDetails(this@ShopUpdateActivity)!!
        shopDetails!!.tuser_id = userDetails.tuser_id
        shopDetails!!.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        shopDetails!!.created_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())

        if (Validation.getInstance().isStringEmptyEt(etShopName, this@ShopUpdateActivity)) {
            if (Validation.getInstance().isStringEmptyEt(etBranchName, this@ShopUpdateActivity)) {
                if (Validation.getInstance().isStringEmptyEt(etBranchCode, this@ShopUpdateActivity)) {
                    if (Validation.getInstance().isStringEmptyEt(etBranchAddress, this@ShopUpdateActivity)) {
                        if (Validation.getInstance().isStringEmptyEt(etBranchNumber1, this@ShopUpdateActivity)) {
                            // ONLINE sends everything to the server and stores the server's copy;
                            // any other app type writes the bound objects locally.
                            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                                try {
                                    // The progress dialog stays up until a callback below hides
                                    // it, which happens in every response and failure branch.
                                    Progress.getInstance().show(this@ShopUpdateActivity, getString(R.string.creating))

                                    apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                                    var imgFile: File? = null
                                    // Picks the upload source: tempPath when it is non-empty,
                                    // otherwise the chooser URI's path. With no picture,
                                    // imageUri!! throws, the catch swallows it and imgFile stays
                                    // null, so the request without a file part is sent. For
                                    // example, tempPath null and imageUri null give imgFile null
                                    // and the second call form below.
                                    try {
                                        if (tempPath != null && tempPath != "") {
                                            imgFile = File(tempPath)
                                        } else {
                                            imgFile = File(imageUri!!.path)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    val call: Call<APIResponse<ShopDetails>>?
                                    if (imgFile != null) {
                                        // The file goes as a part named uploads with a wildcard
                                        // media type, and its name is also sent as a separate text
                                        // part.
                                        val fileBody = RequestBody.create(MediaType.parse("*/*"), imgFile)
                                        val contents = MultipartBody.Part.createFormData("uploads", imgFile.name, fileBody)
                                        val fileName = RequestBody.create(MediaType.parse("text/plain"), imgFile.name)
                                        // Every other field is sent as its own text/plain part, in
                                        // the order insertShopMainBranch takes them, with the
                                        // session value passed last.
                                        val tuserId = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.tuser_id.toString())
                                        val shopName = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.shop_name.toString())
                                        val tinNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.tin_number.toString())
                                        val gstNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.gst_number)
                                        val licenseNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.license_number)
                                        val logo = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.logo)
                                        val branchName = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_name)
                                        val branchCode = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_code)
                                        val branchAddress = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_address)
                                        val branchNumber1 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number1.toString())
                                        val branchNumber2 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number2.toString())
                                        val createdAt = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.created_at.toString())
                                        val updatedAt = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.updated_at.toString())
                                        call = apiInterface.insertShopMainBranch(tuserId, shopName, tinNumber, gstNumber, licenseNumber, logo, branchName, branchCode, branchAddress, branchNumber1, branchNumber2, createdAt, updatedAt, contents, fileName, userDetails.session)
                                    } else {
                                        // Same parts minus the file and its name, for the overload
                                        // without an upload.
                                        val tuserId = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.tuser_id.toString())
                                        val shopName = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.shop_name.toString())
                                        val tinNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.tin_number.toString())
                                        val gstNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.gst_number)
                                        val licenseNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.license_number)
                                        val logo = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.logo)
                                        val branchName = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_name)
                                        val branchCode = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_code)
                                        val branchAddress = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_address)
                                        val branchNumber1 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number1.toString())
                                        val branchNumber2 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number2.toString())
                                        val createdAt = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.created_at.toString())
                                        val updatedAt = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.updated_at.toString())
                                        call = apiInterface.insertShopMainBranch(tuserId, shopName, tinNumber, gstNumber, licenseNumber, logo, branchName, branchCode, branchAddress, branchNumber1, branchNumber2, createdAt, updatedAt, userDetails.session)
                                    }
                                    // enqueue returns at once and the callbacks run later. Under
                                    // Retrofit's default Android setup they run on the main
                                    // thread, so the code in them may touch views and start
                                    // activities.
                                    call!!.enqueue(object : Callback<APIResponse<ShopDetails>> {
                                        override fun onResponse(call: Call<APIResponse<ShopDetails>>, response: Response<APIResponse<ShopDetails>>) {
                                            // A successful status can still carry isError with a
                                            // message in the body; only a response without isError
                                            // is stored.
                                            if (response.isSuccessful) {
                                                if (!response.body()!!.isError) {
                                                    val dbAccess = DbAccess(this@ShopUpdateActivity)
                                                    dbAccess.openRead()
                                                    // This local shadows the field. It is the server's
                                                    // copy, carrying the ids the server assigned, and it
                                                    // is what gets stored and passed on.
                                                    val shopDetails = response.body()!!.data
                                                    dbAccess.insertShop(shopDetails)
                                                    // The shop now exists, so leaving the screen goes on to home.
                                                    type = ShopService.Type.UPDATE
                                                    // The server returns the new main branch nested in
                                                    // the shop, and it is stored as well.
                                                    dbAccess.insertBranch(response.body()!!.data.main_branch)
                                                    val userDetails = SessionUtil().getUserDetails(this@ShopUpdateActivity)!!
                                                    // The session's branch_id now points at the new main
                                                    // branch, so later reads of the session see it.
                                                    userDetails.branch_id = response.body()!!.data.main_branch.branch_id
                                                    SessionUtil().setUserDetails(userDetails, this@ShopUpdateActivity)
                                                    dbAccess.close()

                                                    // getShopLogo stores the logo locally and then
                                                    // leaves through onBackPressed.
                                                    getShopLogo(shopDetails)
                                                } else {
                                                    // The server message may contain HTML markup;
                                                    // fromHtml renders it as styled text for the toast.
                                                    Toast.makeText(this@ShopUpdateActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                                                }
                                                // Runs for both the stored and the isError outcomes;
                                                // the logo load started by getShopLogo may still be
                                                // running.
                                                Progress.getInstance().hide()
                                            } else {
                                                // Starts from a default error object, so a body that
                                                // cannot be read or parsed still yields a message to
                                                // show; both catches only log.
                                                var APIError = APIErrorResponse()
                                                try {
                                                    val jsonString = response.errorBody()!!.string()
                                                    APIError = JsonConversion.getInstance().stringToObject(jsonString.toString(), object : TypeToken<APIErrorResponse>() {
                                                    }.type) as APIErrorResponse
                                                } catch (e: IOException) {
                                                    e.printStackTrace()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                Progress.getInstance().hide()
                                                Toast.makeText(this@ShopUpdateActivity, Html.fromHtml(APIError.message), Toast.LENGTH_SHORT).show()

                                                // Any message containing the access_denied string
                                                // ends the session: stored user details are
                                                // destroyed, login opens and this screen finishes.
                                                if (APIError.message.contains(this@ShopUpdateActivity.resources.getString(R.string.access_denied))) {
                                                    SessionUtil().destroyUserDetails(this@ShopUpdateActivity)
                                                    val loginIntent = Intent(this@ShopUpdateActivity, LoginActivity::class.java)
                                                    startActivity(loginIntent)
                                                    finish()
                                                }
                                            }
                                        }

                                        // Transport failures show the throwable's string form.
                                        // Nothing is written and nothing clears the form, so the
                                        // user can submit again.
                                        override fun onFailure(call: Call<APIResponse<ShopDetails>>, t: Throwable) {
                                            Progress.getInstance().hide()
                                            Toast.makeText(this@ShopUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                                        }
                                    })
                                } catch (e: URISyntaxException) {
                                    e.printStackTrace()
                                }
                            } else {
                                // Local-only add. The shop and branch rows are written before the
                                // logo path is chosen below; the local logo copy reaches the shop
                                // row later, through updateShopsImageLocal in getShopLogo.
                                try {
                                    val dbAccess = DbAccess(this)
                                    dbAccess.openWrite()
                                    dbAccess.insertShop(shopDetails!!)
                                    dbAccess.insertBranch(branch!!)
                                    dbAccess.close()

                                    var imagePath: String? = null
                                    try {
                                        // Same source order as the upload: tempPath first, then
                                        // the chooser URI's path. With neither, onBackPressed runs
                                        // here and imagePath stays null, so the !! below throws,
                                        // the outer catch logs it and getShopLogo is skipped.
                                        if (tempPath != null && tempPath != "") {
                                            imagePath = tempPath
                                        } else {
                                            if (imageUri != null) {
                                                imagePath = imageUri!!.path
                                            } else {
                                                onBackPressed()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    shopDetails!!.logo = imagePath!!

                                    // In local mode getShopLogo reads this path as a file URL and
                                    // copies the picture into the app's shops folder.
                                    getShopLogo(shopDetails!!)
                                } catch (e: Exception) {
                                    Log.e(TAG, "ImageError:" + e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as addShopAction, but for an existing shop. Only updated_at is refreshed,
     * created_at is left as loaded, and shop_id and branch_id are sent so the server can target
     * the existing rows. A successful response updates the local rows instead of inserting them
     * and leaves the session's branch_id untouched.
     */
    private fun updateShopAction() {
        val userDetails = SessionUtil().getUserDetails(this@ShopUpdateActivity)!!
        shopDetails!!.tuser_id = userDetails.tuser_id
        shopDetails!!.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())

        if (Validation.getInstance().isStringEmptyEt(etShopName, this@ShopUpdateActivity)) {
            if (Validation.getInstance().isStringEmptyEt(etBranchName, this@ShopUpdateActivity)) {
                if (Validation.getInstance().isStringEmptyEt(etBranchCode, this@ShopUpdateActivity)) {
                    if (Validation.getInstance().isStringEmptyEt(etBranchAddress, this@ShopUpdateActivity)) {
                        if (Validation.getInstance().isStringEmptyEt(etBranchNumber1, this@ShopUpdateActivity)) {
                            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                                try {
                                    Progress.getInstance().show(this@ShopUpdateActivity, getString(R.string.creating))

                                    apiInterface = ApiClient().getClient().create(ApiInterface::class.java)

                                    var imgFile: File? = null
                                    try {
                                        if (tempPath != null && tempPath != "") {
                                            imgFile = File(tempPath)
                                        } else {
                                            imgFile = File(imageUri!!.path)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    val call: Call<APIResponse<ShopDetails>>?
                                    if (imgFile != null) {
                                        val fileBody = RequestBody.create(MediaType.parse("*/*"), imgFile)
                                        val contents = MultipartBody.Part.createFormData("uploads", imgFile.name, fileBody)
                                        val fileName = RequestBody.create(MediaType.parse("text/plain"), imgFile.name)
                                        // shop_id identifies the shop; it comes from the row
                                        // loaded in onCreate.
                                        val shopId = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.shop_id.toString())
                                        val shopName = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.shop_name.toString())
                                        val tinNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.tin_number.toString())
                                        val gstNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.gst_number)
                                        val licenseNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.license_number)
                                        val logo = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.logo)
                                        // branch_id of the main branch loaded in onCreate.
                                        val branchId = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_id.toString())
                                        val branchName = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_name)
                                        val branchCode = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_code)
                                        val branchAddress = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_address)
                                        val branchNumber1 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number1.toString())
                                        val branchNumber2 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number2.toString())
                                        val updatedAt = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.updated_at.toString())
                                        call = apiInterface.updateShopMainBranch(shopId, shopName, tinNumber, gstNumber, licenseNumber, logo, branchId, branchName, branchCode, branchAddress, branchNumber1, branchNumber2, updatedAt, contents, fileName, userDetails.session)
                                    } else {
                                        val shopId = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.shop_id.toString())
                                        val shopName = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.shop_name.toString())
                                        val tinNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.tin_number.toString())
                                        val gstNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.gst_number)
                                        val licenseNumber = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.license_number)
                                        val logo = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.logo)
                                        val branchId = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_id.toString())
                                        val branchName = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_name)
                                        val branchCode = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_code)
                                        val branchAddress = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_address)
                                        val branchNumber1 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number1.toString())
                                        val branchNumber2 = RequestBody.create(MediaType.parse("text/plain"), branch!!.branch_number2.toString())
                                        val updatedAt = RequestBody.create(MediaType.parse("text/plain"), shopDetails!!.updated_at.toString())
                                        call = apiInterface.updateShopMainBranch(shopId, shopName, tinNumber, gstNumber, licenseNumber, logo, branchId, branchName, branchCode, branchAddress, branchNumber1, branchNumber2, updatedAt, userDetails.session)
                                    }
                                    call!!.enqueue(object : Callback<APIResponse<ShopDetails>> {
                                        override fun onResponse(call: Call<APIResponse<ShopDetails>>, response: Response<APIResponse<ShopDetails>>) {
                                            if (response.isSuccessful) {
                                                if (!response.body()!!.isError) {
                                                    val dbAccess = DbAccess(this@ShopUpdateActivity)
                                                    dbAccess.openRead()
                                                    // The server's copy shadows the field, as in the add
                                                    // path; its main_branch updates the branch row.
                                                    val shopDetails = response.body()!!.data
                                                    dbAccess.updateShop(shopDetails)
                                                    dbAccess.updateBranch(response.body()!!.data.main_branch)
                                                    dbAccess.close()

                                                    getShopLogo(shopDetails)
                                                } else {
                                                    Toast.makeText(this@ShopUpdateActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                                                }
                                                Progress.getInstance().hide()
                                            } else {
                                                var APIError = APIErrorResponse()
                                                try {
                                                    val jsonString = response.errorBody()!!.string()
                                                    APIError = JsonConversion.getInstance().stringToObject(jsonString.toString(), object : TypeToken<APIErrorResponse>() {
                                                    }.type) as APIErrorResponse
                                                } catch (e: IOException) {
                                                    e.printStackTrace()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                Progress.getInstance().hide()
                                                Toast.makeText(this@ShopUpdateActivity, Html.fromHtml(APIError.message), Toast.LENGTH_SHORT).show()

                                                if (APIError.message.contains(this@ShopUpdateActivity.resources.getString(R.string.access_denied))) {
                                                    SessionUtil().destroyUserDetails(this@ShopUpdateActivity)
                                                    val loginIntent = Intent(this@ShopUpdateActivity, LoginActivity::class.java)
                                                    startActivity(loginIntent)
                                                    finish()
                                                }
                                            }
                                        }

                                        override fun onFailure(call: Call<APIResponse<ShopDetails>>, t: Throwable) {
                                            Progress.getInstance().hide()
                                            Toast.makeText(this@ShopUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                                        }
                                    })
                                } catch (e: URISyntaxException) {
                                    e.printStackTrace()
                                }
                            } else {
                                // Local-only update. Rows are updated from the bound objects
                                // first, then the logo path is chosen exactly as in the add path,
                                // with the same outcome when no picture exists.
                                try {
                                    val dbAccess = DbAccess(this)
                                    dbAccess.openWrite()
                                    dbAccess.updateShop(shopDetails!!)
                                    dbAccess.updateBranch(branch!!)
                                    dbAccess.close()

                                    var imagePath: String? = null
                                    try {
                                        if (tempPath != null && tempPath != "") {
                                            imagePath = tempPath
                                        } else {
                                            if (imageUri != null) {
                                                imagePath = imageUri!!.path
                                            } else {
                                                onBackPressed()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    shopDetails!!.logo = imagePath!!

                                    getShopLogo(shopDetails!!)
                                } catch (e: Exception) {
                                    Log.e(TAG, "ImageError:" + e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a display name for the URI. content URIs are asked for OpenableColumns.DISPLAY_NAME;
     * other schemes, or a content query with no row, fall back to the text after the last slash of
     * the path. For example, a file URI with path /data/x/shop.png gives shop.png, and a path
     * without a slash comes back whole. Because of the !! on uri.path, the fallback requires the
     * URI to have a path.
     */
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor!!.close()
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    /**
     * Makes a local copy of the shop logo and then leaves the screen. The source is BASE_URL plus
     * the logo value in ONLINE mode, or the logo as a file path otherwise. The copy lives in
     * filesDir/<app_name>/shops under the source's last path segment, and an existing file there
     * is reused without loading. Otherwise ImageLoader fetches the picture, it is saved as PNG,
     * and logo_local on the given shop is written back through updateShopsImageLocal. Every
     * outcome, including failures, ends in onBackPressed.
     */
    fun getShopLogo(shopDetails: ShopDetails) {
        val dbAccess = DbAccess(this)
        val imageLoader = ImageLoader.getInstance()
        // ImageLoader is a process-wide singleton that must be initialised once before use; later
        // calls reuse the existing configuration.
        if (!imageLoader.isInited) {
            val config = ImageLoaderConfiguration.createDefault(this)
            imageLoader.init(config)
        }
        val options = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.cashier)
                .showImageOnFail(R.drawable.cashier)
                .showImageOnLoading(R.drawable.cashier)
                .postProcessor { bmp -> Bitmap.createScaledBitmap(bmp, 150, 150, false) }
                .build()

        var imageUrl: String? = null
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            // Concatenated directly, with no separator added between BASE_URL and the logo value.
            imageUrl = ConfigUtil().BASE_URL + shopDetails.logo
        } else {
            if (shopDetails!!.logo != null) {
                imageUrl = "file://" + shopDetails.logo
            } else {
                // With no logo in local mode the screen is left at once, and imageUrl stays null.
                onBackPressed()
            }
        }

        try {
            // Directories are created on demand; mkdirs builds both levels if needed.
            val root: String = this@ShopUpdateActivity.filesDir.absolutePath + "/" + this@ShopUpdateActivity.resources.getString(R.string.app_name)
            val rootPath = File(root)
            if (!rootPath.exists()) {
                rootPath.mkdirs()
            }
            val myDir = File(rootPath, "shops")
            if (!myDir.exists()) {
                myDir.mkdirs()
            }
            val imageUri = Uri.parse(imageUrl)
            val fileName = getFileName(imageUri)
            // The target is keyed only by the source's file name. Two logos with the same name
            // therefore share one stored file, and the second is not downloaded.
            val offerFileName = File(myDir, fileName)
            Log.d(TAG, "OfferImageNAme:" + getFileName(imageUri))
            if (!offerFileName.exists()) {
                // Loading is asynchronous: this method returns at once and the listener finishes
                // the work.
                imageLoader.loadImage(imageUrl, options, object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {}

                    // Failure, like cancellation, leaves the screen without a local copy or a
                    // database change.
                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                        onBackPressed()
                    }

                    override fun onLoadingComplete(imageUri: String?, view: View?, bitmapImage: Bitmap?) {
                        try {
                            // The callback runs later, so the same target path is rebuilt here and
                            // checked again before writing, in case the file appeared in the
                            // meantime.
                            val root: String = this@ShopUpdateActivity.filesDir.absolutePath + "/" + this@ShopUpdateActivity.resources.getString(R.string.app_name)
                            val rootPath = File(root)
                            if (!rootPath.exists()) {
                                rootPath.mkdirs()
                            }
                            val myDir = File(rootPath, "shops")
                            if (!myDir.exists()) {
                                myDir.mkdirs()
                            }
                            val imageUri = Uri.parse(imageUrl)
                            val fileName = getFileName(imageUri)
                            val offerFileName = File(myDir, fileName)
                            if (!offerFileName.exists()) {
                                val fos = FileOutputStream(offerFileName)
                                // PNG is lossless, so quality 100 does not change the output. The
                                // stream is flushed and closed before the path is recorded.
                                bitmapImage!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                fos.flush()
                                fos.close()
                                // This absolute path of the stored copy is what init later
                                // displays on this screen.
                                shopDetails.logo_local = offerFileName.absoluteFile.toString()

                                // The connection is opened for writing just for this one update.
                                dbAccess.openWrite()
                                Log.d(TAG, "offer_details:" + shopDetails.logo_local);
                                dbAccess.updateShopsImageLocal(shopDetails)
                                onBackPressed()
                                dbAccess.close()
                            } else {
                                onBackPressed()
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "SyncImageError:" + e)
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                        onBackPressed()
                    }
                })
            } else {
                // An existing copy has its path recorded without any loading.
                shopDetails.logo_local = offerFileName.absoluteFile.toString()

                dbAccess.openWrite()
                dbAccess.updateShopsImageLocal(shopDetails)
                onBackPressed()
                dbAccess.close()
            }
        } catch (err: Exception) {
            err.printStackTrace()
            onBackPressed()
        }
    }

    /**
     * Needs storage-read permission (request code 5) and then camera permission (request code 0)
     * before opening the chooser. It goes on only when each call returns true.
     * onPermissionsGranted calls this method again, so after a grant the checks run anew, and once
     * both pass the chooser starts with request code 101.
     */
    private fun pickImage() {
        if (PermissionUtils.requestStorageReadPermission(this, 5)) {
            if (PermissionUtils.requestCameraPermission(this, 0)) {
                startActivityForResult(ImageUploadUtils.getPickImageChooserIntent(this, getString(R.string.pick_image_intent_chooser_title), false), PICK_IMAGE_CHOOSER_REQUEST_CODE)
            }
        }
    }

    /**
     * Reads MediaStore's DATA column for the URI and returns the first row's value. It returns an
     * empty string when the query finds no row or anything throws, and the cursor is closed in
     * every case.
     */
    fun getPath(uri: Uri, activity: Activity): String {
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity.contentResolver.query(uri, projection, null, null, null)
            return if (cursor!!.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.getString(column_index)
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            cursor?.close()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the chooser's request code is handled; a cancelled pick
        // keeps the previous imageUri and tempPath.
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            imageUri = ImageUploadUtils.getPickImageResultUri(this, data)
            // compressImage gets the URI in string form; a null result is replaced by the URI's
            // path just below.
            tempPath = ImageUtils.getInstance().compressImage(imageUri.toString(), this@ShopUpdateActivity)

            Log.d(TAG, "ImagePath-" + tempPath)
            Log.d(TAG, "ImagePathUri-" + this.imageUri!!.path)

            if (tempPath == null) {
                tempPath = this.imageUri!!.path
            }

            // The preview shows the same path the submit actions will read first.
            ImageUtils.getInstance().setImageFromLocal(tempPath, ivShop, this@ShopUpdateActivity)
        }
    }

    /**
     * Hands the raw result to PermissionUtils, which reports back through onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Re-entering pickImage repeats both checks, so granting storage leads on to the camera
     * request and then to the chooser.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        pickImage()
    }

    /**
     * Denial only shows a message; no picture is chosen, and submit uses whatever was picked
     * before.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
    }

    /**
     * Used both for user back navigation and as the exit of getShopLogo. super runs first in both
     * modes. In UPDATE mode it then opens the home screen; in ADD mode it shows a message asking
     * for the shop to be entered first.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (type == ShopService.Type.UPDATE) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            onNextPage()
        } else {
            Toast.makeText(this, resources.getString(R.string.first_enter_shop), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the home screen and finishes this activity, so back from home does not return here.
     */
    fun onNextPage() {
        val homeIntent = Intent(this, HomePOSActivity::class.java)
        startActivity(homeIntent)
        finish()
    }
}
