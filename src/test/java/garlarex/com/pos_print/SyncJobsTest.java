/*
 * Robolectric tests that drive the POS app's login, sync and dashboard screens against a server
 * reached through the base class's post helper. Most tests first build server data with post calls
 * under a session token from serverLogin, log that session out, and then walk the app by taking
 * each started intent with nextStarted and launching it. They cover a first online sync with image
 * downloads, editing the shop with a logo, which tiles a role and plan allow, a waiter's floor
 * choice, an offline account's seeded data, and starts without network. The static helpers at the
 * end are shared by these tests for server setup, tile taps, the logo picker and the drawer.
 */
package garlarex.com.pos_print;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import garlarex.com.pos_print.Activities.Category.CategoryListActivity;
import garlarex.com.pos_print.Activities.HomePOSActivity;
import garlarex.com.pos_print.Activities.LoginActivity;
import garlarex.com.pos_print.Activities.Reports.ReportListActivity;
import garlarex.com.pos_print.Activities.SelectFloorActivity;
import garlarex.com.pos_print.Activities.Shop.ShopUpdateActivity;
import garlarex.com.pos_print.Activities.SplashActivity;
import garlarex.com.pos_print.Activities.SyncActivity;
import garlarex.com.pos_print.Services.ImportImages;
import garlarex.com.pos_print.Services.SaleOrderSyncService;
import garlarex.com.pos_print.Utils.SessionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyncJobsTest extends AppTestBase {

    @Test
    public void syncFillsLocalTablesAndAsksNewAccountForShop() {
        // acc[0] is the user name and acc[1] the password, as the login call below uses them; the
        // argument is a JSON fragment setting the account's plan.
        String[] acc = newAccount("\"plan_type\":\"basic\"");
        String tk = serverLogin(acc[0]);
        // The new category's id comes from data.cat_id in the reply and ties every product below
        // to it.
        int cat = post("insert_category", "{\"cat_name\":\"Drinks\",\"cat_image\":\"uploads/modules/module_7.png\"}", tk)
                .getAsJsonObject("data").get("cat_id").getAsInt();
        // n runs from 1 to 101, so 101 products are created, one more than the 100 that the check
        // on the image service depends on.
        for (int n = 1; n <= 101; n++)
            post("insert_product", "{\"product_name\":\"Tea " + n + "\",\"cat_id\":" + cat
                    + ",\"unit_id\":1,\"weight\":1,\"selling_price\":2,\"product_image\":\"uploads/modules/module_8.png\"}", tk);
        // Ends the setup session on the server before the app signs in through its own screens.
        post("logout", "{}", tk);

        // With products but no shop yet, the sync screen moves on to ShopUpdateActivity instead of
        // the home screen.
        Activity sync = launch(loginThroughScreens(acc[0], acc[1]));
        Intent next = nextStarted(sync);
        assertEquals(ShopUpdateActivity.class.getName(), next.getComponent().getClassName());
        // more than 100 products: their images are left to the ImportImages service
        Intent images = shadowOf(sync).getNextStartedService();
        assertEquals(ImportImages.class.getName(), images.getComponent().getClassName());
        // the other images are in the app's files
        File files = new File(sync.getFilesDir(), sync.getString(R.string.app_name));
        // Module and category images are already on disk under files/app_name once the sync screen
        // has moved on, before the image service has run.
        assertTrue(new File(files, "modules/module_1.png").exists());
        assertTrue(new File(files, "categories/module_7.png").exists());
        // Robolectric does not run started services by itself, so the captured intent is handed to
        // the service by hand; the product image then appears without blocking the test.
        Robolectric.buildIntentService(ImportImages.class, images).create().startCommand(0, 1);
        waitFor("the product images", () -> new File(files, "products/module_8.png").exists());

        Activity home = saveShop(launch(next));
        tapTile(home, "Category");
        Activity categories = launch(nextStarted(home));
        assertEquals(CategoryListActivity.class, categories.getClass());
        waitFor("the synced category", () -> texts(categories).contains("Drinks"));
    }

    @Test
    public void shopTileChecksFieldsAndUpdatesShopWithLogo() {
        Activity home = atHome();
        tapTile(home, "Shop");
        Activity shop = launch(nextStarted(home));
        assertEquals("Corner Shop", ((TextView) shop.findViewById(R.id.etShopName)).getText().toString());
        // An empty branch code must set an error on the field and start nothing; the assertion
        // below checks that no screen opened.
        type(shop, R.id.etBranchCode, "");
        shop.findViewById(R.id.fabSubmit).performClick();
        assertNotNull(((TextView) shop.findViewById(R.id.etBranchCode)).getError());
        assertNull(shadowOf(shop).getNextStartedActivity());

        type(shop, R.id.etBranchCode, "CD");
        type(shop, R.id.etShopName, "Corner Deli");
        pickLogo(shop);
        shop.findViewById(R.id.fabSubmit).performClick();
        // Submit with valid fields returns to HomePOSActivity.
        assertEquals(HomePOSActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
        // The shop is read back from the server's get_sync reply with the session stored on the
        // device, so this checks the upload and not only the form.
        JsonObject stored = post("get_sync", "{\"last_sync_date\":\"00-00-0000\"}", new SessionUtil().getUserDetails(shop).getSession())
                .getAsJsonArray("shops").get(0).getAsJsonObject();
        assertEquals("Corner Deli", stored.get("shop_name").getAsString());
        String logo = stored.get("logo").getAsString();
        // The logo path is passed as the failure message so a wrong value shows in the report.
        assertTrue(logo, logo.startsWith("uploads/shops_"));
        // The uploaded logo is also expected on the device, under files/app_name/shops with the
        // same file name as on the server.
        assertTrue(new File(shop.getFilesDir(), shop.getString(R.string.app_name) + "/shops/" + new File(logo).getName()).exists());
        // Reopening the screen from the same home activity checks that the new branch code was
        // kept locally.
        tapTile(home, "Shop");
        Activity again = launch(nextStarted(home));
        assertEquals("CD", ((TextView) again.findViewById(R.id.etBranchCode)).getText().toString());
    }

    @Test
    public void homeShowsTilesThatRoleAndPlanAllow() {
        String[] acc = newAccount("\"plan_type\":\"basic\"");
        String tk = serverLogin(acc[0]);
        // The cashier below is created with this branch id, so the app can sign them in to the
        // shop.
        int branch = serverShop(tk);
        String cashier = unique("cashier");
        post("create_user", "{\"user_name\":\"" + cashier + "\",\"password\":\"secret2\",\"first_name\":\"Cal\",\"last_name\":\"Cash\","
                + "\"role_id\":3,\"branch_id\":" + branch + "}", tk);
        post("logout", "{}", tk);

        // The login screens start the sync screen; its next started intent is the home screen.
        Activity home = launch(nextStarted(launch(loginThroughScreens(cashier, "secret2"))));
        assertEquals(HomePOSActivity.class, home.getClass());
        // online: completed orders are uploaded in the background
        assertEquals(SaleOrderSyncService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // cashier role 1,2,3,5,6,18,19,20,24 and basic plan 1,2,5,6,7,8,9,14,15,16,17,24
        waitFor("tiles", () -> texts(home).contains("Customers"));
        List<String> shown = texts(home);
        for (String t : new String[]{"Counter Sale", "Sale Orders", "Sales Report", "Close Sale"}) assertTrue(t, shown.contains(t));
        for (String t : new String[]{"Delivery Pending", "Category", "Exchange Sale", "Shop"}) assertFalse(t, shown.contains(t));
        tapTile(home, "Sales Report");
        assertEquals(ReportListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void waiterPicksFloorBeforeHome() {
        String[] acc = newAccount("\"plan_type\":\"ultimate\"");
        String tk = serverLogin(acc[0]);
        int branch = serverShop(tk);
        post("insert_floor", "{\"floor_name\":\"Roof\",\"floor_no\":3,\"branch_id\":" + branch + "}", tk);
        String waiter = unique("waiter");
        post("create_user", "{\"user_name\":\"" + waiter + "\",\"password\":\"secret3\",\"first_name\":\"Wes\",\"last_name\":\"Wait\","
                + "\"role_id\":4,\"branch_id\":" + branch + "}", tk);
        post("logout", "{}", tk);

        Activity pick = launch(nextStarted(launch(loginThroughScreens(waiter, "secret3"))));
        assertEquals(SelectFloorActivity.class, pick.getClass());
        // The typed text must match the floor name inserted on the server above.
        type(pick, R.id.atvFloors, "Roof");
        pick.findViewById(R.id.fabSubmit).performClick();
        Activity home = launch(nextStarted(pick));
        assertEquals(HomePOSActivity.class, home.getClass());
        // a waiter's only module, KOT, opens nothing
        waitFor("tiles", () -> texts(home).contains("KOT"));
        tapTile(home, "KOT");
        // Tapping that tile must start no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void offlineStartSeedsLocalData() {
        String[] acc = newAccount("\"plan_type\":\"basic\",\"app_type\":\"offline\"");
        Activity home = launch(nextStarted(launch(loginThroughScreens(acc[0], acc[1]))));
        assertEquals(HomePOSActivity.class, home.getClass());
        // Unlike the online cashier test, nothing is started in the background for an offline
        // account.
        assertNull(shadowOf(home).getNextStartedService());
        // the seeded admin role 1,2,7,8,13,14,15,17 within the basic plan
        waitFor("tiles", () -> texts(home).contains("Shop"));
        List<String> shown = texts(home);
        for (String t : new String[]{"Counter Sale", "Sale Orders", "Category", "Product", "Discounts", "Taxes"}) assertTrue(t, shown.contains(t));
        assertFalse(shown.contains("Users"));
        tapTile(home, "Shop");
        Activity shop = launch(nextStarted(home));
        assertEquals("A2Z Shop", ((TextView) shop.findViewById(R.id.etShopName)).getText().toString());
        assertEquals("Main Branch", ((TextView) shop.findViewById(R.id.etBranchName)).getText().toString());
        // offline the shop is changed in the local tables only
        type(shop, R.id.etShopName, "Z Mart");
        shop.findViewById(R.id.fabSubmit).performClick();
        // Takes the intent started by submit without launching it, so the next tile tap is read on
        // its own.
        nextStarted(shop);
        tapTile(home, "Shop");
        assertEquals("Z Mart", ((TextView) launch(nextStarted(home)).findViewById(R.id.etShopName)).getText().toString());

        // the sale orders are read from the local tables
        tapTile(home, "Sale Orders");
        // A new offline account has no orders, so the list shows its empty view.
        assertEquals(View.VISIBLE, launch(nextStarted(home)).findViewById(R.id.tvEmptyView).getVisibility());

        // a later start goes straight to the local data
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SyncActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // logout ends the session on the device
        home.findViewById(R.id.tvLogout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // After logout no user details are kept in the session store.
        assertNull(new SessionUtil().getUserDetails(home));
    }

    @Test
    public void withoutNetworkSyncWaitsOutTheGracePeriodOnly() {
        atHome();
        // a start with the session checked on the server opens the grace period
        Activity home = launch(nextStarted(launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()))));
        // an unreachable server counts as no network: the start goes on to the local data
        serverDown(() -> assertEquals(HomePOSActivity.class.getName(),
                nextStarted(launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()))).getComponent().getClassName()));
        // With no active network info, ConnectivityManager reports the device as offline to the
        // sync screen.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drawer(home, R.id.nav_sync);
        Activity sync = launch(nextStarted(home));
        // Without network, sync goes straight on to the home screen instead of syncing.
        assertEquals(HomePOSActivity.class.getName(), nextStarted(sync).getComponent().getClassName());

        // Sets the last online time 49 hours back (49 × 3,600,000 ms); the assertion below expects
        // the sync screen then to start nothing, unlike the offline pass above.
        new SessionUtil().setLastInternetUpdateTime(new Date(System.currentTimeMillis() - 49 * 3600000L), home);
        Activity late = Robolectric.buildActivity(SyncActivity.class).setup().get();
        // The condition is true from the start; the check below then reads what the sync screen
        // has started.
        waitFor("the screen to settle", () -> true);
        assertNull(shadowOf(late).getNextStartedActivity());
    }

    /**
     * Signs in on the server with the fixed password secret1 and returns data.session, the token
     * the post helper takes for later calls.
     */
    static String serverLogin(String name) {
        return post("login", "{\"user_name\":\"" + name + "\",\"password\":\"secret1\"}", null)
                .getAsJsonObject("data").get("session").getAsString();
    }

    /** Shop and main branch stored on the server; returns the branch id. */
    static int serverShop(String token) {
        // Creates the shop and its main branch in one call and returns data.main_branch.branch_id
        // from the reply.
        return post("insert_shop_main_branch", "{\"shop_name\":\"Corner\",\"branch_name\":\"Main\",\"branch_code\":\"MB\","
                + "\"branch_address\":\"1 High Street\",\"branch_number1\":\"5550101\"}", token)
                .getAsJsonObject("data").getAsJsonObject("main_branch").get("branch_id").getAsInt();
    }

    /** Taps the dashboard tile with that name. */
    static void tapTile(Activity home, String name) {
        // Finds the view showing the tile's name; the loop below climbs from it to the
        // RecyclerView's direct child, the item view that carries the click handler.
        View v = find(home.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // A name not shown, or not inside a RecyclerView, ends in an exception before this click.
        v.performClick();
    }


    /** Grants what the picker asks for and answers it with a small image file. */
    static void pickLogo(Activity a) {
        // Grants both permissions first so the change button goes straight to the picker instead
        // of a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.ibtnChange).performClick();
        // The picker start is taken from the for-result queue so its result can be sent back to
        // the same request below.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The same start is also taken off the plain started-activity queue, so a later
        // nextStarted call after submit reads the screen that submit opened.
        shadowOf(a).getNextStartedActivity();
        File f = new File(a.getCacheDir(), "logo.png");
        // A 32 by 32 RGB image, written as PNG to the app's cache, is enough for a real file
        // behind the picked URI.
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        try {
            ImageIO.write(img, "png", f);
        } catch (IOException e) {
            // Wraps the checked exception so the helper needs no throws clause.
            throw new RuntimeException(e);
        }
        // Delivers RESULT_OK with the file's URI as if the picker had returned it.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Picks the drawer entry. */
    static void drawer(Activity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }
}
