/*
 * Drives the app's report, stock and expense screens end to end on a simulated device, against a
 * server that each test fills over its API. Each test starts with home(), which creates a
 * professional-plan owner, adds two products and a supplier through the API and then logs in
 * through the screens. home() also stores the product ids in tea and cake, which the order
 * builders use. A screen is reached by clicking, taking the intent it started and launching it;
 * answers of filter and picker screens are handed back by hand with receiveResult. The private
 * helpers pick drop-down entries, gather visible texts and find list rows and tab pages.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;
import com.tamil.basicutils.utils.FormatUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.Users;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReportsStockExpenseTest extends AppTestBase {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). stamp and day multiply it by an int day
     * count, and the product is a long, so ten days back is exactly 864,000,000 ms earlier.
     */
    private static final long DAY = 86400000L;
    /**
     * Server ids of the two products, set by home(); a test must call home() before it builds
     * order items with them.
     */
    private int tea, cake;

    /**
     * Uploads three orders and checks the category, cashier and product reports. R-2 is ten days
     * old and R-3 belongs to another branch (the user's branch id plus 100), so the default filter
     * of today and the user's branch counts only R-1: Tea 2 × 5 = 10 plus Cake 1 × 8 = 18. The
     * filter is then widened to all branches from ten days back.
     */
    @Test
    public void reportsOfEachKindOverTheChosenBranchAndDates() {
        Activity home = home();
        Users u = new SessionUtil().getUserDetails(home);
        // now and old are server timestamps for today and for ten days back; only old falls
        // outside the default date range.
        String now = stamp(0), old = stamp(-10);
        // The item arguments are product id, name, quantity, selling price and cost. Only R-1
        // carries a discount (1), which the product report shows as a negative amount.
        post("sale_order_sync", "[" + order("R-1", now, u.getBranch_id(), u.getUser_id(), 1, item(tea, "Tea", 2, 5, 3) + "," + item(cake, "Cake", 1, 8, 5))
                + "," + order("R-2", old, u.getBranch_id(), u.getUser_id(), 0, item(tea, "Tea", 4, 5, 3))
                + "," + order("R-3", now, u.getBranch_id() + 100, u.getUser_id(), 0, item(tea, "Tea", 1, 5, 3)) + "]", u.getSession());
        Activity list = tap(home, "Sales Report");

        // today in the user's branch: only R-1; product-wise last, as under Robolectric the screens
        // share the list's one Reports object and the filter below goes back with its type
        Activity cat = report(list, R.id.llayCategoryWise);
        // The category rows load asynchronously, so the test waits for a category name before it
        // reads all the texts.
        waitFor("category rows", () -> texts(cat).contains("Drinks"));
        // Drinks holds Tea's 2 × 5 = 10 and Bakery holds Cake's 8, for 18 in all; Items- 2 is
        // expected among the texts.
        assertTrue(texts(cat).toString(), texts(cat).containsAll(Arrays.asList("Drinks", "Items- 2", money(10), "Bakery", money(8), money(18))));
        Activity cashier = report(list, R.id.llayCashierWise);
        waitFor("cashier rows", () -> texts(cashier).contains("Ann Lee"));
        // One order from the logged-in user, worth 18.
        assertTrue(texts(cashier).toString(), texts(cashier).containsAll(Arrays.asList("Orders x 1", money(18))));
        Activity view = report(list, R.id.llayProdcutWise);
        waitFor("product rows", () -> texts(view).contains("Tea"));
        // Besides 5 × 2 = 10, 8 × 1 and 18 in all, the report is expected to show 7 and 6. These
        // match 18 less the cost of 2 × 3 + 1 × 5 = 11, before and after R-1's discount of 1.
        assertTrue(texts(view).toString(), texts(view).containsAll(Arrays.asList("Product-wise report", "Tea", money(5) + " x 2", money(10),
                "Cake", money(8) + " x 1", money(18), "-" + money(1), money(7), money(6))));

        // the filter menu: all branches, from ten days back
        Shadows.shadowOf(view).clickMenuItem(R.id.action_filter);
        // The filter screen is started for a result; its intent is kept so the answer can later be
        // delivered to the report with receiveResult.
        Intent ask = nextStarted(view);
        Activity filter = launch(ask);
        filter.findViewById(R.id.llayBranch).performClick();
        Intent askBranch = nextStarted(filter);
        Activity branches = launch(askBranch);
        tapRow(branches, "All");
        // The test launches each screen itself, so the branch list's result intent is passed to
        // the filter screen by hand.
        Shadows.shadowOf(filter).receiveResult(askBranch, Activity.RESULT_OK, Shadows.shadowOf(branches).getResultIntent());
        filter.findViewById(R.id.llayFromDate).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moves the picker to ten days back and confirms it; the filter screen then shows that day
        // in the display format that day(-10) produces.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("from date set", () -> texts(filter).containsAll(Arrays.asList("All", day(-10))));
        filter.findViewById(R.id.btnApply).performClick();
        Shadows.shadowOf(view).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(filter).getResultIntent());
        // With all branches from ten days back, all three orders count: Tea 2 + 4 + 1 = 7 at 5
        // gives 35, plus Cake's 8 gives 43.
        waitFor("all orders counted", () -> texts(view).contains(money(43)));
        assertTrue(texts(view).toString(), texts(view).containsAll(Arrays.asList(money(5) + " x 7", money(35), "All")));
    }

    /**
     * Adds 10 of Tea as stock-in with record level 2, then takes 3 out, and expects a level of
     * 7.0. The history first lists only the stock-in and shows the stock-out once its type filter
     * is set to All.
     */
    @Test
    public void stockInThenOutChangesTheLevelAndShowsInTheHistory() {
        Activity stock = tap(home(), "Stock");
        // The new account has no stock yet, so the list first shows its empty view.
        waitFor("empty stock list", () -> stock.findViewById(R.id.tv_empty_view).getVisibility() == View.VISIBLE);
        stock.findViewById(R.id.fabAddStock).performClick();
        Activity add = launch(nextStarted(stock));
        // An empty quantity must block the submit: the field gets an error and no new screen is
        // started.
        fillStock(add, 0, "");
        add.findViewById(R.id.fabSubmit).performClick();
        waitFor("required check", () -> ((TextView) add.findViewById(R.id.etQuantity)).getError() != null);
        assertNull(Shadows.shadowOf(add).getNextStartedActivity());
        type(add, R.id.etQuantity, "10");
        // a unit typed by hand is none of the list's: nothing is sent until one is picked
        AutoCompleteTextView unit = add.findViewById(R.id.atvUnit);
        // fillStock already picked the first unit; appending a letter makes the text match no list
        // entry.
        unit.setText(unit.getText() + "s");
        add.findViewById(R.id.fabSubmit).performClick();
        // The condition holds at once, so this wait ends at its first check, before the assertion
        // below.
        waitFor("the screen to settle", () -> true);
        assertNull(Shadows.shadowOf(add).getNextStartedActivity());
        // Picking the first unit again replaces the typed text, so the next submit goes through
        // and opens the stock list.
        pick(unit, 0);
        add.findViewById(R.id.fabSubmit).performClick();
        Activity in = launch(nextStarted(add));
        // The stock list shows Tea with quantity 10.0 and record level 2.0.
        waitFor("stock in hand", () -> texts(in).containsAll(Arrays.asList("Tea", "10.0", "2.0")));
        in.findViewById(R.id.fabAddStock).performClick();
        Activity out = launch(nextStarted(in));
        // Transaction type position 1 is the stock-out here; 10 − 3 leaves 7.0.
        fillStock(out, 1, "3");
        out.findViewById(R.id.fabSubmit).performClick();
        Activity left = launch(nextStarted(out));
        waitFor("stock left", () -> texts(left).containsAll(Arrays.asList("Tea", "7.0")));

        left.findViewById(R.id.fabStockTrans).performClick();
        Activity history = launch(nextStarted(left));
        waitFor("stock-in history", () -> texts(history).containsAll(Arrays.asList("Tea", "10.0", "in", "Acme")));
        // The history opens filtered to stock-in, so "out" must not appear yet.
        assertFalse(texts(history).contains("out"));
        Shadows.shadowOf(history).clickMenuItem(R.id.action_filter);
        Intent ask = nextStarted(history);
        Activity filter = launch(ask);
        filter.findViewById(R.id.llayTransactionType).performClick();
        Intent askType = nextStarted(filter);
        Activity types = launch(askType);
        tapRow(types, "All");
        Shadows.shadowOf(filter).receiveResult(askType, Activity.RESULT_OK, Shadows.shadowOf(types).getResultIntent());
        filter.findViewById(R.id.btnApply).performClick();
        Shadows.shadowOf(history).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(filter).getResultIntent());
        // After the type filter is set to All, both movements show: in 10.0 and out 3.0.
        waitFor("stock-out in the history", () -> texts(history).containsAll(Arrays.asList("in", "10.0", "out", "3.0")));
    }

    /** Tea, its unit, the supplier, the transaction type at the position, the quantity and record level 2. */
    private static void fillStock(Activity add, int type, String qty) {
        // Waits until the supplier field has an adapter, so that there is a list to pick from.
        waitFor("suppliers", () -> ((AutoCompleteTextView) add.findViewById(R.id.atvSupplier)).getAdapter() != null);
        // Product, unit and supplier each take their first entry; the callers expect the first
        // product to be Tea.
        for (int id : new int[]{R.id.atvProduct, R.id.atvUnit, R.id.atvSupplier}) pick(add.findViewById(id), 0);
        pick(add.findViewById(R.id.atvTransactionType), type);
        type(add, R.id.etQuantity, qty);
        type(add, R.id.etRecordLevel, "2");
    }

    /**
     * Saves two expenses: row 0 keeps its default type and lands on the daily tab, and row 1 is
     * monthly and dated on another day of this year. The yearly tab lists both. The first expense
     * is then edited to 30 and deleted through its row menu.
     */
    @Test
    public void expensesAddedEditedDeletedAndListedUnderTheirTab() {
        Activity list = tap(home(), "Expenses");
        list.findViewById(R.id.fabAdd).performClick();
        Activity add = launch(nextStarted(list));
        ViewGroup rows = add.findViewById(R.id.llayList);
        // The add screen opens with one empty row, and fabAdd appends a second.
        waitFor("first row", () -> rows.getChildCount() == 1);
        add.findViewById(R.id.fabAdd).performClick();
        // Row 0 gets the amount 0 so that saving trips the invalid-amount check.
        fillExpense(rows.getChildAt(0), 0, "0");
        fillExpense(rows.getChildAt(1), 1, "40");
        // Expense type position 2 is the one sent as monthly, as the server check below asserts.
        pick(rows.getChildAt(1).findViewById(R.id.atvExpenseType), 2);
        Calendar c = Calendar.getInstance();
        // Sets day 1 of the year, or day 2 when today is day 1, so the date always differs from
        // today; it is written in the form's own date format.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        ((TextView) rows.getChildAt(1).findViewById(R.id.etExpenseDate)).setText(FormatUtils.getInstance().getShowDateWithoutSec().format(c.getTime()));
        Shadows.shadowOf(add).clickMenuItem(R.id.action_save);
        TextView zero = rows.getChildAt(0).findViewById(R.id.etAmount);
        // A zero amount is refused on row 0 and no screen is started; with 25 instead, the save
        // goes through.
        waitFor("zero amount refused", () -> "Invalid amount".equals(String.valueOf(zero.getError())));
        assertNull(Shadows.shadowOf(add).getNextStartedActivity());
        zero.setText("25");
        Shadows.shadowOf(add).clickMenuItem(R.id.action_save);

        Activity added = launch(nextStarted(add));
        // Reads every expense back from the server with the app user's session, to see which type
        // was sent.
        String saved = post("get_expense_all", "{}", new SessionUtil().getUserDetails(added).getSession()).toString();
        assertTrue("the chosen type is sent: " + saved, saved.contains("\"expense_type\":\"monthly\""));
        // The daily tab shows Rent with 25 and a total of 25.0; Salary, which is dated on another
        // day and typed monthly, must be absent.
        List<String> daily = page(added, 0, "Rent--1.0 Number");
        assertTrue(daily.toString(), daily.containsAll(Arrays.asList(money(25), "25.0")));
        assertFalse(daily.contains("Salary--1.0 Number"));
        // The yearly tab (index 3) holds both expenses, so its total is 25 + 40 = 65.0.
        assertTrue(page(added, 3, "Salary--1.0 Number").containsAll(Arrays.asList("Rent--1.0 Number", money(40), "65.0")));

        // Edit, chosen from the row's popup menu, opens the form with just that expense in one
        // row.
        rowMenu(added, 0, "Rent--1.0 Number", R.id.action_edit);
        Activity edit = launch(nextStarted(added));
        ViewGroup one = edit.findViewById(R.id.llayList);
        waitFor("expense to edit", () -> one.getChildCount() == 1);
        ((TextView) one.getChildAt(0).findViewById(R.id.etAmount)).setText("30");
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        Activity edited = launch(nextStarted(edit));
        assertTrue(page(edited, 0, "Rent--1.0 Number").contains(money(30)));

        // Delete asks for confirmation; after the positive button, the daily page shows a total of
        // 0.0 and no Rent row.
        rowMenu(edited, 0, "Rent--1.0 Number", R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(page(edited, 0, "0.0").contains("Rent--1.0 Number"));
    }

    /** The expense category at the position as name, weight 1, the first unit, the amount. */
    private static void fillExpense(View row, int category, String amount) {
        pick(row.findViewById(R.id.atvExpenseName), category);
        ((TextView) row.findViewById(R.id.etWeight)).setText("1");
        pick(row.findViewById(R.id.atvUnit), 0);
        ((TextView) row.findViewById(R.id.etAmount)).setText(amount);
    }

    /** Shows the tab at the position and waits for the text on its page; returns the page's texts. */
    private static List<String> page(Activity list, int tab, String text) {
        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(tab).select();
        // out is cleared and refilled on each poll, so the list returned holds the page's texts
        // from the moment the text first appeared.
        List<String> out = new ArrayList<>();
        waitFor("'" + text + "' on tab " + tab, () -> {
            out.clear();
            // pageView returns null while no matching fragment has a view yet; the poll then tries
            // again.
            View v = pageView(list, tab);
            if (v != null) collect(v, out);
            return out.contains(text);
        });
        return out;
    }

    private static View pageView(Activity list, int tab) {
        // Tab positions 0 to 3 map, in this order, to the fragment's expense_type argument;
        // position 4 or more throws ArrayIndexOutOfBoundsException.
        String type = new String[]{"daily", "weekly", "monthly", "yearly"}[tab];
        // Only fragments that have a created view are matched; if none matches, the result is
        // null.
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (f.getView() != null && type.equals(f.getArguments().getString("expense_type"))) return f.getView();
        return null;
    }

    /** Picks the item of the expense row's menu. */
    private static void rowMenu(Activity list, int tab, String text, int item) {
        // Climbs from the text to the row that is a direct child of the RecyclerView, where the
        // row's menu button lives.
        View row = find(pageView(list, tab), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ibtnMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's registered listener directly with the item of that id, which a tap on
        // the item would otherwise trigger.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible is skipped together with all its children, so hidden rows and
        // gone fields add no text.
        if (v.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as buttons and edit fields count too; texts are added in tree
        // order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens the drop-down of the field and picks the item at the position. */
    private static void pick(AutoCompleteTextView atv, int position) {
        // Clicks and opens the drop-down, then runs the main looper for 100 ms before and after
        // setting the selection. performCompletion then takes the selected list entry as the
        // field's value.
        atv.performClick();
        atv.showDropDown();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        atv.setListSelection(position);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        atv.performCompletion();
    }

    /** Opens the report of the row through the filter screen as it starts, with its defaults. */
    private static Activity report(Activity list, int row) {
        // Clicking the row starts the filter screen; applying it unchanged starts the report with
        // the filter's defaults, today and the user's branch.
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
        // newAccount takes extra JSON for the account; acc[0] and acc[1] are the user name and
        // password, as used in the login body.
        String[] acc = newAccount("\"plan_type\":\"professional\"");
        String creds = "{\"user_name\":\"" + acc[0] + "\",\"password\":\"" + acc[1] + "\"}";
        // The API login gives the session token for the setup calls. Logging out afterwards leaves
        // the app to log in through its own screens.
        String tk = post("login", creds, null).getAsJsonObject("data").get("session").getAsString();
        // Products and the supplier are created before the app's first sync, so they come down
        // with it.
        tea = product(tk, "Tea", "Drinks", 5, 3);
        cake = product(tk, "Cake", "Bakery", 8, 5);
        post("insert_supplier", "{\"supplier_name\":\"Acme\",\"phone\":\"5550102\"}", tk);
        post("logout", "{}", tk);
        // loginThroughScreens gives the sync screen, whose next started screen goes to saveShop,
        // which returns the home screen.
        Activity sync = launch(loginThroughScreens(acc[0], acc[1]));
        Activity shop = launch(nextStarted(sync));
        return saveShop(shop);
    }

    private static int product(String tk, String name, String category, double price, double cost) {
        // Each call creates a new category, so Tea and Cake each get their own. unit_id and weight
        // are always 1.
        int cat = post("insert_category", "{\"cat_name\":\"" + category + "\"}", tk).getAsJsonObject("data").get("cat_id").getAsInt();
        JsonObject p = post("insert_product", "{\"product_name\":\"" + name + "\",\"cat_id\":" + cat + ",\"unit_id\":1,\"weight\":1,\"selling_price\":"
                + price + ",\"purchased_price\":" + cost + "}", tk);
        return p.getAsJsonObject("data").get("product_id").getAsInt();
    }

    /**
     * Builds one sale_order_sync entry as JSON text with no escaping, so receipt and time strings
     * must not contain quotes. Every order is active and has no payments.
     */
    private static String order(String receipt, String at, int branch, int user, double discount, String items) {
        return "{\"receipt_id\":\"" + receipt + "\",\"created_at\":\"" + at + "\",\"branch_id\":" + branch + ",\"user_id\":" + user
                + ",\"active\":1,\"discount_amount\":" + discount + ",\"sale_order_items\":[" + items + "],\"payment_details\":[]}";
    }

    /**
     * The doubles print in Java's default form, so quantity 2 is sent as 2.0.
     */
    private static String item(int product, String name, double qty, double price, double cost) {
        return "{\"product_id\":" + product + ",\"product_name\":\"" + name + "\",\"quantity\":" + qty + ",\"selling_price\":" + price
                + ",\"purchased_price\":" + cost + "}";
    }

    private static String stamp(int days) {
        // Formats in the server's date-time pattern with the US locale, so the digits are always
        // ASCII; stamp(-10) is exactly ten days of milliseconds before now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String day(int days) {
        // Uses the app's display format, so the result can be compared with the date the filter
        // screen shows.
        return FormatUtils.getInstance().getShowDateWithoutSec().format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String money(double v) {
        // Uses the app's currency format, so expected amounts match the screen text, including any
        // symbol it adds.
        return FormatUtils.getInstance().getCurrencyFormat().format(v);
    }

    /** Clicks the visible list row or tile that shows the text; returns the screen it opens. */
    private static Activity tap(Activity a, String text) {
        tapRow(a, text);
        return launch(nextStarted(a));
    }

    private static void tapRow(Activity a, String text) {
        View[] v = new View[1];
        // The one-element array lets the lambda hand out the view it found; the wait repeats the
        // search until the text is shown.
        waitFor("'" + text + "' shown", () -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        View row = v[0];
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

}
