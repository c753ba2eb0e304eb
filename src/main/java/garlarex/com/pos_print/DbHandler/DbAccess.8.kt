package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import java.util.ArrayList

import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems

/**
 * Singleton over one SQLiteDatabase handle; every method dereferences database with !!, so it must
 * be opened before any call or a NullPointerException is thrown.
 */
class DbAccess private constructor() {

    private var database: SQLiteDatabase? = null
    private var Users: String
    private var TAG: String
    private var SaleOrder: String
    private var SaleOrderItems: String
    private var PaymentDetails: String


    //===================SALE ORDERS=========================================================================

    fun getSaleOrdersAll(onlyActive: Boolean, tuser_id: Int): List<SaleOrder> {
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


    fun getSaleOrdersAll(saleOrder: SaleOrder): List<SaleOrder> {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        try {
            // active is always part of the filter, even when it is 0; the numeric fields below are
            // skipped when 0, and the text fields when equal to "".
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
            // Each text condition adds its "?" together with its argument, keeping placeholders
            // and queryArgs in the same order; this repeated block binds order_type twice, which
            // is harmless.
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
            // filter_date arrives in the display format and is reformatted to the stored format
            // with "%" appended, so LIKE matches every created_at that starts with that date and
            // time prefix.
            if (saleOrder.filter_date != "") {
                query = query + " AND created_at LIKE ?"
                // A filter_date that does not parse in the display format throws here, and the
                // finally block ends the transaction without marking it successful.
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

    fun getSaleOrdersPending(): List<SaleOrder> {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder>
        try {
            // active=0 marks pending orders, the opposite filter from the sync and active-only
            // queries.
            val cursor: Cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE active=0", null)
            cursor.moveToFirst()
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return saleOrders
    }

    fun deleteSaleOrderPending(order_id: Int): Boolean {
        var result = 0
        database!!.beginTransaction()
        try {
            result = database!!.delete(SaleOrder, "order_id=$order_id", null)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        // SQLiteDatabase.delete returns the number of rows removed, never -1, so this is true
        // whenever no exception is thrown, even when no row matched order_id.
        return result != -1
    }

    fun deleteSaleOrderAll(): Boolean {
        var result = 0
        database!!.beginTransaction()
        try {

            // A null where clause removes every sale order row; item and payment rows are not
            // touched here.
            result = database!!.delete(SaleOrder, null, null)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return result != -1
    }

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
        // order_id is expected to be unique; if several rows match, only the first returned row is
        // used.
        if (saleOrders.isNotEmpty())
            order = saleOrders[0]
        return order
    }

    fun getLastReceiptId(context: Context): String? {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        var receipt_id: String? = null
        try {
            // Throws a NullPointerException when no user details are stored in the session,
            // because the next line dereferences them with !!.
            val userDetails = SessionUtil().getUserDetails(context)
            Log.d(TAG, "SELECT * FROM $SaleOrder WHERE user_id=${userDetails!!.user_id} AND branch_id=${userDetails.branch_id} ORDER BY CAST(SUBSTR(receipt_id,INSTR( receipt_id, '-' )+1 ,LENGTH(receipt_id)) AS INTEGER) DESC LIMIT 1")
            // Orders by the numeric part after the first '-' in receipt_id, cast to INTEGER, so
            // "X-10" sorts above "X-9"; a plain text sort would put "X-9" first.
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

    fun getSaleOrderForSync(): List<SaleOrder>? {
        database!!.beginTransaction()
        var saleOrders: List<SaleOrder> = ArrayList()
        try {
            // Only completed (active=1), unsynced (sync_status=0) orders, sorted by receipt_id as
            // text, so "X-10" comes before "X-9".
            val cursor = database!!.rawQuery("SELECT * FROM $SaleOrder WHERE active=1 and sync_status=0 ORDER BY receipt_id ASC", null)
            cursor.moveToFirst()

            //get sale orders
            saleOrders = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrder>>() {}.type) as List<SaleOrder>
            //get sale order items and payment details
            for (i in saleOrders.indices) {
                val order = saleOrders[i]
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
        // An empty result returns null instead of an empty list, so callers must check for null.
        if (saleOrders.isNotEmpty())
            return saleOrders
        return null
    }

//=====================SALE ORDER ITEM=======================================================================================

    fun insertSaleOrderItems(saleOrderItem: SaleOrderItems): Boolean? {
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
            // The inner finally always ends the transaction; the outer catch only logs, so a
            // failed insert or recalculation leaves result at -1 and the method returns false
            // rather than throwing.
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
        // update returns the affected row count, so an unknown order_item_id gives 0 and still
        // returns true.
        return result != -1
    }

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
}
