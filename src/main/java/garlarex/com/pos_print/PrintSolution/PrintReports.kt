/*
 * Prints a sales report on a receipt printer through UcomPrinterManager, from a summary Reports
 * object and a list of per-row Reports entries. print first loads the printer, user, settings,
 * branch and shop records from DbAccess and SessionUtil into the class fields. It then picks a
 * 32-column layout for printers whose size is "2inch" and a 48-column layout otherwise. Each
 * layout writes a centred header, a date range, one two-line entry per list row and four
 * right-aligned totals. createSpacing supplies the padding that pushes values to the right edge.
 */
package garlarex.com.pos_print.PrintSolution

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.tamil.basicutils.utils.FormatUtils

import hk.alvanor.printer.UcomPrinterManager

import java.io.File
import java.io.FileInputStream

import garlarex.com.pos_print.Activities.Reports.ReportViewActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Reports
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.Users

/**
 * Holds the report data and the report type passed in at construction, plus the records and labels
 * that print needs.
 */
class PrintReports(var context: Context, var reportWeb: Reports, var reportList: List<Reports>, var reportType: ReportViewActivity.ReportType.Type){

    /**
     * Assigned only inside print, so reading it before print has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var printer : Printers
    /**
     * Column count used for dividers and right alignment; print lowers it to 32 for "2inch"
     * printers, and nothing sets it back to 48 for later calls on the same instance.
     */
    var fullWidth = 48
    var user : Users?=null
    var branch : Branches?=null
    var shop : ShopDetails?=null
    var settings : Settings?=null

    /**
     * Labels are read from string resources once, at construction; inside the item loops, local
     * qtyStr and priceStr hide the fields of the same names.
     */
    var slnoStr  = "#"
    var itemStr  = context.resources.getString(R.string.item)
    var qtyStr   = context.resources.getString(R.string.qty)
    var priceStr = context.resources.getString(R.string.price)

    var totalSaleStr = context.resources.getString(R.string.total_sale_report)
    var totalProfitStr = context.resources.getString(R.string.total_profit_report)
    var totalDiscountStr = context.resources.getString(R.string.total_discount)
    var netProfitStr = context.resources.getString(R.string.net_profit_report)

    var discountStr   = context.resources.getString(R.string.discount)
    var roundOffStr  = context.resources.getString(R.string.round_off)
    var taxesStr  = context.resources.getString(R.string.taxes)
    var netAmountStr  = context.resources.getString(R.string.net_amount)
    var paymentStr = context.resources.getString(R.string.payment)

    fun print(ucomManager : UcomPrinterManager){

        Log.d("reports--->",reportWeb.toString())

        // The lookups chain in order: the session user gives branch_id, and the branch gives
        // shop_id. Each !! throws if its record is missing, and the database is closed only after
        // all lookups are done.
        var db = DbAccess(context!!)
        db.openRead()
        printer = db.getPrinterDetail(SessionUtil().getPrinterId(context))!!
        user = SessionUtil().getUserDetails(context)
        settings = SessionUtil().getUserSetting(context)
        branch = db.getBranchDetail(user!!.branch_id)

        shop = db.getShopDetail(branch!!.shop_id)

        db.close()

        // The shop record stores the logo as a local file path.
        var fileLogo =  shop!!.logo_local

        var file = File(fileLogo)


        // Decodes the logo as ARGB_8888; if the file cannot be opened or read, the exception is
        // printed and the report still prints.
        var options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        try {
            BitmapFactory.decodeStream(FileInputStream(file), null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the exact size string "2inch" selects the narrow layout; any other value, including
        // another spelling, falls through to the 48-column branch.
        if (printer.size.equals("2inch")){
            fullWidth = 32

            ucomManager!!.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager!!.writeln()
            ucomManager!!.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            ucomManager!!.writeln()
            ucomManager!!.printText(FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name))
            ucomManager!!.writeln()

            // The title follows the report type; a type other than these three prints no title
            // line.
            when (reportType) {
                ReportViewActivity.ReportType.Type.ProductWise -> ucomManager!!.printText("ProductWise Report")
                ReportViewActivity.ReportType.Type.CategoryWise -> ucomManager!!.printText("CategoryWise Report")
                ReportViewActivity.ReportType.Type.CashierWise-> ucomManager!!.printText("CashierWise Report")
            }
            ucomManager!!.writeln()

            ucomManager!!.setAlign(UcomPrinterManager.Align.LEFT)

            ucomManager!!.printText(
                context.resources.getString(R.string.receipt_date) + " :"
                        + reportWeb.from_date + " - " + reportWeb.to_date)

            ucomManager!!.writeln()

            ucomManager!!.setAlign(UcomPrinterManager.Align.LEFT)

            // A divider is fullWidth single-dash printText calls, so it fills one line exactly.
            for (i in 1..fullWidth){
                ucomManager!!.printText("-")
            }
            ucomManager!!.writeln()

            // An empty list gives the range 0..-1, which runs zero times, so only the header and
            // totals print.
            for (i in 0..reportList.size-1){
                var product     = reportList[i]

                var slNo        = (i+1).toString()
                var productName = FormatUtils.getInstance().convertCapsFirstLetter(product.name)

                // The second line of each row depends on the type. For ProductWise it is the
                // selling price times the quantity; for CategoryWise and CashierWise it is a count
                // label followed by the quantity.
                var qtyStr = when (reportType) {
                    ReportViewActivity.ReportType.Type.ProductWise -> FormatUtils.getInstance().getCurrencyFormat().format(product.selling_price) + " x " + FormatUtils.getInstance().getQuantityFormat().format(product.quantity.toFloat())
                    ReportViewActivity.ReportType.Type.CategoryWise-> context!!.resources.getString(R.string.item_count) + "- " + FormatUtils.getInstance().getQuantityFormat().format(product.quantity.toFloat())
                    ReportViewActivity.ReportType.Type.CashierWise -> context!!.resources.getString(R.string.order_count) + " x " + FormatUtils.getInstance().getQuantityFormat().format(product.quantity.toFloat())
                    else -> ""
                }

                var priceStr    = FormatUtils.getInstance().getCurrencyFormat().format(product.price)

                // Pads the serial number so names line up for serials of one and two digits. With
                // "1" this gives 1 space ("1.  Name"), with "10" it gives 0 ("10. Name"), and from
                // 100 the negative count gives no padding.
                var noSpace     = createSpacing(2-slNo.length)
                var itemSpace  = createSpacing(1)
                var printItem   = slNo+"."+noSpace+itemSpace+productName
                // The 1 covers the "x" printed after qtyStr. If qtyStr is 9 characters and the
                // price is "20.00" with 32 columns, the padding is 32 - (9+1+5) = 17 spaces, which
                // puts the price at the right edge.
                var qtySpace    = createSpacing(fullWidth- (qtyStr!!.length+1+priceStr.length))

                ucomManager!!.printText(printItem)
                ucomManager!!.writeln()
                // No writeln follows this line inside the loop, so the next row's serial number
                // continues straight after the price.
                ucomManager!!.printText(qtyStr+"x"+qtySpace+priceStr)
            }

            for (i in 1..fullWidth){
                ucomManager!!.printText("-")
            }

            ucomManager!!.writeln()

            var totalSaleTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.total_sale)
            // A totals row puts the label on the left and the value on the right. With 32 columns,
            // a 10-character label and an 8-character value, the padding is 32 - 18 = 14 spaces.
            ucomManager!!.printText(totalSaleStr+createSpacing(fullWidth-(totalSaleStr.length+totalSaleTmp.length))+totalSaleTmp)

            ucomManager!!.writeln()

            var totalProfitTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.total_profit)
            ucomManager!!.printText(totalProfitStr+createSpacing(fullWidth-(totalProfitStr.length+totalProfitTmp.length))+totalProfitTmp)

            ucomManager!!.writeln()

            var totalDiscountTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.total_discount)
            ucomManager!!.printText(totalDiscountStr+createSpacing(fullWidth-(totalDiscountStr.length+totalDiscountTmp.length))+totalDiscountTmp)

            ucomManager!!.writeln()

            var netProfitTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.net_profit)
            ucomManager!!.printText(netProfitStr+createSpacing(fullWidth-(netProfitStr.length+netProfitTmp.length) )+netProfitTmp)

            ucomManager!!.writeln()

            ucomManager!!.writeln()
            ucomManager!!.writeln()
            // The narrow layout feeds blank lines and calls executeCommand(true) without opening
            // the cash drawer.
            ucomManager!!.executeCommand(true)

        }else{

            // The wide layout matches the narrow one, except that a divider comes before the date
            // line and an extra blank line comes before the totals.
            ucomManager!!.setAlign(UcomPrinterManager.Align.CENTER)
            ucomManager!!.writeln()
            ucomManager!!.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))
            ucomManager!!.writeln()
            ucomManager!!.printText(FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name))
            ucomManager!!.writeln()

            when (reportType) {
                ReportViewActivity.ReportType.Type.ProductWise -> ucomManager!!.printText("ProductWise Report")
                ReportViewActivity.ReportType.Type.CategoryWise -> ucomManager!!.printText("CategoryWise Report")
                ReportViewActivity.ReportType.Type.CashierWise-> ucomManager!!.printText("CashierWise Report")
            }
            ucomManager!!.writeln()

            ucomManager!!.setAlign(UcomPrinterManager.Align.LEFT)

            for (i in 1..fullWidth){
                ucomManager!!.printText("-")
            }

            ucomManager!!.writeln()

            // The date range is printed as one unpadded string, so a long range wraps at the
            // printer's own width rather than at fullWidth.
            ucomManager!!.printText(
                context.resources.getString(R.string.receipt_date) + " :"
                        + reportWeb.from_date + " - " + reportWeb.to_date)

            ucomManager!!.writeln()

            for (i in 1..fullWidth){
                ucomManager!!.printText("-")
            }
            ucomManager!!.writeln()

            // Same row layout as the narrow branch, with 48 columns as the target width.
            for (i in 0..reportList.size-1){

                var product     = reportList[i]

                var slNo        = (i+1).toString()
                var productName = FormatUtils.getInstance().convertCapsFirstLetter(product.name)

                var qtyStr      = when (reportType) {
                    ReportViewActivity.ReportType.Type.ProductWise -> FormatUtils.getInstance().getCurrencyFormat().format(product.selling_price) + " x " + FormatUtils.getInstance().getQuantityFormat().format(product.quantity.toFloat())
                    ReportViewActivity.ReportType.Type.CategoryWise-> context!!.resources.getString(R.string.item_count) + "- " + FormatUtils.getInstance().getQuantityFormat().format(product.quantity.toFloat())
                    ReportViewActivity.ReportType.Type.CashierWise -> context!!.resources.getString(R.string.order_count) + " x " + FormatUtils.getInstance().getQuantityFormat().format(product.quantity.toFloat())
                    else -> ""
                }

                var priceStr    = FormatUtils.getInstance().getCurrencyFormat().format(product.price)

                var noSpace     = createSpacing(2-slNo.length)
                var itemSpace  = createSpacing(1)
                var printItem   = slNo+"."+noSpace+itemSpace+productName
                var qtySpace    = createSpacing(fullWidth- (qtyStr!!.length+1+priceStr.length))

                ucomManager!!.printText(printItem)
                ucomManager!!.writeln()
                ucomManager!!.printText(qtyStr+"x"+qtySpace+priceStr)

            }

            for (i in 1..fullWidth){
                ucomManager!!.printText("-")
            }
            ucomManager!!.writeln()
            ucomManager!!.writeln()

            var totalSaleTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.total_sale)
            // With 48 columns, a 12-character label and a 9-character value get 48 - 21 = 27
            // spaces between them.
            ucomManager!!.printText(totalSaleStr+createSpacing(fullWidth-(totalSaleStr.length+totalSaleTmp.length))+totalSaleTmp)

            ucomManager!!.writeln()

            var totalProfitTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.total_profit)
            ucomManager!!.printText(totalProfitStr+createSpacing(fullWidth-(totalProfitStr.length+totalProfitTmp.length))+totalProfitTmp)

            ucomManager!!.writeln()

            var totalDiscountTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.total_discount)
            ucomManager!!.printText(totalDiscountStr+createSpacing(fullWidth-(totalDiscountStr.length+totalDiscountTmp.length))+totalDiscountTmp)

            ucomManager!!.writeln()

            var netProfitTmp = FormatUtils.getInstance().getCurrencyFormat().format(reportWeb.net_profit)
            ucomManager!!.printText(netProfitStr+createSpacing(fullWidth-(netProfitStr.length+netProfitTmp.length) )+netProfitTmp)

            ucomManager!!.writeln()
            ucomManager!!.writeln()
            ucomManager!!.writeln()

            // Only the wide layout opens the cash drawer, and it does so before
            // executeCommand(true) ends the job.
            ucomManager!!.openDrawer()
            ucomManager!!.executeCommand(true)
        }



    }


    // Builds a string of num spaces; a negative count gives an empty string.
    private fun createSpacing(num: Int): String {
        val result = CharArray(num.coerceAtLeast(0))
        return String(result).replace('\u0000', ' ')
    }


}
