/*
 * Runs one screen that either creates a new product or edits an existing one passed in the
 * launching intent, and then returns to the product list. onCreate picks ADD or UPDATE mode by
 * whether a "product" extra is present and binds that product to the layout; init then fills the
 * category, sub category, unit, GST and partner pickers from the local database, and each
 * selection writes its id into the shared product object. The submit button validates the form
 * and, depending on the saved settings' app type, either posts the product as multipart form data
 * to the server and stores the returned record locally, or writes it only to the local database.
 * Both paths end in getProductImages, which copies the product image into the app's private
 * products folder, records that local path on the product row and opens the list page. The screen
 * also handles image picking, barcode scanning and, in update mode only, a delete action in the
 * options menu.
 */
package garlarex.com.pos_print.Activities.Product

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder
import com.google.android.gms.vision.barcode.Barcode
import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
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

import kotlinx.android.synthetic.main.activity_product_add_update.*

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
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.SubCategory
import garlarex.com.pos_print.api.model.Units
import garlarex.com.pos_print.api.model.Users
import garlarex.com.pos_print.databinding.ActivityProductAddUpdateBinding

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One activity serves as the click listener for every button and picker, as the focus listener for
 * the four numeric fields, and as the callback target for the permission helper.
 */
class ProductAddUpdateActivity :
    AppCompatActivity(),
    View.OnClickListener,
    PermissionUtils.PermissionCallbacks,
    View.OnFocusChangeListener {

    /**
     * Log tag shared by every Log call in this screen.
     */
    var TAG: String = "ProductAddUpdateActivity"
    /**
     * The product being edited or created. onCreate always sets it before anything else runs.
     * Picker listeners, the GST switch and both save actions all write into this one object, so
     * the later non-null assertions rely on that ordering.
     */
    var product: Products? = null
    /**
     * Path of the picked image after compression, or the picked URI's own path when compression
     * gives null. Null or empty means no new image was chosen since the screen opened.
     */
    var tempPath: String? = null
    /**
     * URI returned by the image chooser. The save actions fall back to it when tempPath is null or
     * empty.
     */
    var imageUri: Uri? = null
    /**
     * Request code sent with the image chooser intent. onActivityResult only acts on results that
     * carry this value.
     */
    var PICK_IMAGE_CHOOSER_REQUEST_CODE = 101
    /**
     * User settings loaded in onCreate. app_type selects the server or local-only save path, and
     * inventory_need decides whether the record level field is shown.
     */
    var settings: Settings? = null
    /**
     * Last barcode returned by the scanner. It is only written, and its raw value goes into the
     * barcode text field.
     */
    private var barcodeResult: Barcode? = null

    /**
     * Data binding for the layout. onCreate assigns it, and init sets its product, category and
     * unit variables.
     */
    var binding: ActivityProductAddUpdateBinding? = null
    /**
     * Retrofit service. Each save or delete builds a new instance from ApiClient just before it
     * sends its request.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Categories for the current user. Reading this or the other lateinit lists below before init
     * assigns them throws UninitializedPropertyAccessException.
     */
    lateinit var categories: List<Categories>
    /**
     * Sub categories. init first loads all of them, and then replaces the list with only the
     * children of the chosen category whenever a category is selected or prefilled.
     */
    lateinit var subCategories: List<SubCategory>
    /**
     * Partner users. When this list is empty, the partner picker is hidden.
     */
    lateinit var partners: List<Users>
    lateinit var units: List<Units>
    lateinit var gsts: List<Gst>

    /**
     * Only holds the mode enum. ADD creates a new product and UPDATE edits the one passed in.
     */
    interface ProductService {
        enum class Type{ADD,UPDATE}
    }

    /**
     * Screen mode, set in onCreate before toolbarSetup and init read it.
     */
    lateinit var type: ProductService.Type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout through data binding so the product can be bound to the views below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        // A product parcel under the key "product" means the screen is editing that product. If
        // the key is absent, a blank Products instance is created and the mode is ADD.
        product = intent.getParcelableExtra("product")
        if (product == null) {
            product = Products()
            type = ProductService.Type.ADD
        } else {
            type = ProductService.Type.UPDATE
        }
        // Binds before init runs, so the layout shows the existing values in update mode.
        binding!!.product = product
        // The toolbar title depends on type, so this call has to stay after the mode is decided.
        toolbarSetup()
        init()
    }

    private fun init() {
        val defaultOptions: DisplayImageOptions = DisplayImageOptions.Builder()
            .cacheOnDisc(true).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(FadeInBitmapDisplayer(300)).build()
        val configuration: ImageLoaderConfiguration =
            ImageLoaderConfiguration.Builder(applicationContext)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024).build()
        // AutoCompleteTextView shows suggestions only after this many typed characters. With 50,
        // typing almost never opens the list, and the pickers open through the showDropDown calls
        // in onClick instead.
        atvCategory.threshold = 50
        atvSubCategory.threshold = 50
        atvUnit.threshold = 50
        // In update mode, shows the copy of the product image already saved on the device.
        if (type == ProductService.Type.UPDATE) {
            ImageUtils.getInstance().setImageFromLocal(
                product!!.product_image_local,
                ivProduct, this
            )
        }
        // One DbAccess is reused here and in the category listener. Each use opens it for reading
        // and closes it again.
        val db = DbAccess(this)
        db.openRead()
        // Every lookup below is limited to the logged-in user's tuser_id. Units are the only list
        // loaded without it.
        val user: Users = SessionUtil().getUserDetails(this)!!
        categories = db.getCategoriesAll(true, user.tuser_id!!)!!
        subCategories = db.getSubCategoriesAll(true, user.tuser_id!!)!!
        partners = db.getPartnersAll(true, user.tuser_id!!)!!
        units = db.getUnitsAll(true)!!
        gsts = db.getGstAll(true, user.tuser_id!!)!!
        db.close()
        val categoryAdapter =
            ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, categories)
        atvCategory.setAdapter(categoryAdapter)
        // With no partners, the partner picker is removed from the layout, so partner_id keeps
        // whatever value the product already had.
        if (partners.size == 0) {
            atvPartner.visibility = View.GONE
        } else {
            val partnerAdapter =
                ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, partners)
            atvPartner.setAdapter(partnerAdapter)
        }
        val unitAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, units)
        atvUnit.setAdapter(unitAdapter)
        val gstAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, gsts)
        atvGst.setAdapter(gstAdapter)
        // The four numeric fields share onFocusChange, which clears a zero on entry and puts "0.0"
        // back into an empty field.
        etWeight.onFocusChangeListener = this
        etMrpPrice.onFocusChangeListener = this
        etSellingPrice.onFocusChangeListener = this
        etPurchasedPrice.onFocusChangeListener = this
        // Tapping any picker opens its full dropdown through onClick. The barcode button asks for
        // the camera permission first.
        atvUnit.setOnClickListener(this)
        atvCategory.setOnClickListener(this)
        atvSubCategory.setOnClickListener(this)
        atvGst.setOnClickListener(this)
        atvPartner.setOnClickListener(this)
        ibtnBarCodeScan.setOnClickListener(this)
        // Update mode prefill: each loop finds the entry whose id matches the product and puts
        // that entry's name into the picker text.
        if (type == ProductService.Type.UPDATE) {
            // When the category matches, the sub category list is reloaded for that category. The
            // sub category loop below then searches only those children. If no category matches,
            // it searches the full list loaded above.
            for (category in categories) {
                if (category.cat_id == product!!.cat_id) {
                    binding!!.category = category
                    atvCategory.setText(category.cat_name)
                    // The database was closed after the bulk load, so it is opened again for this
                    // single query.
                    db.openRead()
                    subCategories = db.getSubCategoriesByCatId(category.cat_id)
                    db.close()
                    val subCategoryAdapter =
                        ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, subCategories)
                    atvSubCategory.setAdapter(subCategoryAdapter)
                }
            }
            for (subCategory in subCategories) {
                if (subCategory.scat_id == product!!.scat_id) {
                    // SubCategory exposes its display name through a field named cat_name, and
                    // that field is used here and in the category listener.
                    atvSubCategory.setText(subCategory.cat_name)
                    product!!.scat_id = subCategory.scat_id
                }
            }
            for (unit in units) {
                if (unit.unit_id == product!!.unit_id) {
                    binding!!.unit = unit
                    atvUnit.setText(unit.unit_name)
                }
            }
            for (gst in gsts) {
                if (gst.gst_id == product!!.gst_id) {
                    atvGst.setText(gst.gst_name)
                }
            }
            for (users in partners) {
                if (users.user_id == product!!.partner_id) {
                    // Names are joined with no separator. For example, first_name "A" and
                    // last_name "B" show as "AB".
                    atvPartner.setText(users.first_name + users.last_name)
                }
            }
        }
        // Choosing a category stores its id, loads that category's sub categories and preselects
        // the first one. For example, a category with children x and y leaves x in the text and
        // x's scat_id on the product. A category with no children leaves scat_id at 0 and the text
        // empty.
        atvCategory.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            product!!.cat_id = categories[position].cat_id
            atvCategory.error = null
            db.openRead()
            subCategories = db.getSubCategoriesByCatId(categories[position].cat_id)
            db.close()
            // Resets the old sub category first, so a selection from the previous category never
            // stays linked to the new one.
            atvSubCategory.setText("")
            product!!.scat_id = 0
            val subCategoryAdapter =
                ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, subCategories)
            atvSubCategory.setAdapter(subCategoryAdapter)
            if (subCategories.size != 0) {
                atvSubCategory.setText(subCategories[0].cat_name)
                product!!.scat_id = subCategories[0].scat_id
            }
        }
        // The position indexes into subCategories as last reloaded. An out-of-range position is
        // caught and printed, and the product is left unchanged.
        atvSubCategory.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            try {
                product!!.scat_id = subCategories[i].scat_id
                atvSubCategory.error = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The unit, GST and partner listeners store only the chosen id and clear any validation
        // error on that field.
        atvUnit.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            product!!.unit_id = units[i].unit_id
            atvUnit.error = null
        }
        atvGst.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            product!!.gst_id = gsts[i].gst_id
            atvGst.error = null
        }
        atvPartner.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            product!!.partner_id = partners[i].user_id
            atvPartner.error = null
        })
        // The submit and change-image buttons go through onClick, which sends them to the save
        // action for the current mode or to the image picker.
        fabSubmit.setOnClickListener(this)
        ibtnChange.setOnClickListener(this)
        // Both helpers read the settings and product that onCreate already loaded.
        needStockHandle(type)
        needGstHandle(type)
    }

    /**
     * On entry, a field whose value parses to zero is cleared, so "0.0" or "0" becomes empty for
     * typing. On exit, an empty field gets "0.0". An empty field also gets "0.0" when it gains
     * focus, because the first test needs the text to be non-empty. Any other value, including
     * text that does not parse, is left as it is.
     */
    override fun onFocusChange(view: View?, b: Boolean) {
        if (view === etWeight) {
            val s = etWeight!!.text.toString()
            if (b && s != "") {
                if (s.toDoubleOrNull() == 0.0) {
                    etWeight!!.setText("")
                }
            } else if (s == "") {
                etWeight!!.setText("0.0")
            }
        } else if (view === etSellingPrice) {
            val s = etSellingPrice!!.text.toString()
            if (b && s != "") {
                if (s.toDoubleOrNull() == 0.0) {
                    etSellingPrice!!.setText("")
                }
            } else if (s == "") {
                etSellingPrice!!.setText("0.0")
            }
        } else if (view === etMrpPrice) {
            val s = etMrpPrice!!.text.toString()
            if (b && s != "") {
                if (s.toDoubleOrNull() == 0.0) {
                    etMrpPrice!!.setText("")
                }
            } else if (s == "") {
                etMrpPrice!!.setText("0.0")
            }
        } else if (view === etPurchasedPrice) {
            val s = etPurchasedPrice!!.text.toString()
            if (b && s != "") {
                if (s.toDoubleOrNull() == 0.0) {
                    etPurchasedPrice!!.setText("")
                }
            } else if (s == "") {
                etPurchasedPrice!!.setText("0.0")
            }
        }
    }

    private fun needStockHandle(type: ProductService.Type) {
        // When the settings say inventory is not needed, the record level input is hidden. Its
        // value is still sent with the product.
        if (settings!!.inventory_need === ConfigUtil.InventoryNeed.No) {
            tilRecordLevel.visibility = View.GONE
        }
    }

    /**
     * Keeps product.gst_include as 1 or 0 in step with the switch. In update mode the switch
     * starts from the stored value. In add mode it starts from the layout's default.
     */
    private fun needGstHandle(type: ProductService.Type) {
        if (type == ProductService.Type.UPDATE) {
            // Only a stored 1 turns the switch on. For example, a stored 2 leaves it off, and the
            // next line then rewrites gst_include to 0.
            swGstInclude.isChecked = product!!.gst_include == 1
        }
        // Writes the starting state back so the product holds 1 or 0 even if the switch is never
        // touched.
        if (swGstInclude.isChecked) {
            product!!.gst_include = 1
        } else {
            product!!.gst_include = 0
        }
        // From here on, every toggle updates the product directly, so the save actions read
        // gst_include from the product and not from the switch.
        swGstInclude.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            if (b) {
                product!!.gst_include = 1
            } else {
                product!!.gst_include = 0
            }
        }
    }

    /*
    Starting ProductAddUpdateActivity toolbar
    */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // Uses the add or update title for the mode set in onCreate.
        if (type == ProductService.Type.ADD) {
            toolbar.title = getString(R.string.title_activity_product_add)
        } else {
            toolbar.title = getString(R.string.title_activity_product_update)
        }
        // Making the toolbar the action bar lets onCreateOptionsMenu place the delete action on
        // it.
        setSupportActionBar(toolbar)
        // The back arrow goes through onBackPressed, so it also opens the product list.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Sends every registered view to its action by identity. Views not listed here are ignored.
     */
    public override fun onClick(view: View?) {
        if (view === ibtnChange) {
            pickImage()
        } else if (view === fabSubmit) {
            // The submit button calls the action for the current mode. Because type is always one
            // of the two values, exactly one of them runs.
            if (type == ProductService.Type.ADD) {
                addProductAction()
            } else if (type == ProductService.Type.UPDATE) {
                updateProductAction()
            }
        } else if (view === atvCategory) {
            atvCategory.showDropDown()
        } else if (view === atvSubCategory) {
            atvSubCategory.showDropDown()
        } else if (view === atvUnit) {
            atvUnit.showDropDown()
        } else if (view === atvGst) {
            atvGst.showDropDown()
        } else if (view === atvPartner) {
            atvPartner.showDropDown()
        } else if (view === ibtnBarCodeScan) {
            // Scanning starts straight away only when the helper returns true for camera
            // permission request code 0. Otherwise the result arrives in onPermissionsGranted,
            // which opens the image picker instead.
            if (PermissionUtils.requestCameraPermission(this, 0)) {
                startScan()
            }
        }
    }

    /**
     * Opens the back camera barcode scanner with autofocus, a beep and a centre tracker.
     */
    private fun startScan() {
        val scanner = MaterialBarcodeScannerBuilder()
            .withActivity(this)
            .withEnableAutoFocus(true)
            .withBleepEnabled(true)
            .withBackfacingCamera()
            .withCenterTracker()
            .withText("Scanning...")
            .withResultListener { barcode ->
                barcodeResult = barcode
                // Puts the scanned raw value into the barcode field. Saving sends bardcode_number
                // from the product, which receives it only if the layout binding writes the field
                // back.
                etBarcodeNumber.setText(barcode!!.rawValue)
            }
            .build()
        scanner.startScan()
    }

    /*
    Update product to save button action
    */
    private fun updateProductAction() {
        // Stamps owner and times, validates, and then saves through the server or locally.
        // created_at and updated_at both get the current time, formatted by FormatUtils'
        // serverDateWithSec.
        val user: Users = SessionUtil().getUserDetails(this)!!
        product!!.tuser_id = user.tuser_id
        product!!.created_at =
            FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        product!!.updated_at =
            FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        // The checks run in order with short-circuit &&, so after the first check that returns
        // false the later ones are skipped and nothing is saved.
        if (Validation.getInstance().isStringEmptyEt(etProductName, this)
            && Validation.getInstance().isStringEmptyAtv(atvCategory, this)
            && Validation.getInstance().isStringEmptyAtv(atvUnit, this)
            && Validation.getInstance().isStringEmptyEt(etWeight, this)
            && Validation.getInstance().isStringEmptyEt(etSellingPrice, this)
        ) {
            // Weight and selling price are read from the product, not the text fields. A zero in
            // either one stops the save and puts an error on that field, as handled in the else
            // branches at the end.
            if (product!!.weight != 0.0) {
                if (product!!.selling_price != 0.0) {
                    // ONLINE sends the product to the server. Every other app type writes only to
                    // the local database.
                    if (settings!!.app_type === ConfigUtil.AppType.ONLINE) {
                        try {
                            // The progress dialog stays up until the response or failure callback
                            // hides it.
                            Progress.getInstance().show(this, getString(R.string.updating))
                            apiInterface = ApiClient().client!!.create(ApiInterface::class.java)
                            var file: File? = null
                            try {
                                // Picks the image file: the compressed path if present, otherwise
                                // the chooser URI's path. If imageUri is null, the exception is
                                // caught and file stays null, so the request is sent without an
                                // image part.
                                if (tempPath == null || (tempPath == "")) {
                                    file = File(imageUri!!.path!!)
                                } else {
                                    file = File(tempPath)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The two calls differ only in the trailing image part and its file
                            // name. Arguments are positional, so their order has to match the
                            // parameter order of ApiInterface.updateProduct.
                            val call =
                                if (file != null) {
                                    // Sends the file bytes with a wildcard media type under the
                                    // form field "uploads".
                                    val requestFileImg = RequestBody.create(MediaType.parse("*/*")!!, file!!)
                                    val imageFileBody =
                                        MultipartBody.Part.createFormData("uploads", file!!.name, requestFileImg)
                                    // Sends the file name as a separate plain text part alongside
                                    // the file itself.
                                    val File_names = RequestBody.create(MediaType.parse("text/plain")!!, file!!.name)
                                    // Each field is turned into a plain text request body. Numbers
                                    // and dates go through toString.
                                    apiInterface.updateProduct(
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!, product!!.other_ln_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.cat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.scat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.partner_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_image
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.weight.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.unit_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.selling_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.purchased_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.mrp_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.record_level.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.stock_in_hand.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.need_stock_maintain.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.bardcode_number.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_include.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.created_at.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.updated_at.toString()
                                        ),
                                        imageFileBody,
                                        File_names,
                                        user.session
                                    )
                                } else {
                                    // Same fields as above with no image part. product_image still
                                    // carries the product's existing image value.
                                    apiInterface.updateProduct(
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!, product!!.other_ln_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.cat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.scat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.partner_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_image
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.weight.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.unit_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.selling_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.purchased_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.mrp_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.record_level.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.stock_in_hand.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.need_stock_maintain.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.bardcode_number.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_include.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.created_at.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.updated_at.toString()
                                        ),
                                        user.session
                                    )
                                }
                            // The callback runs later on the main thread. At that point the screen
                            // may already have moved on, and the callback then acts on this
                            // activity instance.
                            call.enqueue(object : Callback<APIResponse<Products>> {
                                override fun onResponse(
                                    call: Call<APIResponse<Products>>?,
                                    response: Response<APIResponse<Products>>?
                                ) {
                                    if (response!!.isSuccessful) {
                                        // A successful HTTP status can still carry isError in the
                                        // body. In that case the server's message is shown and the
                                        // screen stays open.
                                        if (!response.body()!!.isError) {
                                            val dbAccess =
                                                DbAccess(this@ProductAddUpdateActivity)
                                            dbAccess.openRead()
                                            // Stores the server's version of the product, then
                                            // getProductImages downloads its image and opens the
                                            // list page.
                                            dbAccess.updateProduct(response.body()!!.data!!)
                                            dbAccess.close()
                                            getProductImages(response.body()!!.data!!)
                                        } else {
                                            // Html.fromHtml renders any markup in the server
                                            // message before it is shown in the toast.
                                            Toast.makeText(
                                                this@ProductAddUpdateActivity,
                                                Html.fromHtml(response.body()!!.message),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        Progress.getInstance().hide()
                                    } else {
                                        // For a non-2xx status, the error body is parsed as JSON
                                        // into APIErrorResponse. If reading or parsing fails, an
                                        // empty APIErrorResponse is used.
                                        val apiError: APIErrorResponse
                                        apiError = try {
                                            JsonConversion.getInstance()
                                                .stringToObject(
                                                    response.errorBody()!!.string().toString(),
                                                    object : TypeToken<APIErrorResponse>() {}.type
                                                ) as APIErrorResponse
                                        } catch (e: IOException) {
                                            // handle failure to read error
                                            val error = APIErrorResponse()
                                            e.printStackTrace()
                                            error
                                        } catch (e: Exception) {
                                            val error = APIErrorResponse()
                                            e.printStackTrace()
                                            error
                                        }
                                        Progress.getInstance().hide()
                                        Toast.makeText(
                                            this@ProductAddUpdateActivity,
                                            Html.fromHtml(apiError.message),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // A message containing the access denied text ends the
                                        // session: stored user details are cleared, and the login
                                        // screen replaces this one.
                                        if (apiError.message!!.contains(
                                                resources.getString(R.string.access_denied)
                                            )
                                        ) {
                                            SessionUtil().destroyUserDetails(this@ProductAddUpdateActivity)
                                            val intent = Intent(
                                                this@ProductAddUpdateActivity,
                                                LoginActivity::class.java
                                            )
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }

                                // Transport failures such as no connection show the throwable's
                                // string form in a toast, and the form stays open for another try.
                                override fun onFailure(
                                    call: Call<APIResponse<Products>>?,
                                    t: Throwable?
                                ) {
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@ProductAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    } else {
                        // Local-only save: the product row is updated first, and then the image
                        // step copies the picked image.
                        try {
                            val dbAccess = DbAccess(this)
                            dbAccess.openWrite()
                            val flag = dbAccess.updateProduct(product!!)!!
                            dbAccess.close()
                            var imagePath: String? = null
                            try {
                                // Image source in priority order: the compressed path, then the
                                // picked URI path. With neither, the list page is opened here.
                                if (tempPath == null || (tempPath == "")) {
                                    if (imageUri != null) {
                                        imagePath =
                                            //file path
                                            imageUri!!.path
                                    } else {
                                        gotoProductListPage()
                                    }
                                } else {
                                    imagePath =
                                        tempPath
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Sets product_image to the local file path so getProductImages loads
                            // it through a file URL.
                            product!!.product_image = imagePath!!
                            getProductImages(product!!)
                        } catch (e: Exception) {
                            Log.e(TAG, "ImageError:$e")
                        }
                    }
                } else {
                    // Only reached when selling_price is zero. Shows the required error on that
                    // field and moves focus there.
                    if (product!!.selling_price == 0.0) {
                        etSellingPrice.error = getString(R.string.field_required_error)
                        etSellingPrice.requestFocus()
                    }
                }
            } else {
                // Only reached when weight is zero. Shows the required error on the weight field
                // and moves focus there.
                if (product!!.weight == 0.0) {
                    etWeight.error = getString(R.string.field_required_error)
                    etWeight.requestFocus()
                }
            }
        }
    }

    /*
    Add product to save button action
    */
    private fun addProductAction() {
        // Same flow as updateProductAction with three differences: the product is marked active,
        // the server call is insertProduct and has no product_id or product_image field, and the
        // local path picks a new id.
        val user: Users = SessionUtil().getUserDetails(this)!!
        // New products always start active. The delete action later sets this to 0 instead of
        // removing the row.
        product!!.active = 1
        product!!.tuser_id = user.tuser_id
        product!!.created_at =
            FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        product!!.updated_at =
            FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        // The same five checks as the update action, evaluated in the same short-circuit order.
        if (Validation.getInstance().isStringEmptyEt(etProductName, this)
            && Validation.getInstance().isStringEmptyAtv(atvCategory, this)
            && Validation.getInstance().isStringEmptyAtv(atvUnit, this)
            && Validation.getInstance().isStringEmptyEt(etWeight, this)
            && Validation.getInstance().isStringEmptyEt(etSellingPrice, this)
        ) {
            if (product!!.weight != 0.0) {
                if (product!!.selling_price != 0.0) {
                    // Only the ONLINE app type goes to the server.
                    if (settings!!.app_type === ConfigUtil.AppType.ONLINE) {
                        try {
                            Progress.getInstance().show(this, getString(R.string.creating))
                            apiInterface = ApiClient().client!!.create(ApiInterface::class.java)
                            var file: File? = null
                            try {
                                // Same file choice as in the update action. If neither path is
                                // set, the null URI is caught and the product is sent without an
                                // image.
                                if (tempPath == null || (tempPath == "")) {
                                    file = File(imageUri!!.path!!)
                                } else {
                                    file = File(tempPath)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val call =
                                if (file != null) {
                                    val requestFileImg = RequestBody.create(MediaType.parse("*/*")!!, file!!)
                                    val imageFileBody =
                                        MultipartBody.Part.createFormData("uploads", file!!.name, requestFileImg)
                                    val File_names = RequestBody.create(MediaType.parse("text/plain")!!, file!!.name)
                                    // Insert begins with tuser_id where update begins with
                                    // product_id. The order must match ApiInterface.insertProduct.
                                    apiInterface.insertProduct(
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.tuser_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!, product!!.other_ln_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.cat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.scat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.partner_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.weight.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.unit_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.selling_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.purchased_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.mrp_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.record_level.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.stock_in_hand.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.need_stock_maintain.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.bardcode_number.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_include.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.created_at.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.updated_at.toString()
                                        ),
                                        imageFileBody,
                                        File_names,
                                        user.session
                                    )
                                } else {
                                    // The insert call without an image part. The other fields are
                                    // the same.
                                    apiInterface.insertProduct(
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.tuser_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.product_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!, product!!.other_ln_name
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.cat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.scat_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.partner_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.weight.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.unit_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.selling_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.purchased_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.mrp_price.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.record_level.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.stock_in_hand.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.need_stock_maintain.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.bardcode_number.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_id.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.gst_include.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.created_at.toString()
                                        ),
                                        RequestBody.create(
                                            MediaType.parse("text/plain")!!,
                                            product!!.updated_at.toString()
                                        ),
                                        user.session
                                    )
                                }
                            call.enqueue(object : Callback<APIResponse<Products>> {
                                override fun onResponse(
                                    call: Call<APIResponse<Products>>?,
                                    response: Response<APIResponse<Products>>?
                                ) {
                                    if (response!!.isSuccessful) {
                                        if (!response.body()!!.isError) {
                                            val dbAccess =
                                                DbAccess(this@ProductAddUpdateActivity)
                                            // The server's returned product, including the id it
                                            // assigned, is inserted locally, and its image is then
                                            // fetched.
                                            dbAccess.openWrite()
                                            dbAccess.insertProduct(response.body()!!.data!!)
                                            dbAccess.close()
                                            // getProductImages opens the list page once the image
                                            // is stored or already present.
                                            getProductImages(response.body()!!.data!!)
                                        } else {
                                            Toast.makeText(
                                                this@ProductAddUpdateActivity,
                                                Html.fromHtml(response.body()!!.message),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        Progress.getInstance().hide()
                                    } else {
                                        val apiError: APIErrorResponse
                                        apiError = try {
                                            JsonConversion.getInstance()
                                                .stringToObject(
                                                    response.errorBody()!!.string().toString(),
                                                    object : TypeToken<APIErrorResponse>() {}.type
                                                ) as APIErrorResponse
                                        } catch (e: IOException) {
                                            // handle failure to read error
                                            val error = APIErrorResponse()
                                            e.printStackTrace()
                                            error
                                        } catch (e: Exception) {
                                            val error = APIErrorResponse()
                                            e.printStackTrace()
                                            error
                                        }
                                        Progress.getInstance().hide()
                                        Toast.makeText(
                                            this@ProductAddUpdateActivity,
                                            Html.fromHtml(apiError.message),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        if (apiError.message!!.contains(
                                                resources.getString(R.string.access_denied)
                                            )
                                        ) {
                                            SessionUtil().destroyUserDetails(this@ProductAddUpdateActivity)
                                            val intent = Intent(
                                                this@ProductAddUpdateActivity,
                                                LoginActivity::class.java
                                            )
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }

                                override fun onFailure(
                                    call: Call<APIResponse<Products>>?,
                                    t: Throwable?
                                ) {
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@ProductAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val dbAccess = DbAccess(this)
                            dbAccess.openRead()
                            // Local ids follow the highest stored id. For example, a last id of 41
                            // gives the new product id 42. A null result makes the non-null
                            // assertion throw, and the outer catch logs it.
                            val last_product_id = dbAccess.getLastProductId(this)
                            product!!.product_id = last_product_id!! + 1
                            dbAccess.insertProduct(product!!)
                            dbAccess.close()
                            var imagePath: String? = null
                            try {
                                // Same image source order as the local update: compressed path
                                // first, then the picked URI path, and otherwise straight to the
                                // list page.
                                if (tempPath == null || (tempPath == "")) {
                                    if (imageUri != null) {
                                        // file path
                                        imagePath = imageUri!!.path
                                    } else {
                                        gotoProductListPage()
                                    }
                                } else {
                                    imagePath = tempPath
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            product!!.product_image = imagePath!!
                            getProductImages(product!!)
                        } catch (e: Exception) {
                            Log.e(TAG, "ImageError:$e")
                        }
                    }
                } else {
                    // Only reached when selling_price is zero. The product is not saved.
                    if (product!!.selling_price == 0.0) {
                        etSellingPrice.error = getString(R.string.field_required_error)
                        etSellingPrice.requestFocus()
                    }
                }
            } else {
                // Only reached when weight is zero. The product is not saved.
                if (product!!.weight == 0.0) {
                    etWeight.error = getString(R.string.field_required_error)
                    etWeight.requestFocus()
                }
            }
        }
    }

    fun getFileName(uri: Uri): String? {
        var result: String? = null
        // The string comparison is null-safe, so a URI with no scheme simply skips the query.
        if (uri.scheme.equals("content")) {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            try {
                // moveToFirst is called only on a non-null cursor. An empty result leaves result
                // null, so the path fallback is used.
                if (cursor?.moveToFirst() == true) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor!!.close()
            }
        }
        if (result == null) {
            result = uri.path
            val cut: Int? = result?.lastIndexOf('/')
            // lastIndexOf gives -1 when there is no slash, and the whole path is kept. Otherwise
            // the substring after the slash is taken, so "/x/y.png" gives "y.png".
            if (cut != -1) {
                result = result?.substring(cut!! + 1)
            }
        }
        return result
    }

    /**
     * Makes sure a local copy of the product image exists under filesDir/<app name>/products,
     * saves that path as product_image_local, and opens the product list. An existing file with
     * the same name is reused without loading anything.
     */
    fun getProductImages(product: Products) {
        val dbAccess = DbAccess(this)
        val imageLoader = ImageLoader.getInstance()
        // ImageLoader is a process-wide singleton and is initialised once with default settings if
        // nothing has done it yet.
        if (!imageLoader.isInited) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this))
        }
        // Loaded bitmaps are cached and scaled to 150 by 150 pixels without filtering before they
        // reach the callback. A placeholder drawable is used while loading and for failed or empty
        // URIs.
        val options: DisplayImageOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.drawable.cashier)
            .showImageOnFail(R.drawable.cashier)
            .showImageOnLoading(R.drawable.cashier)
            .postProcessor { bitmap ->
                Bitmap.createScaledBitmap(bitmap, 150, 150, false)
            }
            .build()
        var image_url: String? = null
        // Online products come from the server URL built from BASE_URL and the stored image path.
        // Local products use a file URL of the saved path.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE) {
            image_url = ConfigUtil().BASE_URL + product.product_image
        } else {
            if (product.product_image != null) {
                image_url = "file://" + product.product_image
            } else {
                // With no image path on a local product, the list page opens here.
                gotoProductListPage()
            }
        }
        try {
            // Builds the target folder inside app-private storage and creates any missing folders.
            val folderPath =
                filesDir.absolutePath + "/" +
                        resources.getString(R.string.app_name)
            val folder = File(folderPath)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val productFolder = File(folder, "products")
            if (!productFolder.exists()) {
                productFolder.mkdirs()
            }
            // The local file name is the last segment of the image URL, so two products whose
            // images share a file name share one local file.
            val imageName = getFileName(Uri.parse(image_url))
            val image = File(productFolder, imageName)
            Log.d(TAG, "ProductImageNAme:" + getFileName(Uri.parse(image_url)))
            // A file that already exists is recorded directly in the else branch below. Only a
            // missing file triggers a load.
            if (!image.exists()) {
                imageLoader.loadImage(
                    image_url,
                    options,
                    object : ImageLoadingListener {
                        override fun onLoadingStarted(imageUri: String?, view: View?) {}
                        // Failures are ignored, and a failed load leaves this screen open.
                        override fun onLoadingFailed(
                            imageUri: String?,
                            view: View?,
                            failReason: FailReason?
                        ) {
                        }

                        // Runs after the bitmap has loaded. The folder and file are checked again,
                        // and the file is written only if it still does not exist.
                        override fun onLoadingComplete(
                            imageUri: String?,
                            view: View?,
                            loadedImage: Bitmap?
                        ) {
                            try {
                                val folderPath =
                                    filesDir.absolutePath + "/" +
                                            resources.getString(R.string.app_name)
                                val folder = File(folderPath)
                                if (!folder.exists()) {
                                    folder.mkdirs()
                                }
                                val productFolder = File(folder, "products")
                                if (!productFolder.exists()) {
                                    productFolder.mkdirs()
                                }
                                val imageName = getFileName(Uri.parse(image_url))
                                val image = File(productFolder, imageName)
                                if (!image.exists()) {
                                    // Writes the bitmap as PNG at quality 100 and then closes the
                                    // stream before the path is recorded.
                                    val fos = FileOutputStream(image)
                                    loadedImage!!.compress(
                                        Bitmap.CompressFormat.PNG,
                                        100,
                                        fos
                                    )
                                    fos.flush()
                                    fos.close()
                                    // Records where the image now lives on the device. init's
                                    // image preview reads this field in update mode.
                                    product.product_image_local =
                                        image.absolutePath.toString()
                                    dbAccess.openWrite()
                                    Log.d(TAG, "product_details:" + product.product_image_local)
                                    // Saves only the local image path on the product row. The
                                    // result is logged, and navigation happens either way.
                                    val flag = dbAccess.updateProductImageLocal(product)!!
                                    if (flag) {
                                        Log.d(TAG, "UpdateSuccess: " + product.product_id)
                                    } else {
                                        Log.d(TAG, "UpdateFails: " + product.product_id)
                                    }
                                    // Opens the list once the image is stored. If no file is
                                    // written, the list is not opened from here.
                                    gotoProductListPage()
                                    dbAccess.close()
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "SyncImageError:$e")
                            }
                        }

                        override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                    }
                )
            } else {
                // The file already exists, so it is recorded and the list opens immediately.
                product.product_image_local = image.absolutePath.toString()
                dbAccess.openWrite()
                val flag = dbAccess.updateProductImageLocal(product)!!
                if (flag) {
                    Log.d(TAG, "UpdateSuccess: " + product.product_id)
                } else {
                    Log.d(TAG, "UpdateFails: " + product.product_id)
                }
                gotoProductListPage()
                dbAccess.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the product list and finishes this screen, so going back from the list does not come
     * back here.
     */
    private fun gotoProductListPage() {
        val intent = Intent(this, ProductsListActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Opens the chooser only when the helper returns true for both storage read (request code 5)
     * and camera (request code 0). Short-circuit && skips the camera request when storage is not
     * granted yet.
     */
    private fun pickImage() {
        if (PermissionUtils.requestStorageReadPermission(
                this,
                5
            ) && PermissionUtils.requestCameraPermission(this, 0)
        ) {
            // The chooser intent comes from ImageUploadUtils with the localised title. Its result
            // comes back through onActivityResult.
            val intent = ImageUploadUtils.getPickImageChooserIntent(
                this,
                getString(R.string.pick_image_intent_chooser_title), false
            )
            startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE)
        }
    }

    /**
     * Looks up the MediaStore DATA column for the URI. It returns null for no row, a missing
     * column or any exception, and the cursor is closed on every path.
     */
    @SuppressLint("NewApi")
    fun getPath(uri: Uri, activity: Activity): String? {
        var cursor: Cursor? = null
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity.contentResolver.query(
                uri,
                proj, null, null, null
            )
            // An empty result closes the cursor and returns null, skipping the column lookup.
            if (!cursor!!.moveToFirst()) {
                cursor.close()
                return null
            }
            // getColumnIndexOrThrow throws when the column is absent. The catch below turns that
            // into null.
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val imagePath = cursor.getString(column_index)
            cursor.close()
            imagePath
        } catch (e: Exception) {
            e.printStackTrace()
            cursor?.close()
            null
        }
    }

    /**
     * Handles the image chooser result: it stores the URI, compresses the image, and previews the
     * result. Cancelled picks and other request codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // ImageUploadUtils resolves the chosen image to a URI from the returned data.
                imageUri = ImageUploadUtils.getPickImageResultUri(
                    this,
                    data
                )
                getPath(imageUri!!, this)
                // compressImage receives the URI as a string and gives back the path of a
                // compressed copy, or null.
                tempPath = ImageUtils.getInstance().compressImage(imageUri.toString(), this)
                Log.d(TAG, "ImagePath-" + tempPath)
                Log.d(TAG, "ImagePathUri-" + imageUri!!.path)
                // Without a compressed copy, the original URI path is used for both preview and
                // upload.
                if (tempPath == null) {
                    tempPath = imageUri!!.path
                }
                ImageUtils.getInstance().setImageFromLocal(tempPath, ivProduct, this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionUtils, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Any grant opens the image picker, whatever the request code. This includes the camera
     * request made by the barcode button.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>?) {
        pickImage()
    }

    /**
     * Any denial only shows a toast. Nothing is retried.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>?) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
    }

    /*
    Delete product
    */
    private fun productDeleteAction(product: Products) {
        // Online deletes go through the server and only when a network is available. Without a
        // network nothing happens and the screen stays open.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.deleting))
                val userDetails = SessionUtil().getUserDetails(this)
                apiInterface = ApiClient().client!!.create(ApiInterface::class.java)
                // Sends the whole product with the session, and handles the response the same way
                // as the save actions.
                apiInterface.deleteProduct(product, userDetails!!.session).enqueue(
                    object : Callback<APIResponse<Products>> {
                        override fun onResponse(
                            call: Call<APIResponse<Products>>?,
                            response: Response<APIResponse<Products>>?
                        ) {
                            if (response!!.isSuccessful) {
                                if (!response.body()!!.isError) {
                                    val dbAccess =
                                        DbAccess(this@ProductAddUpdateActivity)
                                    dbAccess.openRead()
                                    // Stores the product returned by the server, then opens the
                                    // list.
                                    dbAccess.updateProduct(response.body()!!.data!!)
                                    dbAccess.close()
                                    gotoProductListPage()
                                } else {
                                    Toast.makeText(
                                        this@ProductAddUpdateActivity,
                                        Html.fromHtml(response.body()!!.message),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                val apiError: APIErrorResponse
                                apiError = try {
                                    JsonConversion.getInstance()
                                        .stringToObject(
                                            response.errorBody()!!.string().toString(),
                                            object : TypeToken<APIErrorResponse>() {}.type
                                        ) as APIErrorResponse
                                } catch (e: IOException) {
                                    // handle failure to read error
                                    val error = APIErrorResponse()
                                    e.printStackTrace()
                                    error
                                } catch (e: Exception) {
                                    val error = APIErrorResponse()
                                    e.printStackTrace()
                                    error
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(
                                    this@ProductAddUpdateActivity,
                                    Html.fromHtml(apiError.message),
                                    Toast.LENGTH_SHORT
                                ).show()
                                if (apiError.message!!.contains(
                                        resources.getString(R.string.access_denied)
                                    )
                                ) {
                                    SessionUtil().destroyUserDetails(this@ProductAddUpdateActivity)
                                    val intent = Intent(
                                        this@ProductAddUpdateActivity,
                                        LoginActivity::class.java
                                    )
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<APIResponse<Products>>?,
                            t: Throwable?
                        ) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@ProductAddUpdateActivity, "" + t, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                )
            }
        } else {
            // Local delete is a soft delete: active becomes 0 and the row is kept through
            // updateProduct.
            val dbAccess = DbAccess(this)
            dbAccess.openRead()
            product.active = 0
            dbAccess.updateProduct(product)
            dbAccess.close()
            gotoProductListPage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The delete menu is added only in update mode. Returning false in add mode shows no menu.
        return if (type == ProductService.Type.UPDATE) {
            val inflater = menuInflater
            inflater.inflate(R.menu.delete_menu, menu)
            true
        } else {
            false
        }
    }

    /**
     * The delete item opens a confirmation dialog, and only the positive button deletes. Every
     * item, including unrelated ones, is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_delete) {
            val builder = AlertDialog.Builder(this)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(
                resources.getString(R.string.alert_category_delete_message)
            )
            // The positive button deletes the product currently bound to this screen.
            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)
            ) { dialog, which -> productDeleteAction(product!!) }
            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
        }
        return true
    }

    /**
     * Runs the default back handling, then opens the product list and finishes, with the same
     * slide animation used on entry.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoProductListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
