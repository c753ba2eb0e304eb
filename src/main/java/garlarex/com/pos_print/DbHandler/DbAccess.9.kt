package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.SaleOrderItems

class DbAccess(context: Context) {

    /**
     * The tag is the class's simple name, used for the Log.d output below.
     */
    private val TAG: String = DbAccess::class.java.simpleName

    /**
     * Every method dereferences this with !!, so it must be opened and assigned before any call.
     */
    private var database: SQLiteDatabase? = null

    //region // Final Variables
    private val PaymentDetails = "PaymentDetails"
    private val Printers = "Printers"
    private val SaleOrderItems = "SaleOrderItems"
    //endregion

    //region // Sale Order Items
    fun deleteSalerOrderItemsByOrder(order_id: Int): Boolean? { //region // delete the sale order items of one order
        // res stays -1 only if delete throws, and in that case the exception leaves the method
        // before the return.
        var res = -1; database!!.beginTransaction()
        try { res= database!!.delete(SaleOrderItems, "order_id=" + order_id, null); database!!.setTransactionSuccessful() } finally {
            database!!.endTransaction()
        }
        return if (res!=-1) true else false //endregion //
    }
    
    
    
    fun deleteSaleOrderItemAll(): Boolean { //region // delete all saleorder in sale order items
        var res=-1;database!!.beginTransaction();try {
            res=database!!.delete(SaleOrderItems, null, null); database!!.setTransactionSuccessful()} finally { database!!.endTransaction() }; return if (res!=-1) true else false
    } //endregion
    
    
    
    /**
     * Each query has its own TypeToken subclass because the generic list type is only kept at
     * runtime through a subclass.
     */
    private class SaleOrderItemsAllByOrderType : TypeToken<ArrayList<SaleOrderItems>?>()
    fun getSaleOrderItemsAllByOrder(order_id: Int): List<SaleOrderItems> { //region // SaleOrderItems of one order as list
        var dataList: List<SaleOrderItems> = ArrayList<SaleOrderItems>()
        database!!.beginTransaction(); try {
            val cursor = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=" + order_id, null); cursor.moveToFirst()
            // The cursor is placed on its first row before being handed to cursor2Json. The
            // TypeToken subclass keeps the generic element type, so Gson can build SaleOrderItems
            // objects instead of plain maps.
            dataList = JsonConversion.getInstance().cursor2Json(cursor, SaleOrderItemsAllByOrderType().type) as List<SaleOrderItems>
            cursor.close(); database!!.setTransactionSuccessful() } finally { database!!.endTransaction() }; return dataList //endregion
    }

    /**
     * The caller owns the returned cursor and must close it. It is already moved to the first row,
     * so getCount() or the moveToFirst() result tells whether the order already has this product.
     */
    fun checkSaleOrderItemExist(saleOrderItem: SaleOrderItems):Cursor{
        lateinit var cursor: Cursor; database!!.beginTransaction(); try {
            cursor = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=" + saleOrderItem.order_id +" AND product_id="+saleOrderItem.product_id, null); cursor.moveToFirst()
        } finally { database!!.endTransaction() }; return cursor
    }
    
    private class SaleOrderItemsCalculateType : TypeToken<ArrayList<SaleOrderItems>?>()
    fun calculateGrossAmountFromItems(order_id: Int) { //region // gross amount from SaleOrderItems
        var cartItem: List<SaleOrderItems> = ArrayList<SaleOrderItems>()
        database!!.beginTransaction(); try {
            val cursor = database!!.rawQuery("SELECT * FROM $SaleOrderItems WHERE order_id=" + order_id, null); cursor.moveToFirst()
            cartItem = JsonConversion.getInstance().cursor2Json(cursor, SaleOrderItemsCalculateType().type) as List<SaleOrderItems>
            cursor.close(); database!!.setTransactionSuccessful() } finally { database!!.endTransaction() }
        
        /**
         * Each line adds quantity times the price per unit of weight, so a quantity of 500 with a
         * selling_price of 100 for a weight of 1000 adds 50. Lines with a weight of 0 are skipped,
         * which also keeps a division by zero out of the total.
         */
        var gross_amount:Double = 0.0; for (item in cartItem as ArrayList<SaleOrderItems>) {
            if (item.weight != 0.0) {
                gross_amount += item.quantity * (item.selling_price / item.weight)
            }
        }
        
        Log.d(TAG, "GrossAmount:$gross_amount")
        /**
         * This runs after the read transaction has ended, so the total is computed from the rows
         * as they stood at that read.
         */
        updateGrossAmount(order_id, gross_amount)
        
    }
    //endregion

    //region // Payments
    fun insertPayment(paymentDetail: PaymentDetails): Boolean? { //region // Insert New Payment.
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
        // The inner finally ends the transaction even when the insert throws. The outer catch then
        // only logs the error, so a failure comes back as false instead of an exception.
        var res = -1; database!!.beginTransaction(); try { try {
            // SQLiteDatabase.insert gives -1 when the row could not be written, and the result is
            // turned into the Boolean returned below.
            res = database!!.insert(PaymentDetails, null, values).toInt(); database!!.setTransactionSuccessful()
        } finally { database!!.endTransaction() } } catch (e: Exception) { e.printStackTrace() }; return if (res!=-1) true else false
    } //endregion
    
    
    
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
            // Only rows whose payment_id matches are changed. tuser_id and created_at are left out
            // of the values, so they keep what insertPayment stored.
            res= database!!.update(PaymentDetails, values, "payment_id=?", args)
            database!!.setTransactionSuccessful()
        } finally { database!!.endTransaction() }; return if (res!=-1) true else false} //endregion //
    
    
    
    fun deletePayment(paymentDetail: PaymentDetails): Boolean? { //region //Delete one Record
        var rows=-1; database!!.beginTransaction(); try {
            rows = database!!.delete(PaymentDetails, "payment_id=" + paymentDetail.payment_id, null)
            database!!.setTransactionSuccessful()
        } finally { database!!.endTransaction() }
        return if (rows != -1) true else false } //endregion
    //region // get Payments by Order
    private class PaymentsAllByOrderType : TypeToken<ArrayList<PaymentDetails>?>()
    fun getPaymentsAllByOrder(order_id: Int): List<PaymentDetails> {
        var cartItem: List<PaymentDetails> = ArrayList<PaymentDetails>()
        database!!.beginTransaction(); try {
            // order_id is an Int, so only a number can reach this query string. An order with no
            // payments gives an empty list.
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
                // The new row id is returned as is, or -1 when the insert failed or threw, so
                // callers can tell the two apart by the sign.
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
            // The id is passed as a bound argument, and the return value is the number of rows
            // changed, so 0 means no printer has that printer_id.
            res=database!!.update(Printers, values, "printer_id=?", whereArgs)
            database!!.setTransactionSuccessful()
        } finally {
            database!!.endTransaction()
        }
        return res
    }
    
    fun deletePrinter(printer: Printers):Boolean?{
        var res=-1; database!!.beginTransaction(); try {
            res= database!!.delete(Printers, "printer_id=" + printer.printer_id, null)
            database!!.setTransactionSuccessful()
        } finally {database!!.endTransaction()}
        return if (res != -1) true else false
    }
    
    private  class PrinterAllType : TypeToken<ArrayList<Printers>?>()
    fun getPrinterAll():List<Printers>{
        var printers: List<Printers> = ArrayList<Printers>();database!!.beginTransaction();try {
            val cursor=database!!.rawQuery("SELECT * FROM $Printers",null);cursor.moveToFirst()
            printers=JsonConversion.getInstance().cursor2Json(cursor,PrinterAllType().type) as List<Printers>
            cursor.close();database!!.setTransactionSuccessful()} finally { database!!.endTransaction() };return printers
    }
    
    
    
    
    private class PrinterDetailType : TypeToken<ArrayList<Printers>?>()
    fun getPrinterDetail(printer_id:Int):Printers?{
        var printers: List<Printers> = ArrayList<Printers>()
        database!!.beginTransaction();try {
            val cursor=database!!.rawQuery("SELECT * FROM $Printers WHERE printer_id=$printer_id",null)
            cursor.moveToFirst()
            printers = JsonConversion.getInstance().cursor2Json(cursor,PrinterDetailType().type) as List<Printers>
            database!!.setTransactionSuccessful() } finally {database!!.endTransaction()}
        /**
         * printer_id is matched exactly, so the first mapped row is taken, and null comes back
         * when no row matched.
         */
        return if (printers.size!=0) printers[0] else null
    }
    //endregion
    
}
