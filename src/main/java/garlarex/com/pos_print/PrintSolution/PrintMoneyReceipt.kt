/*
 * Prints a money-exchange receipt through a UcomPrinterManager. printReceipt first loads the
 * selected printer, the session user and settings, and that user's branch and shop. It then sends,
 * in order, an optional logo, the shop header, date, cashier, receipt number, customer name and
 * the from/to currency amounts, and finally opens the cash drawer. The receipt width in characters
 * is kept in fullWidth: 48 by default, 32 when the printer size is "2inch". That width sets the
 * length of the dash rules and, through createSpacing, the right alignment of the amount lines.
 * The two size branches otherwise send the same command sequence.
 */
package garlarex.com.pos_print.PrintSolution

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.tamil.basicutils.utils.FormatUtils

import hk.alvanor.printer.UcomPrinterManager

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

class PrintMoneyReceipt(var context: Context, var moneyExchange: MoneyExchange) {
    /**
     * Null until printReceipt fills it; this field and the ones below are read with !!, so a
     * missing record throws NullPointerException partway through printReceipt.
     */
    var shop:ShopDetails? = null
    var branch:Branches? = null
    var user:Users? = null
    var settings:Settings?= null
    /**
     * Reading this before printReceipt has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var printer:Printers
    /**
     * Character columns per line, used for dash rules and padding; printReceipt lowers it to 32
     * for 2-inch printers and nothing restores 48.
     */
    var fullWidth = 48

    fun printReceipt(ucomManager: UcomPrinterManager){
        val dbAccess = DbAccess(context)
        dbAccess.openRead()
        // A printer id with no stored record makes !! throw before anything is printed.
        printer = dbAccess.getPrinterDetail(SessionUtil().getPrinterId(context))!!
        user = SessionUtil().getUserDetails(context)
        settings = SessionUtil().getUserSetting(context)
        // user must already be set here, because both the branch and the shop lookups use its ids.
        branch = dbAccess.getBranchDetail(user!!.branch_id)
        shop = dbAccess.getShopDetailByTuserId(user!!.tuser_id)
        // Closed after the last database read; the SessionUtil calls above do not go through
        // dbAccess.
        dbAccess.close()

        val file = File(shop!!.logo_local)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        var bitmap: Bitmap? = null
        // A missing or unreadable logo file is caught here, so bitmap stays null and the receipt
        // prints without a logo.
        try {
            bitmap = BitmapFactory.decodeStream(FileInputStream(file), null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any size other than exactly "2inch", null included, falls to the else branch and keeps
        // the 48-column width.
        if(printer.size == "2inch"){
            fullWidth = 32
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES) {
                if(bitmap != null)
                    ucomManager.printBitmap(bitmap, UcomPrinterManager.Align.CENTER,true)
                }
            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.writeln()
            ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            ucomManager.writeln()
            ucomManager.printText(branch!!.branch_address+"\n"+context.resources.getString(R.string.branch_number)+" :"+branch!!.branch_number1)
            ucomManager.writeln()
            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
            // created_at is parsed with the server pattern and re-formatted with the display
            // pattern; a value that does not match the server pattern fails here, after the header
            // has already been sent.
            ucomManager.printText(context.resources.getString(R.string.receipt_date)+" :"+  FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithSec.parse(moneyExchange.created_at)))
            ucomManager.writeln()
            ucomManager.printText(context.resources.getString(R.string.cashier)+" :"+""+FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name)+ " "+user!!.last_name)
            ucomManager.writeln()
            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.printText(context.resources.getString(R.string.receipt) +" #"+moneyExchange.order_id)
            ucomManager.writeln()
            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
            // Draws a rule of fullWidth single dashes, 32 characters on this branch.
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()
            ucomManager.printText(context.resources.getString(R.string.customer_name) +"-"+moneyExchange.customer_name)
            ucomManager.writeln()
            // Currency code and amount are separated by two spaces, and this length is what the
            // padding below subtracts.
            val fromText = moneyExchange.from_currency+"  "+moneyExchange.in_amount
            val toText = moneyExchange.to_currency+"  "+moneyExchange.out_amount

            ucomManager.printText(context.resources.getString(R.string.currency_from))
            ucomManager.writeln()
            // Right-aligns the amount: with fullWidth 32 and fromText "USD  100" (8 chars), 24
            // spaces are prepended so the text ends at column 32.
            ucomManager.printText(createSpacing(fullWidth-fromText.length)+fromText)
            ucomManager.writeln(2)

            ucomManager.printText(context.resources.getString(R.string.currency_to))
            ucomManager.writeln()
            ucomManager.printText(createSpacing(fullWidth-toText.length)+toText)
            ucomManager.writeln(2)


            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()

            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.printText(context.resources.getString(R.string.good_bye_message))
            ucomManager.writeln()
            // The drawer is opened after all receipt content and before executeCommand, which is
            // the last call on both branches.
            ucomManager.openDrawer()
            ucomManager.executeCommand(true)
        }else{
            // Same sequence as the 2-inch branch, but with fullWidth left at its current value,
            // normally 48.
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES) {
                if(bitmap != null)
                    ucomManager.printBitmap(bitmap, UcomPrinterManager.Align.CENTER,true)
            }
            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.writeln()
            ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            ucomManager.writeln()
            ucomManager.printText(branch!!.branch_address+"\n"+context.resources.getString(R.string.branch_number)+" :"+branch!!.branch_number1)
            ucomManager.writeln()

            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
            ucomManager.printText(context.resources.getString(R.string.receipt_date)+" :"+  FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithSec.parse(moneyExchange.created_at)))
            ucomManager.writeln()
            ucomManager.printText(context.resources.getString(R.string.cashier)+" :"+""+FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name)+ " "+user!!.last_name)
            ucomManager.writeln()

            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.printText(context.resources.getString(R.string.receipt) +" #"+moneyExchange.order_id)
            ucomManager.writeln()

            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()
            ucomManager.printText(context.resources.getString(R.string.customer_name) +"-"+moneyExchange.customer_name)
            ucomManager.writeln()

            val fromText = moneyExchange.from_currency+"  "+moneyExchange.in_amount
            val toText = moneyExchange.to_currency+"  "+moneyExchange.out_amount

            ucomManager.printText(context.resources.getString(R.string.currency_from))
            ucomManager.writeln()
            // With fullWidth 48, a 10-character fromText gets 38 leading spaces.
            ucomManager.printText(createSpacing(fullWidth-fromText.length)+fromText)
            ucomManager.writeln(2)

            ucomManager.printText(context.resources.getString(R.string.currency_to))
            ucomManager.writeln()
            ucomManager.printText(createSpacing(fullWidth-toText.length)+toText)
            ucomManager.writeln(2)

            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()

            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.printText(context.resources.getString(R.string.good_bye_message))
            ucomManager.writeln()
            ucomManager.openDrawer()
            ucomManager.executeCommand(true)
        }
    }

    /**
     * Builds num spaces by filling a CharArray of NUL characters and replacing them. Zero gives an
     * empty string. A negative num, which happens when the text is longer than fullWidth, makes
     * CharArray throw.
     */
    private fun createSpacing(num: Int): String {
        return String(CharArray(num)).replace('\u0000', ' ')
    }
}
