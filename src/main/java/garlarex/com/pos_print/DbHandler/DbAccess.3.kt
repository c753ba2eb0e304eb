package garlarex.com.pos_print.DbHandler

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.SubCategory

class DbAccess {

    /**
     * Gson needs a TypeToken subclass to keep the generic element type, which a plain List class
     * loses at runtime. There is one object per query, though all subcategory, product and shop
     * tokens describe the same list types.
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
     * This must be assigned before any method runs. Every method dereferences it with !!, so a
     * null here throws before any query starts.
     */
    private var database: SQLiteDatabase? = null

    /**
     * These are table names used in SQL strings and insert/update calls. The getProductsByCat and
     * getProductsFavorite queries still spell their table names out directly.
     */
    private val SubCategory = "sub_category"
    private val Products = "products"
    private val ShopDetails = "shop_details"

    
    /**
     * This returns the highest scat_id across the whole table, not per user. An empty table gives
     * 0, not null, even though the return type allows null.
     */
    fun getLastSubCategoryId(context: Context): Int? {
        // Every method uses the same pattern: if the query or conversion throws,
        // setTransactionSuccessful is skipped, and endTransaction in finally rolls the transaction
        // back.
        database!!.beginTransaction()
        var categories: List<SubCategory> = ArrayList()
        try {
            SessionUtil().getUserDetails(context)
            val cursor = database!!.rawQuery("SELECT * FROM $SubCategory ORDER BY scat_id DESC LIMIT 1", null)
            cursor.moveToFirst()
            // This runs inside the transaction, so a failure here also leaves the transaction
            // unmarked.
            categories = JsonConversion.getInstance().cursor2Json(cursor, LastSubCategoryIdType.type) as List<SubCategory>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        // Returning 0 means no subcategory exists. Callers cannot tell that apart from a real
        // scat_id of 0.
        return if (categories.size != 0) categories[0].scat_id else 0
    }

    
    /**
     * This returns the lowest scat_id belonging to cat_id, or 0 when the category has no
     * subcategories.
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
     * The caller supplies product_id, so the inserted row keeps that id rather than taking one
     * SQLite assigns.
     */
    fun insertProduct(product: Products): Boolean {
        val values = ContentValues().apply {
            put("product_id", product.product_id)
            put("tuser_id", product.tuser_id)
            put("partner_id", product.partner_id)
            put("scat_id", product.scat_id)
            put("cat_id", product.cat_id)
            // The name is stored with its first letter capitalised, so the stored text can differ
            // from product.product_name.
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
                // SQLiteDatabase.insert returns -1 on failure, so the result is true only when a
                // row was written.
                val insertId = (insert(Products, null, values) as Long).toInt()
                setTransactionSuccessful()
                insertId != -1
            } finally {
                endTransaction()
            }
        }
    }

    
    /**
     * Rows are always limited to tuser_id. When onlyActive is true, rows with active other than 1
     * are also dropped. Results are ordered by product_id ascending.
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
     * This lookup does not filter by tuser_id, and it returns null both for a missing id and for
     * an inactive product.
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
     * The barcode is passed as a bound argument, so quotes in it do not change the SQL. If several
     * active products share a barcode, the one with the lowest product_id wins.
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
     * The category is matched through the subcategory's cat_id, not the product's own cat_id
     * column. The two can disagree if a product's scat_id moves to another category.
     */
    fun getProductsByCat(cat_id: Int, tuser_id: Int): List<Products> {
        database!!.beginTransaction()
        var product: List<Products> = ArrayList()
        try {
            // The join brings in sub_category columns, and the extra cat_name alias exposes the
            // category name to the Products mapping.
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

    @SuppressLint("Recycle")
    fun getProductsFavorite(tuser_id: Int): List<Products> {
        database!!.beginTransaction()
        var product: List<Products> = ArrayList()
        try {
            // Popularity is the number of sale_order_items rows per product, not the quantity
            // sold. Only the top 50 are returned, and products that were never ordered drop out
            // because of the inner join.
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
     * product_id is matched in the WHERE clause but not written to the values, so this call never
     * changes a product's id.
     */
    fun updateProduct(product: Products): Boolean? {
        val values = ContentValues().apply {
            put("scat_id", product.scat_id)
            put("cat_id", product.cat_id)
            put("tuser_id", product.tuser_id)
            put("partner_id", product.partner_id)
            // The name is capitalised the same way as in insertProduct, so edits stay consistent
            // with inserts.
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
     * Only product_image_local is written, and every other column of the row is left as it was.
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
     * This follows the same filtering as getProductsAll: rows are scoped to tuser_id and, when
     * onlyActive is true, only rows with active=1 are kept.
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
     * Only logo_local is written, matched by shop_id.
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
     * This returns null when no shop has this shop_id. The active flag is not checked, so inactive
     * shops are still returned.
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

    
}
