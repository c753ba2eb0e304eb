/*
 * Screen for adding a stock entry: it fills dropdowns for product, unit, supplier and transaction
 * type, builds a Stock as the user picks items, and sends it to the server. Units and products
 * come from the local database, while suppliers arrive through an asynchronous API call that is
 * started before those reads. Each pick writes an id or key into the shared stock object, and
 * addStock later checks that the fields' text still matches those picks before anything is sent. A
 * successful insert, or the back button, opens the stock list and finishes this screen, and an
 * access-denied error clears the session and opens the login screen.
 */
package garlarex.com.pos_print.Activities.Stock

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException

import kotlinx.android.synthetic.main.activity_stock_add.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Stock
import garlarex.com.pos_print.api.model.Supplier
import garlarex.com.pos_print.api.model.Units
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StockAddActivity : AppCompatActivity(), View.OnClickListener{
    lateinit var apiInterface: ApiInterface
    var TAG: String = "StockAddUpdateActivity"

    /**
     * Built up piece by piece by the dropdown listeners and completed in addStock. It is created
     * in init, so every later use assumes init has already run.
     */
    var stock: Stock? = null
    var settings: Settings? = null
    /**
     * Filled in onCreate and again in getSupplierList. The !! there throws if no user details are
     * stored.
     */
    lateinit var usersSession: Users

    /**
     * Assigned only when the supplier request succeeds, so reading it earlier throws; addStock
     * guards its one read behind a non-zero supplier_id.
     */
    lateinit var suppliers: List<Supplier>
    lateinit var units: List<Units>
    lateinit var products: List<Products>

    /**
     * Parallel arrays: the label shown at index i belongs to the key at the same index, and the
     * key is what gets stored in the stock.
     */
    lateinit var transTypeValue: Array<String>
    lateinit var transTypeKey: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_add)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        settings = SessionUtil().getUserSetting(this)
        usersSession = SessionUtil().getUserDetails(this)!!


        toolbarSetup()
        init()
    }

    private fun init() {
        stock = Stock()
        // Both arrays must have the same order and length, because a picked position indexes the
        // key array directly.
        transTypeValue = resources.getStringArray(R.array.transaction_type_value)
        transTypeKey = resources.getStringArray(R.array.transaction_type_key)

        // Only starts the request; the supplier dropdown gets its adapter later, in the callback.
        getSupplierList()

        val db = DbAccess(this)
        db.openRead()
        // The database stays open only for these two reads. Both results are forced non-null, so a
        // null list throws here.
        units = db.getUnitsAll(true)!!
        products = db.getProductsAll(true, usersSession.tuser_id)!!
        db.close()
        fabSubmit.setOnClickListener(this)

        val unitadapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, units)
        atvUnit.setAdapter(unitadapter)
        // With a threshold this high, typing almost never opens the list by itself, so onClick
        // opens it with showDropDown instead.
        atvUnit.threshold = 50
        atvUnit.setOnItemClickListener { parent, view, position, id ->
            stock!!.unit_id = units[position].unit_id
            atvUnit.error = null
        }
        atvUnit.setOnClickListener(this)

        val productAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, products)
        atvProduct.setAdapter(productAdapter)
        // The id is found by matching the chosen text against the full products list, not by the
        // position in the filtered dropdown.
        atvProduct.setOnItemClickListener { _, _, pos, id ->
            stock!!.product_name = atvProduct.text.toString()
            stock!!.product_id = getProductIdfromName(atvProduct.text.toString())
            atvProduct.error = null
        }
        atvProduct.setOnClickListener(this)
        atvProduct.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) atvProduct.showDropDown()
        }

        val transadapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, transTypeValue)
        atvTransactionType.setAdapter(transadapter)
        atvTransactionType.threshold = 50
        atvTransactionType.setOnClickListener(this)
        atvTransactionType.setOnItemClickListener { _, _, pos, _ ->
            stock!!.transaction_type = transTypeKey[pos]
            atvTransactionType.error = null
        }

        atvTransactionType.setOnClickListener(this)
    }

    /**
     * Does nothing when there is no network, which leaves suppliers unset and the supplier
     * dropdown empty.
     */
    private fun getSupplierList() {
        if (Network.getInstance().isNetwork(this)) {
            usersSession = SessionUtil().getUserDetails(this)!!

            val supplier = Supplier()
            supplier.tuser_id = usersSession.tuser_id

            apiInterface = ApiClient().client.create<ApiInterface>(ApiInterface::class.java)
            val call = apiInterface.getAllSupplierList(supplier, usersSession.session)

            Progress.getInstance().show(this, getString(R.string.retrieving))
            // The callback also acts as a click listener, so the setOnClickListener(this) inside
            // it registers this object, whose onClick opens the supplier dropdown.
            call.enqueue(object : Callback<APIListResponse<Supplier>>, View.OnClickListener {
                override fun onResponse(call: Call<APIListResponse<Supplier>>, response: Response<APIListResponse<Supplier>>) {
                    // The progress dialog shown above is hidden on both the success and error
                    // paths, and in onFailure.
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            suppliers = response.body()!!.result
                            val supplierAdapter = ArrayAdapter(this@StockAddActivity, R.layout.spinner_layout, R.id.tvSpinner, suppliers)
                            atvSupplier.setAdapter(supplierAdapter)
                            atvSupplier.threshold = 50
                            atvSupplier.setOnItemClickListener { _, _, pos, _ ->
                                stock!!.supplier_id = suppliers[pos].supplier_id
                                atvSupplier.error = null
                            }
                            atvSupplier.setOnClickListener(this)
                        } else {
                            Toast.makeText(this@StockAddActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                        }
                        Progress.getInstance().hide()
                    } else {
                        // If the error body cannot be read or parsed, the exceptions are only
                        // printed, and the default APIErrorResponse is checked below.
                        var error: APIErrorResponse = APIErrorResponse();
                        try {
                            error = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()

                        // An access-denied reply ends the session: stored user details are
                        // removed, and the login screen replaces this one.
                        if (error.message.contains(getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@StockAddActivity)
                            val i = Intent(this@StockAddActivity, LoginActivity::class.java)
                            startActivity(i)
                            finish()
                        }

                    }
                }

                override fun onFailure(call: Call<APIListResponse<Supplier>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@StockAddActivity, "", Toast.LENGTH_SHORT).show()
                }

                override fun onClick(v: View) {
                    if (v == atvSupplier) {
                        atvSupplier.showDropDown()
                    }
                }
            })
        }
    }

    /**
     * One handler for the activity's own views. The supplier field has its own handler inside the
     * supplier callback.
     */
    override fun onClick(v: View) {
        if (v == fabSubmit) {
            addStock()
        } else if (v == atvProduct) {
            atvProduct.showDropDown()
        } else if (v == atvUnit) {
            atvUnit.showDropDown()
        } else if (v == atvTransactionType) {
            atvTransactionType.showDropDown()
        }
    }

    /**
     * single() throws if no product has this exact name, or if two or more share it. With two
     * products both named "Tea", picking either one would throw.
     */
    private fun getProductIdfromName(name: String): Int =
            products.filter { it.product_name == name }.single().product_id

    /**
     * Audit fields are set before validation, so a failed check still leaves them changed on the
     * stock object. The checks return at the first field that fails, in the order shown.
     */
    private fun addStock() {
        stock!!.active = 1
        stock!!.tuser_id = usersSession.tuser_id
        stock!!.branch_id = usersSession.branch_id
        stock!!.created_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
        stock!!.updated_at = FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())

        if (!Validation.getInstance().isStringEmptyAtv(atvProduct, this))
            return
        if (!Validation.getInstance().isStringEmptyAtv(atvUnit, this))
            return
        if (!Validation.getInstance().isStringEmptyAtv(atvSupplier, this))
            return
        if (!Validation.getInstance().isStringEmptyAtv(atvTransactionType, this))
            return
        if (!Validation.getInstance().isStringEmptyEt(etQuantity, this))
            return
        if (!Validation.getInstance().isStringEmptyEt(etRecordLevel, this))
            return
        // Each check below resets a picked value when its field's text no longer matches that
        // pick, so editing a field after choosing an item cancels the choice.
        if (stock!!.product_name != atvProduct.text.toString())
            stock!!.product_id = 0
        // Both the id and the name must match. A unit picked and then retyped with different text
        // fails the name test, and unit_id becomes 0.
        if (units.none { it.unit_id == stock!!.unit_id && it.unit_name == atvUnit.text.toString() })
            stock!!.unit_id = 0
        // When supplier_id is 0 the suppliers list is never read, so this line is reached even if
        // the supplier request did not succeed.
        if (stock!!.supplier_id != 0 && suppliers.none { it.supplier_id == stock!!.supplier_id && it.supplier_name == atvSupplier.text.toString() })
            stock!!.supplier_id = 0
        // Compares positions in the two parallel arrays. Picking index 1 stores transTypeKey[1];
        // if the field still shows transTypeValue[1], both sides are 1 and the key stays, but if
        // the text has been changed to something not in transTypeValue, the right side is -1 and
        // the type is cleared.
        if (transTypeKey.indexOf(stock!!.transaction_type) != transTypeValue.indexOf(atvTransactionType.text.toString()))
            stock!!.transaction_type = ""

        // The product, unit, supplier and transaction type are set only when an item is picked from
        // each dropdown. If one was typed by hand, or edited after the pick, nothing is sent, with
        // no message shown.
        if (stock!!.product_id != 0 && stock!!.unit_id != 0 && stock!!.supplier_id != 0 && stock!!.transaction_type != "") {

            // The stock is sent only for the online app type with a network connection. Otherwise
            // the method ends without sending or showing anything.
            if (settings!!.app_type == ConfigUtil.AppType.ONLINE) {
                if (Network.getInstance().isNetwork(this)) {
                    stock!!.quantity = etQuantity.text.toString().toDouble()
                    stock!!.recorder_level = etRecordLevel.text.toString().toDouble()
                    Progress.getInstance().show(this, getString(R.string.creating))
                    // A fresh ApiInterface is created for each request and replaces the one stored
                    // by getSupplierList.
                    apiInterface = ApiClient().getClient().create<ApiInterface>(ApiInterface::class.java)
                    Log.d("Add Stock", "" + stock.toString())
                    val call = apiInterface.insertStock(stock!!, usersSession.session)
                    call.enqueue(object : Callback<APIResponse<Stock>> {
                        override fun onResponse(call: Call<APIResponse<Stock>>, response: Response<APIResponse<Stock>>) {
                            if (response.isSuccessful) {
                                if (!response.body()!!.isError) {
                                    // gotoStockListPage finishes this activity, so the success
                                    // path ends here.
                                    gotoStockListPage()
                                } else {
                                    Toast.makeText(this@StockAddActivity, Html.fromHtml(response.body()!!.message), Toast.LENGTH_SHORT).show()
                                }
                                Progress.getInstance().hide()
                            } else {
                                var error: APIErrorResponse = APIErrorResponse();
                                try {
                                    error = JsonConversion.getInstance().stringToObject(response.errorBody()!!.string().toString(), object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Progress.getInstance().hide()
                                // Unlike the supplier request, an error here is always shown to
                                // the user before the access-denied check.
                                Toast.makeText(this@StockAddActivity, Html.fromHtml(error.message), Toast.LENGTH_SHORT).show()

                                if (error.message.contains(getString(R.string.access_denied))) {
                                    SessionUtil().destroyUserDetails(this@StockAddActivity)
                                    val i = Intent(this@StockAddActivity, LoginActivity::class.java)
                                    startActivity(i)
                                    finish()
                                }
                            }
                        }

                        override fun onFailure(call: Call<APIResponse<Stock>>, t: Throwable) {
                            Progress.getInstance().hide()
                            Toast.makeText(this@StockAddActivity, "" + t, Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }
        }
    }

    /**
     * Starts the stock list and finishes this activity, so this screen is not left under the list.
     */
    private fun gotoStockListPage() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        val i = Intent(this, StockListActivity::class.java)
        startActivity(i)
        finish()
    }

    /**
     * super.onBackPressed() already finishes the activity; the list is started afterward, so going
     * back always lands on the stock list.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        gotoStockListPage()
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_stock_add)
        setSupportActionBar(toolbar)

        // The toolbar's back arrow goes through onBackPressed, so it takes the same route back to
        // the stock list.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
