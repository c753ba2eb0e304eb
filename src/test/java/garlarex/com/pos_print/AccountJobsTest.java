/*
 * Robolectric tests drive the app's account screens as a user would, against the static stub
 * server that AppTestBase starts once and shares across tests. Each test starts from a
 * SplashActivity, follows each started intent with nextStarted and launch, types into fields and
 * taps views, then checks toasts, dialogs, the stored session or the next screen's class. Changes
 * to the shared server, such as its clock or its config, are undone in finally blocks so later
 * tests see the server as before.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garlarex.com.pos_print.Activities.HomePOSActivity;
import garlarex.com.pos_print.Activities.LoginActivity;
import garlarex.com.pos_print.Activities.SplashActivity;
import garlarex.com.pos_print.Activities.SyncActivity;
import garlarex.com.pos_print.Activities.Settings.AppUpdateActivity;
import garlarex.com.pos_print.Activities.Settings.SubscriptionActivity;
import garlarex.com.pos_print.Utils.SessionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs from the app's start: register, verify, log in and its errors, password, session, update, plan, logout. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Returns whatever screen the splash starts first; callers use it as the login screen.
     */
    private static Activity toLogin() {
        return launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /**
     * Does not wait: callers follow it with nextAlert, a toast wait or nextStarted.
     */
    private static void logIn(Activity login, String name, String password) {
        type(login, R.id.etUserName, name);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.fabLogin).performClick();
    }

    /**
     * The one-element array lets the lambda keep the dialog it saw. A non-null before is skipped,
     * so a dialog that is still the latest is not returned twice.
     */
    private static AlertDialog nextAlert(AlertDialog before) {
        AlertDialog[] d = new AlertDialog[1];
        waitFor("a dialog", () -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0] != before && d[0].isShowing());
        return d[0];
    }

    /**
     * Compares screens by class name without building the activity.
     */
    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void registerThenVerifyTheMailThenLogIn() {
        Activity login = toLogin();
        login.findViewById(R.id.tvCreateOne).performClick();
        Activity reg = launch(nextStarted(login));
        reg.findViewById(R.id.btnRegisterUser).performClick();
        // With every field empty, the first name field gets the error.
        assertNotNull(((EditText) reg.findViewById(R.id.etFirstName)).getError());
        String user = unique("reg");
        type(reg, R.id.etFirstName, "Ann");
        type(reg, R.id.etLastName, "Lee");
        type(reg, R.id.etMobile, "5550100");
        type(reg, R.id.etUserName, user);
        type(reg, R.id.etPassword, "secret1");
        // An address without the mail form also stops registration, with the error on the email
        // field.
        type(reg, R.id.etEmail, "not-a-mail");
        reg.findViewById(R.id.btnRegisterUser).performClick();
        assertNotNull(((EditText) reg.findViewById(R.id.etEmail)).getError());
        type(reg, R.id.etEmail, user + "@example.com");
        reg.findViewById(R.id.btnRegisterUser).performClick();
        // Confirming the success alert returns the app to the login screen, as the next lines
        // check.
        nextAlert(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // a new account is not verified: login asks for the e-mail and sends the link again
        login = launch(nextStarted(reg));
        assertEquals(LoginActivity.class, login.getClass());
        logIn(login, user, "secret1");
        AlertDialog verify = nextAlert(null);
        ((EditText) Shadows.shadowOf(verify).getView()).setText(user + "@example.com");
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so the check does not throw before the
        // first toast.
        waitFor("verification mail", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Verification mail sent"));
        // Verifies the account on the server; the login fields still hold the name and password,
        // so a second tap is enough.
        openLastVerifyLink();
        login.findViewById(R.id.fabLogin).performClick();
        // The verified account has no plan yet, so login opens the plan screen.
        assertEquals(SubscriptionActivity.class.getName(), name(nextStarted(login)));
    }

    @Test
    public void loggedInElsewhereLogsOutEverywhereThenLogsIn() {
        String[] acc = newAccount(true);
        // A login through the API opens a session, so the app's own login later finds the user
        // logged in elsewhere.
        post("login", "{\"user_name\":\"" + acc[0] + "\",\"password\":\"" + acc[1] + "\"}", null);
        Activity login = toLogin();
        // an unreachable server ends the attempt with one message; the user taps login again
        serverDown(() -> {
            int before = ShadowToast.shownToastCount();
            logIn(login, acc[0], acc[1]);
            waitFor("the failure", () -> ShadowToast.shownToastCount() > before);
            // After the first toast, the looper runs 500 ms more so a second message would show;
            // the assert then demands exactly one.
            long settled = System.currentTimeMillis() + 500;
            waitFor("a while", () -> System.currentTimeMillis() > settled);
            assertEquals(before + 1, ShadowToast.shownToastCount());
        });
        logIn(login, acc[0], acc[1]);
        // With the real server back, login meets the open session; the alert's positive button
        // logs out every device.
        nextAlert(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("logout from all", () -> "Logged out from all devices".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A tap after that logs in; the account has a plan, so sync follows.
        login.findViewById(R.id.fabLogin).performClick();
        assertEquals(SyncActivity.class.getName(), name(nextStarted(login)));
    }

    @Test
    public void forgotPasswordMailsANewOne() throws Exception {
        String[] acc = newAccount(true);
        Activity login = toLogin();
        login.findViewById(R.id.tvForgotPwd).performClick();
        Activity forget = launch(nextStarted(login));
        forget.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(((EditText) forget.findViewById(R.id.etEmail)).getError());
        type(forget, R.id.etEmail, acc[0] + "@example.com");
        forget.findViewById(R.id.btnSubmit).performClick();
        nextAlert(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The outbox file holds the sent mails; the word after "<name> is: " is taken as the new
        // password.
        Matcher m = Pattern.compile(acc[0] + " is: (\\w+)").matcher(new String(Files.readAllBytes(server.outbox()), StandardCharsets.UTF_8));
        assertTrue(m.find());
        login = launch(nextStarted(forget));
        logIn(login, acc[0], m.group(1));
        assertEquals(SyncActivity.class.getName(), name(nextStarted(login)));
    }

    @Test
    public void startChecksTheStoredSession() {
        String[] acc = newAccount(true);
        loginThroughScreens(acc[0], acc[1]);
        // A stored session makes a fresh splash skip login and open sync.
        assertEquals(SyncActivity.class.getName(), name(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())));
        // the session ended elsewhere: the stored user is cleared, back to login
        post("logout_from_all", "{\"user_name\":\"" + acc[0] + "\"}", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), name(nextStarted(splash)));
        // A null user means the stored session was cleared.
        assertNull(new SessionUtil().getUserDetails(splash));
    }

    private static Dialog expiredDialog() {
        // Waits for a dialog that has the contact field, which tells the expiry dialog apart from
        // any other dialog.
        waitFor("expired dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContactEmail) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("support@example.com", ((TextView) d.findViewById(R.id.tvContactEmail)).getText().toString());
        return d;
    }

    @Test
    public void expiredAccountIsStoppedAtStart() {
        String[] acc = newAccount(true);
        loginThroughScreens(acc[0], acc[1]);
        // Moving the server clock 31 days ahead expires the plan; finally moves it back, because
        // the server outlives this test.
        server.advanceDays(31);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Dialog d = expiredDialog();
            // Nothing is started while the expiry dialog blocks the start.
            assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
            d.findViewById(R.id.ibtnClose).performClick();
            assertFalse(d.isShowing());
        } finally {
            server.advanceDays(-31);
        }
    }

    @Test
    public void expiredAccountCannotLogIn() {
        String[] acc = newAccount(true);
        // Here the clock moves before any login, so login itself must refuse.
        server.advanceDays(31);
        try {
            Activity login = toLogin();
            logIn(login, acc[0], acc[1]);
            expiredDialog();
            assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        } finally {
            server.advanceDays(-31);
        }
    }

    @Test
    public void newerVersionOpensTheMandatoryUpdate() {
        // Version 4.7 with the update flag set is expected to be newer than the app; finally
        // restores 4.6 and no flag so later splashes do not end on the update screen.
        server.setConfig("app_version", "4.7");
        server.setConfig("app_update_flag", true);
        try {
            Activity update = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
            assertEquals(AppUpdateActivity.class, update.getClass());
            // The hidden close button and a back press that does not finish the screen mean the
            // update cannot be skipped.
            assertEquals(View.GONE, update.findViewById(R.id.ibtnClose).getVisibility());
            update.onBackPressed();
            assertFalse(update.isFinishing());
            update.findViewById(R.id.btnUpdate).performClick();
            Intent store = Shadows.shadowOf(update).getNextStartedActivity();
            // The update button opens the store's market URI for the app's package.
            assertEquals("market://details?id=garlarex.com.pos_print", store.getDataString());
        } finally {
            server.setConfig("app_version", "4.6");
            server.setConfig("app_update_flag", false);
        }
    }

    private static void pick(Activity a, int id, int position) {
        a.findViewById(id).performClick();
        // The tap opens a dropdown; its list comes from the application's latest ListPopupWindow,
        // and the position is passed as the item id too.
        ListView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void freePlanStartsAtOnce() {
        // No settings are stored, so the account has no plan.
        String[] acc = newAccount(false);
        loginThroughScreens(acc[0], acc[1]);
        // with no plan yet the check at start opens the plan screen too
        Activity plan = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals(SubscriptionActivity.class, plan.getClass());
        // Free stays selected because rbPaid is not tapped; the first plan type is enough to
        // submit.
        pick(plan, R.id.atvPlanType, 0);
        plan.findViewById(R.id.btnSubmit).performClick();
        Activity login = launch(nextStarted(plan));
        logIn(login, acc[0], acc[1]);
        assertEquals(SyncActivity.class.getName(), name(nextStarted(login)));
    }

    @Test
    public void paidPlanIsPaidOnlyByAPromoThatCoversIt() {
        String[] acc = newAccount(false);
        // For an account without a plan this intent names the plan screen; it is kept so a second,
        // fresh plan screen can be launched below.
        Intent toPlan = loginThroughScreens(acc[0], acc[1]);
        Activity plan = launch(toPlan);
        plan.findViewById(R.id.rbPaid).performClick();
        pick(plan, R.id.atvPlanType, 0);
        pick(plan, R.id.atvDuration, 0);
        // The first plan type with the first duration costs $7.00.
        assertEquals("$7.00", ((TextView) plan.findViewById(R.id.tvTotalAmount)).getText().toString());
        // a promo in rupees, turned into dollars at the converter's rate, leaves 3.40 to pay: not paid
        String code = unique("PROMO");
        // Worked: $7.00 less $3.40 left means the 300 INR counted as $3.60.
        server.addPromoCode(code, "INR", 300);
        plan.findViewById(R.id.tvAddPromo).performClick();
        AlertDialog promo = nextAlert(null);
        ((EditText) promo.findViewById(R.id.etPromoCode)).setText(code);
        promo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("promo applied", () -> !promo.isShowing());
        assertEquals("$3.40", ((TextView) plan.findViewById(R.id.tvNetAmount)).getText().toString());
        plan.findViewById(R.id.btnSubmit).performClick();
        // The condition is already true, so this only idles the main looper once, letting the
        // submit finish.
        waitFor("the submit", () -> true);
        // No screen starts while an amount is still due.
        assertNull(Shadows.shadowOf(plan).getNextStartedActivity());

        // a promo that covers the price pays the plan
        plan = launch(toPlan);
        plan.findViewById(R.id.rbPaid).performClick();
        pick(plan, R.id.atvPlanType, 0);
        pick(plan, R.id.atvDuration, 0);
        String full = unique("FULL");
        // A 7 USD promo equals the $7.00 total.
        server.addPromoCode(full, "USD", 7);
        plan.findViewById(R.id.tvAddPromo).performClick();
        // Passing the first promo dialog makes the wait skip it and return the new one.
        AlertDialog promo2 = nextAlert(promo);
        ((EditText) promo2.findViewById(R.id.etPromoCode)).setText(full);
        promo2.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("promo applied", () -> !promo2.isShowing());
        plan.findViewById(R.id.btnSubmit).performClick();
        // A paid plan, like the free one, leads back to login.
        Activity login = launch(nextStarted(plan));
        logIn(login, acc[0], acc[1]);
        assertEquals(SyncActivity.class.getName(), name(nextStarted(login)));
    }

    @Test
    public void logoutEndsTheSession() {
        // atHome's account uses the password secret1, as newAccount sets it.
        Activity home = atHome();
        String user = new SessionUtil().getUserDetails(home).getUser_name();
        home.findViewById(R.id.tvLogout).performClick();
        Activity login = launch(nextStarted(home));
        assertEquals(LoginActivity.class, login.getClass());
        // Logout clears the stored user as well as ending the server session.
        assertNull(new SessionUtil().getUserDetails(home));
        // the server let the session go: logging in again needs no "log out everywhere"
        logIn(login, user, "secret1");
        // Login opens sync, and sync opens home because the shop was saved before logout.
        Activity again = launch(nextStarted(launch(nextStarted(login))));
        assertEquals(HomePOSActivity.class, again.getClass());
        // the web config outlives the logout: the plan screen still lists the plan types
        SyncJobsTest.drawer(again, R.id.nav_subscription);
        Activity plan = launch(nextStarted(again));
        assertEquals(SubscriptionActivity.class, plan.getClass());
        // A non-empty adapter means the plan types were still loaded after logout.
        assertTrue(((AutoCompleteTextView) plan.findViewById(R.id.atvPlanType)).getAdapter().getCount() > 0);
    }
}
