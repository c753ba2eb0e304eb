package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.Taxes

/**
 * Per-table access for the offer, tax, GST and customer tables; the constructor is private, so
 * instances come only from inside this class.
 */
class DbAccess private constructor(context: Context) {

    /**
     * Every method dereferences this with !!, so it must be opened before any call, or the call
     * throws NullPointerException.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Table name strings used by every query and write below; renaming one here changes which
     * table every method for that type touches.
     */
    private var CustomerDetails: String
    init {
        CustomerDetails = "CustomerDetails"

    }
    private var Offers: String
    init {
        Offers = "Offers"

    }


    private var Taxes: String
    init {
        Taxes = "Taxes"

    }

    private var Gst: String
    init {
        Gst = "Gst"

    }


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

            // The insert runs before setTransactionSuccessful, so if it throws, endTransaction in
            // finally rolls it back.
            result = database!!.insert(Offers, null, initialValues).toInt()

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()

        }
        // SQLiteDatabase.insert returns -1 on failure, for example a duplicate offer_id under a
        // unique key; the row id is narrowed to Int before the check.
        return result != -1

    }


    /**
     * Returns every offer of tuser_id, or only those with active=1; an empty table gives an empty
     * list.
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

            // The ids are Ints concatenated into the SQL, so the text can only hold digits and a
            // minus sign.
            var cursor: Cursor = database!!.rawQuery(strSQL, null)

            // The cursor is moved to the first row before conversion; the returned list is
            // expected to start from this row.
            cursor.moveToFirst()

            dataList = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Offers>>() {}.type) as List<Offers>

            database!!.setTransactionSuccessful()

        } finally {

            database!!.endTransaction()

        }

        return dataList

    }


    /**
     * Returns the first row matching offer_id, or null when none matches.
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

        // An empty result maps to null instead of throwing on get(0).
        if(dataList.size!=0){

            return dataList.get(0)

        }else{

            return null
        }

    }


    /**
     * Reads the highest offer_id across all users, not only the current one, since the query has
     * no tuser_id filter.
     */
    fun getLastOfferId(context: Context): Int? {
        database!!.beginTransaction()

        var  dataList: List<Offers> = ArrayList()

        try {

            // The result of this call is discarded; only the call itself runs.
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

            // An empty table reports 0, so callers adding 1 start the next id at 1.
            return 0
        }


    }


    /**
     * Every column except tax_id is overwritten, including created_at, so the caller must pass the
     * stored created_at to keep it.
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

            // The id goes in as a bound argument converted to text; SQLite compares it against the
            // integer column by type affinity.
            result =database!!.update(Taxes, initialValues, "tax_id=?", arrayOf(""+tax.tax_id))

            database!!.setTransactionSuccessful()
        } finally {

            database!!.endTransaction()
        }
        // SQLiteDatabase.update returns the number of rows changed, never -1, so this is true even
        // when no row has the given tax_id.
        return result != -1

    }


    /**
     * The caller supplies tax_id, for example getLastTaxId(context) + 1, so the table does not
     * assign it.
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
     * Same filtering rule as getOffersAll, applied to the tax table.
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
     * Gives the largest tax_id of any user, or 0 when the table is empty.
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
     * Overwrites every GST column except gst_id; sgst, cgst and igst are stored as given, with no
     * check on their sum.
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
        // Same as updateTax: a gst_id with no matching row changes 0 rows and still returns true.
        return result != -1

    }


    /**
     * gst_id comes from the caller, typically one more than getLastGstId.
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
     * Same filtering rule as getOffersAll, applied to the GST table.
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
     * Returns the first GST row for gst_id, or null when none matches.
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
     * Gives the largest gst_id across all users, or 0 when the table is empty.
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
     * The customer name is stored with its first letter capitalised, so searches against the
     * stored value must expect that form; credit_points and credit_value are replaced, not added
     * to.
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
        // A customer_id with no matching row updates 0 rows and still returns true.
        return result != -1

    }

}
