/*
 * Pulls a user's point-of-sale reference data into the local SQLite database when the sync screen
 * opens, caches related images on disk, and then routes to the next screen. In online mode getSync
 * posts the stored last sync date and session to the server and copies each returned list into the
 * activity's lateinit fields. In the other mode it fills a subset of those fields from built-in
 * JSON. insertDbTask writes every initialized list, each in its own transaction, stores the new
 * sync date, and starts a chain of image tasks: modules, categories, offers, shops, then products.
 * Only the end of that chain opens the home, floor or shop setup screen.
 */
package garlarex.com.pos_print.Activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Progress

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Date

import garlarex.com.pos_print.Activities.Shop.ShopUpdateActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Services.ImportImages
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Departments
import garlarex.com.pos_print.api.model.Discounts
import garlarex.com.pos_print.api.model.FloorDetails
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.Modules
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.SubCategory
import garlarex.com.pos_print.api.model.TableDetails
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.api.model.Units
import garlarex.com.pos_print.api.model.UserRole
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lists below are shared state. They are written on the main thread by the Retrofit callback
 * or the built-in branch of getSync, and read later by insertDbTask and its image tasks, which
 * reach them as an inner class. Permission results arrive through PermissionUtils, which is given
 * this activity as its callback target.
 */
class SyncActivity : LocalizationActivity(), PermissionUtils.PermissionCallbacks {
    /**
     * Created inside the online branch of getSync, so only that path initializes it.
     */
    lateinit var apiInterface: ApiInterface
    var TAG = "Sync"
    /**
     * Each list is lateinit, and insertDbTask checks isInitialized before every table. A list
     * never assigned is skipped rather than throwing; in the built-in path, for example,
     * departments, floors, tables, discounts, taxes, gsts, customers and sub_categories stay
     * unassigned.
     */
    lateinit var users: List<Users>
    lateinit var categories: List<Categories>
    lateinit var sub_categories: List<SubCategory>
    lateinit var customers: List<CustomerDetails>
    lateinit var products: List<Products>
    lateinit var units: List<Units>
    lateinit var modules: List<Modules>
    lateinit var user_roles: List<UserRole>
    lateinit var shops: List<ShopDetails>
    lateinit var branches: List<Branches>
    lateinit var departments: List<Departments>
    lateinit var floors: List<FloorDetails>
    lateinit var tables: List<TableDetails>
    lateinit var offers: List<Offers>
    lateinit var discounts: List<Discounts>
    lateinit var gsts: List<Gst>
    lateinit var taxes: List<Taxes>
    /**
     * Loaded in onCreate. getSync and both goToNextPage methods dereference it with !!, so it must
     * be set before any of them runs.
     */
    var settings: Settings? = null
    /**
     * The logged-in user read from the session in online mode. Its tuser_id selects the stored
     * sync date, and its session token is sent with the request.
     */
    var usersSession: Users? = null

    /**
     * Sets up the screen, loads settings before getSync needs them, configures the shared
     * ImageLoader, and starts syncing at once, with no user action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)


        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // getSync reads settings!!.app_type straight away, so this must come before the getSync
        // call below.
        settings = SessionUtil().getUserSetting(this)

        // Default display options: each image is cached on disk and in memory, scaled exactly to
        // the target view, and faded in over 300 ms.
        val defaultOptions = DisplayImageOptions.Builder().cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(FadeInBitmapDisplayer(300)).build()

        // The disc cache limit is 100 * 1024 * 1024 = 104,857,600 bytes. WeakMemoryCache holds
        // bitmaps through weak references, so the garbage collector may drop them when memory runs
        // short.
        val config = ImageLoaderConfiguration.Builder(applicationContext)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024).build()

        // ImageLoader is a process-wide singleton, so this configuration serves every screen that
        // uses it, not only this one.
        ImageLoader.getInstance().init(config)

        val ivSplashLogo = findViewById<ImageView>(R.id.ivLogo)
        ivSplashLogo.setImageDrawable(resources.getDrawable(R.drawable.logo_white_pos_print))

        // Called with the default offline = false, so an online app with a network tries the
        // server first.
        this.getSync()

    }

    /**
     * Chooses one of three paths. Online with a network, it sends a sync request. Online without a
     * network, or when called with offline = true after a failed request, it decides from the time
     * of the last internet update whether to move on. Any other app type loads built-in data. The
     * offline flag lets onFailure re-enter here without starting another request.
     */
    private fun getSync(offline: Boolean = false) {
        // Anything other than ONLINE, such as OFFLINE, falls through to the built-in data branch
        // at the end of this method.
        if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
            // offline = true skips the request even when a network is present. This keeps
            // onFailure from looping back into another request.
            if (!offline && Network.getInstance().isNetwork(this)) {
                // The session user must exist here: the !! dereferences below throw if no user is
                // stored.
                usersSession = SessionUtil().getUserDetails(this)
                val users = Users()
                // The database is opened only long enough to read this user's stored sync date,
                // then closed before the asynchronous request starts.
                val dbAccess = DbAccess(applicationContext)
                dbAccess.openRead()
                val last_sync_date = dbAccess.getLastSyncDate(usersSession!!.tuser_id)
                dbAccess.close()
                // When nothing is stored for this tuser_id, a fixed date string is sent instead,
                // so the request always carries a last_sync_date value.
                if (last_sync_date != null) {
                    users.last_sync_date = last_sync_date
                } else {
                    users.last_sync_date = "00-00-0000"
                }

                // The request body is a fresh Users object carrying only tuser_id and
                // last_sync_date. The session token travels as a separate argument.
                users.tuser_id = usersSession!!.tuser_id

                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                // enqueue runs the call off the main thread. Retrofit on Android delivers
                // onResponse and onFailure on the main thread, which is why they can show toasts
                // and start activities directly.
                apiInterface.getSync(users, usersSession!!.session).enqueue(object : Callback<APIResponse<Users>> {
                    override fun onResponse(call: Call<APIResponse<Users>>, response: Response<APIResponse<Users>>) {
                        // There are three outcomes. A 2xx reply with isError false stores the
                        // lists and inserts them. A 2xx reply with isError true only shows the
                        // server message. A non-2xx reply is parsed as an APIErrorResponse.
                        if (response.isSuccessful) {
                            if (!response.body().isError) {
                                val response1 = response.body()
                                // Every field is overwritten from the response, replacing anything
                                // a previous call assigned. All of them are set before
                                // insertDbTask starts, so its isInitialized checks all pass on
                                // this path.
                                shops = response1!!.shops
                                branches = response1.branches
                                products = response1.products
                                modules = response1.modules
                                departments = response1.departments
                                floors = response1.floors
                                tables = response1.tables
                                offers = response1.offers
                                discounts = response1.discounts
                                taxes = response1.taxes
                                gsts = response1.gsts
                                customers = response1.customers
                                categories = response1.categories
                                sub_categories = response1.sub_categories
                                units = response1.units
                                user_roles = response1.user_roles
                                // Qualified with this@SyncActivity because the local val users
                                // declared in getSync shadows the field of the same name.
                                this@SyncActivity.users = response1.users
                                val last_sync_date = response1.last_sync_date
                                // The server's sync date goes to the task and is stored only after
                                // a successful insert. The !! throws NullPointerException if the
                                // response has no date.
                                insertDbTask(this@SyncActivity, ConfigUtil.AppType.ONLINE, last_sync_date!!).execute()
                            } else {
                                // Html.fromHtml renders any markup in the server message before it
                                // is shown.
                                Toast.makeText(this@SyncActivity, Html.fromHtml(response.body().message), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Starts as a default-constructed object. That object is what gets
                            // used below when the error body cannot be read (IOException) or
                            // parsed (any other exception); both cases are only printed.
                            var error = APIErrorResponse()
                            try {
                                // The anonymous TypeToken subclass gives the converter the target
                                // type at runtime.
                                error = JsonConversion.getInstance().stringToObject(response.errorBody().string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse

                            } catch (e: IOException) {
                                // handle failure to read error
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            Toast.makeText(this@SyncActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()
                            // The check is a substring match against the device's localized
                            // access_denied string. On a match, the stored session is cleared, the
                            // login screen opens, and finish removes this screen so Back does not
                            // return to it.
                            if (error.message.contains(resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@SyncActivity)
                                val i = Intent(this@SyncActivity, LoginActivity::class.java)
                                startActivity(i)
                                finish()
                            }
                        }
                    }

                    // Runs when no HTTP response arrives at all, for example on a connection
                    // error. A reply with an error status goes to onResponse instead.
                    override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                        Toast.makeText(this@SyncActivity, "", Toast.LENGTH_SHORT).show()
                        Log.d("Sync", "" + t)
                        // The server cannot be reached: the offline session period rule decides,
                        // as it does without a network.
                        getSync(true)
                    }
                })
            } else {
                // Decides whether to continue without syncing. Example: check_session_period 24
                // with the last update 10 hours ago gives 24 > 10, so the next screen opens. At 30
                // hours nothing happens and the user stays here. A missing stored time or a period
                // of 0 also leaves the user here with no message.
                val present_date_time = Date()
                val time = SessionUtil().getLastInternetUpdateTime(this)
                if (time != null) {
                    val formatUtils = FormatUtils.getInstance()
                    // Difference between now and the stored update time, as computed by
                    // FormatUtils.hoursDifference with the current date first.
                    val hours = formatUtils.hoursDifference(present_date_time, time)
                    val config = SessionUtil().getConfig(this)
                    // A period of 0 never lets the user continue offline.
                    if (config!!.check_session_period != 0) {
                        // The comparison is strict: with a period of 24, exactly 24 hours does not
                        // pass.
                        if (config.check_session_period > hours.toInt()) {
                            goToNextPage()
                        }
                    }

                }

            }
        } else {

            // The built-in branch parses embedded JSON into typed lists through JsonConversion,
            // each with its own TypeToken. The lists are one user, seven roles, five units,
            // seventeen modules, one shop and one branch.
            users = JsonConversion.getInstance().stringToObject("[{\"user_id\":1,\"tuser_id\":1,\"first_name\":\"Admin\",\"last_name\":\"admin\",\"user_name\":\"admin\",\"password\":\"admin\",\"branch_id\":1,\"dept_id\":0,\"role_id\":1,\"active_login\":1,\"session\":\"SESSION_TOKEN_PLACEHOLDER\",\"active\":1,\"created_at\":\"2018-06-19 10:03:13\",\"updated_at\":\"2018-06-19 10:03:13\"}]", object : TypeToken<List<Users>>() {}.type) as List<Users>
            // The built-in user becomes the session user here, before the insert task runs.
            // onPostExecute and goToNextPage later read tuser_id from the session.
            SessionUtil().setUserDetails(users[0], this)
            user_roles = JsonConversion.getInstance().stringToObject("[{\"role_id\":1,\"role_name\":\"super_admin\",\"modules\":\"1,2,7,8,13,14,15,17\",\"active\":1,\"created_at\":\"2017-12-15 05:03:16\",\"updated_at\":\"2017-12-15 05:03:16\"},{\"role_id\":2,\"role_name\":\"admin\",\"modules\":\"1,2,3,4,5,6,7,8,9,11,12,13,14,15,16\",\"active\":1,\"created_at\":\"2017-12-15 05:04:10\",\"updated_at\":\"2017-12-15 05:04:10\"},{\"role_id\":3,\"role_name\":\"cashier\",\"modules\":\"1,2,3,5,6,7,8\",\"active\":1,\"created_at\":\"2017-12-15 05:04:10\",\"updated_at\":\"2017-12-15 05:04:10\"},{\"role_id\":4,\"role_name\":\"waiter\",\"modules\":\"4\",\"active\":1,\"created_at\":\"2017-12-15 05:04:33\",\"updated_at\":\"2017-12-15 05:04:33\"},{\"role_id\":5,\"role_name\":\"chef\",\"modules\":\"4\",\"active\":1,\"created_at\":\"2017-12-15 05:04:33\",\"updated_at\":\"2017-12-15 05:04:33\"},{\"role_id\":6,\"role_name\":\"delivery_boy\",\"modules\":\"3\",\"active\":1,\"created_at\":\"2017-12-15 05:05:29\",\"updated_at\":\"2017-12-15 05:05:29\"},{\"role_id\":7,\"role_name\":\"test_person\",\"modules\":\"1,2,3,5,6,7,8,10,11,12,13,14,15,16\",\"active\":1,\"created_at\":\"2018-04-04 11:32:00\",\"updated_at\":\"2018-06-18 11:32:00\"}]", object : TypeToken<List<UserRole>>() {}.type) as List<UserRole>
            units = JsonConversion.getInstance().stringToObject("[{\"unit_id\":1,\"unit_name\":\"Number\",\"description\":\"number\",\"active\":1,\"created_at\":\"2018-01-18 04:36:47\",\"updated_at\":\"2018-01-18 04:36:47\"},{\"unit_id\":2,\"unit_name\":\"KG\",\"description\":\"kilo_grams\",\"active\":1,\"created_at\":\"2018-01-18 04:36:47\",\"updated_at\":\"2018-01-18 04:36:47\"},{\"unit_id\":3,\"unit_name\":\"Gram\",\"description\":\"grams\",\"active\":1,\"created_at\":\"2018-01-18 04:36:47\",\"updated_at\":\"2018-01-18 04:36:47\"},{\"unit_id\":4,\"unit_name\":\"Ltr\",\"description\":\"litre\",\"active\":1,\"created_at\":\"2018-01-18 04:36:47\",\"updated_at\":\"2018-01-18 04:36:47\"},{\"unit_id\":5,\"unit_name\":\"MLtr\",\"description\":\"milli_litre\",\"active\":1,\"created_at\":\"2018-01-18 04:36:47\",\"updated_at\":\"2018-01-18 04:36:47\"}]", object : TypeToken<List<Units>>() {}.type) as List<Units>
            modules = JsonConversion.getInstance().stringToObject("[{\"module_id\":1,\"module_name\":\"Counter Sale\",\"description\":\"counter sale\",\"module_image\":\"uploads\\/modules\\/file-20180122-5a658d6904906.png\",\"type\":\"sales\",\"active\":1,\"created_at\":\"2017-12-22 17:49:44\",\"updated_at\":\"2018-06-11 07:35:17\"},{\"module_id\":2,\"module_name\":\"Sale Orders\",\"description\":\"sale_orders\",\"module_image\":\"uploads\\/modules\\/file-20180122-5a65d7cc2d838.png\",\"type\":\"sales\",\"active\":1,\"created_at\":\"2017-12-22 17:50:31\",\"updated_at\":\"2018-01-23 04:36:53\"},{\"module_id\":16,\"module_name\":\"Gst\",\"description\":\"Gst\",\"module_image\":\"uploads\\/modules\\/file-20180227-5a9549b6ed244.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2018-02-27 07:06:14\",\"updated_at\":\"2018-02-27 07:06:14\"},{\"module_id\":3,\"module_name\":\"Delivery Pending\",\"description\":\"delivery pending\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf8b2a3a6a.png\",\"type\":\"sales\",\"active\":1,\"created_at\":\"2017-12-22 17:51:06\",\"updated_at\":\"2017-12-22 17:51:06\"},{\"module_id\":4,\"module_name\":\"KOT\",\"description\":\"kot\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf8c7d80a8.png\",\"type\":\"sales\",\"active\":1,\"created_at\":\"2017-12-22 17:51:27\",\"updated_at\":\"2017-12-22 17:51:27\"},{\"module_id\":5,\"module_name\":\"Sales Report\",\"description\":\"sales report\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf8de967f7.png\",\"type\":\"sales\",\"active\":1,\"created_at\":\"2017-12-22 17:51:50\",\"updated_at\":\"2017-12-22 17:51:50\"},{\"module_id\":6,\"module_name\":\"Close Sale\",\"description\":\"Close sale\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf8f8de75b.png\",\"type\":\"sales\",\"active\":1,\"created_at\":\"2017-12-22 17:52:16\",\"updated_at\":\"2017-12-22 17:52:16\"},{\"module_id\":7,\"module_name\":\"Category\",\"description\":\"Category\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf917c8e9e.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:52:47\",\"updated_at\":\"2017-12-22 17:52:47\"},{\"module_id\":8,\"module_name\":\"Product\",\"description\":\"Product\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf9280cdda.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:53:04\",\"updated_at\":\"2017-12-22 17:53:04\"},{\"module_id\":9,\"module_name\":\"Users\",\"description\":\"users\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf9377e9ab.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:53:19\",\"updated_at\":\"2017-12-22 17:53:19\"},{\"module_id\":10,\"module_name\":\"Branches\",\"description\":\"branches\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf9495cacd.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:53:37\",\"updated_at\":\"2017-12-22 17:53:37\"},{\"module_id\":11,\"module_name\":\"Floors\",\"description\":\"floors\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf95e27b36.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:53:58\",\"updated_at\":\"2017-12-22 17:53:58\"},{\"module_id\":12,\"module_name\":\"Tables\",\"description\":\"tables\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf96ed7e54.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:54:14\",\"updated_at\":\"2017-12-22 17:54:14\"},{\"module_id\":13,\"module_name\":\"Offers\",\"description\":\"offers\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf984b7fcf.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:54:36\",\"updated_at\":\"2017-12-22 17:54:36\"},{\"module_id\":14,\"module_name\":\"Discounts\",\"description\":\"discounts\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf99ace468.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:54:58\",\"updated_at\":\"2017-12-22 17:54:58\"},{\"module_id\":15,\"module_name\":\"Taxes\",\"description\":\"taxes\",\"module_image\":\"uploads\\/modules\\/file-20171222-5a3cf9a95ec4e.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2017-12-22 17:55:13\",\"updated_at\":\"2017-12-22 17:55:13\"},{\"module_id\":17,\"module_name\":\"Shop\",\"description\":\"Shops\",\"module_image\":\"uploads\\/modules\\/file-20180620-5b29ed32441fa.png\",\"type\":\"general\",\"active\":1,\"created_at\":\"2018-06-20 11:30:01\",\"updated_at\":\"2018-06-20 11:30:01\"}]", object : TypeToken<List<Modules>>() {}.type) as List<Modules>
            shops = JsonConversion.getInstance().stringToObject("[{\"shop_id\":1,\"tuser_id\":1,\"shop_name\":\"A2Z Shop\",\"logo\":\"\\/Applications\\/XAMPP\\/xamppfiles\\/htdocs\\/project\\/ease_pos\\/v1\\/uploads\\/shops\\/file-20171223-5a3dfae8bd37a.png\",\"tin_number\":\"123456789\",\"gst_number\":\"987654311\",\"license_number\":\"az34451as5\",\"active\":1,\"created_at\":\"2017-12-21 14:28:55\",\"updated_at\":\"2017-12-23 12:12:48\"}]", object : TypeToken<List<ShopDetails>>() {}.type) as List<ShopDetails>
            branches = JsonConversion.getInstance().stringToObject("[{\"branch_id\":1,\"tuser_id\":1,\"shop_id\":1,\"branch_name\":\"Main Branch\",\"branch_code\":\"MBN\",\"branch_address\":\"No 1, Example Street, Sample Town\",\"branch_number1\":12345678,\"branch_number2\":7,\"active\":1,\"created_at\":\"2017-12-15 05:23:04\",\"updated_at\":\"2018-06-10 15:11:00\"}]", object : TypeToken<List<Branches>>() {}.type) as List<Branches>
            // Empty lists make the category and offer image tasks loop zero times. With
            // products.size 0, the shop task runs ProductImagesTask on an empty list, which then
            // calls goToNextPage.
            categories = ArrayList(); offers = ArrayList(); products = ArrayList()

            val dbAccess = DbAccess(applicationContext)
            dbAccess.openRead()
            // Looked up for the built-in user's tuser_id, taken from the parsed JSON rather than
            // from an earlier session.
            val last_sync_date = dbAccess.getLastSyncDate(users[0].tuser_id)
            dbAccess.close()
            var current_date: String? = null
            // A timestamp is made only when no sync date is stored. On every later run
            // current_date stays null, so insertDbTask writes nothing and stores no date but still
            // runs the image chain and navigation. In effect the built-in data is written only on
            // the first run for that tuser_id.
            if (last_sync_date == null) {
                current_date = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
            }
            insertDbTask(this@SyncActivity, ConfigUtil.AppType.OFFLINE, current_date).execute()

        }
    }

    /**
     * Passes the result to PermissionUtils, which reports back through onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Only shows a toast: nothing is retried and the screen stays open.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs the whole sync again with the default offline = false.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        getSync()
    }

    /**
     * Routes from the sync screen. With no shop row for the session user's tuser_id, it opens
     * ShopUpdateActivity. When floor selection is enabled and the user has role_id 4, it opens
     * SelectFloorActivity if no floor is chosen yet (floor id 0); otherwise, and in every other
     * case, it opens HomePOSActivity. Each branch calls finish, so Back does not return here.
     */
    fun goToNextPage() {
        val userDetails = SessionUtil().getUserDetails(this)
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        // Requires a session user; the !! throws if none is stored.
        val shopDetails = dbAccess.getShopDetailByTuserId(userDetails!!.tuser_id)
        dbAccess.close()
        if (shopDetails != null) {
            if (settings!!.floor_selection == ConfigUtil.FloorNeed.YES) {
                // In the built-in role list, role_id 4 is named waiter. With floor selection on,
                // only that role is sent to pick a floor.
                if (userDetails.role_id == 4) {
                    val floor_id = SessionUtil().getCurrentFloorId(this)
                    if (floor_id == 0) {
                        startActivity(Intent(this, SelectFloorActivity::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this, HomePOSActivity::class.java))
                        finish()
                    }
                } else {
                    startActivity(Intent(this, HomePOSActivity::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this, HomePOSActivity::class.java))
                finish()
            }
        } else {
            startActivity(Intent(this, ShopUpdateActivity::class.java))
            finish()
        }
    }

    /**
     * Runs the database writes off the main thread, then starts the image chain from
     * onPostExecute. A null last_sync_date skips every insert, yet the task still reports success.
     * The context is the sync activity; the inner image tasks use it for files, resources and
     * navigation.
     */
    inner class insertDbTask(var context: Activity, var appType: ConfigUtil.AppType, var last_sync_date: String?) : AsyncTask<Void, Void, Boolean>() {
        /**
         * Shadows the outer TAG, so logs from this task and its inner tasks use "InsertSync".
         */
        var TAG = "InsertSync"

        /**
         * Writes tables in a fixed order: shops, branches, products, modules, departments, floors,
         * tables, offers, discounts, taxes, gsts, customers, categories, sub_categories, units,
         * user_roles, users. Each table is committed in its own transaction, so tables finished
         * before an exception stay written.
         */
        override fun doInBackground(vararg voids: Void): Boolean? {
            if (last_sync_date != null) {
                try {
                    val dbAccess = DbAccess(context)
                    // One writable connection serves every table. The !! throws, and the catch
                    // below returns false, if openWrite gives null.
                    val database = dbAccess.openWrite()!!

                    // Property references on the outer instance let isInitialized test a lateinit
                    // field without reading it, which would throw if it were unassigned.
                    if (this@SyncActivity::shops.isInitialized) {
                        // On Android, beginTransactionNonExclusive starts an IMMEDIATE
                        // transaction. Batching all rows of a table in one transaction avoids a
                        // separate commit per row.
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "shop insert start")
                        // Compiled once per table and rebound for each row. INSERT OR REPLACE
                        // removes any row that conflicts on a unique key before inserting, so
                        // syncing the same ids again overwrites rows instead of failing. Bind
                        // indices must follow the column list order exactly.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO shop_details (shop_id,shop_name,logo,tin_number,gst_number,license_number,active,created_at,updated_at,tuser_id) VALUES ( ?,?, ?,?,?,?,?,?,?,? )")
                        for (shop in shops) {
                            statement.bindLong(1, shop.shop_id.toLong())
                            // Display names pass through convertCapsFirstLetter before storing.
                            // Codes, numbers, paths and timestamps are stored as received.
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(shop.shop_name))
                            statement.bindString(3, shop.logo)
                            statement.bindString(4, shop.tin_number)
                            statement.bindString(5, shop.gst_number)
                            statement.bindString(6, shop.license_number)
                            statement.bindLong(7, shop.active.toLong())
                            statement.bindString(8, shop.created_at)
                            statement.bindString(9, shop.updated_at)
                            statement.bindLong(10, shop.tuser_id.toLong())
                            statement.execute()
                            // Clears all parameters so no value carries over to the next row. In
                            // this loop every index is rebound anyway.
                            statement.clearBindings()
                        }

                        // Marks the transaction successful so that endTransaction commits it.
                        // Without this call, endTransaction would roll back every row of this
                        // table.
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "shop insert stop")

                    }
                    if (this@SyncActivity::branches.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "branch insert start")
                        // Eleven columns and eleven bind indices; the two branch numbers are bound
                        // as integers.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO branches (branch_id,shop_id,branch_name,branch_code,branch_address,branch_number1,branch_number2,active,created_at,updated_at,tuser_id) VALUES (?, ?,?, ?,?,?,?,?,?,?,? )")
                        for (branch in branches) {
                            statement.bindLong(1, branch.branch_id.toLong())
                            statement.bindLong(2, branch.shop_id.toLong())
                            statement.bindString(3, FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name))
                            statement.bindString(4, branch.branch_code)
                            statement.bindString(5, branch.branch_address)
                            statement.bindLong(6, branch.branch_number1)
                            statement.bindLong(7, branch.branch_number2)
                            statement.bindLong(8, branch.active.toLong())
                            statement.bindString(9, branch.created_at)
                            statement.bindString(10, branch.updated_at)
                            statement.bindLong(11, branch.tuser_id.toLong())


                            statement.execute()
                            statement.clearBindings()
                        }

                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "branch insert stop")
                    }
                    if (this@SyncActivity::products.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "product insert start")

                        // Twenty-two columns matched one to one by the bind indices below. A new
                        // column needs both a placeholder and a bind at the matching position.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO products (product_id,scat_id,cat_id,product_name,other_ln_name,product_image,weight,unit_id,selling_price,purchased_price,mrp_price,record_level,stock_in_hand,need_stock_maintain,bardcode_number,gst_id,gst_include,active,created_at,updated_at,tuser_id,partner_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
                        for (product in products) {
                            statement.bindLong(1, product.product_id.toLong())
                            statement.bindLong(2, product.scat_id.toLong())
                            statement.bindLong(3, product.cat_id.toLong())
                            statement.bindString(4, FormatUtils.getInstance().convertCapsFirstLetter(product.product_name))
                            statement.bindString(5, product.other_ln_name)
                            statement.bindString(6, product.product_image)
                            // Weight and the three prices are bound as REAL values; ids, stock
                            // counts and flags are bound as integers.
                            statement.bindDouble(7, product.weight)
                            statement.bindLong(8, product.unit_id.toLong())
                            statement.bindDouble(9, product.selling_price)
                            statement.bindDouble(10, product.purchased_price)
                            statement.bindDouble(11, product.mrp_price)
                            statement.bindLong(12, product.record_level.toLong())
                            statement.bindLong(13, product.stock_in_hand.toLong())
                            statement.bindLong(14, product.need_stock_maintain.toLong())
                            statement.bindString(15, product.bardcode_number)
                            statement.bindLong(16, product.gst_id.toLong())
                            statement.bindLong(17, product.gst_include.toLong())
                            statement.bindLong(18, product.active.toLong())
                            statement.bindString(19, product.created_at)
                            statement.bindString(20, product.updated_at)
                            statement.bindLong(21, product.tuser_id.toLong())
                            statement.bindLong(22, product.partner_id.toLong())



                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "prouct insert stop")
                    }
                    if (this@SyncActivity::modules.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "module insert start")
                        // The modules table has no tuser_id column, so module rows are shared by
                        // every user on the device.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO modules (module_id,module_name,description,module_image,type,active,created_at,updated_at) VALUES (?, ?, ?,?,?,?,?,? )")
                        for (module in modules) {
                            statement.bindLong(1, module.module_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(module.module_name))
                            statement.bindString(3, module.description)
                            statement.bindString(4, module.module_image)
                            statement.bindString(5, module.type)
                            statement.bindLong(6, module.active.toLong())
                            statement.bindString(7, module.created_at)
                            statement.bindString(8, module.updated_at)

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "module insert stop")

                    }
                    if (this@SyncActivity::departments.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "department insert start")
                        // Departments store only id, name, active flag, timestamps and owner.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO departments (dept_id,dept_name,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,?,? )")
                        for (department in departments) {
                            statement.bindLong(1, department.dept_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(department.dept_name))
                            statement.bindLong(3, department.active.toLong())
                            statement.bindString(4, department.created_at)
                            statement.bindString(5, department.updated_at)
                            statement.bindLong(6, department.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "departmennt insert stop")

                    }

                    if (this@SyncActivity::floors.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "Floors insert start")
                        // floor_no is stored as an integer next to the display name.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO floor_details (floor_id,floor_no,floor_name,branch_id,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,? ,?,?,?)")
                        for (floor in floors) {
                            statement.bindLong(1, floor.floor_id.toLong())
                            statement.bindLong(2, floor.floor_no.toLong())
                            statement.bindString(3, FormatUtils.getInstance().convertCapsFirstLetter(floor.floor_name))
                            statement.bindLong(4, floor.branch_id.toLong())
                            statement.bindLong(5, floor.active.toLong())
                            statement.bindString(6, floor.created_at)
                            statement.bindString(7, floor.updated_at)
                            statement.bindLong(8, floor.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "floors insert stop")

                    }

                    if (this@SyncActivity::tables.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "table insert start")
                        // Both total_seats and filled_seats come from the server and overwrite any
                        // local values on conflict.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO table_details (table_id,table_name,branch_id,floor_id,total_seats,filled_seats,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,?,? ,?,?,?,?)")
                        for (table in tables) {
                            statement.bindLong(1, table.table_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(table.table_name))
                            statement.bindLong(3, table.branch_id.toLong())
                            statement.bindLong(4, table.floor_id.toLong())
                            statement.bindLong(5, table.total_seats.toLong())
                            statement.bindLong(6, table.filled_seats.toLong())
                            statement.bindLong(7, table.active.toLong())
                            statement.bindString(8, table.created_at)
                            statement.bindString(9, table.updated_at)
                            statement.bindLong(10, table.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "table insert stop")

                    }

                    if (this@SyncActivity::offers.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "offers insert start")
                        // offer_validity is stored as the string the server sent.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO offers (offer_id,product_id,offer_name,offer_image,offer_validity,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,? ,?,?,?,?)")
                        for (offer in offers) {
                            statement.bindLong(1, offer.offer_id.toLong())
                            statement.bindLong(2, offer.product_id.toLong())
                            statement.bindString(3, FormatUtils.getInstance().convertCapsFirstLetter(offer.offer_name))
                            statement.bindString(4, offer.offer_image)
                            statement.bindString(5, offer.offer_validity)
                            statement.bindLong(6, offer.active.toLong())
                            statement.bindString(7, offer.created_at)
                            statement.bindString(8, offer.updated_at)
                            statement.bindLong(9, offer.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "offers insert stop")

                    }

                    if (this@SyncActivity::discounts.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "discounts insert start")
                        val statement = database.compileStatement("INSERT OR REPLACE INTO discounts (discount_id,discount_name,discount_value,discount_type,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,? ,?,?,?)")
                        for (discount in discounts) {
                            statement.bindLong(1, discount.discount_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(discount.discount_name))
                            // discount_value is converted with toLong before binding, so the
                            // column receives an integer.
                            statement.bindLong(3, discount.discount_value.toLong())
                            statement.bindString(4, discount.discount_type)
                            statement.bindLong(5, discount.active.toLong())
                            statement.bindString(6, discount.created_at)
                            statement.bindString(7, discount.updated_at)
                            statement.bindLong(8, discount.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "discounts insert stop")

                    }

                    if (this@SyncActivity::taxes.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "taxes insert start")
                        val statement = database.compileStatement("INSERT OR REPLACE INTO taxes (tax_id,tax_name,tax_percent,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,? ,?,?)")
                        for (tax in taxes) {
                            statement.bindLong(1, tax.tax_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(tax.tax_name))
                            statement.bindDouble(3, tax.tax_percent.toDouble())
                            statement.bindLong(4, tax.active.toLong())
                            statement.bindString(5, tax.created_at)
                            statement.bindString(6, tax.updated_at)
                            statement.bindLong(7, tax.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "taxes insert stop")
                    }
                    if (this@SyncActivity::gsts.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "gst insert start")
                        val statement = database.compileStatement("INSERT OR REPLACE INTO gst (gst_id,gst_name,sgst,cgst,igst,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,? ,?,?,?,?)")
                        for (gst in gsts) {
                            statement.bindLong(1, gst.gst_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(gst.gst_name))
                            // The three GST rates, sgst, cgst and igst, are each converted to
                            // Double and stored separately.
                            statement.bindDouble(3, gst.sgst.toDouble())
                            statement.bindDouble(4, gst.cgst.toDouble())
                            statement.bindDouble(5, gst.igst.toDouble())
                            statement.bindLong(6, gst.active.toLong())
                            statement.bindString(7, gst.created_at)
                            statement.bindString(8, gst.updated_at)
                            statement.bindLong(9, gst.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "gst insert stop")
                    }

                    if (this@SyncActivity::customers.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "customer insert start")
                        val statement = database.compileStatement("INSERT OR REPLACE INTO customer_details (customer_id,customer_name,mobile,email,address,credit_points,credit_value,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,? ,?,?,?,?,?,?)")
                        for (customer in customers) {
                            statement.bindLong(1, customer.customer_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(customer.customer_name))
                            // mobile, email and address are converted with toString before
                            // binding, so each is stored as text whatever its field type.
                            statement.bindString(3, customer.mobile.toString())
                            statement.bindString(4, customer.email.toString())
                            statement.bindString(5, customer.address.toString())
                            statement.bindDouble(6, customer.credit_points)
                            statement.bindDouble(7, customer.credit_value)
                            statement.bindLong(8, customer.active.toLong())
                            statement.bindString(9, customer.created_at)
                            statement.bindString(10, customer.updated_at)
                            statement.bindLong(11, customer.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "customer insert stop")
                    }
                    if (this@SyncActivity::categories.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "categories insert start")
                        // Categories carry their own gst_id, tax_id and price_include flag next to
                        // the name and image path.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO categories (cat_id,cat_name,other_ln_name,cat_image,gst_id,tax_id,price_include,active,created_at,updated_at,tuser_id) VALUES (?,?,?,?,?,?,?,?,?,?,?)")
                        for (category in categories) {
                            statement.bindLong(1, category.cat_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(category.cat_name))
                            statement.bindString(3, category.other_ln_name)
                            statement.bindString(4, category.cat_image)
                            statement.bindLong(5, category.gst_id.toLong())
                            statement.bindLong(6, category.tax_id.toLong())
                            statement.bindLong(7, category.price_include.toLong())
                            statement.bindLong(8, category.active.toLong())
                            statement.bindString(9, category.created_at)
                            statement.bindString(10, category.updated_at)
                            statement.bindLong(11, category.tuser_id.toLong())
                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "categories insert stop")
                    }

                    if (this@SyncActivity::sub_categories.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "sub categories insert start")
                        // Sub-categories reuse the category column names and add scat_id as the
                        // first column.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO sub_category (scat_id,cat_id,cat_name,other_ln_name,cat_image,gst_id,tax_id,price_include,active,created_at,updated_at,tuser_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)")
                        for (sub_category in sub_categories) {
                            statement.bindLong(1, sub_category.scat_id.toLong())
                            statement.bindLong(2, sub_category.cat_id.toLong())
                            statement.bindString(3, FormatUtils.getInstance().convertCapsFirstLetter(sub_category.cat_name))
                            statement.bindString(4, sub_category.other_ln_name)
                            statement.bindString(5, sub_category.cat_image)
                            statement.bindLong(6, sub_category.gst_id.toLong())
                            statement.bindLong(7, sub_category.tax_id.toLong())
                            statement.bindLong(8, sub_category.price_include.toLong())
                            statement.bindLong(9, sub_category.active.toLong())
                            statement.bindString(10, sub_category.created_at)
                            statement.bindString(11, sub_category.updated_at)
                            statement.bindLong(12, sub_category.tuser_id.toLong())
                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "sub categories insert stop")
                    }

                    if (this@SyncActivity::units.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "unit insert start")
                        // Units, like modules and user roles, have no tuser_id column.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO unit (unit_id,unit_name,description,active,created_at,updated_at) VALUES (?, ?, ?,?,?,?)")
                        for (unit in units) {
                            statement.bindLong(1, unit.unit_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(unit.unit_name))
                            statement.bindString(3, unit.description)
                            statement.bindLong(4, unit.active.toLong())
                            statement.bindString(5, unit.created_at)
                            statement.bindString(6, unit.updated_at)

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "unit insert stop")
                    }

                    if (this@SyncActivity::user_roles.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "user_role insert start")
                        // The modules column holds the role's module ids as one comma-separated
                        // string, stored unchanged.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO user_role (role_id,role_name,modules,active,created_at,updated_at) VALUES (?, ?, ?,?,?,? )")
                        for (user_role in user_roles) {
                            statement.bindLong(1, user_role.role_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(user_role.role_name))
                            statement.bindString(3, user_role.modules)
                            statement.bindLong(4, user_role.active.toLong())
                            statement.bindString(5, user_role.created_at)
                            statement.bindString(6, user_role.updated_at)


                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "user_role insert stop")
                    }
                    if (this@SyncActivity::users.isInitialized) {
                        database.beginTransactionNonExclusive()
                        Log.d(TAG, "users insert start")
                        // Fourteen columns, with the session token in position 10.
                        val statement = database.compileStatement("INSERT OR REPLACE INTO users (user_id,first_name,last_name,user_name,password,branch_id,dept_id,role_id,active_login,session,active,created_at,updated_at,tuser_id) VALUES (?, ?, ?,?,?,? ,?,?,?,?,?,?,?,?)")
                        for (user in users) {
                            statement.bindLong(1, user.user_id.toLong())
                            statement.bindString(2, FormatUtils.getInstance().convertCapsFirstLetter(user.first_name))
                            statement.bindString(3, FormatUtils.getInstance().convertCapsFirstLetter(user.last_name))
                            statement.bindString(4, user.user_name)
                            statement.bindString(5, user.password)
                            statement.bindLong(6, user.branch_id.toLong())
                            statement.bindLong(7, user.dept_id.toLong())
                            statement.bindLong(8, user.role_id.toLong())
                            statement.bindLong(9, user.active_login.toLong())
                            // Android's bindString throws IllegalArgumentException on null, so a
                            // null session is written as an empty string instead.
                            if (user.session != null) {
                                statement.bindString(10, user.session!!)
                            } else {
                                statement.bindString(10, "")
                            }

                            statement.bindLong(11, user.active.toLong())
                            statement.bindString(12, user.created_at)
                            statement.bindString(13, user.updated_at)
                            statement.bindLong(14, user.tuser_id.toLong())

                            statement.execute()
                            statement.clearBindings()
                        }
                        database.setTransactionSuccessful()
                        database.endTransaction()
                        Log.d(TAG, "users insert stop")
                    }
                    // Closed only on the success path: once an exception is thrown, control jumps
                    // straight to the catch.
                    database.close()

                } catch (e: Exception) {
                    // Any exception, including one from a null string passed to bindString, stops
                    // the remaining tables. Tables already committed stay in the database, and the
                    // task reports false.
                    Log.d(TAG, "ErrorOnInsertSync: $e")
                    return false
                }

            }
            // Also reached when last_sync_date is null and nothing was written.
            return true
        }

        /**
         * Runs on the main thread. The image chain starts before the result is checked, so it runs
         * even after a failed insert. The sync date is stored only on success with a non-null
         * date, so the next online request sends the server's date.
         */
        override fun onPostExecute(aBoolean: Boolean?) {
            super.onPostExecute(aBoolean)
            getImageSync(context)
            Progress.getInstance().hide()
            // The result is never null, since doInBackground returns only true or false.
            if (aBoolean!!) {
                val dbAccess = DbAccess(context)

                Toast.makeText(context, context.resources.getString(R.string.sync_success), Toast.LENGTH_SHORT).show()

                if (last_sync_date != null) {
                    dbAccess.openWrite()
                    val users = SessionUtil().getUserDetails(context)
                    // The owner id comes from the session, which the online path already had and
                    // the built-in path set through setUserDetails before this task started.
                    val tuser_id = users!!.tuser_id
                    dbAccess.insertSyncDate(tuser_id, last_sync_date!!)
                    dbAccess.close()
                }
            } else {
                Toast.makeText(context, context.resources.getString(R.string.sync_failed), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Starts the image chain with the outer modules list. Each task hands off to the next from
         * its onPostExecute, so downloads run one type at a time.
         */
        private fun getImageSync(context: Context) {
            ModuleImagesTask(modules).execute()
        }

        /**
         * Returns the last name segment of a URI. For a content URI it first asks the content
         * resolver for DISPLAY_NAME. Otherwise, or when that lookup finds nothing, it cuts the
         * path after the last slash: a path ending in uploads/modules/a.png gives a.png, and a
         * path with no slash is returned whole.
         */
        fun getFileName(uri: Uri): String? {
            var result: String? = null
            if (uri.scheme == "content") {
                // Only content-scheme URIs are queried. Image URLs built from BASE_URL go straight
                // to the path fallback.
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } finally {
                    // The finally block closes the cursor whether or not a row was found.
                    cursor!!.close()
                }
            }
            if (result == null) {
                // uri.path is asserted non-null by the !! on the next line.
                result = uri.path
                val cut = result!!.lastIndexOf('/')
                if (cut != -1) {
                    result = result.substring(cut + 1)
                }
            }
            return result
        }

        /**
         * Same routing rules as the activity's goToNextPage, but it starts activities and calls
         * finish through the task's context. It is called only at the end of the image chain.
         */
        private fun goToNextPage() {
            val userDetails = SessionUtil().getUserDetails(context)
            val dbAccess = DbAccess(this@SyncActivity)
            dbAccess.openRead()
            val shopDetails = dbAccess.getShopDetailByTuserId(userDetails!!.tuser_id)
            dbAccess.close()
            if (shopDetails != null) {
                if (settings!!.floor_selection == ConfigUtil.FloorNeed.YES) {
                    if (userDetails.role_id == 4) {
                        val floor_id = SessionUtil().getCurrentFloorId(context)
                        if (floor_id == 0) {
                            val i = Intent(context, SelectFloorActivity::class.java)
                            context.startActivity(i)
                            context.finish()
                        } else {
                            val i = Intent(context, HomePOSActivity::class.java)
                            context.startActivity(i)
                            context.finish()
                        }

                    } else {
                        val i = Intent(context, HomePOSActivity::class.java)
                        context.startActivity(i)
                        context.finish()
                    }
                } else {
                    val i = Intent(context, HomePOSActivity::class.java)
                    context.startActivity(i)
                    context.finish()
                }
            } else {
                val i = Intent(context, ShopUpdateActivity::class.java)
                context.startActivity(i)
                context.finish()
            }
        }

        /**
         * First link of the image chain. For each module that has a row in the database, it makes
         * sure the image file exists under the app's internal files directory and collects the row
         * with its local path. onPostExecute writes those paths back and starts the category task.
         * Unlike the later tasks, it keeps one database connection open for the whole loop.
         */
        private inner class ModuleImagesTask(var modules: List<Modules>?) : AsyncTask<Void, Void, List<Modules>>() {

            lateinit var modulesLocal: ArrayList<Modules>

            override fun doInBackground(vararg voids: Void): List<Modules>? {
                val dbAccess = DbAccess(context)
                dbAccess.openWrite()
                modulesLocal = ArrayList()
                //Download Image from URL
                var input: InputStream? = null
                var connection: HttpURLConnection? = null
                // Modules without a matching database row are skipped, so only stored rows are
                // ever updated.
                for (moduleDetails in modules!!) {
                    val module_details = dbAccess.getModuleById(moduleDetails.module_id)

                    if (module_details != null) {
                        // The download URL is BASE_URL followed by the relative image path stored
                        // on the row.
                        val imageURL = ConfigUtil().BASE_URL + module_details.module_image
                        // Images live under filesDir/<app_name>/modules. mkdirs also creates any
                        // missing parent directory.
                        val baseDirectory = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                        val mFolder = File(baseDirectory)
                        if (!mFolder.exists()) {
                            mFolder.mkdirs()
                        }

                        val moduleFolder = File(mFolder, "modules")
                        if (!moduleFolder.exists()) {
                            moduleFolder.mkdirs()
                        }
                        // The file is named after the URL's last segment. If a file with that name
                        // already exists, nothing is downloaded and its path is recorded.
                        val fileName = getFileName(Uri.parse(imageURL))
                        val moduleFile = File(moduleFolder, fileName)
                        Log.d(TAG, "ModuleImageNAme:" + getFileName(Uri.parse(imageURL)))
                        if (!moduleFile.exists()) {
                            val url = URL(imageURL)
                            try {
                                // HttpURLConnection follows the URL's scheme. A failure to connect
                                // or read throws IOException, which the outer catch below handles.
                                connection = url.openConnection() as HttpURLConnection
                                connection!!.connect()
                                input = connection!!.inputStream
                                //downloaded image
                                val bmp = BitmapFactory.decodeStream(BufferedInputStream(input))
                                try {

                                    val baseDirectory1 = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                                    val mFolder1 = File(baseDirectory1)
                                    if (!mFolder1.exists()) {
                                        mFolder1.mkdirs()
                                    }

                                    val moduleFolder1 = File(mFolder1, "modules")
                                    if (!moduleFolder1.exists()) {
                                        moduleFolder1.mkdirs()
                                    }
                                    val fileName1 = getFileName(Uri.parse(imageURL))
                                    val moduleFile1 = File(moduleFolder1, fileName1)
                                    if (!moduleFile1.exists()) {
                                        val out: OutputStream?
                                        out = FileOutputStream(moduleFile1)
                                        // The bitmap is re-encoded as PNG. PNG is lossless, so the
                                        // quality value 100 has no effect on the output.
                                        bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                        out.flush()
                                        out.close()
                                        // The local path is set only when a file was actually
                                        // written.
                                        module_details.module_image_local = moduleFile1.absolutePath.toString()
                                    }

                                } catch (e: Exception) {
                                    // Catches decode and write failures, including a null bitmap
                                    // hitting the !!. The row is still added below, carrying
                                    // whatever module_image_local it had from the database.
                                    Log.e(TAG, "SyncImageError:$e")
                                }

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // The finally block disconnects even after an IOException.
                                connection!!.disconnect()
                            }
                        } else {
                            module_details.module_image_local = moduleFile.absolutePath.toString()
                        }
                        modulesLocal.add(module_details)
                    }
                }
                dbAccess.close()
                return modulesLocal
            }

            /**
             * On the main thread, each collected row's local path is written back and the outcome
             * logged. The chain then continues with the outer categories list.
             */
            override fun onPostExecute(moduleDetails: List<Modules>) {
                val dbAccess = DbAccess(context)
                dbAccess.openWrite()
                for (module_details in moduleDetails) {
                    Log.d(TAG, "module_details:" + module_details.module_image_local)
                    val is_update = dbAccess.updateModuleImageLocal(module_details)
                    if (is_update!!) {
                        Log.d(TAG, "UpdateSuccess: " + module_details.module_id)
                    } else {
                        Log.d(TAG, "UpdateFails: " + module_details.module_id)
                    }
                }
                dbAccess.close()
                CategoryImagesTask(categories).execute()
            }
        }

        /**
         * Second link of the image chain. It works like the module task but for categories: files
         * go under the categories folder, and the path is recorded in cat_image_local. For each
         * item it opens the database for the lookup and closes it again before any network work.
         */
        private inner class CategoryImagesTask(var categories: List<Categories>?) : AsyncTask<Void, Void, List<Categories>>() {
            lateinit var categoryLocal: ArrayList<Categories>

            override fun doInBackground(vararg voids: Void): List<Categories>? {
                val dbAccess = DbAccess(context)
                categoryLocal = ArrayList()
                //Download Image from URL
                var input: InputStream? = null
                var connection: HttpURLConnection? = null
                for (categoryDetails in categories!!) {
                    dbAccess.openWrite()
                    val category_details = dbAccess.getCategoryById(categoryDetails.cat_id)
                    dbAccess.close()
                    if (category_details != null) {
                        // The URL is built from the cat_image path stored on the database row, not
                        // from the synced list item.
                        val imageURL = ConfigUtil().BASE_URL + category_details.cat_image
                        val baseDirectory = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                        val mFolder = File(baseDirectory)
                        if (!mFolder.exists()) {
                            mFolder.mkdirs()
                        }

                        val categoryFolder = File(mFolder, "categories")
                        if (!categoryFolder.exists()) {
                            categoryFolder.mkdirs()
                        }
                        val fileName = getFileName(Uri.parse(imageURL))
                        val categoryFile = File(categoryFolder, fileName)
                        Log.d(TAG, "CatImageNAme:" + getFileName(Uri.parse(imageURL)))
                        if (!categoryFile.exists()) {
                            val url = URL(imageURL)
                            try {
                                connection = url.openConnection() as HttpURLConnection
                                connection!!.connect()
                                input = connection!!.inputStream
                                //downloaded image
                                val bmp = BitmapFactory.decodeStream(BufferedInputStream(input))
                                try {
                                    val baseDirectory1 = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                                    val mFolder1 = File(baseDirectory1)
                                    if (!mFolder1.exists()) {
                                        mFolder1.mkdirs()
                                    }

                                    val categoryFolder1 = File(mFolder1, "categories")
                                    if (!categoryFolder1.exists()) {
                                        categoryFolder1.mkdirs()
                                    }
                                    val fileName1 = getFileName(Uri.parse(imageURL))
                                    val categoryFile1 = File(categoryFolder1, fileName1)
                                    if (!categoryFile1.exists()) {
                                        val out: OutputStream?
                                        out = FileOutputStream(categoryFile1)
                                        bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                        out.flush()
                                        out.close()
                                        // Set only after the file is written. A failed download
                                        // leaves the value read from the database.
                                        category_details.cat_image_local = categoryFile1.absolutePath.toString()
                                    }

                                } catch (e: Exception) {
                                    Log.e(TAG, "SyncImageError:$e")
                                }

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                connection!!.disconnect()
                            }
                        } else {
                            category_details.cat_image_local = categoryFile.absolutePath.toString()
                        }
                        categoryLocal.add(category_details)
                    }
                }
                return categoryLocal
            }

            override fun onPostExecute(categoryDetails: List<Categories>) {
                val dbAccess = DbAccess(context)
                dbAccess.openWrite()
                for (category_details in categoryDetails) {
                    Log.d(TAG, "cat_details:" + category_details.cat_image_local)
                    val is_update = dbAccess.updateCategoryImageLocal(category_details)
                    if (is_update!!) {
                        Log.d(TAG, "UpdateSuccess: " + category_details.cat_id)
                    } else {
                        Log.d(TAG, "UpdateFails: " + category_details.cat_id)
                    }
                }
                dbAccess.close()
                // The chain continues with the outer offers list, which is empty in the built-in
                // path.
                OfferImagesTask(offers).execute()
            }
        }

        /**
         * Third link of the image chain. It downloads missing offer images into the offers folder
         * and records offer_image_local, then starts the shop task.
         */
        private inner class OfferImagesTask(var offers: List<Offers>?) : AsyncTask<Void, Void, List<Offers>>() {
            lateinit var offerLocal: ArrayList<Offers>

            override fun doInBackground(vararg voids: Void): List<Offers> {
                val dbAccess = DbAccess(context)
                offerLocal = ArrayList()
                //Download Image from URL
                var input: InputStream? = null
                var connection: HttpURLConnection? = null
                for (offerDetails in offers!!) {
                    dbAccess.openWrite()
                    val offer_details = dbAccess.getOfferDetail(offerDetails.offer_id)
                    dbAccess.close()
                    if (offer_details != null) {
                        // The path comes from the offer row read through getOfferDetail.
                        val imageURL = ConfigUtil().BASE_URL + offer_details.offer_image
                        val baseDirectory = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                        val mFolder = File(baseDirectory)
                        if (!mFolder.exists()) {
                            mFolder.mkdirs()
                        }

                        val offerFolder = File(mFolder, "offers")
                        if (!offerFolder.exists()) {
                            offerFolder.mkdirs()
                        }
                        val fileName = getFileName(Uri.parse(imageURL))
                        val offerFile = File(offerFolder, fileName)
                        Log.d(TAG, "OfferImageNAme:" + getFileName(Uri.parse(imageURL)))
                        if (!offerFile.exists()) {
                            val url = URL(imageURL)
                            try {
                                connection = url.openConnection() as HttpURLConnection
                                connection!!.connect()
                                input = connection!!.inputStream
                                //downloaded image
                                val bmp = BitmapFactory.decodeStream(BufferedInputStream(input))
                                try {
                                    val baseDirectory1 = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                                    val mFolder1 = File(baseDirectory1)
                                    if (!mFolder1.exists()) {
                                        mFolder1.mkdirs()
                                    }

                                    val offerFolder1 = File(mFolder1, "offers")
                                    if (!offerFolder1.exists()) {
                                        offerFolder1.mkdirs()
                                    }
                                    val fileName1 = getFileName(Uri.parse(imageURL))
                                    val offerFile1 = File(offerFolder1, fileName1)
                                    if (!offerFile1.exists()) {
                                        val out: OutputStream?
                                        out = FileOutputStream(offerFile1)
                                        bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                        out.flush()
                                        out.close()
                                        offer_details.offer_image_local = offerFile1.absolutePath.toString()
                                    }

                                } catch (e: Exception) {
                                    Log.e(TAG, "SyncImageError:$e")
                                }

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                connection!!.disconnect()
                            }
                        } else {
                            offer_details.offer_image_local = offerFile.absolutePath.toString()
                        }
                        offerLocal.add(offer_details)
                    }
                }
                return offerLocal
            }

            override fun onPostExecute(offerDetails: List<Offers>) {
                val dbAccess = DbAccess(context)
                dbAccess.openWrite()
                for (offer_details in offerDetails) {
                    Log.d(TAG, "offer_details:" + offer_details.offer_image_local)
                    val is_update = dbAccess.updateOfferImageLocal(offer_details)
                    if (is_update!!) {
                        Log.d(TAG, "UpdateSuccess: " + offer_details.offer_id)
                    } else {
                        Log.d(TAG, "UpdateFails: " + offer_details.offer_id)
                    }
                }
                dbAccess.close()
                // The chain continues with the outer shops list.
                ShopImagesTask(shops).execute()
            }
        }

        /**
         * Fourth link of the image chain. It caches each shop's logo in the shops folder and
         * records logo_local. Its onPostExecute then chooses between the ImportImages service and
         * ProductImagesTask, depending on catalogue size.
         */
        private inner class ShopImagesTask(var shops: List<ShopDetails>?) : AsyncTask<Void, Void, List<ShopDetails>>() {
            lateinit var shopLocal: ArrayList<ShopDetails>

            override fun doInBackground(vararg voids: Void): List<ShopDetails> {
                val dbAccess = DbAccess(context)
                shopLocal = ArrayList()
                //Download Image from URL
                var input: InputStream? = null
                var connection: HttpURLConnection? = null
                for (shopDetails in shops!!) {
                    dbAccess.openWrite()
                    val shop_details = dbAccess.getShopDetail(shopDetails.shop_id)
                    dbAccess.close()
                    if (shop_details != null) {
                        // The logo column holds the path appended to BASE_URL.
                        val imageURL = ConfigUtil().BASE_URL + shop_details.logo
                        val baseDirectory = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                        val mFolder = File(baseDirectory)
                        if (!mFolder.exists()) {
                            mFolder.mkdirs()
                        }

                        val shopFolder = File(mFolder, "shops")
                        if (!shopFolder.exists()) {
                            shopFolder.mkdirs()
                        }
                        val fileName = getFileName(Uri.parse(imageURL))
                        val shopFile = File(shopFolder, fileName)
                        Log.d(TAG, "ShopImageName:" + getFileName(Uri.parse(imageURL)))
                        if (!shopFile.exists()) {
                            val url = URL(imageURL)
                            try {
                                connection = url.openConnection() as HttpURLConnection
                                connection!!.connect()
                                input = connection!!.inputStream
                                //downloaded image
                                val bmp = BitmapFactory.decodeStream(BufferedInputStream(input))
                                try {
                                    val baseDirectory1 = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                                    val mFolder1 = File(baseDirectory1)
                                    if (!mFolder1.exists()) {
                                        mFolder1.mkdirs()
                                    }

                                    val shopFolder1 = File(mFolder1, "shops")
                                    if (!shopFolder1.exists()) {
                                        shopFolder1.mkdirs()
                                    }
                                    val fileName1 = getFileName(Uri.parse(imageURL))
                                    val shopFile1 = File(shopFolder1, fileName1)
                                    if (!shopFile1.exists()) {
                                        val out: OutputStream?
                                        out = FileOutputStream(shopFile1)
                                        bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                        out.flush()
                                        out.close()
                                        shop_details.logo_local = shopFile1.absolutePath.toString()
                                    }

                                } catch (e: Exception) {
                                    Log.e(TAG, "SyncImageError:$e")
                                }

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                connection!!.disconnect()
                            }
                        } else {
                            shop_details.logo_local = shopFile.absolutePath.toString()
                        }
                        shopLocal.add(shop_details)
                    }
                }
                return shopLocal
            }

            override fun onPostExecute(shopDetails: List<ShopDetails>) {
                val dbAccess = DbAccess(context)
                dbAccess.openWrite()
                for (shop_details in shopDetails) {
                    Log.d(TAG, "shop_details:" + shop_details.logo_local)
                    val is_update = dbAccess.updateShopsImageLocal(shop_details)
                    if (is_update!!) {
                        Log.d(TAG, "UpdateSuccess: " + shop_details.shop_id)
                    } else {
                        Log.d(TAG, "UpdateFails: " + shop_details.shop_id)
                    }
                }
                dbAccess.close()


                // large catalogues are handed to the ImportImages service instead of being downloaded here
                if (products.size > 100) {
                    // The threshold is strictly greater than 100. With 101 products, ImportImages
                    // starts and routing happens at once. With exactly 100, ProductImagesTask
                    // downloads them here and routes only after it finishes.
                    context.startService(Intent(context, ImportImages::class.java))
                    goToNextPage()
                } else {
                    ProductImagesTask(products).execute()
                }
            }
        }

        /**
         * Last link of the image chain. It runs only for catalogues of 100 products or fewer. It
         * caches product images in the products folder, records product_image_local, and navigates
         * from onPostExecute once the paths are written.
         */
        private inner class ProductImagesTask(var products: List<Products>?) : AsyncTask<Void, Void, List<Products>>() {
            lateinit var productLocal: ArrayList<Products>

            override fun doInBackground(vararg voids: Void): List<Products> {
                val dbAccess = DbAccess(context)
                productLocal = ArrayList()
                //Download Image from URL
                var input: InputStream? = null
                var connection: HttpURLConnection? = null
                for (productDetails in products!!) {
                    dbAccess.openWrite()
                    val product_details = dbAccess.getProductsById(productDetails.product_id)
                    dbAccess.close()

                    if (product_details != null) {
                        // The URL is built from the product_image path stored on the row read
                        // through getProductsById.
                        val imageURL = ConfigUtil().BASE_URL + product_details.product_image
                        val baseDirectory = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                        val mFolder = File(baseDirectory)
                        if (!mFolder.exists()) {
                            mFolder.mkdirs()
                        }

                        val productFolder = File(mFolder, "products")
                        if (!productFolder.exists()) {
                            productFolder.mkdirs()
                        }
                        val fileName = getFileName(Uri.parse(imageURL))
                        val productFile = File(productFolder, fileName)
                        Log.d(TAG, "ShopImageName:" + getFileName(Uri.parse(imageURL)))
                        if (!productFile.exists()) {
                            val url = URL(imageURL)
                            try {
                                connection = url.openConnection() as HttpURLConnection
                                connection!!.connect()
                                input = connection!!.inputStream
                                //downloaded image
                                val bmp = BitmapFactory.decodeStream(BufferedInputStream(input))
                                try {
                                    val baseDirectory1 = context.filesDir.absolutePath + "/" + context.resources.getString(R.string.app_name)
                                    val mFolder1 = File(baseDirectory1)
                                    if (!mFolder1.exists()) {
                                        mFolder1.mkdirs()
                                    }

                                    val productFolder1 = File(mFolder1, "products")
                                    if (!productFolder1.exists()) {
                                        productFolder1.mkdirs()
                                    }
                                    val fileName1 = getFileName(Uri.parse(imageURL))
                                    val productFile1 = File(productFolder1, fileName1)
                                    if (!productFile1.exists()) {
                                        val out: OutputStream?
                                        out = FileOutputStream(productFile1)
                                        bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                                        out.flush()
                                        out.close()
                                        product_details.product_image_local = productFile1.absolutePath.toString()

                                    }

                                } catch (e: Exception) {
                                    Log.e(TAG, "SyncImageError:$e")
                                }

                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                connection!!.disconnect()
                            }
                        } else {
                            product_details.product_image_local = productFile.absolutePath.toString()
                        }
                        productLocal.add(product_details)
                    }
                }
                return productLocal
            }

            /**
             * The paths are written back first, and only then does goToNextPage leave the sync
             * screen. In the built-in path this runs with an empty list.
             */
            override fun onPostExecute(productDetails: List<Products>) {
                val dbAccess = DbAccess(context)
                dbAccess.openWrite()
                for (product_details in productDetails) {
                    Log.d(TAG, "product_details:" + product_details.product_image_local)
                    val is_update = dbAccess.updateProductImageLocal(product_details)
                    if (is_update!!) {
                        Log.d(TAG, "UpdateSuccess: " + product_details.product_id)
                    } else {
                        Log.d(TAG, "UpdateFails: " + product_details.product_id)
                    }
                }
                dbAccess.close()
                goToNextPage()
            }
        }
    }

    /**
     * Keeps the default Back behaviour. Tasks already started keep running and may still open the
     * next screen.
     */
    override fun onBackPressed() {

        super.onBackPressed()

    }
}
