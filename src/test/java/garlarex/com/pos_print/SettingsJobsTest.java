/*
 * Robolectric tests that change the app's settings through its screens and dialogs, then check
 * each change twice: in the settings the server returns from check_session, and on the screens
 * that use them (order totals, receipt, checkout, language). Every test starts from the home
 * screen and reaches the settings screens through the settings and general helpers, which chain a
 * drawer click, the Intent it starts and its launch. Saving must finish before serverSettings is
 * called, so each test first waits for the screen to finish or for its next Intent.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import garlarex.com.pos_print.Activities.SaleOrder.FinalOrderActivity;
import garlarex.com.pos_print.Activities.SaleOrder.ReceiptActivity;
import garlarex.com.pos_print.Activities.Settings.GeneralSettingsActivity;
import garlarex.com.pos_print.Activities.Settings.LanguageActivity;
import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.SaleOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsJobsTest extends AppTestBase {

    @Test
    public void generalSettingsReachServerAndScreens() {
        Activity home = atHome();
        Activity settings = settings(home);
        // one language only: no language row
        assertEquals(View.GONE, settings.findViewById(R.id.llayLanguage).getVisibility());
        settings.findViewById(R.id.llayGeneralSettings).performClick();
        // nextStarted returns the Intent the settings screen just started, and launch turns it
        // into the general settings screen.
        Activity general = launch(nextStarted(settings));
        // One click has to leave tax switched on, because the server check below expects "yes".
        general.findViewById(R.id.swTaxNeed).performClick();
        general.findViewById(R.id.llaySyncPeriod).performClick();
        // getLatestDialog only returns the most recently shown dialog, so this relies on the sync
        // period row having just opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etSyncPeriod)).setText("30");
        d.findViewById(R.id.btnSave).performClick();
        general.findViewById(R.id.llayCurrencyFormat).performClick();
        ListView currencies = ShadowDialog.getLatestDialog().findViewById(R.id.lvCurrency);
        // The rows are matched as strings, and the item is clicked with no view and with its
        // position also used as the id.
        for (int i = 0; i < currencies.getCount(); i++)
            if (currencies.getItemAtPosition(i).equals("EUR")) currencies.performItemClick(null, i, i);
        shadowOf(general).clickMenuItem(R.id.action_save);
        // Waiting until the screen is finishing keeps the server read below from seeing the
        // settings as they were before the save.
        waitFor("saved", general::isFinishing);
        JsonObject st = serverSettings(general);
        assertEquals("yes", st.get("tax_need").getAsString());
        assertEquals(30, st.get("sale_order_sync_period").getAsInt());
        assertEquals("EUR", st.get("currency_format").getAsString());

        // A newly opened general screen has to show the saved values, for example the period 30
        // shown as "30 seconds".
        List<String> shown = texts(general(home));
        assertTrue(shown.toString(), shown.contains("30 seconds") && shown.contains("EUR"));
        // A new order screen has to format its net amount with the euro sign now that EUR is
        // chosen.
        Activity order = Robolectric.buildActivity(FinalOrderActivity.class).setup().get();
        assertTrue(((TextView) order.findViewById(R.id.tvNetAmount)).getText().toString().contains("\u20ac"));
    }

    @Test
    public void receiptFormatReachesServerAndReceipt() {
        Activity home = atHome();
        Activity general = general(home);
        general.findViewById(R.id.llayReceiptFormat).performClick();
        Activity receipt = launch(nextStarted(general));
        // The server expects "no" after one click, so the shop name box must start out checked.
        receipt.findViewById(R.id.cbShopName).performClick();
        type(receipt, R.id.etOtherHeader, "Open daily 9-5");
        type(receipt, R.id.etFooterMessage, "Thank you");
        // Leaving the screen brings up a confirmation dialog, and its positive button saves and
        // returns to the general settings screen.
        receipt.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(GeneralSettingsActivity.class.getName(), nextStarted(receipt).getComponent().getClassName());
        JsonObject st = serverSettings(receipt);
        assertEquals("no", st.get("receipt_shop_name_need").getAsString());
        assertEquals("Open daily 9-5", st.get("receipt_other_header").getAsString());

        // The order has only a receipt id and a creation time, which is enough for the receipt
        // screen to lay out its header.
        SaleOrder order = new SaleOrder();
        order.setReceipt_id("MB1-1");
        order.setCreated_at("2024-01-02 10:00:00");
        Activity shown = Robolectric.buildActivity(ReceiptActivity.class,
                new Intent(home, ReceiptActivity.class).putExtra("sale_order", order)).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.tvShopName).getVisibility());
        assertTrue(((TextView) shown.findViewById(R.id.tvHeader)).getText().toString().contains("Open daily 9-5"));
    }

    @Test
    public void checkoutOptionsNeedAPaymentTypeAndReachServerAndCheckout() {
        Activity home = atHome();
        Activity general = general(home);
        general.findViewById(R.id.llayCheckoutSettings).performClick();
        Activity checkout = launch(nextStarted(general));
        // Clicking all five boxes must leave none checked, since saving is then refused with the
        // payment type error.
        for (int id : new int[]{R.id.cbCash, R.id.cbCard, R.id.cbWallet, R.id.cbCheque, R.id.cbCoupon})
            checkout.findViewById(id).performClick();
        shadowOf(checkout).clickMenuItem(R.id.action_save);
        assertEquals(checkout.getString(R.string.checkout_paymenttypes_error), ShadowToast.getTextOfLatestToast());
        // A refused save starts no activity, so the user stays on the checkout screen.
        assertNull(shadowOf(checkout).getNextStartedActivity());

        // Checking cash again leaves it as the only payment type, which the server returns as
        // "cash".
        checkout.findViewById(R.id.cbCash).performClick();
        checkout.findViewById(R.id.swCustomerNeed).performClick();
        shadowOf(checkout).clickMenuItem(R.id.action_save);
        assertEquals(GeneralSettingsActivity.class.getName(), nextStarted(checkout).getComponent().getClassName());
        JsonObject st = serverSettings(checkout);
        assertEquals("cash", st.get("checkout_paymenttype").getAsString());
        assertEquals("no", st.get("checkout_coustomer_need").getAsString());

        Activity order = Robolectric.buildActivity(FinalOrderActivity.class).setup().get();
        // With the customer switch off, the order screen hides its customer row.
        assertEquals(View.GONE, order.findViewById(R.id.checkout_customer).getVisibility());
    }

    @Test
    public void languageChoiceRecreatesScreensInIt() {
        // The multiple_lang flag is what makes the language row appear, unlike the single-language
        // account in the first test.
        String[] acc = newAccount("\"plan_type\":\"basic\",\"multiple_lang\":\"yes\"");
        Activity home = saveShop(launch(nextStarted(launch(loginThroughScreens(acc[0], acc[1])))));
        Activity settings = settings(home);
        settings.findViewById(R.id.llayLanguage).performClick();
        // The controller is kept so that the wait below calls lang.get() on every check rather
        // than holding on to one Activity.
        ActivityController<LanguageActivity> lang = Robolectric.buildActivity(LanguageActivity.class, nextStarted(settings)).setup();
        RecyclerView list = lang.get().findViewById(R.id.rcvLang);
        // The third row is the one expected to switch the app to Tamil ("ta").
        list.getChildAt(2).performClick();
        waitFor("the screen in Tamil", () -> "ta".equals(language(lang.get())));
        // A settings screen opened after the change has to be in Tamil too, so the choice outlives
        // the language screen.
        Activity later = settings(home);
        assertEquals("ta", language(later));
        assertTrue(texts(later).contains("Tamil"));
    }

    private static String language(Activity a) {
        // The first locale's language code, for example "ta" once Tamil is chosen.
        return a.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static Activity settings(Activity home) {
        SyncJobsTest.drawer(home, R.id.nav_settings);
        return launch(nextStarted(home));
    }

    private static Activity general(Activity home) {
        Activity settings = settings(home);
        settings.findViewById(R.id.llayGeneralSettings).performClick();
        return launch(nextStarted(settings));
    }

    /** The settings the server holds for the app's account. */
    private static JsonObject serverSettings(Activity a) {
        // The session token stored for the logged-in user is posted with an empty JSON body, and
        // only data.settings is kept from the reply.
        String token = new SessionUtil().getUserDetails(a).getSession();
        return post("check_session", "{}", token).getAsJsonObject("data").getAsJsonObject("settings");
    }
}
