package garlarex.com.pos_print;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tamil.basicutils.utils.FormatUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.Users;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReportsStockExpenseTest extends AppTestBase {

    private static final long DAY = 86400000L;
    private int tea, cake;

    @Test
    public void reportsOfEachKindOverTheChosenBranchAndDates() {
        Activity home = home();
        Users u = new SessionUtil().getUserDetails(home);
        String now = stamp(0), old = stamp(-10);
        post("sale_order_sync", "[" + order("R-1", now, u.getBranch_id(), u.getUser_id(), 1, item(tea, "Tea", 2, 5, 3) + "," + item(cake, "Cake", 1, 8, 5))
                + "," + order("R-2", old, u.getBranch_id(), u.getUser_id(), 0, item(tea, "Tea", 4, 5, 3))
                + "," + order("R-3", now, u.getBranch_id() + 100, u.getUser_id(), 0, item(tea, "Tea", 1, 5, 3)) + "]", u.getSession());
        Activity list = tap(home, "Sales Report");

        // today in the user's branch: only R-1
        Activity cat = report(list, R.id.llayCategoryWise);
        waitFor("category rows", () -> texts(cat).contains("Drinks"));
        assertTrue(texts(cat).toString(), texts(cat).containsAll(Arrays.asList("Drinks", "Items- 2", money(10), "Bakery", money(8), money(18))));
        Activity cashier = report(list, R.id.llayCashierWise);
        waitFor("cashier rows", () -> texts(cashier).contains("Ann Lee"));
        assertTrue(texts(cashier).toString(), texts(cashier).containsAll(Arrays.asList("Orders x 1", money(18))));
        Activity view = report(list, R.id.llayProdcutWise);
        waitFor("product rows", () -> texts(view).contains("Tea"));
        assertTrue(texts(view).toString(), texts(view).containsAll(Arrays.asList("Product-wise report", "Tea", money(5) + " x 2", money(10),
                "Cake", money(8) + " x 1", money(18), "-" + money(1), money(7), money(6))));

        // the filter menu: all branches, from ten days back
        Shadows.shadowOf(view).clickMenuItem(R.id.action_filter);
        Intent ask = nextStarted(view);
        Activity filter = launch(ask);
        filter.findViewById(R.id.llayBranch).performClick();
        Intent askBranch = nextStarted(filter);
        Activity branches = launch(askBranch);
        tapRow(branches, "All");
        Shadows.shadowOf(filter).receiveResult(askBranch, Activity.RESULT_OK, Shadows.shadowOf(branches).getResultIntent());
        filter.findViewById(R.id.llayFromDate).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("from date set", () -> texts(filter).containsAll(Arrays.asList("All", day(-10))));
        filter.findViewById(R.id.btnApply).performClick();
        Shadows.shadowOf(view).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(filter).getResultIntent());
        waitFor("all orders counted", () -> texts(view).contains(money(43)));
        assertTrue(texts(view).toString(), texts(view).containsAll(Arrays.asList(money(5) + " x 7", money(35), "All")));
    }

    /** Opens the report of the row through the filter screen as it starts, with its defaults. */
    private static Activity report(Activity list, int row) {
        list.findViewById(row).performClick();
        Activity filter = launch(nextStarted(list));
        filter.findViewById(R.id.btnApply).performClick();
        return launch(nextStarted(filter));
    }

    /**
     * An owner on the professional plan (its dashboard has reports, stock and expenses), whose
     * server holds Tea (Drinks) and Cake (Bakery) and a supplier before the first sync: at home.
     */
    private Activity home() {
        String[] acc = newAccount(false);
        String creds = "{\"user_name\":\"" + acc[0] + "\",\"password\":\"" + acc[1] + "\"}";
        int t = post("login", creds, null).getAsJsonObject("data").get("tuser_id").getAsInt();
        post("insert_setting", "{\"tuser_id\":" + t + ",\"plan_type\":\"professional\",\"subscription_type\":\"free\"}", null);
        String tk = post("login", creds, null).getAsJsonObject("data").get("session").getAsString();
        tea = product(tk, "Tea", "Drinks", 5, 3);
        cake = product(tk, "Cake", "Bakery", 8, 5);
        post("insert_supplier", "{\"supplier_name\":\"Acme\",\"phone\":\"5550102\"}", tk);
        post("logout", "{}", tk);
        Activity sync = launch(loginThroughScreens(acc[0], acc[1]));
        Activity shop = launch(nextStarted(sync));
        type(shop, R.id.etShopName, "Corner Shop");
        type(shop, R.id.etBranchName, "Main");
        type(shop, R.id.etBranchCode, "MB");
        type(shop, R.id.etBranchAddress, "1 High Street");
        type(shop, R.id.etBranchNumber1, "5550101");
        shop.findViewById(R.id.fabSubmit).performClick();
        return launch(nextStarted(shop));
    }

    private static int product(String tk, String name, String category, double price, double cost) {
        int cat = post("insert_category", "{\"cat_name\":\"" + category + "\"}", tk).getAsJsonObject("data").get("cat_id").getAsInt();
        JsonObject p = post("insert_product", "{\"product_name\":\"" + name + "\",\"cat_id\":" + cat + ",\"unit_id\":1,\"weight\":1,\"selling_price\":"
                + price + ",\"purchased_price\":" + cost + "}", tk);
        return p.getAsJsonObject("data").get("product_id").getAsInt();
    }

    private static String order(String receipt, String at, int branch, int user, double discount, String items) {
        return "{\"receipt_id\":\"" + receipt + "\",\"created_at\":\"" + at + "\",\"branch_id\":" + branch + ",\"user_id\":" + user
                + ",\"active\":1,\"discount_amount\":" + discount + ",\"sale_order_items\":[" + items + "],\"payment_details\":[]}";
    }

    private static String item(int product, String name, double qty, double price, double cost) {
        return "{\"product_id\":" + product + ",\"product_name\":\"" + name + "\",\"quantity\":" + qty + ",\"selling_price\":" + price
                + ",\"purchased_price\":" + cost + "}";
    }

    private static String stamp(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String day(int days) {
        return FormatUtils.getInstance().getShowDateWithoutSec().format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String money(double v) {
        return FormatUtils.getInstance().getCurrencyFormat().format(v);
    }

    /** Clicks the visible list row or tile that shows the text; returns the screen it opens. */
    private static Activity tap(Activity a, String text) {
        tapRow(a, text);
        return launch(nextStarted(a));
    }

    private static void tapRow(Activity a, String text) {
        View[] v = new View[1];
        waitFor("'" + text + "' shown", () -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        View row = v[0];
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
