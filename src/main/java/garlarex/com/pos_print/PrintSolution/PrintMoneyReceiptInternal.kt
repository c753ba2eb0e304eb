/*
 * Prints a money-exchange receipt through an IZKCService printer. printReceipt first loads the
 * printer, user, settings, branch and shop records and decodes the shop logo from a local file. It
 * then sends the logo and a fixed sequence of text lines: the shop and branch header, date,
 * cashier, receipt number, customer, and the from and to amounts right-aligned between dashed
 * rules. The printer's size sets the line width, 32 characters for "2inch" and otherwise the
 * field's current value (48 by default). That width fixes both the rule length and the padding
 * built by createSpacing.
 */
package garlarex.com.pos_print.PrintSolution

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.smartdevice.aidl.IZKCService
import com.tamil.basicutils.utils.FormatUtils

import java.io.File
import java.io.FileInputStream

import garlarex.com.pos_print.DbHandler.DbAccess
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
 * The exchange to print is fixed at construction, while every printReceipt call reloads the
 * printer, user, settings, branch and shop into the fields below.
 */
class PrintMoneyReceiptInternal(var context: Context, var moneyExchange: MoneyExchange) {
    /**
     * Assigned at the start of printReceipt; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var printer: Printers
    var settings: Settings? = null
    var branch: Branches? = null
    var shop: ShopDetails? = null
    var user: Users? = null
    /**
     * Characters per printed line, used for the dashed rules and right alignment; printReceipt
     * sets it to 32 for a 2-inch printer.
     */
    var fullWidth: Int = 48


    fun printReceipt(mIzkcService: IZKCService) {

        val db = DbAccess(context)
        // All four database lookups share this one read connection, so they must run before the
        // close below.
        db.openRead()
        // The !! throws NullPointerException if the session's printer id has no row, so nothing is
        // printed in that case.
        printer = db.getPrinterDetail(SessionUtil().getPrinterId(context))!!
        user = SessionUtil().getUserDetails(context)
        settings = SessionUtil().getUserSetting(context)
        // Branch and shop are looked up by keys taken from the session user, so the user must be
        // loaded first.
        branch = db.getBranchDetail(user!!.branch_id)
        shop = db.getShopDetailByTuserId(user!!.tuser_id)
        db.close()
        var bmpshoplogo: Bitmap? = null
        // The logo is read from a device file path stored on the shop; shop!! throws if no shop
        // row matched the user.
        val imgFile = File(shop!!.logo_local)
        val bmfOptions = BitmapFactory.Options()
        bmfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        // A missing or unreadable file is caught and leaves bmpshoplogo null, as does data the
        // decoder cannot read, so the receipt then prints without a logo.
        try {
            val imgInputStream = FileInputStream(imgFile)
            bmpshoplogo = BitmapFactory.decodeStream(imgInputStream, null, bmfOptions)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Only the exact string "2inch" selects the narrow layout; any other size uses the current
        // fullWidth.
        if (printer.size == "2inch") {
            fullWidth = 32

            // The logo is printed only when the setting is YES and decoding produced a bitmap.
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES) {
                if (bmpshoplogo != null)
                    mIzkcService.printBitmap(bmpshoplogo)

            }
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            mIzkcService.printGBKText("\n")
            // Address and branch number go out in one call, split by an embedded newline.
            mIzkcService.printGBKText("${branch!!.branch_address}" + "\n" + context.resources.getString(R.string.branch_number) + " :" + "${branch!!.branch_number1}")

            mIzkcService.printGBKText("\n")
            // created_at is parsed with the server format and re-formatted for display; a value
            // that does not match throws ParseException after the header has already printed.
            mIzkcService.printGBKText(context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithSec.parse(moneyExchange.created_at)) )

            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(context.resources.getString(R.string.cashier) + " :" + "${FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name)}" +" "+"${user!!.last_name}")
            mIzkcService.printGBKText("\n")

            mIzkcService.printGBKText(context.resources.getString(R.string.receipt) + " #" + "${moneyExchange.order_id}")


            mIzkcService.printGBKText("\n")

            // Sends fullWidth single dashes, e.g. 32 on 2-inch paper, to draw a rule across the
            // line.
            for (k in 1..fullWidth) {
                mIzkcService.printGBKText("-")
            }
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${context.resources.getString(R.string.customer_name)}" + "-" + "${moneyExchange.customer_name}")
            mIzkcService.printGBKText("\n")
            // Currency code and amount are joined by two spaces; the combined length drives the
            // right alignment below.
            val fromText = "${moneyExchange.from_currency}"+"  "+"${moneyExchange.in_amount}"
            val toText = "${moneyExchange.to_currency}"+"  "+"${moneyExchange.out_amount}"
            mIzkcService.printGBKText("${context.resources.getString(R.string.currency_from)}")
            mIzkcService.printGBKText("\n")
            // Pads on the left to push the text to the right edge, e.g. width 32 and "USD  100.0"
            // (10 characters) gives 22 spaces.
            mIzkcService.printGBKText(createSpacing(fullWidth-fromText.length)+fromText)
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${context.resources.getString(R.string.currency_to)}")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(createSpacing(fullWidth-toText.length)+toText)
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            for (k in 1..fullWidth) {
                mIzkcService.printGBKText("-")
            }
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${context.resources.getString(R.string.good_bye_message)}")

            // Trailing blank lines feed extra paper after the goodbye message.
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")

        } else {
            // Same content and order as the 2-inch branch, using whatever fullWidth currently
            // holds.
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES) {
                if (bmpshoplogo != null)
                    mIzkcService.printBitmap(bmpshoplogo)

            }
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${branch!!.branch_address}" + "\n" + context.resources.getString(R.string.branch_number) + " :" + "${branch!!.branch_number1}")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithSec.parse(moneyExchange.created_at)))
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(context.resources.getString(R.string.cashier) + " :" + "${FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name)}" +" "+"${user!!.last_name}")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(context.resources.getString(R.string.receipt) + " #" + "${moneyExchange.order_id}")
            mIzkcService.printGBKText("\n")

            for (k in 1..fullWidth) {
                mIzkcService.printGBKText("-")
            }
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${context.resources.getString(R.string.customer_name)}" + "-" + "${moneyExchange.customer_name}")
            mIzkcService.printGBKText("\n")

            val fromText = "${moneyExchange.from_currency}"+"  "+"${moneyExchange.in_amount}"
            val toText = "${moneyExchange.to_currency}"+"  "+"${moneyExchange.out_amount}"

            mIzkcService.printGBKText("${context.resources.getString(R.string.currency_from)}")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(createSpacing(fullWidth-fromText.length)+fromText)
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${context.resources.getString(R.string.currency_to)}")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText(createSpacing(fullWidth-toText.length)+toText)
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            for (k in 1..fullWidth) {
                mIzkcService.printGBKText("-")
            }
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("${context.resources.getString(R.string.good_bye_message)}")

            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")
            mIzkcService.printGBKText("\n")

        }

    }
    // Returns a string of num spaces, used to right-align a line
    private fun createSpacing(num:Int):String{
        val space = CharArray(num)
        return String(space).replace('\u0000',' ')
    }

}
