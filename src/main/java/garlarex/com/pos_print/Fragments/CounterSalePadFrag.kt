/*
 * Runs the cart screen of a counter sale: it lists the items of the current sale order, lets the
 * cashier add products by typing a name or scanning a barcode, and edits quantities, prices and
 * removals. Every change is written to the local database through DbAccess, then getDatafromDb
 * reloads the rows into the adapter and recomputes the total, and the host CounterSaleActivity is
 * told through notifyDataChange. The id of the open order lives in the session through SessionUtil
 * and is shared by all the add and edit paths. onCreateView must load user and settings before
 * init runs, because init reads both.
 */
package garlarex.com.pos_print.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder
import com.google.android.gms.vision.barcode.Barcode
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Validation
import com.tamil.basicutils.widgets.CustomTabLayout

import garlarex.com.pos_print.Activities.SaleOrder.CounterSaleActivity
import garlarex.com.pos_print.Activities.SaleOrder.FinalOrderActivity
import garlarex.com.pos_print.Adapters.SalePadListAdapter
import garlarex.com.pos_print.Adapters.SearchProductsAtvAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

/**
 * One object is the listener for the item list adapter, the product autocomplete adapter, its own
 * two buttons and camera permission results, so every cart edit comes back into this class. Most
 * edit paths cast activity to CounterSaleActivity, so the fragment only works inside that
 * activity.
 */
class CounterSalePadFrag : Fragment(), SalePadListAdapter.SalePadListListener, SearchProductsAtvAdapter.SearchProductAtvListener, View.OnClickListener, PermissionUtils.PermissionCallbacks {

    /**
     * Selecting a row does nothing; edits arrive through the plus, minus, remove, price and
     * quantity callbacks instead.
     */
    override fun onItemSelected(saleOrderItem: SaleOrderItems) {
    }


    lateinit var rcvSalePad: RecyclerView
    lateinit var tvNetAmount: TextView
    lateinit var llayCheckOut: LinearLayout
    lateinit var adapter: SalePadListAdapter
    /**
     * Rows of the current order as last read by getDatafromDb; calculateNetAmount sums this list,
     * so it must be assigned before the total is computed.
     */
    lateinit var saleOrderItems: List<SaleOrderItems>
    lateinit var ibtnBarCodeScan: ImageButton
    lateinit var atvProduct: AutoCompleteTextView
    /**
     * Product catalog for the autocomplete, read once in init for the user's tuser_id and not
     * reloaded when the cart changes.
     */
    var products: List<Products>? = null
    lateinit var atvAdapter: SearchProductsAtvAdapter
    lateinit var tabs: CustomTabLayout
    /**
     * Read from the session in onCreateView; the !! there throws if no user is stored.
     */
    lateinit var user: Users
    /**
     * Supplies currency_format for the total, so it must be set before calculateNetAmount first
     * runs inside init.
     */
    lateinit var settings: Settings
    /**
     * Inflated root layout; init finds every widget inside it, so it is assigned before init is
     * called.
     */
    lateinit var view: ViewGroup
    /**
     * Last barcode handed over by the scanner listener in startScan.
     */
    private var barcodeResult: Barcode? = null


    /**
     * The order inside matters: user and settings are read first because init uses user.tuser_id
     * for the catalog and, through getDatafromDb, settings.currency_format for the total.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_counter_sale_pad, container, false) as ViewGroup
        user = SessionUtil().getUserDetails(activity!!.baseContext)!!
        settings = SessionUtil().getUserSetting(activity!!.baseContext)!!
        init()
        return view
    }

    /**
     * The adapter is created before getDatafromDb because that method pushes the loaded rows into
     * it and calls notifyDataSetChanged on it.
     */
    fun init() {
        rcvSalePad = view.findViewById(R.id.rcvSalePad)
        tvNetAmount = view.findViewById(R.id.tvNetAmount)
        llayCheckOut = view.findViewById(R.id.llayCheckOut1)
        ibtnBarCodeScan = view.findViewById(R.id.ibtnBarCodeScan)
        atvProduct = view.findViewById(R.id.atvSearchProduct)
        tabs = view.findViewById(R.id.tabs)
        // The tab strip is made visible only when the isTablet bool resource is true; otherwise it
        // keeps the visibility set in the layout.
        if (resources.getBoolean(R.bool.isTablet))
            tabs.visibility = View.VISIBLE
        adapter = SalePadListAdapter(activity!!.baseContext, this)
        getDatafromDb()
        val layoutManager = LinearLayoutManager(activity!!.baseContext, LinearLayout.VERTICAL, false);
        rcvSalePad.addItemDecoration(DividerItemDecoration(activity!!.baseContext, DividerItemDecoration.VERTICAL));
        rcvSalePad.layoutManager = layoutManager
        rcvSalePad.adapter = adapter
        // The catalog is opened, read and closed here in one step, so products added later
        // elsewhere do not show in the search until the view is created again.
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openWrite()
        products = dbAccess.getProductsAll(true, user.tuser_id)
        dbAccess.close()
        atvAdapter = SearchProductsAtvAdapter(activity!!.baseContext, products, this)
        // Suggestions start after the first typed character.
        atvProduct.threshold = 1
        atvProduct.setAdapter(atvAdapter)
        // Both click listeners point to onClick, which tells the two views apart by identity.
        llayCheckOut.setOnClickListener(this)
        ibtnBarCodeScan.setOnClickListener(this)
    }

    /**
     * Reloads the rows of the order whose id is in the session, hands them to the adapter and
     * recomputes the total. The write paths call it afterwards, directly or through
     * notifyDataChanged, so the list and total show what the database holds rather than the
     * in-memory objects that were edited.
     */
    fun getDatafromDb() {
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openRead()
        // addItemToCart treats a session id of 0 as no open order, and this query runs with
        // whatever id is stored.
        saleOrderItems = dbAccess.getSaleOrderItemsAllByOrder(SessionUtil().getCurrentSaleOrderId(activity!!.baseContext))
        dbAccess.openWrite()
        adapter.addSaleOrderItems(saleOrderItems)
        adapter.notifyDataSetChanged()
        calculateNetAmount()
    }

    /**
     * Adds selling_price times quantity for each loaded row, with no GST applied here. For example
     * rows of 2 × 50.0 and 0.5 × 30.0 give 115.0, which is then formatted with the user's currency
     * format; an empty order shows 0.0 formatted the same way.
     */
    fun calculateNetAmount() {
        var netAmount: Double = 0.0
        for (items in saleOrderItems) {
            netAmount = netAmount + (items.selling_price * items.quantity)
        }
        tvNetAmount.text = FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(netAmount)
    }


    /**
     * Called after a product is added so the list and total match the database.
     */
    fun notifyDataChanged() {
        getDatafromDb()
        adapter.addSaleOrderItems(saleOrderItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * Reached both from an autocomplete pick and from a barcode match in getItemFromDb. After the
     * add it refreshes the list, tells the activity, and clears and unfocuses the search box so
     * the next search starts empty; the !! throws if the adapter passes null.
     */
    override fun onProductSelected(product: Products?) {
        addItemToCart(product!!)
        notifyDataChanged()
        (activity as CounterSaleActivity).notifyDataChange()
        atvProduct.setText("")
        atvProduct.clearFocus()
    }

    /**
     * Looks the barcode up within the user's tuser_id; a match follows the same path as picking a
     * product from the autocomplete, and no match only shows a toast.
     */
    fun getItemFromDb(bar_code: String) {
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openWrite()
        var item: Products? = dbAccess.getProductsByBarCode(bar_code, user.tuser_id)
        dbAccess.close()
        if (item != null) {
            onProductSelected(item)
        } else {
            Toast.makeText(activity, resources.getString(R.string.no_product), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * When the session holds no open order (id 0) it creates a pending order, stores its new id in
     * the session and builds a one-unit row from the product, its category and GST data, then
     * inserts that row or, if a matching row already exists, increments it. When an order is
     * already open it goes straight to increaseProductQuan(Products), which inserts or increments
     * on its own.
     */
    fun addItemToCart(product: Products) {
        var dbAccess = DbAccess(activity!!.baseContext)
        val userDetails = SessionUtil().getUserDetails(activity!!.baseContext)
        val sessionUtil = SessionUtil()
        var cursor: Cursor? = null
        if (sessionUtil.getCurrentSaleOrderId(activity!!.baseContext) == 0) {
            val saleOrder = SaleOrder()
            saleOrder.user_id = userDetails!!.user_id
            saleOrder.tuser_id = userDetails.tuser_id
            saleOrder.tuser_id = userDetails.tuser_id
            saleOrder.branch_id = userDetails.branch_id
            saleOrder.active = 0
            saleOrder.order_status = "pending"
            var curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
            saleOrder.created_at = curDate
            curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
            saleOrder.updated_at = curDate
            dbAccess.openWrite()
            // The category's gst_id selects the GST row; both lookups run before the order is
            // inserted.
            val category = dbAccess.getCategoryById(product.cat_id)
            val gstModel = dbAccess.getGstDetail(category.gst_id)
            dbAccess.close()
            dbAccess.openWrite()

            val saleOrder_items = SaleOrderItems()

            // insertSaleOrder returns the new order id; a result of -1 takes the empty branch, so
            // the session keeps 0 and no item is built.
            val orderId = dbAccess.insertSaleOrder(saleOrder)

            if (orderId != null && orderId == -1) {
            } else {
                // Storing the id first means later adds see a non-zero id and take the
                // increaseProductQuan path.
                sessionUtil.setCurrentSaleOrderId(activity!!.baseContext, orderId!!)
                saleOrder_items.product_id = product.product_id
                saleOrder_items.partner_id = product.partner_id
                saleOrder_items.product_name = product.product_name
                saleOrder_items.selling_price = product.selling_price
                saleOrder_items.purchased_price = product.purchased_price
                saleOrder_items.mrp_price = product.purchased_price
                saleOrder_items.barcode_number = product.bardcode_number
                saleOrder_items.gst_id = category!!.gst_id
                saleOrder_items.tax_id = category.tax_id
                saleOrder_items.price_include = category.price_include
                if (gstModel != null)
                    // The GST percent is the sum of the three parts, e.g. cgst 9 + sgst 9 + igst 0
                    // = 18; with no GST row the field keeps its default.
                    saleOrder_items.gst_percent = gstModel.cgst + gstModel.sgst + gstModel.igst
                saleOrder_items.weight = product.weight
                saleOrder_items.unit_id = product.unit_id
                saleOrder_items.order_id = orderId
                saleOrder_items.tuser_id = userDetails.tuser_id
                // A first add always starts at one unit.
                saleOrder_items.quantity = 1f
                var curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
                saleOrder_items.created_at = curDate
                curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
                saleOrder_items.updated_at = curDate

                // The cursor tells whether this product already has a row in the order; its count
                // decides between insert and increment below.
                cursor = dbAccess.checkSaleOrderItemExist(saleOrder_items)!!

            }
            dbAccess.close()
            // A count of 0 inserts the new row; any match increments the stored quantity instead
            // of adding a second row for the same product.
            if (cursor!!.count == 0) {
                dbAccess.openWrite()
                dbAccess.insertSaleOrderItems(saleOrder_items)
                dbAccess.close()
            } else {
                increaseProductQuan(product)
            }
        } else {
            increaseProductQuan(product)
        }
    }



    /**
     * The list's plus and minus buttons map to a change of one unit up or down.
     */
    override fun onPlusItem(saleOrderItem: SaleOrderItems) {
        increaseProductQuan(saleOrderItem)
    }

    override fun onMinusItem(saleOrderItem: SaleOrderItems) {
        decreaseProductQuan(saleOrderItem)
    }

    /**
     * Asks for confirmation first; only the positive button deletes, through removeProduct, and
     * the negative one just closes the dialog.
     */
    override fun onRemoveItem(saleOrderItem: SaleOrderItems) {
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setTitle(activity!!.resources.getString(R.string.alert_message))
        alertDialog.setMessage(activity!!.resources.getString(R.string.alert_delete_sale_order_item))
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity!!.resources.getString(R.string.alert_positive)) { di, i -> removeProduct(saleOrderItem) }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity!!.resources.getString(R.string.alert_negative)) { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Shows the current price in an editable dialog. On OK the typed value is set on the item, and
     * a non-zero price is written only if checkSaleOrderItemExist finds the row. A zero price
     * marks the field with an error and writes nothing. In both cases the list is reloaded from
     * the database, so the screen shows the stored price rather than the edited object.
     */
    override fun onProductPriceEditor(saleOrderItem: SaleOrderItems) {
        val alertDialog = AlertDialog.Builder(getActivity()).create()
        val view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_product_price, null)
        alertDialog.setTitle(resources.getString(R.string.enter_product_price))
        alertDialog.setView(view)
        val etSellingPrice: EditText = view.findViewById(R.id.etSellingPrice)
        etSellingPrice.setText(saleOrderItem.selling_price.toString())
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok)) { di, i ->
            if (Validation.getInstance().isStringEmptyEt(etSellingPrice, getActivity())) {
                val price: Double = etSellingPrice.text.toString().toDouble()
                saleOrderItem.selling_price = price
                val curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
                saleOrderItem.updated_at = curDate
                val dbAccess = DbAccess(getActivity()!!.baseContext)
                // Zero is refused as a price; any other value goes on to the update.
                if (price != 0.0) {
                    dbAccess.openWrite()
                    val cursor = dbAccess.checkSaleOrderItemExist(saleOrderItem)
                    dbAccess.close()
                    if (cursor!!.count != 0) {
                        dbAccess.openWrite()
                        dbAccess.updateSaleOrderItems(saleOrderItem)
                        dbAccess.close()
                    }
                    cursor.close()
                } else {
                    etSellingPrice.error = resources.getString(R.string.field_required_error)
                    etSellingPrice.requestFocus()
                }
                // The reload runs on both branches, so a refused price still puts the stored value
                // back on screen.
                getDatafromDb()
                adapter.notifyDataSetChanged()
                (getActivity() as CounterSaleActivity).notifyDataChange()
            }
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.cancel)) { dialogInterface, i ->
            dialogInterface.dismiss()
        }
        alertDialog.show()

    }

    /**
     * The typed number replaces the stored quantity instead of being added to it, e.g. typing 0.5
     * on a row of 3 stores 0.5. A non-zero value is written when the row exists; zero opens a
     * second dialog asking whether to delete the row.
     */
    override fun onQuantityEdit(saleOrderItem: SaleOrderItems) {
        val alertDialog = AlertDialog.Builder(getActivity()).create()
        val view: View = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_quantity, null)
        alertDialog.setTitle(resources.getString(R.string.enter_quantity))
        alertDialog.setView(view)
        val etQuantity: EditText = view.findViewById(R.id.etQuantity)
        etQuantity.setText(saleOrderItem.quantity.toString())
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok)) { di, i ->
            if (Validation.getInstance().isStringEmptyEt(etQuantity, getActivity())) {
                val quantity: Float = etQuantity.text.toString().toFloat()
                saleOrderItem.quantity = quantity
                val curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
                saleOrderItem.updated_at = curDate
                val dbAccess = DbAccess(activity!!.baseContext)
                if (quantity != 0f) {
                    dbAccess.openWrite()
                    val cursor = dbAccess.checkSaleOrderItemExist(saleOrderItem)
                    dbAccess.close()
                    if (cursor!!.count != 0) {
                        dbAccess.openWrite()
                        dbAccess.updateSaleOrderItems(saleOrderItem)
                        dbAccess.close()
                    }
                    cursor.close()
                } else {
                    // Confirming deletes the row and reloads; cancelling leaves the stored
                    // quantity as it was.
                    val alertDialog = AlertDialog.Builder(getContext()).create()
                    alertDialog.setTitle(activity!!.resources.getString(R.string.alert_message))
                    alertDialog.setMessage(activity!!.resources.getString(R.string.alert_delete_sale_order_item))
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity!!.resources.getString(R.string.alert_positive)) { dialogInterface, i ->
                        dbAccess.openWrite()
                        dbAccess.deleteSaleOrderItems(saleOrderItem)
                        dbAccess.close()
                        getDatafromDb()
                        adapter.notifyDataSetChanged()
                        (activity as CounterSaleActivity).notifyDataChange()
                    }
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity!!.resources.getString(R.string.alert_negative)) { dialogInterface, i -> dialogInterface.dismiss() }
                    alertDialog.show()
                }
                // This reload runs at once, before the nested delete dialog is answered, so
                // meanwhile the list shows the stored row.
                getDatafromDb()
                adapter.notifyDataSetChanged()
                (activity as CounterSaleActivity).notifyDataChange()
            }
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.cancel)) { dialogInterface, i -> dialogInterface.dismiss() }
        alertDialog.show()

    }

    /**
     * Adds one unit to an existing row: the item's quantity is set to 1 as the step, then the
     * stored quantity from the cursor is added, so a stored 3 becomes 4. The order_item_id read
     * from the cursor picks the row to update. With no match nothing is written, but the list is
     * still reloaded.
     */
    fun increaseProductQuan(saleOrderItem: SaleOrderItems) {
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openWrite()
        // Quantity here holds the step, not the running total; it is replaced by the sum below.
        saleOrderItem.quantity = 1f
        var cursor = dbAccess.checkSaleOrderItemExist(saleOrderItem)
        dbAccess.close()
        if (cursor!!.count != 0) {
            val quantity = cursor.getFloat(cursor.getColumnIndex("quantity"))
            saleOrderItem.quantity = (saleOrderItem.quantity + quantity)
            saleOrderItem.order_item_id = cursor.getInt(cursor.getColumnIndex("order_item_id"))
            val curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
            saleOrderItem.updated_at = curDate
            dbAccess.openWrite()
            dbAccess.updateSaleOrderItems(saleOrderItem)
            dbAccess.close()
        }
        cursor.close()
        getDatafromDb()
        adapter.notifyDataSetChanged()
        (activity as CounterSaleActivity).notifyDataChange()

    }

    /**
     * Builds a one-unit row for the product in the order whose id is in the session, with the same
     * fields addItemToCart fills. If the row already exists its stored quantity is raised by one
     * (stored 2 becomes 3) and updated by order_item_id; otherwise the row is inserted with
     * quantity 1.
     */
    fun increaseProductQuan(product: Products) {
        val userDetails = SessionUtil().getUserDetails(activity!!.baseContext)
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openWrite()
        val category = dbAccess.getCategoryById(product.cat_id)
        val gstModel = dbAccess.getGstDetail(category.gst_id)
        dbAccess.close()
        dbAccess.openWrite()
        val saleOrderItem = SaleOrderItems()
        saleOrderItem.product_id = product.product_id
        saleOrderItem.partner_id = product.partner_id
        saleOrderItem.product_name = product.product_name
        saleOrderItem.selling_price = product.selling_price
        saleOrderItem.purchased_price = product.purchased_price
        saleOrderItem.mrp_price = product.purchased_price
        saleOrderItem.barcode_number = product.bardcode_number
        saleOrderItem.gst_id = category.gst_id
        saleOrderItem.tax_id = category.tax_id
        saleOrderItem.tuser_id = userDetails!!.tuser_id
        saleOrderItem.price_include = category.price_include
        if (gstModel != null)
            saleOrderItem.gst_percent = gstModel.cgst + gstModel.sgst + gstModel.igst
        saleOrderItem.weight = product.weight
        saleOrderItem.unit_id = product.unit_id
        // The row is bound to whichever order id the session holds at this moment.
        saleOrderItem.order_id = SessionUtil().getCurrentSaleOrderId(activity!!.baseContext)
        saleOrderItem.quantity = 1f
        var curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        saleOrderItem.created_at = curDate
        curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
        saleOrderItem.updated_at = curDate
        var cursor = dbAccess.checkSaleOrderItemExist(saleOrderItem)
        dbAccess.close()
        if (cursor!!.count != 0) {
            val quantity = cursor.getFloat(cursor.getColumnIndex("quantity"))
            saleOrderItem.quantity = (saleOrderItem.quantity + quantity)
            saleOrderItem.order_item_id = cursor.getInt(cursor.getColumnIndex("order_item_id"))
            curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
            saleOrderItem.updated_at = curDate
            dbAccess.openWrite()
            dbAccess.updateSaleOrderItems(saleOrderItem)
            dbAccess.close()
        } else {
            dbAccess.openWrite()
            dbAccess.insertSaleOrderItems(saleOrderItem)
            dbAccess.close()
        }
        cursor.close()
        notifyDataChanged()
        (activity as CounterSaleActivity).notifyDataChange()

    }

    /**
     * Subtracts one unit: the item's quantity is set to -1 as the step and added to the stored
     * value, so a stored 3 becomes 2 and is updated. With no matching row nothing is written and
     * the list is not reloaded. When the result is at or below zero, cancelling the dialog leaves
     * the stored quantity unchanged.
     */
    fun decreaseProductQuan(saleOrderItem: SaleOrderItems) {
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openWrite()
        saleOrderItem.quantity = -1f
        var cursor = dbAccess.checkSaleOrderItemExist(saleOrderItem)
        dbAccess.close()
        if (cursor!!.count != 0) {
            val quantity = cursor.getFloat(cursor.getColumnIndex("quantity"))
            val sumOfQuantity = saleOrderItem.quantity + quantity
            saleOrderItem.quantity = sumOfQuantity
            val curDate = FormatUtils.getInstance().getServerDateWithSec().format(System.currentTimeMillis())
            saleOrderItem.updated_at = curDate
            // A result at or below 0, such as a stored 0.5 minus 1, leads to the delete
            // confirmation.
            if (sumOfQuantity <= 0F) {
                val alertDialog = AlertDialog.Builder(getContext()).create()
                alertDialog.setTitle(activity!!.resources.getString(R.string.alert_message))
                alertDialog.setMessage(activity!!.resources.getString(R.string.alert_delete_sale_order_item))
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity!!.resources.getString(R.string.alert_positive)) { dialogInterface, i ->
                    dbAccess.openWrite()
                    dbAccess.deleteSaleOrderItems(saleOrderItem)
                    dbAccess.close()
                    getDatafromDb()
                    adapter.notifyDataSetChanged()
                    (activity as CounterSaleActivity).notifyDataChange()
                }
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity!!.resources.getString(R.string.alert_negative)) { dialogInterface, i -> dialogInterface.dismiss() }
                alertDialog.show()
            } else {
                // The row id is read from the cursor only on the update path; the delete path uses
                // the item as passed in.
                saleOrderItem.order_item_id = cursor.getInt(cursor.getColumnIndex("order_item_id"))
                dbAccess.openWrite()
                dbAccess.updateSaleOrderItems(saleOrderItem)
                dbAccess.close()
                getDatafromDb()
                adapter.notifyDataSetChanged()
                (activity as CounterSaleActivity).notifyDataChange()
            }
        }
    }


    /**
     * Deletes without asking; onRemoveItem calls it only after the user confirms.
     */
    fun removeProduct(saleOrderItem: SaleOrderItems) {
        var dbAccess = DbAccess(activity!!.baseContext)
        dbAccess.openWrite()
        dbAccess.deleteSaleOrderItems(saleOrderItem)
        dbAccess.close()
        getDatafromDb()
        adapter.notifyDataSetChanged()
        (activity as CounterSaleActivity).notifyDataChange()
    }

    /**
     * Checkout opens FinalOrderActivity. The scan button asks for camera permission with request
     * code 0: when the call returns true the scan starts at once, otherwise a scan starts only
     * later from onPermissionsGranted with that same code.
     */
    override fun onClick(v: View?) {
        if (v == llayCheckOut)
            startActivity(Intent(activity, FinalOrderActivity::class.java))
        else if (v == ibtnBarCodeScan) {
            if (PermissionUtils.requestCameraPermission(activity, 0)) {
                startScan()
            }
        }
    }

    /**
     * Scans with the back camera, autofocus, a beep and a centre tracker; the raw value of the
     * result is looked up as a barcode, and a match is added to the cart through getItemFromDb.
     */
    private fun startScan() {
        val builder = MaterialBarcodeScannerBuilder()
        builder.withActivity(activity!!)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withText("Scanning...")
                .withResultListener { barcode ->
                    barcodeResult = barcode
                    val barCode = barcode.rawValue
                    getItemFromDb(barCode)
                }
                .build()
                .startScan()
    }

    /**
     * Passes the result on to PermissionUtils with this fragment as the callbacks object, which is
     * how onPermissionsGranted and onPermissionsDenied are reached.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        // Code 0 matches the request made in onClick, so only that request starts a scan.
        if (requestCode == 0) startScan()
    }

    /**
     * Any denial only shows a toast; no scan is started.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        Toast.makeText(activity, activity!!.resources.getString(R.string.camera_permission_denided), Toast.LENGTH_SHORT).show()
    }

}
