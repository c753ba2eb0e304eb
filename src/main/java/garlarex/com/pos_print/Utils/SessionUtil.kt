/*
 * Keeps the POS session state in Android SharedPreferences, spread over separate named files for
 * user details, settings, printer setup, counter sale, delivery sale and exchange rates. Most
 * getters open their file, read a value, keep it in a matching field and return it. Objects are
 * stored as JSON through JsonConversion with a Gson TypeToken, and dates as text in FormatUtils'
 * server format. Most setters write with commit() and then update the field, while the printer id
 * and cash at start use apply(). The destroy methods clear whole files, and destroyUserDetails
 * keeps the stored config.
 */
package garlarex.com.pos_print.Utils

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion

import java.util.Date

import garlarex.com.pos_print.api.model.Config
import garlarex.com.pos_print.api.model.ExchangeRate
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

class SessionUtil {

    /**
     * Names of the preference files. Which file a key lives in decides what each destroy call
     * wipes: the last internet update time sits in USER_DETAILS_PREF and is lost on
     * destroyUserDetails, while the last app update request in SETTINGS_PREF survives it.
     */
    internal var USER_DETAILS_PREF = "user_details"
    internal var SETTINGS_PREF = "setting_details"
    internal var PRINTER_PREF = "printer_config"
    internal var DELIVERY_SALE_PREF = "delivery_sale_details"
    var COUNTER_SALE_PREF = "counter_sale_details"

    var EXCHANGE_PREF = "exchange_rates"
    /**
     * Keys inside the files above. The floor id, user, config and settings keys share
     * USER_DETAILS_PREF, and the language key is in SETTINGS_PREF.
     */
    var exchange_model = "exchange_rate"
    var LangVar = "language"
    var CurrentFloorIdVar = "current_floor_id"
    internal var UserModel = "user_model"
    internal var ConfigModel = "config_model"
    internal var SettingModel = "setting_model"
    internal var LastInternetUpdate = "last_internet_update_time"
    internal var LastAppUpdateRequest = "last_app_update_request"
    var current_floor_id = 0

    /**
     * Cached copies filled by the getters and setters. They keep their defaults (empty objects,
     * null, 0, "") until a matching call runs.
     */
    var settings = Settings()
    var users : Users? = null
    var language_pos = 0
    var db_path = ""
    var last_backup = ""
    var current_sale_order_id = 0

    var printer_id = 0
    var cash_at_start = 0.0

    var config = Config()
    /**
     * Reassigned by most methods to whichever file they open. Reading it before any of them has
     * run throws UninitializedPropertyAccessException.
     */
    internal lateinit var sharedPreferences: SharedPreferences

    var last_internet_update_time : String? = null
    var last_app_update_request_time : String? = null
    var exchange_rate : ExchangeRate? = null
    var delivery_sale_crendential : SaleOrder? = null


    /**
     * Reads the JSON under exchange_model, with "" when the key is absent. If decoding throws, or
     * yields null so that the non-null cast throws, the trace is printed and the previously cached
     * exchange_rate is returned, which is null on a fresh object.
     */
    fun getExchangeRate(activity : Context): ExchangeRate? {
        sharedPreferences = activity.getSharedPreferences(
            EXCHANGE_PREF,
            Context.MODE_PRIVATE
        )
        try {
            exchange_rate = JsonConversion.getInstance().stringToObject(
                sharedPreferences.getString(
                    exchange_model,
                    ""
                ),
                object : TypeToken<ExchangeRate>() {
                }.type
            ) as ExchangeRate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return exchange_rate
    }

    fun setExchangeRate(exchangeRate : ExchangeRate, activity : Context) {
        sharedPreferences = activity.getSharedPreferences(
            EXCHANGE_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(exchange_model, JsonConversion.getInstance().objectToString(exchangeRate))
        // commit() writes synchronously before the cache is updated, and its boolean result is
        // ignored.
        editor.commit()
        this.exchange_rate = exchangeRate
    }

    /**
     * Unlike the object getters, this does not update any cached field. It returns a fresh Date or
     * null.
     */
    fun getLastInternetUpdateTime(activity : Context): Date? {
        var tempdate: Date?
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        try {
            // An absent key gives the empty default. Any exception thrown while parsing the stored
            // text is caught, and the method then returns null rather than a stale value.
            tempdate =  FormatUtils.getInstance().getServerDateWithSec()
                .parse(sharedPreferences.getString(LastInternetUpdate, ""))
        } catch (e: Exception) {
            tempdate = null
            e.printStackTrace()
        }
        return tempdate
    }

    fun setLastInternetUpdateTime(last_internet_update_time : Date, activity : Context) {
        // The Date is formatted once. The same text is stored in the file and kept in
        // last_internet_update_time, so that field holds a string, not a Date.
        val tempdate = FormatUtils.getInstance().getServerDateWithSec().format(last_internet_update_time).toString()
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(LastInternetUpdate, tempdate)
        editor.commit()
        this.last_internet_update_time = tempdate
    }

    /**
     * Same parse-or-null pattern as getLastInternetUpdateTime, but it reads SETTINGS_PREF, so
     * destroyUserDetails does not remove this value.
     */
    fun getLastAppUpdateTime(activity : Context): Date? {
        var tempdate: Date?
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        try {
            tempdate = FormatUtils.getInstance().getServerDateWithSec()
                .parse(sharedPreferences.getString(LastAppUpdateRequest, ""))
        } catch (e: Exception) {
            tempdate = null
            e.printStackTrace()
        }
        return tempdate
    }

    fun setLastAppUpdateTime(last_app_update_request_time : Date, activity : Context) {
        // The value is stored as formatted text, so the next getLastAppUpdateTime parses it back
        // with the same server format.
        val tempdate = FormatUtils.getInstance().getServerDateWithSec().format(last_app_update_request_time).toString()
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(LastAppUpdateRequest, tempdate)
        editor.commit()
        this.last_app_update_request_time = tempdate
    }

    /**
     * Because config is a non-null field initialised to Config(), a failed decode returns the last
     * cached or default Config. The method never returns null despite its nullable return type.
     */
    fun getConfig(activity : Context): Config? {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        try {
            config = JsonConversion.getInstance().stringToObject(
                sharedPreferences.getString(
                    ConfigModel,
                    ""
                ),
                object : TypeToken<Config>() {
                }.type
            ) as Config
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return config
    }

    fun setConfig(config : Config, activity : Context) {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(ConfigModel, JsonConversion.getInstance().objectToString(config))
        editor.commit()
        this.config = config
    }

    /**
     * Returns null only when nothing has been decoded successfully on this object yet. Otherwise a
     * failed decode returns the previously cached user.
     */
    fun getUserDetails(activity : Context): Users? {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        try {
            users = JsonConversion.getInstance().stringToObject(
                sharedPreferences.getString(
                    UserModel,
                    ""
                ),
                object : TypeToken<Users>() {
                }.type
            ) as Users
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return users
    }

    fun setUserDetails(users : Users, activity : Context) {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(UserModel, JsonConversion.getInstance().objectToString(users))
        editor.commit()
        this.users = users
    }

    /**
     * Same fallback as getConfig. On failure the last cached Settings, or the initial Settings(),
     * is returned.
     */
    fun getUserSetting(activity : Context): Settings {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        try {
            settings = JsonConversion.getInstance().stringToObject(
                sharedPreferences.getString(
                    SettingModel,
                    ""
                ),
                object : TypeToken<Settings>() {
                }.type
            ) as Settings
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return settings
    }

    fun setUserSetting(settings : Settings, activity : Context) {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(SettingModel, JsonConversion.getInstance().objectToString(settings))
        editor.commit()
        this.settings = settings
    }

    /**
     * Clears USER_DETAILS_PREF except the stored web config: the user, settings, floor id and
     * last internet update time go. The in-memory copies in this object are not reset.
     */
    fun destroyUserDetails(activity : Context){
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        // The config is read before clearing. It is null if setConfig never ran on this file.
        val savedConfig = sharedPreferences.getString(ConfigModel, null)
        val editor = sharedPreferences.edit()
        // Android applies clear() before the other edits in the same commit, whatever the call
        // order, so the config put below survives it. A null savedConfig is treated as a removal,
        // so the file ends up empty.
        editor.clear()
        editor.putString(ConfigModel, savedConfig)
        editor.commit()
    }

    /**
     * Returns 0 when no floor id has been stored, for example after destroyUserDetails.
     */
    fun getCurrentFloorId(activity : Context) : Int {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        current_floor_id = sharedPreferences.getInt(CurrentFloorIdVar, 0)
        return current_floor_id
    }

    fun setCurrentFloorId(activity : Context, floor_id: Int) {
        sharedPreferences = activity.getSharedPreferences(
            USER_DETAILS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putInt(CurrentFloorIdVar, floor_id)
        editor.commit()
        this.current_floor_id = floor_id
    }

    /**
     * Language position defaults to 0 when unset. It lives in SETTINGS_PREF, so logging out
     * through destroyUserDetails keeps it.
     */
    fun getLanguagePos(activity : Context) : Int {
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        language_pos = sharedPreferences.getInt(LangVar, 0)
        return language_pos
    }

    fun setLanguagePos(activity : Context, language_pos: Int) {
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putInt(LangVar, language_pos)
        editor.commit()
        this.language_pos = language_pos
    }

    /**
     * The key is a literal here, not one of the fields above. toString() turns the platform
     * String? into a non-null String, giving "" when the key is missing.
     */
    fun getDbPath(activity : Context) : String {
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        db_path = sharedPreferences.getString("db_path", "").toString()
        return db_path
    }

    fun setDbPath(activity : Context, db_path: String) {
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString("db_path", db_path)
        editor.commit()
        this.db_path = db_path
    }

    /**
     * Last backup text, with "" when it was never set. It is stored as a plain string, not parsed
     * as a date.
     */
    fun getLastBackup(activity : Context) : String {
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        last_backup = sharedPreferences.getString("last_backup", "").toString()
        return last_backup
    }

    fun setLastBackup(activity : Context, last_backup: String) {
        sharedPreferences = activity.getSharedPreferences(
            SETTINGS_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString("last_backup", last_backup)
        editor.commit()
        this.last_backup = last_backup
    }

    /**
     * Sale order id for the counter sale, with 0 when unset or after destroyCounterSaleSession
     * clears the file.
     */
    fun getCurrentSaleOrderId(activity : Context) : Int {
        sharedPreferences = activity.getSharedPreferences(
            COUNTER_SALE_PREF,
            Context.MODE_PRIVATE
        )
        current_sale_order_id = sharedPreferences.getInt("current_sale_order_id", 0)
        return current_sale_order_id
    }

    fun setCurrentSaleOrderId(activity : Context, current_sale_order_id: Int) {
        sharedPreferences = activity.getSharedPreferences(
            COUNTER_SALE_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putInt("current_sale_order_id", current_sale_order_id)
        editor.commit()
        this.current_sale_order_id = current_sale_order_id
    }

    /**
     * Removes every key in the counter sale file, including current_sale_order_id. The cached
     * current_sale_order_id field keeps its old value.
     */
    fun destroyCounterSaleSession(activity : Context) {
        sharedPreferences = activity.getSharedPreferences(
            COUNTER_SALE_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
    }

    /**
     * Uses apply(), so the write finishes asynchronously, and neither this method nor getPrinterId
     * touches the printer_id field.
     */
    fun setPrinterId(context: Context, printer_id: Int) {
        val editor = context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).edit()
        editor.putInt("printer_id", printer_id)
        editor.apply()
    }

    fun getPrinterId(context: Context): Int {
        return context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).getInt("printer_id", 0)
    }

    fun getCashAtStart(context: Context): Double {
        cash_at_start = context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).getString("cash_at_start", "0.0")!!.toDouble()
        return cash_at_start
    }

    fun setCashAtStart(context: Context, cash_at_start: Double) {
        val editor = context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).edit()
        editor.putString("cash_at_start", cash_at_start.toString())
        editor.apply()
    }

    fun getPrinterConn(context: Context): String {
        // Connection type defaults to "ETHERNET" when no value is stored, for example after
        // destroyPrinterConfig.
        return context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).getString("printer_conn", "ETHERNET").toString()
    }

    fun getPrinterPort(context: Context): String {
        // The opened preferences are not read. The port is always the fixed value returned below.
        context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE)
        return "9100"
    }

    fun getPrinterAddr(context: Context): String {
        // Printer address and size default to "" when unset.
        return context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).getString("printer_addr", "").toString()
    }

    fun getPrinterSize(context: Context): String {
        return context.getSharedPreferences(PRINTER_PREF, MODE_PRIVATE).getString("printer_size", "").toString()
    }

    /**
     * Clears the printer id, cash at start and connection keys together. Afterwards the getters
     * return their defaults: 0, 0.0, "ETHERNET" and "".
     */
    fun destroyPrinterConfig(context: Context) {
        sharedPreferences = context.getSharedPreferences(
            PRINTER_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
    }

    /**
     * The sale order is kept as JSON under the literal key "sale_order" in its own file, so
     * clearing it leaves the other session files untouched.
     */
    fun setDeliverySaleCredential(saleOrder: SaleOrder, activity : Context) {
        sharedPreferences = activity.getSharedPreferences(
            DELIVERY_SALE_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString("sale_order", JsonConversion.getInstance().objectToString(saleOrder))
        editor.commit()
        delivery_sale_crendential = saleOrder
    }

    /**
     * Same fallback as the other object getters. After destroyDeliverySaleCrendential the stored
     * key is gone, and a failed decode returns whatever SaleOrder is still cached.
     */
    fun getDeliverySaleCredential(activity : Context): SaleOrder? {
        sharedPreferences = activity.getSharedPreferences(
            DELIVERY_SALE_PREF,
            Context.MODE_PRIVATE
        )
        try {
            delivery_sale_crendential = JsonConversion.getInstance().stringToObject(
                sharedPreferences.getString(
                    "sale_order",
                    ""
                ),
                object : TypeToken<SaleOrder>() {
                }.type
            ) as SaleOrder
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return delivery_sale_crendential
    }

    /**
     * Clears the delivery sale file only. The delivery_sale_crendential field is not reset.
     */
    fun destroyDeliverySaleCrendential(context: Context) {
        sharedPreferences = context.getSharedPreferences(
            DELIVERY_SALE_PREF,
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
    }

}
