/*
 * Shows a form for creating a new offer or editing an existing one, where each offer is tied to a
 * product and may carry an image. onCreate picks ADD or UPDATE mode from whether an "offer" extra
 * was passed, and init fills the product autocomplete from the local database and prepares the
 * date picker. On submit, the add or update action validates the form and then takes one of two
 * routes chosen by settings.app_type: a multipart request to the server in ONLINE mode, or a
 * direct write to the local database otherwise. Both routes end in getOfferImages, which copies
 * the offer image into the app's files directory, stores that local path in the database and opens
 * the offer list. The offer, settings, products, imageUri and tempPath fields are shared by these
 * steps, and onActivityResult fills the two image fields after the user picks a picture.
 */
package garlarex.com.pos_print.Activities.Offer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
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
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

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
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_offer_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.databinding.ActivityOfferAddUpdateBinding

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfferAddUpdateActivity : AppCompatActivity(), View.OnClickListener, PermissionUtils.PermissionCallbacks {
    /**
     * Used as the log tag by every Log call in this activity.
     */
    var TAG = OfferAddUpdateActivity::class.java.getSimpleName()
    /**
     * Passed to startActivityForResult in pickImage and checked again in onActivityResult; results
     * that carry any other request code are ignored.
     */
    var PICK_IMAGE_CHOOSER_REQUEST_CODE: Int = 101
    /**
     * Set once in onCreate and read by init, toolbarSetup, onClick and onCreateOptionsMenu, so it
     * must be assigned before any of them run.
     */
    lateinit var type: OfferService.Type
    /**
     * Built in init; onClick only shows it, so a tap on the validity field relies on init having
     * already run.
     */
    internal lateinit var datePickerDialog: DatePickerDialog
    var binding: ActivityOfferAddUpdateBinding? = null
    lateinit var apiInterface: ApiInterface
    /**
     * The offer being edited; the binding, the product listener, the date picker and both submit
     * actions all write into this same instance, and it is non-null after onCreate.
     */
    var offer: Offers? = null
    /**
     * Its app_type chooses between the server route and the local database route in the add,
     * update and delete actions and in getOfferImages.
     */
    var settings: Settings? = null
    /**
     * Uri returned by the image chooser; its path is the fallback image source when tempPath is
     * empty.
     */
    var imageUri: Uri? = null
    var mediaPath: String? = null
    /**
     * Path of the compressed copy made in onActivityResult, or the raw uri path if compression
     * returned null; the submit actions prefer it over imageUri.
     */
    var tempPath: String? = null
    /**
     * The current user's products, loaded in init; the update action matches the typed product
     * name against this list to find product_id.
     */
    lateinit var products: List<Products>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be inflated and bound first, because toolbarSetup and init both reach
        // views through the synthetic properties.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offer_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        // A Parcelable "offer" extra means an existing offer is being edited (UPDATE); without it
        // a fresh Offers object is created and the screen runs in ADD mode.
        offer = intent.getParcelableExtra("offer")
        if (offer == null) {
            offer = Offers()
            type = OfferService.Type.ADD
        } else {
            type = OfferService.Type.UPDATE
        }
        // Binds the layout to the same Offers instance that the submit actions later read and
        // send.
        binding!!.offer = offer
        // Both setup calls read type, so they must come after the branch above.
        toolbarSetup()
        init()
    }

    private fun init() {
        if (type == OfferService.Type.UPDATE) {
            // In edit mode the preview shows the copy that getOfferImages saved earlier, using the
            // stored offer_image_local path.
            ImageUtils.getInstance().setImageFromLocal(offer!!.offer_image_local, ivOffer, this)
        }

        val dbAccess = DbAccess(this)

        // The database connection is opened only for this query and closed right after it;
        // userDetails!! throws if no user is stored in the session.
        dbAccess.openRead()
        val userDetails = SessionUtil().getUserDetails(this)
        products = dbAccess.getProductsAll(true, userDetails!!.tuser_id)!!
        dbAccess.close()

        // ArrayAdapter shows each Products item through its toString, inside the tvSpinner view of
        // spinner_layout.
        val adapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, products)
        atvProduct.setAdapter(adapter)
        // Suggestions appear only after three characters have been typed.
        atvProduct.setThreshold(3)

        // In edit mode this fills in the product name for the offer's product_id; the loop does
        // not stop at the first hit, so if ids repeat the last match is shown.
        if (type == OfferService.Type.UPDATE) {
            for (i in products) {
                if (i.product_id == offer!!.product_id) {
                    binding!!.product = i
                    atvProduct.setText(i.product_name)
                }
            }
            // The stored validity is parsed and then formatted again with the same
            // showDateWithoutSec pattern, so the field shows it in display form.
            val format = FormatUtils.getInstance().showDateWithoutSec
            val dateTime = format.parse(offer!!.offer_validity)
            etOfferValidity.setText(FormatUtils.getInstance().showDateWithoutSec.format(dateTime))
        }

        // Choosing a suggestion writes that product's id straight into the offer and clears any
        // earlier "not valid" error on the field.
        atvProduct.setOnItemClickListener { parent, view, position, id ->
            offer!!.product_id = products.get(position).product_id
            atvProduct.setError(null)
        }

        // This activity is the click listener for all three views, and onClick tells them apart by
        // identity.
        etOfferValidity.setOnClickListener(this)
        fabSubmit.setOnClickListener(this)
        ibtnChange.setOnClickListener(this)

        // The dialog opens on today's date; Calendar.set(year, month, day) changes only the date
        // fields, so the picked value keeps the current time of day.
        val newCalendar = Calendar.getInstance()
        datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val newDate = Calendar.getInstance()
            newDate.set(year, month, dayOfMonth)
            // The field shows the display format, while offer_validity receives the server format
            // with seconds, so the UI text and the stored value use different patterns.
            etOfferValidity.setText(FormatUtils.getInstance().getShowDateWithoutSec().format(newDate.getTime()))
            offer!!.offer_validity = FormatUtils.getInstance().getServerDateWithSec().format(newDate.getTime())
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Sets the title for the current mode and sends the navigation icon to onBackPressed, which
     * ends on the offer list.
     */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == OfferService.Type.ADD) {
            toolbar.setTitle(getString(R.string.title_activity_offer_add))
        } else {
            toolbar.setTitle(getString(R.string.title_activity_offer_update))
        }
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Picks the action by comparing the clicked view with the three views registered in init.
     */
    override fun onClick(v: View?) {
        if (v == ibtnChange) {
            pickImage()
        } else if (v == fabSubmit) {
            // Submit runs the add or the update flow according to the mode fixed in onCreate.
            if (type == OfferService.Type.ADD) {
                addOfferAction()
            } else if (type == OfferService.Type.UPDATE) {
                updateOfferAction()
            }
        } else if (v == etOfferValidity) {
            datePickerDialog.show()
        }
    }

    /**
     * Flow: the user id and update time are stamped on the offer, the three required fields are
     * checked, the typed product name is turned into a product id, and then the offer goes to the
     * server or to the local database.
     */
    private fun updateOfferAction() {
        val userDetails = SessionUtil().getUserDetails(this)
        offer!!.tuser_id = userDetails!!.tuser_id
        // Formats the current time in milliseconds with the server pattern that includes seconds,
        // the same one the date picker uses for offer_validity.
        offer!!.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        // The && chain stops at the first empty field, so only that field is flagged by the
        // validation helper.
        if (Validation.getInstance().isStringEmptyEt(etOfferName, this)
                && Validation.getInstance().isStringEmptyAtv(atvProduct, this)
                && Validation.getInstance().isStringEmptyEt(etOfferValidity, this)) {
            // Exact, case-sensitive match on product_name; typed text that matches no product goes
            // to the error branch below instead of being submitted.
            val product = products.firstOrNull { it.product_name == atvProduct.text.toString() }
            if (product != null) {
                offer!!.product_id = product.product_id
                if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                    try {
                        // The progress dialog opened here is hidden again in every branch of the
                        // callback below.
                        Progress.getInstance().show(this, getString(R.string.creating))
                        apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                        var file: File? = null
                        try {
                            // tempPath is used if it is non-empty, otherwise the path of imageUri;
                            // when neither exists imageUri!! throws, the catch logs it, file stays
                            // null, and the request is sent without a file part.
                            file = if (tempPath != null && tempPath != "") File(tempPath!!) else File(imageUri!!.path)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val call: Call<APIResponse<Offers>>
                        if (file != null) {
                            // The image goes in a multipart part named "uploads" under its own
                            // file name, and the same name is also sent as a separate plain-text
                            // part.
                            val reqFile = RequestBody.create(MediaType.parse("*/*"), file)
                            val body = MultipartBody.Part.createFormData("uploads", file.name, reqFile)
                            val name = RequestBody.create(MediaType.parse("text/plain"), file.name)
                            val offerId = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_id.toString())
                            val productId = RequestBody.create(MediaType.parse("text/plain"), offer!!.product_id.toString())
                            val offerName = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_name)
                            val offerImage = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_image)
                            val offerValidity = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_validity)
                            val dateUpdated = RequestBody.create(MediaType.parse("text/plain"), offer!!.updated_at)
                            // This updateOffer overload carries the file part and the name part;
                            // the one in the else branch sends only the text fields and the
                            // session.
                            call = apiInterface.updateOffer(offerId, productId, offerName, offerImage, offerValidity, dateUpdated, body, name, userDetails.session)
                        } else {
                            val offerId = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_id.toString())
                            val productId = RequestBody.create(MediaType.parse("text/plain"), offer!!.product_id.toString())
                            val offerName = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_name)
                            val offerImage = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_image)
                            val offerValidity = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_validity)
                            val dateUpdated = RequestBody.create(MediaType.parse("text/plain"), offer!!.updated_at)
                            call = apiInterface.updateOffer(offerId, productId, offerName, offerImage, offerValidity, dateUpdated, userDetails.session)
                        }
                        // Retrofit runs the call in the background and, on Android, delivers both
                        // callbacks on the main thread, so they may touch views and start
                        // activities.
                        call.enqueue(object : Callback<APIResponse<Offers>> {
                            override fun onResponse(call: Call<APIResponse<Offers>>?, response: Response<APIResponse<Offers>>?) {
                                // On a 2xx response whose body has isError false, the offer
                                // returned by the server is saved locally and handed to
                                // getOfferImages, which downloads its image and then leaves for
                                // the list.
                                if (response!!.isSuccessful) {
                                    if (!response.body().isError) {
                                        val dbAccess = DbAccess(this@OfferAddUpdateActivity)
                                        dbAccess.openRead()
                                        dbAccess.updateOffer(response.body().data)
                                        dbAccess.close()
                                        getOfferImages(response.body().data)
                                    } else
                                        Toast.makeText(this@OfferAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                    Progress.getInstance().hide()
                                } else {
                                    // A non-2xx response: the error body is parsed as
                                    // APIErrorResponse, and if parsing fails the empty default
                                    // object is kept, so the toast shows an empty string.
                                    var apiErrorResponse = APIErrorResponse()
                                    try {
                                        apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),
                                                object : TypeToken<APIErrorResponse>() {

                                                }.getType()) as APIErrorResponse
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    Progress.getInstance().hide()
                                    Toast.makeText(this@OfferAddUpdateActivity, Html.fromHtml(apiErrorResponse.message ?: ""), Toast.LENGTH_SHORT).show()
                                    // A server message containing the access-denied text clears
                                    // the stored session and forces a new login. A null message
                                    // does not match.
                                    if (apiErrorResponse.message?.contains(this@OfferAddUpdateActivity.resources.getString(R.string.access_denied)) == true) {
                                        SessionUtil().destroyUserDetails(this@OfferAddUpdateActivity)
                                        val intent = Intent(this@OfferAddUpdateActivity, LoginActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }

                            // Network or conversion failure: the throwable's string form is shown
                            // and the form stays open for another try.
                            override fun onFailure(call: Call<APIResponse<Offers>>?, t: Throwable?) {
                                Progress.getInstance().hide()
                                Toast.makeText(this@OfferAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                            }
                        })

                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                } else {
                    // Local route: the offer is written to the database first, and then an image
                    // path is chosen for getOfferImages.
                    try {

                        val dbAccess = DbAccess(this)
                        dbAccess.openWrite()
                        val status = dbAccess.updateOffer(offer!!)!!
                        dbAccess.close()
                        var path: String? = null
                        try {
                            // Chooses tempPath first, then the path of imageUri; with no picked
                            // image at all it opens the offer list directly.
                            path = if (tempPath != null && tempPath != "") tempPath else if (imageUri != null) imageUri!!.path else {
                                gotoOfferListPage()
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        offer!!.offer_image = path!!
                        getOfferImages(offer!!)
                    } catch (e: Exception) {
                        Log.e(TAG, "ImageError:" + e)
                    }
                }
            } else {
                // The typed product name did not match any loaded product, so the field gets an
                // error and takes focus.
                atvProduct.error = resources.getString(R.string.product_not_valid)
                atvProduct.requestFocus()
            }
        }
    }

    /**
     * Add flow: the offer is stamped with the user id, active = 1 and a created and an updated
     * time that are both the current time, then checked and sent. product_id here comes only from
     * the autocomplete item listener, because unlike the update flow the typed text is not looked
     * up in products.
     */
    private fun addOfferAction() {
        val userDetails = SessionUtil().getUserDetails(this)
        offer!!.tuser_id = userDetails!!.tuser_id
        offer!!.active = 1
        offer!!.created_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        offer!!.updated_at = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        if (Validation.getInstance().isStringEmptyEt(etOfferName, this)
                && Validation.getInstance().isStringEmptyAtv(atvProduct, this)
                && Validation.getInstance().isStringEmptyEt(etOfferValidity, this)) {
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                try {
                    Progress.getInstance().show(this, getString(R.string.creating))
                    apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                    var file: File? = null
                    try {
                        // Same choice as in the update flow: tempPath, then imageUri; if neither
                        // exists, file stays null and the request goes without an image part.
                        file = if (tempPath != null && tempPath != "") File(tempPath!!) else File(imageUri!!.path)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val call: Call<APIResponse<Offers>>
                    if (file != null) {
                        val reqFile = RequestBody.create(MediaType.parse("*/*"), file)
                        val body = MultipartBody.Part.createFormData("uploads", file.name, reqFile)
                        val name = RequestBody.create(MediaType.parse("text/plain"), file.name)
                        val offerId = RequestBody.create(MediaType.parse("text/plain"), offer!!.tuser_id.toString())
                        val productId = RequestBody.create(MediaType.parse("text/plain"), offer!!.product_id.toString())
                        val offerName = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_name)
                        val offerImage = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_validity)
                        val dateOrder = RequestBody.create(MediaType.parse("text/plain"), offer!!.created_at)
                        val dateUpdated = RequestBody.create(MediaType.parse("text/plain"), offer!!.updated_at)
                        // The insertOffer overload with a file sends the multipart image part plus
                        // its name; the one below sends only the text fields and the session.
                        call = apiInterface.insertOffer(offerId, productId, offerName, offerImage, dateOrder, dateUpdated, body, name, userDetails.session)
                    } else {
                        val offerId = RequestBody.create(MediaType.parse("text/plain"), offer!!.tuser_id.toString())
                        val productId = RequestBody.create(MediaType.parse("text/plain"), offer!!.product_id.toString())
                        val offerName = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_name)
                        val offerImage = RequestBody.create(MediaType.parse("text/plain"), offer!!.offer_validity)
                        val dateOrder = RequestBody.create(MediaType.parse("text/plain"), offer!!.created_at)
                        val dateUpdated = RequestBody.create(MediaType.parse("text/plain"), offer!!.updated_at)
                        call = apiInterface.insertOffer(offerId, productId, offerName, offerImage, dateOrder, dateUpdated, userDetails.session)
                    }
                    // The callbacks match the update flow, except that a successful result is
                    // inserted into the local database instead of updated.
                    call.enqueue(object : Callback<APIResponse<Offers>> {
                        override fun onResponse(call: Call<APIResponse<Offers>>?, response: Response<APIResponse<Offers>>?) {
                            if (response!!.isSuccessful) {
                                if (!response.body().isError) {
                                    val dbAccess = DbAccess(this@OfferAddUpdateActivity)
                                    dbAccess.openWrite()
                                    // The server's returned offer, which carries the server-side
                                    // id and image path, is stored locally before its image is
                                    // fetched.
                                    dbAccess.insertOffer(response.body().data)
                                    dbAccess.close()
                                    getOfferImages(response.body().data)
                                } else
                                    Toast.makeText(this@OfferAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                                Progress.getInstance().hide()
                            } else {
                                // A failed HTTP response is parsed into APIErrorResponse; if the
                                // message holds the access-denied text, the stored user is removed
                                // and the login screen replaces this one.
                                var apiErrorResponse = APIErrorResponse()
                                try {
                                    apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),
                                            object : TypeToken<APIErrorResponse>() {

                                            }.getType()) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                Toast.makeText(this@OfferAddUpdateActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()
                                if (apiErrorResponse.message!!.contains(this@OfferAddUpdateActivity.resources.getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@OfferAddUpdateActivity)
                                    val intent = Intent(this@OfferAddUpdateActivity, LoginActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        // Transport failure: the progress dialog is hidden and the throwable is
                        // shown, leaving the form open.
                        override fun onFailure(call: Call<APIResponse<Offers>>?, t: Throwable?) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@OfferAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })

                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val dbAccess = DbAccess(this)
                    dbAccess.openRead()
                    // Local ids come from the highest stored id plus one, for example last id 7
                    // gives the new offer id 8; a null result throws and is logged by the catch at
                    // the end of this branch.
                    val lastOfferId = dbAccess.getLastOfferId(this)!!
                    offer!!.offer_id = lastOfferId + 1
                    // The insert uses the id set just above, so getOfferImages can later update
                    // this same row through offer_id.
                    val status = dbAccess.insertOffer(offer!!)
                    dbAccess.close()
                    var path: String? = null
                    try {
                        // The same image source order as the update flow: compressed copy, then
                        // the picked uri's path, otherwise the offer list is opened directly.
                        path = if (tempPath != null && tempPath != "") tempPath else if (imageUri != null) imageUri!!.path else {
                            gotoOfferListPage()
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    offer!!.offer_image = path!!
                    getOfferImages(offer!!)
                } catch (e: Exception) {
                    Log.e(TAG, "ImageError:" + e)
                }
            }
        }
    }

    fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.getScheme().equals("content")) {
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
            result = uri.getPath()
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    /**
     * Builds an image URL from the offer, makes sure the directory files/<app_name>/offers exists,
     * and either reuses a file of the same name already in it or loads the image and saves it
     * there as a 150×150 PNG. In both cases the saved path is written to the offer's
     * offer_image_local column, and the offer list is then opened.
     */
    fun getOfferImages(offer: Offers) {
        val dbAccess = DbAccess(this@OfferAddUpdateActivity)

        var imageURL: String? = null
        val imageLoader = ImageLoader.getInstance()

        // Universal Image Loader must be initialised once before use; the default configuration is
        // used the first time.
        if (!imageLoader.isInited) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this))
        }

        // Results are cached in memory and on disk, the cashier drawable stands in while loading,
        // on failure and for an empty uri, and each bitmap is scaled to exactly 150×150 without
        // filtering, so a 600×300 image is stretched to a square.
        val options = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.cashier)
                .showImageOnFail(R.drawable.cashier)
                .showImageOnLoading(R.drawable.cashier)
                .postProcessor(BitmapProcessor { bmp ->
                    val bitmap = Bitmap.createScaledBitmap(bmp, 150, 150, false)
                    bitmap
                })
                .build()
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            imageURL = ConfigUtil().BASE_URL + offer.offer_image
        } else {
            if (offer.offer_image != null)
                imageURL = "file://" + offer.offer_image
            else
                gotoOfferListPage()
        }

        try {
            // Images are kept under the app's private files directory, in a folder named after the
            // app_name string with an "offers" subfolder.
            var imagePath = this@OfferAddUpdateActivity.filesDir.getAbsolutePath() + "/" + resources.getString(R.string.app_name)
            val filepath = File(imagePath)
            if (!filepath.exists()) {
                filepath.mkdirs()
            }
            val offerFilePath = File(filepath, "offers")
            if (!offerFilePath.exists()) {
                offerFilePath.mkdirs()
            }
            // Files are matched by name only, so a different image with a name already present in
            // the folder reuses the stored file instead of being downloaded.
            val getImageFileName = getFileName(Uri.parse(imageURL))
            val fileExist = File(offerFilePath, getImageFileName)

            Log.d(TAG, "OfferImageNAme:" + getFileName(Uri.parse(imageURL)))
            if (!fileExist.exists()) {

                // The load runs in the background; only onLoadingComplete does any work, and the
                // other three callbacks are left empty.
                imageLoader.loadImage(imageURL, options, object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {

                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

                    }

                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        try {
                            // The folders are checked again inside the callback because it runs
                            // after loadImage has returned, and the existence check avoids
                            // overwriting a file saved in the meantime.
                            var imagePath = this@OfferAddUpdateActivity.filesDir.getAbsolutePath() + "/" + resources.getString(R.string.app_name)
                            val filepath = File(imagePath)
                            if (!filepath.exists()) {
                                filepath.mkdirs()
                            }
                            val offerFilePath = File(filepath, "offers")
                            if (!offerFilePath.exists()) {
                                offerFilePath.mkdirs()
                            }
                            val getImageFileName = getFileName(Uri.parse(imageURL))
                            val fileExist = File(offerFilePath, getImageFileName)
                            if (!fileExist.exists()) {
                                val out: FileOutputStream
                                // The bitmap handed over here has already been scaled to 150×150
                                // by the post-processor set in the options above.
                                out = FileOutputStream(fileExist)
                                loadedImage!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                out.flush()
                                out.close()
                                // The absolute path of the saved file is written to the offer's
                                // local image column; the update result is only logged and does
                                // not change the flow.
                                offer.offer_image_local = fileExist.absolutePath.toString()
                                dbAccess.openWrite()
                                Log.d(TAG, "offer_details:" + offer.offer_image_local)
                                val updateStatus = dbAccess.updateOfferImageLocal(offer)

                                if (updateStatus!!) {
                                    Log.d(TAG, "UpdateSuccess: " + offer.offer_id)
                                } else {
                                    Log.d(TAG, "UpdateFails: " + offer.offer_id)
                                }
                                // finish() inside gotoOfferListPage does not stop this method, so
                                // the database is still closed on the next line.
                                gotoOfferListPage()
                                dbAccess.close()
                            }
                        } catch (er: Exception) {
                            Log.e(TAG, "SyncImageError:" + er)
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {

                    }
                })
            } else {
                // The image already exists locally, so only its path is recorded before the screen
                // moves to the list.
                offer.offer_image_local = fileExist.absolutePath.toString()
                dbAccess.openWrite()
                val updateStatus = dbAccess.updateOfferImageLocal(offer)
                if (updateStatus!!) {
                    Log.d(TAG, "UpdateSuccess: " + offer.offer_id)
                } else {
                    Log.d(TAG, "UpdateFails: " + offer.offer_id)
                }
                gotoOfferListPage()
                dbAccess.close()
            }
        } catch (e: Exception) {
            // Any error in building the path or writing the database still ends on the offer list.
            e.printStackTrace()
            gotoOfferListPage()
        }
    }

    /**
     * Opens the offer list and finishes this screen; every successful save and both
     * back-navigation paths leave through here.
     */
    private fun gotoOfferListPage() {
        val intent = Intent(this, OfferListActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Storage permission is asked with request code 5 and camera permission with 0; the chooser
     * opens only when both are already granted, otherwise onPermissionsGranted calls this again to
     * re-check.
     */
    private fun pickImage() {
        if (PermissionUtils.requestStorageReadPermission(this, 5))
            if (PermissionUtils.requestCameraPermission(this, 0))
                startActivityForResult(ImageUploadUtils.getPickImageChooserIntent(this, getString(R.string.pick_image_intent_chooser_title), false), PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }

    /**
     * Looks up the MediaStore DATA column for a uri and returns the first row's value, or "" when
     * there is no row or the query throws.
     */
    @SuppressLint("NewApi")
    fun getPath(uri: Uri, activity: Activity): String {
        // Get the path
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity.contentResolver.query(uri, projection, null, null, null)
            if (cursor!!.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val result: String = cursor.getString(column_index)
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return ""
    }

    /**
     * After a picture is chosen it is compressed into a temporary file; if compression returns
     * null the raw uri path is used, and the preview is refreshed from that path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            imageUri = ImageUploadUtils.getPickImageResultUri(this, imageReturnedIntent)
            tempPath = ImageUtils.getInstance().compressImage(imageUri.toString(), this)
            Log.d(TAG, "ImagePath-" + tempPath)
            Log.d(TAG, "ImagePathUri-" + imageUri!!.path)
            if (tempPath == null) {
                tempPath = imageUri!!.path
            }
            ImageUtils.getInstance().setImageFromLocal(tempPath, ivOffer, this)
        }
    }

    /**
     * The permission results are forwarded to PermissionUtils, with this activity acting as its
     * callbacks receiver.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Any grant goes back through pickImage, which checks both permissions again before it opens
     * the chooser.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>?) {
        pickImage()
    }

    /**
     * Shows a short toast when a permission is refused; no image is picked.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>?) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
    }

    /**
     * Online mode sends the whole offer to deleteOffer and stores the offer the server returns in
     * the local database; offline mode does a soft delete by setting active to 0 and updating the
     * row. If the online check finds no network, nothing is shown and nothing changes.
     */
    private fun offerDeleteAction(data: Offers?) {
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            if (Network.getInstance().isNetwork(this)) {
                Progress.getInstance().show(this, getString(R.string.deleting))
                val sessionUtil = SessionUtil()
                val userDetails = sessionUtil.getUserDetails(this)
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                apiInterface.deleteOffer(data!!, userDetails!!.session).enqueue(object : Callback<APIResponse<Offers>> {
                    override fun onResponse(call: Call<APIResponse<Offers>>?, response: Response<APIResponse<Offers>>?) {

                        if (response!!.isSuccessful) {
                            if (!response.body().isError) {
                                val dbAccess = DbAccess(this@OfferAddUpdateActivity)
                                dbAccess.openRead()
                                dbAccess.updateOffer(response.body().data)
                                dbAccess.close()
                                gotoOfferListPage()
                            } else
                                Toast.makeText(this@OfferAddUpdateActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                            Progress.getInstance().hide()
                        } else {
                            var apiErrorResponse = APIErrorResponse()
                            try {
                                apiErrorResponse = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(),
                                        object : TypeToken<APIErrorResponse>() {

                                        }.getType()) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Progress.getInstance().hide()
                            Toast.makeText(this@OfferAddUpdateActivity, Html.fromHtml(apiErrorResponse.message), Toast.LENGTH_SHORT).show()
                            if (apiErrorResponse.message!!.contains(this@OfferAddUpdateActivity.resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@OfferAddUpdateActivity)
                                val intent = Intent(this@OfferAddUpdateActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Offers>>?, t: Throwable?) {
                        Progress.getInstance().hide()
                        Toast.makeText(this@OfferAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            val dbAccess = DbAccess(this)
            dbAccess.openRead()

            data!!.active = 0

            dbAccess.updateOffer(data)

            dbAccess.close()
            gotoOfferListPage()
        }
    }

    /**
     * The delete menu exists only in UPDATE mode; returning false in ADD mode shows no options
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return if (type == OfferService.Type.UPDATE) {
            menuInflater.inflate(R.menu.delete_menu, menu)
            true
        } else false
    }

    /**
     * Delete asks for confirmation first, and the positive button passes the current offer to
     * offerDeleteAction; every menu item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_category_delete_message))
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { dialog, which -> offerDeleteAction(offer!!) }
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, which -> dialog.dismiss() }
            alertDialog.show()
        }
        return true
    }

    interface CatService {
        enum class Type {
            ADD,
            UPDATE
        }
    }

    /**
     * The two modes of this screen, chosen in onCreate from whether an offer was passed in.
     */
    interface OfferService {
        enum class Type {
            ADD,
            UPDATE
        }
    }

    /**
     * The super call finishes this activity, and the offer list is then started, so going back
     * always ends on a fresh list screen with the slide animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoOfferListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
