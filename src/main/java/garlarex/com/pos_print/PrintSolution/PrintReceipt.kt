/*
 * Builds one sale receipt from a SaleOrder and sends it, piece by piece, to the UcomPrinterManager
 * passed to printReceipt. That method first reads everything it needs: the session's printer, user
 * and settings, the branch, shop and GST rows from the local database, and the customer when there
 * is one. It then decodes the shop logo from a file and issues alignment, text and line-break
 * calls in receipt order: header, date and cashier, items, totals, taxes, payments, footer, and
 * finally openDrawer and executeCommand. The printer's size chooses one of two near-duplicate
 * layouts, 32 columns for "2inch" and 48 for any other value. Columns are aligned by padding with
 * spaces from createSpacing, so right-hand amounts end at column fullWidth whenever the texts fit
 * their space.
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
 * The context supplies the label strings and the database; the saleOrder supplies items, payments,
 * amounts, dates and the receipt id. The nullable fields below stay null until printReceipt fills
 * them, so nothing else should read them before that call.
 */
class PrintReceipt(var context: Context, var saleOrder: SaleOrder) {
    /**
     * Being lateinit, reading this before printReceipt assigns it throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var printer: Printers
    var user: Users? = null
    var settings: Settings? = null
    var shop: ShopDetails? = null
    var branch: Branches? = null
    var saleOrderItems: List<SaleOrderItems>? = null
    var paymentDetails: List<PaymentDetails>? = null
    var gsts: List<Gst>? = null
    var taxes: List<Taxes>? = null
    var customerDetail: CustomerDetails? = null
    /**
     * Number of character columns per printed line; every dash rule and every padding calculation
     * depends on it. It starts at 48 and is only changed, to 32, when printReceipt sees a "2inch"
     * printer.
     */
    var fullWidth: Int = 48

    /**
     * Heading for the row-number column, used only by the 48-column table header, where it is
     * padded out to 2 characters.
     */
    var slnoStr: String = "#"
    /**
     * These labels are read from string resources once, when the object is built; their lengths
     * feed the padding arithmetic, so translated strings of other lengths shift how much space
     * each row gets.
     */
    var itemStr: String = context.resources.getString(R.string.item)
    var qtyStr: String = context.resources.getString(R.string.qty)
    var priceStr: String = context.resources.getString(R.string.price)
    var totalStr: String = context.resources.getString(R.string.total)
    var discountStr: String = context.resources.getString(R.string.discount)
    var roundOffStr: String = context.resources.getString(R.string.round_off)
    var taxesStr: String = context.resources.getString(R.string.taxes)
    var netAmountStr: String = context.resources.getString(R.string.net_amount)
    var paymentStr: String = context.resources.getString(R.string.payment)

    /**
     * All reads happen before the first printer call, and the database is closed before printing
     * starts, so the whole layout below works only from the fields filled here and from saleOrder.
     */
    fun printReceipt(ucomManager: UcomPrinterManager) {

        val db = DbAccess(context)
        db.openRead()

        // The printer id kept in the session selects the printer row; `!!` throws a
        // NullPointerException when no row comes back, and the user, branch and shop lookups below
        // fail the same way on null.
        printer = db.getPrinterDetail(SessionUtil().getPrinterId(context))!!
        user = SessionUtil().getUserDetails(context)
        settings = SessionUtil().getUserSetting(context)
        branch = db.getBranchDetail(user!!.branch_id)
        shop = db.getShopDetail(branch!!.shop_id)

        saleOrderItems = saleOrder.sale_order_items
        paymentDetails = saleOrder.payment_details

        // GST and tax rows are fetched with a true flag and the user's tuser_id; only the gst list
        // is read later, where each item's rates are found by gst_id.
        gsts = db.getGstAll(true, user!!.tuser_id)
        taxes = db.getTaxesAll(true, user!!.tuser_id)
        // A customer_id of 0 means no customer, so customerDetail keeps its null and the 32-column
        // billing address block is skipped.
        if (saleOrder.customer_id != 0) {
            customerDetail = db.getCustomerDetail(saleOrder.customer_id)
        }

        db.close()

        // A missing or unreadable logo file throws inside the try and leaves bitmap null;
        // BitmapFactory also returns null for data it cannot decode, so in both cases the receipt
        // is printed without a logo.
        val file = File(shop!!.logo_local)
        val options = BitmapFactory.Options()
        // Requests full 32-bit ARGB pixels from the decoder.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(FileInputStream(file), null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Only the exact text "2inch" selects the narrow layout; every other size, including an
        // empty one, gets the 48-column layout with the default fullWidth.
        when (printer.size) {
            "2inch" -> {
                // Set before any dash rule or padding is computed, since all of them read
                // fullWidth.
                fullWidth = 32
                // The logo prints only when the setting asks for it and decoding produced a
                // bitmap; the narrow layout passes true as printBitmap's third argument where the
                // wide one passes false.
                if (settings!!.receipt_logo_need == ConfigUtil.Option.YES && bitmap != null) {
                    ucomManager.printBitmap(bitmap, UcomPrinterManager.Align.CENTER, true)
                }

                // Header lines are centered; each optional line begins with writeln, so disabled
                // settings leave no blank lines behind.
                ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
                if (settings!!.receipt_shop_name_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))

                }
                if (settings!!.receipt_branch_name_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name))
                }
                if (settings!!.receipt_branch_address_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(branch!!.branch_address)
                }
                // Both numbers share one line after the label: with both enabled it reads
                // label:number1,number2, and with only one enabled just that number follows the
                // colon.
                if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES || settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.receipt_branch_numbers) + ":")
                    if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES) {
                        ucomManager.printText(branch!!.branch_number1.toString())
                        if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                            ucomManager.printText(",")
                        }
                    }
                    if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                        ucomManager.printText(branch!!.branch_number2.toString())
                    }
                }
                if (settings!!.receipt_gst_no_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.gst_number) + ":" + shop!!.gst_number)
                }
                if (settings!!.receipt_license_no_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.license_number) + ":" + shop!!.license_number)
                }
                if (settings!!.receipt_tin_no_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.tin_number) + ":" + shop!!.tin_number)
                }
                if (settings!!.receipt_other_header_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(settings!!.receipt_other_header.toString())
                }

                // Shown only when the setting is on and a customer was loaded; the name, address
                // and mobile lines are framed between two dash rules of fullWidth characters.
                if (settings!!.receipt_billing_address == ConfigUtil.Option.YES && customerDetail != null) {
                    ucomManager.writeln()
                    for (i in 1..fullWidth) {
                        ucomManager.printText("-")
                    }
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.receipt_billing_address) + ":")
                    if (customerDetail != null) {
                        ucomManager.printText(customerDetail!!.customer_name)
                        ucomManager.writeln()
                        ucomManager.printText(customerDetail!!.address)
                        ucomManager.writeln()
                        ucomManager.printText(context.resources.getString(R.string.mobile) + ":" + customerDetail!!.mobile)
                    }
                    ucomManager.writeln()
                    for (i in 1..fullWidth) {
                        ucomManager.printText("-")
                    }
                }
                ucomManager.writeln()

                ucomManager.setAlign(UcomPrinterManager.Align.LEFT)
                // created_at is parsed with the server date pattern and printed again with the
                // display pattern, both taken from FormatUtils.
                ucomManager.printText(context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().getShowDateWithSec().format(FormatUtils.getInstance().getServerDateWithSec().parse(saleOrder.created_at)))
                ucomManager.writeln()

                // In this layout the cashier line depends on the setting; the 48-column layout
                // prints it unconditionally.
                if (settings!!.receipt_cashier_need == ConfigUtil.Option.YES) {
                    ucomManager.printText(context.resources.getString(R.string.cashier) + " :" + FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name).toString() + " " + user!!.last_name)
                    ucomManager.writeln()
                }

                // Only the receipt number is centered here; alignment returns to left for the item
                // list below.
                ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
                ucomManager.printText(context.resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id)

                ucomManager.writeln()

                ucomManager.setAlign(UcomPrinterManager.Align.LEFT)

                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()


                // 32 - 2 - 5 - 7 - 8 + 2 gives 12; this layout prints no column header, so the
                // value is only used to place the Total label.
                val itemWidth = fullWidth - 2 - 5 - 7 - 8 + 2
                // taxesArray gets one map per item per nonzero GST component; taxesSingleArray
                // holds the merged result with one entry per tax name and percent pair.
                val taxesArray = ArrayList<HashMap<String, String>>()
                val taxesSingleArray = ArrayList<HashMap<String, String>>()
                // Each item takes two lines: its number and name, then an indented "quantity x
                // price" with the line total right-aligned.
                for (i in 0..(saleOrderItems!!.size - 1)) {
                    val saleOrderItem = saleOrderItems!![i]
                    val rowCount = (i + 1).toString()
                    val itemName = FormatUtils.getInstance().convertCapsFirstLetter(saleOrderItem.product_name)
                    val qty = saleOrderItem.quantity.toString()
                    val price = FormatUtils.getInstance().getCurrencyFormat().format(saleOrderItem.selling_price)
                    val total = FormatUtils.getInstance().getCurrencyFormat().format(saleOrderItem.selling_price * saleOrderItem.quantity)
                    // The row number plus its dot fills a 2-character slot, so "1." gets 2 - 2 = 0
                    // spaces; "10." gives a negative count and also no padding, so the name just
                    // follows the dot.
                    ucomManager.printText(rowCount + "." + createSpacing(2 - (rowCount.length + 1)) + itemName)
                    ucomManager.writeln()
                    // The gap is fullWidth minus the 2-space indent, the 1-character "x", and the
                    // lengths of qty, price and total. Example: qty "2", price "50.00" and total
                    // "100.00" on 32 columns give 32 - (1 + 2 + 1 + 5 + 6) = 17 spaces, so the
                    // total ends at column 32.
                    ucomManager.printText(createSpacing(2) + (qty + "x" + price) + createSpacing(fullWidth - (qty.length + 2 + 1 + price.length + total.length)) + total)
                    val orderQty = saleOrderItem.quantity
                    // Every loaded GST row is compared with the item's gst_id; a matching row adds
                    // one map for each of cgst, sgst and igst whose rate is not 0, and an item
                    // with no match adds nothing.
                    for (gst in gsts!!) {
                        if (gst.gst_id == saleOrderItem.gst_id) {
                            if (gst.cgst != 0f) {
                                val taxArray = HashMap<String, String>()
                                taxArray["tax_name"] = "cgst"
                                // The percent is stored as the Float's text, so a rate of 9 is
                                // kept as "9.0"; merging compares this text and it is printed as
                                // "@9.0%".
                                taxArray["tax_percent"] = gst.cgst.toString()
                                // Each component is computed from the selling price, the quantity and the rate.
                                // For example, a 9 cgst rate on a selling price of 100 with quantity 1 gives 9.0.
                                // Values are stored as strings and parsed again when summing.
                                taxArray["tax_amount"] = (saleOrderItem.selling_price * orderQty * (gst.cgst / 100)).toString()
                                taxesArray.add(taxArray)
                            }
                            if (gst.sgst != 0f) {
                                val taxArray = HashMap<String, String>()
                                taxArray["tax_name"] = "sgst"
                                taxArray["tax_percent"] = gst.sgst.toString()
                                taxArray["tax_amount"] = (saleOrderItem.selling_price * orderQty * (gst.sgst / 100)).toString()
                                taxesArray.add(taxArray)
                            }
                            if (gst.igst != 0f) {
                                val taxArray = HashMap<String, String>()
                                taxArray["tax_name"] = "igst"
                                taxArray["tax_percent"] = gst.igst.toString()
                                taxArray["tax_amount"] = (saleOrderItem.selling_price * orderQty * (gst.igst / 100)).toString()
                                taxesArray.add(taxArray)
                            }
                        }
                    }
                }
                //Sum Taxes
                for (i in taxesArray) {
                    var isPresent = false
                    var position = 0
                    // Scans the merged list for an entry with the same name and percent text;
                    // entries are only appended when absent, so at most one can match.
                    for (j in 0..(taxesSingleArray.size - 1)) {
                        if (taxesSingleArray[j]["tax_name"] == i["tax_name"] && taxesSingleArray[j]["tax_percent"] == i["tax_percent"]) {
                            isPresent = true
                            position = j
                        }
                    }
                    if (isPresent) {
                        // On a match the two amount strings are parsed, added and written back as
                        // text: two cgst 9.0 entries of 9.0 and 4.5 become one entry of 13.5. The
                        // map appended below is the same object held in taxesArray, so the update
                        // changes that map as well.
                        taxesSingleArray[position]["tax_amount"] = (taxesSingleArray[position]["tax_amount"]!!.toDouble() + i["tax_amount"]!!.toDouble()).toString()
                    } else {
                        // The first occurrence of a name and percent pair is appended as-is and
                        // becomes the running total for that pair.
                        taxesSingleArray.add(i)
                    }
                }

                ucomManager.writeln()
                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()
                val total = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.gross_amount)
                // The two paddings add up to fullWidth minus the label and amount lengths, so the
                // gross amount ends at the last column as long as the label fits in the
                // 12-character slot.
                ucomManager.printText(totalStr + createSpacing(itemWidth - totalStr.length) + createSpacing(fullWidth - (itemWidth + total.length)) + total)

                ucomManager.writeln()
                val discountTotal = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.discount_amount)
                // Label on the left, amount on the right, with fullWidth minus both lengths as the
                // gap; round off, net amount, payments, tender and balance use the same pattern,
                // and a pair longer than the line gets no gap.
                ucomManager.printText(discountStr + createSpacing(fullWidth - (discountStr.length + discountTotal.length)) + discountTotal)

                ucomManager.writeln()
                val roundOfTotal = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.round_off)
                ucomManager.printText(roundOffStr + createSpacing(fullWidth - (roundOffStr.length + roundOfTotal.length)) + roundOfTotal)

                ucomManager.writeln()

                // The tax section is printed only when enabled, but the tax sums above are built
                // for every receipt.
                if (settings!!.receipt_tax_need == ConfigUtil.Option.YES) {
                    ucomManager.printText(taxesStr)

                    ucomManager.writeln()
                    for (i in 1..fullWidth) {
                        ucomManager.printText("-")
                    }
                    ucomManager.writeln()
                    // Each merged entry prints as two lines in this layout: the name, then
                    // "@percent%" with the summed amount right-aligned.
                    for (i in taxesSingleArray) {
                        val taxName =
                                FormatUtils.getInstance().convertCapsFirstLetter(i["tax_name"])
                        val taxPercent = "@" + i["tax_percent"] + "%"
                        val taxAmount =
                                FormatUtils.getInstance().getCurrencyFormat().format(i["tax_amount"]!!.toDouble())

                        ucomManager.printText(taxName)
                        ucomManager.writeln()
                        ucomManager.printText(taxPercent + createSpacing(fullWidth - (taxPercent.toString().length + taxAmount.length)) + taxAmount)
                        ucomManager.writeln()
                    }

                    for (i in 1..fullWidth) {
                        ucomManager.printText("-")
                    }
                    ucomManager.writeln()
                }
                val netTotal = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.net_amount)
                ucomManager.printText(netAmountStr + createSpacing(fullWidth - (netAmountStr.length + netTotal.length)) + netTotal)

                ucomManager.writeln()
                ucomManager.printText(paymentStr)
                ucomManager.writeln()
                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()
                // Sums every payment_amount as a Double while its row is printed; with no payments
                // it stays 0.0, so the tender line shows zero.
                var tenderTotal = 0.0
                for (paymentDetail in paymentDetails!!) {
                    tenderTotal += paymentDetail.payment_amount.toDouble()
                    val paymentType = FormatUtils.getInstance().convertCapsFirstLetter(paymentDetail.payment_type)
                    val paymentTotal = FormatUtils.getInstance().getCurrencyFormat().format(paymentDetail.payment_amount)
                    ucomManager.printText(paymentType + createSpacing(fullWidth - (paymentType.length + paymentTotal.length)) + paymentTotal)

                    ucomManager.writeln()
                }
                ucomManager.writeln()
                val tenderStr = context.resources.getString(R.string.receipt_tender)
                val tenderAmt = FormatUtils.getInstance().getCurrencyFormat().format(tenderTotal).toString()
                ucomManager.printText(tenderStr + createSpacing(fullWidth - (tenderStr.length + tenderAmt.length)) + tenderAmt)

                ucomManager.writeln()
                val balanceStr = context.resources.getString(R.string.receipt_balance)
                // Balance is net_amount minus the tendered total; tendering more than the net
                // makes it negative, e.g. a net of 95 with 100 tendered gives -5.
                val balanceAmt = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.net_amount - tenderTotal)
                ucomManager.printText(balanceStr + createSpacing(fullWidth - (balanceStr.length + balanceAmt.length)) + balanceAmt)

                // Leaves a two-line gap between the balance line and the footer message.
                ucomManager.writeln(2)
                if (settings!!.receipt_footer_message_need == ConfigUtil.Option.YES) {
                    ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
                    ucomManager.printText(settings!!.receipt_footer_message)
                }
                ucomManager.writeln()
                // Both layouts end the same way: openDrawer and then executeCommand(true), after
                // every piece of receipt content has been issued.
                ucomManager.openDrawer()
                ucomManager.executeCommand(true)
            }
            else -> {

                // The wide layout passes false as printBitmap's third argument, unlike the narrow
                // layout.
                if (settings!!.receipt_logo_need == ConfigUtil.Option.YES && bitmap != null) {
                    ucomManager.printBitmap(bitmap, UcomPrinterManager.Align.CENTER, false)
                }
                ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
                if (settings!!.receipt_shop_name_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(shop!!.shop_name))

                }
                if (settings!!.receipt_branch_name_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(FormatUtils.getInstance().convertCapsFirstLetter(branch!!.branch_name))
                }
                if (settings!!.receipt_branch_address_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(branch!!.branch_address)
                }
                if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES || settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.receipt_branch_numbers) + ":")
                    if (settings!!.receipt_branch_number1_need == ConfigUtil.Option.YES) {
                        ucomManager.printText(branch!!.branch_number1.toString())
                        if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                            ucomManager.printText(",")
                        }
                    }
                    if (settings!!.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                        ucomManager.printText(branch!!.branch_number2.toString())
                    }
                }
                if (settings!!.receipt_gst_no_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.gst_number) + ":" + shop!!.gst_number)
                }
                if (settings!!.receipt_license_no_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.license_number) + ":" + shop!!.license_number)
                }
                if (settings!!.receipt_tin_no_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(context.resources.getString(R.string.tin_number) + ":" + shop!!.tin_number)
                }
                if (settings!!.receipt_other_header_need == ConfigUtil.Option.YES) {
                    ucomManager.writeln()
                    ucomManager.printText(settings!!.receipt_other_header.toString())
                }

                // The date and cashier lines follow the centered header without resetting
                // alignment, and the cashier line has no setting check here.
                ucomManager.printText(context.resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().getShowDateWithSec().format(FormatUtils.getInstance().getServerDateWithSec().parse(saleOrder.created_at)))
                ucomManager.writeln()
                ucomManager.printText(context.resources.getString(R.string.cashier) + " :" + FormatUtils.getInstance().convertCapsFirstLetter(user!!.first_name).toString() + " " + user!!.last_name)
                ucomManager.writeln()
                ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
                ucomManager.printText(context.resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id)
                ucomManager.writeln()

                ucomManager.setAlign(UcomPrinterManager.Align.LEFT)

                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()


                // 48 - 2 - 5 - 7 - 8 leaves 26 characters for the name column; labelWidth, 28,
                // covers the row-number and name columns and marks where totals and tax rows start
                // their second field.
                val itemWidth = fullWidth - 2 - 5 - 7 - 8
                val labelWidth = itemWidth + 2
                // Each header label is centered in its column width w (26, 5, 7, 8): left pad (w -
                // len) / 2, right pad the same plus (w - len) % 2, so an odd gap puts the extra
                // space on the right. A 5-character label in 26 columns gets 10 spaces left and 11
                // right, and the columns total 48.
                ucomManager.printText(slnoStr + createSpacing(2 - slnoStr.length)
                        + createSpacing((itemWidth - itemStr.length) / 2) + itemStr + createSpacing((itemWidth - itemStr.length) / 2 + ((itemWidth - itemStr.length) % 2))
                        + createSpacing((5 - qtyStr.length) / 2) + qtyStr + createSpacing((5 - qtyStr.length) / 2 + ((5 - qtyStr.length) % 2))
                        + createSpacing((7 - priceStr.length) / 2) + priceStr + createSpacing((7 - priceStr.length) / 2 + ((7 - priceStr.length) % 2))
                        + createSpacing((8 - totalStr.length) / 2) + totalStr + createSpacing((8 - totalStr.length) / 2 + ((8 - totalStr.length) % 2)))
                ucomManager.writeln()

                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()
                var totalItems = 0f
                val taxesArray = ArrayList<HashMap<String, String>>()
                val taxesSingleArray = ArrayList<HashMap<String, String>>()
                for (i in 0..(saleOrderItems!!.size - 1)) {
                    val saleOrderItem = saleOrderItems!![i]
                    val rowCount = (i + 1).toString()
                    val itemName = FormatUtils.getInstance().convertCapsFirstLetter(saleOrderItem.product_name)
                    val qty = saleOrderItem.quantity.toString()
                    val price = FormatUtils.getInstance().getCurrencyFormat().format(saleOrderItem.selling_price)
                    val total = FormatUtils.getInstance().getCurrencyFormat().format(saleOrderItem.selling_price * saleOrderItem.quantity)
                    // One row per item: number padded to 2, name centered in 26, then qty, price
                    // and total right-aligned in 5, 7 and 8 columns. A name over 26 characters or
                    // an amount wider than its column gets no padding and pushes the later columns
                    // right.
                    ucomManager.printText(rowCount + createSpacing(2 - rowCount.length)
                            + createSpacing((itemWidth - itemName.length) / 2) + itemName + createSpacing((itemWidth - itemName.length) / 2 + ((itemWidth - itemName.length) % 2))
                            + createSpacing(5 - qty.length) + qty + createSpacing(7 - price.length) + price + createSpacing(8 - total.length) + total)
                    // Running count of all item quantities, as a Float, shown in the Total row
                    // beside the gross amount.
                    totalItems += saleOrderItem.quantity
                    for (gst in gsts!!) {
                        if (gst.gst_id == saleOrderItem.gst_id) {
                            if (gst.cgst != 0f) {
                                val taxArray = HashMap<String, String>()
                                taxArray["tax_name"] = "cgst"
                                taxArray["tax_percent"] = gst.cgst.toString()
                                // Same per-component tax maps as the narrow layout, using the
                                // item's quantity directly.
                                taxArray["tax_amount"] = (saleOrderItem.selling_price * saleOrderItem.quantity * (gst.cgst / 100)).toString()
                                taxesArray.add(taxArray)
                            }
                            if (gst.sgst != 0f) {
                                val taxArray = HashMap<String, String>()
                                taxArray["tax_name"] = "sgst"
                                taxArray["tax_percent"] = gst.sgst.toString()
                                taxArray["tax_amount"] = (saleOrderItem.selling_price * saleOrderItem.quantity * (gst.sgst / 100)).toString()
                                taxesArray.add(taxArray)
                            }
                            if (gst.igst != 0f) {
                                val taxArray = HashMap<String, String>()
                                taxArray["tax_name"] = "igst"
                                taxArray["tax_percent"] = gst.igst.toString()
                                taxArray["tax_amount"] = (saleOrderItem.selling_price * saleOrderItem.quantity * (gst.igst / 100)).toString()
                                taxesArray.add(taxArray)
                            }
                        }
                    }
                }
                //Sum Taxes
                for (i in taxesArray) {
                    var isPresent = false
                    var position = 0
                    for (j in 0..(taxesSingleArray.size - 1)) {
                        if (taxesSingleArray[j]["tax_name"] == i["tax_name"] && taxesSingleArray[j]["tax_percent"] == i["tax_percent"]) {
                            isPresent = true
                            position = j
                        }
                    }
                    if (isPresent) {
                        taxesSingleArray[position]["tax_amount"] = (taxesSingleArray[position]["tax_amount"]!!.toDouble() + i["tax_amount"]!!.toDouble()).toString()
                    } else {
                        taxesSingleArray.add(i)
                    }
                }
                ucomManager.writeln()
                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()
                val total = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.gross_amount)
                // Example: totalItems 3.0 prints as "3.0"; with a gross of "150.00" the label pads
                // to column 28, then 48 - (28 + 3 + 6) = 11 spaces precede the amount.
                ucomManager.printText(totalStr + createSpacing(labelWidth - totalStr.length) + totalItems + createSpacing(fullWidth - (labelWidth + totalItems.toString().length + total.length)) + total)

                ucomManager.writeln()
                val discountTotal = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.discount_amount)
                ucomManager.printText(discountStr + createSpacing(fullWidth - (discountStr.length + discountTotal.length)) + discountTotal)

                ucomManager.writeln()
                val roundOfTotal = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.round_off)
                ucomManager.printText(roundOffStr + createSpacing(fullWidth - (roundOffStr.length + roundOfTotal.length)) + roundOfTotal)

                ucomManager.writeln()
                ucomManager.writeln()

                if (settings!!.receipt_tax_need == ConfigUtil.Option.YES) {
                    ucomManager.printText(taxesStr)

                    ucomManager.writeln()
                    for (i in 1..fullWidth) {
                        ucomManager.printText("-")
                    }
                    ucomManager.writeln()
                    for (i in taxesSingleArray) {
                        val taxName =
                                FormatUtils.getInstance().convertCapsFirstLetter(i["tax_name"])
                        val taxPercent = "@" + i["tax_percent"] + "%"
                        val taxAmount =
                                FormatUtils.getInstance().getCurrencyFormat().format(i["tax_amount"]!!.toDouble())
                        // In this layout each tax takes one line: the name padded to labelWidth,
                        // then "@percent%", then the amount right-aligned at column 48.
                        ucomManager.printText(taxName
                                + createSpacing(labelWidth - taxName.length)
                                + taxPercent + createSpacing(fullWidth - (labelWidth + taxPercent.toString().length + taxAmount.length))
                                + taxAmount)
                        ucomManager.writeln()
                    }

                    ucomManager.writeln()
                    for (i in 1..fullWidth) {
                        ucomManager.printText("-")
                    }
                    ucomManager.writeln()
                }
                val netTotal = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.net_amount)
                ucomManager.printText(netAmountStr + createSpacing(fullWidth - (netAmountStr.length + netTotal.length)) + netTotal)

                ucomManager.writeln()
                ucomManager.printText(paymentStr)
                ucomManager.writeln()
                for (i in 1..fullWidth) {
                    ucomManager.printText("-")
                }
                ucomManager.writeln()
                var tenderTotal = 0.0
                // Payments and the tender total are built exactly as in the narrow layout, only
                // padded against 48 columns.
                for (paymentDetail in paymentDetails!!) {
                    tenderTotal += paymentDetail.payment_amount.toDouble()
                    val paymentType = FormatUtils.getInstance().convertCapsFirstLetter(paymentDetail.payment_type)
                    val paymentTotal = FormatUtils.getInstance().getCurrencyFormat().format(paymentDetail.payment_amount)
                    ucomManager.printText(paymentType + createSpacing(fullWidth - (paymentType.length + paymentTotal.length)) + paymentTotal)

                    ucomManager.writeln()
                }
                ucomManager.writeln()
                val tenderStr = context.resources.getString(R.string.receipt_tender)
                val tenderAmt = FormatUtils.getInstance().getCurrencyFormat().format(tenderTotal).toString()
                ucomManager.printText(tenderStr + createSpacing(fullWidth - (tenderStr.length + tenderAmt.length)) + tenderAmt)

                ucomManager.writeln()
                val balanceStr = context.resources.getString(R.string.receipt_balance)
                val balanceAmt = FormatUtils.getInstance().getCurrencyFormat().format(saleOrder.net_amount - tenderTotal)
                ucomManager.printText(balanceStr + createSpacing(fullWidth - (balanceStr.length + balanceAmt.length)) + balanceAmt)

                ucomManager.writeln(2)
                if (settings!!.receipt_footer_message_need == ConfigUtil.Option.YES) {
                    ucomManager.setAlign(UcomPrinterManager.Align.CENTER)
                    ucomManager.printText(settings!!.receipt_footer_message)
                }
                ucomManager.writeln()
                ucomManager.openDrawer()
                ucomManager.executeCommand(true)

            }

        }
    }


    // Negative widths (long texts, two-digit row numbers) give no padding
    private fun createSpacing(num: Int): String {
        // CharArray starts filled with null characters, which replace turns into spaces; clamping
        // at 0 avoids the exception that a negative array size would throw.
        return String(CharArray(maxOf(num, 0))).replace('\u0000', ' ')

    }
}
