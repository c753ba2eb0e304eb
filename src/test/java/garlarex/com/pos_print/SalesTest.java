/*
 * Runs the app's sale flows end to end on a simulated device: counter sale and checkout, receipt
 * actions, upload by the sync service, the sale order list, void and restore, later payment,
 * deliveries and close of day. home() creates an account with its shop, main branch, Drinks
 * category and Tea product through the server API, and lets a test run extra setup with the
 * owner's session. It then logs out and logs the app in through its screens. The ids it stores in
 * owner, branch, category and product feed order() and the checks, which read the server back
 * through post with the app's session in token. The helpers find views by text, id name or type
 * across screens, dialogs and popups, and hand the answers of screens started for a result back by
 * hand.
 */
package garlarex.com.pos_print;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;

import garlarex.com.pos_print.Activities.LoginActivity;
import garlarex.com.pos_print.Services.SaleOrderSyncService;
import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.SaleOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Counter sale, checkout, receipt and upload; sale orders, payments, deliveries and close of day. */
public class SalesTest extends AppTestBase {

    /** The app's session, for reading back what reached the server. */
    private String token;
    /**
     * Ids returned by the server during home(); order() and the category update in one test depend
     * on them, so home() must run first.
     */
    private int owner, branch, category, product;

    /** Server-side setup done as the owner before the app logs in. */
    private interface Setup {
        /**
         * Receives the owner's session token; home() calls it after Tea exists and before logging
         * out, so whatever it adds reaches the app at its first sync.
         */
        void run(String token);
    }

    /**
     * A free (or, with a promo code, professional) account whose shop, main branch and the product Tea
     * (2.50, barcode 111, category Drinks) exist on the server before the app logs in; returns the home screen.
     */
    private Activity home(boolean professional, Setup setup) {
        // acc[0] is the user name for the API login here and for the screen login below.
        String[] acc = newAccount(true);
        String login = "{\"user_name\":\"" + acc[0] + "\",\"password\":\"secret1\"}";
        JsonObject me = post("login", login, null).getAsJsonObject("data");
        owner = me.get("user_id").getAsInt();
        // For the professional plan, a promo code is added to the test server, its id is looked
        // up, and a customer payment for 30 days is posted with it. Logging in again replaces me
        // with a fresh answer whose session is used from then on.
        if (professional) {
            String code = unique("PROMO");
            server.addPromoCode(code, "USD", 1000);
            int promo = post("get_check_promo_code", "{\"promo_code\":\"" + code + "\"}", null).getAsJsonObject("data").get("promo_id").getAsInt();
            post("insert_customer_payment", "{\"tuser_id\":" + owner + ",\"plan_type\":\"professional\",\"extension_days\":30,\"promo_id\":" + promo + "}", null);
            me = post("login", login, null).getAsJsonObject("data");
        }
        String t = me.get("session").getAsString();
        // The shop is created with branch code MB, which begins the receipt id checked in the
        // counter sale test.
        branch = post("insert_shop_main_branch", "{\"shop_name\":\"Corner Shop\",\"branch_name\":\"Main\",\"branch_code\":\"MB\","
                + "\"branch_address\":\"1 High Street\",\"branch_number1\":\"5550101\"}", t)
                .getAsJsonObject("data").getAsJsonObject("main_branch").get("branch_id").getAsInt();
        JsonObject cat = post("insert_category", "{\"cat_name\":\"Drinks\"}", t).getAsJsonObject("data");
        category = cat.get("cat_id").getAsInt();
        // The category's answer lists subcategories; the first one's id is given to Tea.
        int scat = cat.getAsJsonArray("sub_categories").get(0).getAsJsonObject().get("scat_id").getAsInt();
        // Tea sells at 2.5 with barcode 111; the scan test looks for that barcode.
        product = post("insert_product", "{\"product_name\":\"Tea\",\"cat_id\":" + cat.get("cat_id") + ",\"scat_id\":" + scat
                + ",\"unit_id\":1,\"weight\":1,\"selling_price\":2.5,\"purchased_price\":1,\"mrp_price\":3,\"bardcode_number\":\"111\"}", t)
                .getAsJsonObject("data").get("product_id").getAsInt();
        if (setup != null) setup.run(t);
        post("logout", "{}", t);
        Activity sync = launch(loginThroughScreens(acc[0], acc[1]));
        Activity home = launch(nextStarted(sync));
        // The token is read from the app's stored session after the screen login, so later server
        // reads use the same session as the app.
        token = new SessionUtil().getUserDetails(home).getSession();
        waitFor("dashboard tiles", () -> texts(home).contains("Counter Sale"));
        return home;
    }

    /** A finished order of two Teas (5.00) as the app uploads it; paid in cash when paid. */
    private String order(String receipt, String type, boolean paid) {
        // The amount 5 is 2 × 2.5. A paid order is completed, with one cash payment of 5; an
        // unpaid one is pending, with no payments. The delivery status always starts as pending.
        return "{\"receipt_id\":\"" + receipt + "\",\"user_id\":" + owner + ",\"branch_id\":" + branch + ",\"order_type\":\"" + type
                + "\",\"order_status\":\"" + (paid ? "completed" : "pending") + "\",\"payment_status\":\"" + (paid ? "paid" : "unpaid")
                + "\",\"delivery_status\":\"pending\",\"active\":1,\"gross_amount\":5,\"net_amount\":5,\"sale_order_items\":[{\"product_id\":"
                + product + ",\"product_name\":\"Tea\",\"quantity\":2,\"selling_price\":2.5,\"weight\":1,\"unit_id\":1}],\"payment_details\":["
                + (paid ? "{\"payment_type\":\"cash\",\"payment_amount\":5}" : "") + "]}";
    }

    private JsonObject serverOrder(int active) {
        // Lists the orders with the given active flag; the void test finds a voided order under 0.
        // Returns the first order or null when there are none; each test that calls this has at
        // most one order per flag.
        JsonArray a = post("get_sale_order_all", "{\"active\":" + active + "}", token).getAsJsonArray("data");
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    /** From the Counter Sale tile to the counter sale screen, tapping Tea so often, then showing the cart. */
    private Activity counterSale(Activity home, int teas) {
        // The tile opens the pending-orders screen, which has already started the sale screen;
        // launching that intent reaches the product grid.
        Activity pending = launch(tile(home, "Counter Sale"));
        Activity sale = launch(nextStarted(pending));
        waitFor("the product grid", () -> texts(sale).contains("Tea"));
        for (int i = 0; i < teas; i++) tap(sale, "Tea");
        // The checkout button shows the cart, whose totals the tests read.
        sale.findViewById(R.id.fabCheckout).performClick();
        return sale;
    }

    private static Activity checkout(Activity sale) {
        // Starts checkout from the cart bar and launches the checkout screen.
        sale.findViewById(R.id.llayCheckOut1).performClick();
        return launch(nextStarted(sale));
    }

    /**
     * Two Teas come to 5.00, which are paid in cash; checking out and confirming opens the
     * receipt. Without a printer, printing toasts no_printer. SMS and mail each ask for an address
     * in an alert, then start intents that carry the receipt id or an attachment. Logout then
     * waits for the upload.
     */
    @Test
    public void counterSaleIsPaidShownAndUploaded() throws Exception {
        Activity home = home(false, null);
        Activity sale = counterSale(home, 2);
        waitFor("the cart", () -> texts(sale).contains("₹5.00") && texts(sale).contains("2"));
        Activity checkout = checkout(sale);
        assertTrue(texts(checkout).contains("₹5.00"));
        checkout.findViewById(R.id.cvAddPayment).performClick();
        // Searches the newest window first by id name, which reaches the payment choices that
        // appear over the checkout screen.
        find("llayCash").performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        // The cash dialog is prefilled with the amount still due.
        assertEquals("5.00", text(cash, R.id.etAmount));
        cash.findViewById(R.id.btnPay).performClick();
        Shadows.shadowOf(checkout).clickMenuItem(R.id.action_checkout);
        ok(alert());
        Activity receipt = launch(nextStarted(checkout));
        // The expected receipt id is the branch code MB, then the owner's id, then 1-1.
        String receiptId = "MB" + owner + "1-1";
        assertTrue(texts(receipt).toString(), texts(receipt).toString().contains("#" + receiptId));
        receipt.findViewById(R.id.fabPrint).performClick();
        assertEquals(receipt.getString(R.string.no_printer), ShadowToast.getTextOfLatestToast());
        receipt.findViewById(R.id.fabSms).performClick();
        set(alert(), R.id.etMobile, "5550123");
        ok(alert());
        Intent sms = nextStarted(receipt);
        assertEquals("smsto:5550123", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(receiptId));
        // Storage permission is granted before mail, so that the receipt can be attached as a
        // stream.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.fabMail).performClick();
        set(alert(), R.id.etEmail, "bea@example.com");
        ok(alert());
        Intent mail = nextStarted(receipt);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("bea@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        receipt.findViewById(R.id.fabMail).performClick();
        set(alert(), R.id.etEmail, "bea@example.com");
        ok(alert());
        assertNotNull("a second mail attaches the saved receipt", nextStarted(receipt).getParcelableExtra(Intent.EXTRA_STREAM));

        // The first logout is refused with a toast while the order is unsynced, and the sync
        // service is started instead. The test builds that service from the started intent and
        // runs its start command itself.
        home.findViewById(R.id.tvLogout).performClick();
        assertEquals("logout waits while the order is not uploaded", home.getString(R.string.error_sync_before_logout), ShadowToast.getTextOfLatestToast());
        Intent started = Shadows.shadowOf(home).getNextStartedService();
        assertEquals(SaleOrderSyncService.class.getName(), started.getComponent().getClassName());
        ServiceController<SaleOrderSyncService> service = Robolectric.buildService(SaleOrderSyncService.class, started).create().startCommand(0, 1);
        try {
            waitFor("the order on the server", () -> serverOrder(1) != null);
        } finally {
            // The service keeps a Timer in its mTimer field; it is cancelled through reflection in
            // finally, so it stops whether or not the wait succeeded.
            Field timer = SaleOrderSyncService.class.getDeclaredField("mTimer");
            timer.setAccessible(true);
            ((Timer) timer.get(service.get())).cancel();
        }
        JsonObject order = serverOrder(1);
        assertEquals(receiptId, order.get("receipt_id").getAsString());
        assertEquals("paid", order.get("payment_status").getAsString());
        // The stored order has a net of 5.0 and a quantity of 2, each checked within 0.001.
        assertEquals(5.0, order.get("net_amount").getAsDouble(), 0.001);
        assertEquals(2.0, order.getAsJsonArray("sale_order_items").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0.001);
        assertEquals("cash", order.getAsJsonArray("payment_details").get(0).getAsJsonObject().get("payment_type").getAsString());
        // Waits 500 ms of wall time for the upload's answer to reach the app; only then is logout
        // expected to open the login screen.
        long answered = System.currentTimeMillis() + 500;
        waitFor("the upload's answer", () -> System.currentTimeMillis() > answered);
        home.findViewById(R.id.tvLogout).performClick();
        assertEquals("logout waits for unsynced orders only", LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /**
     * With 10% VAT on 5.00, the tax is 0.50. A discount of 20 at type position 0 comes to 1.00,
     * which is 20% of 5.00. The net is 5.00 + 0.50 − 1.00 = 4.50, and a round-off of 0.5 brings it
     * to 5.00.
     */
    @Test
    public void checkoutAddsTaxTakesDiscountAndRoundsOff() {
        // The setup adds the VAT tax before logout, so the app receives it at its first sync.
        Activity checkout = checkout(counterSale(home(false, t -> post("insert_tax", "{\"tax_name\":\"VAT\",\"tax_percent\":10}", t)), 2));
        pick(checkout.findViewById(R.id.atvTax), 0);
        checkout.findViewById(R.id.ibtnAddDiscount).performClick();
        AlertDialog dialog = alert();
        set(dialog, R.id.etAmount, "20");
        pick(dialog.findViewById(R.id.atvDiscountType), 0);
        ok(dialog);
        assertEquals("₹0.50", text(checkout, R.id.tvTax));
        assertEquals("₹1.00", text(checkout, R.id.tvDiscount));
        assertEquals("₹4.50", text(checkout, R.id.tvNetAmount));
        set(checkout, R.id.etRoundOff, "0.5");
        assertEquals("₹5.00", text(checkout, R.id.tvNetAmount));
    }

    /**
     * The tax is set on Drinks, and the settings turn item tax on, GST off and tax-inclusive
     * prices off. Two Teas at 2.50 then carry 10% of 5.00 = 0.50, counting both units, on both
     * checkout and receipt.
     */
    @Test
    public void itemTaxCountsEveryUnitOnCheckoutAndReceipt() {
        Activity checkout = checkout(counterSale(home(false, t -> {
            int vat = post("insert_tax", "{\"tax_name\":\"VAT\",\"tax_percent\":10}", t).getAsJsonObject("data").get("tax_id").getAsInt();
            post("update_category", "{\"cat_id\":" + category + ",\"tax_id\":" + vat + "}", t);
            post("update_setting", "{\"gst_need\":\"no\",\"tax_need\":\"yes\",\"price_include_tax\":\"no\"}", t);
        }), 2));
        assertEquals("₹0.50", text(checkout, R.id.tvTax));
        checkout.findViewById(R.id.cvAddPayment).performClick();
        find("llayCash").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
        Shadows.shadowOf(checkout).clickMenuItem(R.id.action_checkout);
        ok(alert());
        Activity receipt = launch(nextStarted(checkout));
        List<String> shown = texts(receipt);
        // In tree order, the receipt shows the tax amount just before the tax name, so the text
        // before VAT is read.
        assertEquals(shown.toString(), "0.50", shown.get(shown.indexOf("VAT") - 1));
    }

    /**
     * Checking out without payment asks twice. With no customer, it toasts error_customer_missing
     * and starts nothing. Once a customer is added and the first sale type is chosen, the order
     * goes through as an unpaid, pending home delivery.
     */
    @Test
    public void unpaidCheckoutNeedsACustomer() {
        Activity checkout = checkout(counterSale(home(false, null), 1));
        Shadows.shadowOf(checkout).clickMenuItem(R.id.action_checkout);
        ok(alert());
        ok(alert());
        assertEquals(checkout.getString(R.string.error_customer_missing), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(checkout).getNextStartedActivity());

        checkout.findViewById(R.id.ibtnAddCustomer).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        set(add, R.id.etCustomerName, "Bea Cole");
        set(add, R.id.etMobile, "5550123");
        set(add, R.id.etAddress, "2 Low Road");
        add.findViewById(R.id.btnAdd).performClick();
        // The dialog closes once the customer is saved; the checkout field then shows the new
        // name.
        waitFor("the customer saved", () -> !add.isShowing());
        assertEquals("Bea Cole", text(checkout, R.id.atvCustomer));
        ((ViewGroup) checkout.findViewById(R.id.tgsSaleType)).getChildAt(0).performClick();
        Shadows.shadowOf(checkout).clickMenuItem(R.id.action_checkout);
        ok(alert());
        ok(alert());
        // The next screen's intent carries the order as a Parcelable under sale_order, so its
        // fields are read without asking the server.
        SaleOrder order = nextStarted(checkout).getParcelableExtra("sale_order");
        assertEquals("unpaid", order.getPayment_status());
        assertEquals("home_delivery", order.getOrder_type());
        assertEquals("an unpaid delivery stays open", "pending", order.getOrder_status());
        // The new customer is on the server, and its id is the one on the order.
        JsonArray customers = post("get_sync", "{}", token).getAsJsonArray("customers");
        assertEquals(order.getCustomer_id(), customers.get(0).getAsJsonObject().get("customer_id").getAsInt());
        assertEquals("Bea Cole", customers.get(0).getAsJsonObject().get("customer_name").getAsString());
    }

    /**
     * Sets pos.barcode before each scan. 999, which no product has, gives the no_product toast;
     * 111, Tea's barcode, adds Tea at 2.50. The property is cleared in finally, so later tests run
     * without it.
     */
    @Test
    public void scannedBarcodeAddsItsProductAndAnUnknownOneNothing() {
        Activity sale = counterSale(home(false, null), 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            System.setProperty("pos.barcode", "999");
            sale.findViewById(R.id.ibtnBarCodeScan).performClick();
            waitFor("the scan", () -> sale.getString(R.string.no_product).equals(ShadowToast.getTextOfLatestToast()));
            System.setProperty("pos.barcode", "111");
            sale.findViewById(R.id.ibtnBarCodeScan).performClick();
            waitFor("Tea in the cart", () -> texts(sale).contains("₹2.50"));
        } finally {
            System.clearProperty("pos.barcode");
        }
    }

    /**
     * Tea is found by typing te, and the cart goes from 2.50 to 5.00 with plus, then to 7.50 with
     * quantity 3. A price of 0 is refused with field_required_error, and the total stays 7.50; a
     * price of 2 gives 3 × 2 = 6.00. Quantity 0 asks for a second confirmation and empties the
     * cart to 0.00.
     */
    @Test
    public void searchedProductIsCountedRepricedAndRemoved() {
        Activity sale = counterSale(home(false, null), 0);
        AutoCompleteTextView search = sale.findViewById(R.id.atvSearchProduct);
        search.setText("te");
        waitFor("the suggestion", () -> search.getAdapter().getCount() == 1);
        // Builds the first suggestion's row from the adapter and clicks it, adding Tea at 2.50 to
        // the cart.
        search.getAdapter().getView(0, null, (ViewGroup) search.getParent()).performClick();
        waitFor("the cart line", () -> texts(sale).contains("₹2.50"));
        row(sale, "Tea").findViewById(R.id.ibtnPlus).performClick();
        waitFor("two Teas", () -> texts(sale).contains("₹5.00"));
        row(sale, "Tea").findViewById(R.id.tvQuantity).performClick();
        AlertDialog dialog = alert();
        set(dialog, R.id.etQuantity, "3");
        ok(dialog);
        waitFor("three Teas", () -> texts(sale).contains("₹7.50"));
        row(sale, "Tea").findViewById(R.id.tvTotalAmount).performLongClick();
        dialog = alert();
        TextView price = dialog.findViewById(R.id.etSellingPrice);
        price.setText("0");
        ok(dialog);
        // The dialog stays on the refused price, so the error is read from its field.
        assertEquals(sale.getString(R.string.field_required_error), String.valueOf(price.getError()));
        assertTrue(texts(sale).contains("₹7.50"));
        row(sale, "Tea").findViewById(R.id.tvTotalAmount).performLongClick();
        dialog = alert();
        set(dialog, R.id.etSellingPrice, "2");
        ok(dialog);
        waitFor("the new price", () -> texts(sale).contains("₹6.00"));
        row(sale, "Tea").findViewById(R.id.tvQuantity).performClick();
        dialog = alert();
        set(dialog, R.id.etQuantity, "0");
        ok(dialog);
        ok(alert());
        waitFor("an empty cart", () -> !texts(sale).contains("Tea") && texts(sale).contains("₹0.00"));
    }

    /**
     * Backing out twice finishes the sale screen with its cart held. The Counter Sale tile then
     * lists it as pending at 2.50, and tapping it reopens the same cart.
     */
    @Test
    public void heldOrderIsResumedFromThePendingList() {
        Activity home = home(false, null);
        Activity sale = counterSale(home, 1);
        sale.onBackPressed();
        sale.onBackPressed();
        assertTrue(sale.isFinishing());
        Activity pending = launch(tile(home, "Counter Sale"));
        waitFor("the held order", () -> texts(pending).contains("₹2.50"));
        tap(pending, "₹2.50");
        Activity resumed = launch(nextStarted(pending));
        resumed.findViewById(R.id.fabCheckout).performClick();
        waitFor("the held cart", () -> texts(resumed).contains("Tea") && texts(resumed).contains("₹2.50"));
    }

    @Test
    public void saleOrdersAreListedAndFiltered() {
        // The setup uploads two orders before the app's first sync: MB9-1, take-away and paid, and
        // MB9-2, home delivery and unpaid.
        Activity home = home(false, t -> post("sale_order_sync", "[" + order("MB9-1", "take_away", true) + "," + order("MB9-2", "home_delivery", false) + "]", t));
        // before the first answer the search has nothing to filter
        serverDown(() -> {
            Activity early = launch(tile(home, "Sale Orders"));
            waitFor("the failed load", () -> !((SwipeRefreshLayout) early.findViewById(R.id.slaySaleOrder)).isRefreshing());
            MenuItem search = ((Toolbar) early.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery("MB9", false);
        });
        Activity list = launch(tile(home, "Sale Orders"));
        waitFor("both orders", () -> texts(list).contains("MB9-1") && texts(list).contains("MB9-2"));
        // The order-type picker returns Home Delivery, which the filter screen shows as
        // Home_delivery; after applying, only MB9-2 is left.
        filter(list, filter -> {
            filter.findViewById(R.id.llayOrderType).performClick();
            ShadowActivity.IntentForResult request = Shadows.shadowOf(filter).getNextStartedActivityForResult();
            Activity inner = launch(request.intent);
            waitFor("the order types", () -> texts(inner).contains("Home Delivery"));
            tap(inner, "Home Delivery");
            returnResult(inner, filter, request);
            assertTrue(texts(filter).contains("Home_delivery"));
        });
        waitFor("only the home delivery", () -> !texts(list).contains("MB9-1") && texts(list).contains("MB9-2"));
    }

    /**
     * Voiding moves the order from active 1 to active 0 on the server. The list's active-orders
     * box is then toggled so that voided orders show; the voided details hide the void button and
     * offer restore, which brings the order back under active 1.
     */
    @Test
    public void orderIsVoidedAndRestored() {
        Activity home = home(false, t -> post("sale_order_sync", "[" + order("MB9-1", "take_away", true) + "]", t));
        Activity list = launch(tile(home, "Sale Orders"));
        waitFor("the order", () -> texts(list).contains("MB9-1"));
        tap(list, "MB9-1");
        Activity details = launch(nextStarted(list));
        assertTrue(texts(details).contains("5.00"));
        details.findViewById(R.id.fabVoid).performClick();
        ok(alert());
        waitFor("the void on the server", () -> serverOrder(0) != null && serverOrder(1) == null);

        filter(list, filter -> filter.findViewById(R.id.cbActiveOrders).performClick());
        waitFor("the void order", () -> texts(list).contains("MB9-1"));
        tap(list, "MB9-1");
        Activity voided = launch(nextStarted(list));
        assertEquals(View.GONE, voided.findViewById(R.id.fabVoid).getVisibility());
        voided.findViewById(R.id.fabRestore).performClick();
        ok(alert());
        waitFor("the restore on the server", () -> serverOrder(1) != null);
    }

    /**
     * The unpaid order is worth 5. A card payment of 3 with a three-digit number is refused with
     * err_invalid_card_number and the dialog stays open; with four digits, it closes. Confirming
     * with only 3 of 5 paid toasts payment_not_done. The cash dialog then offers the 2.00 left (5
     * − 3), and the server ends with the order paid and two payments.
     */
    @Test
    public void laterPaymentRefusesABadCardAndAShortTotal() {
        Activity home = home(false, t -> post("sale_order_sync", "[" + order("MB9-2", "home_delivery", false) + "]", t));
        Activity list = launch(tile(home, "Sale Orders"));
        waitFor("the order", () -> texts(list).contains("MB9-2"));
        row(list, "MB9-2").findViewById(R.id.ivPay).performClick();
        Activity pay = launch(nextStarted(list));

        pay.findViewById(R.id.llayCard).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        set(card, R.id.etAmount, "3");
        TextView number = card.findViewById(R.id.etCardNumber);
        number.setText("123");
        card.findViewById(R.id.btnPay).performClick();
        assertEquals(pay.getString(R.string.err_invalid_card_number), String.valueOf(number.getError()));
        assertTrue(card.isShowing());
        number.setText("1234");
        card.findViewById(R.id.btnPay).performClick();
        assertFalse(card.isShowing());
        pay.findViewById(R.id.btnConfirm).performClick();
        assertEquals(pay.getString(R.string.payment_not_done), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.llayCash).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        assertEquals("2.00", text(cash, R.id.etAmount));
        cash.findViewById(R.id.btnPay).performClick();
        pay.findViewById(R.id.btnConfirm).performClick();
        waitFor("the payment on the server", () -> "paid".equals(serverOrder(1).get("payment_status").getAsString()));
        assertEquals(2, serverOrder(1).getAsJsonArray("payment_details").size());
    }

    /**
     * Uses a professional account and creates two delivery users in the main branch with the role
     * id in the request body. Status position 1 in the delivery dialog is sent as on_the_way, and
     * the rider picked by name is stored as delivery_person.
     */
    @Test
    public void deliveryStatusChangesAndADeliveryPersonIsAssigned() {
        // A lambda cannot assign a local variable, so the two new users' ids are kept in this
        // array; index 1 is the second one.
        int[] rider = new int[2];
        Activity home = home(true, t -> {
            post("sale_order_sync", "[" + order("MB9-2", "home_delivery", false) + "]", t);
            String[] names = {"Dan", "Eve"};
            for (int i = 0; i < 2; i++)
                rider[i] = post("create_user", "{\"user_name\":\"" + unique("rider") + "\",\"password\":\"secret2\",\"first_name\":\"" + names[i] + "\","
                        + "\"last_name\":\"Rider\",\"role_id\":6,\"branch_id\":" + branch + "}", t).getAsJsonObject("data").get("user_id").getAsInt();
        });
        Activity deliveries = launch(tile(home, "Delivery Pending"));
        waitFor("the pending delivery", () -> texts(deliveries).contains("MB9-2"));
        row(deliveries, "MB9-2").findViewById(R.id.ivDelivery).performClick();
        pick(alert().findViewById(R.id.atvDeliveryStatus), 1);
        ok(alert());
        waitFor("the status on the server", () -> "on_the_way".equals(serverOrder(1).get("delivery_status").getAsString()));

        Activity list = launch(tile(home, "Sale Orders"));
        waitFor("the order", () -> texts(list).contains("MB9-2"));
        row(list, "MB9-2").findViewById(R.id.ivDelivery).performClick();
        // the first of the names that the typed text leaves
        AutoCompleteTextView person = alert().findViewById(R.id.atvDeliveryPerson);
        // Typing the second user's first name leaves one entry in the drop-down, so position 0 is
        // that user, rider[1].
        person.setText("Eve");
        waitFor("the filtered riders", () -> person.getAdapter().getCount() == 1);
        pick(person, 0);
        ok(alert());
        waitFor("the rider on the server", () -> serverOrder(1).get("delivery_person").getAsInt() == rider[1]);
    }

    /**
     * An empty cash-at-start is saved as 0.00, then 250 is saved as 250.00. The close of day adds
     * the cash at start to the paid cash order, 250 + 5 = 255.00; after closing,
     * get_pre_close_sale returns no entries.
     */
    @Test
    public void cashAtStartCountsInTheCloseOfDay() {
        Activity home = home(false, t -> post("sale_order_sync", "[" + order("MB9-1", "take_away", true) + "]", t));
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_settings, 0);
        Activity settings = launch(nextStarted(home));
        settings.findViewById(R.id.llayCashStart).performClick();
        AlertDialog dialog = alert();
        set(dialog, R.id.etAmount, "");
        ok(dialog);
        assertEquals("0.00", text(settings, R.id.tvCashStart));
        settings.findViewById(R.id.llayCashStart).performClick();
        dialog = alert();
        set(dialog, R.id.etAmount, "250");
        ok(dialog);
        assertEquals("250.00", text(settings, R.id.tvCashStart));

        Activity close = launch(tile(home, "Close Sale"));
        waitFor("the day's totals", () -> texts(close).contains("255.00"));
        assertTrue(texts(close).toString(), texts(close).containsAll(java.util.Arrays.asList("5.00", "250.00", "Cash")));
        close.findViewById(R.id.fabCloseSale).performClick();
        waitFor("the close", () -> close.getString(R.string.close_sale_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, post("get_pre_close_sale", "{}", token).getAsJsonArray("data").size());
    }

    // ---- helpers ----

    /** Taps the dashboard tile with this name; returns the screen it opens. */
    private static Intent tile(Activity home, String name) {
        // Taps the tile, then returns the intent it started, which callers pass to launch.
        tap(home, name);
        return nextStarted(home);
    }

    /** Clicks the nearest clickable ancestor of the visible text (a list row or a button). */
    private static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + texts(a), v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // The condition already holds, so the wait ends at its first check.
        waitFor("the tap", () -> true);
    }

    /** The list row showing the text. */
    private static View row(Activity a, String text) {
        View row = find(a.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text + " in " + texts(a), row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** Opens the field's drop-down and picks the entry at the position, as a finger would. */
    private static void pick(AutoCompleteTextView field, int position) {
        field.performClick();
        waitFor("the drop-down", field::isPopupShowing);
        // The drop-down's list is taken to be the first ListView found, searching the newest
        // window first.
        ListView list = (ListView) find(ListView.class);
        // Builds that position's view from the adapter and runs the list's item-click handling for
        // it, as a tap on the row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static AlertDialog alert() {
        // Tests call this right after an action that opens an alert, so the latest alert is the
        // one just shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types into the field of a screen or dialog (anything with findViewById). */
    private static void set(Object window, int id, String value) {
        ((TextView) view(window, id)).setText(value);
    }

    private static String text(Object window, int id) {
        return ((TextView) view(window, id)).getText().toString();
    }

    private static View view(Object w, int id) {
        // Anything that is not an Activity is cast to Dialog, so any other type throws
        // ClassCastException.
        return w instanceof Activity ? ((Activity) w).findViewById(id) : ((Dialog) w).findViewById(id);
    }

    /** Presses the dialog's positive button; its handler runs from the main looper. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the handler posted, so the caller's next line sees
        // its effect.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Through the list's filter menu: the step sets the filter screen up, then it is applied. */
    private static void filter(Activity list, java.util.function.Consumer<Activity> step) {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_filter);
        // The filter screen is started for a result; the request keeps its intent, which
        // returnResult needs to deliver the answer.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(list).getNextStartedActivityForResult();
        Activity filter = launch(request.intent);
        step.accept(filter);
        filter.findViewById(R.id.btnApply).performClick();
        returnResult(filter, list, request);
    }

    /** Hands the finished screen's result back to the one that started it for a result. */
    private static void returnResult(Activity done, Activity caller, ShadowActivity.IntentForResult request) {
        // The screen must already be finishing after its apply or pick; otherwise the assertion
        // fails before any result is delivered.
        assertTrue(done.isFinishing());
        // Delivers the finished screen's result code and intent to the caller under the original
        // request intent, as the system would on return.
        Shadows.shadowOf(caller).receiveResult(request.intent, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
        waitFor("the result", () -> true);
    }

    /** The view with the given id name in the newest window (dialogs and popups included). */
    private static View find(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the id name to the app's numeric id at run time; the windows are then searched
        // newest first, which also covers dialogs and popups outside the activity's view tree.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : windows()) {
            View f = root.findViewById(id);
            if (f != null) return f;
        }
        throw new AssertionError("no view " + idName);
    }

    private static View find(Class<?> type) {
        for (View root : windows()) {
            // Each window is searched depth first, and the first match in the newest window wins.
            View f = findType(root, type);
            if (f != null) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View findType(View v, Class<?> type) {
        // The view itself is checked before its children, so a matching container is returned in
        // preference to matching views inside it.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findType(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    /** Window roots, newest first. */
    private static List<View> windows() {
        // Copies the window manager's list of root views before reversing it, so the manager's own
        // list keeps its order.
        List<View> views = new java.util.ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews());
        java.util.Collections.reverse(views);
        return views;
    }
}
