/*
 * Prints one sale receipt through IZKCService. printReceipt first loads the printer record,
 * branch, shop and GST rates from DbAccess and the user and settings from SessionUtil into the
 * class's fields. It then sends the receipt piece by piece through printBitmap, printGBKText and
 * printTextAlgin, so the order of the calls is the printed order. A printer whose size is "2inch"
 * gets a 32-character layout with each item on two lines; any other size gets a 48-character
 * layout with item columns. Both layouts collect per-item GST entries, merge them by tax name and
 * rate, and end with totals, taxes, payments, tender and balance.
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
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.api.model.Users

/**
 * Wraps one SaleOrder. The nullable fields stay null, and printer stays uninitialised, until
 * printReceipt fills them, so they only hold data once that call has started.
 */
class PrintReceiptInternal(var context: Context, var saleOrder: SaleOrder) {
    /**
     * lateinit: reading it before printReceipt assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var printer: Printers
    var settings: Settings? = null
    var user: Users? = null
    var branch: Branches? = null
    var shop: ShopDetails? = null
    var saleOrderItems: List<SaleOrderItems>? = null
    var customerDetail: CustomerDetails? = null
    var paymentDetails: List<PaymentDetails>? = null
    /**
     * Characters per printed line. It starts at 48 and is set to 32 in the "2inch" branch; nothing
     * sets it back, so it stays 32 for later calls on the same instance.
     */
    var fullWidth: Int = 48
    var gsts: List<Gst>? = null
    var taxes: List<Taxes>? = null

    /**
     * Labels are read from string resources once, in init. Their lengths feed the padding
     * arithmetic below, so a longer translation shifts the alignment and can push values past the
     * line width.
     */
    var itemStr: String
    var qtyStr: String
    var priceStr: String
    var totalStr: String
    var discountStr: String
    var roundOffStr: String
    var taxesStr: String
    var netAmountStr: String
    var paymentStr: String

    /**
     * Header label for the two-character serial column of the 48-column layout.
     */
    var slnoStr = "#"

    init {
        itemStr = context.resources.getString(R.string.item)
        qtyStr = context.resources.getString(R.string.qty)
        priceStr = context.resources.getString(R.string.price)
        totalStr = context.resources.getString(R.string.total)
        discountStr = context.resources.getString(R.string.discount)
        roundOffStr = context.resources.getString(R.string.round_off)
        taxesStr = context.resources.getString(R.string.taxes)
        netAmountStr = context.resources.getString(R.string.net_amount)
        paymentStr = context.resources.getString(R.string.payment)
    }

    private fun createSpacing(num: Int): String {
        val chars = CharArray(num.coerceAtLeast(0))
        val content = String(chars).replace('\u0000', ' ')
        return content
    }

    /**
     * Loads all receipt data, then prints. The !! in the loading steps throws NullPointerException
     * when a record is missing, such as no printer for the session's printer id or no shop for the
     * branch. Because every load comes before the first print call, nothing is printed in that
     * case.
     */
    fun printReceipt(mIzkcService: IZKCService) {

        // All database reads sit between openRead and close, so any new lookup belongs before the
        // close call.
        val dbAccess = DbAccess(context)
        dbAccess.openRead()
        printer = dbAccess.getPrinterDetail(SessionUtil().getPrinterId(context))!!
        user = SessionUtil().getUserDetails(context)
        settings = SessionUtil().getUserSetting(context)
        branch = dbAccess.getBranchDetail(user!!.branch_id)
        shop = dbAccess.getShopDetail(branch!!.shop_id)
        saleOrderItems = saleOrder.sale_order_items
        paymentDetails = saleOrder.payment_details
        // gsts is matched to each sale item by gst_id when the tax entries are built below.
        gsts = dbAccess.getGstAll(true, user!!.tuser_id)
        taxes = dbAccess.getTaxesAll(true, user!!.tuser_id)
        dbAccess.close()

        // The logo is decoded from shop.logo_local as ARGB_8888. A missing file throws inside the
        // try and is only logged, and BitmapFactory returns null for data it cannot decode. Either
        // way bitmap stays null and the logo is skipped, even when receipt_logo_need is YES.
        var imgFile = File(shop!!.logo_local)
        var options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(FileInputStream(imgFile), null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Printer size picks the layout: exactly "2inch" (case-sensitive equals) uses 32 columns,
        // and every other value falls to the 48-column else branch.
        if (printer.size.equals("2inch")) {
            fullWidth = 32

            // Each header part prints only when its receipt_*_need setting equals
            // ConfigUtil.Option.YES, and a newline is sent before each part so it starts on its
            // own line.
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES && bitmap != null) {
                mIzkcService!!.printBitmap(bitmap)
                mIzkcService!!.printGBKText("\n")
            }
            if (settings!!.receipt_shop_name_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printTextAlgin(
                    FormatUtils.getInstance().convertCapsFirstLetter(
                        shop!!.shop_name), 0, 1, 1
                )
            }
            if (settings!!.receipt_branch_name_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printTextAlgin(
                    FormatUtils.getInstance().convertCapsFirstLetter(
                        branch!!.branch_name), 0, 0, 1
                )
            }
            if (settings!!.receipt_branch_address_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printTextAlgin(branch!!.branch_address, 0, 0, 0)
            }
            // The numbers share one line: the label and a colon, then number1, a comma only when
            // both numbers are enabled, then number2. With only number2 enabled the line reads
            // label:number2 with no comma.
            if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES ||
                settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES
            ) {
                mIzkcService!!.printGBKText(context.resources.getString(R.string.receipt_branch_numbers) + ":")
                if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES) {
                    mIzkcService!!.printGBKText(branch!!.branch_number1.toString())
                    if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                        mIzkcService!!.printGBKText(",")
                    }
                }
                if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                    mIzkcService!!.printGBKText(branch!!.branch_number2.toString())
                }
            }
            if (settings!!.receipt_gst_no_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    context.resources.getString(R.string.gst_number) + ":" + shop!!.gst_number
                )
            }
            if (settings!!.receipt_license_no_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    context.resources.getString(R.string.license_number) + ":" +
                            shop!!.license_number
                )
            }
            if (settings!!.receipt_tin_no_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    context.resources.getString(R.string.tin_number) + ":" + shop!!.tin_number
                )
            }
            if (settings!!.receipt_other_header_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(settings!!.receipt_other_header.toString())
            }
            // created_at is parsed with FormatUtils' server pattern and printed again in its
            // display pattern.
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(
                    FormatUtils.getInstance().serverDateWithSec.parse(saleOrder.created_at)
                )
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.cashier) + " :" +
                        FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name).toString() +
                        " " + user!!.last_name
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(context.resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id)
            mIzkcService!!.printGBKText("\n")
            // A rule line of fullWidth dashes, each dash sent as a separate print call.
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")
            // Column widths: serial 2, qty 5, price 7, total 8; the label column takes the rest
            val itemColLen = fullWidth - 2 - 5 - 7 - 8 + 2
            var netqty = 0.0f
            val gstList = ArrayList<HashMap<String, String>>()
            // Each item takes two lines here: serial and name, then quantity x price with the line
            // total pushed to the right edge.
            for (i in 0..saleOrderItems!!.size - 1) {
                var sno = "" + (i + 1)
                var items = saleOrderItems!![i]
                var itemName = FormatUtils.getInstance().convertCapsFirstLetter(items.product_name).toString()
                var qty = items.quantity.toString()
                var price = FormatUtils.getInstance().currencyFormat.format(items.selling_price)
                var total = FormatUtils.getInstance().currencyFormat.format(items.selling_price * (items.quantity.toDouble()))
                // The dot and padding make names line up for one- or two-digit serials. "1." + 1
                // pad + 1 space and "10." + 0 pads + 1 space both put the name after four
                // characters; a three-digit serial shifts it one further.
                mIzkcService!!.printGBKText(
                    sno + "." + createSpacing(2 - sno.length) + createSpacing(1) + itemName
                )

                mIzkcService!!.printGBKText("\n")
                // Right-aligns the line total at fullWidth. Example with 32 columns, qty "2.0" (3
                // characters), a 6-character price and a 6-character total: the padding is 32 - (3
                // + 1 + 6 + 6) = 16. If the parts exceed the width, the padding drops to zero and
                // the line runs over.
                mIzkcService!!.printGBKText(
                    qty + "x" + price + createSpacing(
                        fullWidth - (qty.length + 1 + price.length + total.length)
                    ) + total
                )

                netqty = items.quantity
                // Each gst row whose gst_id equals the item's adds one gstList entry per non-zero
                // component among cgst, sgst and igst. An entry holds the name, the rate as text
                // and the amount as Double text. An item matching no row adds nothing, and a zero
                // rate adds no entry.
                for (tax in gsts!!) {
                    if (tax.gst_id!!.equals(items.gst_id)) {
                        if(tax.cgst!!.toFloat() != 0f) {
                            var gst = HashMap<String, String>()
                            gst.put("tax_name", "cgst")
                            gst.put("tax_percent", tax.cgst.toString())
                            // The tax is taken from the line total, unit selling price times
                            // quantity. Example: price 100, quantity 2 and cgst 9 give
                            // 200 * (9 / 100) = 18.0.
                            gst.put("tax_amount", ((items.selling_price!! * items.quantity.toDouble()) * (tax.cgst!! / 100)).toString())
                            gstList.add(gst)
                        }
                        if(tax.sgst!!.toFloat() != 0f) {
                            var gst = HashMap<String, String>()
                            gst.put("tax_name", "sgst")
                            gst.put("tax_percent", tax.sgst.toString())
                            gst.put("tax_amount", ((items.selling_price!! * items.quantity.toDouble()) * (tax.sgst!! / 100)).toString())
                            gstList.add(gst)
                        }
                        if(tax.igst!!.toFloat() != 0f) {
                            var gst = HashMap<String, String>()
                            gst.put("tax_name", "igst")
                            gst.put("tax_percent", tax.igst.toString())
                            gst.put("tax_amount", ((items.selling_price!! * items.quantity.toDouble()) * (tax.igst!! / 100)).toString())
                            gstList.add(gst)
                        }
                    }
                }
            }


            // Merges gstList into gstdata, keyed by tax_name plus the tax_percent text, summing
            // the amounts. Example: two items at cgst 9 with amounts 18.0 and 9.0 give one cgst
            // entry of 27.0. Rates are compared as strings, so only identical rate text merges.
            val gstdata = ArrayList<HashMap<String, String>>()

            for (gst in gstList) {
                var alreadyPresent = false
                var equalIndex = 0
                for (i in 0..gstdata.size - 1) {
                    if (gstdata[i].get("tax_name").equals(gst.get("tax_name"), ignoreCase = false) &&
                        gstdata[i].get("tax_percent").equals(gst.get("tax_percent"), ignoreCase = false)
                    ) {
                        alreadyPresent = true
                        equalIndex = i
                    }
                }
                // The first map of each group is the same object stored in gstdata, so adding to
                // its amount also changes that map as seen through gstList.
                if (alreadyPresent) {
                    gstdata[equalIndex].put(
                        "tax_amount",
                        (gstdata[equalIndex].get("tax_amount")!!.toDouble() + gst.get("tax_amount")!!.toDouble()).toString()
                    )
                } else {
                    gstdata.add(gst)
                }
            }

            mIzkcService!!.printGBKText("\n")
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")

            // Total is padded out to the 12-character label column, then to the right edge. A
            // 5-character label and a 6-character amount get 7 and 14 spaces: 5 + 7 + 14 + 6 = 32.
            var total = FormatUtils.getInstance().currencyFormat.format(saleOrder.gross_amount)
            mIzkcService!!.printGBKText(
                totalStr + createSpacing(itemColLen - totalStr.length) +
                        createSpacing(fullWidth - (itemColLen + total.length)) +
                        total
            )

            mIzkcService!!.printGBKText("\n")
            // Discount, round-off and net amount rows are each the label, then fullWidth minus
            // both lengths in spaces, then the value, so the value ends at the right edge.
            var discount = FormatUtils.getInstance().currencyFormat.format(saleOrder.discount_amount)
            mIzkcService!!.printGBKText(
                discountStr + createSpacing(
                    fullWidth - (discountStr.length + discount.length)
                ) + discount
            )

            mIzkcService!!.printGBKText("\n")
            var roundOf = FormatUtils.getInstance().currencyFormat.format(saleOrder.round_off)
            mIzkcService!!.printGBKText(
                roundOffStr + createSpacing(
                    fullWidth - (roundOffStr.length + roundOf.length)
                ) + roundOf
            )
            mIzkcService!!.printGBKText("\n")

            // gstdata is built in any case, but the taxes block prints only when receipt_tax_need
            // is YES. In this layout each tax takes two lines: the capitalised name, then @rate%
            // with the summed amount at the right edge.
            if (settings!!.receipt_tax_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText(taxesStr)
                mIzkcService!!.printGBKText("\n")
                for (i in 1..fullWidth) {
                    mIzkcService!!.printGBKText("-")
                }
                mIzkcService!!.printGBKText("\n")

                for (gst in gstdata) {
                    var tname = FormatUtils.getInstance().convertCapsFirstLetter(gst.get("tax_name")).toString()
                    var tpercent = "@" + gst.get("tax_percent") + "%"
                    var tamount = FormatUtils.getInstance().currencyFormat.format(gst.get("tax_amount")!!.toDouble())
                    mIzkcService!!.printGBKText(tname)
                    mIzkcService!!.printGBKText("\n")
                    mIzkcService!!.printGBKText(
                        tpercent + createSpacing(
                            fullWidth - (tpercent.length + tamount.length)
                        ) + tamount
                    )
                    mIzkcService!!.printGBKText("\n")
                }

                for (i in 1..fullWidth) {
                    mIzkcService!!.printGBKText("-")
                }
                mIzkcService!!.printGBKText("\n")
            }
            var netAmount = FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount)
            mIzkcService!!.printGBKText(
                netAmountStr + createSpacing(
                    fullWidth - (netAmountStr.length + netAmount.length)
                ) + netAmount
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(paymentStr)
            mIzkcService!!.printGBKText("\n")
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")
            // receiptBalance adds up every payment_amount while each payment prints as its type
            // and amount; the sum is then shown as the tender figure.
            var receiptBalance = 0.0
            for (payment in paymentDetails!!) {
                receiptBalance = receiptBalance + payment.payment_amount
                var pay = FormatUtils.getInstance().convertCapsFirstLetter(payment.payment_type).toString()
                var payamount = FormatUtils.getInstance().currencyFormat.format(payment.payment_amount)
                mIzkcService!!.printGBKText(pay + createSpacing(fullWidth - (pay.length + payamount.length)) + payamount)
                mIzkcService!!.printGBKText("\n")
            }
            mIzkcService!!.printGBKText("\n")
            var tenderAmount = FormatUtils.getInstance().currencyFormat.format(receiptBalance).toString()
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.receipt_tender) +
                        createSpacing(fullWidth - (context.resources.getString(R.string.receipt_tender).length + tenderAmount.length)) + tenderAmount
            )
            mIzkcService!!.printGBKText("\n")
            // Balance is net_amount minus the sum paid, so overpayment gives a negative value. A
            // net amount of 450 with 500 tendered gives -50 before formatting.
            var balanceAmount = FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount - receiptBalance)
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.receipt_balance) +
                        createSpacing(fullWidth - (context.resources.getString(R.string.receipt_balance).length + balanceAmount.length)) + balanceAmount
            )
            mIzkcService!!.printGBKText("\n\n")
            // The footer prints only when enabled; the four newlines after it are sent in either
            // case.
            if (settings!!.receipt_footer_message_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText(settings!!.receipt_footer_message)
            }
            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")
        } else {
            // This header prints every part with printGBKText, without the alignment calls of the
            // 2inch branch, and sends no newline after the logo.
            if (settings!!.receipt_logo_need == ConfigUtil.Option.YES && bitmap != null) {
                mIzkcService!!.printBitmap(bitmap)
            }
            if (settings!!.receipt_shop_name_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name)
                )
            }
            if (settings!!.receipt_branch_name_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name)
                )
            }
            if (settings!!.receipt_branch_address_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(branch!!.branch_address)
            }
            if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES ||
                settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES
            ) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(context.resources.getString(R.string.receipt_branch_numbers) + ":")
                if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES) {
                    mIzkcService!!.printGBKText(branch!!.branch_number1.toString())
                    if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                        mIzkcService!!.printGBKText(",")
                    }
                }
                if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                    mIzkcService!!.printGBKText(branch!!.branch_number2.toString())
                }
            }
            if (settings!!.receipt_gst_no_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    context.resources.getString(R.string.gst_number) + ":" + shop!!.gst_number
                )
            }
            if (settings!!.receipt_license_no_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    context.resources.getString(R.string.license_number) + ":" +
                            shop!!.license_number
                )
            }
            if (settings!!.receipt_tin_no_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(
                    context.resources.getString(R.string.tin_number) + ":" + shop!!.tin_number
                )
            }
            if (settings!!.receipt_other_header_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText("\n")
                mIzkcService!!.printGBKText(settings!!.receipt_other_header.toString())
            }
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(
                    FormatUtils.getInstance().serverDateWithSec.parse(saleOrder.created_at)
                )
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.cashier) + " :" +
                        FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name).toString() +
                        " " + user!!.last_name
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(context.resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id)
            mIzkcService!!.printGBKText("\n")
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")
            // Column widths: serial 2, qty 5, price 7, total 8; the item column takes the rest
            val itemColLen = fullWidth - 2 - 5 - 7 - 8
            // itemColLen is 48 - 22 = 26 for item names. labelColLen, 28, spans the serial and
            // item columns, so summary labels and tax names fill that width before the quantity
            // and rate values.
            val labelColLen = itemColLen + 2

            // Each header label is centred in its column: the left pad is (w - len) / 2, and the
            // right pad is the same plus (w - len) % 2 for an odd leftover space. A 4-character
            // item label in 26 columns gets 11 and 11; a 5-character one gets 10 and 11. The
            // widths 2 + 26 + 5 + 7 + 8 add up to 48.
            mIzkcService!!.printGBKText(
                slnoStr + createSpacing(2 - slnoStr.length) +
                        createSpacing((itemColLen - itemStr.length) / 2) + itemStr +
                        createSpacing(
                            (itemColLen - itemStr.length) / 2 + (itemColLen - itemStr.length) % 2
                        )
                        + createSpacing((5 - qtyStr.length) / 2) + qtyStr +
                        createSpacing((5 - qtyStr.length) / 2 + (5 - qtyStr.length) % 2) +
                        createSpacing((7 - priceStr.length) / 2) + priceStr +
                        createSpacing(
                            (7 - priceStr.length) / 2 + (7 - priceStr.length) % 2
                        ) +
                        createSpacing((8 - totalStr.length) / 2) + totalStr +
                        createSpacing(
                            (8 - totalStr.length) / 2 + (8 - totalStr.length) % 2
                        )
            )
            mIzkcService!!.printGBKText("\n")
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")

            var netqty = 0.0f
            val gstList = ArrayList<HashMap<String, String>>()
            // One line per item: the serial left-aligned in 2 columns, the name centred in
            // itemColLen, then quantity, price and total right-aligned in 5, 7 and 8 columns.
            for (i in 0..saleOrderItems!!.size - 1) {
                var sno = "" + (i + 1)
                var items = saleOrderItems!![i]
                var itemName = FormatUtils.getInstance().convertCapsFirstLetter(items.product_name).toString()
                var qty = items.quantity.toString()
                var price = FormatUtils.getInstance().currencyFormat.format(items.selling_price)
                var total = FormatUtils.getInstance().currencyFormat.format(items.selling_price * (items.quantity.toDouble()))
                mIzkcService!!.printGBKText(
                    sno + createSpacing(2 - sno.length) + createSpacing(
                        (itemColLen - itemName.length) / 2
                    ) + itemName +
                            createSpacing(
                                (itemColLen - itemName.length) / 2 + (itemColLen - itemName.length) % 2
                            )
                            + createSpacing(5 - qty.length) + qty +
                            createSpacing(7 - price.length) + price +
                            createSpacing(8 - total.length) + total
                )

                // netqty sums the quantities of all items and is printed on the Total row; items
                // of 2.0 and 1.5 give 3.5.
                netqty = netqty + items.quantity

                // GST entries are collected and then merged exactly as in the 2inch branch.
                for (tax in gsts!!) {
                    if (tax.gst_id!!.equals(items.gst_id)) {
                        if(tax.cgst!!.toFloat() != 0f) {
                            var gst = HashMap<String, String>()
                            gst.put("tax_name", "cgst")
                            gst.put("tax_percent", tax.cgst.toString())
                            gst.put("tax_amount", ((items.selling_price!! * items.quantity.toDouble()) * (tax.cgst!! / 100)).toString())
                            gstList.add(gst)
                        }
                        if(tax.sgst!!.toFloat() != 0f) {
                            var gst = HashMap<String, String>()
                            gst.put("tax_name", "sgst")
                            gst.put("tax_percent", tax.sgst.toString())
                            gst.put("tax_amount", ((items.selling_price!! * items.quantity.toDouble()) * (tax.sgst!! / 100)).toString())
                            gstList.add(gst)
                        }
                        if(tax.igst!!.toFloat() != 0f) {
                            var gst = HashMap<String, String>()
                            gst.put("tax_name", "igst")
                            gst.put("tax_percent", tax.igst.toString())
                            gst.put("tax_amount", ((items.selling_price!! * items.quantity.toDouble()) * (tax.igst!! / 100)).toString())
                            gstList.add(gst)
                        }
                    }
                }
            }


            val gstdata = ArrayList<HashMap<String, String>>()

            for (gst in gstList) {
                var alreadyPresent = false
                var equalIndex = 0
                for (i in 0..gstdata.size - 1) {
                    if (gstdata[i].get("tax_name").equals(gst.get("tax_name"), ignoreCase = false) &&
                        gstdata[i].get("tax_percent").equals(gst.get("tax_percent"), ignoreCase = false)
                    ) {
                        alreadyPresent = true
                        equalIndex = i
                    }
                }
                if (alreadyPresent) {
                    gstdata[equalIndex].put(
                        "tax_amount",
                        (gstdata[equalIndex].get("tax_amount")!!.toDouble() + gst.get("tax_amount")!!.toDouble()).toString()
                    )
                } else {
                    gstdata.add(gst)
                }
            }

            mIzkcService!!.printGBKText("\n")
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")
            var total = FormatUtils.getInstance().currencyFormat.format(saleOrder.gross_amount)
            // Total row: the label padded to 28, then netqty, then the gross amount right-aligned.
            // A 5-character label, netqty 3.5 and a 6-character amount give 23 spaces, 3.5, then
            // 48 - (28 + 3 + 6) = 11 spaces.
            mIzkcService!!.printGBKText(
                totalStr + createSpacing(labelColLen - totalStr.length) + netqty +
                        createSpacing(fullWidth - (labelColLen + netqty.toString().length + total.length)) + total
            )

            mIzkcService!!.printGBKText("\n")
            var discount = FormatUtils.getInstance().currencyFormat.format(saleOrder.discount_amount)
            mIzkcService!!.printGBKText(
                discountStr + createSpacing(
                    fullWidth - (discountStr.length + discount.length)
                ) + discount
            )

            mIzkcService!!.printGBKText("\n")
            var roundOf = FormatUtils.getInstance().currencyFormat.format(saleOrder.round_off)
            mIzkcService!!.printGBKText(
                roundOffStr + createSpacing(
                    fullWidth - (roundOffStr.length + roundOf.length)
                ) + roundOf
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText("\n")

            // As in the 2inch block, this prints only when receipt_tax_need is YES; here an extra
            // blank line comes before the closing rule.
            if (settings!!.receipt_tax_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText(taxesStr)
                mIzkcService!!.printGBKText("\n")
                for (i in 1..fullWidth) {
                    mIzkcService!!.printGBKText("-")
                }
                mIzkcService!!.printGBKText("\n")

                for (gst in gstdata) {
                    var tname = FormatUtils.getInstance().convertCapsFirstLetter(gst.get("tax_name")).toString()
                    var tpercent = "@" + gst.get("tax_percent") + "%"
                    var tamount = FormatUtils.getInstance().currencyFormat.format(gst.get("tax_amount")!!.toDouble())
                    // One line per tax: the name padded to 28, then @rate%, then the amount at the
                    // right edge. A rate text of 9.0 gives @9.0% (6 characters), and with a
                    // 6-character amount the gap is 48 - (28 + 6 + 6) = 8.
                    mIzkcService!!.printGBKText(
                        tname + createSpacing(labelColLen - tname.length) + tpercent +
                                createSpacing(fullWidth - (labelColLen + tpercent.toString().length + tamount.length)) + tamount
                    )

                    mIzkcService!!.printGBKText("\n")
                }
                mIzkcService!!.printGBKText("\n")

                for (i in 1..fullWidth) {
                    mIzkcService!!.printGBKText("-")
                }
                mIzkcService!!.printGBKText("\n")
            }
            var netAmount = FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount)
            mIzkcService!!.printGBKText(
                netAmountStr + createSpacing(
                    fullWidth - (netAmountStr.length + netAmount.length)
                ) + netAmount
            )
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(paymentStr)
            mIzkcService!!.printGBKText("\n")
            for (i in 1..fullWidth) {
                mIzkcService!!.printGBKText("-")
            }
            mIzkcService!!.printGBKText("\n")
            // Payments, tender and balance follow the same rules as the 2inch branch: tender is
            // the sum of payment_amount, and balance is net_amount minus that sum.
            var receiptBalance = 0.0
            for (payment in paymentDetails!!) {
                receiptBalance = receiptBalance + payment.payment_amount
                var pay = FormatUtils.getInstance().convertCapsFirstLetter(payment.payment_type).toString()
                var payamount = FormatUtils.getInstance().currencyFormat.format(payment.payment_amount)
                mIzkcService!!.printGBKText(pay + createSpacing(fullWidth - (pay.length + payamount.length)) + payamount)
                mIzkcService!!.printGBKText("\n")
            }
            mIzkcService!!.printGBKText("\n")
            var tenderAmount = FormatUtils.getInstance().currencyFormat.format(receiptBalance).toString()
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.receipt_tender) +
                        createSpacing(fullWidth - (context.resources.getString(R.string.receipt_tender).length + tenderAmount.length)) + tenderAmount
            )
            mIzkcService!!.printGBKText("\n")
            var balanceAmount = FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount - receiptBalance)
            mIzkcService!!.printGBKText(
                context.resources.getString(R.string.receipt_balance) +
                        createSpacing(fullWidth - (context.resources.getString(R.string.receipt_balance).length + balanceAmount.length)) + balanceAmount
            )
            mIzkcService!!.printGBKText("\n")
            if (settings!!.receipt_footer_message_need == ConfigUtil.Option.YES) {
                mIzkcService!!.printGBKText(settings!!.receipt_footer_message)
            }

            // Eight blank lines follow the optional footer in this layout, against four in the
            // 2inch one.
            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")

            mIzkcService!!.printGBKText("\n")
        }
    }
}
