/*
 * Shows the products of one category, or the user's favourites, in a grid and turns taps and
 * quantity controls into inserts, updates and deletes of item rows on the current sale order in
 * the local database. Products come from DbAccess, scoped by the category id in the fragment
 * arguments and the session user, and are handed to ProductGridAdapter, which calls back through
 * the listener methods here. Each change builds a SaleOrderItems from the product plus its
 * category's tax settings, probes for an existing row of the same product on the open order, and
 * then inserts it, writes a summed quantity, or deletes it after confirmation. The open order's id
 * lives in SessionUtil, and 0 there makes a product tap create a pending order first. After each
 * write the grid is reloaded and the host is cast to CounterSaleActivity and told to refresh, so
 * the fragment only works inside that activity.
 */
package garlarex.com.pos_print.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Validation

import java.util.ArrayList

import garlarex.com.pos_print.Activities.SaleOrder.CounterSaleActivity
import garlarex.com.pos_print.Adapters.ProductGridAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems

/**
 * The adapter receives this fragment as its listener, so taps, plus and minus buttons and quantity
 * edits in grid cells arrive in the overridden callbacks below.
 */
class ProductGridFrag : Fragment(), ProductGridAdapter.ProductGridAdapterListener {
    lateinit var view: ViewGroup
    lateinit var rcvProduct: RecyclerView
    lateinit var productAdapter: ProductGridAdapter
    /**
     * Replaced wholesale on every getDataFromDb call and pushed into the adapter each time.
     */
    lateinit var products: ArrayList<Products>
    lateinit var dba: DbAccess
    /**
     * Filled in init from the "cat_id" argument; Bundle.getInt yields 0 when the key is absent, so
     * such a fragment lists favourites.
     */
    var cat_id = 0


    /**
     * init runs before the view is returned, so the RecyclerView already has its adapter and
     * layout manager when it is first laid out.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_product_grid, container, false) as ViewGroup
        init()
        return view
    }

    /**
     * The adapter must be created before getDataFromDb, because that method pushes the loaded list
     * into productAdapter and would hit an uninitialised lateinit otherwise.
     */
    private fun init() {
        rcvProduct = view.findViewById(R.id.rcvProduct)
        // The fragment must be created with an arguments bundle; a null bundle throws here.
        cat_id = arguments!!.getInt("cat_id")
        productAdapter = ProductGridAdapter(activity!!, this)
        dba = DbAccess(activity!!.baseContext)
        getDataFromDb()

        val mLayoutManager: GridLayoutManager
        // The column count comes from the isTablet boolean resource: four columns when it is true,
        // three otherwise.
        if (resources.getBoolean(R.bool.isTablet)) {
            mLayoutManager = GridLayoutManager(activity, 4)
        } else {
            mLayoutManager = GridLayoutManager(activity, 3)
        }
        // Adding both a vertical and a horizontal divider draws lines between rows and between
        // columns, giving the grid its cell borders.
        rcvProduct.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL))
        rcvProduct.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.HORIZONTAL))
        rcvProduct.layoutManager = mLayoutManager
        rcvProduct.adapter = productAdapter

    }


    /**
     * Uses its own read-only DbAccess rather than the field, and filters products by the session
     * user's tuser_id as well as the category.
     */
    fun getDataFromDb() {
        val dba = DbAccess(activity!!.baseContext)
        dba.openRead()
        val users = SessionUtil().getUserDetails(activity!!.baseContext)
        // Category id 0 lists the user's favourite products
        if (cat_id == 0) {
            products = dba.getProductsFavorite(users!!.tuser_id) as ArrayList<Products>
        } else {
            products = dba.getProductsByCat(cat_id, users!!.tuser_id) as ArrayList<Products>
        }
        dba.close()
        productAdapter.addProducts(products)
    }

    /**
     * Called after every write so quantities shown in the grid match the database;
     * notifyDataSetChanged forces all visible cells to rebind.
     */
    fun notifyDataChanged() {
        getDataFromDb()
        productAdapter.addProducts(products)
        productAdapter.notifyDataSetChanged()
    }

    /**
     * getFilter may return null, in which case the safe call makes the query a no-op.
     */
    fun onFilter(query: String) {
        productAdapter.getFilter()?.filter(query)
    }

    /**
     * Either opens a new pending order and adds the product to it, or adds one unit of the product
     * to the order already open; the grid and the activity are refreshed at the end in both cases.
     */
    override fun onProductSelected(product: Products) {
        val dba = DbAccess(activity!!.baseContext)
        val users = SessionUtil().getUserDetails(activity!!.baseContext)
        // A stored order id of 0 means no order is open yet.
        if (SessionUtil().getCurrentSaleOrderId(activity!!.baseContext) == 0) {
            var saleOrder = SaleOrder()
            saleOrder.user_id = users!!.user_id
            saleOrder.tuser_id = users.tuser_id
            saleOrder.branch_id = users.branch_id
            // A new order starts with active 0 and status "pending".
            saleOrder.active = 0
            saleOrder.order_status = "pending"
            saleOrder.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            saleOrder.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            dba.openWrite()
            // The category and its GST detail are read first because the item copies gst_id,
            // tax_id and price_include from the category and its tax rate from the GST detail.
            val cats = dba.getCategoryById(product.cat_id)
            val gstDetail = dba.getGstDetail(cats.gst_id)
            dba.close()
            dba.openWrite()
            var cursor: Cursor? = null
            var saleOrderItem = SaleOrderItems()
            // A returned id of -1 is treated as a failed insert: the session id is left unchanged
            // and no item is prepared.
            val order_id = dba.insertSaleOrder(saleOrder)
            if (order_id != -1) {
                // Once stored, later taps take the else branch and go through increaseProductQuan.
                SessionUtil().setCurrentSaleOrderId(activity!!.baseContext, order_id!!)
                saleOrderItem.product_id = product.product_id
                saleOrderItem.partner_id = product.partner_id
                saleOrderItem.product_name = product.product_name
                saleOrderItem.selling_price = product.selling_price
                saleOrderItem.purchased_price = product.purchased_price
                saleOrderItem.mrp_price = product.mrp_price
                saleOrderItem.barcode_number = product.bardcode_number
                saleOrderItem.gst_id = cats.gst_id
                saleOrderItem.tax_id = cats.tax_id
                saleOrderItem.price_include = cats.price_include
                if (gstDetail != null) {
                    // The item's tax rate is the sum of the three parts, e.g. cgst 9 + sgst 9 +
                    // igst 0 gives 18; it stays unset when the category has no GST detail.
                    saleOrderItem.gst_percent = gstDetail.cgst + gstDetail.sgst + gstDetail.igst
                }
                saleOrderItem.weight = product.weight
                saleOrderItem.unit_id = product.unit_id
                saleOrderItem.order_id = order_id
                saleOrderItem.tuser_id = users.tuser_id
                saleOrderItem.quantity = 1.0f
                saleOrderItem.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                saleOrderItem.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                // The cursor decides below whether the item is inserted fresh or handed to
                // increaseProductQuan.
                cursor = dba.checkSaleOrderItemExist(saleOrderItem)
            }
            dba.close()
            // For a freshly created order the probe finds no row, so the product is inserted with
            // quantity 1.
            if (cursor!!.count == 0) {
                dba.openWrite()
                dba.insertSaleOrderItems(saleOrderItem)
                dba.close()
                (activity as CounterSaleActivity).notifyDataChange()
            } else {
                increaseProductQuan(product)
            }
        } else {
            // With an order open, increaseProductQuan adds one unit or inserts the product if it
            // is not yet on the order.
            increaseProductQuan(product)
        }
        notifyDataChanged()
        (activity as CounterSaleActivity).notifyDataChange()
    }

    override fun onPlusItem(product: Products) {
        increaseProductQuan(product)
    }

    override fun onMinusItem(product: Products) {
        decreaseProductQuan(product)
    }

    /**
     * Lets the user type an absolute quantity for a product already on the open order; 0 leads to
     * a delete confirmation instead of an update.
     */
    override fun onQuantityEdit(product: Products) {
        val dba = DbAccess(activity!!.baseContext)
        val alertDialog = AlertDialog.Builder(activity).create()
        val v = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_quantity, null)
        alertDialog.setTitle(resources.getString(R.string.enter_quantity))
        alertDialog.setView(v)
        val etQuantity = v.findViewById<EditText>(R.id.etQuantity)
        dba.openWrite()
        var saleOrderItem = SaleOrderItems()
        saleOrderItem.product_id = product.product_id
        saleOrderItem.partner_id = product.partner_id
        saleOrderItem.order_id = SessionUtil().getCurrentSaleOrderId(activity!!.baseContext)
        // The probe item carries only product_id, partner_id and order_id, and the matching row is
        // loaded before the dialog is shown.
        val cursor = dba.checkSaleOrderItemExist(saleOrderItem)
        val items = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<SaleOrderItems>>() {}.type) as List<SaleOrderItems>
        dba.close()
        // The first matching row becomes the edited item, so every field except quantity and
        // updated_at is written back as it was read.
        saleOrderItem = items[0]
        etQuantity.setText(saleOrderItem.quantity.toString())
        // This handler runs later, when OK is pressed, and reuses the dba and saleOrderItem
        // captured here.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok)) { dialog, which ->
            if (Validation.getInstance().isStringEmptyEt(etQuantity, activity)) {
                val quantity = etQuantity.text.toString().toFloat()
                saleOrderItem.quantity = quantity
                saleOrderItem.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                if (quantity != 0f) {
                    dba.openWrite()
                    // The row is probed again before updating, and the update is skipped if it no
                    // longer matches.
                    val cursor = dba.checkSaleOrderItemExist(saleOrderItem)
                    dba.close()
                    if (cursor.count != 0) {
                        dba.openWrite()
                        dba.updateSaleOrderItems(saleOrderItem)
                        dba.close()
                    }
                    cursor.close()
                } else {
                    // A quantity of 0 is never stored; the user must confirm removal of the row,
                    // and dismissing leaves the old quantity in place.
                    val alert = AlertDialog.Builder(context).create()
                    alert.setTitle(activity!!.resources.getString(R.string.alert_message))
                    alert.setMessage(activity!!.resources.getString(R.string.alert_delete_sale_order_item))
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, activity!!.resources.getString(R.string.alert_positive)) { dialog, which ->
                        dba.openWrite()
                        dba.deleteSaleOrderItems(saleOrderItem)
                        dba.close()
                        notifyDataChanged()
                        (activity as CounterSaleActivity).notifyDataChange()
                        (activity as CounterSaleActivity).notifyDataChange()
                    }
                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, activity!!.resources.getString(R.string.alert_negative)) { dialog, which -> dialog.dismiss() }
                    alert.show()
                }
                // This refresh runs as soon as the confirmation dialog is shown, not after it is
                // answered; the delete handler refreshes again itself once the row is gone.
                notifyDataChanged()
                (activity as CounterSaleActivity).notifyDataChange()
                (activity as CounterSaleActivity).notifyDataChange()
            }

        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.cancel)) { dialog, which ->
            dialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Adds one unit of the product to the open order: it sums onto an existing row or inserts a
     * new row with quantity 1.
     */
    fun increaseProductQuan(product: Products) {
        val users = SessionUtil().getUserDetails(activity!!.baseContext)
        val dba = DbAccess(activity!!.baseContext)
        dba.openWrite()
        val cats = dba.getCategoryById(product.cat_id)
        val gstDetail = dba.getGstDetail(cats.gst_id)
        dba.close()
        dba.openWrite()
        val saleOrderItem = SaleOrderItems()
        saleOrderItem.product_id = product.product_id
        saleOrderItem.partner_id = product.partner_id
        saleOrderItem.product_name = product.product_name
        saleOrderItem.selling_price = product.selling_price
        saleOrderItem.purchased_price = product.purchased_price
        saleOrderItem.mrp_price = product.mrp_price
        saleOrderItem.barcode_number = product.bardcode_number
        saleOrderItem.gst_id = cats.gst_id
        saleOrderItem.tax_id = cats.tax_id
        saleOrderItem.price_include = cats.price_include
        if (gstDetail != null) {
            saleOrderItem.gst_percent = gstDetail.cgst + gstDetail.sgst + gstDetail.igst
        }
        saleOrderItem.weight = product.weight
        saleOrderItem.unit_id = product.unit_id
        // The order id is taken from the session, so this method relies on an order having been
        // opened already.
        saleOrderItem.order_id = SessionUtil().getCurrentSaleOrderId(activity!!.baseContext)
        saleOrderItem.tuser_id = users!!.tuser_id
        saleOrderItem.quantity = 1.0f
        saleOrderItem.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        saleOrderItem.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        var cursor = dba.checkSaleOrderItemExist(saleOrderItem)
        dba.close()
        if (cursor.count != 0) {
            // The saved quantity is read from the cursor's current row, e.g. a saved 2.0 plus the
            // 1.0 delta is written as 3.0.
            val savedQuantity = cursor.getFloat(cursor.getColumnIndex("quantity"))
            val newQuantity = saleOrderItem.quantity
            val finalQuantity = savedQuantity + newQuantity
            saleOrderItem.quantity = finalQuantity
            // Copying order_item_id from the existing row makes the update target that row instead
            // of creating another.
            saleOrderItem.order_item_id = cursor.getInt(cursor.getColumnIndex("order_item_id"))
            saleOrderItem.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            dba.openWrite()
            dba.updateSaleOrderItems(saleOrderItem)
            dba.close()
            (activity as CounterSaleActivity).notifyDataChange()
        } else {
            // With no matching row, the item is inserted with quantity 1.
            dba.openWrite()
            dba.insertSaleOrderItems(saleOrderItem)
            dba.close()
            (activity as CounterSaleActivity).notifyDataChange()
        }
        cursor.close()
        notifyDataChanged()
        (activity as CounterSaleActivity).notifyDataChange()
    }

    /**
     * Takes one unit off the product's row on the open order and asks for confirmation before
     * deleting the row when nothing would remain.
     */
    fun decreaseProductQuan(product: Products) {
        val users = SessionUtil().getUserDetails(activity!!.baseContext)
        val dba = DbAccess(activity!!.baseContext)
        dba.openWrite()
        val cats = dba.getCategoryById(product.cat_id)
        val gstDetail = dba.getGstDetail(cats.gst_id)
        dba.close()
        dba.openWrite()
        val saleOrderItem = SaleOrderItems()
        saleOrderItem.product_id = product.product_id
        saleOrderItem.partner_id = product.partner_id
        saleOrderItem.product_name = product.product_name
        saleOrderItem.selling_price = product.selling_price
        saleOrderItem.purchased_price = product.purchased_price
        saleOrderItem.mrp_price = product.mrp_price
        saleOrderItem.barcode_number = product.bardcode_number
        saleOrderItem.gst_id = cats.gst_id
        saleOrderItem.tax_id = cats.tax_id
        saleOrderItem.price_include = cats.price_include
        saleOrderItem.tuser_id = users!!.tuser_id
        if (gstDetail != null) {
            saleOrderItem.gst_percent = gstDetail.cgst + gstDetail.sgst + gstDetail.igst
        }
        saleOrderItem.weight = product.weight
        saleOrderItem.unit_id = product.unit_id
        saleOrderItem.order_id = SessionUtil().getCurrentSaleOrderId(activity!!.baseContext)
        // Used as a delta added to the saved quantity, not as the quantity to store.
        saleOrderItem.quantity = -1.0f
        saleOrderItem.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        saleOrderItem.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        var cursor = dba.checkSaleOrderItemExist(saleOrderItem)
        dba.close()
        if (cursor.count != 0) {
            val savedQuantity = cursor.getFloat(cursor.getColumnIndex("quantity"))
            val newQuantity = saleOrderItem.quantity
            saleOrderItem.order_item_id = cursor.getInt(cursor.getColumnIndex("order_item_id"))
            saleOrderItem.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
            // For example, a saved 3.0 plus the -1.0 delta gives 2.0, which is written back by the
            // update branch.
            val finalQuantity = savedQuantity + newQuantity
            // A saved 1.0 minus 1.0 gives 0 and asks to delete; a saved 0.5 becomes -0.5 and
            // also asks to delete instead of being written as a negative quantity.
            if (finalQuantity <= 0.0f) {
                // The delete happens only when the user confirms; the negative button leaves the
                // row and its quantity unchanged.
                val alert = AlertDialog.Builder(context).create()
                alert.setTitle(activity!!.resources.getString(R.string.alert_message))
                alert.setMessage(activity!!.resources.getString(R.string.alert_delete_sale_order_item))
                alert.setButton(DialogInterface.BUTTON_POSITIVE, activity!!.resources.getString(R.string.alert_positive)) { dialog, which ->
                    dba.openWrite()
                    dba.deleteSaleOrderItems(saleOrderItem)
                    dba.close()
                    notifyDataChanged()
                    (activity as CounterSaleActivity).notifyDataChange()
                }
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, activity!!.resources.getString(R.string.alert_negative)) { dialog, which -> dialog.dismiss() }
                alert.show()
            } else {
                saleOrderItem.quantity = finalQuantity
                // The row id was already copied above; assigning it again changes nothing before
                // the update.
                saleOrderItem.order_item_id = cursor.getInt(cursor.getColumnIndex("order_item_id"))
                dba.openWrite()
                dba.updateSaleOrderItems(saleOrderItem)
                dba.close()
                notifyDataChanged()
                (activity as CounterSaleActivity).notifyDataChange()
            }
        } else {
            dba.openWrite()
            dba.insertSaleOrderItems(saleOrderItem)
            dba.close()
            notifyDataChanged()
            (activity as CounterSaleActivity).notifyDataChange()
        }
        cursor.close()
    }


}
