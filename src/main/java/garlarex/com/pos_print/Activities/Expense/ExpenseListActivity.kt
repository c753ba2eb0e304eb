/*
 * Shows expenses in four swipeable tabs (daily, weekly, monthly, yearly), each an ExpenseListFrag
 * built by the inner pager adapter with an "expense_type" argument, and prints the visible tab's
 * list on a receipt printer. onCreate sets up the toolbar and then runs init. init builds the tab
 * list, reads the stored printer record from the local database and points a UcomPrinterManager at
 * it over Ethernet, Bluetooth or USB. The print menu action hands that manager to the current
 * tab's fragment, and connection results come back through onConnectionFinished as a toast.
 */
package garlarex.com.pos_print.Activities.Expense

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.UcomPrinterManager.PrinterModel
import hk.alvanor.printer.connection.ResultReceiver

import kotlinx.android.synthetic.main.activity_expense.*

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.Fragments.ExpenseListFrag
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Settings

class ExpenseListActivity : AppCompatActivity(),View.OnClickListener, ResultReceiver {
    private var printerModel: PrinterModel? = null
    /**
     * Begins as a blank Printers so init and the print action can still read it when the database
     * lookup fails; the print action only prints when printer_id is non-zero.
     */
    var printer : Printers= Printers()
    private var ucomManager: UcomPrinterManager? = null
    var settings: Settings?= null
    /**
     * Each entry maps "title" (the tab label) to "value" (the fragment argument); the list order
     * is the tab order, and its size is the page count.
     */
    lateinit var expenseTypes: ArrayList<HashMap<String, String>>
    lateinit var expenseListFrag: ExpenseListFrag
    lateinit var pageAdapter: ViewPagerAdapter

    /**
     * The status argument is not used; the toast text comes from the manager's current
     * printerStatus.
     */
    override fun onConnectionFinished(status: Int) {
        Toast.makeText(this, "" + ResultReceiver.Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_expense_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun init() {

        expenseTypes = ArrayList()
        expenseTypes.add(hashMapOf("title" to "Daily","value" to "daily"))
        expenseTypes.add(hashMapOf("title" to "Weekly","value" to "weekly"))
        expenseTypes.add(hashMapOf("title" to "Monthly","value" to "monthly"))
        expenseTypes.add(hashMapOf("title" to "Yearly","value" to "yearly"))
        pageAdapter=ViewPagerAdapter(supportFragmentManager)

        viewPager.adapter=pageAdapter
        // Posted, so the tabs are linked to the pager on a later pass of the main thread rather
        // than during onCreate.
        tabs.post{
            tabs.setupWithViewPager(viewPager)
        }
        fabAdd.setOnClickListener(this)
        settings = SessionUtil().getUserSetting(this)

        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        // The lookup result is forced non-null; if it throws, the exception is caught and printer
        // keeps its blank default.
        try {
            printer = dbAccess.getPrinterDetail(SessionUtil().getPrinterId(this))!!
        }catch (e: Exception){
            e.printStackTrace()
        }
        dbAccess.close()
        // A printer size of "3inch" selects PU808USE; any other size selects PUM02UB.
        printerModel = if (printer.size.equals("3inch")){
            PrinterModel.valueOf(PrinterModel.PU808USE.toString())
        }else{
            PrinterModel.valueOf(PrinterModel.PUM02UB.toString())
        }
        Log.d("PrinterConn", "${printer.address}:${printer.interfaces}")
        ucomManager = UcomPrinterManager(printerModel, this)
        // Any earlier connection is closed only when the record has an address and a non-zero
        // port.
        if (printer.address!!.isNotEmpty() && Integer.parseInt(printer.port) != 0)
            ucomManager!!.closeConnection()
        // The interface string picks the transport: ETHERNET uses address and port, while
        // BLUETOOTH and USB use only the address. Any other value leaves the manager with no
        // connection set.
        if (printer.interfaces.equals("ETHERNET"))
        {
            ucomManager!!.setEthernetConnection(printer.address, Integer.parseInt(printer.port))
        }
        else if (printer.interfaces.equals("BLUETOOTH"))
        {
            ucomManager!!.setBluetoothConnection(printer.address)
        }
        else if (printer.interfaces.equals("USB")){
            ucomManager!!.setUsbConnection(this, printer.address)
        }
    }


    override fun onClick(view: View?) {
        when(view){
            fabAdd->{
                startActivity(Intent(this,ExpenseAddUpdateActivity::class.java))
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.print_menu, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle item selection
        when (item.itemId) {
            R.id.action_print -> {
                val position = viewPager.currentItem
                val viewPagerAdapter = viewPager.adapter
                // instantiateItem returns the fragment the FragmentManager already holds for this
                // position and calls getItem only if none exists, so printing uses the list the
                // user is looking at.
                val fragment = viewPagerAdapter!!.instantiateItem(viewPager,
                                viewPager.currentItem)  as ExpenseListFrag
                if (printer.printer_id !=0){
                    Log.d("Expense Activity", fragment.expenses.size.toString())
                    fragment.print(this,ucomManager!!)
                }else{
                    Toast.makeText(this, resources.getString(R.string.no_printer), Toast.LENGTH_SHORT).show()
                }
            }
        }
        return true
    }

    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // A new fragment is created for each page the adapter builds, so expenseListFrag
            // points to whichever page was built last, not necessarily the visible one.
            expenseListFrag= ExpenseListFrag()
            val args =Bundle()
            args.putString("expense_type",expenseTypes[position]["value"])
            expenseListFrag.arguments =args
            return expenseListFrag
        }

        override fun getCount(): Int {
            return expenseTypes.size
        }
        override fun getPageTitle(position: Int): CharSequence? {
            // Tab labels come from the "title" entries in the same order as the pages.
            return expenseTypes[position]["title"]
        }
    }

}
