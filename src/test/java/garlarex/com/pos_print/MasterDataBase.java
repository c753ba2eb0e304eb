/*
 * Shared steps for the master-data tests, built on AppTestBase's launch, nextStarted and waitFor.
 * Each helper performs one UI action. Where that action opens a screen, the helper starts it and
 * returns it, so tests can chain calls. atHomeUltimate registers, verifies and pays for an account
 * through the API, then drives login and shop setup through the screens.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the master-data tests: tiles, rows, drop-downs, the delete action, an account on the top plan. */
public abstract class MasterDataBase extends AppTestBase {

    /** Clicks the visible tile or list row that shows the text; returns the screen it opens. */
    static Activity tap(Activity a, String text) {
        // A one-element array lets the lambda hand back the view it found.
        View[] v = new View[1];
        waitFor("'" + text + "' shown", () -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        View row = v[0];
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        return launch(nextStarted(a));
    }


    /** Opens the field's drop-down and picks the item at the position. */
    static void pick(Activity a, int id, int position) {
        AutoCompleteTextView atv = a.findViewById(id);
        atv.performClick();
        // setListSelection acts on the shown popup, so the drop-down must be open first.
        waitFor("drop-down", atv::isPopupShowing);
        atv.setListSelection(position);
        atv.performCompletion();
    }

    /** Clicks the view and returns the screen it opens. */
    static Activity submit(Activity a, int id) {
        a.findViewById(id).performClick();
        return launch(nextStarted(a));
    }

    /** The toolbar's delete action, confirmed; returns the screen it opens. */
    static Activity delete(Activity a) {
        Shadows.shadowOf(a).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return launch(nextStarted(a));
    }

    /** Waits until the list screen shows its empty view. */
    static void waitEmpty(Activity list) {
        waitFor("empty list", () -> list.findViewById(R.id.tvEmptyView).isShown());
    }

    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    /** Home of a new account that paid for the ultimate plan with a promo code, its shop set up. */
    static Activity atHomeUltimate() {
        String name = unique("boss");
        JsonObject u = post("register", "{\"user_name\":\"" + name + "\",\"password\":\"secret1\",\"first_name\":\"Bo\","
                + "\"last_name\":\"Ma\",\"email\":\"" + name + "@example.com\",\"mobile\":\"5550100\"}", null);
        // The account is verified by its emailed link before it pays and logs in.
        openLastVerifyLink();
        String code = unique("PROMO");
        // A fresh promo code is registered with the server so the lookup below returns its
        // promo_id.
        server.addPromoCode(code, "USD", 21);
        int promo = post("get_check_promo_code", "{\"promo_code\":\"" + code + "\"}", null).getAsJsonObject("data").get("promo_id").getAsInt();
        // Pays for the ultimate plan for 30 days on the new user's tuser_id, with the promo
        // applied.
        post("insert_customer_payment", "{\"tuser_id\":" + u.getAsJsonObject("data").get("tuser_id").getAsInt()
                + ",\"plan_type\":\"ultimate\",\"extension_days\":30,\"promo_id\":" + promo + "}", null);
        Activity sync = launch(loginThroughScreens(name, "secret1"));
        // Login leads to the sync screen, which opens shop setup; saveShop then returns home.
        Activity shop = launch(nextStarted(sync));
        return saveShop(shop);
    }
}
