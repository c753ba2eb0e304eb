package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Units

/**
 * Customer, unit and sale order queries and writes against the local SQLite database,
 * each run inside a transaction.
 */
class DbAccess {

    /**
     * Must be assigned an open database before any method runs. Every call dereferences it with
     * !!, so a null here throws NullPointerException.
     */
    private var database: SQLiteDatabase? = null

    /**
     * These three hold the table names that the queries and writes concatenate or pass in. They
     * must be set to the real table names before use.
     */
    private var CustomerDetails : String? = null
    private var Units : String? = null
    private var SaleOrder : String? = null

    //Customer Details

    fun insertCustomer(customer: CustomerDetails): Boolean? {

        val values = ContentValues()


        values.put("customer_id", customer.customer_id);

        values.put("tuser_id", customer.tuser_id);

        // The name is stored with a capitalised first letter, so lookups by name see the converted
        // form rather than the raw input.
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

        // If an exception skips setTransactionSuccessful, endTransaction in the finally block
        // rolls the write back, so no partial row is committed.
        database!!.beginTransaction()

        try {
            // SQLiteDatabase.insert returns the new row ID, or -1 on failure such as a constraint
            // conflict. That check becomes the Boolean result below.
            index =database!!.insert(CustomerDetails, null, values).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1

    }

    /**
     * Returns the customers of one tuser_id. With onlyActive, rows with active other than 1 are
     * left out. An empty table gives an empty list.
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
     * Returns the first row matching customer_id, or null when none matches.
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
     * Returns the customer_id of the row with the highest customer_id across all users, or 0 when
     * the table is empty. For example, rows 3, 7 and 5 give 7.
     */
    fun getLastCustomerId(context: Context): Int? {
        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()

        var temp_customers: List<CustomerDetails> = listOf()

        try {
            SessionUtil().getUserDetails(context)

            // Only one row is read, because of LIMIT 1. The session lookup above does not narrow
            // the query.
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
     * Returns the first unit with this unit_id, or null when none matches.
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

        // ContentValues keeps one value per key, so these repeated puts overwrite the earlier ones
        // with the same value. The column set is unchanged.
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
            // The Long row ID is narrowed with toInt. IDs above Int.MAX_VALUE would wrap.
            index = database!!.insert(SaleOrder, null, values).toInt()
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index
    }

    /**
     * Rewrites every listed column of the row whose order_id matches. The order_id is bound as a
     * string argument.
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
            // update returns the number of rows changed, which is 0 when no order_id matches.
            index = database!!.update(SaleOrder, values, "order_id=?", arrayOf("" + saleOrder.order_id))
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }

        return index != -1
    }

    /**
     * Matches on receipt_id instead of order_id and leaves receipt_id, tuser_id, discount_value
     * and discount_type untouched. Every row sharing the receipt_id is updated.
     */
    fun updateSaleOrderByReceipt(saleOrder: SaleOrder) : Boolean?{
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
     * Changes only gross_amount. The other amounts, such as net_amount, keep their stored values.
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
     * delete returns the count of removed rows, which is 0 when no order_id matches.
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
     * Lists unsynced orders, always with sync_status=0, filtered by the fields of saleOrder. A
     * numeric id of 0 or an empty text field means that filter is skipped. For example, user_id=4
     * with everything else empty adds only "AND user_id=4".
     */
    fun getSaleOrdersAllOffline(saleOrder : SaleOrder) : List<SaleOrder>{

        var array_cursor: Cursor? = null

        database!!.beginTransaction()
        val list = ArrayList<Any>()

        var temp_saleOrder: List<SaleOrder> = listOf()


        try {


            // This query names the sale_order table directly, not the SaleOrder field used by the
            // writes.
            var query : String = "SELECT * FROM sale_order WHERE active="+saleOrder.active+" AND  sync_status=0"
            // Text filters are passed as bound arguments
            val args = ArrayList<String>()

            if(saleOrder.tuser_id!=0){
                query += " AND tuser_id="+saleOrder.tuser_id
            }

            if(saleOrder.user_id!=0){
                query += " AND user_id="+saleOrder.user_id
            }

            if(saleOrder.branch_id!=0){
                query += " AND branch_id="+saleOrder.branch_id
            }

            // Each "?" is appended in the same order as its value is added to args. Reordering
            // these blocks without keeping the pairs together would bind values to the wrong
            // columns.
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
                // filter_date is parsed in the display format and re-rendered in the stored format
                // without seconds. The trailing % makes LIKE match every created_at that starts
                // with that prefix. A filter_date that fails to parse throws ParseException, and
                // the transaction ends without being marked successful.
                args.add(FormatUtils.getInstance().getServerDateWithOutSec().format(FormatUtils.getInstance().getShowDateWithoutSec().parse(saleOrder.filter_date)) +"%")
            }

            Log.d("GetSaleOrder",query)

            // The args array may be empty, and then only the numeric filters apply.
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


}
