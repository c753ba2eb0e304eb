package garlarex.com.pos_print;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.smartdevice.aidl.ZKCService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.Users;
import hk.alvanor.printer.connection.ResultReceiver;
import printerstub.PrinterStub;

import static garlarex.com.pos_print.PrinterTestSupport.addPrinter;
import static garlarex.com.pos_print.PrinterTestSupport.form;
import static garlarex.com.pos_print.PrinterTestSupport.home;
import static garlarex.com.pos_print.PrinterTestSupport.printerList;
import static garlarex.com.pos_print.PrinterTestSupport.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PrintingTest extends AppTestBase {
    /** The network printer: the printer form has no port field and the LAN search probes 9100. */
    private static PrinterStub printer;

    private static PrinterStub printer() throws IOException {
        if (printer == null) printer = PrinterStub.start(9100);
        return printer;
    }

    private static String paper() {
        try {
            return new String(Files.readAllBytes(printer.file().toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void closeForms() {
        PrinterTestSupport.destroyForms();
    }

    private static Activity newPrinterForm(Activity home) {
        Activity list = printerList(home);
        list.findViewById(R.id.fabAddPrinter).performClick();
        return form(nextStarted(list));
    }

    @Test
    public void ethernetPrinterPrintsASaleReceipt() throws IOException {
        printer();
        int[] product = new int[1];
        Activity home = home(token -> {
            int cat = post("insert_category", "{\"cat_name\":\"Drinks\"}", token).getAsJsonObject("data").get("cat_id").getAsInt();
            product[0] = post("insert_product", "{\"cat_id\":" + cat + ",\"product_name\":\"Lemon Tea\",\"selling_price\":40,\"weight\":1,\"unit_id\":1}",
                    token).getAsJsonObject("data").get("product_id").getAsInt();
        });
        Activity form = newPrinterForm(home);
        type(form, R.id.etPrinterName, "Front desk");
        form.findViewById(R.id.rbWifi).performClick();
        type(form, R.id.etInput, "127.0.0.1");
        form.findViewById(R.id.btnConnect).performClick();
        waitFor("the printer connected", () -> "Connected".equals(((TextView) form.findViewById(R.id.tvStatus)).getText().toString()));
        int before = paper().length();
        form.findViewById(R.id.btnOpenCashDrawer).performClick();
        waitFor("the drawer kick", () -> paper().indexOf("\u001Bp\u0000\u0019\u00FA", before) >= 0);
        form.findViewById(R.id.rbThreeInch).performClick();
        form.findViewById(R.id.btnSave).performClick();
        Activity list = launch(nextStarted(form));
        assertTrue(texts(list).contains("Front desk"));

        Users user = new SessionUtil().getUserDetails(home);
        post("sale_order_sync", "[{\"receipt_id\":\"MB1-7\",\"user_id\":" + user.getUser_id() + ",\"branch_id\":" + user.getBranch_id()
                + ",\"active\":1,\"order_type\":\"counter_sale\",\"gross_amount\":80,\"net_amount\":80,\"sale_order_items\":[{\"product_id\":"
                + product[0] + ",\"product_name\":\"Lemon Tea\",\"quantity\":2,\"selling_price\":40,\"weight\":1,\"unit_id\":1,\"active\":1}],"
                + "\"payment_details\":[{\"payment_type\":\"cash\",\"payment_amount\":80,\"active\":1}]}]", user.getSession());
        Activity orders = tile(home, "Sale Orders");
        // The row listens on its llaySaleOrder part
        PrinterTestSupport.waitRow(orders, "MB1-7").findViewById(R.id.llaySaleOrder).performClick();
        Activity details = launch(nextStarted(orders));
        // a second tap while the receipt prints leaves the running job alone
        details.findViewById(R.id.fabPrint).performClick();
        details.findViewById(R.id.fabPrint).performClick();
        waitFor("the receipt on paper", () -> paper().contains("MB1-7"));
        waitFor("the receipt's lines", () -> paper().contains("Lemon Tea") && paper().contains("Corner Shop"));
        waitFor("the cut after the receipt", () -> paper().indexOf("\u001DV\u0001", paper().lastIndexOf("Lemon Tea")) > 0);
        assertFalse(ShadowToast.showedToast(ResultReceiver.Result.getMessage(ResultReceiver.Result.ERROR_NOT_CONFIGURED)));
    }

    @Test
    public void reportAndExpenseListPrintOnTheSelectedPrinter() throws IOException {
        printer();
        int[] product = new int[1];
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        Activity home = home(token -> {
            int cat = post("insert_category", "{\"cat_name\":\"Snacks\"}", token).getAsJsonObject("data").get("cat_id").getAsInt();
            product[0] = post("insert_product", "{\"cat_id\":" + cat + ",\"product_name\":\"Samosa\",\"selling_price\":15,\"weight\":1,\"unit_id\":1}",
                    token).getAsJsonObject("data").get("product_id").getAsInt();
            post("insert_expense_multiple", "[{\"expense_name\":\"Milk\",\"amount\":12,\"weight\":1,\"unit_id\":1,\"expense_date\":\"" + today + "\"}]", token);
        });
        addPrinter(printerList(home), "Office", R.id.rbWifi, "127.0.0.1");
        Users user = new SessionUtil().getUserDetails(home);
        post("sale_order_sync", "[{\"receipt_id\":\"MB1-9\",\"created_at\":\"" + today + "\",\"user_id\":" + user.getUser_id() + ",\"branch_id\":"
                + user.getBranch_id() + ",\"active\":1,\"sale_order_items\":[{\"product_id\":" + product[0]
                + ",\"product_name\":\"Samosa\",\"quantity\":3,\"selling_price\":15,\"purchased_price\":9}],\"payment_details\":[]}]", user.getSession());

        Activity expenses = tile(home, "Expenses");
        waitFor("the expense listed", () -> texts(expenses).toString().contains("Milk"));
        Shadows.shadowOf(expenses).clickMenuItem(R.id.action_print);
        waitFor("the expense list on paper", () -> paper().contains("Milk"));

        Activity reports = tile(home, "Sales Report");
        reports.findViewById(R.id.llayProdcutWise).performClick();
        Activity filter = launch(nextStarted(reports));
        filter.findViewById(R.id.btnApply).performClick();
        Activity view = launch(nextStarted(filter));
        PrinterTestSupport.waitRow(view, "Samosa");
        Shadows.shadowOf(view).clickMenuItem(R.id.action_print);
        waitFor("the report on paper", () -> paper().contains("Samosa"));
    }

    @Test
    public void twoInchPrintStartsTheLogoAtItsTopRow() throws IOException {
        printer();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        Activity home = home("\"plan_type\":\"ultimate\",\"receipt_logo_need\":\"yes\"", token -> post("insert_expense_multiple",
                "[{\"expense_name\":\"Milk\",\"amount\":12,\"weight\":1,\"unit_id\":1,\"expense_date\":\"" + today + "\"}]", token));
        SyncJobsTest.tapTile(home, "Shop");
        Activity shop = launch(nextStarted(home));
        SyncJobsTest.pickLogo(shop);
        shop.findViewById(R.id.fabSubmit).performClick();
        nextStarted(shop);
        addPrinter(printerList(home), "Till", R.id.rbWifi, "127.0.0.1", R.id.rbTwoInch);

        Activity expenses = tile(home, "Expenses");
        waitFor("the expense listed", () -> texts(expenses).toString().contains("Milk"));
        int before = paper().length();
        Shadows.shadowOf(expenses).clickMenuItem(R.id.action_print);
        waitFor("the expense list on paper", () -> paper().indexOf("Milk", before) > 0);
        // the logo is all black: its first band of 24 rows is black in every column
        int image = paper().indexOf("\u001B*!", before) + 3;
        int width = paper().charAt(image) + 256 * paper().charAt(image + 1);
        assertTrue(paper().substring(image + 2, image + 2 + 3 * width).chars().allMatch(c -> c == 0xFF));
    }

    @Test
    public void internalPrinterTestPrint() {
        PrinterTestSupport.registerBuiltInPrinter();
        Activity form = newPrinterForm(home(null));
        form.findViewById(R.id.rbInternal).performClick();
        form.findViewById(R.id.btnTestPrint).performClick();
        assertEquals(3, Collections.frequency(ZKCService.printed, "Hello"));
    }

    @Test
    public void missingFieldAndEmptyAddressAreRefused() {
        Activity form = newPrinterForm(home(null));
        type(form, R.id.etPrinterName, "Bar");
        form.findViewById(R.id.rbWifi).performClick();
        form.findViewById(R.id.rbTwoInch).performClick();
        form.findViewById(R.id.btnSave).performClick();
        assertEquals(form.getString(R.string.pls_fill_all), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
        form.findViewById(R.id.btnConnect).performClick();
        assertEquals(form.getString(R.string.error_valid_ip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lanSearchFindsThePrinter() throws IOException {
        printer();
        Activity home = home(null);
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("ip_custom", true)
                .putString("ip_start", "127.0.0.1").putString("ip_end", "127.0.0.6").commit();
        Activity form = newPrinterForm(home);
        form.findViewById(R.id.rbWifi).performClick();
        form.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the broadcast", () -> true);
        form.findViewById(R.id.btnSearch).performClick();
        ListView[] found = new ListView[1];
        waitFor("the search's results", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && (found[0] = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()) != null);
        assertEquals(1, found[0].getAdapter().getCount());
        found[0].performItemClick(found[0].getAdapter().getView(0, null, found[0]), 0, 0);
        assertEquals("127.0.0.1", ((TextView) form.findViewById(R.id.etInput)).getText().toString());
    }

    @Test
    public void notePrintsOnTheSelectedPrinter() {
        PrinterTestSupport.registerBuiltInPrinter();
        Activity home = home(null);
        addPrinter(printerList(home), "Built-in", R.id.rbInternal, null);
        Activity note = tile(home, "Note Print");
        type(note, R.id.etNote, "Back in five minutes");
        note.findViewById(R.id.btnPrint).performClick();
        assertTrue(ZKCService.printed.contains("Back in five minutes"));
    }
}
