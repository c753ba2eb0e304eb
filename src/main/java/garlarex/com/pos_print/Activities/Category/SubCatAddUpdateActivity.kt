/*
 * Shows a form for adding or editing one sub-category and saves it either through the server API
 * or straight into the local database, depending on the app type in the stored settings. onCreate
 * picks ADD or UPDATE from whether a "sub_category" parcel arrived and binds that record to the
 * layout. init then wires the GST and tax pickers and the price-include switch so they write into
 * the same shared record. The submit button runs addCategoryAction or updateCategoryAction, which
 * stamp, validate and send or store the record, then pass the resulting record to
 * getCategoryImages. That method keeps a local copy of the image, stores its path in the database
 * and opens the category list.
 */
package garlarex.com.pos_print.Activities.Category

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.core.process.BitmapProcessor
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUploadUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.SubCategory
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.databinding.ActivitySubCatAddUpdateBinding

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubCatAddUpdateActivity : AppCompatActivity(), View.OnClickListener, PermissionUtils.PermissionCallbacks {

    var TAG: String = "SubCatAddUpdateActivity"
    /**
     * Set once in onCreate before toolbarSetup and init read it; because it is lateinit, reading
     * it any earlier throws.
     */
    lateinit var type: SubCatService.Type
    /**
     * Raw URI returned by the image chooser; used as the image source only when tempPath is null
     * or empty.
     */
    var imageUri: Uri? = null
    var settings: Settings? = null
    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    var PICK_IMAGE_CHOOSER_REQUEST_CODE = 101
    /**
     * Path of the compressed copy of the picked image, or the picked URI's path when compression
     * returned null; submit prefers it over imageUri.
     */
    var tempPath: String? = null

    /**
     * Loaded from the database in init and used both as adapter data and to find the name for the
     * record's stored id.
     */
    lateinit var taxes: List<Taxes>
    lateinit var gsts: List<Gst>
    var binding: ActivitySubCatAddUpdateBinding? = null
    /**
     * The one record the form edits: the data binding, both pickers and the switch all write into
     * this object, and it is what submit sends or stores.
     */
    var subCategory: SubCategory? = null
    /**
     * Parent category id from the launching intent, 0 when the extra is absent; it is copied onto
     * the record only when adding.
     */
    var cat_id: Int = 0
    /**
     * Rebuilt from ApiClient at the start of each network action.
     */
    lateinit var apiInterface: ApiInterface
    var mediaPath: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_cat_add_update)
        // Slide-in animation on entry; onBackPressed applies the same pair when leaving.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // A null extra means a new record, so an empty SubCategory is created and the screen runs
        // in ADD mode; a passed record is edited in UPDATE mode.
        subCategory = intent.getParcelableExtra("sub_category")
        // Settings decide both the online or offline save path and which pickers show; later code
        // dereferences it with !!, so a stored setting is required.
        settings = SessionUtil().getUserSetting(this@SubCatAddUpdateActivity)
        cat_id = intent.getIntExtra("cat_id", 0)
        if (subCategory == null) {
            subCategory = SubCategory()
            type = SubCatService.Type.ADD
        } else {
            type = SubCatService.Type.UPDATE
        }
        // Hands the record to the layout as its "cat" variable, so the bound views show its
        // fields; it must be non-null by this point.
        binding!!.cat = subCategory

        // Both calls read type, so they run only after it is assigned above.
        toolbarSetup()
        init()
    }

    /**
     * Both branches set the switch from price_include the same way, with 1 meaning checked and any
     * other value unchecked; only UPDATE also shows the stored local image in ivCategory.
     */
    private fun init() {
        if (type == SubCatService.Type.UPDATE) {
            ImageUtils.getInstance().setImageFromLocal(subCategory!!.cat_image_local, findViewById(R.id.ivCategory), this@SubCatAddUpdateActivity)
            if (subCategory!!.price_include == 1)
                findViewById<Switch>(R.id.swPriceInclude).setChecked(true)
            else
                findViewById<Switch>(R.id.swPriceInclude).setChecked(false)
        } else {
            if (subCategory!!.price_include == 1)
                findViewById<Switch>(R.id.swPriceInclude).setChecked(true)
            else
                findViewById<Switch>(R.id.swPriceInclude).setChecked(false)
        }
        findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ibtnChange).setOnClickListener(this)
        // Loads the GST and tax lists for the logged-in user; the !! means a missing user or a
        // null list ends init with an exception.
        val access = DbAccess(this@SubCatAddUpdateActivity)
        val userDetails = SessionUtil().getUserDetails(this@SubCatAddUpdateActivity)
        access.openRead()
        gsts = access.getGstAll(true, userDetails!!.tuser_id)!!
        taxes = access.getTaxesAll(true, userDetails.tuser_id)!!
        access.openRead()
        // Each ArrayAdapter shows its items in tvSpinner of spinner_layout, and the text shown for
        // an item comes from its toString.
        var gstAdapter = ArrayAdapter(this@SubCatAddUpdateActivity, R.layout.spinner_layout, R.id.tvSpinner, gsts)
        findViewById<AutoCompleteTextView>(R.id.atvGst).setAdapter(gstAdapter)
        // Tapping the field itself opens its list through onClick, so the user does not have to
        // type to see the choices.
        findViewById<AutoCompleteTextView>(R.id.atvGst).setOnClickListener(this)
        var taxAdapter = ArrayAdapter(this@SubCatAddUpdateActivity, R.layout.spinner_layout, R.id.tvSpinner, taxes)
        findViewById<AutoCompleteTextView>(R.id.atvTax).setAdapter(taxAdapter)
        findViewById<AutoCompleteTextView>(R.id.atvTax).setOnClickListener(this)
        // Pickers the settings don't need are hidden; a hidden picker still leaves whatever gst_id
        // or tax_id the record already had.
        if (settings!!.gst_need == ConfigUtil.GstNeed.YES)
            findViewById<AutoCompleteTextView>(R.id.atvGst).visibility = View.VISIBLE
        else
            findViewById<AutoCompleteTextView>(R.id.atvGst).visibility = View.GONE
        if (settings!!.tax_need == ConfigUtil.TaxNeed.YES)
            findViewById<AutoCompleteTextView>(R.id.atvTax).visibility = View.VISIBLE
        else
            findViewById<AutoCompleteTextView>(R.id.atvTax).visibility = View.GONE


        // Fills each picker's text with the name whose id matches the record. With no match the
        // text stays as laid out; with several matches the last one wins.
        for (gst in gsts)
            if (gst.gst_id == subCategory!!.gst_id)
                findViewById<AutoCompleteTextView>(R.id.atvGst).setText(gst.gst_name)
        for (tax in taxes)
            if (tax.tax_id == subCategory!!.tax_id)
                findViewById<AutoCompleteTextView>(R.id.atvTax).setText(tax.tax_name)
        // The tapped item is read from the adapter, and its id is stored on the record.
        // Clearing the error removes any earlier validation mark.
        findViewById<AutoCompleteTextView>(R.id.atvGst).setOnItemClickListener { parent, view, position, id ->
            subCategory!!.gst_id = (parent.getItemAtPosition(position) as Gst).gst_id
            findViewById<AutoCompleteTextView>(R.id.atvGst).setError(null)
        }
        // Same as the GST picker: the tapped item is read from the adapter.
        findViewById<AutoCompleteTextView>(R.id.atvTax).setOnItemClickListener { parent, view, position, id ->
            subCategory!!.tax_id = (parent.getItemAtPosition(position) as Taxes).tax_id
            findViewById<AutoCompleteTextView>(R.id.atvTax).setError(null)
        }
        // Keeps price_include in step with the switch, 1 for on and 0 for off, the same encoding
        // init read it with.
        findViewById<Switch>(R.id.swPriceInclude).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                subCategory!!.price_include = 1
            } else {
                subCategory!!.price_include = 0;
            }
        }
    }

    /**
     * The title depends on type, and the back arrow goes through onBackPressed, so both the arrow
     * and the system back button end on the category list.
     */
    private fun toolbarSetup() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        if (type == SubCatService.Type.ADD) {
            findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.title_activity_sub_cat_add))
        } else {
            findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.title_activity_sub_cat_update))
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar));
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v -> onBackPressed() }
    }

    /**
     * One listener serves four views, and it tells them apart by comparing the clicked view with
     * each view found by id. Submit dispatches on type, so a record in UPDATE mode is always sent
     * as an update.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageButton>(R.id.ibtnChange)) {
            pickImage()
        } else if (v == findViewById<FloatingActionButton>(R.id.fabSubmit)) {
            if (type == SubCatService.Type.ADD) addCategoryAction()
            else if (type == SubCatService.Type.UPDATE) updateCategoryAction()
        } else if (v == findViewById<AutoCompleteTextView>(R.id.atvGst)) {
            findViewById<AutoCompleteTextView>(R.id.atvGst).showDropDown()
        } else if (v == findViewById<AutoCompleteTextView>(R.id.atvTax)) {
            findViewById<AutoCompleteTextView>(R.id.atvTax).showDropDown()
        }
    }

    /**
     * Stamps the record with the current user, marks it active and sets both created_at and
     * updated_at to now. It goes on only if the name check passes. Online it uploads through the
     * API; offline it writes to the local database. Both paths end in getCategoryImages, which
     * stores the image locally and opens the list.
     */
    private fun updateCategoryAction() {
        val userDetails = SessionUtil().getUserDetails(this@SubCatAddUpdateActivity)
        subCategory!!.tuser_id = userDetails!!.tuser_id
        subCategory!!.active = 1
        subCategory!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(java.lang.System.currentTimeMillis())
        subCategory!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(java.lang.System.currentTimeMillis())
        // The save runs only when this check on etCatName returns true; otherwise nothing is sent
        // or stored and the form stays open.
        if (Validation.getInstance().isStringEmptyEt(findViewById(R.id.etCatName), this@SubCatAddUpdateActivity)) {
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                try {
                    // The progress dialog shown here is hidden in each callback branch below.
                    Progress.getInstance().show(this@SubCatAddUpdateActivity, getString(R.string.creating))
                    val userDetails1 = SessionUtil().getUserDetails(this@SubCatAddUpdateActivity)
                    apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                    var body: RequestBody? = null
                    var part: MultipartBody.Part? = null
                    var fileName: RequestBody? = null
                    var file: File? = null
                    // Prefers the compressed copy in tempPath and falls back to imageUri's path.
                    // With no image picked, imageUri is null, the !! throws, the error is printed
                    // and file stays null, which selects the request without an upload part.
                    try {
                        if (tempPath != null && tempPath != "") {
                            file = File(tempPath)
                        } else {
                            file = File(imageUri!!.path)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                    var call: Call<APIResponse<SubCategory>>
                    if (file != null) {
                        body = RequestBody.create(MediaType.parse("*/*"), file!!)
                        part = MultipartBody.Part.createFormData("uploads", file!!.name, body)
                        fileName = RequestBody.create(MediaType.parse("text/plain"), file!!.name)
                        // Arguments are positional, so their order must match the parameters of
                        // updateSubCategory in ApiInterface.
                        call = apiInterface.updateSubCategory(

                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.scat_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.other_ln_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_image),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_image),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.price_include.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.gst_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.tax_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.updated_at),
                                part!!, fileName!!, userDetails1!!.session)
                    } else {
                        // Without a file, the variant with no upload part and no file name is
                        // used.
                        call = apiInterface.updateSubCategory(
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.scat_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.other_ln_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_image),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.price_include.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.gst_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.tax_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.updated_at),
                                userDetails1!!.session)
                    }
                    // The callbacks run later. The record returned by the server, not the local
                    // one, is written to the database and passed to getCategoryImages.
                    call.enqueue(object : Callback<APIResponse<SubCategory>> {
                        override fun onResponse(call: Call<APIResponse<SubCategory>>, response: Response<APIResponse<SubCategory>>) {
                            if (response.isSuccessful) {
                                // A successful HTTP response can still carry isError; then only
                                // the server message is shown and the screen stays open.
                                if (!response.body().isError) {
                                    val access = DbAccess(this@SubCatAddUpdateActivity)
                                    access.openRead()
                                    access.updateSubCategory(response.body().data!!)
                                    access.close()
                                    getCategoryImages(response.body().data!!)

                                } else
                                    Toast.makeText(this@SubCatAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                Progress.getInstance().hide()
                            } else {
                                // For a non-success status the error body is parsed into
                                // APIErrorResponse; if parsing fails, the default instance made
                                // here is what gets shown.
                                var errorMsg = APIErrorResponse()
                                try {
                                    errorMsg = JsonConversion.getInstance().stringToObject<Any>(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                    }.getType()) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                Progress.getInstance().hide()
                                Toast.makeText(this@SubCatAddUpdateActivity, Html.fromHtml(errorMsg.message), Toast.LENGTH_SHORT).show()
                                // A message containing the access_denied string ends the session:
                                // stored user details are cleared and the login screen replaces
                                // this one.
                                if (errorMsg.message.contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@SubCatAddUpdateActivity)
                                    val intent = Intent(this@SubCatAddUpdateActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        // A transport failure only shows the throwable's text; the form stays
                        // open, so the user can submit again.
                        override fun onFailure(call: Call<APIResponse<SubCategory>>, t: Throwable) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@SubCatAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            } else {
                // Offline, the local row is updated first, and then the image path is chosen with
                // the same preference as online.
                try {
                    //change the database
                    val access = DbAccess(this@SubCatAddUpdateActivity)
                    access.openWrite()
                    val i_stat = access.updateSubCategory(subCategory!!)!!
                    access.close()

                    // tempPath wins over imageUri; with neither, the list page is opened right
                    // here.
                    var imagePath: String? = null
                    try {
                        if (tempPath != null && tempPath != "") {
                            imagePath = tempPath
                        } else if (imageUri != null) {
                            imagePath = imageUri!!.path
                        } else {
                            gotoCatListPage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    subCategory!!.cat_image = imagePath!!

                    getCategoryImages(subCategory!!)
                } catch (e: Exception) {
                    Log.e(TAG, "ImageError:" + e)
                }
            }
        }
    }

    /**
     * Follows the same flow as updateCategoryAction but uses the insert calls. It also copies
     * cat_id from the intent onto the record, and the server request carries no scat_id; online,
     * the record returned in the response is what gets stored locally.
     */
    private fun addCategoryAction() {
        val userDetails = SessionUtil().getUserDetails(this@SubCatAddUpdateActivity)
        subCategory!!.tuser_id = userDetails!!.tuser_id
        subCategory!!.cat_id=cat_id
        subCategory!!.active = 1
        subCategory!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(java.lang.System.currentTimeMillis())
        subCategory!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(java.lang.System.currentTimeMillis())
        if (Validation.getInstance().isStringEmptyEt(findViewById(R.id.etCatName), this@SubCatAddUpdateActivity)) {
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                try {
                    Progress.getInstance().show(this@SubCatAddUpdateActivity, getString(R.string.creating))
                    val userDetails1 = SessionUtil().getUserDetails(this@SubCatAddUpdateActivity)
                    apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                    var body: RequestBody? = null
                    var part: MultipartBody.Part? = null
                    var fileName: RequestBody? = null
                    var file: File? = null
                    try {
                        if (tempPath != null && tempPath != "") {
                            file = File(tempPath)
                        } else {
                            file = File(imageUri!!.path)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                    var call: Call<APIResponse<SubCategory>>
                    if (file != null) {
                        body = RequestBody.create(MediaType.parse("*/*"), file!!)
                        part = MultipartBody.Part.createFormData("uploads", file!!.name, body)
                        fileName = RequestBody.create(MediaType.parse("text/plain"), file!!.name)
                        // Arguments are positional, so their order must match the parameters of
                        // insertSubCategory in ApiInterface; created_at is sent here along with
                        // updated_at.
                        call = apiInterface.insertSubCategory(
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.other_ln_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.price_include.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.gst_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.tax_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.created_at),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.updated_at),
                                part, fileName, userDetails1!!.session)
                    } else {
                        call = apiInterface.insertSubCategory(
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.cat_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.other_ln_name),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.price_include.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.gst_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.tax_id.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.created_at),
                                RequestBody.create(MediaType.parse("text/plain"), subCategory!!.updated_at),
                                userDetails1!!.session)
                    }
                    call.enqueue(object : Callback<APIResponse<SubCategory>> {
                        override fun onResponse(call: Call<APIResponse<SubCategory>>, response: Response<APIResponse<SubCategory>>) {
                            if (response.isSuccessful) {
                                if (!response.body().isError) {
                                    val access = DbAccess(this@SubCatAddUpdateActivity)
                                    access.openRead()
                                    access.insertSubCategory(response.body().data!!)
                                    access.close()
                                    getCategoryImages(response.body().data!!)

                                } else
                                    Toast.makeText(this@SubCatAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                Progress.getInstance().hide()
                            } else {
                                var errorMsg = APIErrorResponse()
                                try {
                                    errorMsg = JsonConversion.getInstance().stringToObject<Any>(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                    }.getType()) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                Progress.getInstance().hide()
                                Toast.makeText(this@SubCatAddUpdateActivity, Html.fromHtml(errorMsg.message), Toast.LENGTH_SHORT).show()
                                if (errorMsg.message.contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@SubCatAddUpdateActivity)
                                    val intent = Intent(this@SubCatAddUpdateActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(call: Call<APIResponse<SubCategory>>, t: Throwable) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@SubCatAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            } else {
                // Offline, the new scat_id is the largest known id plus one, so a last id of 7
                // gives 8. A null last id throws at the !! and the catch below logs it.
                try {
                    val access = DbAccess(this@SubCatAddUpdateActivity)
                    access.openRead()
                    val lastId = access.getLastSubCategoryId(this@SubCatAddUpdateActivity)
                    subCategory!!.scat_id = lastId!! + 1
                    access.insertSubCategory(subCategory!!)
                    access.close()
                    // Same image choice as in the update path: tempPath first, then imageUri,
                    // otherwise the list page opens.
                    var imagePath: String? = null
                    try {
                        if (tempPath != null && tempPath != "") {
                            imagePath = tempPath
                        } else if (imageUri != null) {
                            imagePath = imageUri!!.path
                        } else {
                            gotoCatListPage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    subCategory!!.cat_image = imagePath!!

                    getCategoryImages(subCategory!!)
                } catch (e: Exception) {
                    Log.e(TAG, "ImageError:" + e)
                }

            }
        }
    }


    /**
     * For a content URI it asks the content resolver for the display name. Otherwise, or when that
     * gives nothing, it takes the text after the last slash of the path: /uploads/sub/abc.png
     * gives abc.png, and a path without a slash is returned whole.
     */
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme.equals("content")) {
            val cursor = getContentResolver().query(uri, null, null, null, null)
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
                result = result!!.substring(cut + 1)
            }
        }
        return result
    }

    fun getCategoryImages(subCategory: SubCategory) {
        val dbHelper = DbAccess(this@SubCatAddUpdateActivity)
        val imageLoader = ImageLoader.getInstance()
        // ImageLoader is a process-wide singleton, so it is configured with defaults only the
        // first time it is used.
        if (!imageLoader.isInited) {
            val config = ImageLoaderConfiguration.createDefault(this@SubCatAddUpdateActivity)
            imageLoader.init(config)
        }
        // The cashier drawable covers the loading, empty and failed states, and the post-processor
        // scales each loaded bitmap to 150 by 150 pixels without filtering.
        val options = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.cashier)
                .showImageOnFail(R.drawable.cashier)
                .showImageOnLoading(R.drawable.cashier)
                .postProcessor(BitmapProcessor { bmp -> Bitmap.createScaledBitmap(bmp, 150, 150, false) })
                .build()
        var imageUrl: String? = null
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            imageUrl = ConfigUtil().BASE_URL + subCategory.cat_image
        } else {
            // Offline with no cat_image, the list page is opened at once.
            if (subCategory.cat_image != null) {
                imageUrl = "file://" + subCategory.cat_image
            } else {
                gotoCatListPage()
            }
        }
        try {
            // Both folders are created if missing; mkdirs also creates any missing parent folders.
            val directory = File(filesDir.getAbsolutePath() + "/" + resources.getString(R.string.app_name))
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val cat_folder = File(directory, "categories")
            if (!cat_folder.exists()) {
                cat_folder.mkdirs()
            }
            var f: File?
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                var filePath: Uri?
                filePath = Uri.parse(imageUrl)
                val i_f_name = getFileName(filePath)
                f = File(cat_folder, i_f_name)
            } else {
                val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm:ss")
                val currentDate = sdf.format(Date()) + ".png    "
                f = File(cat_folder, currentDate)
            }
            // Only a missing file starts a load; an existing one is recorded directly in the else
            // branch below.
            if (!f.exists()) {
                imageLoader.loadImage(imageUrl, options, object : ImageLoadingListener {
                    // Writes the delivered bitmap as PNG at quality 100, records the path in the
                    // database and opens the list. If the target already exists by now, this
                    // callback writes nothing and does not leave the screen.
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        try {
                            val directory = File(filesDir.getAbsolutePath() + "/" + resources.getString(R.string.app_name))
                            if (!directory.exists()) {
                                directory.mkdirs()
                            }
                            val cat_folder = File(directory, "categories")
                            if (!cat_folder.exists()) {
                                cat_folder.mkdirs()
                            }
                            var filePath: Uri?
                            filePath = Uri.parse(imageUrl)
                            // Online, the callback rebuilds the name from imageUrl. Offline, it
                            // writes to the timestamp-named f checked above.
                            var i_f_name = getFileName(filePath!!)
                            val f = if (settings!!.app_type == ConfigUtil.AppType.ONLINE) File(cat_folder, i_f_name) else f!!
                            if (!f.exists()) {
                                // The stream is flushed and closed before the path is stored, so
                                // the database points at a complete file.
                                val out = FileOutputStream(f)
                                loadedImage!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                out.flush()
                                out.close()
                                subCategory.cat_image_local = f.absolutePath.toString()
                                dbHelper.openWrite()
                                Log.d(TAG, "cat_details:" + subCategory.cat_image_local)
                                // The update result is only logged; the list opens either way.
                                val i_stat = dbHelper.updateSubCategoryImageLocal(subCategory)!!
                                if (i_stat) {
                                    Log.d(TAG, "UpdateSuccess: " + subCategory.cat_id)
                                } else {
                                    Log.d(TAG, "UpdateFails: " + subCategory.cat_id)
                                }
                                gotoCatListPage()
                                dbHelper.close()
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "SyncImageError:" + e)
                        }

                    }

                    // A failed or cancelled load still leaves this screen for the list.
                    override fun onLoadingStarted(imageUri: String?, view: View?) {
                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                        gotoCatListPage()
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                        gotoCatListPage()
                    }
                })
            } else {
                // An existing file is recorded as the local image without loading it again.
                subCategory.cat_image_local = f.absolutePath.toString()
                dbHelper.openWrite()

                val i_stat = dbHelper.updateSubCategoryImageLocal(subCategory)!!
                if (i_stat) {
                    Log.d(TAG, "UpdateSuccess: " + subCategory.cat_id)
                } else {
                    Log.d(TAG, "UpdateFails: " + subCategory.cat_id)
                }
                dbHelper.close()
                gotoCatListPage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            gotoCatListPage()
        }

    }

    /**
     * Starts the category list and finishes this screen, so going back from the list does not
     * return here.
     */
    private fun gotoCatListPage() {
        val intent = Intent(this@SubCatAddUpdateActivity, CategoryListActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Checks storage read permission and then camera permission, and opens the chooser only when
     * both report granted. Otherwise onPermissionsGranted calls this again once a permission is
     * granted, and both checks run anew.
     */
    private fun pickImage() {
        if (PermissionUtils.requestStorageReadPermission(this@SubCatAddUpdateActivity, 5)) {
            if (PermissionUtils.requestCameraPermission(this@SubCatAddUpdateActivity, 0)) {
                startActivityForResult(ImageUploadUtils.getPickImageChooserIntent(this@SubCatAddUpdateActivity, getString(R.string.pick_image_intent_chooser_title), false), PICK_IMAGE_CHOOSER_REQUEST_CODE)
            }
        }
    }

    /**
     * Reads the MediaStore DATA column for a URI. It returns null when the query finds no row, and
     * also when any step throws, because errors are only printed; the cursor is closed in every
     * case.
     */
    fun getPath(uri: Uri, activity: Activity): String? {
        var cursor: Cursor? = null
        var s: String? = null
        try {
            cursor = activity.getContentResolver().query(uri, arrayOf<String>(MediaStore.Images.Media.DATA), null, null, null)
            if (!cursor!!.moveToFirst()) {
                return null
            }
            s = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return s
    }

    /**
     * Handles only a successful result for the chooser's request code. The picked URI is kept and
     * a compressed copy is made, and the preview shows that copy, or the URI's own path when
     * compression returned null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            imageUri = ImageUploadUtils.getPickImageResultUri(this@SubCatAddUpdateActivity, data)
            tempPath = ImageUtils.getInstance().compressImage(imageUri.toString(), this@SubCatAddUpdateActivity)
            Log.d(TAG, "ImagePath-" + tempPath)
            Log.d(TAG, "ImagePathUri-" + imageUri!!.path)

            if (tempPath == null) {
                tempPath = imageUri!!.path
            }
            ImageUtils.getInstance().setImageFromLocal(tempPath, findViewById(R.id.ivCategory), this@SubCatAddUpdateActivity)
        }

    }

    /**
     * Passes the system result to PermissionUtils together with this activity as its callbacks
     * target.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this@SubCatAddUpdateActivity)
    }

    /**
     * Any grant restarts pickImage, which checks both permissions again before opening the
     * chooser.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>?) {
        pickImage()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>?) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
    }

    /**
     * Online, the record goes to the delete endpoint only when Network reports a connection;
     * without one nothing happens. On success the returned record overwrites the local row and the
     * list opens. Offline, the delete is soft: active is set to 0 and the row is updated, not
     * removed.
     */
    private fun subCategoryDeleteAction(subCategory: SubCategory) {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this@SubCatAddUpdateActivity)) {
                Progress.getInstance().show(this@SubCatAddUpdateActivity, getString(R.string.deleting))
                val userDetails = SessionUtil().getUserDetails(this@SubCatAddUpdateActivity)!!
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.deleteSubCategory(subCategory, userDetails.session).enqueue(object : Callback<APIResponse<SubCategory>> {
                    override fun onResponse(call: Call<APIResponse<SubCategory>>, response: Response<APIResponse<SubCategory>>) {
                        if (response.isSuccessful) {
                            if (!response.body().isError) {
                                val access = DbAccess(this@SubCatAddUpdateActivity)
                                access.openRead()
                                access.updateSubCategory(response.body().data!!)
                                access.close()
                                gotoCatListPage()
                            } else
                                Toast.makeText(this@SubCatAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                            Progress.getInstance().hide()
                        } else {
                            var errorMsg = APIErrorResponse()
                            try {
                                errorMsg = JsonConversion.getInstance().stringToObject<Any>(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {

                                }.getType()) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            Progress.getInstance().hide()
                            Toast.makeText(this@SubCatAddUpdateActivity, Html.fromHtml(errorMsg.message), Toast.LENGTH_SHORT).show()
                            if (errorMsg.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@SubCatAddUpdateActivity)
                                val intent = Intent(this@SubCatAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<SubCategory>>, t: Throwable) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@SubCatAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }

        } else {
            val access = DbAccess(this@SubCatAddUpdateActivity)
            access.openRead()
            subCategory.active = 0
            access.updateSubCategory(subCategory)
            access.close()
            gotoCatListPage()
        }
    }

    /**
     * The delete action exists only in UPDATE mode; returning false in ADD mode shows no menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (type == SubCatService.Type.UPDATE) {
            val inflater = menuInflater
            inflater.inflate(R.menu.delete_menu, menu)
            return true
        }
        return false
    }

    /**
     * Delete asks for confirmation first, and only the positive button runs
     * subCategoryDeleteAction; every item reports itself as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_delete) {
            val alert = AlertDialog.Builder(this@SubCatAddUpdateActivity).create()
            alert.setTitle(resources.getString(R.string.alert_message))
            alert.setMessage(resources.getString(R.string.alert_category_delete_message))
            alert.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { dialog, which -> subCategoryDeleteAction(subCategory!!) }
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, which -> dialog.dismiss() }
            alert.show()
        }
        return true
    }

    /**
     * After the default back handling, the list page is started and the entry slide animation is
     * applied again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoCatListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    /**
     * ADD or UPDATE, fixed in onCreate by whether a record was passed in; it drives the title, the
     * submit action and the delete menu.
     */
    public interface SubCatService {
        enum class Type {
            ADD, UPDATE

        }
    }
}
