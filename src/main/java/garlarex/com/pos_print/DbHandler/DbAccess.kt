/*
 * Keeps one SQLite database of catalogue, staff, sales, payment and printer records, and maps its
 * rows to the app's model objects and back. A caller first opens the shared database field with
 * openWrite or openRead. Each data method then dereferences that field, runs its statements inside
 * its own transaction, and turns query cursors into typed lists through JsonConversion.cursor2Json
 * with a Gson TypeToken. Writes copy model fields into ContentValues, and most name fields pass
 * through FormatUtils.convertCapsFirstLetter. Changing a sale order item recomputes its order's
 * gross amount inside the same outer transaction. dbBackup and dbRestore copy the database file to
 * and from external storage, sharing the backup path through SessionUtil.
 */
package garlarex.com.pos_print.DbHandler

import android.annotation.SuppressLint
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
 * Each instance builds its own open helper in init. All data methods share the single database
 * field below, so the open and close calls on one instance do not affect another instance.
 */
class DbAccess(context: Context) {
    var TAG: String = "DBAccess"
    /**
     * Null until openWrite or openRead assigns it. Every data method dereferences it with !!, so
     * calling one before opening throws NullPointerException. getModuleById is the only method
     * that catches that exception; it returns null instead.
     */
    private var database :SQLiteDatabase? = null
    /**
     * Created once in init and never replaced. It owns the connection that openWrite and openRead
     * hand out, and constructing it does not yet open the database file.
     */
    private val openHelper :SQLiteOpenHelper
    var context1 :Context
    /**
     * Taken from the helper in init. dbBackup uses it as the backup file name, and both backup
     * methods pass it to getDatabasePath to locate the live database file.
     */
    var DB_NAME :String?

    //All tables
    var SyncLog: String = "sync_log"

    //MasterTables
    var Modules: String = "modules"
    /**
     * Each of these String fields holds a table name that the queries splice into SQL. Inside this
     * class, a bare name such as Products or Categories in a string template, or as the table
     * argument of insert, update or delete, means this field. The same name used as a type
     * argument of TypeToken or List means the imported model class.
     */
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
    /**
     * getProductsFavorite, getProductsByCat, getSaleOrdersAllOffline and
     * getSaleOrdersAll(saleOrder) write some table names as literals (products, sale_order_items,
     * sub_category, sale_order) instead of using these fields. Changing a field's value therefore
     * does not reach those queries.
     */
    var SaleOrderItems: String = "sale_order_items"
    var PaymentDetails: String = "payments_details"
    var Printers: String = "printers"

    /**
     * Only stores the context and prepares the helper; no database is open after construction.
     * openWrite or openRead must follow before any data method is called.
     */
    init {
        context1 = context
        openHelper = DatabaseOpenHelper(context1)
        DB_NAME =  openHelper.databaseName
    }

    /**
     * Assigns the helper's writable database to the shared field and also returns it.
     * SQLiteOpenHelper caches its open database, so repeated calls hand back the same instance
     * until it is closed.
     */
    fun openWrite() : SQLiteDatabase? {
        database = openHelper.writableDatabase
        return database
    }

    /**
     * Same as openWrite, but through readableDatabase and without returning the result. That
     * normally yields the same writable instance; it is read-only only when the file cannot be
     * opened for writing, and the insert, update and delete methods need the writable case.
     */
    fun openRead() {
        database = openHelper.readableDatabase
    }

    /**
     * Closes whatever openWrite or openRead stored. The field keeps pointing at the closed
     * database, so any data method called afterwards fails with IllegalStateException until an
     * open method runs again. Calling close before either open method throws NullPointerException.
     */
    fun close() {
        database!!.close()
    }

    /**
     * Copies the live database file byte for byte into a database subfolder under a folder named
     * after the app_name string at the external storage root, using the file name DB_NAME. On
     * success it shows a toast and records the backup time and the backup file's path in
     * SessionUtil; dbRestore later reads that path.
     */
    fun dbBackup(context: Context) {
        Environment.getExternalStorageDirectory()
        val data = Environment.getDataDirectory()

        val currentDBPath = "/data/" + context1.packageName + "/databases/" + DB_NAME
        val backupDBPath = DB_NAME

        // mkdirs also creates any absent parent folders. If the folder cannot be created, the
        // failure shows up later as an IOException when FileOutputStream opens the target, which
        // the catch below handles.
        val AppDir = File(Environment.getExternalStorageDirectory().toString() + "/" + context1.resources.getString(R.string.app_name))
        if (!AppDir.exists()) {
            AppDir.mkdirs()
        }
        val DbDir = File(AppDir, "database")
        if (!DbDir.exists()) {
            DbDir.mkdirs()
        }

        // The copy reads the file where the open helper keeps it, the same file dbRestore writes.
        var currentDB = context1.getDatabasePath(DB_NAME)
        // The backup keeps the database's own file name, and FileOutputStream truncates an
        // existing file. Each backup therefore replaces the previous one instead of adding a new
        // file beside it.
        val backupDB = File(DbDir, backupDBPath)
        //copy file to new location
        try {
            val src = FileInputStream(currentDB).channel
            val dst = FileOutputStream(backupDB).channel
            // Requests src.size() bytes from the source, written from position 0 of the
            // destination, in a single transferFrom call.
            dst.transferFrom(src, 0, src.size())
            src.close()
            dst.close()
            // The toast, the formatted display timestamp and the path are set only after the copy
            // returns. A copy that throws leaves the previously recorded time and path in place.
            Toast.makeText(context1, context1.getResources().getString(R.string.db_backup_success), Toast.LENGTH_SHORT).show()
            val dateTime = FormatUtils.getInstance().getShowDateWithSec().format(Date())
            SessionUtil().setLastBackup(context1, dateTime)
            SessionUtil().setDbPath(context1, backupDB.path)
        } catch (e: IOException) {
            // Only IOException is caught here. Any other exception from the file, toast or session
            // calls reaches the caller.
            e.printStackTrace()
        }

    }

    /**
     * Copies the file at the path dbBackup recorded over the live database file. Nothing happens
     * when external storage is not writable or when the live file does not exist yet. Every
     * exception is printed and swallowed, so the only signal of success is the toast.
     */
    fun dbRestore() {

        try {
            val sd = Environment.getExternalStorageDirectory()
            Environment.getDataDirectory()

            // canWrite on the external storage root gates the whole restore, even though the
            // restore only reads from there. A false result skips the restore without any message.
            if (sd.canWrite()) {

                // The backup source path is the one dbBackup recorded in the session.
                val currentDBPath = SessionUtil().getDbPath(context1)
                val backupDBPath = DB_NAME

                val currentDB: File = context1.getDatabasePath(backupDBPath)

                val backupDB = File(currentDBPath)

                // Because the live file must already exist, a restore on a device whose database
                // has never been created copies nothing.
                if (currentDB.exists()) {
                    val src = FileInputStream(backupDB).channel
                    val dst = FileOutputStream(currentDB).channel
                    // FileOutputStream truncated the live file when it opened. After this call the
                    // file holds only the bytes transferred from the backup.
                    dst.transferFrom(src, 0, src.size())
                    src.close()
                    dst.close()

                    Toast.makeText(context1, context1.getResources().getString(R.string.db_restore_success), Toast.LENGTH_SHORT).show()
                }

            }
        } catch (e: Exception) {
            // Catching Exception also covers an absent backup file (FileNotFoundException), so
            // that case ends here without a toast or any return value.
            e.printStackTrace()

        }

    }

    //====================  SYNC TABLES :  =================================

    fun insertSyncDate(user_id:Int, last_sync_date:String):Boolean{
        // Adds one sync_log row for the user, storing the given date as both created_at and
        // updated_at; getLastSyncDate reads created_at back. Returns true when insert yields a row
        // id and false when it reports -1.
        var id=-1

        val `val` = ContentValues()
        `val`.put("user_id",user_id)
        `val`.put("created_at",last_sync_date)
        `val`.put("updated_at",last_sync_date)

        // beginTransactionNonExclusive starts an IMMEDIATE transaction, which lets other
        // connections keep reading while it runs. Most other methods here use beginTransaction,
        // which is EXCLUSIVE.
        database!!.beginTransactionNonExclusive()
        try {
            id = database!!.insert(SyncLog, "", `val`).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return id != -1
    }


    /**
     * Returns created_at from the user's sync_log row with the highest sync_log_id, or null when
     * the user has no rows. Example: user 2 has rows 4 and 7, so the method returns row 7's
     * created_at, whatever dates the rows hold.
     */
    fun getLastSyncDate(tuser_id:Int):String?{
        var c:Cursor
        database!!.beginTransaction()
        try{
            c = database!!.rawQuery("SELECT * FROM " + SyncLog + " WHERE user_id="+tuser_id+" ORDER BY sync_log_id DESC LIMIT 1",null)
            database!!.setTransactionSuccessful()

        } finally {
            database!!.endTransaction()
        }
        // The cursor is read after the transaction has ended. On an empty cursor, moveToFirst
        // finds nothing and the count check returns null before getString could read a nonexistent
        // row.
        c.moveToFirst()
        if (c.count != 0) {
            return c.getString(c.getColumnIndex("created_at"))
        }
        return null
    }

    //====================  END SYNC TABLES =================================

    //====================  ALL TABLES :  ====================================

    fun getModulesAll(onlyActive: Boolean) :List<Modules>? {
        // Returns every module, or only those with active=1, ordered by module_id and mapped into
        // Modules objects. No tuser_id filter applies.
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
            // This pass walks each row once and writes its module_image_local value to the debug
            // log.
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

    /**
     * Looks up one module by id, but only among active rows, so an inactive or unknown module_id
     * gives null. Any exception inside, including the NullPointerException when no database is
     * open, is printed and also turns into null.
     */
    fun getModuleById(module_id: Int):Modules? {
       try {
           // The transaction begins inside the outer try, so its finally still ends the
           // transaction before the catch block runs.
           database!!.beginTransactionNonExclusive()
           var obj: List<Modules>
           try {
               val cur1 = database!!.rawQuery("SELECT * FROM " + Modules + " WHERE module_id=" + module_id + " AND active=1 ORDER BY module_id ASC", null)
               cur1.moveToFirst()
               obj = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<Modules>>() {}.type) as List<Modules>
               database!!.setTransactionSuccessful()
           } finally {
               database!!.endTransaction()
           }
           if (obj.size != 0) {
               return obj.get(0)
           }

       } catch (e:Exception){
           e.printStackTrace()
       }
        return null
    }

    /**
     * Changes only module_image_local and leaves every other module column as it was. The id is
     * passed as a bound string argument for module_id=?.
     */
    fun updateModuleImageLocal(module: Modules):Boolean?{
        var recordId: Int = -1
        val value = ContentValues()
        value.put("module_image_local",module.module_image_local)

        database!!.beginTransaction()
        try{
            recordId=database!!.update(Modules,value,"module_id=?", arrayOf("" + module.module_id))
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return recordId!=-1
    }

    /**
     * Returns the floors of one branch for one tuser_id, active or not, ordered by floor_id. The
     * list is returned from inside try; Kotlin still runs finally, so endTransaction commits
     * before the caller receives the list.
     */
    fun getFloorListByBranch(branch_id: Int, tuser_id: Int):List<FloorDetails>{
        database!!.beginTransaction()
        try {
            val cur1: Cursor = database!!.rawQuery("SELECT * FROM " + FloorDetails + " WHERE branch_id=" + branch_id + " AND tuser_id="+tuser_id +" ORDER BY floor_id ASC",null)

            Log.d(TAG,"cur-size:"+cur1.count)

            val floor:List<FloorDetails> = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>
            database!!.setTransactionSuccessful()
            return floor

        }finally {
            database!!.endTransaction()
        }

    }

    /**
     * Fetches one floor by floor_id with no active or tuser_id filter. Returns the first mapped
     * row, or null when the list is empty. The early return inside try still passes through
     * finally, so the transaction ends on both paths.
     */
    fun getFloorDetails(floor_id: Int): FloorDetails? {

        database!!.beginTransaction()
        try {
            val cur1: Cursor = database!!.rawQuery("SELECT * FROM " + FloorDetails + " WHERE floor_id=" + floor_id + " ORDER BY floor_id ASC",null)

            Log.d(TAG,"cur-size:"+cur1.count)

            val floor:List<FloorDetails> = JsonConversion.getInstance().cursor2Json(cur1, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>
            database!!.setTransactionSuccessful()
            if (floor.size!=0){
                return floor.get(0)
            }
        } finally {
            database!!.endTransaction()
        }
        return null
    }

    /**
     * Lists a user's floors, all of them or only active ones, ordered by floor_id. Unlike
     * getFloorListByBranch, it ignores branch_id.
     */
    fun getFloorAll(onlyActive: Boolean, tuser_id: Int): List<FloorDetails>{

        database!!.beginTransaction()
        try{
            val cur1:Cursor
            if (onlyActive) {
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

    /**
     * Rewrites every editable floor column of the row whose floor_id matches; floor_id itself is
     * only the key and is not written. floor_name is stored after convertCapsFirstLetter, so the
     * stored name can differ in case from the one passed in.
     */
    fun updateFloor(floor: FloorDetails): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("floor_name", FormatUtils.getInstance().convertCapsFirstLetter(floor.floor_name))
        contentValues.put("floor_no", floor.floor_no)
        contentValues.put("tuser_id", floor.tuser_id)
        contentValues.put("branch_id", floor.branch_id)
        contentValues.put("active", floor.active)
        contentValues.put("created_at", floor.created_at)
        contentValues.put("updated_at", floor.updated_at)

        database!!.beginTransaction()
        var count = 0
        try {
            count = database!!.update(FloorDetails, contentValues, "floor_id=?", arrayOf("${floor.floor_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Inserts a floor using the caller's floor_id instead of letting SQLite assign one, so the
     * caller chooses ids; getLastFloorId exposes the current highest. floor_name is capitalized as
     * in updateFloor.
     */
    fun insertFloor(floor: FloorDetails): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("floor_id", floor.floor_id)
        contentValues.put("tuser_id", floor.tuser_id)
        contentValues.put("branch_id", floor.branch_id)
        contentValues.put("floor_name", FormatUtils.getInstance().convertCapsFirstLetter(floor.floor_name))
        contentValues.put("floor_no", floor.floor_no)
        contentValues.put("active", floor.active)
        contentValues.put("created_at", floor.created_at)
        contentValues.put("updated_at", floor.updated_at)

        database!!.beginTransaction()
        var count: Int = 0
        try {
            count = database!!.insert(FloorDetails, null, contentValues).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Returns the highest floor_id among one user's floors, or null when that user has none. The
     * other numeric getLast...Id methods here return 0 for no rows and ignore tuser_id, so only
     * this one needs a null check.
     */
    fun getLastFloorId(context: Context, tuser_id: Int): Int? {

        var restaurantFloorIdList: List<FloorDetails> = ArrayList<FloorDetails>()

        database!!.beginTransaction()
        try {
            SessionUtil().getUserDetails(context)

            val cursor = database!!.rawQuery("SELECT * FROM " + FloorDetails
                    + " WHERE tuser_id=" + tuser_id
                    + " ORDER BY floor_id DESC LIMIT 1", null)
            cursor.moveToFirst()
            restaurantFloorIdList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        // Example: floors 2, 5 and 11 for tuser 4 give 11. A tuser with no floors gives null.
        return when (restaurantFloorIdList.size) {
            0 -> {
                null
            }
            else -> {
                restaurantFloorIdList.get(0).floor_id
            }
        }
    }

    /**
     * Lists the categories of one tuser_id, all or only active, ordered by cat_id, then fills each
     * category's sub_categories. The subcategory lookup always keeps only active subcategories,
     * even when only_active is false. It runs as a transaction nested inside this one, and Android
     * commits nested work only when the outer transaction ends successfully.
     */
    fun getCategoriesAll(only_active: Boolean, tuser_id: Int): List<Categories> {
        var categoriesList: List<Categories> = ArrayList<Categories>()

        database!!.beginTransaction()
        try {

            val cursor: Cursor = when (only_active) {
                true -> {

                    database!!.rawQuery("SELECT * FROM " + Categories
                            + " WHERE active=1 AND tuser_id=" + tuser_id
                            + " ORDER BY cat_id ASC", null)

                }
                false -> {

                    database!!.rawQuery("SELECT * FROM " + Categories
                            + " WHERE tuser_id=" + tuser_id
                            + "  ORDER BY cat_id ASC", null)

                }
            }

            cursor.moveToFirst()
            categoriesList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Categories>>() {}.type) as List<Categories>

            // One extra query runs per category, so a list of n categories costs n+1 queries
            // inside the same transaction.
            for (categories in categoriesList) {
                categories.sub_categories = getSubCategoriesByCatId(categories.cat_id)
            }

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return categoriesList
    }

    /**
     * Writes only cat_image_local for the matching cat_id and leaves the rest of the category as
     * it was. updateCategory never touches this column, so the two methods can be called in either
     * order.
     */
    fun updateCategoryImageLocal(category: Categories): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("cat_image_local", category.cat_image_local)

        database!!.beginTransaction()
        var count = 0
        try {
            count = database!!.update(Categories, contentValues, "cat_id=?", arrayOf("${category.cat_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Rewrites the category's stored fields by cat_id, storing cat_name through
     * convertCapsFirstLetter. cat_id serves only as the key, and the object's sub_categories list
     * is not stored here.
     */
    fun updateCategory(category: Categories): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("cat_name", FormatUtils.getInstance().convertCapsFirstLetter(category.cat_name))
        contentValues.put("other_ln_name", category.other_ln_name)
        contentValues.put("tuser_id", category.tuser_id)
        contentValues.put("cat_image", category.cat_image)
        contentValues.put("price_include", category.price_include)
        contentValues.put("gst_id", category.gst_id)
        contentValues.put("tax_id", category.tax_id)
        contentValues.put("active", category.active)
        contentValues.put("created_at", category.created_at)
        contentValues.put("updated_at", category.updated_at)

        database!!.beginTransaction()
        var count = 0
        try {
            count = database!!.update(Categories, contentValues, "cat_id=?", arrayOf("${category.cat_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Inserts with the caller's cat_id. cat_image_local is not part of the insert, so a new row
     * keeps the table's default for it until updateCategoryImageLocal sets a value.
     */
    fun insertCategory(category: Categories): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("cat_id", category.cat_id)
        contentValues.put("tuser_id", category.tuser_id)
        contentValues.put("cat_name", FormatUtils.getInstance().convertCapsFirstLetter(category.cat_name))
        contentValues.put("other_ln_name", category.other_ln_name)
        contentValues.put("cat_image", category.cat_image)
        contentValues.put("price_include", category.price_include)
        contentValues.put("gst_id", category.gst_id)
        contentValues.put("tax_id", category.tax_id)
        contentValues.put("active", category.active)
        contentValues.put("created_at", category.created_at)
        contentValues.put("updated_at", category.updated_at)


        database!!.beginTransaction()
        var count: Int = 0
        try {
            count = database!!.insert(Categories, null, contentValues).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Fetches one category by cat_id with no active filter. The caller must pass an existing id:
     * when the mapped list is empty, get(0) throws IndexOutOfBoundsException after the transaction
     * has ended.
     */
    fun getCategoryById(cat_id: Int): Categories {
        var categoriesList: List<Categories> = ArrayList<Categories>()

        database!!.beginTransaction()
        try {

            val cursor: Cursor = database!!.rawQuery("SELECT * FROM " + Categories
                    + " WHERE cat_id=" + cat_id, null)

            cursor.moveToFirst()
            categoriesList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Categories>>() {}.type) as List<Categories>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return categoriesList.get(0)
    }

    /**
     * Returns the highest cat_id across the whole table, not per user, or 0 when the table is
     * empty. Example: with ids 3 and 9 present, the method returns 9.
     */
    fun getLastCategoryId(context: Context): Int? {

        var categoryList: List<Categories> = ArrayList<Categories>()

        database!!.beginTransaction()
        try {
            SessionUtil().getUserDetails(context)

            val cursor = database!!.rawQuery("SELECT * FROM " + Categories
                    + " ORDER BY cat_id DESC LIMIT 1", null)
            cursor.moveToFirst()
            categoryList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Categories>>() {}.type) as List<Categories>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return when (categoryList.size) {
            0 -> {
                0
            }
            else -> {
                categoryList.get(0).cat_id
            }
        }
    }

    fun getSubCategoriesAll(only_active: Boolean, tuser_id: Int): List<SubCategory> {
        var subCategoriesList: List<SubCategory> = ArrayList<SubCategory>()

        database!!.beginTransaction()
        try {

            // This reads from the table named by SubCategory with the same filters and order as
            // getCategoriesAll. The rows are then mapped to SubCategory objects.
            val cursor: Cursor = when (only_active) {
                true -> {

                    database!!.rawQuery("SELECT * FROM " + SubCategory
                            + " WHERE active=1 AND tuser_id=" + tuser_id
                            + " ORDER BY cat_id ASC", null)

                }
                false -> {

                    database!!.rawQuery("SELECT * FROM " + SubCategory
                            + " WHERE tuser_id=" + tuser_id
                            + " ORDER BY cat_id ASC", null)

                }
            }

            cursor.moveToFirst()
            subCategoriesList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SubCategory>>() {}.type) as List<SubCategory>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return subCategoriesList
    }

    /**
     * Sets cat_image_local on the sub_category row keyed by scat_id. The column shares its name
     * with the categories column but here belongs to the subcategory table.
     */
    fun updateSubCategoryImageLocal(sub_category: SubCategory): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("cat_image_local", sub_category.cat_image_local)

        database!!.beginTransaction()
        var count = 0
        try {
            count = database!!.update(SubCategory, contentValues, "scat_id=?", arrayOf("${sub_category.scat_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Updates by scat_id and also writes cat_id, so the same call can move a subcategory under
     * another category. After that, getSubCategoriesByCatId and getProductsByCat list it, and its
     * products, under the new parent.
     */
    fun updateSubCategory(sub_category: SubCategory): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("cat_id", sub_category.cat_id)
        contentValues.put("tuser_id", sub_category.tuser_id)
        contentValues.put("cat_name", FormatUtils.getInstance().convertCapsFirstLetter(sub_category.cat_name))
        contentValues.put("other_ln_name", sub_category.other_ln_name)
        contentValues.put("cat_image", sub_category.cat_image)
        contentValues.put("price_include", sub_category.price_include)
        contentValues.put("gst_id", sub_category.gst_id)
        contentValues.put("tax_id", sub_category.tax_id)
        contentValues.put("active", sub_category.active)
        contentValues.put("created_at", sub_category.created_at)
        contentValues.put("updated_at", sub_category.updated_at)

        database!!.beginTransaction()
        var count = 0
        try {
            count = database!!.update(SubCategory, contentValues, "scat_id=?", arrayOf("${sub_category.scat_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Inserts a subcategory with the caller's scat_id and parent cat_id. As with categories,
     * cat_image_local is left for updateSubCategoryImageLocal to set.
     */
    fun insertSubCategory(sub_category: SubCategory): Boolean? {

        val contentValues = ContentValues()
        contentValues.put("scat_id", sub_category.scat_id)
        contentValues.put("cat_id", sub_category.cat_id)
        contentValues.put("tuser_id", sub_category.tuser_id)
        contentValues.put("cat_name", FormatUtils.getInstance().convertCapsFirstLetter(sub_category.cat_name))
        contentValues.put("other_ln_name", sub_category.other_ln_name)
        contentValues.put("cat_image", sub_category.cat_image)
        contentValues.put("price_include", sub_category.price_include)
        contentValues.put("gst_id", sub_category.gst_id)
        contentValues.put("tax_id", sub_category.tax_id)
        contentValues.put("active", sub_category.active)
        contentValues.put("created_at", sub_category.created_at)
        contentValues.put("updated_at", sub_category.updated_at)


        database!!.beginTransaction()
        var count: Int = 0
        try {
            count = database!!.insert(SubCategory, null, contentValues).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    /**
     * Fetches one subcategory by scat_id, active or not. Callers must pass an existing id, because
     * an empty result makes get(0) throw IndexOutOfBoundsException.
     */
    fun getSubCategoryById(scat_id: Int): SubCategory {
        var subCategoriesList: List<SubCategory> = ArrayList<SubCategory>()

        database!!.beginTransaction()
        try {

            val cursor: Cursor = database!!.rawQuery("SELECT * FROM " + SubCategory
                    + " WHERE scat_id=" + scat_id, null)

            cursor.moveToFirst()
            subCategoriesList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SubCategory>>() {}.type) as List<SubCategory>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return subCategoriesList.get(0)
    }

    /**
     * Lists only the active subcategories of one category, ordered by scat_id, for any tuser_id.
     * getCategoriesAll calls this while its own transaction is open, so this transaction nests
     * inside that one.
     */
    fun getSubCategoriesByCatId(cat_id: Int): List<SubCategory> {
        var categoriesList: List<SubCategory> = ArrayList<SubCategory>()

        database!!.beginTransaction()
        try {

            val cursor: Cursor = database!!.rawQuery("SELECT * FROM " + SubCategory
                    + " WHERE cat_id=" + cat_id
                    + " AND active=1 ORDER BY scat_id ASC", null)

            cursor.moveToFirst()
            categoriesList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SubCategory>>() {}.type) as List<SubCategory>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return categoriesList
    }

    /**
     * Each of these objects is a single TypeToken subclass instance, which keeps the generic List
     * element type available to Gson at runtime. Several describe the same List type and differ
     * only in which method passes them to cursor2Json.
     */
    private object LastSubCategoryIdType : TypeToken<MutableList<SubCategory>>()
    private object SubCatIdFirstType : TypeToken<MutableList<SubCategory>>()
    private object ProductsAllType : TypeToken<MutableList<Products>>()
    private object ProductsByIdType : TypeToken<MutableList<Products>>()
    private object ProductsByBarCodeType : TypeToken<MutableList<Products>>()
    private object ProductsByCatType : TypeToken<MutableList<Products>>()
    private object ProductsFavoriteType : TypeToken<MutableList<Products>>()
    private object LastProductIdType : TypeToken<MutableList<Products>>()
    private object ShopsAllType : TypeToken<MutableList<ShopDetails>>()
    private object ShopDetailType : TypeToken<MutableList<ShopDetails>>()
    /**
     * Returns the highest scat_id in the whole sub_category table, ignoring user and category, or
     * 0 when the table is empty.
     */
    fun getLastSubCategoryId(context: Context): Int? {
        database!!.beginTransaction()
        var categories: List<SubCategory> = ArrayList()
        try {
            SessionUtil().getUserDetails(context)
            val cursor = database!!.rawQuery("SELECT * FROM $SubCategory ORDER BY scat_id DESC LIMIT 1", null)
            cursor.moveToFirst()
            categories = JsonConversion.getInstance().cursor2Json(cursor, LastSubCategoryIdType.type) as List<SubCategory>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return if (categories.size != 0) categories[0].scat_id else 0
    }

    
    /**
     * Returns the lowest scat_id under one category, active or not, or 0 when the category has
     * none. Example: subcategories 12 and 5 under cat 3 give 5.
     */
    fun getSubCatIdFirst(cat_id: Int): Int {
        database!!.beginTransaction()
        var categories: List<SubCategory> = ArrayList()
        try {

            val cursor = database!!.rawQuery("SELECT * FROM $SubCategory WHERE cat_id=$cat_id ORDER BY scat_id ASC LIMIT 1", null)
            cursor.moveToFirst()
            categories = JsonConversion.getInstance().cursor2Json(cursor, SubCatIdFirstType.type) as List<SubCategory>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return if (categories.size != 0) categories[0].scat_id else 0
    }

    
    /**
     * Inserts a product with the caller's product_id; product_image_local is not among the columns
     * and is set later through updateProductImageLocal. Inside run the database is the receiver.
     * The try block's last expression becomes the result, while finally only ends the transaction.
     */
    fun insertProduct(product: Products): Boolean {
        val values = ContentValues().apply {
            put("product_id", product.product_id)
            put("tuser_id", product.tuser_id)
            put("partner_id", product.partner_id)
            put("scat_id", product.scat_id)
            put("cat_id", product.cat_id)
            put("product_name", FormatUtils.getInstance().convertCapsFirstLetter(product.product_name))
            put("other_ln_name", product.other_ln_name)
            put("product_image", product.product_image)
            put("weight", product.weight)
            put("unit_id", product.unit_id)
            put("selling_price", product.selling_price)
            put("purchased_price", product.purchased_price)
            put("mrp_price", product.mrp_price)
            put("record_level", product.record_level)
            put("stock_in_hand", product.stock_in_hand)
            put("need_stock_maintain", product.need_stock_maintain)
            put("bardcode_number", product.bardcode_number)
            put("gst_id", product.gst_id)
            put("gst_include", product.gst_include)
            put("active", product.active)
            put("created_at", product.created_at)
            put("updated_at", product.updated_at)
        }
        return database!!.run {
            beginTransaction()
            try {
                // insert already returns a Long; the value is narrowed to Int before it is
                // compared with -1.
                val insertId = (insert(Products, null, values) as Long).toInt()
                setTransactionSuccessful()
                insertId != -1
            } finally {
                endTransaction()
            }
        }
    }

    
    /**
     * Lists a user's products, all or only active, ordered by product_id.
     */
    fun getProductsAll(onlyActive: Boolean, tuser_id: Int): List<Products> {
        var names: List<Products>
        database!!.beginTransaction()
        try {
            
            val cursor: Cursor = if (onlyActive)
                database!!.rawQuery("SELECT * FROM $Products WHERE active=1 AND tuser_id=$tuser_id ORDER BY product_id ASC", null)
            else
                database!!.rawQuery("SELECT * FROM $Products WHERE tuser_id=$tuser_id ORDER BY product_id ASC", null)

            cursor.moveToFirst()
            names = JsonConversion.getInstance().cursor2Json(cursor, ProductsAllType.type) as List<Products>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return names
    }

    
    /**
     * Returns an active product by id, or null when the id is unknown or the product is inactive.
     * tuser_id is not checked.
     */
    fun getProductsById(product_id: Int): Products? {
        database!!.beginTransaction()
        var product: List<Products> = ArrayList()
        try {
            val cursor = database!!.rawQuery("SELECT * FROM $Products WHERE product_id=$product_id AND active=1 ORDER BY product_id ASC", null)
            cursor.moveToFirst()
            product = JsonConversion.getInstance().cursor2Json(cursor, ProductsByIdType.type) as List<Products>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return if (product.size != 0) product[0] else null
    }

    
    /**
     * Finds an active product of one user with this barcode; when several share it, the lowest
     * product_id comes first. The barcode is bound as a query argument, so its characters are
     * compared as plain text exactly as given.
     */
    fun getProductsByBarCode(bar_code: String, tuser_id: Int): Products? {
        database!!.beginTransaction()
        var product: List<Products> = ArrayList()
        try {

            val cursor = database!!.rawQuery("SELECT * FROM $Products WHERE bardcode_number=? AND tuser_id=$tuser_id  AND active=1 ORDER BY product_id ASC", arrayOf(bar_code))
            cursor.moveToFirst()
            product = JsonConversion.getInstance().cursor2Json(cursor, ProductsByBarCodeType.type) as List<Products>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return if (product.size != 0) product[0] else null
    }

    

    
    /**
     * Finds active products of one user whose subcategory belongs to cat_id by joining through
     * sub_category, so the product's own cat_id column is not consulted. Every returned row has
     * the same s.cat_id, so the ORDER BY leaves the relative order of rows to SQLite.
     */
    fun getProductsByCat(cat_id: Int, tuser_id: Int): List<Products> {
        database!!.beginTransaction()
        var product: List<Products> = ArrayList()
        try {
            // SELECT * returns the columns of both joined tables, and the alias adds the
            // subcategory's cat_name as a column named cat_name for the mapped Products.
            val cursor = database!!.rawQuery("SELECT *,s.cat_name as cat_name FROM $Products AS p " +
                    "INNER JOIN sub_category AS s ON(s.scat_id=p.scat_id) " +
                    "WHERE p.active=1 AND p.tuser_id=$tuser_id AND s.cat_id=$cat_id " +
                    "ORDER BY s.cat_id ASC", null)
            cursor.moveToFirst()
            product = JsonConversion.getInstance().cursor2Json(cursor, ProductsByCatType.type) as List<Products>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return product
    }

    /**
     * Ranks products by how many sale_order_items rows reference them and returns the top 50,
     * highest count first. It counts rows, not quantities, and ignores tuser_id and active. A
     * product that was never sold has no joined row, so it never appears. Example: product A in
     * three item rows and B in one gives A (count 3), then B (count 1).
     */
    @SuppressLint("Recycle")
    fun getProductsFavorite(tuser_id: Int): List<Products> {
        database!!.beginTransaction()
        var product: List<Products> = ArrayList()
        try {
            val cursor = database!!.rawQuery("SELECT p.*,COUNT(*) as count FROM products as p INNER JOIN sale_order_items s ON p.product_id=s.product_id " +
                    "GROUP BY p.product_id ORDER BY count DESC LIMIT 50", null)
            cursor.moveToFirst()
            product = JsonConversion.getInstance().cursor2Json(cursor, ProductsFavoriteType.type) as List<Products>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return product
    }

    
    /**
     * Rewrites all stored product columns by product_id. product_image_local is left out, so any
     * value set through updateProductImageLocal stays.
     */
    fun updateProduct(product: Products): Boolean? {
        val values = ContentValues().apply {
            put("scat_id", product.scat_id)
            put("cat_id", product.cat_id)
            put("tuser_id", product.tuser_id)
            put("partner_id", product.partner_id)
            put("product_name", FormatUtils.getInstance().convertCapsFirstLetter(product.product_name))
            put("other_ln_name", product.other_ln_name)
            put("product_image", product.product_image)
            put("weight", product.weight)
            put("unit_id", product.unit_id)
            put("selling_price", product.selling_price)
            put("purchased_price", product.purchased_price)
            put("mrp_price", product.mrp_price)
            put("record_level", product.record_level)
            put("stock_in_hand", product.stock_in_hand)
            put("need_stock_maintain", product.need_stock_maintain)
            put("bardcode_number", product.bardcode_number)
            put("gst_id", product.gst_id)
            put("gst_include", product.gst_include)
            put("active", product.active)
            put("created_at", product.created_at)
            put("updated_at", product.updated_at)
        }

        return database!!.run {
            beginTransaction()
            try {
                val rowId = update(Products, values, "product_id=?", arrayOf(product.product_id.toString()))
                setTransactionSuccessful()
                rowId != -1
            } finally {
                endTransaction()
            }
        }
    }

    
    /**
     * Changes only product_image_local for the matching product_id and leaves every other product
     * column untouched.
     */
    fun updateProductImageLocal(product: Products): Boolean? {
        val values = ContentValues().apply {
            put("product_image_local", product.product_image_local)
        }
        return database!!.run {
            beginTransaction()
            try {
                val rowId = update(Products, values, "product_id=?", arrayOf(product.product_id.toString()))
                setTransactionSuccessful()
                rowId != -1
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Returns the highest product_id across all users, or 0 when the products table is empty.
     */
    @SuppressLint("Recycle")
    
    fun getLastProductId(context: Context): Int? {
        database!!.beginTransaction()
        var products: List<Products> = ArrayList()
        try {
            SessionUtil().getUserDetails(context)
            val cursor = database!!.rawQuery("SELECT * FROM $Products ORDER BY product_id DESC LIMIT 1", null)
            cursor.moveToFirst()
            products = JsonConversion.getInstance().cursor2Json(cursor, LastProductIdType.type) as List<Products>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return if (products.size != 0) products[0].product_id else 0
    }


    /**
     * Lists a user's shops, all or only active, ordered by shop_id.
     */
    fun getShopsAll(onlyActive: Boolean, tuser_id: Int): List<ShopDetails> {
        val shop: MutableList<ShopDetails> = ArrayList()
        var names: List<ShopDetails> = shop
        database!!.beginTransaction()
        try {
            
            val cursor: Cursor = if (onlyActive)
                database!!.rawQuery("SELECT * FROM $ShopDetails WHERE active=1 AND tuser_id=$tuser_id  ORDER BY shop_id ASC", null)
            else
                database!!.rawQuery("SELECT * FROM $ShopDetails WHERE tuser_id=$tuser_id ORDER BY shop_id ASC", null)

            cursor.moveToFirst()
            names = JsonConversion.getInstance().cursor2Json(cursor, ShopsAllType.type) as List<ShopDetails>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return names
    }

    /**
     * Changes only logo_local for the matching shop_id. updateShop and insertShop never write that
     * column, so the value persists across their calls.
     */
    fun updateShopsImageLocal(shops: ShopDetails): Boolean? {
        val values = ContentValues().apply {
            put("logo_local", shops.logo_local)
        }
        return database!!.run {
            beginTransaction()
            try {
                val rowId = update(ShopDetails, values, "shop_id=?", arrayOf(shops.shop_id.toString()))
                setTransactionSuccessful()
                rowId != -1
            } finally {
                endTransaction()
            }
        }
    }

    
    /**
     * Fetches one shop by shop_id regardless of active, or returns null when no row matches.
     */
    fun getShopDetail(shop_id: Int): ShopDetails? {
        val shop: MutableList<ShopDetails> = ArrayList()
        var shoped: List<ShopDetails> = shop
        database!!.beginTransaction()
        try {

            val cursor = database!!.rawQuery("SELECT * FROM $ShopDetails WHERE shop_id=$shop_id", null)
            cursor.moveToFirst()
            shoped = JsonConversion.getInstance().cursor2Json(cursor, ShopDetailType.type) as List<ShopDetails>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return if (shoped.size != 0) shoped[0] else null
    }

    /**
     * Rewrites the shop row whose shop_id matches, writing shop_id back with the same value.
     * logo_local is not included, and shop_name goes through convertCapsFirstLetter.
     */
    fun updateShop(shop: ShopDetails): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("shop_id", shop.shop_id)
        contentValues.put("tuser_id", shop.tuser_id)
        contentValues.put("shop_name", FormatUtils.getInstance().convertCapsFirstLetter(shop.shop_name))
        contentValues.put("logo", shop.logo)
        contentValues.put("tin_number", shop.tin_number)
        contentValues.put("gst_number", shop.gst_number)
        contentValues.put("license_number", shop.license_number)
        contentValues.put("active", shop.active)
        contentValues.put("created_at", shop.created_at)
        contentValues.put("updated_at", shop.updated_at)

        this.database!!.beginTransaction()

        try {
            val args = arrayOf("" + shop.shop_id.toString())
            result = this.database!!.update(ShopDetails, contentValues, "shop_id=?", args)
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)

    }

    /**
     * Inserts a shop with the caller's shop_id and a capitalized shop_name. logo_local is left for
     * updateShopsImageLocal to set.
     */
    fun insertShop(shop: ShopDetails): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("shop_id", shop.shop_id)
        contentValues.put("tuser_id", shop.tuser_id)
        contentValues.put("shop_name", FormatUtils.getInstance().convertCapsFirstLetter(shop.shop_name))
        contentValues.put("logo", shop.logo)
        contentValues.put("tin_number", shop.tin_number)
        contentValues.put("gst_number", shop.gst_number)
        contentValues.put("license_number", shop.license_number)
        contentValues.put("active", shop.active)
        contentValues.put("created_at", shop.created_at)
        contentValues.put("updated_at", shop.updated_at)

        this.database!!.beginTransaction()

        try {
            result = this.database!!.insert(ShopDetails, null, contentValues).toInt()
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)
    }

    /**
     * Returns the first shop row stored for a tuser_id, active or not, or null when there is none.
     * The query has no ORDER BY, so when one user has several shops, SQLite decides which comes
     * first.
     */
    fun getShopDetailByTuserId(tuser_id: Int): ShopDetails? {
        val list = ArrayList<ShopDetails>()
        this.database!!.beginTransaction()
        var result = emptyList<ShopDetails>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $ShopDetails WHERE tuser_id=$tuser_id", null)
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<ShopDetails>>() {}.type) as List<ShopDetails>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        var shop: ShopDetails? = null
        if(result.size != 0) {
            shop = result[0]
        }

        return shop
    }

    /**
     * Reads the modules column of the active role row for role_id and splits it into strings
     * through fromCommaSeperateStr. If several rows match, each replaces the previous list, so the
     * last row read wins. With no match, the empty list created above is returned.
     */
    fun getUserRoleModule(role_id: Int): ArrayList<String> {
        this.database!!.beginTransaction()
        var usermodules = ArrayList<String>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $UserRole WHERE role_id=$role_id AND active=1", null)
            cursor.moveToFirst()
            while(!cursor.isAfterLast) {
                usermodules = JsonConversion.getInstance().fromCommaSeperateStr(cursor.getString(cursor.getColumnIndex("modules"))) as ArrayList<String>
                cursor.moveToNext()
            }
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return usermodules
    }

    /**
     * Returns the active role with this role_id, or null when no role has that id or only an
     * inactive one does.
     */
    fun getUserRoleById(role_id: Int): UserRole? {
        this.database!!.beginTransaction()
        val list = ArrayList<UserRole>()
        var result = emptyList<UserRole>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $UserRole WHERE role_id=$role_id AND active=1", null)
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<UserRole>>() {}.type) as List<UserRole>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        var user_role: UserRole? = null
        if(result.size != 0) {
            user_role = result[0]
        }

        return user_role
    }

    /**
     * Lists roles, all or only active, across every tuser_id, in SQLite's row order.
     */
    fun getUserRoleAll(onlyActive: Boolean): List<UserRole> {
        this.database!!.beginTransaction()
        val list = ArrayList<UserRole>()
        var result = emptyList<UserRole>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $UserRole WHERE active=1", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $UserRole", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<UserRole>>() {}.type) as List<UserRole>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * Updates a user by user_id, storing user_name through convertCapsFirstLetter and password as
     * passed in. A null session is stored as an empty string. active_login is left out, so the
     * value insertUser wrote stays.
     */
    fun updateUser(user: Users): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("user_name", FormatUtils.getInstance().convertCapsFirstLetter(user.user_name))
        contentValues.put("password", user.password)
        contentValues.put("tuser_id", user.tuser_id)
        contentValues.put("first_name", user.first_name)
        contentValues.put("last_name", user.last_name)
        contentValues.put("dept_id", user.dept_id)
        contentValues.put("branch_id", user.branch_id)
        contentValues.put("role_id", user.role_id)
        if(user.session != null) {
            contentValues.put("session", user.session)
        } else {
            contentValues.put("session", "")
        }
        contentValues.put("active", user.active)
        contentValues.put("created_at", user.created_at)
        contentValues.put("updated_at", user.updated_at)

        this.database!!.beginTransaction()

        try {
            val args = arrayOf("" + user.user_id.toString())
            result = this.database!!.update(Users, contentValues, "user_id=?", args)
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)
    }

    /**
     * Inserts a user with the caller's user_id, including active_login, which updateUser later
     * leaves alone. As in updateUser, a null session becomes an empty string.
     */
    fun insertUser(user: Users): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("user_id", user.user_id)
        contentValues.put("tuser_id", user.tuser_id)
        contentValues.put("user_name", FormatUtils.getInstance().convertCapsFirstLetter(user.user_name))
        contentValues.put("password", user.password)
        contentValues.put("first_name", user.first_name)
        contentValues.put("last_name", user.last_name)
        contentValues.put("dept_id", user.dept_id)
        contentValues.put("branch_id", user.branch_id)
        contentValues.put("role_id", user.role_id)
        if(user.session != null) {
            contentValues.put("session", user.session)
        } else {
            contentValues.put("session", "")
        }
        contentValues.put("active", user.active)
        contentValues.put("active_login", user.active_login)
        contentValues.put("created_at", user.created_at)
        contentValues.put("updated_at", user.updated_at)

        this.database!!.beginTransaction()

        try {
            result = this.database!!.insert(Users, null, contentValues).toInt()
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)
    }

    /**
     * Lists the users of one tuser_id, all or only active, with no role filter and no ORDER BY.
     */
    fun getUsersAll(onlyActive: Boolean, tuser_id: Int): List<Users> {
        this.database!!.beginTransaction()
        val list = ArrayList<Users>()
        var result = emptyList<Users>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE active=1 AND tuser_id=$tuser_id", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE tuser_id=$tuser_id", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * Same as getUsersAll, but returns only rows whose role_id equals 8.
     */
    fun getPartnersAll(onlyActive: Boolean, tuser_id: Int): List<Users> {
        this.database!!.beginTransaction()
        val list = ArrayList<Users>()
        var result = emptyList<Users>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE active=1 AND tuser_id=$tuser_id AND role_id=8", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE tuser_id=$tuser_id AND role_id=8", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * Same as getUsersAll, but returns only rows whose role_id equals 6.
     */
    fun getDeliveryPersonsAll(onlyActive: Boolean, tuser_id: Int): List<Users> {
        this.database!!.beginTransaction()
        val list = ArrayList<Users>()
        var result = emptyList<Users>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE active=1 AND role_id=6 AND tuser_id=$tuser_id", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE role_id=6 AND tuser_id=$tuser_id", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * Returns the user with this user_id regardless of active, or null when there is no such user.
     */
    fun getUserDetail(user_id: Int): Users? {
        this.database!!.beginTransaction()
        var result = emptyList<Users>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE user_id=$user_id", null)
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        var user: Users? = null
        if(result.size != 0) {
            user = result[0]
        }

        return user
    }

    /**
     * Lists the departments of one tuser_id, all or only active, in SQLite's row order.
     */
    fun getDepartmentAll(onlyActive: Boolean, tuser_id: Int): List<Departments> {
        this.database!!.beginTransaction()
        val list = ArrayList<Departments>()
        var result = emptyList<Departments>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Departments WHERE active=1 AND tuser_id=$tuser_id", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Departments WHERE tuser_id=$tuser_id", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Departments>>() {}.type) as List<Departments>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * Updates a branch by branch_id, including its shop_id, so a branch can be moved to another
     * shop. getMainBranchDetail picks by shop_id and lowest branch_id, so such a move can change
     * which branch it returns.
     */
    fun updateBranch(branch: Branches): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("shop_id", branch.shop_id)
        contentValues.put("tuser_id", branch.tuser_id)
        contentValues.put("branch_name", FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name))
        contentValues.put("branch_code", branch.branch_code)
        contentValues.put("branch_address", branch.branch_address)
        contentValues.put("branch_number1", branch.branch_number1)
        contentValues.put("branch_number2", branch.branch_number2)
        contentValues.put("active", branch.active)
        contentValues.put("created_at", branch.created_at)
        contentValues.put("updated_at", branch.updated_at)

        this.database!!.beginTransaction()

        try {
            val args = arrayOf("" + branch.branch_id.toString())
            result = this.database!!.update(Branches, contentValues, "branch_id=?", args)
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)

    }

    /**
     * Insert branch
     * */
    fun insertBranch(branch: Branches):Boolean?{
        // Copies every branch column, including the caller's branch_id, with branch_name passed
        // through convertCapsFirstLetter. The if below turns insert's -1 into false and any row id
        // into true.
        val cv = ContentValues()
        cv.put("branch_id",branch.branch_id)
        cv.put("tuser_id",branch.tuser_id)
        cv.put("shop_id",branch.shop_id)
        cv.put("branch_name",FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name))
        cv.put("branch_code",branch.branch_code)
        cv.put("branch_address",branch.branch_address)
        cv.put("branch_number1",branch.branch_number1)
        cv.put("branch_number2",branch.branch_number2)
        cv.put("active",branch.active)
        cv.put("created_at",branch.created_at)
        cv.put("updated_at",branch.updated_at)
        var insert = 0
        database!!.beginTransaction()
        try {
            insert = database!!.insert(Branches,null,cv).toInt()
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (insert == -1){
            false
        }else{
            true
        }
    }
    /**
     * get branch list
     * */
    fun getBranchesAll(onlyActive:Boolean,tuser_id:Int) : List<Branches>{
        // Lists the branches of one tuser_id, all or only active, without ORDER BY.
        database!!.beginTransaction()
        var branches: List<Branches> = ArrayList()
        var cursor:Cursor
        try{
            if(onlyActive){
                cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE active=1 AND tuser_id="+tuser_id,null)
            }else{
                cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE tuser_id="+tuser_id,null)
            }
            cursor.moveToFirst()
            branches = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Branches>>() {}.type) as List<Branches>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return branches
    }
    /**
     * get branch details
     * */
    fun getBranchDetail(branch_id:Int) : Branches?{
        // Returns the branch with this branch_id, active or not, or null when there is none.
        database!!.beginTransaction()
        var branch: List<Branches> = ArrayList()
        var cursor:Cursor
        try{
                cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE branch_id="+branch_id,null)
            cursor.moveToFirst()
            branch = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Branches>>() {}.type) as List<Branches>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (branch.size != 0){
            branch.get(0)
        }else{
            null
        }
    }
    /**
     * get main branch details
     * */
    fun getMainBranchDetail(shop_id:Int) : Branches?{
        // Treats the branch with the lowest branch_id under a shop as the main one, active or not,
        // and returns null when the shop has no branch. Example: branches 7 and 3 for shop 2 give
        // branch 3.
        database!!.beginTransaction()
        var branch: List<Branches> = ArrayList()
        var cursor:Cursor
        try{
            cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE shop_id="+shop_id+" ORDER BY branch_id ASC LIMIT 1",null)
            cursor.moveToFirst()
            branch = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Branches>>() {}.type) as List<Branches>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (branch.size != 0){
            branch.get(0)
        }else{
            null
        }
    }
    /**
     * Update table
     * */
    fun updateTable(table: TableDetails):Boolean?{
        // Updates a table row by table_id, rewriting its floor, branch and both seat counts.
        // table_name goes through convertCapsFirstLetter.
        val cv = ContentValues()
        cv.put("branch_id",table.branch_id)
        cv.put("tuser_id",table.tuser_id)
        cv.put("floor_id",table.floor_id)
        cv.put("table_name",FormatUtils.getInstance().convertCapsFirstLetter(table.table_name))
        cv.put("total_seats",table.total_seats)
        cv.put("filled_seats",table.filled_seats)
        cv.put("active",table.active)
        cv.put("created_at",table.created_at)
        cv.put("updated_at",table.updated_at)
        var update = 0
        database!!.beginTransaction()
        try {
            update = database!!.update(TableDetails,cv,"table_id=?", arrayOf("${table.table_id}"))
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (update == -1){
            false
        }else{
            true
        }
    }
    /**
     * insert table
     * */
    fun insertTable(table: TableDetails):Boolean?{
        // Inserts a table with the caller's table_id and the given initial filled_seats and
        // total_seats.
        val cv = ContentValues()
        cv.put("table_id",table.table_id)
        cv.put("tuser_id",table.tuser_id)
        cv.put("branch_id",table.branch_id)
        cv.put("floor_id",table.floor_id)
        cv.put("table_name",FormatUtils.getInstance().convertCapsFirstLetter(table.table_name))
        cv.put("total_seats",table.total_seats)
        cv.put("filled_seats",table.filled_seats)
        cv.put("active",table.active)
        cv.put("created_at",table.created_at)
        cv.put("updated_at",table.updated_at)
        var insert = 0
        database!!.beginTransaction()
        try {
            insert = database!!.insert(TableDetails,null,cv).toInt()
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (insert == -1){
            false
        }else{
            true
        }
    }
    /**
     * get table all list
     * */
    fun getTablesAll(onlyActive:Boolean,tuser_id:Int) : List<TableDetails>{
        // Lists a user's tables, all or only active, across every floor and branch, without ORDER
        // BY.
        database!!.beginTransaction()
        var table: List<TableDetails> = ArrayList()
        var cursor:Cursor
        try{
            if(onlyActive){
                cursor = database!!.rawQuery("SELECT * FROM $TableDetails WHERE active=1 AND tuser_id="+tuser_id,null)
            }else{
                cursor = database!!.rawQuery("SELECT * FROM $TableDetails WHERE tuser_id="+tuser_id,null)
            }
            cursor.moveToFirst()
            table = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<TableDetails>>() {}.type) as List<TableDetails>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return table
    }
    /**
     * get table details
     * */
    fun getTableDetail(table_id:Int) : TableDetails?{
        // Returns the table with this table_id regardless of active, or null when there is none.
        database!!.beginTransaction()
        var table: List<TableDetails> = ArrayList()
        var cursor:Cursor
        try{
                cursor = database!!.rawQuery("SELECT * FROM $TableDetails WHERE table_id="+table_id,null)

            cursor.moveToFirst()
            table = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<TableDetails>>() {}.type) as List<TableDetails>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (table.size != 0){
            table[0]
        }else{
            null
        }
    }
    /**
     * update a discount
     * */
    fun updateDiscount(discount: Discounts):Boolean?{
        // Updates a discount by discount_id. discount_type and discount_value are stored as given;
        // this class never interprets either field.
        val cv = ContentValues()
        cv.put("discount_name",FormatUtils.getInstance().convertCapsFirstLetter(discount.discount_name))
        cv.put("discount_value",discount.discount_value)
        cv.put("tuser_id",discount.tuser_id)
        cv.put("discount_type",discount.discount_type)
        cv.put("active",discount.active)
        cv.put("created_at",discount.created_at)
        cv.put("updated_at",discount.updated_at)
        var update = 0
        database!!.beginTransaction()
        try {
            update = database!!.update(Discounts,cv,"discount_id=?", arrayOf("${discount.discount_id}"))
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (update == -1){
            false
        }else{
            true
        }
    }
    /**
     * insert a discount
     * */
    fun insertDiscount(discount: Discounts):Boolean?{
        // Inserts a discount with the caller's discount_id and a capitalized discount_name.
        val cv = ContentValues()
        cv.put("discount_id",discount.discount_id)
        cv.put("tuser_id",discount.tuser_id)
        cv.put("discount_name",FormatUtils.getInstance().convertCapsFirstLetter(discount.discount_name))
        cv.put("discount_value",discount.discount_value)
        cv.put("discount_type",discount.discount_type)
        cv.put("active",discount.active)
        cv.put("created_at",discount.created_at)
        cv.put("updated_at",discount.updated_at)
        var insert = 0
        database!!.beginTransaction()
        try {
            insert = database!!.insert(Discounts,null,cv).toInt()
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (insert == -1){
            false
        }else{
            true
        }
    }
    /**
     * get discount list
     * */
    fun getDiscountsAll(onlyActive:Boolean,tuser_id:Int) : List<Discounts>{
        // Lists the discounts of one tuser_id, all or only active, in SQLite's row order.
        database!!.beginTransaction()
        var discounts: List<Discounts> = ArrayList()
        var cursor:Cursor
        try{
            if(onlyActive){
                cursor = database!!.rawQuery("SELECT * FROM $Discounts WHERE active=1 AND tuser_id="+tuser_id,null)
            }else{
                cursor = database!!.rawQuery("SELECT * FROM $Discounts WHERE tuser_id="+tuser_id +" ",null)
            }

            cursor.moveToFirst()
            discounts = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Discounts>>() {}.type) as List<Discounts>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return discounts
    }
    /**
     * get discount details
     * */
    fun getDiscountDetail(dicount_id:Int) : Discounts?{
        // Returns the discount with this id regardless of active, or null when there is none.
        database!!.beginTransaction()
        var discount: List<Discounts> = ArrayList()
        var cursor: Cursor
        try{
            cursor = database!!.rawQuery("SELECT * FROM $Discounts WHERE discount_id="+dicount_id,null)
            cursor.moveToFirst()
            discount = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Discounts>>() {}.type) as List<Discounts>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (discount.size != 0){
            discount.get(0)
        }else{
            null
        }
    }
    /**
     * get last discount id
     * */
    fun getLastDiscountId(context:Context) : Int?{
        // Returns the highest discount_id across every tuser_id, or 0 when the discounts table is
        // empty.
        database!!.beginTransaction()
        var discount: List<Discounts> = ArrayList()
        var cursor: Cursor
        try{
            SessionUtil().getUserDetails(context)
            cursor = database!!.rawQuery("SELECT * FROM $Discounts ORDER BY discount_id DESC LIMIT 1",null)

            cursor.moveToFirst()
            discount = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Discounts>>() {}.type) as List<Discounts>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (discount.size != 0){
            discount.get(0).discount_id
        }else{
            0
        }
    }
    /**
     * update offer details
     * */
    fun updateOffer(offer: Offers):Boolean?{
        // Updates an offer by offer_id, including the product it points to. offer_image_local is
        // not written, so the value from updateOfferImageLocal stays.
        val cv = ContentValues()
        cv.put("product_id",offer.product_id)
        cv.put("tuser_id",offer.tuser_id)
        cv.put("offer_name",FormatUtils.getInstance().convertCapsFirstLetter(offer.offer_name))
        cv.put("offer_image",offer.offer_image)
        cv.put("offer_validity",offer.offer_validity)
        cv.put("active",offer.active)
        cv.put("created_at",offer.created_at)
        cv.put("updated_at",offer.updated_at)
        var update = 0
        database!!.beginTransaction()
        try {
            update = database!!.update(Offers,cv,"offer_id=?", arrayOf("${offer.offer_id}"))
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (update == -1){
            false
        }else{
            true
        }
    }
    /**
     * Update offer local image
     * */
    fun updateOfferImageLocal(offer: Offers):Boolean?{
        // Changes only offer_image_local for the given offer_id.
        val cv = ContentValues()
        cv.put("offer_image_local",offer.offer_image_local)
        var update = 0
        database!!.beginTransaction()
        try {
            update = database!!.update(Offers,cv,"offer_id=?", arrayOf("${offer.offer_id}"))
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        return if (update == -1){
            false
        }else{
            true
        }
    }

    /**
     * Unlike insertProduct or insertCategory, this insert also writes the local image column, so a
     * new offer starts with offer_image_local as the object holds it.
     */
    fun insertOffer(offer: Offers): Boolean? {
        var result = 0
        val initialValues = ContentValues()

        initialValues.put("offer_id", offer.offer_id)
        initialValues.put("tuser_id", offer.tuser_id)
        initialValues.put("product_id", offer.product_id)
        initialValues.put("offer_name",FormatUtils.getInstance().convertCapsFirstLetter(offer.offer_name))
        initialValues.put("offer_image", offer.offer_image)
        initialValues.put("offer_image_local", offer.offer_image_local)
        initialValues.put("offer_validity", offer.offer_validity)
        initialValues.put("active", offer.active)
        initialValues.put("created_at", offer.created_at)
        initialValues.put("updated_at", offer.updated_at)



        database!!.beginTransaction()

        try {

            result = database!!.insert(Offers, null, initialValues).toInt()

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()

        }
        return result != -1

    }


    /**
     * Lists a user's offers, all or only active. offer_validity is not compared with any date
     * here, so an offer past its validity still appears while its active value is 1.
     */
    fun getOffersAll(onlyActive: Boolean, tuser_id: Int): List<Offers>{
        database!!.beginTransaction()

        var  dataList: List<Offers> = ArrayList()

        try {

            val strSQL: String

            if(onlyActive){

                strSQL = "SELECT * FROM $Offers WHERE active=1 AND tuser_id="+tuser_id

            }else{

                strSQL = "SELECT * FROM $Offers WHERE tuser_id="+tuser_id
            }

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Offers>>() {}.type) as List<Offers>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        return dataList

    }


    /**
     * Returns the offer with this offer_id regardless of active, or null when there is none.
     */
    fun getOfferDetail(offer_id: Int): Offers? {
        database!!.beginTransaction()

        var  dataList: List<Offers> = ArrayList()

        try {

            val strSQL  = "SELECT * FROM $Offers WHERE offer_id="+offer_id

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Offers>>() {}.type) as List<Offers>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        if(dataList.size!=0){

            return dataList.get(0)

        }else{

            return null
        }

    }


    /**
     * Returns the highest offer_id across all users, or 0 when the offers table is empty.
     */
    fun getLastOfferId(context: Context): Int? {
        database!!.beginTransaction()

        var  dataList: List<Offers> = ArrayList()

        try {

            SessionUtil().getUserDetails(context)

            val strSQL  = "SELECT * FROM $Offers ORDER BY offer_id DESC LIMIT 1"

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Offers>>() {}.type) as List<Offers>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        if(dataList.size!=0){

            return dataList.get(0).offer_id

        }else{

            return 0
        }


    }


    /**
     * Updates a tax by tax_id, storing tax_percent as given and tax_name through
     * convertCapsFirstLetter.
     */
    fun updateTax(tax: Taxes): Boolean? {
        var result = 0
        val initialValues = ContentValues()

        initialValues.put("tax_name",FormatUtils.getInstance().convertCapsFirstLetter(tax.tax_name))
        initialValues.put("tuser_id", tax.tuser_id)
        initialValues.put("tax_percent", tax.tax_percent)
        initialValues.put("active", tax.active)
        initialValues.put("created_at", tax.created_at)
        initialValues.put("updated_at", tax.updated_at)


        database!!.beginTransaction()

        try {

            result =database!!.update(Taxes, initialValues, "tax_id=?", arrayOf(""+tax.tax_id))

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()
        }
        return result != -1

    }


    /**
     * Inserts a tax with the caller's tax_id.
     */
    fun insertTax(tax: Taxes): Boolean? {
        var result = 0
        val initialValues = ContentValues()

        initialValues.put("tax_id", tax.tax_id)
        initialValues.put("tuser_id", tax.tuser_id)
        initialValues.put("tax_name",FormatUtils.getInstance().convertCapsFirstLetter(tax.tax_name))
        initialValues.put("tax_percent", tax.tax_percent)
        initialValues.put("active", tax.active)
        initialValues.put("created_at", tax.created_at)
        initialValues.put("updated_at", tax.updated_at)



        database!!.beginTransaction()

        try {

            result = database!!.insert(Taxes, null, initialValues).toInt()

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()

        }
        return result != -1

    }


    /**
     * Lists the taxes of one tuser_id, all or only active, without ORDER BY.
     */
    fun getTaxesAll(onlyActive: Boolean, tuser_id: Int): List<Taxes>{
        database!!.beginTransaction()

        var  dataList: List<Taxes> = ArrayList()

        try {

            val strSQL: String

            if(onlyActive){

                strSQL = "SELECT * FROM $Taxes WHERE active=1 AND tuser_id="+tuser_id

            }else{

                strSQL = "SELECT * FROM $Taxes WHERE tuser_id="+tuser_id
            }

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Taxes>>() {}.type) as List<Taxes>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        return dataList

    }


    /**
     * Returns the tax with this tax_id regardless of active, or null when there is none.
     */
    fun getTaxDetail(tax_id: Int): Taxes? {
        database!!.beginTransaction()

        var  dataList: List<Taxes> = ArrayList()

        try {

            val strSQL  = "SELECT * FROM $Taxes WHERE tax_id="+tax_id

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Taxes>>() {}.type) as List<Taxes>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        if(dataList.size!=0){

            return dataList.get(0)

        }else{

            return null
        }

    }


    /**
     * Returns the highest tax_id across all users, or 0 when the table is empty.
     */
    fun getLastTaxId(context: Context): Int? {
        database!!.beginTransaction()

        var  dataList: List<Taxes> = ArrayList()

        try {

            SessionUtil().getUserDetails(context)

            val strSQL  = "SELECT * FROM $Taxes ORDER BY tax_id DESC LIMIT 1"

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Taxes>>() {}.type) as List<Taxes>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        if(dataList.size!=0){

            return dataList.get(0).tax_id

        }else{

            return 0
        }


    }


    /**
     * Updates a GST row by gst_id. sgst, cgst and igst are three separately stored values, and
     * nothing here derives one from another.
     */
    fun updateGst(gst: Gst): Boolean? {
        var result = 0
        val initialValues = ContentValues()

        initialValues.put("gst_name",FormatUtils.getInstance().convertCapsFirstLetter(gst.gst_name))
        initialValues.put("tuser_id", gst.tuser_id)
        initialValues.put("sgst", gst.sgst)
        initialValues.put("cgst", gst.cgst)
        initialValues.put("igst", gst.igst)
        initialValues.put("active", gst.active)
        initialValues.put("created_at", gst.created_at)
        initialValues.put("updated_at", gst.updated_at)


        database!!.beginTransaction()

        try {

            result =database!!.update(Gst, initialValues, "gst_id=?", arrayOf(""+gst.gst_id))

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()
        }
        return result != -1

    }


    /**
     * Inserts a GST row with the caller's gst_id and all three rate columns as given.
     */
    fun insertGst(gst: Gst): Boolean? {
        var result = 0
        val initialValues = ContentValues()

        initialValues.put("gst_id", gst.gst_id)
        initialValues.put("tuser_id", gst.tuser_id)
        initialValues.put("gst_name",FormatUtils.getInstance().convertCapsFirstLetter(gst.gst_name))
        initialValues.put("sgst", gst.sgst)
        initialValues.put("cgst", gst.cgst)
        initialValues.put("igst", gst.igst)
        initialValues.put("active", gst.active)
        initialValues.put("created_at", gst.created_at)
        initialValues.put("updated_at", gst.updated_at)



        database!!.beginTransaction()

        try {

            result = database!!.insert(Gst, null, initialValues).toInt()

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()

        }
        return result != -1

    }


    /**
     * Lists the GST rows of one tuser_id, all or only active, without ORDER BY.
     */
    fun getGstAll(onlyActive: Boolean, tuser_id: Int): List<Gst>{
        database!!.beginTransaction()

        var  dataList: List<Gst> = ArrayList()

        try {

            val strSQL: String

            if(onlyActive){

                strSQL = "SELECT * FROM $Gst WHERE active=1 AND tuser_id="+tuser_id

            }else{

                strSQL = "SELECT * FROM $Gst WHERE tuser_id="+tuser_id
            }

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Gst>>() {}.type) as List<Gst>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        return dataList

    }


    /**
     * Returns the GST row with this gst_id regardless of active, or null when there is none.
     */
    fun getGstDetail(gst_id: Int): Gst? {
        database!!.beginTransaction()

        var  dataList: List<Gst> = ArrayList()

        try {

            val strSQL  = "SELECT * FROM $Gst WHERE gst_id="+gst_id

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Gst>>() {}.type) as List<Gst>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        if(dataList.size!=0){

            return dataList.get(0)

        }else{

            return null
        }

    }


    /**
     * Returns the highest gst_id across all users, or 0 when the table is empty.
     */
    fun getLastGstId(context: Context): Int? {
        database!!.beginTransaction()

        var  dataList: List<Gst> = ArrayList()

        try {

            SessionUtil().getUserDetails(context)

            val strSQL  = "SELECT * FROM $Gst ORDER BY gst_id DESC LIMIT 1"

            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Gst>>() {}.type) as List<Gst>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        if(dataList.size!=0){

            return dataList.get(0).gst_id

        }else{

            return 0
        }


    }


    /**
     * Updates a customer by customer_id. credit_points and credit_value are overwritten with the
     * object's values, not added to, so the caller must pass the new totals.
     */
    fun updateCustomer(customer: CustomerDetails): Boolean? {
        var result = 0
        val initialValues = ContentValues()

        initialValues.put("customer_name",FormatUtils.getInstance().convertCapsFirstLetter(customer.customer_name))
        initialValues.put("tuser_id", customer.tuser_id)
        initialValues.put("mobile", customer.mobile)
        initialValues.put("email", customer.email)
        initialValues.put("address", customer.address)
        initialValues.put("credit_points", customer.credit_points)
        initialValues.put("credit_value", customer.credit_value)
        initialValues.put("active", customer.active)
        initialValues.put("created_at", customer.created_at)
        initialValues.put("updated_at", customer.updated_at)


        database!!.beginTransaction()

        try {

            result =database!!.update(CustomerDetails, initialValues, "customer_id=?", arrayOf(""+customer.customer_id))

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()
        }
        return result != -1

    }

    //Customer Details

    fun insertCustomer(customer: CustomerDetails): Boolean? {

        // Inserts a customer with the caller's customer_id and its starting credit_points and
        // credit_value.
        val values = ContentValues()


        values.put("customer_id", customer.customer_id);

        values.put("tuser_id", customer.tuser_id);

        values.put("customer_name",FormatUtils.getInstance().convertCapsFirstLetter(customer.customer_name));

        values.put("mobile", customer.mobile);

        values.put("email", customer.email);

        values.put("address", customer.address);

        values.put("credit_points", customer.credit_points);

        values.put("credit_value", customer.credit_value);

        values.put("active", customer.active);

        values.put("created_at", customer.created_at);

        values.put("updated_at", customer.updated_at);

        var index : Int = 0

        database!!.beginTransaction()

        try {
            index =database!!.insert(CustomerDetails, null, values).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1

    }

    /**
     * Lists the customers of one tuser_id, all or only active, without ORDER BY.
     */
    fun getCustomerAll(onlyActive : Boolean,tuser_id : Int): List<CustomerDetails> {
        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()

        var temp_customers: List<CustomerDetails> = listOf()

        try {
            if(onlyActive)  {
                 array_cursor = database!!.rawQuery("SELECT * FROM "+CustomerDetails+" WHERE active=1 AND tuser_id="+tuser_id , null)
            } else {
                 array_cursor = database!!.rawQuery("SELECT * FROM "+CustomerDetails+" WHERE tuser_id="+tuser_id, null)
            }
            array_cursor!!.moveToFirst()
            val listType = object : TypeToken<List<CustomerDetails>>() {}.type

            temp_customers =  JsonConversion.getInstance().cursor2Json(array_cursor, listType) as List<CustomerDetails>

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }


        return temp_customers
    }

    /**
     * Returns one customer by customer_id, active or not, or null when there is none.
     */
    fun getCustomerDetail(customer_id: Int): CustomerDetails? {
        var array_cursor: Cursor? = null

        database!!.beginTransaction()

        var temp_customer: List<CustomerDetails> = listOf()

        try {

            array_cursor = database!!.rawQuery("SELECT * FROM "+CustomerDetails+" WHERE customer_id="+customer_id, null)

            array_cursor!!.moveToFirst()
            val listType = object : TypeToken<List<CustomerDetails>>() {}.type

            temp_customer = JsonConversion.getInstance().cursor2Json(array_cursor, listType) as List<CustomerDetails>

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }


        if (temp_customer.size != 0) {
            return temp_customer[0]
        } else {
            return null
        }
    }

    /**
     * Returns the highest customer_id across all tuser_id values, or 0 when there are no
     * customers.
     */
    fun getLastCustomerId(context: Context): Int? {
        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()

        var temp_customers: List<CustomerDetails> = listOf()

        try {
            SessionUtil().getUserDetails(context)

            array_cursor = database!!.rawQuery("SELECT * FROM "+CustomerDetails+" ORDER BY customer_id DESC LIMIT 1" , null)
            array_cursor!!.moveToFirst()
            val listType = object : TypeToken<List<CustomerDetails>>() {}.type

            temp_customers =  JsonConversion.getInstance().cursor2Json(array_cursor, listType) as List<CustomerDetails>

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }



        if (temp_customers.size != 0) {
            return temp_customers[0].customer_id
        }else{
            return 0;
        }
    }

    //Units Details

    fun getUnitsAll(onlyActive : Boolean): List<Units> {
        // Lists units, all or only active. Unlike most lists here, it has no tuser_id filter, so
        // every user sees the same units.
        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()

        var temp_units: List<Units> = listOf()

        try {
            if(onlyActive)  {
                array_cursor = database!!.rawQuery("SELECT * FROM " + Units + " WHERE active=1", null)
            } else {
                array_cursor = database!!.rawQuery("SELECT * FROM " + Units , null)
            }
            array_cursor!!.moveToFirst()
            val listType = object : TypeToken<List<Units>>() {}.type

            temp_units =  JsonConversion.getInstance().cursor2Json(array_cursor, listType) as List<Units>

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }


        return temp_units
    }

    /**
     * Returns the unit with this unit_id, active or not, or null when there is none.
     */
    fun getUnit(unit_id: Int): Units?{
        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()
        var temp_unit:List<Units> = listOf()

        try {
            array_cursor = database!!.rawQuery("SELECT * FROM "+Units+" WHERE unit_id="+unit_id, null)
            array_cursor!!.moveToFirst()

            val listType = object : TypeToken<List<Units>>() {}.type

            temp_unit =  JsonConversion.getInstance().cursor2Json(array_cursor, listType) as List<Units>

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }




        val len = temp_unit.size
        if (len != 0) {
            return temp_unit[0]
        } else {
            return null
        }
    }

    //Sale Order



    fun insertSaleOrder(saleOrder: SaleOrder): Int? {

        // Inserts a sale order without an order_id column, leaving the key to SQLite. Returns
        // insert's result narrowed to Int: the new row id, or -1 on failure. It is the only sale
        // order write that returns a number instead of a Boolean.
        val values = ContentValues()


        values.put("receipt_id", saleOrder.receipt_id);

        values.put("tuser_id", saleOrder.tuser_id);

        values.put("table_id", saleOrder.table_id);

        values.put("gross_amount", saleOrder.gross_amount);

        values.put("discount_amount", saleOrder.discount_amount);

        values.put("discount_value", saleOrder.discount_value);

        values.put("discount_type", saleOrder.discount_type);

        values.put("tax_amount", saleOrder.tax_amount);

        values.put("tax_id", saleOrder.tax_id);

        values.put("net_amount", saleOrder.net_amount);

        values.put("discount_id", saleOrder.discount_id);

        values.put("offer_id", saleOrder.offer_id);

        values.put("payment_id", saleOrder.payment_id);

        values.put("payment_status", saleOrder.payment_status);

        values.put("order_status", saleOrder.order_status);

        values.put("delivery_status", saleOrder.delivery_status);

        values.put("customer_id", saleOrder.customer_id);

        values.put("user_id", saleOrder.user_id);

        values.put("branch_id", saleOrder.branch_id);

        values.put("order_type", saleOrder.order_type);

        values.put("payment_status", saleOrder.payment_status);

        values.put("order_status", saleOrder.order_status);

        values.put("delivery_status", saleOrder.delivery_status);

        values.put("sync_status", saleOrder.sync_status);

        values.put("customer_id", saleOrder.customer_id);

        values.put("active", saleOrder.active);

        values.put("created_at", saleOrder.created_at);

        values.put("updated_at", saleOrder.updated_at);

        var index : Int =0

        database!!.beginTransaction()

        try {
            index = database!!.insert(SaleOrder, null, values).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index
    }

    /**
     * Rewrites every stored field of the order with order_id as the key, including receipt_id and
     * created_at. The object passed in must therefore carry the full current state, not only the
     * changed fields.
     */
    fun updateSaleOrder(saleOrder: SaleOrder): Boolean? {
        val values = ContentValues()


        values.put("receipt_id", saleOrder.receipt_id);

        values.put("tuser_id", saleOrder.tuser_id);

        values.put("table_id", saleOrder.table_id);

        values.put("gross_amount", saleOrder.gross_amount);

        values.put("discount_amount", saleOrder.discount_amount);

        values.put("discount_value", saleOrder.discount_value);

        values.put("discount_type", saleOrder.discount_type);

        values.put("tax_amount", saleOrder.tax_amount);

        values.put("tax_id", saleOrder.tax_id);

        values.put("net_amount", saleOrder.net_amount);

        values.put("discount_id", saleOrder.discount_id);

        values.put("offer_id", saleOrder.offer_id);

        values.put("payment_id", saleOrder.payment_id);

        values.put("payment_status", saleOrder.payment_status);

        values.put("order_status", saleOrder.order_status);

        values.put("order_type", saleOrder.order_type);

        values.put("delivery_status", saleOrder.delivery_status);

        values.put("sync_status", saleOrder.sync_status);

        values.put("customer_id", saleOrder.customer_id);

        values.put("user_id", saleOrder.user_id);

        values.put("branch_id", saleOrder.branch_id);

        values.put("active", saleOrder.active);

        values.put("created_at", saleOrder.created_at);

        values.put("updated_at", saleOrder.updated_at);

        var index : Int = 0

        database!!.beginTransaction()

        try {
            index = database!!.update(SaleOrder, values, "order_id=?", arrayOf("" + saleOrder.order_id))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1
    }

    fun updateSaleOrderByReceipt(saleOrder: SaleOrder) : Boolean?{
        // Uses receipt_id as the key instead of order_id. Leaves receipt_id, tuser_id,
        // discount_value and discount_type unchanged, and updates every row that shares that
        // receipt_id.
        val values = ContentValues()

        values.put("table_id", saleOrder.table_id);

        values.put("gross_amount", saleOrder.gross_amount);

        values.put("discount_amount", saleOrder.discount_amount);

        values.put("tax_amount", saleOrder.tax_amount);

        values.put("tax_id", saleOrder.tax_id);

        values.put("net_amount", saleOrder.net_amount);

        values.put("discount_id", saleOrder.discount_id);

        values.put("offer_id", saleOrder.offer_id);

        values.put("payment_id", saleOrder.payment_id);

        values.put("payment_status", saleOrder.payment_status);

        values.put("order_status", saleOrder.order_status);

        values.put("order_type", saleOrder.order_type);

        values.put("delivery_status", saleOrder.delivery_status);

        values.put("sync_status", saleOrder.sync_status);

        values.put("customer_id", saleOrder.customer_id);

        values.put("user_id", saleOrder.user_id);

        values.put("branch_id", saleOrder.branch_id);

        values.put("active", saleOrder.active);

        values.put("created_at", saleOrder.created_at);

        values.put("updated_at", saleOrder.updated_at);

        var index : Int = 0

        database!!.beginTransaction()

        try {
            index = database!!.update(SaleOrder, values, "receipt_id=?", arrayOf("" + saleOrder.receipt_id))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1
    }

    /**
     * Sets only gross_amount for one order_id. calculateGrossAmountFromItems calls this after each
     * item change, so a value written here directly is replaced on the next item insert, update or
     * delete.
     */
    fun updateGrossAmount(order_id : Int, gross_amount : Double) : Boolean?{
        val values = ContentValues()


        values.put("gross_amount", gross_amount);

        var index : Int = 0

        database!!.beginTransaction()

        try {
            index = database!!.update(SaleOrder, values, "order_id=?", arrayOf(order_id.toString()))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1

    }

    /**
     * Deletes only the sale_order row. Its sale_order_items and payments_details rows stay until
     * deleteSalerOrderItemsByOrder and deletePayment remove them.
     */
    fun deleteSaleOrder(order_id : Int) : Boolean? {
        var index : Int = 0

        database!!.beginTransaction()

        try {
            index = database!!.delete(SaleOrder, "order_id="+order_id, null)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1
    }

    /**
     * Lists orders with sync_status=0 whose active value equals saleOrder.active, narrowed by
     * whichever other filter fields are set. Integer fields count as unset at 0, and text fields
     * count as unset at an empty string.
     */
    fun getSaleOrdersAllOffline(saleOrder : SaleOrder) : List<SaleOrder>{

        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()

        var temp_saleOrder: List<SaleOrder> = listOf()


        try {


            // active is compared with the filter object's own value, so passing an object with
            // active=0 lists inactive orders instead.
            var query : String = "SELECT * FROM sale_order WHERE active="+saleOrder.active+" AND  sync_status=0"
            // Text filters are passed as bound arguments
            val args = ArrayList<String>()

            // args must stay in the same order as the ? placeholders, because rawQuery binds them
            // by position. A new text filter needs its ? and its argument appended together.
            if(saleOrder.tuser_id!=0){
                query += " AND tuser_id="+saleOrder.tuser_id
            }

            if(saleOrder.user_id!=0){
                query += " AND user_id="+saleOrder.user_id
            }

            if(saleOrder.branch_id!=0){
                query += " AND branch_id="+saleOrder.branch_id
            }

            if(saleOrder.order_type!=""){
                query += " AND order_type=?"
                args.add(saleOrder.order_type.toString())
            }

            if(saleOrder.order_status!=""){
                query += " AND order_status=?"
                args.add(saleOrder.order_status.toString())
            }

            if(saleOrder.delivery_status!=""){
                query += " AND delivery_status=?"
                args.add(saleOrder.delivery_status.toString())
            }

            if(saleOrder.filter_date!=""){
                query += " AND created_at LIKE ?"
                // filter_date is parsed with FormatUtils' display format and reformatted with the
                // server format. % is appended so LIKE keeps every created_at that starts with
                // that text. A filter_date the display format cannot parse makes parse throw, and
                // nothing in this method catches that.
                args.add(FormatUtils.getInstance().getServerDateWithOutSec().format(FormatUtils.getInstance().getShowDateWithoutSec().parse(saleOrder.filter_date)) +"%")
            }

            Log.d("GetSaleOrder",query)

            array_cursor= database!!.rawQuery(query ,args.toTypedArray())


            array_cursor!!.moveToFirst()
            val listType = object : TypeToken<List<SaleOrder>>() {}.type

            temp_saleOrder =  JsonConversion.getInstance().cursor2Json(array_cursor, listType) as List<SaleOrder>

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }


        return temp_saleOrder

    }

    //===================SALE ORDERS=========================================================================

    fun getSaleOrdersAll(onlyActive: Boolean, tuser_id: Int): List<SaleOrder> {
        // Lists a user's orders, all or only active, regardless of sync_status, without ORDER BY.
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        try {
            val cursor: Cursor
            if (onlyActive)
                cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE active=1 AND tuser_id=$tuser_id", null)
            else
                cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE tuser_id=$tuser_id", null)
            cursor.moveToFirst()
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return saleOrders
    }


    /**
     * Filters the same way as getSaleOrdersAllOffline, except that sync_status is not checked, so
     * both synced and unsynced orders are returned.
     */
    fun getSaleOrdersAll(saleOrder: SaleOrder): List<SaleOrder> {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        try {
            // active comes from the filter object here too, not from a Boolean flag, so an object
            // with active=0 lists inactive orders.
            var query = "SELECT * FROM sale_order WHERE active=" + saleOrder.active
            val queryArgs = ArrayList<String>()
            if (saleOrder.tuser_id != 0)
                query = query + " AND tuser_id=" + saleOrder.tuser_id
            if (saleOrder.user_id != 0)
                query = query + " AND user_id=" + saleOrder.user_id//user id
            if (saleOrder.branch_id != 0)
                query = query + " AND branch_id=" + saleOrder.branch_id
            if (saleOrder.order_type != "") {
                query = query + " AND order_type=?"
                queryArgs.add("" + saleOrder.order_type)
            }
            if (saleOrder.order_type != "") {
                query = query + " AND order_type=?"
                queryArgs.add("" + saleOrder.order_type)
            }
            if (saleOrder.order_status != "") {
                query = query + " AND order_status=?"
                queryArgs.add("" + saleOrder.order_status)
            }
            if (saleOrder.delivery_status != "") {
                query = query + " AND delivery_status=?"
                queryArgs.add("" + saleOrder.delivery_status)
            }
            if (saleOrder.filter_date != "") {
                query = query + " AND created_at LIKE ?"
                queryArgs.add(FormatUtils.getInstance().serverDateWithOutSec.format(FormatUtils.getInstance().showDateWithoutSec.parse(saleOrder.filter_date)) + "%")
            }
            Log.d("GetSaleOrder", query)
            val cursor = database!!.rawQuery(query, queryArgs.toTypedArray())
            cursor.moveToFirst()
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return saleOrders
    }

    /**
     * Returns every order with active=0 across all users and branches. deleteSaleOrderPending
     * removes one of them by order_id.
     */
    fun getSaleOrdersPending(): List<SaleOrder> {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder>
        try {
            val cursor: Cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE active=0", null)
            cursor.moveToFirst()
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return saleOrders
    }

    /**
     * Deletes by order_id whatever the row's active value is. Like deleteSaleOrder, it leaves the
     * order's items and payments in place.
     */
    fun deleteSaleOrderPending(order_id: Int): Boolean {
        var result = 0
        database!!.beginTransaction()
        try {
            result = database!!.delete(SaleOrder, "order_id=$order_id", null)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return result != -1
    }

    /**
     * Empties the sale_order table: with a null where clause, delete removes every row and returns
     * how many it removed. Items and payments stay; deleteSaleOrderItemAll empties the items table
     * separately.
     */
    fun deleteSaleOrderAll(): Boolean {
        var result = 0
        database!!.beginTransaction()
        try {

            result = database!!.delete(SaleOrder, null, null)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return result != -1
    }

    /**
     * Returns one order by order_id, or null when there is none. Items and payments are not
     * attached here, unlike in saleOrderForSync.
     */
    fun getSaleOrderById(order_id: Int): SaleOrder? {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        var order: SaleOrder? = null
        try {
            val cursor: Cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE order_id=$order_id", null)
            cursor.moveToFirst()
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        if (saleOrders.isNotEmpty())
            order = saleOrders[0]
        return order
    }

    /**
     * Finds the receipt_id with the largest number after its first '-' among the current session
     * user's orders in that user's branch. Returns null when there are none. userDetails!! throws
     * NullPointerException when the session holds no user.
     */
    fun getLastReceiptId(context: Context): String? {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        var receipt_id: String? = null
        try {
            val userDetails = SessionUtil().getUserDetails(context)
            Log.d(TAG, "SELECT * FROM $SaleOrder WHERE user_id=${userDetails!!.user_id} AND branch_id=${userDetails.branch_id} ORDER BY CAST(SUBSTR(receipt_id,INSTR( receipt_id, '-' )+1 ,LENGTH(receipt_id)) AS INTEGER) DESC LIMIT 1")
            // Sorting on the cast suffix compares receipt numbers as integers, not text. Example:
            // with B1-9 and B1-10, text order would put B1-9 last, while the cast compares 10 with
            // 9 and returns B1-10. A receipt with no '-' gives INSTR 0, so the whole string is
            // cast.
            val cursor: Cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE user_id=${userDetails.user_id} AND branch_id=${userDetails.branch_id} ORDER BY CAST(SUBSTR(receipt_id,INSTR( receipt_id, '-' )+1 ,LENGTH(receipt_id)) AS INTEGER) DESC LIMIT 1", null)
            cursor.moveToFirst()
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        if (saleOrders.isNotEmpty())
            receipt_id = saleOrders[0].receipt_id
        return receipt_id
    }

    /**
     * Collects active orders with sync_status=0, in receipt_id text order, and attaches each
     * order's items and payments. All of this runs in one transaction, so the three tables are
     * read together. Returns null instead of an empty list when nothing matches.
     */
    val saleOrderForSync: List<SaleOrder>? get() {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        try {
            val cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE active=1 and sync_status=0 ORDER BY receipt_id ASC", null)
            cursor.moveToFirst()

            //get sale orders
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            //get sale order items and payment details
            for (i in saleOrders.indices) {
                val order = saleOrders[i]
                // Two queries run per order, so n matching orders cost 2n+1 queries. Each inner
                // cursor is closed right after mapping.
                var cursor1 = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=${order.order_id}", null)
                cursor1.moveToFirst()
                val saleOrderItems = JsonConversion.getInstance().cursor2Json(cursor1, object : TypeToken<List<SaleOrderItems>>() {}.type) as List<SaleOrderItems>
                cursor1.close()
                saleOrders[i].sale_order_items = saleOrderItems
                cursor1 = database!!.rawQuery("SELECT * FROM $PaymentDetails WHERE order_id=${order.order_id}", null)
                cursor1.moveToFirst()
                val paymentDetails = JsonConversion.getInstance().cursor2Json(cursor1, object : TypeToken<List<PaymentDetails>>() {}.type) as List<PaymentDetails>
                cursor1.close()
                saleOrders[i].payment_details = paymentDetails
            }
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        if (saleOrders.isNotEmpty())
            return saleOrders
        return null
    }

//=====================SALE ORDER ITEM=======================================================================================

    fun insertSaleOrderItems(saleOrderItem: SaleOrderItems): Boolean? {
        // Inserts one item row and recomputes its order's gross_amount. The recomputation runs
        // inside this transaction, before setTransactionSuccessful, so it sees the new row, and
        // the insert and the new total commit together. If either throws, both roll back and the
        // exception is printed here.
        var result = -1
        val values = ContentValues()

        values.put("order_id", saleOrderItem.order_id)
        values.put("tuser_id", saleOrderItem.tuser_id)
        values.put("partner_id", saleOrderItem.partner_id)
        values.put("product_id", saleOrderItem.product_id)
        values.put("product_name", saleOrderItem.product_name)
        values.put("weight", saleOrderItem.weight)
        values.put("unit_id", saleOrderItem.unit_id)
        values.put("selling_price", saleOrderItem.selling_price)
        values.put("purchased_price", saleOrderItem.purchased_price)
        values.put("mrp_price", saleOrderItem.mrp_price)
        values.put("barcode_number", saleOrderItem.barcode_number)
        values.put("gst_id", saleOrderItem.gst_id)
        values.put("tax_id", saleOrderItem.tax_id)
        values.put("gst_percent", saleOrderItem.gst_percent)
        values.put("price_include", saleOrderItem.price_include)
        values.put("quantity", saleOrderItem.quantity)
        values.put("note", saleOrderItem.note)
        values.put("priority", saleOrderItem.priority)
        values.put("status", saleOrderItem.status)
        values.put("active", saleOrderItem.active)
        values.put("created_at", saleOrderItem.created_at)
        values.put("updated_at", saleOrderItem.updated_at)

        database!!.beginTransaction()
        try {
            try {
                result = database!!.insert(SaleOrderItems, null, values).toInt()

                /** after inserting into itemsDB and call calculateGross **/
                calculateGrossAmountFromItems(saleOrderItem.order_id)

                database!!.setTransactionSuccessful()
            } finally {
                database!!.endTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result != -1
    }


    /**
     * Updates an item by order_item_id, then recomputes gross_amount for saleOrderItem.order_id,
     * so the object must carry its order's id. created_at is not written and keeps its inserted
     * value. Unlike insertSaleOrderItems, exceptions reach the caller.
     */
    fun updateSaleOrderItems(saleOrderItem: SaleOrderItems): Boolean? {

        var result = 0
        val values = ContentValues()

        values.put("order_id", saleOrderItem.order_id)
        values.put("tuser_id", saleOrderItem.tuser_id)
        values.put("partner_id", saleOrderItem.partner_id)
        values.put("product_id", saleOrderItem.product_id)
        values.put("product_name", saleOrderItem.product_name)
        values.put("weight", saleOrderItem.weight)
        values.put("unit_id", saleOrderItem.unit_id)
        values.put("selling_price", saleOrderItem.selling_price)
        values.put("purchased_price", saleOrderItem.purchased_price)
        values.put("mrp_price", saleOrderItem.mrp_price)
        values.put("barcode_number", saleOrderItem.barcode_number)
        values.put("gst_id", saleOrderItem.gst_id)
        values.put("tax_id", saleOrderItem.tax_id)
        values.put("gst_percent", saleOrderItem.gst_percent)
        values.put("price_include", saleOrderItem.price_include)
        values.put("quantity", saleOrderItem.quantity)
        values.put("note", saleOrderItem.note)
        values.put("priority", saleOrderItem.priority)
        values.put("status", saleOrderItem.status)
        values.put("active", saleOrderItem.active)
        values.put("updated_at", saleOrderItem.updated_at)

        database!!.beginTransaction()
        try {
            val args = arrayOf("" + saleOrderItem.order_item_id)
            result = database!!.update(SaleOrderItems, values, "order_item_id=?", args)

            /** after updating itemsDB and call calculateGross **/
            calculateGrossAmountFromItems(saleOrderItem.order_id)
            database!!.setTransactionSuccessful()

        } finally {
            database!!.endTransaction()
        }
        return result != -1
    }

    /**
     * Deletes by order_item_id, then recomputes the total of saleOrderItem.order_id, so order_id
     * must be set on the object as well as order_item_id. The recomputation runs inside this
     * transaction and sees the row already removed.
     */
    fun deleteSaleOrderItems(saleOrderItem: SaleOrderItems): Boolean? {

        var result = 0
        database!!.beginTransaction()
        try {
            val args = "" + saleOrderItem.order_item_id

            result = database!!.delete(SaleOrderItems, "order_item_id=$args", null)

            /** after deleting from itemsDB and call calculateGross **/
            calculateGrossAmountFromItems(saleOrderItem.order_id)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return result != -1
    }

    //region // Sale Order Items
    fun deleteSalerOrderItemsByOrder(order_id: Int): Boolean? { //region // delete the sale order items of one order
        // Removes every item of one order without recomputing gross_amount. The order keeps its
        // last total until an item change or updateGrossAmount sets a new one.
        var res = -1; database!!.beginTransaction()
        try { res= database!!.delete(SaleOrderItems, "order_id=" + order_id, null); database!!.setTransactionSuccessful() } finally {
            database!!.endTransaction()
        }
        return if (res!=-1) true else false //endregion //
    }
    
    
    
    /**
     * Empties the whole items table across all orders, also without touching any order's
     * gross_amount.
     */
    fun deleteSaleOrderItemAll(): Boolean { //region // delete all saleorder in sale order items
        var res=-1;database!!.beginTransaction();try {
            res=database!!.delete(SaleOrderItems, null, null); database!!.setTransactionSuccessful()} finally { database!!.endTransaction() }; return if (res!=-1) true else false
    } //endregion
    
    
    
    /**
     * A fresh instance of this TypeToken subclass is created on each call; it gives Gson the
     * ArrayList element type, just as the shared objects above do.
     */
    private class SaleOrderItemsAllByOrderType : TypeToken<ArrayList<SaleOrderItems>?>()
    /**
     * Lists all items of one order, active or not, in SQLite's row order, and closes the cursor
     * before returning.
     */
    fun getSaleOrderItemsAllByOrder(order_id: Int): List<SaleOrderItems> { //region // SaleOrderItems of one order as list
        var dataList: List<SaleOrderItems> = ArrayList<SaleOrderItems>()
        database!!.beginTransaction(); try {
            val cursor = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=" + order_id, null); cursor.moveToFirst()
            dataList = JsonConversion.getInstance().cursor2Json(cursor, SaleOrderItemsAllByOrderType().type) as List<SaleOrderItems>
            cursor.close(); database!!.setTransactionSuccessful() } finally { database!!.endTransaction() }; return dataList //endregion
    }

    /**
     * Returns the open cursor over items of this order with this product_id, already moved to the
     * first row. The caller reads it and closes it; a getCount() of 0 means no such item exists.
     */
    fun checkSaleOrderItemExist(saleOrderItem: SaleOrderItems):Cursor{
        lateinit var cursor: Cursor; database!!.beginTransaction(); try {
            cursor = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=" + saleOrderItem.order_id +" AND product_id="+saleOrderItem.product_id, null); cursor.moveToFirst()
        } finally { database!!.endTransaction() }; return cursor
    }
    
    private class SaleOrderItemsCalculateType : TypeToken<ArrayList<SaleOrderItems>?>()
    /**
     * Recomputes an order's gross amount from its item rows and stores it through
     * updateGrossAmount. The read and the write each open their own transaction, and both nest
     * inside the caller's transaction when called from the item methods.
     */
    fun calculateGrossAmountFromItems(order_id: Int) { //region // gross amount from SaleOrderItems
        var cartItem: List<SaleOrderItems> = ArrayList<SaleOrderItems>()
        database!!.beginTransaction(); try {
            val cursor = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=" + order_id, null); cursor.moveToFirst()
            cartItem = JsonConversion.getInstance().cursor2Json(cursor, SaleOrderItemsCalculateType().type) as List<SaleOrderItems>
            cursor.close(); database!!.setTransactionSuccessful() } finally { database!!.endTransaction() }
        
        /**
         * Each item adds quantity times selling_price divided by weight; items with weight 0.0 add
         * nothing. Example: quantity 2, price 120.0, weight 1.0 adds 240.0; quantity 3, price
         * 50.0, weight 0.5 adds 300.0; the stored total is 540.0. The active column is not
         * checked, so inactive items count too.
         */
        var gross_amount:Double = 0.0; for (item in cartItem as ArrayList<SaleOrderItems>) {
            if (item.weight != 0.0) {
                gross_amount += item.quantity * (item.selling_price / item.weight)
            }
        }
        
        Log.d(TAG, "GrossAmount:$gross_amount")
        /**
         * The total is written even when the order has no items, which sets gross_amount to 0.0.
         */
        updateGrossAmount(order_id, gross_amount)
        
    }
    //endregion

    //region // Payments
    fun insertPayment(paymentDetail: PaymentDetails): Boolean? { //region // Insert New Payment.
        // Inserts one payment row for an order; the order's own totals and payment_status are not
        // changed here. Any exception is printed and leaves the result false.
        val values = ContentValues()
        values.put("order_id", paymentDetail.order_id)
        values.put("tuser_id", paymentDetail.tuser_id)
        values.put("payment_type", paymentDetail.payment_type)
        values.put("payment_amount", paymentDetail.payment_amount)
        values.put("comments", paymentDetail.comments)
        values.put("card_number", paymentDetail.card_number)
        values.put("wallet_name", paymentDetail.wallet_name)
        values.put("wallet_ref_id", paymentDetail.wallet_ref_id)
        values.put("coupon_name", paymentDetail.coupon_name)
        values.put("coupon_number", paymentDetail.coupon_number)
        values.put("cheque_number", paymentDetail.cheque_number)
        values.put("cheque_date", paymentDetail.cheque_date)
        values.put("active", paymentDetail.active)
        values.put("created_at", paymentDetail.created_at)
        values.put("updated_at", paymentDetail.updated_at)
        var res = -1; database!!.beginTransaction(); try { try {
            res = database!!.insert(PaymentDetails, null, values).toInt(); database!!.setTransactionSuccessful()
        } finally { database!!.endTransaction() } } catch (e: Exception) { e.printStackTrace() }; return if (res!=-1) true else false
    } //endregion
    
    
    
    /**
     * Updates a payment by payment_id. tuser_id and created_at are not written, so they keep their
     * inserted values.
     */
    fun updatePayment(paymentDetail: PaymentDetails): Boolean? { //region //Update  one record.
        val values = ContentValues()
        values.put("order_id", paymentDetail.order_id)
        values.put("payment_type", paymentDetail.payment_type)
        values.put("payment_amount", paymentDetail.payment_amount)
        values.put("comments", paymentDetail.comments)
        values.put("card_number", paymentDetail.card_number)
        values.put("wallet_name", paymentDetail.wallet_name)
        values.put("wallet_ref_id", paymentDetail.wallet_ref_id)
        values.put("coupon_name", paymentDetail.coupon_name)
        values.put("coupon_number", paymentDetail.coupon_number)
        values.put("cheque_number", paymentDetail.cheque_number)
        values.put("cheque_date", paymentDetail.cheque_date)
        values.put("active", paymentDetail.active)
        values.put("updated_at", paymentDetail.updated_at)
        var res=-1;database!!.beginTransaction();try {
            val args = arrayOf("" + paymentDetail.payment_id)
            res= database!!.update(PaymentDetails, values, "payment_id=?", args)
            database!!.setTransactionSuccessful()
        } finally { database!!.endTransaction() }; return if (res!=-1) true else false} //endregion //
    
    
    
    /**
     * Deletes one payment by payment_id and leaves the order row as it was.
     */
    fun deletePayment(paymentDetail: PaymentDetails): Boolean? { //region //Delete one Record
        var rows=-1; database!!.beginTransaction(); try {
            rows = database!!.delete(PaymentDetails, "payment_id=" + paymentDetail.payment_id, null)
            database!!.setTransactionSuccessful()
        } finally { database!!.endTransaction() }
        return if (rows != -1) true else false } //endregion
    //region // get Payments by Order
    private class PaymentsAllByOrderType : TypeToken<ArrayList<PaymentDetails>?>()
    /**
     * Lists all payments of one order, active or not, and closes the cursor before returning.
     * saleOrderForSync runs the same query inline.
     */
    fun getPaymentsAllByOrder(order_id: Int): List<PaymentDetails> {
        var cartItem: List<PaymentDetails> = ArrayList<PaymentDetails>()
        database!!.beginTransaction(); try {
            val cursor = database!!.rawQuery("SELECT * FROM $PaymentDetails WHERE order_id=" + order_id, null)
            cursor.moveToFirst()
            cartItem = JsonConversion.getInstance().cursor2Json(cursor, PaymentsAllByOrderType().type) as List<PaymentDetails>
            cursor.close()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return cartItem
    }
    //endregion
    
    //region // Printers
    fun insertPrinter(printer: Printers):Int{
        // Inserts a printer, leaving printer_id to SQLite. Returns insert's result narrowed to
        // Int: the new row id, or -1 when the insert fails or throws, because a caught exception
        // leaves res at -1.
        val values = ContentValues()
        values.put("name", printer.name)
        values.put("interfaces", printer.interfaces)
        values.put("address", printer.address)
        values.put("port", printer.port)
        values.put("size", printer.size)
        values.put("auto_print", printer.auto_print)
        var res =-1;
        database!!.beginTransaction()
        try {
            try {
                res=database!!.insert(Printers, null, values).toInt()
                database!!.setTransactionSuccessful()
            } finally {
                database!!.endTransaction()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }
    
    /**
     * Updates a printer by printer_id and returns update's count of changed rows, which is 0 when
     * no printer has that id. Exceptions are not caught here.
     */
    fun updatePrinter(printer: Printers):Int{
        val values = ContentValues()
        values.put("name", printer.name)
        values.put("interfaces", printer.interfaces)
        values.put("address", printer.address)
        values.put("port", printer.port)
        values.put("size", printer.size)
        values.put("auto_print", printer.auto_print)
        var res =-1;
        database!!.beginTransaction()
        try {
            val whereArgs = arrayOf("" + printer.printer_id)
            res=database!!.update(Printers, values, "printer_id=?", whereArgs)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return res
    }
    
    /**
     * Deletes one printer by printer_id. The Boolean is false only when res is -1.
     */
    fun deletePrinter(printer: Printers):Boolean?{
        var res=-1; database!!.beginTransaction(); try {
            res= database!!.delete(Printers, "printer_id=" + printer.printer_id, null)
            database!!.setTransactionSuccessful()
        } finally {database!!.endTransaction()}
        return if (res != -1) true else false
    }
    
    private  class PrinterAllType : TypeToken<ArrayList<Printers>?>()
    /**
     * Lists every printer in SQLite's row order and closes the cursor before returning.
     */
    fun getPrinterAll():List<Printers>{
        var printers: List<Printers> = ArrayList<Printers>();database!!.beginTransaction();try {
            val cursor=database!!.rawQuery("SELECT * FROM $Printers",null);cursor.moveToFirst()
            printers=JsonConversion.getInstance().cursor2Json(cursor,PrinterAllType().type) as List<Printers>
            cursor.close();database!!.setTransactionSuccessful()} finally { database!!.endTransaction() };return printers
    }
    
    
    
    
    private class PrinterDetailType : TypeToken<ArrayList<Printers>?>()
    /**
     * Returns the printer with this printer_id, or null when none matches.
     */
    fun getPrinterDetail(printer_id:Int):Printers?{
        var printers: List<Printers> = ArrayList<Printers>()
        database!!.beginTransaction();try {
            val cursor=database!!.rawQuery("SELECT * FROM $Printers WHERE printer_id=$printer_id",null)
            cursor.moveToFirst()
            printers = JsonConversion.getInstance().cursor2Json(cursor,PrinterDetailType().type) as List<Printers>
            database!!.setTransactionSuccessful() } finally {database!!.endTransaction()}
        return if (printers.size!=0) printers[0] else null
    }
    //endregion
}
