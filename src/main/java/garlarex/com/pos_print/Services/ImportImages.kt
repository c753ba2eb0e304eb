/*
 * Fills in a local image path for each of the current user's products, downloading any missing
 * picture into app storage. onHandleIntent configures the shared ImageLoader and then calls
 * getProductImages. That method reads the product list from the database and works out each
 * image's file name with getFileName. A product whose file already exists is updated in the
 * database right away. For the others, an asynchronous load saves a PNG and then updates the row
 * from its completion callback.
 */
package garlarex.com.pos_print.Services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.view.View

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.core.process.BitmapProcessor
import com.tamil.basicutils.utils.ImageUtils

import java.io.File
import java.io.FileOutputStream

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Modules

class ImportImages : IntentService {
    var dbAccess: DbAccess? = null
    var TAG = "ImportImagesService"
    lateinit var modules: List<Modules>

    constructor() : super("ImportImages") {

    }

    /**
     * The loader is configured again on every intent, with a disc cache of 100 * 1024 * 1024 =
     * 104,857,600 bytes and a weak-reference memory cache; a null intent does nothing.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val options = DisplayImageOptions.Builder()
                    .cacheOnDisc(true).cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(FadeInBitmapDisplayer(300)).build()
            val configuration = ImageLoaderConfiguration.Builder(
                    applicationContext).defaultDisplayImageOptions(options)
                    .memoryCache(WeakMemoryCache())
                    .discCacheSize(100 * 1024 * 1024).build()
            ImageLoader.getInstance().init(configuration)
            Log.d(TAG,"Started")
            getProductImages(applicationContext)
        }
    }

    /**
     * The loop only starts the loads; saving and database updates for missing files happen later
     * in listener callbacks, after this method has returned.
     */
    private fun getProductImages(context: Context) {
        val db = DbAccess(context)
        db.openWrite()

        val sessionUtil = SessionUtil()
        var userDetails = sessionUtil.getUserDetails(context)

        // Expects stored user details and a product list, since both !! operators throw on null.
        var products = db.getProductsAll(false, userDetails!!.tuser_id)!!


        // The same db object is closed here and reopened around each later update.
        db.close()
        for (products in products) {
            val imageLoader = ImageLoader.getInstance()
            // The post-processor scales every loaded bitmap to 150 by 150 pixels with filtering
            // off, ignoring the aspect ratio; the cashier drawable stands in for empty, failed and
            // loading states.
            val config = DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true).resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.cashier)
                    .showImageOnFail(R.drawable.cashier)
                    .showImageOnLoading(R.drawable.cashier)
                    .postProcessor(BitmapProcessor { bmp ->
                        Bitmap.createScaledBitmap(bmp, 150, 150, false)
                    }).build()

            // The server path stored on the product is appended directly to the base URL, with no
            // separator added.
            val imageUrl = ConfigUtil().BASE_URL + products.product_image
            // Files go under filesDir/<app name>/products, which is created here if missing.
            var directoryPath = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
            val appDirectory = File(directoryPath)
            if (!appDirectory.exists()) {
                appDirectory.mkdirs()
            }

            val receiptDirectory = File(appDirectory, "products")
            if (!receiptDirectory.exists()) {
                receiptDirectory.mkdirs()
            }

            // Only the last URL segment becomes the file name, so two products whose image paths
            // end alike share one file.
            var file = File(receiptDirectory, getFileName(Uri.parse(imageUrl)))
            Log.d(TAG,"ProductImageNAme:"+getFileName(Uri.parse(imageUrl)))
            if (!file.exists()) {
                // The four listener callbacks are empty except for completion, so failed or
                // cancelled loads leave the product unchanged.
                imageLoader.loadImage(imageUrl, config, object : ImageLoadingListener {
                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {

                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {

                    }

                    override fun onLoadingStarted(imageUri: String?, view: View?) {

                    }

                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        try {
                            var directoryPath = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                            val appDirectory = File(directoryPath)
                            if (!appDirectory.exists()) {
                                appDirectory.mkdirs()
                            }

                            val receiptDirectory = File(appDirectory, "products")
                            if (!receiptDirectory.exists()) {
                                receiptDirectory.mkdirs()
                            }

                            // The same path is rebuilt inside the callback, and existence is
                            // checked again because another load for the same name may have saved
                            // it first; in that case this product is not updated.
                            var file = File(receiptDirectory, getFileName(Uri.parse(imageUrl)))
                            if (!file.exists()) {
                                val out = FileOutputStream(file)
                                // PNG is lossless, so the bitmap is saved at its post-processed
                                // size without further quality loss.
                                loadedImage!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                out.flush()
                                out.close()

                                var imagePath = file.absolutePath.toString()
                                // The product object is updated in memory first, and
                                // updateProductImageLocal then writes it to the database.
                                products.product_image_local = imagePath
                                db.openWrite()
                                Log.d(TAG, "cat_details:" + products.product_image_local)
                                var isChanged = db.updateProductImageLocal(products)
                                if (isChanged!!) {
                                    Log.d(TAG, "UpdateSuccess: " + products.product_id)
                                } else {
                                    Log.d(TAG, "UpdateFails: " + products.product_id)
                                }
                                db.close()
                            }
                        } catch (e: Exception) {
                            Log.e(TAG,"SyncImageError:"+e)
                        }
                    }

                })
            } else {
                // An already saved file is reused without downloading, and only the database path
                // is refreshed.
                var imagePath = file.absolutePath.toString()
                products.product_image_local = imagePath
                db.openWrite()

                var isChanged = db.updateProductImageLocal(products)
                if (isChanged!!) {
                    Log.d(TAG, "UpdateSuccess: " + products.product_id)
                } else {
                    Log.d(TAG, "UpdateFails: " + products.product_id)
                }
                db.close()
            }

        }
    }

    private fun downloadImage(image: String) {
        val imageUtils = ImageUtils.getInstance()

    }

    fun getFileName(uri: Uri): String {
        var result: String? = null
        if (uri.scheme == "content") {
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor!!.moveToFirst()) {
                    result = cursor!!.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor!!.close()
            }
        }
        // If there is no '/', the whole path is returned unchanged.
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/').toInt()
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    private fun imageSync() {
    }
}
