/*
 * Shows a dashboard of module tiles for the logged-in user, grouped into sales, general and
 * inventory grids. onCreateView reads the user and shop settings from the session, binds the views
 * in init, then getValuesFromDb builds the module lists and the three adapters. A module appears
 * only when its id is both assigned to the user's role and listed in the settings' modules string.
 * Tapping a tile calls back into onDashSelected, which opens the activity mapped to that module
 * id.
 */
package garlarex.com.pos_print.Fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.JsonConversion

import java.util.ArrayList

import garlarex.com.pos_print.Activities.Branch.BranchListActivity
import garlarex.com.pos_print.Activities.Category.CategoryListActivity
import garlarex.com.pos_print.Activities.Customer.CustomerListActivity
import garlarex.com.pos_print.Activities.Discount.DiscountListActivity
import garlarex.com.pos_print.Activities.Expense.ExpenseListActivity
import garlarex.com.pos_print.Activities.Floor.FloorListActivity
import garlarex.com.pos_print.Activities.Gst.GstListActivity
import garlarex.com.pos_print.Activities.MoneyExchange.ExchangeSaleActivity
import garlarex.com.pos_print.Activities.MoneyExchange.MoneyExOrderListActivity
import garlarex.com.pos_print.Activities.Note.NotePrintActivity
import garlarex.com.pos_print.Activities.Offer.OfferListActivity
import garlarex.com.pos_print.Activities.Product.ProductsListActivity
import garlarex.com.pos_print.Activities.Reports.ReportListActivity
import garlarex.com.pos_print.Activities.SaleOrder.CloseSaleActivity
import garlarex.com.pos_print.Activities.SaleOrder.CounterSalePendingActivity
import garlarex.com.pos_print.Activities.SaleOrder.DeliverySaleActivity
import garlarex.com.pos_print.Activities.SaleOrder.SaleOrderListActivity
import garlarex.com.pos_print.Activities.Shop.ShopUpdateActivity
import garlarex.com.pos_print.Activities.Stock.StockListActivity
import garlarex.com.pos_print.Activities.Supplier.SupplierListActivity
import garlarex.com.pos_print.Activities.Table.TableListActivity
import garlarex.com.pos_print.Activities.Tax.TaxListActivity
import garlarex.com.pos_print.Activities.Users.UserListActivity
import garlarex.com.pos_print.Adapters.DashPOSAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Modules
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

class DashBoardPOSFrag : Fragment(), DashPOSAdapter.DashListAdapterListener {

    /**
     * Section containers, each hidden when its section has no modules.
     */
    lateinit var llaySales : LinearLayout
    lateinit var llayGeneral : LinearLayout
    lateinit var llayInventory : LinearLayout

    /**
     * One grid of module tiles per section, each with its own adapter and layout manager.
     */
    lateinit var rcvDashPOSSales : RecyclerView
    lateinit var rcvDashPOSGeneral : RecyclerView
    lateinit var rcvDashPOSInventory : RecyclerView

    /**
     * All selected modules, including any whose type matches no section; the three lists below
     * split them by type. All four are rebuilt on each getValuesFromDb call.
     */
    var modules : ArrayList<Modules>? = null
    var modulesSales : ArrayList<Modules>? = null
    var modulesGeneral : ArrayList<Modules>? = null
    var modulesInventory : ArrayList<Modules>? = null

    /**
     * Read from the session in onCreateView; role_id decides which modules the user may see.
     */
    lateinit var user : Users
    /**
     * Shop settings whose modules field holds the enabled module ids as one comma-separated
     * string.
     */
    var settings : Settings? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_dash_board_pos, container, false)
        // Both session reads are forced non-null, so opening the dashboard without a stored user
        // or settings throws here.
        user = SessionUtil().getUserDetails(activity!!)!!
        settings = SessionUtil().getUserSetting(activity!!)!!

        // Views must be bound before getValuesFromDb, which sets their visibility and adapters.
        init(view)

        initChart()

        getValuesFromDb()

        return view
    }

    private fun init(view: View) {
        rcvDashPOSSales = view.findViewById(R.id.rcvDashPOSSales)
        rcvDashPOSGeneral = view.findViewById(R.id.rcvDashPOSGeneral)
        rcvDashPOSInventory = view.findViewById(R.id.rcvDashPOSInventory)

        llaySales = view.findViewById(R.id.llaySales)
        llayGeneral = view.findViewById(R.id.llayGeneral)
        llayInventory = view.findViewById(R.id.llayInventory)
    }

    /**
     * Builds the visible module lists from the database and session, closes the database, then
     * fills the three grids.
     */
    private fun getValuesFromDb() {
        val db = DbAccess(activity!!)
        db.openWrite()

        // Module ids granted to the user's role, later compared as strings with the settings list.
        val moduleIds = db.getUserRoleModule(user.role_id)

        val modulesList = db.getModulesAll(true)

        val selectModuleList = ArrayList<Any>()

        val values: List<String> = JsonConversion.getInstance().fromCommaSeperateStr(settings!!.modules)

        // Keep only the role's modules that are enabled in the shop settings
        for (sVal in values.indices) {
            // Intersection by nested scan: settings 1,2,7 and role ids 2,7,9 yield 2,7. An id
            // repeated in either list is added once per matching pair, and its module then appears
            // that many times in its grid.
            for (sRVal in moduleIds.indices) {
                if (values[sVal] == moduleIds[sRVal]) {
                    selectModuleList.add(moduleIds[sRVal])
                }
            }
        }

        modules = ArrayList()
        modulesSales = ArrayList()
        modulesGeneral = ArrayList()
        modulesInventory = ArrayList()

        // For each module from the database, every matching selected id adds it once; tile order
        // follows modulesList, not the settings string.
        for (item in modulesList!!) {
            for (i in selectModuleList.indices) {
                if ((selectModuleList[i] as String) == item!!.module_id.toString()) {

                    // Type is matched exactly and case-sensitively against three names; a module
                    // of any other type still goes into modules but into no grid.
                    if (item!!.type.equals("sales")) {
                        modulesSales!!.add(item!!)
                    } else if (item!!.type.equals("general")) {
                        modulesGeneral!!.add(item!!)
                    } else if (item!!.type.equals("inventory")) {
                        modulesInventory!!.add(item!!)
                    }
                    modules!!.add(item!!)
                }
            }
        }

        db.close()

        // A section with no modules is hidden entirely rather than shown as an empty grid.
        if (modulesSales!!.size == 0) {
            llaySales.visibility = View.GONE
        } else {
            llaySales.visibility = View.VISIBLE
        }

        if (modulesGeneral!!.size == 0) {
            llayGeneral.visibility = View.GONE
        } else {
            llayGeneral.visibility = View.VISIBLE
        }

        if (modulesInventory!!.size == 0) {
            llayInventory.visibility = View.GONE
        } else {
            llayInventory.visibility = View.VISIBLE
        }

        val glm1: GridLayoutManager
        val glm2: GridLayoutManager
        val glm3: GridLayoutManager

        // Four columns when the isTablet resource is true, three otherwise. Each grid gets a
        // separate GridLayoutManager because one layout manager can be attached to only one
        // RecyclerView.
        if (resources.getBoolean(R.bool.isTablet)) {
            glm1 = GridLayoutManager(activity, 4)
            glm2 = GridLayoutManager(activity, 4)
            glm3 = GridLayoutManager(activity, 4)
        } else {
            glm1 = GridLayoutManager(activity, 3)
            glm2 = GridLayoutManager(activity, 3)
            glm3 = GridLayoutManager(activity, 3)
        }

        // Each adapter gets this fragment as its listener, so taps on any tile arrive in
        // onDashSelected.
        val dashPOSSales = DashPOSAdapter(activity!!, modulesSales!!, this)
        rcvDashPOSSales.layoutManager = glm1
        rcvDashPOSSales.adapter = dashPOSSales
        // Nested scrolling is turned off for each grid.
        rcvDashPOSSales.isNestedScrollingEnabled = false

        val dashPOSGeneral = DashPOSAdapter(activity!!, modulesGeneral!!, this)
        rcvDashPOSGeneral.layoutManager = glm2
        rcvDashPOSGeneral.adapter = dashPOSGeneral
        rcvDashPOSGeneral.isNestedScrollingEnabled = false

        val dashPOSInventory = DashPOSAdapter(activity!!, modulesInventory!!, this)
        rcvDashPOSInventory.layoutManager = glm3
        rcvDashPOSInventory.adapter = dashPOSInventory
        rcvDashPOSInventory.isNestedScrollingEnabled = false
    }


    /**
     * Column count from screen width in dp, one column per 200 dp, never below 2. Example: 1080 px
     * at density 2.625 is about 411 dp, and 411 / 200 truncates to 2; an 800 dp screen gives 4.
     */
    fun calculateNoOfColumns(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        val scalingFactor = 200
        var columnCount = (dpWidth / scalingFactor).toInt()
        if (columnCount < 2) columnCount = 2
        return columnCount
    }

    private fun initChart() {

    }


    /**
     * Starts the given activity with an intent built from the hosting activity.
     */
    fun navigate(cls: Class<*>) {
        val i = Intent(activity, cls)
        startActivity(i)
    }

    override fun onDashSelected(module: Modules) {

        // Maps module ids to screens; an id with no branch here, such as 4, does nothing when
        // tapped.
        when (module.module_id) {
            1 -> navigate(CounterSalePendingActivity::class.java)
            2 -> navigate(SaleOrderListActivity::class.java)
            3 -> navigate(DeliverySaleActivity::class.java)
            5 -> navigate(ReportListActivity::class.java)
            6 -> navigate(CloseSaleActivity::class.java)

            7 -> navigate(CategoryListActivity::class.java)
            8 -> navigate(ProductsListActivity::class.java)
            9 -> navigate(UserListActivity::class.java)
            10 -> navigate(BranchListActivity::class.java)
            11 -> navigate(FloorListActivity::class.java)
            12 -> navigate(TableListActivity::class.java)
            13 -> navigate(OfferListActivity::class.java)
            14 -> navigate(DiscountListActivity::class.java)
            15 -> navigate(TaxListActivity::class.java)
            16 -> navigate(GstListActivity::class.java)
            17 -> navigate(ShopUpdateActivity::class.java)

            18 -> navigate(ExchangeSaleActivity::class.java)
            19 -> navigate(MoneyExOrderListActivity::class.java)
            20 -> navigate(NotePrintActivity::class.java)

            21 -> navigate(ExpenseListActivity::class.java)
            22 -> navigate(SupplierListActivity::class.java)

            23 -> navigate(StockListActivity::class.java)
            24 -> navigate(CustomerListActivity::class.java)

        }

    }

}
