package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Discounts
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.TableDetails

class DbAccess {

    /**
     * Shared handle for every method here. Each method dereferences it with !!, so it must be set
     * before any call or the call throws.
     */
    private var database: SQLiteDatabase? = null
    /**
     * This field and the three below hold the table names that the queries interpolate and that
     * insert and update receive as their table argument.
     */
    private var Branches: String? = null
    private var TableDetails: String? = null
    private var Discounts: String? = null
    private var Offers: String? = null

    /**
     * Insert branch
     * */
    fun insertBranch(branch: Branches):Boolean?{
        val cv = ContentValues()
        cv.put("branch_id",branch.branch_id)
        cv.put("tuser_id",branch.tuser_id)
        cv.put("shop_id",branch.shop_id)
        // Names go through convertCapsFirstLetter on both insert and update, so stored names
        // follow the same formatting whichever path wrote them.
        cv.put("branch_name",FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name))
        cv.put("branch_code",branch.branch_code)
        cv.put("branch_address",branch.branch_address)
        cv.put("branch_number1",branch.branch_number1)
        cv.put("branch_number2",branch.branch_number2)
        cv.put("active",branch.active)
        cv.put("created_at",branch.created_at)
        cv.put("updated_at",branch.updated_at)
        var insert = 0
        // The transaction is ended in finally, so an exception from insert skips
        // setTransactionSuccessful and endTransaction rolls the write back instead of leaving the
        // transaction open.
        database!!.beginTransaction()
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
            // inserted; that -1 is what turns into a false result below.
            insert = database!!.insert(Branches,null,cv).toInt()
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        // A false result means only that insert reported -1; any row id, including 0, counts as
        // success.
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
        // The read runs inside a transaction that is ended in finally, so a failing query or
        // conversion still releases it.
        database!!.beginTransaction()
        var branches: List<Branches> = ArrayList()
        var cursor:Cursor
        try{
            // Both branches filter by tuser_id; onlyActive adds active=1, so inactive rows appear
            // only when it is false.
            if(onlyActive){
                cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE active=1 AND tuser_id="+tuser_id,null)
            }else{
                cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE tuser_id="+tuser_id,null)
            }
            // The cursor is moved to its first row before conversion. On an empty result
            // moveToFirst returns false and the conversion is expected to yield an empty list.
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
        database!!.beginTransaction()
        var branch: List<Branches> = ArrayList()
        var cursor:Cursor
        try{
                // branch_id is matched exactly, so at most the first row found is returned below.
                cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE branch_id="+branch_id,null)
            cursor.moveToFirst()
            branch = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Branches>>() {}.type) as List<Branches>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        // An empty result gives null rather than an exception, so callers must handle a missing
        // branch.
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
        database!!.beginTransaction()
        var branch: List<Branches> = ArrayList()
        var cursor:Cursor
        try{
            // The main branch of a shop is the one with the lowest branch_id. For a shop with
            // branches 7, 3 and 12, branch 3 is returned.
            cursor = database!!.rawQuery("SELECT * FROM $Branches WHERE shop_id="+shop_id+" ORDER BY branch_id ASC LIMIT 1",null)
            cursor.moveToFirst()
            branch = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Branches>>() {}.type) as List<Branches>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        // A shop with no branches gives null.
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
        // table_id is not put into the values, so the update changes every other column but leaves
        // the row key alone.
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
            // Only the row whose table_id equals the given table's id is touched, and the id is
            // passed as a bound argument.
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
        val cv = ContentValues()
        // Unlike updateTable, insert writes table_id explicitly, so the local row keeps the id
        // carried by the object.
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
        // An unknown table_id gives null.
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
        // discount_id is left out so the key of the updated row does not change.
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
            // The row is matched on discount_id through a bound argument.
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
        val cv = ContentValues()
        // The discount is stored under its own discount_id rather than one chosen by the database.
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
        database!!.beginTransaction()
        var discounts: List<Discounts> = ArrayList()
        var cursor:Cursor
        try{
            if(onlyActive){
                cursor = database!!.rawQuery("SELECT * FROM $Discounts WHERE active=1 AND tuser_id="+tuser_id,null)
            }else{
                // Without the active filter, this lists every discount of the user, inactive ones
                // included.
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
        // An unknown discount id gives null.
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
        database!!.beginTransaction()
        var discount: List<Discounts> = ArrayList()
        var cursor: Cursor
        try{
            SessionUtil().getUserDetails(context)
            // The highest discount_id across the whole table is read, with no tuser_id filter, so
            // it covers every user's discounts. With ids 4, 9 and 2 stored, 9 is returned.
            cursor = database!!.rawQuery("SELECT * FROM $Discounts ORDER BY discount_id DESC LIMIT 1",null)

            cursor.moveToFirst()
            discount = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Discounts>>() {}.type) as List<Discounts>
            database!!.setTransactionSuccessful()
        }finally {
            database!!.endTransaction()
        }
        // An empty table gives 0 instead of null, so a caller adding 1 gets 1 as the first id.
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
        // offer_id is not written, so the updated row keeps its key, and offer_image_local is not
        // written either, so a locally stored image path survives this update.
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
            // The offer is matched on offer_id through a bound argument.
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
        val cv = ContentValues()
        // Only offer_image_local is put into the values, so this update leaves every other column
        // of the offer unchanged.
        cv.put("offer_image_local",offer.offer_image_local)
        var update = 0
        database!!.beginTransaction()
        try {
            // The same offer_id match as updateOffer, so both methods act on the same row.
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
}
