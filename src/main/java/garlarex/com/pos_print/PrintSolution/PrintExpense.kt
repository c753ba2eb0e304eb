/*
 * Prints an expense report on a receipt printer through UcomPrinterManager. print first loads the
 * printer, user, settings, branch and shop from the session and the local database. It then
 * decodes the shop logo from a file path and picks a layout by printer size: a 32-column narrow
 * layout with each expense on two lines, or a 48-column table with serial, name, quantity and
 * amount columns. Columns are aligned by padding text with createSpacing against fullWidth. Both
 * layouts end with a totals line, open the cash drawer and call executeCommand.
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
import garlarex.com.pos_print.api.model.Expense
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.Users

class PrintExpense(var context: Context, var expense: Expense, var expenseList: List<Expense>)
{
    /**
     * Characters per printed line. print sets it to 32 for a "2inch" printer and never resets it,
     * so later calls on the same instance keep 32.
     */
    var fullWidth =48
    var user: Users? =null
    var branch: Branches? =null
    var shop: ShopDetails? =null
    var settings: Settings? =null
    /**
     * Assigned at the start of print and read only after that.
     */
    lateinit var printer: Printers

    var slnoStr = "#"
    /**
     * Column labels are read from string resources once, when the object is built, so they follow
     * the context's locale at that moment.
     */
    var itemStr = context.resources.getString(R.string.item)
    var qtyStr = context.resources.getString(R.string.qty)
    var priceStr = context.resources.getString(R.string.price)
    var totalStr = context.resources.getString(R.string.total)
    var discountStr = context.resources.getString(R.string.discount)
    var roundOffStr = context.resources.getString(R.string.round_off)
    var taxesStr = context.resources.getString(R.string.taxes)
    var netAmountStr = context.resources.getString(R.string.net_amount)
    var paymentStr = context.resources.getString(R.string.payment)

    fun print(ucomManager: UcomPrinterManager) {
        val dba = DbAccess(context)
        dba.openRead()
        // The printer id comes from the session. The !! throws if the database has no matching
        // row.
        printer = dba.getPrinterDetail(SessionUtil().getPrinterId(context))!!
        user = SessionUtil().getUserDetails(context)
        settings = SessionUtil().getUserSetting(context)
        // The order matters: branch needs the user's branch_id and shop needs the branch's
        // shop_id. All lookups must finish before dba.close().
        branch = dba.getBranchDetail(user!!.branch_id)
        shop = dba.getShopDetail(branch!!.shop_id)
        dba.close()

        var logo_local = shop!!.logo_local
        val imgFile = File(logo_local)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        var mBitmap: Bitmap? = null
        // A missing or unreadable logo file is caught here. mBitmap then stays null and the logo
        // is skipped even when the setting asks for it.
        try {
            mBitmap = BitmapFactory.decodeStream(FileInputStream(imgFile), null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the exact string "2inch" selects the narrow layout. Any other size, including null,
        // uses the 48-column table.
        if (printer.size == "2inch") {
            fullWidth = 32
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES) {
                if (mBitmap != null) {
                    ucomManager.printBitmap(mBitmap, UcomPrinterManager.Align.CENTER, true)
                }
            }
            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.writeln()
            ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            ucomManager.writeln()
            ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name))
            ucomManager.writeln()

            ucomManager.printText("Expenses")
            ucomManager.writeln()

            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)

            ucomManager.printText(context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithOutSec.parse(expense.from_date)) + " - " + FormatUtils.getInstance().showDateWithSec.format(FormatUtils.getInstance().serverDateWithOutSec.parse(expense.to_date)))
            ucomManager.writeln()
            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()

            // width left for the item column after serial, qty, price and total columns
            val item = (fullWidth - 2 - 5 - 7 - 8) + 2
            val array = ArrayList<Array<String>>();
            var totalAmount = 0.00
            // An empty list gives the empty range 0..-1, so no rows print and the total stays
            // 0.00.
            for (i in 0..expenseList.size - 1) {
                val sValues = expenseList[i]

                val row = i + 1
                var slno = "" + row
                val itemName = FormatUtils.getInstance().convertCapsFirstLetter(sValues.expense_name)
                val qtydValue = sValues.weight.toString() + " " + sValues.unit_name
                val fqty = FormatUtils.getInstance().currencyFormat.format(sValues.amount)


                // In this layout the row amount is the unit amount scaled by weight. For example,
                // weight 2.0 at 50.00 gives 100.00.
                val amount = sValues.amount * sValues.weight
                val famount = FormatUtils.getInstance().currencyFormat.format(amount)

                // The serial number is padded to two characters. From 10 onward it gets no pad,
                // and the name shifts right by one.
                ucomManager.printText(slno + "." + createSpacing(2 - slno.length) + createSpacing(1) + itemName)
                ucomManager.writeln()
                // The second row line right-aligns the amount to fullWidth. For example, "2.0 kg"
                // (6) + "x" + "50.00" (5) + "100.00" (6) on 32 columns leaves 14 spaces.
                ucomManager.printText(qtydValue + "x" + fqty + createSpacing(fullWidth - (qtydValue.length + 1 + fqty.length + famount.length)) + famount)

                // The total adds each row's printed amount.
                totalAmount += amount
            }

            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()

            val famount = FormatUtils.getInstance().currencyFormat.format(totalAmount)
            // The label is padded to the item width, and the rest of the line right-aligns the
            // total. With fullWidth 32, item 12 and "150.00", that is 12 + 14 + 6 = 32 characters.
            ucomManager.printText(totalStr + createSpacing(item - totalStr.length) + createSpacing(fullWidth - (item + famount.length)) + famount)

            ucomManager.writeln()
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()
            ucomManager.writeln()

            ucomManager.openDrawer()
            ucomManager.executeCommand(true)
        } else {
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES) {

                if (mBitmap != null) {
                    ucomManager.printBitmap(mBitmap, UcomPrinterManager.Align.CENTER, false)
                }
            }
            ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager.writeln()
            ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            ucomManager.writeln()
            ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name))

            ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()

            // width left for the item column after serial, qty, price and total columns
            val item = fullWidth - 2 - 5 - 7 - 8

            // Each label is centred in its column. Odd leftover space goes to the right-hand pad.
            // For example, a four-character label in the 26-wide item column gets 11 spaces on
            // each side.
            ucomManager.printText(slnoStr
                    + createSpacing(2 - slnoStr.length)
                    + createSpacing((item - itemStr.length) / 2) + itemStr
                    + createSpacing((item - itemStr.length) / 2 + (item - itemStr.length) % 2)
                    + createSpacing((5 - qtyStr.length) / 2) + qtyStr
                    + createSpacing((5 - qtyStr.length) / 2 + (5 - qtyStr.length) % 2)
                    + createSpacing((7 - priceStr.length) / 2) + priceStr
                    + createSpacing((7 - priceStr.length) / 2 + (7 - priceStr.length) % 2)
                    + createSpacing((8 - totalStr.length) / 2) + totalStr
                    + createSpacing((8 - totalStr.length) / 2 + (8 - totalStr.length) % 2))

            ucomManager.writeln()
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()

            val array = ArrayList<Array<String>>()
            var qty = 0.00
            var amount = 0.00

            // This guard matches the empty-range behaviour of the loop, so an empty list prints
            // only the header and a zero total.
            if(expenseList.size>0){
            for (i in 0..expenseList.size - 1) {
                val sValues = expenseList[i]

                val row = i + 1
                var slno = "" + row
                val narration = FormatUtils.getInstance().convertCapsFirstLetter(sValues.expense_name)
                val totalQty = sValues.weight.toString()
                val totalAmt = FormatUtils.getInstance().currencyFormat.format(sValues.amount)


                // The name is centred in the item width. Quantity is right-aligned in 5 and the
                // unit amount in 7, and the 8-wide total column stays blank. A name longer than
                // item gets no padding and pushes the later columns right.
                ucomManager.printText(slno
                        + createSpacing(2 - slno.length)
                        + createSpacing((item - narration.length) / 2) + narration
                        + createSpacing((item - narration.length) / 2 + (item - narration.length) % 2)
                        + createSpacing(5 - totalQty.length) + totalQty
                        + createSpacing(7 - totalAmt.length) + totalAmt)
                ucomManager.writeln()

                // This layout sums weights and raw amounts separately, without multiplying them.
                qty += sValues.weight
                amount += sValues.amount
            }}

            val famount = FormatUtils.getInstance().currencyFormat.format(amount)
            // qty is a Double, so it prints in its default form, such as "3.0". Its string length
            // is used to right-align the total amount so the line fills fullWidth.
            ucomManager.printText(totalStr + createSpacing(item + 2 - (totalStr.length)) + qty + createSpacing(fullWidth - ((item + 2 + qty.toString().length) + famount.length)) + famount)
            ucomManager.writeln()
            ucomManager.writeln()
            for (i in 1..fullWidth) {
                ucomManager.printText("-")
            }
            ucomManager.writeln()
            ucomManager.writeln()

            // The drawer opens after the whole report body, and executeCommand is the last call on
            // the manager.
            ucomManager.openDrawer()
            ucomManager.executeCommand(true)
        }
    }

    private fun createSpacing(spaceCnt: Int): String {
        // Negative counts are clamped to zero, so text longer than its column gets no padding
        // instead of throwing. The NUL characters of a new CharArray are replaced with spaces.
        return String(CharArray(maxOf(spaceCnt, 0))).replace('\u0000', ' ')
    }
}
