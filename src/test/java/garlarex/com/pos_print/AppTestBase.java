package garlarex.com.pos_print;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** Starts the stub server once, points the app at it, and drives screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static int counter;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("pos.server", server.url());
            System.setProperty("pos.currency.fixer", server.url() + "fixer/");
            System.setProperty("pos.currency.converter", server.url() + "converter/");
        }
    }

    /** A user name no other test has used on this server. */
    protected static String unique(String prefix) {
        return prefix + System.nanoTime() % 1000000 + (++counter);
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")",
                    System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // a permission request is the system's dialog, not a screen of the app
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                        && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Builds and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** All texts and hints shown in the activity's window. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
            if (((TextView) v).getHint() != null) out.add(((TextView) v).getHint().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** POSTs JSON to one of the server's paths, as the app would; returns the answer's body. */
    protected static JsonObject post(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "pos_print/v1/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("Authorization", token);
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = c.getResponseCode() < 300;
            try (Scanner s = new Scanner(ok ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A verified account on the server, with its free basic plan chosen when withPlan; returns name and password. */
    protected static String[] newAccount(boolean withPlan) {
        return newAccount(withPlan ? "\"plan_type\":\"basic\"" : null);
    }

    /** A verified account whose free plan is stored with the given settings members (none when null); returns name and password. */
    protected static String[] newAccount(String settings) {
        String name = unique("owner");
        JsonObject u = post("register", "{\"user_name\":\"" + name + "\",\"password\":\"secret1\",\"first_name\":\"Ann\","
                + "\"last_name\":\"Lee\",\"email\":\"" + name + "@example.com\",\"mobile\":\"5550100\",\"country_code\":\"1\"}", null);
        openLastVerifyLink();
        if (settings != null) {
            int tuser = u.getAsJsonObject("data").get("tuser_id").getAsInt();
            post("insert_setting", "{\"tuser_id\":" + tuser + ",\"subscription_type\":\"free\"," + settings + "}", null);
        }
        return new String[]{name, "secret1"};
    }

    /** From the app's start to the login screen, then logs in; returns the screen login opened. */
    protected static Intent loginThroughScreens(String name, String password) {
        Activity splash = Robolectric.buildActivity(garlarex.com.pos_print.Activities.SplashActivity.class).setup().get();
        Activity login = launch(nextStarted(splash));
        ((TextView) login.findViewById(R.id.etUserName)).setText(name);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.fabLogin).performClick();
        return nextStarted(login);
    }

    /** Types into the view with the given id. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * A new account with its free plan, logged in through the screens, its shop and main branch set
     * up on the shop screen: returns the home screen.
     */
    protected static Activity atHome() {
        String[] acc = newAccount(true);
        Activity sync = launch(loginThroughScreens(acc[0], acc[1]));
        Activity shop = launch(nextStarted(sync));
        return saveShop(shop);
    }

    /** Fills the shop screen with a shop and its main branch and saves it; returns the screen it opens. */
    protected static Activity saveShop(Activity shop) {
        type(shop, R.id.etShopName, "Corner Shop");
        type(shop, R.id.etBranchName, "Main");
        type(shop, R.id.etBranchCode, "MB");
        type(shop, R.id.etBranchAddress, "1 High Street");
        type(shop, R.id.etBranchNumber1, "5550101");
        shop.findViewById(R.id.fabSubmit).performClick();
        return launch(nextStarted(shop));
    }

    /** The visible text view under v that shows exactly the text, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Opens the newest verification link of the server's outbox. */
    protected static void openLastVerifyLink() {
        try {
            String mails = new String(Files.readAllBytes(server.outbox()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("http\\S*verify_account\\?token=\\w+").matcher(mails);
            String link = null;
            while (m.find()) link = m.group();
            HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
            assertTrue(c.getResponseCode() < 300);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the steps with the app pointed at a loopback port where no server listens. */
    protected static void serverDown(Runnable steps) {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("pos.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            steps.run();
        } finally {
            System.setProperty("pos.server", server.url());
        }
    }
}
