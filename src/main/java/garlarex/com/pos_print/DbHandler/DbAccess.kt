package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Environment
import android.util.Log
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Departments
import garlarex.com.pos_print.api.model.Discounts
import garlarex.com.pos_print.api.model.FloorDetails
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.Modules
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.SubCategory
import garlarex.com.pos_print.api.model.TableDetails
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.api.model.Units
import garlarex.com.pos_print.api.model.UserRole
import garlarex.com.pos_print.api.model.Users

/**
 * Every query method dereferences database with !!, so openWrite or openRead must be called before
 * any of them, or a NullPointerException is thrown.
 */
class DbAccess(context: Context) {
    var TAG: String = "DBAccess"
    private var database :SQLiteDatabase? = null
    private val openHelper :SQLiteOpenHelper
    var context1 :Context
    var DB_NAME :String?

    //All tables
    var SyncLog: String = "sync_log"

    //MasterTables
    var Modules: String = "modules"
    var Categories: String = "categories"
    var SubCategory: String = "sub_category"
    var Products: String = "products"
    var ShopDetails: String = "shop_details"
    var FloorDetails: String = "floor_details"
    var UserRole: String = "user_role"
    var Users: String = "users"
    var Departments: String = "departments"
    var Branches: String = "branches"
    var TableDetails: String = "table_details"
    var Discounts: String = "discounts"
    var Offers: String = "offers"
    var Taxes: String = "taxes"
    var Gst: String = "gst"
    var CustomerDetails: String = "customer_details"
    var Units: String = "unit"

    //Dynamic tables
    var SaleOrder: String = "sale_order"
    var SaleOrderItems: String = "sale_order_items"
    var PaymentDetails: String = "payments_details"
    var Printers: String = "printers"

    init {
        context1 = context
        openHelper = DatabaseOpenHelper(context1)
        // DB_NAME is read from the helper so that backup and restore address the same file name
        // the helper opens.
        DB_NAME =  openHelper.databaseName
    }

    fun openWrite() : SQLiteDatabase? {
        database = openHelper.writableDatabase
        return database
    }

    fun openRead() {
        database = openHelper.readableDatabase
    }

    fun close() {
        // This throws if neither open method has been called yet.
        database!!.close()
    }

    fun dbBackup(context: Context) {
        Environment.getExternalStorageDirectory()
        val data = Environment.getDataDirectory()

        // This path resolves under the system data directory as
        // data/<package>/databases/<DB_NAME>, which is where SQLiteOpenHelper keeps the file.
        val currentDBPath = "/data/" + context1.packageName + "/databases/" + DB_NAME
        val backupDBPath = DB_NAME

        // The backup lands in <external storage>/<app name>/database/<DB_NAME>, and any missing
        // folders are created first.
        val AppDir = File(Environment.getExternalStorageDirectory().toString() + "/" + context1.resources.getString(R.string.app_name))
        if (!AppDir.exists()) {
            AppDir.mkdirs()
        }
        val DbDir = File(AppDir, "database")
        if (!DbDir.exists()) {
            DbDir.mkdirs()
        }

        var currentDB = File(data, currentDBPath)
        val backupDB = File(DbDir, backupDBPath)
        //copy file to new location
        try {
            val src = FileInputStream(currentDB).channel
            val dst = FileOutputStream(backupDB).channel
            dst.transferFrom(src, 0, src.size())
            src.close()
            dst.close()
            Toast.makeText(context1, context1.getResources().getString(R.string.db_backup_success), Toast.LENGTH_SHORT).show()
            // The last-backup time is stored only after the copy and toast succeed, because an
            // IOException skips straight to the catch.
            val dateTime = FormatUtils.getInstance().getShowDateWithSec().format(Date())
            SessionUtil().setLastBackup(context1, dateTime)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun dbRestore() {

        try {
            val sd = Environment.getExternalStorageDirectory()
            Environment.getDataDirectory()

            // Restore is attempted only while external storage reports it is writable.
            if (sd.canWrite()) {

                // The backup source path comes from the session, not from the backup folder built
                // in dbBackup. The two stay in step only if the session holds that path.
                val currentDBPath = SessionUtil().getDbPath(context1)
                val backupDBPath = DB_NAME

                val currentDB: File = context1.getDatabasePath(backupDBPath)

                val backupDB = File(currentDBPath)

                // The copy runs only when the app's own database file already exists. If it is
                // missing, nothing is restored and no message is shown.
                if (currentDB.exists()) {
                    val src = FileInputStream(backupDB).channel
                    val dst = FileOutputStream(currentDB).channel
                    dst.transferFrom(src, 0, src.size())
                    src.close()
                    dst.close()

                    Toast.makeText(context1, context1.getResources().getString(R.string.db_restore_success), Toast.LENGTH_SHORT).show()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    //====================  SYNC TABLES :  =================================

    fun insertSyncDate(user_id:Int, last_sync_date:String):Boolean{
        var id=-1

        val `val` = ContentValues()
        `val`.put("user_id",user_id)
        `val`.put("created_at",last_sync_date)
        `val`.put("updated_at",last_sync_date)

        database!!.beginTransactionNonExclusive()
        try {
            // created_at and updated_at both get the same value, so a fresh sync row starts out
            // unmodified.
            id = database!!.insert(SyncLog, "", `val`).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        // insert returns -1 on failure, so this is true only when a row was actually written.
        return id != -1
    }


    fun getLastSyncDate(tuser_id:Int):String?{
        var c:Cursor
        database!!.beginTransaction()
        try{
            // The cursor is created inside the transaction but read after endTransaction.
            // Descending sync_log_id with LIMIT 1 picks this user's most recent sync row.
            c = database!!.rawQuery("SELECT * FROM " + SyncLog + " WHERE user_id="+tuser_id+" ORDER BY sync_log_id DESC LIMIT 1",null)
            database!!.setTransactionSuccessful()

        } finally {
            database!!.endTransaction()
        }
        c.moveToFirst()
        // No sync row for the user yields null, so callers must handle a first-ever sync.
        if (c.count != 0) {
            return c.getString(c.getColumnIndex("created_at"))
        }
        return null
    }

    //====================  END SYNC TABLES =================================

    //====================  ALL TABLES :  ====================================

    fun getModulesAll(onlyActive: Boolean) :List<Modules>? {
        var obj: List<Modules>? = null
        database!!.beginTransaction()
        try {
            val cur1: Cursor
            if (onlyActive) {
                cur1 = database!!.rawQuery("SELECT * FROM " + Modules + " WHERE active=1 ORDER BY module_id ASC", null)
            } else {
                cur1 = database!!.rawQuery("SELECT * FROM " + Modules + "  ORDER BY module_id ASC", null)
            }
            cur1.moveToFirst()
            // This loop only logs each module_image_local value and leaves the cursor past the
            // last row.
            while (!cur1.isAfterLast) {
                Log.d(TAG,"module:"+cur1.getString(cur1.getColumnIndex("module_image_local")))
                cur1.moveToNext()
            }
            obj = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<Modules>>() {}.type) as List<Modules>
            database!!.setTransactionSuccessful()

        } finally {
            database!!.endTransaction()
        }
        return obj
    }

    fun getModuleById(module_id: Int):Modules? {
       try {
           database!!.beginTransactionNonExclusive()
           var obj: List<Modules>
           try {
               // Only active modules are found here. An inactive module_id returns null even if
               // its row exists.
               val cur1 = database!!.rawQuery("SELECT * FROM " + Modules + " WHERE module_id=" + module_id + " AND active=1 ORDER BY module_id ASC", null)
               cur1.moveToFirst()
               obj = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<Modules>>() {}.type) as List<Modules>
               database!!.setTransactionSuccessful()
           } finally {
               database!!.endTransaction()
           }
           // Both an empty result and any exception caught below end in null, so callers cannot
           // tell "not found or inactive" apart from a failure.
           if (obj.size != 0) {
               return obj.get(0)
           }

       } catch (e:Exception){
           e.printStackTrace()
       }
        return null
    }

    fun updateModuleImageLocal(module: Modules):Boolean?{
        var recordId: Int = -1
        val value = ContentValues()
        value.put("module_image_local",module.module_image_local)

        database!!.beginTransaction()
        try{
            // The row is matched by module_id, and only module_image_local is changed.
            recordId=database!!.update(Modules,value,"module_id=?", arrayOf("" + module.module_id))
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return recordId!=-1
    }

    fun getFloorListByBranch(branch_id: Int, tuser_id: Int):List<FloorDetails>{
        database!!.beginTransaction()
        try {
            // Floors are filtered by both branch and tuser_id, so the same branch can show
            // different floors for different users.
            val cur1: Cursor = database!!.rawQuery("SELECT * FROM " + FloorDetails + " WHERE branch_id=" + branch_id + " AND tuser_id="+tuser_id +" ORDER BY floor_id ASC",null)

            Log.d(TAG,"cur-size:"+cur1.count)

            val floor:List<FloorDetails> = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>
            database!!.setTransactionSuccessful()
            return floor

        }finally {
            database!!.endTransaction()
        }

    }

    fun getFloorDetails(floor_id: Int): FloorDetails? {

        database!!.beginTransaction()
        try {
            val cur1: Cursor = database!!.rawQuery("SELECT * FROM " + FloorDetails + " WHERE floor_id=" + floor_id + " ORDER BY floor_id ASC",null)

            Log.d(TAG,"cur-size:"+cur1.count)

            val floor:List<FloorDetails> = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>
            database!!.setTransactionSuccessful()
            // When no floor has this floor_id, the method falls through to null after the
            // transaction ends.
            if (floor.size!=0){
                return floor.get(0)
            }
        } finally {
            database!!.endTransaction()
        }
        return null
    }

    fun getFloorAll(onlyActive: Boolean, tuser_id: Int): List<FloorDetails>?{

        database!!.beginTransaction()
        try{
            val cur1:Cursor
            if (onlyActive) {
                // onlyActive narrows the list to active=1, and both branches are still scoped to
                // tuser_id.
                cur1 = database!!.rawQuery("SELECT * FROM " + FloorDetails + " WHERE active=1 AND tuser_id="+tuser_id+" ORDER BY floor_id ASC",null)
            }else{
                cur1 = database!!.rawQuery("SELECT * FROM " + FloorDetails + " WHERE tuser_id="+tuser_id+" ORDER BY floor_id ASC",null)
            }

            cur1.moveToFirst()
            val floor:List<FloorDetails> = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>

            database!!.setTransactionSuccessful()
            return floor
        }finally {
            database!!.endTransaction()
        }

    }
}
