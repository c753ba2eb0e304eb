/*
 * Creates or edits a product category, then saves it on the server for ONLINE users or only in the
 * local database for every other app type. onCreate chooses ADD or UPDATE from whether a category
 * arrived in the intent, and that mode decides the toolbar title, which submit action runs and
 * whether the delete menu appears. Submitting validates the name, stores the category together
 * with one companion sub-category, and hands both to getCategoryImages. getCategoryImages copies
 * the image into app storage, records its local path on both rows and reopens the category list.
 * The picked image travels through imageUri and tempPath, which onActivityResult sets and the
 * submit actions read.
 */
package garlarex.com.pos_print.Activities.Category

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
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
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUploadUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.SubCategory
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.databinding.ActivityCatAddUpdateBinding

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles clicks on its own widgets, and receives PermissionUtils callbacks so that a granted
 * permission runs the image pick again.
 */
class CatAddUpdateActivity : AppCompatActivity(), View.OnClickListener , PermissionUtils.PermissionCallbacks{

    /**
     * Rebuilt from ApiClient right before each request, and read only after that assignment.
     */
    lateinit var apiInterface: ApiInterface
    var TAG: String = "CatAddUpdateActivity"

    /**
     * The model being edited, bound to the layout: a new empty Categories in ADD mode, the
     * intent's object in UPDATE mode. Every action reads it with !!, which holds once onCreate has
     * run.
     */
    var category: Categories? = null
    /**
     * GST and tax rows for the logged-in user, loaded in init; they back the two drop-downs and
     * the id-to-name lookup that pre-fills them.
     */
    lateinit var taxes:List<Taxes>
    lateinit var gsts:List<Gst>
    var binding :ActivityCatAddUpdateBinding? = null
    /**
     * Uri from the image chooser; submit uses it only when tempPath is null or empty.
     */
    var imageUri: Uri? = null
    var mediaPath: String? = null
    var settings: Settings? = null
    /**
     * Request code that onActivityResult checks to recognise the chooser's result; any other code
     * is ignored there.
     */
    var PICK_IMAGE_CHOOSER_REQUEST_CODE: Int = 101
    /**
     * ADD or UPDATE, fixed once in onCreate. Because it is lateinit, toolbarSetup, init and
     * onCreateOptionsMenu can read it only after that assignment.
     */
    lateinit var type:CatService.Type

    /**
     * Path of the compressed copy of the picked image, or the Uri's own path when compression
     * gives nothing. Submit prefers it over imageUri, so a tempPath of "/x/c.jpg" wins even when
     * imageUri is set.
     */
    var tempPath:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= DataBindingUtil.setContentView(this, R.layout.activity_cat_add_update)
        settings = SessionUtil().getUserSetting(this)

        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // A Categories passed under the "category" extra means editing it; with none, a fresh
        // object is added.
        category = intent.getParcelableExtra<Categories>("category")
        if(category == null){
            category = Categories()
            type = CatService.Type.ADD
        }else{
            type = CatService.Type.UPDATE
        }
        // Binding the model before init lets the form show the category's current values.
        binding!!.cat = category


        // Both read type, so they must follow the branch above.
        toolbarSetup()
        init()

    }

    /**
     * Wires the form: loads the GST and tax lists, shows or hides their pickers according to the
     * settings, pre-fills the current selections, and copies later picks and switch changes back
     * into category.
     */
    private fun init() {


        // Only an existing category has a stored local image to show. Both modes set the
        // price-include switch from price_include, where 1 means checked and any other value means
        // unchecked.
        if(type == CatService.Type.UPDATE){
            ImageUtils.getInstance().setImageFromLocal(category!!.cat_image_local,findViewById<CircleImageView>(R.id.ivCategory),this)
            if(category!!.price_include == 1){
                findViewById<Switch>(R.id.swPriceInclude).isChecked = true
            }else{
                findViewById<Switch>(R.id.swPriceInclude).isChecked = false
            }
        }else{
            if(category!!.price_include == 1){
                findViewById<Switch>(R.id.swPriceInclude).isChecked = true
            }else{
                findViewById<Switch>(R.id.swPriceInclude).isChecked = false
            }
        }

        findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ibtnChange).setOnClickListener(this)
        val db_access = DbAccess(this)
        db_access.openRead()
        val user_details = SessionUtil().getUserDetails(this)!!
        // Both lists come from the local database for the current user; a null list fails here at
        // !!.
        gsts = db_access.getGstAll(true,user_details.tuser_id)!!
        taxes = db_access.getTaxesAll(true,user_details.tuser_id)!!
        db_access.openRead()
        val gstAdapter = ArrayAdapter<Gst>(this@CatAddUpdateActivity, R.layout.spinner_layout,
            R.id.tvSpinner, gsts)
        findViewById<AutoCompleteTextView>(R.id.atvGst).setAdapter(gstAdapter)
        findViewById<AutoCompleteTextView>(R.id.atvGst).setOnClickListener(this)

        val taxAdapter = ArrayAdapter<Taxes>(this@CatAddUpdateActivity, R.layout.spinner_layout,
            R.id.tvSpinner, taxes)
        findViewById<AutoCompleteTextView>(R.id.atvTax).setAdapter(taxAdapter)
        findViewById<AutoCompleteTextView>(R.id.atvTax).setOnClickListener(this)

        // A picker stays visible only when the user's settings enable GST or tax. A hidden picker
        // leaves whatever id category already holds unchanged.
        if(settings!!.gst_need == ConfigUtil.GstNeed.YES) {
            findViewById<AutoCompleteTextView>(R.id.atvGst).visibility = View.VISIBLE
        }else{
            findViewById<AutoCompleteTextView>(R.id.atvGst).visibility = View.GONE
        }
        if(settings!!.tax_need == ConfigUtil.TaxNeed.YES) {
            findViewById<AutoCompleteTextView>(R.id.atvTax).visibility = View.VISIBLE
        }else{
            findViewById<AutoCompleteTextView>(R.id.atvTax).visibility = View.GONE
        }

        // Shows the name of the entry whose id matches the category. With no match the field stays
        // empty; with duplicate ids, the last match is the one shown.
        for(gst in gsts){
            if(gst.gst_id == category!!.gst_id){
                findViewById<AutoCompleteTextView>(R.id.atvGst).setText(gst.gst_name)
            }
        }
        for(tax in taxes){
            if(tax.tax_id == category!!.tax_id){
                findViewById<AutoCompleteTextView>(R.id.atvTax).setText(tax.tax_name)
            }
        }
        // The picked item is read from the adapter view, so filtered positions map to the shown
        // entry.
        findViewById<AutoCompleteTextView>(R.id.atvGst).setOnItemClickListener { parent, _, i, _ ->
            category!!.gst_id = (parent.getItemAtPosition(i) as Gst).gst_id
            findViewById<AutoCompleteTextView>(R.id.atvGst).error = null
        }
        findViewById<AutoCompleteTextView>(R.id.atvTax).setOnItemClickListener { parent, _, i, _ ->
            category!!.tax_id = (parent.getItemAtPosition(i) as Taxes).tax_id
            findViewById<AutoCompleteTextView>(R.id.atvTax).error = null
        }

        // Keeps price_include at 1 or 0 in step with the switch, the same encoding that init
        // reads.
        findViewById<Switch>(R.id.swPriceInclude).setOnCheckedChangeListener { compoundButton, b ->
            if (b){
                category!!.price_include = 1
            }else{
                category!!.price_include = 0
            }
        }


    }

    /**
     * Titles the toolbar by mode and sends the navigation icon through onBackPressed, so both back
     * paths return to the list.
     */
    private fun toolbarSetup() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        if(type == CatService.Type.ADD){
            findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.title_activity_cat_add)
        } else {
            findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.title_activity_cat_update)
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

    }


    /**
     * Finds which widget was clicked by comparing it with each looked-up view. Submit picks add or
     * update by mode, and tapping either picker opens its full drop-down list.
     */
    override fun onClick(v: View?) {
        if(v == findViewById<ImageButton>(R.id.ibtnChange)){
            pickImage()
        }else  if(v == findViewById<FloatingActionButton>(R.id.fabSubmit)){

            if(type == CatService.Type.ADD){
                addCategoryAction()
            }
            else if(type == CatService.Type.UPDATE) {
                updateCategoryAction()
            }
        }
        else if(v == findViewById<AutoCompleteTextView>(R.id.atvGst)){
            findViewById<AutoCompleteTextView>(R.id.atvGst).showDropDown()
        }
        else if(v == findViewById<AutoCompleteTextView>(R.id.atvTax)){
            findViewById<AutoCompleteTextView>(R.id.atvTax).showDropDown()
        }
    }

    /**
     * Saves edits after the name check. ONLINE users send the update, with an optional image
     * upload, and the server's reply is then copied into the local rows. Every other app type
     * writes straight to the local database. Both paths finish in getCategoryImages.
     */
    private fun updateCategoryAction() {
        val current_user = SessionUtil().getUserDetails(this)
        category!!.tuser_id = current_user!!.tuser_id
        // Both timestamps get the current time in the server date format before validation runs.
        category!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        category!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        // The whole save runs only when this check returns true; otherwise nothing is sent or
        // stored.
        if (Validation.getInstance().isStringEmptyEt(findViewById(R.id.etCatName), this)) {
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                try {
                    Progress.getInstance().show(this, getString(R.string.creating));
                    val user_details = SessionUtil().getUserDetails(this)
                    this.apiInterface =
                        ApiClient().getClient().create(ApiInterface::class.java);

                    var file: File? = null
                    // tempPath wins when it is non-empty; otherwise imageUri is used. With no
                    // image picked, imageUri!! throws, the catch swallows the exception and file
                    // stays null, so the request goes out without an upload part.
                    try {
                        if (tempPath != null && tempPath != "") {
                            file = File(tempPath)

                        } else {
                            file = File(imageUri!!.path)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val call: Call<APIResponse<Categories>>
                    // The two updateCategory calls differ only in the image. With a file, it is
                    // sent as form part "uploads" with a wildcard media type, plus its name as a
                    // separate text part.
                    if (file != null) {
                        val requestFile =
                            RequestBody.create(MediaType.parse("*/*"), file)
                        val body = MultipartBody.Part.createFormData(
                            "uploads", file.getName(), requestFile
                        );
                        val fileName =
                            RequestBody.create(MediaType.parse("text/plain"), file.getName());
                        // Arguments are positional, so their order must match the ApiInterface
                        // declaration. Every scalar value is sent as a text/plain part, and the
                        // session comes last.
                        call = apiInterface.updateCategory(
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.other_ln_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_image
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_image
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.price_include.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.gst_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.tax_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.updated_at
                            ),

                            body!!, fileName!!, user_details!!.session
                        )
                    } else {
                        call = apiInterface.updateCategory(
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.other_ln_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_image
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.price_include.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.gst_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.tax_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.updated_at
                            ),
                            user_details!!.session
                        )
                    }

                    // The reply arrives asynchronously. The progress dialog opened above is hidden
                    // separately in each branch below.
                    call.enqueue(object : Callback<APIResponse<Categories>> {
                        override fun onResponse(call: Call<APIResponse<Categories>>?, response: Response<APIResponse<Categories>>?) {
                            if (response!!.isSuccessful) {
                                // An HTTP success can still carry isError; in that case only the
                                // server's message is shown and no local row changes.
                                if (!response.body().isError) {
                                    val db_access = DbAccess(this@CatAddUpdateActivity)
                                    db_access.openRead()
                                    // The server's copy, not the local edit, is written to the
                                    // category row and mirrored into the first sub-category that
                                    // getSubCatIdFirst finds for this cat_id.
                                    val categories: Categories = response.body().data
                                    db_access.updateCategory(categories)
                                    val sub_category_id =
                                        db_access.getSubCatIdFirst(categories.cat_id)
                                    val sub_category = SubCategory();
                                    sub_category.scat_id = sub_category_id
                                    sub_category.cat_id = categories.cat_id
                                    sub_category.cat_name = categories.cat_name
                                    sub_category.other_ln_name = categories.other_ln_name
                                    sub_category.tuser_id = categories.tuser_id
                                    sub_category.active = 1
                                    sub_category.gst_id = categories.gst_id
                                    sub_category.updated_at = categories.updated_at
                                    sub_category.created_at = categories.created_at
                                    db_access.updateSubCategory(sub_category)
                                    db_access.close();
                                    // Continues with the server's cat_image, which
                                    // getCategoryImages appends to BASE_URL for ONLINE users.
                                    getCategoryImages(response.body().data,sub_category)
                                } else {
                                    Toast.makeText(
                                        this@CatAddUpdateActivity,
                                        Html.fromHtml(response.body().message),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Progress.getInstance().hide()
                            } else {

                                // Starts from an empty error object, so a body that fails to parse
                                // is logged and the empty error's message is still shown.
                                var error = APIErrorResponse()
                                try {
                                    val responseBody = response.errorBody()
                                    val type = UpdateCategoryErrorType().type

                                    error = JsonConversion.getInstance().stringToObject(
                                        responseBody.string().toString(),
                                        type
                                    ) as APIErrorResponse
                                } catch (ex: IOException) {
                                    ex.printStackTrace()
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(
                                    this@CatAddUpdateActivity,
                                    Html.fromHtml(error.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // A message containing the access-denied text clears the saved
                                // session, opens the login screen and closes this one.
                                if(error.message.contains(resources.getString(R.string.access_denied))){
                                    SessionUtil().destroyUserDetails(this@CatAddUpdateActivity)
                                    startActivity(Intent(this@CatAddUpdateActivity,LoginActivity::class.java))
                                    finish()
                                }


                            }
                        }

                        // Transport failures show the throwable's text exactly as it is.
                        override fun onFailure(call: Call<APIResponse<Categories>>?, t: Throwable?) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@CatAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                                .show()
                        }
                    })



                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }

            } else {
                // Local save: the edited category and its first sub-category are overwritten in
                // place and keep their existing ids.
                try {
                    val db_access = DbAccess(this)
                    db_access.openWrite()
                    db_access.updateCategory(category!!)
                    val sub_category_id = db_access.getSubCatIdFirst(category!!.cat_id)
                    val sub_category = SubCategory();
                    sub_category.scat_id = sub_category_id
                    sub_category.cat_id = category!!.cat_id
                    sub_category.cat_name = category!!.cat_name
                    sub_category.other_ln_name = category!!.other_ln_name
                    sub_category.tuser_id = category!!.tuser_id
                    sub_category.active = 1
                    sub_category.gst_id = category!!.gst_id
                    sub_category.updated_at = category!!.updated_at
                    sub_category.created_at = category!!.created_at
                    db_access.updateSubCategory(sub_category)
                    // Chooses tempPath first, then imageUri's path; with neither, the list page is
                    // opened from here.
                    var image_path: String? = null
                    try {
                        if (tempPath != null && tempPath != "") {
                            image_path = tempPath
                        } else if (imageUri != null) {
                            image_path = imageUri!!.path
                        } else {
                            gotoCatListPage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    category!!.cat_image = image_path!!
                   getCategoryImages(category!!,sub_category)


                } catch (ex: Exception) {
                    Log.e(TAG, "ImageError:" + ex)
                }
            }

        }
    }

    /**
     * Creates a category after the name check: stamps both timestamps, sets active to 1 and the
     * owner, then inserts it on the server or locally. One companion sub-category is added with
     * it, and both are passed to getCategoryImages.
     */
    private fun addCategoryAction() {

        if(Validation.getInstance().isStringEmptyEt(findViewById(R.id.etCatName),this)) {
            val current_user = SessionUtil().getUserDetails(this)
            category!!.created_at =
                FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            category!!.updated_at =
                FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            category!!.active = 1
            category!!.tuser_id = current_user!!.tuser_id
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                try {
                    Progress.getInstance().show(this, getString(R.string.creating));
                    val user_details = SessionUtil().getUserDetails(this)
                    this.apiInterface =
                        ApiClient().getClient().create(ApiInterface::class.java);

                    var file: File? = null
                    try {
                        // Same image choice as in updateCategoryAction: a missing imageUri leaves
                        // file null, and the insert is sent without an upload.
                        if (tempPath != null && tempPath != "") {
                            file = File(tempPath)

                        } else {
                            file = File(imageUri!!.path)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val call: Call<APIResponse<Categories>>
                    if (file != null) {
                        val requestFile =
                            RequestBody.create(MediaType.parse("*/*"), file)
                        val body = MultipartBody.Part.createFormData(
                            "uploads", file.getName(), requestFile
                        );
                        val fileName =
                            RequestBody.create(MediaType.parse("text/plain"), file.getName());
                        // No cat_id is sent here. The id stored locally is the one that comes back
                        // in the server's reply.
                        call = apiInterface.insertCategory(
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.tuser_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.other_ln_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.price_include.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.gst_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.tax_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.created_at
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.updated_at
                            ),

                            body, fileName, user_details!!.session
                        )
                    } else {
                        call = apiInterface.insertCategory(
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.tuser_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.cat_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.other_ln_name
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.price_include.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.gst_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.tax_id.toString()
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.created_at
                            ),
                            RequestBody.create(
                                MediaType.parse("text/plain"),
                                category!!.updated_at
                            ),
                            user_details!!.session

                        )
                    }
                    call.enqueue(object : Callback<APIResponse<Categories>> {
                        override fun onResponse(call: Call<APIResponse<Categories>>?, response: Response<APIResponse<Categories>>?) {
                            if (response!!.isSuccessful) {
                                if (!response.body().isError) {
                                    val db_access = DbAccess(this@CatAddUpdateActivity)
                                    db_access.openWrite()
                                    // The returned category, carrying the server's id, is inserted
                                    // into the local database.
                                    val categories: Categories = response.body().data
                                    db_access.insertCategory(categories)
                                    // The sub-category id is made locally as the highest stored id
                                    // plus one; a last id of 12 gives 13. A null result fails at
                                    // the !! below.
                                    val sub_category_id =
                                        db_access.getLastSubCategoryId(this@CatAddUpdateActivity)
                                    val sub_category = SubCategory();
                                    sub_category.scat_id = sub_category_id!! + 1
                                    sub_category.cat_id = categories.cat_id
                                    sub_category.cat_name = categories.cat_name
                                    sub_category.other_ln_name = categories.other_ln_name
                                    sub_category.tuser_id = categories.tuser_id
                                    sub_category.active = 1
                                    sub_category.gst_id = categories.gst_id
                                    sub_category.updated_at = categories.updated_at
                                    sub_category.created_at = categories.created_at
                                    db_access.insertSubCategory(sub_category)
                                    db_access.close();
                                    getCategoryImages(response.body().data, sub_category)
                                } else {
                                    Toast.makeText(
                                        this@CatAddUpdateActivity,
                                        Html.fromHtml(response.body().message),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                var error = APIErrorResponse()
                                try {
                                    val responseBody = response.errorBody()

                                    error = JsonConversion.getInstance().stringToObject(
                                        responseBody.string().toString(),
                                        AddCategoryErrorType().type
                                    ) as APIErrorResponse
                                } catch (ex: IOException) {
                                    ex.printStackTrace()
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                }

                                Progress.getInstance().hide()
                                Toast.makeText(
                                    this@CatAddUpdateActivity,
                                    Html.fromHtml(error.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                                if (error.message.contains(resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@CatAddUpdateActivity)
                                    startActivity(
                                        Intent(
                                            this@CatAddUpdateActivity,
                                            LoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }


                            }
                        }

                        override fun onFailure(call: Call<APIResponse<Categories>>?, t: Throwable?) {

                            Progress.getInstance().hide()
                            Toast.makeText(this@CatAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                                .show()
                        }
                    })


                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }

            } else {
                // Local ids are also made as last plus one: if getLastCategoryId returns 7, this
                // category becomes 8, and the sub-category id is derived the same way.
                try {
                    val db_access = DbAccess(this)
                    db_access.openRead()
                    val category_id = db_access.getLastCategoryId(this)
                    category!!.cat_id = category_id!! + 1
                    category!!.let { db_access.insertCategory(it) }!!
                    val sub_category_id = db_access.getLastSubCategoryId(this)
                    val sub_category = SubCategory();
                    // The owner is read again from the session. It is the same user who was set on
                    // category above.
                    sub_category.tuser_id = SessionUtil().getUserDetails(this)!!.tuser_id
                    sub_category.scat_id = sub_category_id!! + 1
                    sub_category.cat_id = category!!.cat_id
                    sub_category.cat_name = category!!.cat_name
                    sub_category.active = 1
                    sub_category.gst_id = category!!.gst_id
                    sub_category.other_ln_name = category!!.other_ln_name
                    sub_category.created_at = category!!.created_at
                    sub_category.updated_at = category!!.updated_at
                    db_access.insertSubCategory(sub_category)
                    db_access.close();

                    // Same image choice as in updateCategoryAction, and it feeds the local file
                    // path into cat_image.
                    var image_path: String? = null
                    try {
                        if (tempPath != null && tempPath != "") {
                            image_path = tempPath
                        } else if (imageUri != null) {
                            image_path = imageUri!!.path
                        } else {
                            gotoCatListPage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    category!!.cat_image = image_path!!
                    getCategoryImages(category!!, sub_category)

                } catch (ex: Exception) {
                    Log.e(TAG, "ImageError:" + ex)
                }
            }
        }

    }


    fun getFileName(uri:Uri):String {
        var result:String? = null
        if (uri.getScheme().equals("content")) {
            val cursor:Cursor?= getContentResolver().query(uri, null, null, null, null) as Cursor?
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor!!.close();
            }
        }

        if (result == null) {
            result = uri.getPath();
            val cut = result!!.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }



    fun getCategoryImages(category: Categories, sub_category: SubCategory) {
        val db_access = DbAccess(this)

        val context: Context = this
        val util = ImageLoader.getInstance()
        // ImageLoader is a singleton shared across the process, so it is configured only on first
        // use.
        if (!util.isInited) {
            val configuration = ImageLoaderConfiguration.createDefault(context)
            util.init(configuration)
        }

        // The post-processor scales every decoded bitmap to 150×150 without filtering, whatever
        // the source's aspect ratio; the logo stands in while loading, on failure and for an empty
        // Uri.
        val conf = DisplayImageOptions.Builder()
            .cacheInMemory(true) //caching images in memory
            .cacheOnDisc(true) //caching images on disc
            .resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.drawable.logo) //handling empty urls
            .showImageOnFail(R.drawable.logo) //dealing with failed loading
            .showImageOnLoading(R.drawable.logo) // display a placeholder while images start loading
            .postProcessor { bitmap ->
                Bitmap.createScaledBitmap(
                    bitmap,
                    150,
                    150,
                    false
                ) //scale the bitmap to 150x150
            }
            .build()


        var category_image_url:String?=null;
        if(settings!!.app_type == ConfigUtil.AppType.ONLINE){
             category_image_url =
                 ConfigUtil().BASE_URL + category.cat_image
        }else{
            if(category.cat_image != null){
                category_image_url =  "file://" + category.cat_image
            }else{
                gotoCatListPage();
            }
        }




        try {
            // The copies live in <filesDir>/<app name>/categories, and each folder is created when
            // it is missing.
            val path: String =
                this.filesDir.absolutePath + "/" + resources.getString(R.string.app_name)

            val mediaStorage = File(path)
            if (!mediaStorage.exists()) {
                mediaStorage.mkdirs()
            }

            val mediaFiles = File(mediaStorage, "categories")

            if (!mediaFiles.exists()) {
                mediaFiles.mkdirs()
            }
            // Copies are keyed only by file name, so an existing file with the same name is reused
            // instead of being loaded again.
            val image_name = getFileName(Uri.parse(category_image_url))
            val mImageFile = File(mediaFiles, image_name)
            Log.d(TAG, "CategoryImageNAme:" + getFileName(Uri.parse(category_image_url)));
            if (!mImageFile.exists()) {
                // Loading is asynchronous; navigation happens in the listener once the load
                // completes, fails or is cancelled.
                util.loadImage(category_image_url, conf,object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {

                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                        gotoCatListPage()
                    }

                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        try {
                            // Rebuilds the same folder and file name as above inside the listener.
                            val path = this@CatAddUpdateActivity.filesDir.absolutePath + "/" + resources.getString(R.string.app_name)

                            val mediaStorage = File(path)
                            if (!mediaStorage.exists()) {
                                mediaStorage.mkdirs()
                            }

                            val mediaFiles = File(mediaStorage, "categories")

                            if (!mediaFiles.exists()) {
                                mediaFiles.mkdirs()
                            }
                            val image_name = getFileName(Uri.parse(category_image_url))
                            val mImageFile = File(mediaFiles, image_name )

                            if (!mImageFile.exists()) {
                                // Writes the bitmap as PNG, whose compression ignores the quality
                                // value, even when the file name carries another extension.
                                val out = FileOutputStream(mImageFile)
                                loadedImage!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                out.flush()
                                out.close()
                                // Both rows get the same absolute path: updateCategoryImageLocal
                                // stores the category's path, and updateSubCategory rewrites the
                                // whole sub-category.
                                category.cat_image_local =  mImageFile.absolutePath.toString()
                                sub_category.cat_image_local =  mImageFile.absolutePath.toString()
                                db_access.openWrite()
                                Log.d(TAG, "cat_details:" + category.cat_image_local)
                                val b = db_access.updateCategoryImageLocal(category)
                                db_access.updateSubCategory(sub_category)
                                // b only chooses the log line; navigation happens either way.
                                if(b!!){
                                    Log.d(TAG, "UpdateSuccess: " + category.cat_id)
                                }else{
                                    Log.d(TAG, "UpdateFails: " +  category.cat_id)
                                }

                                // finish() inside gotoCatListPage does not end this method, so the
                                // database is still closed afterwards.
                                gotoCatListPage()
                                db_access.close()

                            }
                        } catch (ex: Exception) {
                            Log.e(TAG, "SyncImageError:" + ex)
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                        gotoCatListPage()
                    }



                })
            } else{
                // The file already exists, so only the stored paths are updated and nothing is
                // loaded.
                category.cat_image_local =  mImageFile.absolutePath.toString()
                sub_category.cat_image_local =  mImageFile.absolutePath.toString()
                db_access.openWrite()
                db_access.updateCategoryImageLocal(category)!!

                db_access.updateSubCategory(sub_category)!!
                db_access.close()
                gotoCatListPage()

            }



        } catch (ex: Exception) {
            // Any error while preparing the folder or name still sends the user back to the list
            // page.
            ex.printStackTrace()
            gotoCatListPage()

        }

    }

    /**
     * Starts the category list and finishes this screen, so the form does not stay on the back
     * stack.
     */
    private fun gotoCatListPage() {
        startActivity(Intent(this, CategoryListActivity::class.java));
        finish()
    }




    /**
     * Opens the image chooser only when both permission helpers return true; after a later grant,
     * onPermissionsGranted calls this again.
     */
    private fun pickImage() {
        if (PermissionUtils.requestStorageReadPermission(this, 5) && PermissionUtils.requestCameraPermission(
                this,
                0
            )
        ) {
            val image_intent = ImageUploadUtils.getPickImageChooserIntent(
                this,
                getString(R.string.pick_image_intent_chooser_title),
                false
            );
            startActivityForResult(
                image_intent,
                PICK_IMAGE_CHOOSER_REQUEST_CODE
            )
        }
    }

    /**
     * Handles the chooser's result: keeps the Uri, compresses the image into tempPath, falls back
     * to the Uri's path when compression returns null, and previews the result in the category
     * image view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            imageUri = ImageUploadUtils.getPickImageResultUri(this, data);
            tempPath = ImageUtils.getInstance().compressImage(imageUri.toString(),this)
            Log.d(TAG,"ImagePath-"+tempPath)
            Log.d(TAG,"ImagePathUri-"+imageUri!!.path)
            if(tempPath==null){
                tempPath = imageUri!!.path
            }
            ImageUtils.getInstance().setImageFromLocal(tempPath,findViewById<CircleImageView>(R.id.ivCategory),this@CatAddUpdateActivity)


        }
    }

    /**
     * Passes the outcome to PermissionUtils with this activity as the PermissionCallbacks target.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionUtils.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults, this
        )
    }

    /**
     * Any granted request retries the pick, whatever its request code.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>?) {
        pickImage()
    }

    /**
     * A denial only shows a toast; the pick is not retried.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>?) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()

    }

    /**
     * Deletes a category. Online, the server's reply is written back over the local row; offline,
     * the row is kept and only active is set to 0. Either success ends on the list page.
     */
    private fun categoryDeleteAction(category:Categories){
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {

            // The request is sent only when a network is reported.
            if (Network.getInstance().isNetwork(this)) {

                Progress.getInstance().show(this, getString(R.string.deleting));
                val user_details = SessionUtil().getUserDetails(this)
                this.apiInterface = ApiClient().getClient().create(ApiInterface::class.java);

                val call: Call<APIResponse<Categories>> =
                    apiInterface.deleteCategory(category, user_details!!.session);

                call.enqueue(object : Callback<APIResponse<Categories>> {
                    override fun onResponse(call: Call<APIResponse<Categories>>?, response: Response<APIResponse<Categories>>?) {
                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {

                                val db_access = DbAccess(this@CatAddUpdateActivity)
                                db_access.openRead()
                                val categories: Categories = response.body().data
                                // Stored with updateCategory rather than removed, so the local row
                                // matches whatever the server returned.
                                db_access.updateCategory(categories)
                                db_access.close();
                                gotoCatListPage()


                            } else {

                                Toast.makeText(
                                    this@CatAddUpdateActivity,
                                    Html.fromHtml(response.body().message),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            Progress.getInstance().hide()
                        } else {

                            var error_parser_error = APIErrorResponse()
                            try {
                                val responseBody = response.errorBody()
                                val type = CategoryDeleteErrorType().type

                                // A parsing failure is logged and the empty error is kept.
                                error_parser_error = JsonConversion.getInstance().stringToObject(responseBody.string().toString(),type) as APIErrorResponse

                            } catch (ex: IOException) {
                                ex.printStackTrace()
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }


                            Progress.getInstance().hide()
                            Toast.makeText(
                                this@CatAddUpdateActivity,
                                Html.fromHtml(error_parser_error.message),
                                Toast.LENGTH_SHORT
                            ).show()
                            if(error_parser_error.message.contains(resources.getString(R.string.access_denied))){
                                SessionUtil().destroyUserDetails(this@CatAddUpdateActivity)
                                startActivity(Intent(this@CatAddUpdateActivity,LoginActivity::class.java))
                                finish()
                            }




                        }

                    }

                    override fun onFailure(call: Call<APIResponse<Categories>>?, t: Throwable?) {
                        Progress.getInstance().hide();
                        Toast.makeText(this@CatAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                });
            }
        }else{
            val db_access = DbAccess(this)
            db_access.openRead()
            category.active = 0;
            db_access.updateCategory(category)
            db_access.close();
            gotoCatListPage()
        }

    }
    /**
     * The delete action exists only for an existing category; returning false in ADD mode shows no
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if(type == CatService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            return true
        }
        return false
    }

    /**
     * Delete asks for confirmation first, and its positive button runs categoryDeleteAction on the
     * edited category. Every item, including unknown ones, is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                val alert = AlertDialog.Builder(this).create()
                alert.setTitle(resources.getString(R.string.alert_message));
                alert.setMessage(resources.getString(R.string.alert_category_delete_message));
                alert.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    resources.getString(R.string.alert_positive)
                ) { dialogInterface, i ->
                    categoryDeleteAction(category!!)
                }
                alert.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    resources.getString(R.string.alert_negative)
                ) { dialogInterface, i -> dialogInterface.dismiss() }
                alert.show()
                true
            }

            else -> true
        }
    }
    /**
     * super finishes this screen; the list is then started again and the slide animation applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoCatListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    /**
     * Holds the screen mode: ADD for a new category, UPDATE for one passed in the intent.
     */
    interface CatService{
        enum class Type{
            ADD,
            UPDATE
        }
    }
}
