package garlarex.com.pos_print;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.smartdevice.aidl.ZKCService;

import garlarex.com.pos_print.Activities.Settings.PrinterBaseActivity;
import garlarex.com.pos_print.Activities.Settings.PrinterSettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Helpers for tests of the printing screens. */
public final class PrinterTestSupport {
    /** Printer forms opened by a test: their detect thread runs until onDestroy. */
    static final List<ActivityController<?>> forms = new ArrayList<>();

    private PrinterTestSupport() {
    }

    /**
     * Makes the built-in printer answer: PrinterBaseActivity binds the service by the action
     * com.smartdevice.aidl.IZKCService (the manifest declares the stand-in ZKCService for it), and under
     * Robolectric the binder is handed over through ShadowApplication.setComponentNameAndServiceForBindService.
     * Call before the activity starts; what was printed is in ZKCService.printed.
     */
    public static void registerBuiltInPrinter() {
        Application app = RuntimeEnvironment.getApplication();
        ZKCService.printed.clear();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZKCService.class),
                Robolectric.setupService(ZKCService.class).onBind(null));
    }

    /** Home drawer → Settings → Printers. */
    static Activity printerList(Activity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Activity settings = AppTestBase.launch(AppTestBase.nextStarted(home));
        settings.findViewById(R.id.llayPrinter).performClick();
        return AppTestBase.launch(AppTestBase.nextStarted(settings));
    }

    /** The printer form the intent names, destroyed by destroyForms(). */
    static Activity form(Intent intent) {
        ActivityController<?> c = Robolectric.buildActivity(PrinterSettingsActivity.class, intent).setup();
        forms.add(c);
        return c.get();
    }

    static void destroyForms() {
        for (ActivityController<?> c : forms) c.pause().stop().destroy();
        forms.clear();
        PrinterBaseActivity.mIzkcService = null;
    }

    /** From the printer list, adds a printer on the interface (radio id) at the address; returns the list shown after saving. */
    static Activity addPrinter(Activity list, String name, int iface, String address) {
        return addPrinter(list, name, iface, address, R.id.rbThreeInch);
    }

    /** The same with the paper size (radio id). */
    static Activity addPrinter(Activity list, String name, int iface, String address, int size) {
        list.findViewById(R.id.fabAddPrinter).performClick();
        Activity form = form(AppTestBase.nextStarted(list));
        AppTestBase.type(form, R.id.etPrinterName, name);
        form.findViewById(iface).performClick();
        if (address != null) AppTestBase.type(form, R.id.etInput, address);
        form.findViewById(size).performClick();
        form.findViewById(R.id.btnSave).performClick();
        return AppTestBase.launch(AppTestBase.nextStarted(form));
    }

    /** The list row (a RecyclerView's child) that shows the text, or null. */
    static View row(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /** Waits for the activity's row that shows the text and returns it. */
    static View waitRow(Activity a, String text) {
        View[] r = new View[1];
        AppTestBase.waitFor("a row showing " + text, () -> (r[0] = row(a.getWindow().getDecorView(), text)) != null);
        return r[0];
    }

    /** Taps the dashboard tile with the name and returns the screen it opens. */
    static Activity tile(Activity home, String name) {
        waitRow(home, name).performClick();
        return AppTestBase.launch(AppTestBase.nextStarted(home));
    }

    /**
     * Like AppTestBase.atHome, on the free ultimate plan (the only one with the exchange and note
     * tiles); setup, when given, gets a session token of the owner before the app logs in.
     */
    static Activity home(java.util.function.Consumer<String> setup) {
        return home("\"plan_type\":\"ultimate\"", setup);
    }

    /** The same with the given settings members of the account. */
    static Activity home(String settings, java.util.function.Consumer<String> setup) {
        String name = AppTestBase.newAccount(settings)[0];
        String login = "{\"user_name\":\"" + name + "\",\"password\":\"secret1\"}";
        if (setup != null) {
            String token = AppTestBase.post("login", login, null).getAsJsonObject("data").get("session").getAsString();
            setup.accept(token);
            AppTestBase.post("logout", "{}", token);
        }
        Activity sync = AppTestBase.launch(AppTestBase.loginThroughScreens(name, "secret1"));
        Activity shop = AppTestBase.launch(AppTestBase.nextStarted(sync));
        return AppTestBase.saveShop(shop);
    }
}
