package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import java.util.ArrayList

import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.FloorDetails
import garlarex.com.pos_print.api.model.SubCategory

/**
 * Each method below runs its statements in its own transaction on database. The !! calls throw if
 * database is still null, so it must be opened before any of them is used.
 */
class DbAccess(context: Context) {

    private var database: SQLiteDatabase? = null
    private val dbHandler: DbHandler = DbHandler(context)

    //Product category-images tables..
    private val ProductCategoryImages: String = "posmaker_productcategory_images"
    private val Categories: String = "posmaker_categories"
    private val SubCategory: String = "posmaker_subcategory"


    //Seating arrangement-Floor Details table..
    private val FloorDetails: String = "posmaker_floors"

    fun updateFloor(floor: FloorDetails): Boolean? {

        val contentValues = ContentValues()
        // The floor name is saved with its first letter in capitals, the same as in insertFloor.
        // Both paths then store the same form of the name.
        contentValues.put("floor_name", FormatUtils.getInstance().convertCapsFirstLetter(floor.floor_name))
        contentValues.put("floor_no", floor.floor_no)
        contentValues.put("tuser_id", floor.tuser_id)
        contentValues.put("branch_id", floor.branch_id)
        contentValues.put("active", floor.active)
        contentValues.put("created_at", floor.created_at)
        contentValues.put("updated_at", floor.updated_at)

        // The transaction is ended in finally, so an exception from update still releases it. Only
        // a normal return marks it successful.
        database!!.beginTransaction()
        var count = 0
        try {
            // floor_id is passed as a bound argument. When no row matches, update returns 0 and
            // the row is not created.
            count = database!!.update(FloorDetails, contentValues, "floor_id=?", arrayOf("${floor.floor_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        // update returns the number of matched rows, for example 1 for one existing floor and 0
        // for an unknown floor_id.
        return count != -1
    }

    fun insertFloor(floor: FloorDetails): Boolean? {

        val contentValues = ContentValues()
        // floor_id comes from the caller and is not generated here. It must agree with the ids
        // that getLastFloorId reports.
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
            // insert returns the new row id as a Long, or -1 when the row could not be written.
            // toInt narrows it before the -1 check.
            count = database!!.insert(FloorDetails, null, contentValues).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    fun getLastFloorId(context: Context, tuser_id: Int): Int? {

        // This starts empty so the size check below still works when the read produces no rows.
        var restaurantFloorIdList: List<FloorDetails> = ArrayList<FloorDetails>()

        database!!.beginTransaction()
        try {
            SessionUtil().getUserDetails(context)

            // tuser_id is an Int, so string concatenation can only add digits to the SQL. ORDER BY
            // floor_id DESC LIMIT 1 returns at most the single highest floor_id for this user.
            val cursor = database!!.rawQuery("SELECT * FROM " + FloorDetails
                    + " WHERE tuser_id=" + tuser_id
                    + " ORDER BY floor_id DESC LIMIT 1", null)
            cursor.moveToFirst()
            // Each row becomes one FloorDetails object via cursor2Json using the TypeToken list
            // type.
            restaurantFloorIdList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<FloorDetails>>() {}.type) as List<FloorDetails>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        // This gives null when the user has no floors, while getLastCategoryId gives 0 for an
        // empty table. Callers must handle the two cases differently.
        return when (restaurantFloorIdList.size) {
            0 -> {
                null
            }
            else -> {
                restaurantFloorIdList.get(0).floor_id
            }
        }
    }

    fun getCategoriesAll(only_active: Boolean, tuser_id: Int): List<Categories> {
        // This starts as an empty list, so an empty table returns an empty list rather than null.
        var categoriesList: List<Categories> = ArrayList<Categories>()

        database!!.beginTransaction()
        try {

            // When only_active is true, only rows with active=1 are read. Either way the rows are
            // limited to this tuser_id and sorted by ascending cat_id.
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

            for (categories in categoriesList) {
                // This attaches only the active subcategories of each category, even when
                // only_active is false. The call opens its own transaction inside the outer one,
                // which Android's SQLiteDatabase allows as nested transactions.
                categories.sub_categories = getSubCategoriesByCatId(categories.cat_id)
            }

            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return categoriesList
    }

    fun updateCategoryImageLocal(category: Categories): Boolean? {

        val contentValues = ContentValues()
        // Only cat_image_local is written. All other category columns keep their stored values.
        contentValues.put("cat_image_local", category.cat_image_local)

        database!!.beginTransaction()
        var count = 0
        try {
            // The row is matched by cat_id alone, so every row with that id gets the new local
            // image path.
            count = database!!.update(Categories, contentValues, "cat_id=?", arrayOf("${category.cat_id}"))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return count != -1
    }

    fun updateCategory(category: Categories): Boolean? {

        val contentValues = ContentValues()
        // The name is capitalised the same way as in insertCategory. This keeps the stored names
        // consistent between the two paths.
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

    fun insertCategory(category: Categories): Boolean? {

        val contentValues = ContentValues()
        // cat_id is supplied by the caller, for example getLastCategoryId plus one.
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

        // This throws IndexOutOfBoundsException when no category has this cat_id. There is no null
        // result for a missing row.
        return categoriesList.get(0)
    }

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

        // An empty table gives 0, so a caller that adds 1 gets 1 as the first id. The query has no
        // tuser_id filter, so this is the highest cat_id across every user.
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

            // This reads from the table named by Categories with the same filters and order as
            // getCategoriesAll. The rows are then mapped to SubCategory objects.
            val cursor: Cursor = when (only_active) {
                true -> {

                    database!!.rawQuery("SELECT * FROM " + Categories
                            + " WHERE active=1 AND tuser_id=" + tuser_id
                            + " ORDER BY cat_id ASC", null)

                }
                false -> {

                    database!!.rawQuery("SELECT * FROM " + Categories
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

    fun updateSubCategoryImageLocal(sub_category: SubCategory): Boolean? {

        val contentValues = ContentValues()
        // Only cat_image_local is changed, and the row is matched by scat_id.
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

    fun updateSubCategory(sub_category: SubCategory): Boolean? {

        val contentValues = ContentValues()
        // cat_id is rewritten as well, so an update can move a subcategory under a different
        // category.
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

    fun insertSubCategory(sub_category: SubCategory): Boolean? {

        val contentValues = ContentValues()
        // scat_id and cat_id both come from the caller. cat_id links the row to its parent
        // category for getSubCategoriesByCatId.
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

        // This throws IndexOutOfBoundsException when no subcategory has this scat_id.
        return subCategoriesList.get(0)
    }

    fun getSubCategoriesByCatId(cat_id: Int): List<SubCategory> {
        var categoriesList: List<SubCategory> = ArrayList<SubCategory>()

        database!!.beginTransaction()
        try {

            // Only active subcategories are returned, in ascending scat_id order. A category with
            // none gives an empty list.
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
}
