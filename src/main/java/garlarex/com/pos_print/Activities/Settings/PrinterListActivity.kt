/*
 * Shows the stored printers in a vertical list and lets the user pick the active printer, edit or
 * delete one, or open the form to add a new one. The adapter reports taps back through the
 * PrinterListListener callbacks, with a row position for selection and a Printers object for edit
 * and delete. Selecting and deleting both end in loadPrinters, which rereads every printer from
 * the database and installs a fresh adapter, so the rows and the empty-state text follow the
 * stored data.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_printer_list.*

import garlarex.com.pos_print.Adapters.PrinterSettingAdapter
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Printers

class PrinterListActivity : LocalizationActivity(), PrinterSettingAdapter.PrinterListListener, View.OnClickListener {

    /**
     * Filled by loadPrinters and handed to the adapter; onPrinterSelected indexes into it by row
     * position, so it must be the same list the adapter is showing.
     */
    lateinit var printers: List<Printers>
    lateinit var adapter: PrinterSettingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_list)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()
    }

    fun init(){
        loadPrinters()
        fabAddPrinter.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            // The screen is finished after starting the form, so it is not waiting on the back
            // stack when the form closes.
            fabAddPrinter->{
                startActivity(Intent(this, PrinterSettingsActivity::class.java))
                finish()
            }
        }
    }

    fun loadPrinters(){
        var dbAccess = DbAccess(this)
        // A read connection is opened only for this one query and closed before the views are
        // built.
        dbAccess.openRead()
        printers = dbAccess.getPrinterAll()
        dbAccess.close()

        // A new adapter is made on every reload rather than updating the old one.
        adapter = PrinterSettingAdapter(this, printers, this)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Reloads must not stack another divider on the list
        if (rcvPrinters.itemDecorationCount == 0) {
            rcvPrinters.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        rcvPrinters.layoutManager = linearLayoutManager
        rcvPrinters.adapter = adapter

        // Both visibilities are set on every call because a reload can go from filled to empty,
        // for example after the last printer is deleted, or the other way.
        if (printers.isEmpty()) {
            rcvPrinters.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvPrinters.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_printer_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onPrinterSelected(position: Int) {
        // Stores the chosen printer's id in the session, then reloads so the rows are rebuilt from
        // current data.
        SessionUtil().setPrinterId(this, printers[position].printer_id)
        loadPrinters()
    }

    override fun onPrinterEdit(printer: Printers) {
        var intent = Intent(this, PrinterSettingsActivity::class.java)
        intent.putExtra("printer", printer)
        startActivity(intent)
        finish()
    }

    override fun onPrinterDelete(printer: Printers) {
        // Deletion runs only from the positive button; the negative button just closes the dialog.
        var dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(resources.getString(R.string.alert_message))
        dialog.setMessage(resources.getString(R.string.alert_printer_delete))
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,resources.getString(R.string.alert_positive) ){dialog,_id->
            printerDeleteAction(printer)
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,resources.getString(R.string.alert_negative) ){dialog,_id->
            dialog.dismiss()
        }
        dialog.show()
    }

    fun printerDeleteAction(printer: Printers){
        var dbAccess = DbAccess(this)
        // Deletion needs a write connection, which is closed before the list is reloaded to drop
        // the removed row.
        dbAccess.openWrite()
        dbAccess.deletePrinter(printer)
        dbAccess.close()
        loadPrinters()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }
}
