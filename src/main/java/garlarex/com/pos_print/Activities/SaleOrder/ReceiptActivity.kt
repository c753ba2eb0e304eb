/*
 * Shows a finished sale as an on-screen receipt and lets the user print it, text it, or mail it as
 * an image. onCreate loads the order from the intent and pulls its items, payments, GST and tax
 * rates, branch and shop from DbAccess. init then sets up the printer connection and builds the
 * receipt twice in one pass: inflated rows in the layout and a plain-text copy in sbReceipt, which
 * becomes the SMS body. init also works out per-item taxes, merges them by name and percent, and
 * stores them in saleOrder.tax_details before any print call gets the order. Button taps go
 * through onClick, mail waits for storage permission, and printer results come back through
 * onConnectionFinished.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Validation

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.connection.ResultReceiver

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_receipt.*

import garlarex.com.pos_print.Activities.HomePOSActivity
import garlarex.com.pos_print.Activities.Settings.PrinterBaseActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.PrintSolution.PrintReceipt
import garlarex.com.pos_print.PrintSolution.PrintReceiptInternal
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

class ReceiptActivity : PrinterBaseActivity(), View.OnClickListener, PermissionUtils.PermissionCallbacks, ResultReceiver {
    /**
     * Read from the "sale_order" parcelable extra in onCreate. init later fills in its item,
     * payment and tax_details fields, and the print classes receive the whole object.
     */
    lateinit var saleOrder: SaleOrder
    /**
     * Loaded by order_id in onCreate and also set on saleOrder.sale_order_items, so the list shown
     * here and the one sent to the printer are the same.
     */
    lateinit var saleOrderItems: List<SaleOrderItems>
    /**
     * Taken from the order, and may be null. sendSms and sendMail replace null with a new
     * CustomerDetails before their OK handlers use it with !!.
     */
    var customerDetail: CustomerDetails? = null
    /**
     * Plain-text copy of the receipt, built line by line in init next to the views. It is only
     * appended to, so init must run once per activity or the text would repeat.
     */
    var sbReceipt = StringBuilder()
    lateinit var user: Users
    lateinit var settings: Settings
    lateinit var shop: ShopDetails
    lateinit var branch: Branches
    /**
     * Payments for this order. init sums their amounts into the tender figure.
     */
    lateinit var paymentDetails: List<PaymentDetails>
    /**
     * GST rates looked up by the item's category gst_id. Only used when settings.gst_need is YES.
     */
    lateinit var gsts: List<Gst>
    /**
     * Plain tax rates matched by category tax_id, and by saleOrder.tax_id for the order-level tax.
     */
    lateinit var taxes: List<Taxes>
    /**
     * Created in init for the chosen model. It is only used when the printer interface is not
     * INTERNAL.
     */
    private lateinit var ucomManager: UcomPrinterManager
    private lateinit var printerModel: UcomPrinterManager.PrinterModel
    /**
     * Stays at this default when the saved printer cannot be loaded. onClick relies on its
     * printer_id to decide whether printing is possible.
     */
    var printer: Printers = Printers()
    var sendMailRequestCode = 105

    /**
     * Loads every record init needs while one read connection is open, then closes it. The order
     * matters: init reads all of these fields, so they must be set before it runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        val db = DbAccess(this)
        db.openRead()
        val intent = intent
        saleOrder = intent.getParcelableExtra("sale_order")


        try {
            // If the lookup throws or returns null, the cast throws too, the catch logs it, and
            // printer keeps the default from its field initializer.
            val newPrinter: Printers? = db.getPrinterDetail(SessionUtil().getPrinterId(this))
            printer = newPrinter as Printers
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customerDetail = saleOrder.customer_details
        if (customerDetail != null) {
            // Pre-fills the mail address with the customer's email. sendReceiptMailFromMobile
            // later reads receipt_mail_id as the recipient.
            saleOrder.receipt_mail_id = customerDetail!!.email
        }
        // The !! calls here and on the next lines throw if there is no session user, or no branch
        // or shop row for it. The screen cannot be built without them.
        user = SessionUtil().getUserDetails(this)!!
        settings = SessionUtil().getUserSetting(this)
        branch = db.getBranchDetail(user.branch_id)!!
        shop = db.getShopDetail(branch.shop_id)!!
        saleOrderItems = db.getSaleOrderItemsAllByOrder(saleOrder.order_id)
        // Both the items and the payments are copied onto saleOrder so PrintReceipt and
        // PrintReceiptInternal see them with the order itself.
        saleOrder.sale_order_items = saleOrderItems
        paymentDetails = db.getPaymentsAllByOrder(saleOrder.order_id)
        saleOrder.payment_details = paymentDetails
        gsts = db.getGstAll(true, user.tuser_id)
        taxes = db.getTaxesAll(true, user.tuser_id)
        db.close()
        toolbarSetup()
        init()
    }

    /**
     * Does all the setup in one pass: printer model and connection first, then the header, item
     * rows, taxes, totals, payments and balance. Each part goes both into views and into
     * sbReceipt, and the receipt is auto-printed at the end if the printer asks for it.
     */
    private fun init() {
        // A printer whose size is exactly "3inch" uses PU808USE; any other value, including the
        // default printer, uses PUM02UB. valueOf(toString()) just returns the same enum constant.
        if (printer.size == "3inch") {
            printerModel = UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PU808USE.toString())
        } else {
            printerModel = UcomPrinterManager.PrinterModel.valueOf(UcomPrinterManager.PrinterModel.PUM02UB.toString())

        }

        Log.d("PrinterConn", printer.address + ":" + printer.interfaces)
        ucomManager = UcomPrinterManager(
            printerModel,
            this
        )
        // Closes any earlier connection when an address and a non-zero port are set, so the
        // connection chosen below starts fresh. printer.address!! throws if the address is null.
        if (printer.address!!.length > 0 && printer.port.toInt() != 0) {
            ucomManager.closeConnection()
        }

        // The interfaces string picks how ucomManager connects. INTERNAL, or any other value, sets
        // no connection here, because INTERNAL printing goes through the inherited mIzkcService.
        if (printer.interfaces == "ETHERNET") {
            ucomManager.setEthernetConnection(printer.address, printer.port.toInt())

        } else if (printer.interfaces == "BLUETOOTH") {
            ucomManager.setBluetoothConnection(printer.address)
        } else if (printer.interfaces == "USB") {
            ucomManager.setUsbConnection(this, printer.address)
        }


        // The first lines of the text receipt: receipt number, date and cashier. The same three
        // values fill tvReceipt, tvDate and tvCashier further down.
        sbReceipt.append(resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id)
        sbReceipt.append(
            "\n"
        )
        // created_at is parsed with the server date format and shown again with the display
        // format, so it must match serverDateWithSec.
        sbReceipt.append(
            resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(
                FormatUtils.getInstance().serverDateWithSec.parse(
                    saleOrder.created_at
                )
            )
        )
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(
            resources.getString(R.string.cashier) + " :" + FormatUtils.getInstance().convertCapsFirstLetter(
                user.first_name
            ) + " " + user.last_name
        )
        sbReceipt.append(
            "\n"
        )
        // Each receipt_*_need setting turns on one part of the printed header. Parts that are off
        // have their view set to GONE or their text left out.
        if (settings.receipt_logo_need == ConfigUtil.Option.YES) {
            ImageUtils.getInstance().setImageFromLocal(
                shop.logo_local,
                ivReceiptLogo, this
            )
        } else {
            ivReceiptLogo.visibility = View.GONE
        }
        if (settings.receipt_shop_name_need == ConfigUtil.Option.YES) {
            tvShopName.text = FormatUtils.getInstance().convertCapsFirstLetter(shop.shop_name)
        } else {
            tvShopName.visibility = View.GONE
        }
        // Builds the header lines in the order of the checks below, each ending in a newline.
        var header = ""
        if (settings.receipt_branch_name_need == ConfigUtil.Option.YES) {
            header += branch.branch_name + "\n"
        }
        if (settings.receipt_branch_address_need == ConfigUtil.Option.YES) {
            header += branch.branch_address + "\n"
        }
        // Both phone numbers share one line. With both on, the result is "<label>:111,222\n". With
        // only the first it is "<label>:111\n", and with only the second "<label>:222\n".
        if (settings.receipt_branch_number1_need == ConfigUtil.Option.YES || settings.receipt_branch_number2_need == ConfigUtil.Option.YES) {
            header += resources.getString(R.string.receipt_branch_numbers) + ":"
            if (settings.receipt_branch_number1_need == ConfigUtil.Option.YES) {
                header += branch.branch_number1
                if (settings.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                    header += ","
                } else {
                    header += "\n"
                }
            }
            if (settings.receipt_branch_number2_need == ConfigUtil.Option.YES) {
                header += branch.branch_number2.toString() + "\n"
            }
        }

        if (settings.receipt_gst_no_need == ConfigUtil.Option.YES) {
            header += resources.getString(R.string.gst_number) + ":" + shop.gst_number + "\n"
        }
        if (settings.receipt_license_no_need == ConfigUtil.Option.YES) {
            header += resources.getString(R.string.license_number) + ":" + shop.license_number + "\n"
        }
        if (settings.receipt_tin_no_need == ConfigUtil.Option.YES) {
            header += resources.getString(R.string.tin_number) + ":" + shop.tin_number + "\n"
        }
        if (settings.receipt_other_header_need == ConfigUtil.Option.YES) {
            header += settings.receipt_other_header + "\n"
        }
        tvHeader.setText(header)
        tvDate.text =
            resources.getString(R.string.receipt_date) + " :" + FormatUtils.getInstance().showDateWithSec.format(
                FormatUtils.getInstance().serverDateWithSec.parse(
                    saleOrder.created_at
                )
            )
        tvCashier.text =
            resources.getString(R.string.cashier) + " :" + FormatUtils.getInstance().convertCapsFirstLetter(
                user.first_name
            ) + " " + user.last_name
        tvReceipt.text = resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id
        val lstTaxes: ArrayList<MutableMap<String, String>> =
            ArrayList<MutableMap<String, String>>()
        // With no items, size becomes -1 and the range 0..-1 is empty, so no rows are added and
        // totalQty stays 0.
        var size = saleOrderItems.size
        size = size - 1
        var totalQty = 0f
        for (i in 0..size) {
            // Serial numbers start at 1, while the list index starts at 0.
            val j = i + 1
            val orderItem = saleOrderItems[i]
            // Each item gets its own row view, which is added to llayItems. The row and the text
            // line show the same price, quantity and line total.
            val view = layoutInflater.inflate(R.layout.listrow_receipt_items, null)
            val tvSNo = view.findViewById<TextView>(R.id.tvSNo)
            val tvItemName = view.findViewById<TextView>(R.id.tvItemName)
            val tvQty = view.findViewById<TextView>(R.id.tvQty)
            val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
            val tvTotal = view.findViewById<TextView>(R.id.tvTotal)
            sbReceipt.append("" + j.toString() + ") ")
            sbReceipt.append(orderItem.product_name + " ")
            sbReceipt.append(FormatUtils.getInstance().currencyFormat.format(orderItem.selling_price) + " ")
            sbReceipt.append("(*" + orderItem.quantity + ") ")
            // Line total is selling_price times quantity. For example, 50.0 with quantity 3 gives
            // 150.0.
            sbReceipt.append(
                FormatUtils.getInstance().currencyFormat.format(
                    orderItem.selling_price * orderItem.quantity.toDouble()
                ) + " "
            )
            sbReceipt.append(
                "\n"
            )
            tvSNo.text = "" + j.toString()
            tvItemName.text = orderItem.product_name
            tvQty.text = orderItem.quantity.toString() + ""
            tvPrice.text = FormatUtils.getInstance().currencyFormat.format(orderItem.selling_price)
            tvTotal.text =
                FormatUtils.getInstance().currencyFormat.format(orderItem.selling_price * orderItem.quantity.toDouble())
            llayItems.addView(view)
            // totalQty is a Float sum of all item quantities. It is shown as-is, without currency
            // formatting.
            totalQty += orderItem.quantity
            // A new connection is opened for each item to find its category. The category's gst_id
            // and tax_id decide which rates apply. products!! throws if the item's product row is
            // missing.
            val db = DbAccess(this)
            db.openRead()
            val products = db.getProductsById(orderItem.product_id)
            var category = db.getCategoryById(products!!.cat_id)
            db.close()
            // Prices exclude tax here, so each tax amount is selling_price * quantity * percent / 100.
            // For example, a price of 100 at cgst 9 gives 9.0 per unit.
            if (settings.price_include_tax == ConfigUtil.PriceInclude.No) {
                if (settings.gst_need == ConfigUtil.GstNeed.YES) {
                    // Every GST record whose gst_id matches the category adds one entry for each
                    // non-zero part (cgst, sgst, igst). All entries are merged by name and percent
                    // after the loop.
                    for (gst in gsts) {
                        if (gst.gst_id == category!!.gst_id) {
                            if (gst.cgst != 0f) {
                                val tax: MutableMap<String, String> =
                                    HashMap<String, String>()
                                tax.put("tax_name", "cgst".toString())
                                tax.put("tax_percent", gst.cgst.toString())
                                tax.put(
                                    "tax_amount",
                                    (orderItem.selling_price * orderItem.quantity.toDouble() * (gst.cgst / 100).toDouble()).toString()
                                )
                                lstTaxes.add(tax)
                            }
                            if (gst.sgst != 0f) {
                                val tax: MutableMap<String, String> =
                                    HashMap<String, String>()
                                tax.put("tax_name", "sgst".toString())
                                tax.put("tax_percent", gst.sgst.toString())
                                tax.put(
                                    "tax_amount",
                                    (orderItem.selling_price * orderItem.quantity.toDouble() * (gst.sgst / 100).toDouble()).toString()
                                )
                                lstTaxes.add(tax)
                            }
                            if (gst.igst != 0f) {
                                val tax: MutableMap<String, String> =
                                    HashMap<String, String>()
                                tax.put("tax_name", "igst".toString())
                                tax.put("tax_percent", gst.igst.toString())
                                tax.put(
                                    "tax_amount", (orderItem.selling_price * orderItem.quantity.toDouble() * (gst.igst / 100).toDouble()).toString()
                                )
                                lstTaxes.add(tax)
                            }
                        }
                    }
                }
                // Plain taxes use the same rule as GST: each matching tax_id adds price × quantity
                // × tax_percent / 100. For example, 200.0 at 5 gives 10.0.
                if (settings.tax_need == ConfigUtil.TaxNeed.YES) {
                    for (tax1 in taxes) {
                        if (tax1.tax_id == category!!.tax_id) {
                            val tax: MutableMap<String, String> =
                                HashMap<String, String>()
                            tax.put("tax_name", tax1.tax_name)
                            tax.put("tax_percent", tax1.tax_percent.toString())
                            tax.put(
                                "tax_amount", (orderItem.selling_price * orderItem.quantity.toDouble() * (tax1.tax_percent / 100).toDouble()).toString()
                            )
                            lstTaxes.add(tax)
                        }
                    }
                }
            } else if (settings.price_include_tax == ConfigUtil.PriceInclude.YES) {
                // Price already contains the tax: the tax part is the price minus its pre-tax value
                if (settings.gst_need == ConfigUtil.GstNeed.YES) {
                    for (gst in gsts) {
                        if (gst.gst_id == category!!.gst_id) {
                            if (gst.cgst != 0f) {
                                val tax: MutableMap<String, String> =
                                    HashMap<String, String>()
                                tax.put("tax_name", "cgst".toString())
                                tax.put("tax_percent", gst.cgst.toString())
                                // Each part's share is split out of the tax-inclusive amount over
                                // the combined GST rate. For example, price 118 with quantity 1,
                                // cgst 9 and sgst 9 gives 118 × 9 / 118 = 9.0 each.
                                tax.put(
                                    "tax_amount",
                                    (orderItem.selling_price * orderItem.quantity.toDouble() * gst.cgst.toDouble() / (100 + gst.cgst + gst.sgst + gst.igst).toDouble()).toString()
                                )
                                lstTaxes.add(tax)
                            }
                            if (gst.sgst != 0f) {
                                val tax: MutableMap<String, String> =
                                    HashMap<String, String>()
                                tax.put("tax_name", "sgst".toString())
                                tax.put("tax_percent", gst.sgst.toString())
                                tax.put(
                                    "tax_amount",
                                    (orderItem.selling_price * orderItem.quantity.toDouble() * gst.sgst.toDouble() / (100 + gst.cgst + gst.sgst + gst.igst).toDouble()).toString()
                                )
                                lstTaxes.add(tax)
                            }
                            if (gst.igst != 0f) {
                                val tax: MutableMap<String, String> =
                                    HashMap<String, String>()
                                tax.put("tax_name", "igst".toString())
                                tax.put("tax_percent", gst.igst.toString())
                                tax.put(
                                    "tax_amount",
                                    (orderItem.selling_price * orderItem.quantity.toDouble() * gst.igst.toDouble() / (100 + gst.cgst + gst.sgst + gst.igst).toDouble()).toString()
                                )
                                lstTaxes.add(tax)
                            }
                        }
                    }
                }
                if (settings.tax_need == ConfigUtil.TaxNeed.YES) {
                    for (tax1 in taxes) {
                        if (tax1.tax_id == category!!.tax_id) {
                            val tax: MutableMap<String, String> =
                                HashMap<String, String>()
                            tax.put("tax_name", tax1.tax_name)
                            tax.put("tax_percent", tax1.tax_percent.toString())
                            tax.put(
                                "tax_amount",
                                (orderItem.selling_price * orderItem.quantity.toDouble() - FormatUtils.getInstance().currencyFormat.format(
                                    orderItem.selling_price * orderItem.quantity.toDouble() * 100.toDouble() / (100 + tax1.tax_percent).toDouble()
                                ).toDouble()).toString()
                            )
                            lstTaxes.add(tax)
                        }
                    }
                }
            }
        }
        // Merge taxes with the same name and percent into one entry
        val finalTaxes: ArrayList<MutableMap<String, String>> =
            ArrayList<MutableMap<String, String>>()
        // For each raw entry, finalTaxes is searched for the same tax_name and tax_percent. A
        // match gets its tax_amount added to the existing entry; otherwise the entry is appended.
        for (i in lstTaxes) {
            // While finalTaxes is empty, size1 is -1 and the search range is empty, so the first
            // entry is always appended.
            val size1 = finalTaxes.size - 1

            var pos = 0
            var flag = false
            for (index in 0..size1) {
                if (finalTaxes[index].get("tax_name") == i.get("tax_name") && finalTaxes[index].get("tax_percent") == i.get(
                        "tax_percent"
                    )
                ) {
                    pos = index
                    flag = true
                }
            }
            if (flag) {
                // Amounts are stored as strings, so they are parsed, added and written back. For
                // example, cgst 9 with "9.0" and "4.5" from two items becomes one entry with
                // "13.5".
                finalTaxes[pos].put(
                    "tax_amount",
                    (finalTaxes[pos].get("tax_amount")!!.toDouble() + i.get("tax_amount")!!
                        .toDouble()).toString()
                )
            } else {
                finalTaxes.add(i)
            }

        }
        // An order-level tax is worked out on gross_amount and appended after merging, so it stays
        // a separate row even if an item tax has the same name. For example, gross 200 at 5% gives
        // 10.0.
        if (saleOrder.tax_id != 0) {
            for (tax in taxes) {
                if (saleOrder.tax_id == tax.tax_id) {
                    val taxes: MutableMap<String, String> =
                        HashMap<String, String>()
                    taxes.put("tax_name", tax.tax_name)
                    taxes.put("tax_percent", tax.tax_percent.toString())
                    taxes.put(
                        "tax_amount", (saleOrder.gross_amount * (tax.tax_percent / 100).toDouble()).toString()
                    )
                    finalTaxes.add(taxes)
                }
            }
        }

        // Text totals follow the items: quantity, gross, discount, round-off and net. They are
        // taken from saleOrder as stored, not worked out again here.
        sbReceipt.append(resources.getString(R.string.total) + resources.getString(R.string.quantity) + ":")
        sbReceipt.append(
            totalQty.toString()
        )
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(resources.getString(R.string.gross_amount) + ":")
        sbReceipt.append(FormatUtils.getInstance().currencyFormat.format(saleOrder.gross_amount))
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(
            resources.getString(R.string.discount) + ":" + FormatUtils.getInstance().currencyFormat.format(
                saleOrder.discount_amount
            )
        )
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(
            resources.getString(R.string.round_off) + ":" + FormatUtils.getInstance().currencyFormat.format(
                saleOrder.round_off
            )
        )
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(
            resources.getString(R.string.net_amount) + ":" + FormatUtils.getInstance().currencyFormat.format(
                saleOrder.net_amount
            )
        )
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(resources.getString(R.string.receipt_payment))
        sbReceipt.append(
            "\n"
        )
        tvDiscount.text = FormatUtils.getInstance().currencyFormat.format(saleOrder.discount_amount)
        tvRoundOff.text = FormatUtils.getInstance().currencyFormat.format(saleOrder.round_off)
        tvNetAmount.text = FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount)
        // tender is the sum of all payment amounts. It is 0.0 when there are no payments.
        var tender = 0.0
        for (payment in paymentDetails) {
            val view = layoutInflater.inflate(R.layout.listrow_receipt_payment, null)
            val tvPaymentType = view.findViewById<TextView>(R.id.tvPaymentType)
            val tvPaymentAmount = view.findViewById<TextView>(R.id.tvPaymentAmount)
            sbReceipt.append(
                FormatUtils.getInstance().convertCapsFirstLetter(payment.payment_type) + ":"
            )
            sbReceipt.append(
                FormatUtils.getInstance().currencyFormat.format(payment.payment_amount) + " "
            )
            sbReceipt.append(
                "\n"
            )
            tvPaymentType.text =
                FormatUtils.getInstance().convertCapsFirstLetter(payment.payment_type)
            tvPaymentAmount.text = FormatUtils.getInstance().currencyFormat.format(payment.payment_amount)
            llayPaymentList.addView(view)
            tender += payment.payment_amount
        }
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(resources.getString(R.string.receipt_tax))
        sbReceipt.append(
            "\n"
        )
        // Each merged tax gets a text line with tab separators and a row in llayTaxList, both
        // showing the name, "@percent%" and the formatted amount.
        for (tax in finalTaxes) {
            sbReceipt.append(
                FormatUtils.getInstance().convertCapsFirstLetter(tax.get("tax_name")) + "\t"
            )
            sbReceipt.append("@" + tax.get("tax_percent") + "%\t")
            sbReceipt.append(
                FormatUtils.getInstance().currencyFormat.format(tax.get("tax_amount")!!.toDouble()) + " "
            )
            sbReceipt.append(
                "\n"
            )
            val view = layoutInflater.inflate(R.layout.listrow_receipt_tax, null)
            val tvTaxName = view.findViewById<TextView>(R.id.tvTaxName)
            val tvTaxPercent = view.findViewById<TextView>(R.id.tvTaxPercent)
            val tvTaxAmount = view.findViewById<TextView>(R.id.tvTaxAmount)
            tvTaxName.text = FormatUtils.getInstance().convertCapsFirstLetter(tax.get("tax_name"))
            tvTaxPercent.text = "@" + tax.get("tax_percent") + "%"
            tvTaxAmount.text =
                FormatUtils.getInstance().currencyFormat.format(tax.get("tax_amount")!!.toDouble())
            llayTaxList.addView(view)
        }

        // Stored before any print call, so auto-print and the print button both get the merged
        // taxes. Every map added to finalTaxes is a HashMap.
        saleOrder.tax_details = finalTaxes as ArrayList<HashMap<String, String>>
        sbReceipt.append(resources.getString(R.string.receipt_tender) + ":")
        sbReceipt.append(FormatUtils.getInstance().currencyFormat.format(tender))
        sbReceipt.append(
            "\n"
        )
        sbReceipt.append(resources.getString(R.string.receipt_balance) + ":")
        // Balance is net_amount minus tender. For example, net 95.0 with tender 100.0 gives -5.0.
        sbReceipt.append(FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount - tender))
        sbReceipt.append(
            "\n"
        )

        tvTotalQty.text = totalQty.toString()
        tvGrossAmount.text = FormatUtils.getInstance().currencyFormat.format(saleOrder.gross_amount)
        tvTender.text = FormatUtils.getInstance().currencyFormat.format(tender)
        tvBalance.text = FormatUtils.getInstance().currencyFormat.format(saleOrder.net_amount - tender)

        // Listeners are set only after the receipt is built, so print, mail and SMS always act on
        // the finished text and layout.
        fabPrint.setOnClickListener(this)
        fabMail.setOnClickListener(this)
        fabSms.setOnClickListener(this)

        // When auto_print is 1, printing starts as soon as the receipt is built. INTERNAL goes
        // through mIzkcService, and every other interface goes through the ucomManager set up
        // above.
        if (printer.auto_print == 1) {
            if (printer.interfaces == "INTERNAL") {
                PrintReceiptInternal(this, saleOrder).printReceipt(mIzkcService)
            } else {
                PrintReceipt(this, saleOrder).printReceipt(ucomManager)

            }
        }
    }

    /**
     * Mail first asks for storage write permission, because getReceiptImage writes a file to
     * external storage. If permission is requested instead of already granted,
     * onPermissionsGranted with code 5 opens the mail dialog later.
     */
    override fun onClick(v: View?) {
        if (v == fabSms) {
            sendSms()
        } else if (v == fabMail) {
            if (PermissionUtils.requestStorageWritePermission(this, 5)) {
                sendMail()
            }
        } else if (v == fabPrint) {
            // A printer_id of 0 means no usable printer, so a toast is shown instead of printing.
            if (printer.printer_id != 0) {
                if (printer.interfaces == "INTERNAL") {
                    PrintReceiptInternal(this, saleOrder).printReceipt(mIzkcService)
                } else {
                    PrintReceipt(this, saleOrder).printReceipt(ucomManager)

                }
            } else {
                Toast.makeText(this, resources.getString(R.string.no_printer), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks for a phone number, pre-filled from the customer if there is one. On OK it stores the
     * digits on customerDetail and sends sbReceipt by the path set in receipt_sms.
     */
    fun sendSms() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val mobileDialog = builder.create()
        val view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_mobile, null)
        mobileDialog.setTitle(resources.getString(R.string.enter_mobile))
        mobileDialog.setView(view)
        val etMobile = view.findViewById<EditText>(R.id.etMobile)
        if (customerDetail != null) {
            etMobile.setText("" + customerDetail!!.mobile)
        } else {
            customerDetail = CustomerDetails()
        }
        mobileDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            resources.getString(R.string.ok),
            DialogInterface.OnClickListener { dialog, i ->
                if (Validation.getInstance()
                        .isStringEmptyEt(
                            etMobile,
                            this@ReceiptActivity
                        ) && Validation.getInstance()
                        .isStringEmptyEt(etMobile, this@ReceiptActivity)
                ) {
                    val mobile = etMobile.text.toString()
                    // Validation only checks for emptiness. Only the digits are stored, so "+" or
                    // spaces are dropped, and text without digits leaves the stored number as is.
                    mobile.filter { it.isDigit() }.toLongOrNull()?.let { customerDetail!!.mobile = it }
                    if (settings.receipt_sms == ConfigUtil.ReceiptSms.FROM_MOBILE) {
                        // The number is passed as typed, so the SMS app gets the raw text, not the
                        // digits-only value stored above.
                        sendReceiptSmsFromMobile(mobile)
                    } else {
                        sendReceiptSmsFromGateway()
                    }
                }
            })
        mobileDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            resources.getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, i -> dialog.dismiss() })
        mobileDialog.show()
    }

    /**
     * Asks for an address, pre-filled with the customer's email. It goes on to send only if the
     * field is filled in and passes isEmail.
     */
    private fun sendMail() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val mobileDialog = builder.create()
        val view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_email, null)
        mobileDialog.setTitle(resources.getString(R.string.enter_email))
        mobileDialog.setView(view)
        val etEmail = view.findViewById<EditText>(R.id.etEmail)
        if (customerDetail != null) {
            etEmail.setText(customerDetail!!.email.toString())
        } else {
            customerDetail = CustomerDetails()
        }
        mobileDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            resources.getString(R.string.ok),
            DialogInterface.OnClickListener { dialog, i ->
                if (Validation.getInstance()
                        .isStringEmptyEt(
                            etEmail,
                            this@ReceiptActivity
                        ) && Validation.getInstance()
                        .isEmail(etEmail, this@ReceiptActivity)
                ) {
                    val email = etEmail.text.toString()
                    // The address goes on both the customer and the order.
                    // sendReceiptMailFromMobile reads saleOrder.receipt_mail_id as the recipient.
                    customerDetail!!.email = (etEmail.text.toString())
                    saleOrder.receipt_mail_id = (etEmail.text.toString())
                    if (settings.receipt_mail == ConfigUtil.ReceiptEmail.FROM_MOBILE) {
                        sendReceiptMailFromMobile()
                    } else {
                        sendReceiptMailFromGateWay()
                    }
                }
            })
        mobileDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            resources.getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, i -> dialog.dismiss() })
        mobileDialog.show()
    }

    private fun sendReceiptMailFromGateWay() {

    }

    /**
     * Opens a mail app with the receipt image attached. When no image is returned, the stream
     * extra is null and the mail carries no attachment.
     */
    private fun sendReceiptMailFromMobile() {
        val receiptImage = getReceiptImage()
        val path: Uri? = if (receiptImage != null) {
            Uri.fromFile(receiptImage)
        } else {
            null
        }
        // ACTION_VIEW with a bare mailto: URI opens a mail app. The recipient, subject and
        // attachment are passed as extras.
        val emailIntent: Intent = Intent(Intent.ACTION_VIEW)
        emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val data =
            Uri.parse("mailto:")
        emailIntent.data = data
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(saleOrder.receipt_mail_id))
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            resources.getString(R.string.receipt) + " #" + saleOrder.receipt_id
        )
        emailIntent.putExtra(Intent.EXTRA_STREAM, path)
        startActivity(emailIntent)
    }

    /**
     * Writes the receipt view to <external storage>/<app name>/Receipts/<receipt_id>.png. An
     * existing file is never overwritten. In that case the existing file is returned.
     */
    fun getReceiptImage(): File? {
        var file: File? = null
        // The screenshot is taken before the file check, so the bitmap is made even when an image
        // for this receipt already exists.
        val bm = takeScreenshot()
        val exter = Environment.getExternalStorageDirectory().toString()
        // Both directory levels are created on demand. mkdirs also creates any missing parents.
        var kath: File = File(exter + "/" + resources.getString(R.string.app_name))
        if (kath.exists() === false) {
            kath.mkdirs()
        }
        kath = File(kath, "Receipts")
        if (kath.exists() === false) {
            kath.mkdirs()
        }
        // The file is named by receipt_id, so receipts with the same id share one image.
        file = File(kath, saleOrder.receipt_id + ".png")
        if (file.exists() === false) {
            val fOut = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()
        } else {
            return file
        }
        return file
    }

    /**
     * Draws the scroll view's first child at its full laid-out size, so the whole receipt is
     * captured, not just the part on screen. The child must already be laid out: createBitmap
     * throws on a zero width or height.
     */
    fun takeScreenshot(): Bitmap {

        val bitmap = Bitmap.createBitmap(
            svReceipt.getChildAt(0).width,
            svReceipt.getChildAt(0).height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        svReceipt.getChildAt(0).draw(canvas)
        return bitmap
    }

    fun sendReceiptSmsFromGateway() {

    }

    /**
     * Opens the SMS app with the plain-text receipt as the body. Any exception while building or
     * starting the intent is shown as a toast.
     */
    fun sendReceiptSmsFromMobile(mobile: String) {
        try {
            val gsmNumber: Uri =
                Uri.parse("smsto:" + mobile)
            val intent: Intent =
                Intent(Intent.ACTION_SENDTO, gsmNumber)
            intent.putExtra("sms_body", sbReceipt.toString())
            startActivity(intent)
            // This toast appears once the SMS app has been started, before the user actually sends
            // the message.
            Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_LONG).show()
        } catch (ex: Exception) {
            Toast.makeText(getApplicationContext(), ex.message.toString(), Toast.LENGTH_LONG).show()
            ex.printStackTrace()
        }
    }

    /**
     * The back arrow in the toolbar goes through onBackPressed, so both back paths return to
     * HomePOSActivity.
     */
    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setTitle(getString(R.string.title_activity_receipt))
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { v -> onBackPressed() }
    }

    /**
     * Finishes this screen through super, then starts HomePOSActivity with the same slide
     * animation used on entry.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, HomePOSActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionUtils with this activity as the callbacks object, which
        // leads to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Request code 5 matches the storage request in onClick, so a grant resumes the mail flow.
        // Code 8 resumes the SMS flow.
        if (requestCode == 5) {
            sendMail()
        } else if (requestCode == 8) {
            sendSms()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
    }

    /**
     * Called when a ucomManager print job ends. The connection is closed each time and the printer
     * status message is shown as a toast.
     */
    override fun onConnectionFinished(status: Int) {
        ucomManager.closeConnection()
        Toast.makeText(
            this,
            "" + ResultReceiver.Result.getMessage(ucomManager.printerStatus),
            Toast.LENGTH_SHORT
        ).show()

        // A printerStatus of 21 triggers a USB permission request through ucomManager.
        if (ucomManager.printerStatus == 21) {
            ucomManager.requestUsbPermission(this)
        }
    }


}
