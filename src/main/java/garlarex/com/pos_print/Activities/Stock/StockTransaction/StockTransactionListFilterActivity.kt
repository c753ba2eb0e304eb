/*
 * Lets the user edit a stock transaction filter (branch, transaction type, from date and to date)
 * and returns it to the calling screen. The filter arrives as the "filter_items" extra, and each
 * choice is written straight into that object. init builds the branch and type lists, each with an
 * "All" entry at index 0, and refreshes the labels from the filter. Branch and type taps open
 * InnerListFilterActivity with a list of names. The position it returns indexes the same list, and
 * init then runs again to redraw the labels.
 */
package garlarex.com.pos_print.Activities.Stock.StockTransaction

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tamil.basicutils.utils.FormatUtils
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_stock_transaction_list_filter.*
import garlarex.com.pos_print.Activities.InnerListFilterActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.StockTransaction

class StockTransactionListFilterActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Filter being edited in place; Apply sends this same object back, and the back button returns
     * no result, so the caller's filter stays unchanged.
     */
    lateinit var stockTransaction: StockTransaction
    private var fromDatePickerDialog: DatePickerDialog? = null
    private var toDatePickerDialog: DatePickerDialog? = null
    var transType: ArrayList<HashMap<String, String>> = ArrayList()
    lateinit var transTypeKey: Array<String>
    lateinit var transTypeValue: Array<String>
    lateinit var branches: ArrayList<Branches>
    lateinit var stockTransactions: ArrayList<StockTransaction>
    /**
     * Request codes tell onActivityResult which picker returned a position.
     */
    var branchRequestCode: Int = 13
    var transactionTypeRequestCode: Int = 14

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_transaction_list_filter)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        stockTransaction = intent.getParcelableExtra("filter_items")!!
        toolbarSetup()
        init()
    }

    fun init() {
        branches = ArrayList()
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        // Loads the branches for the user stored in the session, so a user must be in the session
        // when this runs.
        branches = dbAccess.getBranchesAll(true, SessionUtil().getUserDetails(this)!!.tuser_id) as ArrayList<Branches>
        dbAccess.close()
        transTypeValue = resources.getStringArray(R.array.transaction_type_value)
        transTypeKey = resources.getStringArray(R.array.transaction_type_key)
        // Rebuilt on every init call so that repeated calls from onActivityResult do not pile up
        // duplicate entries.
        transType = ArrayList()
        // Leading "All" entry clears the transaction type filter
        val transTypeMap = HashMap<String, String>()
        transTypeMap["key"] = "all"
        transTypeMap["value"] = "All"
        transType.add(0, transTypeMap)
        // Keys and values are paired by index, so the two string arrays must have matching order,
        // and the key array must be at least as long as the value array.
        for (i in transTypeValue.indices) {
            val transTypeMap = HashMap<String, String>()
            transTypeMap["key"] = transTypeKey[i]
            transTypeMap["value"] = transTypeValue[i]
            transType.add(transTypeMap)
        }
        // Branch id 0 stands for "no branch filter", which is the case the check below tests for.
        val allBranch = Branches()
        allBranch.branch_id = 0
        allBranch.branch_name = "All"
        branches.add(0, allBranch)
        // If no branch matches the stored id, the label keeps whatever text it had before.
        if (stockTransaction.branch_id != 0) {
            for (branch in branches) {
                if (branch.branch_id == stockTransaction.branch_id) {
                    tvBranch.text = FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name)
                }
            }
        } else {
            tvBranch.text = resources.getString(R.string.all)
        }
        // The label shows the stored key with its first letter capitalized, not the display value
        // from the resource array.
        if (stockTransaction.transaction_type != "") {
            tvTransactionType.visibility = View.VISIBLE
            tvTransactionType.text = FormatUtils.getInstance().convertCapsFirstLetter(stockTransaction.transaction_type)
        } else {
            tvTransactionType.text = resources.getString(R.string.all)
        }
        // An empty date string means no bound, so the label is hidden.
        if (stockTransaction.filter_from_date != "") {
            tvFromDate.visibility = View.VISIBLE
            tvFromDate.text = stockTransaction.filter_from_date
        } else {
            tvFromDate.visibility = View.GONE
        }
        if (stockTransaction.filter_to_date != "") {
            tvToDate.visibility = View.VISIBLE
            tvToDate.text = stockTransaction.filter_to_date
        } else {
            tvToDate.visibility = View.GONE
        }
        btnApply.setOnClickListener(this)
        llayBranch.setOnClickListener(this)
        llayFromDate.setOnClickListener(this)
        llayToDate.setOnClickListener(this)
        llayTransactionType.setOnClickListener(this)
        // Recreates both date dialogs, each opening on the current date, every time init runs.
        setDateField()
    }

    override fun onClick(v: View?) {
        // Returns the edited filter under the same "filter_items" key it arrived with.
        if (v == btnApply) {
            val intent = Intent()
            intent.putExtra("filter_items", stockTransaction)
            setResult(RESULT_OK, intent)
            finish()
        } else if (v == llayBranch) {
            // Names are added in the same order as branches, so the returned position indexes
            // branches directly.
            val items = ArrayList<String>()
            for (branch in branches) {
                items.add(branch.branch_name)
            }
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.branch_filter))
            intent.putStringArrayListExtra("array", items)
            startActivityForResult(intent, branchRequestCode)
        } else if (v == llayTransactionType) {
            val items = ArrayList<String>()
            for (transactionType in transType) {
                // Only display values are sent; the matching key stays in transType at the same
                // index.
                items.add(transactionType["value"].toString())
            }
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.transaction_type))
            intent.putStringArrayListExtra("array", items)
            startActivityForResult(intent, transactionTypeRequestCode)
        } else if (v == llayFromDate)
            // Both dialogs exist by now, because init calls setDateField before any click can
            // happen.
            fromDatePickerDialog!!.show()
        else if (v == llayToDate)
            toDatePickerDialog!!.show()
    }

    fun setDateField() {
        val newCalendar = Calendar.getInstance()
        fromDatePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val newDate = Calendar.getInstance()
            tvFromDate.visibility = View.VISIBLE
            // Builds day-month-year with the month shifted to 1-based (month index 2 gives "5-3-…"
            // for day 5), then parses and re-formats it with the same FormatUtils pattern. The
            // filter stores the label's text.
            tvFromDate.text = FormatUtils.getInstance().getShowDateWithoutSec().format(FormatUtils.getInstance().getShowDateWithoutSec().parse(day.toString() + "-" + (month + 1) + "-" + year))
            stockTransaction.filter_from_date = tvFromDate.text.toString()
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH))
        val newCalendar2 = Calendar.getInstance()
        toDatePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val newDate = Calendar.getInstance()
            tvToDate.visibility = View.VISIBLE
            tvToDate.text = FormatUtils.getInstance().getShowDateWithoutSec().format(FormatUtils.getInstance().getShowDateWithoutSec().parse(day.toString() + "-" + (month + 1) + "-" + year))
            stockTransaction.filter_to_date = tvToDate.text.toString()
        }, newCalendar2.get(Calendar.YEAR), newCalendar2.get(Calendar.MONTH), newCalendar2.get(Calendar.DAY_OF_MONTH))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == branchRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing position falls back to 0, which is the "All" branch with id 0.
                val branchPosition = data!!.getIntExtra("position", 0)
                val branch = branches[branchPosition]
                stockTransaction.branch_id = branch.branch_id
                // Rerunning init rebuilds the lists and labels from the updated filter.
                init()
            }
        } else if (requestCode == transactionTypeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val transTypePos = data!!.getIntExtra("position", 0)
                // Choosing "All" stores an empty string, which init and the caller treat as no
                // type filter.
                if (transType[transTypePos].get("key").toString() != "all")
                    stockTransaction.transaction_type = transType[transTypePos].get("key").toString()
                else
                    stockTransaction.transaction_type = ""
                init()
            }
        }
    }

    fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        toolbar.title = getString(R.string.title_activity_sale_order_list_filter)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * finish is called without setResult, so the caller receives RESULT_CANCELED and any edits are
     * discarded.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }
}
