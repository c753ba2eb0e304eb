/*
 * Drives the currency-exchange screens end to end. The first test picks currencies in the sale
 * form and checks the converted amount. It then sees the submit refused until a customer name is
 * given, and finally reads the receipt. The second test posts an order straight to the server,
 * opens the order list and reprints the order on the built-in printer. After each test, closeForms
 * tears down any printer forms it opened and clears the shared printer service reference.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smartdevice.aidl.ZKCService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.Users;

import static garlarex.com.pos_print.PrinterTestSupport.addPrinter;
import static garlarex.com.pos_print.PrinterTestSupport.home;
import static garlarex.com.pos_print.PrinterTestSupport.printerList;
import static garlarex.com.pos_print.PrinterTestSupport.tile;
import static garlarex.com.pos_print.PrinterTestSupport.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExchangeTest extends AppTestBase {

    /**
     * Runs after every test, failed ones included, so that printer forms opened by
     * daysOrdersAreListedAndReprinted are destroyed and their detect threads end before the next
     * test.
     */
    @After
    public void closeForms() {
        PrinterTestSupport.destroyForms();
    }

    /** Taps the currency label and picks the code in the list it opens. */
    private static void pick(Activity sale, int label, String code) {
        sale.findViewById(label).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvCurrency);
        // Items are matched by their toString, so the code must equal the shown text exactly; an
        // unknown code fails the test rather than leaving the field unchanged.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (code.equals(list.getAdapter().getItem(i).toString())) {
                // Passing the item's view fires the list's item listener as a tap would; the
                // position is used as the id too.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        throw new AssertionError("no currency " + code);
    }

    @Test
    public void exchangeSaleNeedsACustomerThenShowsItsReceipt() {
        Activity sale = tile(home(null), "Exchange Sale");
        // The rates load during a refresh, and picking before it ends could meet a currency list
        // that is not yet filled.
        waitFor("the rates", () -> !((SwipeRefreshLayout) sale.findViewById(R.id.slayMoneyExchange)).isRefreshing());
        pick(sale, R.id.llayFrom, "USD");
        pick(sale, R.id.llayTo, "INR");
        type(sale, R.id.etFrom, "100");
        // The converted amount is filled while the amount is typed, before any submit.
        assertEquals("8342.59", ((TextView) sale.findViewById(R.id.etTo)).getText().toString());

        sale.findViewById(R.id.btnSubmit).performClick();
        waitFor("the refusal", () -> true);
        assertNotNull(((TextView) sale.findViewById(R.id.etCustomerName)).getError());
        // With the name missing, the submit must start no screen.
        assertNull(Shadows.shadowOf(sale).getNextStartedActivity());

        type(sale, R.id.etCustomerName, "Ravi Kumar");
        sale.findViewById(R.id.btnSubmit).performClick();
        Activity receipt = launch(nextStarted(sale));
        assertTrue(texts(receipt).containsAll(java.util.Arrays.asList("Ravi Kumar", "USD", "INR", "100.0", "8342.59")));
    }

    @Test
    public void daysOrdersAreListedAndReprinted() {
        PrinterTestSupport.registerBuiltInPrinter();
        Activity home = home(null);
        addPrinter(printerList(home), "Built-in", R.id.rbInternal, null);
        Users user = new SessionUtil().getUserDetails(home);
        // Creates the order through the API with the logged-in user's id and session, so it
        // belongs to this user without going through the sale form.
        post("insert_money_exchange_order", "{\"user_id\":" + user.getUser_id() + ",\"from_currency\":\"GBP\",\"to_currency\":\"AED\","
                + "\"in_amount\":20,\"out_amount\":93.41,\"customer_name\":\"meera nair\"}", user.getSession());
        Activity orders = tile(home, "Exchange Orders");
        // The row is looked up as "Meera nair" although "meera nair" was posted, so the list is
        // expected to show the name capitalised; row() matches the exact text.
        waitRow(orders, "Meera nair").findViewById(R.id.ibtnMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the print item, the same path a user's choice of Print
        // takes.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_print));
        // The printed output keeps the name as posted, in lower case; the printed list is the
        // failure message, so a miss shows what was printed.
        assertTrue(ZKCService.printed.toString(), ZKCService.printed.stream().anyMatch(p -> String.valueOf(p).contains("meera nair")));
    }
}
