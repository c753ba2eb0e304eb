/*
 * Shows a saved money exchange as an on-screen receipt and lets the user print it or email an
 * image of it. onCreate reads the exchange from the launching intent, then loads the printer,
 * user, settings, branch and shop from the local database and session. init depends on those
 * fields being filled first: it binds them into the views and configures the printer connection.
 * Printing goes either to the internal print service or to the UcomPrinterManager, depending on
 * the printer's interface string. It runs once on open when auto_print is 1, and again on each
 * press of the print button; the manager reports back through onConnectionFinished.
 */
package garlarex.com.pos_print.Activities.MoneyExchange

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.Validation

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.connection.ResultReceiver

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_receipt_exchange.*

import garlarex.com.pos_print.Activities.HomePOSActivity
import garlarex.com.pos_print.Activities.Settings.PrinterBaseActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.PrintSolution.PrintMoneyReceipt
import garlarex.com.pos_print.PrintSolution.PrintMoneyReceiptInternal
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.MoneyExchange
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.Users

/**
 * The activity is its own ResultReceiver for printer callbacks and its own click listener for both
 * floating buttons.
 */
class ReceiptExchangeActivity : PrinterBaseActivity(),ResultReceiver, View.OnClickListener {
    private var ucomManager: UcomPrinterManager? = null
    private var printerModel: UcomPrinterManager.PrinterModel? = null
    var moneyExchange: MoneyExchange? = null
    var shop: ShopDetails? = null
    /**
     * If the database lookup in onCreate throws, this freshly built Printers is kept, so later
     * code reads its default fields instead of null.
     */
    var printer: Printers = Printers()
    var user: Users? = null
    var settings: Settings? = null
    var branch: Branches? = null
    var sbReceipt = StringBuilder()
    /**
     * Filled by the email dialog just before sendReceiptMailFromMobile reads it to build the
     * mailto address.
     */
    private var mailAddress: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_exchange)
        // Every later use dereferences this with !!, so the activity needs the "money_exchange"
        // extra to be present.
        moneyExchange = intent.getParcelableExtra("money_exchange")
        toolbarSetup()
        val dbAccess = DbAccess(this@ReceiptExchangeActivity)
        dbAccess.openRead()

        try {
            // The !! turns a missing printer record into an exception, which the catch below
            // swallows, leaving the default printer in place.
            printer = dbAccess.getPrinterDetail(SessionUtil().getPrinterId(this@ReceiptExchangeActivity))!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        user = SessionUtil().getUserDetails(this)
        settings=SessionUtil().getUserSetting(this)
        // The user must be in the session, because both the branch and the shop lookups are keyed
        // on its ids.
        branch = dbAccess.getBranchDetail(user!!.branch_id)
        shop = dbAccess.getShopDetailByTuserId(user!!.tuser_id)
        dbAccess.close()

        init()
    }
    fun init(){
        // A size of exactly "3inch" selects PU808USE, and any other value selects PUM02UB;
        // valueOf(toString()) yields the same constant it starts from.
        printerModel = if (printer.size == "3inch") {
            UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PU808USE.toString())
        } else {
            UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PUM02UB.toString())
        }
        Log.d("PrinterConn", printer.address + ":" + printer.interfaces)

        ucomManager = UcomPrinterManager(printerModel, this@ReceiptExchangeActivity)
        // With a non-empty address and a non-zero port, any open connection is closed before a new
        // one is set; Integer.parseInt throws if the port string is not numeric.
        if (printer.address!!.length > 0 && Integer.parseInt(printer.port) != 0) {
            ucomManager!!.closeConnection()
        }

        // Interface names are matched exactly, so "INTERNAL" and any other value set up no Ucom
        // connection here; INTERNAL printing uses mIzkcService instead.
        if (printer.interfaces == "ETHERNET") {
            ucomManager!!.setEthernetConnection(
                printer.address,
                Integer.parseInt(printer.port)
            )
        } else if (printer.interfaces == "BLUETOOTH") {
            ucomManager!!.setBluetoothConnection(printer.address)
        } else if (printer.interfaces == "USB") {
            ucomManager!!.setUsbConnection(this@ReceiptExchangeActivity, printer.address)
        }
        try {
            // If the stored logo cannot be loaded, the bundled drawable is shown.
            ImageUtils.getInstance().setImageFromLocal(shop!!.logo_local, ivReceiptLogo, this)
        } catch (e: Exception) {
            ivReceiptLogo.setImageResource(R.drawable.logo_pos_print)
        }
        tvShopName.text = FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name)
        tvHeader.text = branch!!.branch_address+"\n"+resources.getString(R.string.branch_number)+" :"+branch!!.branch_number1+","+branch!!.branch_number2
        // created_at is parsed with the server pattern and then re-formatted with the display
        // pattern.
        tvDate.text =
            resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance()
                .showDateWithSec.format(
                    FormatUtils.getInstance()
                        .serverDateWithSec.parse(moneyExchange!!.created_at)
                )
        tvCashier.text =
            resources.getString(R.string.cashier) + " :" + FormatUtils.getInstance()
                .convertCapsFirstLetter(user!!.first_name).toString() + " " + user!!.last_name
        tvReceipt.text =
            resources.getString(R.string.receipt) + " #" + moneyExchange!!.order_id
        tvFromCurrency.text=moneyExchange!!.from_currency
        tvToCurrency.text=moneyExchange!!.to_currency
        tvCustomerName.text=moneyExchange!!.customer_name
        tvFromAmount.text=moneyExchange!!.in_amount.toString()
        tvToAmount.text=moneyExchange!!.out_amount.toString()

        fabPrint.setOnClickListener(this)
        fabMail.setOnClickListener(this)
        // Uses the same branching as the print button, but skips the printer_id check.
        if (printer.auto_print == 1) {
            if(printer.interfaces=="INTERNAL") {
                PrintMoneyReceiptInternal(
                    this,
                    moneyExchange!!
                ).printReceipt(PrinterBaseActivity.mIzkcService)
            }else{
                PrintMoneyReceipt(
                    this,
                    moneyExchange!!
                ).printReceipt(ucomManager!!)
            }
        }

    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_receipt)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        if(v==fabMail){
            sendMail()
        }else if(v==fabPrint){
            // A printer_id of 0 is treated as no configured printer, which shows a toast instead
            // of printing.
            if (printer.printer_id != 0) {
                if(printer.interfaces=="INTERNAL") {
                    PrintMoneyReceiptInternal(
                        this,
                        moneyExchange!!
                    ).printReceipt(PrinterBaseActivity.mIzkcService)
                }else{
                    PrintMoneyReceipt(
                        this,
                        moneyExchange!!
                    ).printReceipt(ucomManager!!)
                }
            } else {
                Toast.makeText(this@ReceiptExchangeActivity,resources.getString(R.string.no_printer),Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun sendMail() {
        val activity = this
        // The dialog is built by hand so that the OK handler can validate the field; an
        // AlertDialog button still closes the dialog after the click even when validation fails.
        val ad=AlertDialog.Builder(activity).create()
        val view=LayoutInflater.from(activity).inflate(R.layout.layout_dialog_email,null)
        ad.setTitle(resources.getString(R.string.enter_email))
        ad.setView(view)
        val etEmail=view.findViewById<View>(R.id.etEmail)
        ad.setButton(DialogInterface.BUTTON_POSITIVE,resources.getString(R.string.ok)) { _, _ ->
            if(Validation.getInstance().isStringEmptyEt(etEmail as EditText,activity)&&Validation.getInstance().isEmail(etEmail as EditText,activity)) {
                val email=etEmail.text.toString()
                mailAddress=email
                // The receipt_mail setting picks the sending path; any value other than
                // FROM_MOBILE goes to the gateway method.
                if (settings!!.receipt_mail==ConfigUtil.ReceiptEmail.FROM_MOBILE){
                    sendReceiptMailFromMobile()
                }else{
                    sendReceiptMailFromGateWay()
                }
            }
        }
        ad.setButton(DialogInterface.BUTTON_NEGATIVE,resources.getString(R.string.cancel)){ dialog, _ ->
            dialog.dismiss()
        }
        ad.show()
    }



    private fun sendReceiptMailFromGateWay() {

    }
    private fun sendReceiptMailFromMobile() {
        var file: File? = null
        // The screenshot file is only written when it does not exist yet; for an order already
        // saved, getReceiptImage returns the existing file.
        file = getReceiptImage()
        var uri: Uri? = null
        if (file != null)
            uri = Uri.fromFile(file)
        // Opens the mailto URI as a view intent; for order 42 the subject is the receipt string
        // followed by " #42", and the PNG Uri is attached as the stream extra.
        val i = Intent(Intent.ACTION_VIEW)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.data = Uri.parse("mailto:" + mailAddress)
        i.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.receipt) + " #" + moneyExchange!!.order_id)
        i.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(i)


    }
    /**
     * Builds the path filesDir/<app_name>/Receipts/<order_id>.png, e.g. order 42 gives
     * .../Receipts/42.png, creating the folders as needed. The screenshot is taken before the
     * existence check, so it is rendered even when the file is reused.
     */
    fun getReceiptImage(): File? {
        val bitmap: Bitmap? = takeScreenshot()
        var root = this.filesDir.absolutePath
        var appDir = File(root + "/" + resources.getString(R.string.app_name))
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        var destinationDir = File(appDir, "Receipts")
        if (!destinationDir.exists()) {
            destinationDir.mkdirs()
        }
        var file = File(destinationDir, moneyExchange!!.order_id.toString() + ".png")
        if (!file.exists()) {
            var fos: FileOutputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            return file
        }
        return file
    }


    /**
     * Draws the scroll view's first child at its full laid-out size, so content scrolled out of
     * sight is captured too. createBitmap throws if that width or height is 0, which means layout
     * must already be done.
     */
    fun takeScreenshot(): Bitmap {
        // create bitmap screen capture
        val bitmap = Bitmap.createBitmap(
            svReceipt.getChildAt(0).width,
            svReceipt.getChildAt(0).height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        svReceipt.getChildAt(0).draw(canvas)
        return bitmap
    }
    /**
     * super.onBackPressed finishes this screen, and HomePOSActivity is then started explicitly
     * with a slide-right animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this,HomePOSActivity::class.java))
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onConnectionFinished(status: Int) {
        // The connection is closed after each finished job, and the toast text is derived from the
        // printer status that remains.
        ucomManager!!.closeConnection()
        Toast.makeText(this, "" + ResultReceiver.Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT)
            .show()
        // 21: the printer needs USB permission before it can connect
        if (ucomManager!!.printerStatus == 21) {
            ucomManager!!.requestUsbPermission(this)
        }
    }

}
