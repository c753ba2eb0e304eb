/*
 * Exercises the add, edit and delete flows for categories, sub-categories, products and offers
 * through their screens, and checks each step against the server's sync data and the app's stored
 * image files. Static helpers are shared with other tests: they open dashboard tiles, find list
 * rows by their text, fill drop-downs, answer the image chooser with a small PNG and confirm
 * deletes. serverRow reads the session stored by the app and asks get_sync for the account's rows,
 * so it works only after a login. Deletes are checked as rows left on the server with active 0.
 */
package garlarex.com.pos_print;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import garlarex.com.pos_print.Activities.Category.CatAddUpdateActivity;
import garlarex.com.pos_print.Activities.Category.CategoryListActivity;
import garlarex.com.pos_print.Utils.SessionUtil;
import garlarex.com.pos_print.api.model.Categories;
import garlarex.com.pos_print.api.model.SubCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Catalogue jobs: categories, sub-categories, products and offers, with their images. */
public class CatalogueTest extends AppTestBase {

    @Test
    public void categoryAddWithImageEditAndDeleteOnline() {
        Activity home = atHome();
        Activity shown = addCategory(openTile(home, "Category"), "Drinks");
        assertEquals(CategoryListActivity.class, shown.getClass());
        assertTrue(texts(shown).contains("Drinks"));
        // The category's row on the server must carry an image name after the add.
        JsonObject cat = serverRow(home, "categories", "cat_name", "Drinks");
        assertFalse(cat.get("cat_image").getAsString().isEmpty());
        // Exactly one image file is stored under the app's categories folder for this new account.
        assertEquals(1, new File(shown.getFilesDir(), shown.getString(R.string.app_name) + "/categories").list().length);

        // The row's nav button opens the edit screen for that category.
        row(shown, "Drinks").findViewById(R.id.ibtnNav).performClick();
        Activity edit = launch(nextStarted(shown));
        assertEquals(CatAddUpdateActivity.class, edit.getClass());
        assertNotNull(((ImageView) edit.findViewById(R.id.ivCategory)).getDrawable()); // the stored copy of the image
        type(edit, R.id.etCatName, "Juices");
        edit.findViewById(R.id.fabSubmit).performClick();
        shown = launch(nextStarted(edit));
        assertTrue(texts(shown).contains("Juices"));
        // The same cat_id is looked up again, so this checks that the row was updated and not
        // replaced.
        assertEquals("Juices", serverRow(home, "categories", "cat_id", cat.get("cat_id").getAsString()).get("cat_name").getAsString());

        row(shown, "Juices").findViewById(R.id.ibtnNav).performClick();
        Activity del = launch(nextStarted(shown));
        confirmDelete(del);
        shown = launch(nextStarted(del));
        assertFalse(texts(shown).contains("Juices"));
        // The row stays on the server with active set to 0, while the list no longer shows it.
        assertEquals(0, serverRow(home, "categories", "cat_id", cat.get("cat_id").getAsString()).get("active").getAsInt());
    }

    @Test
    public void categoryAddedOnlineWithoutImageTakesTheServersDefault() {
        Activity list = openTile(atHome(), "Category");
        list.findViewById(R.id.fabAddCategory).performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.etCatName, "Spices");
        add.findViewById(R.id.fabSubmit).performClick();
        Activity shown = launch(nextStarted(add));
        assertTrue(texts(shown).contains("Spices"));
        // With no image picked, the server's default image is stored locally under a fixed name.
        assertTrue(new File(shown.getFilesDir(), shown.getString(R.string.app_name) + "/categories/categories_default.png").isFile());
    }

    @Test
    public void subCategoryAddWithImageEditAndDeleteOnline() {
        Activity home = atHome();
        Activity list = addCategory(openTile(home, "Category"), "Snacks");
        // Tapping a category row opens its sub-category list, which holds an add row first.
        row(list, "Snacks").performClick();
        waitFor("the add row", () -> find(list.getWindow().getDecorView(), "+ Add sub category") != null);
        // The add row and the default sub-category that comes with every new category.
        assertEquals(2, ((RecyclerView) row(list, "+ Add sub category").getParent()).getChildCount()); // with its default sub-category
        row(list, "+ Add sub category").performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.etCatName, "Chips");
        pickImage(add);
        add.findViewById(R.id.fabSubmit).performClick();
        Activity shown = launch(nextStarted(add));
        JsonObject sub = serverRow(home, "sub_categories", "cat_name", "Chips");
        assertFalse(sub.get("cat_image").getAsString().isEmpty());
        // The new sub-category belongs to the category whose list it was added from.
        assertEquals(serverRow(home, "categories", "cat_name", "Snacks").get("cat_id").getAsInt(), sub.get("cat_id").getAsInt());

        Activity edit = openSubCategory(shown, "Snacks", "Chips");
        type(edit, R.id.etCatName, "Crisps");
        edit.findViewById(R.id.fabSubmit).performClick();
        shown = launch(nextStarted(edit));
        assertEquals("Crisps", serverRow(home, "sub_categories", "scat_id", sub.get("scat_id").getAsString()).get("cat_name").getAsString());

        Activity del = openSubCategory(shown, "Snacks", "Crisps");
        confirmDelete(del);
        Activity after = launch(nextStarted(del));
        assertEquals(0, serverRow(home, "sub_categories", "scat_id", sub.get("scat_id").getAsString()).get("active").getAsInt());
        row(after, "Snacks").performClick();
        waitFor("the add row", () -> find(after.getWindow().getDecorView(), "+ Add sub category") != null);
        // After the delete, the reopened list no longer shows the sub-category.
        assertNull(find(after.getWindow().getDecorView(), "Crisps"));
    }

    @Test
    public void productAddWithImageAndScannedBarcodeEditAndDeleteOnline() {
        Activity home = atHome();
        addCategory(openTile(home, "Category"), "Fruit");
        Activity list = openTile(home, "Product");
        Activity shown = addProduct(list, "Apple", "2.5");
        assertTrue(texts(shown).containsAll(Arrays.asList("Apple", "Fruit")));
        JsonObject p = serverRow(home, "products", "product_name", "Apple");
        // The field name "bardcode_number" is the server's own key; the value is the code that
        // addProduct fed to the scanner.
        assertEquals("8901234567890", p.get("bardcode_number").getAsString());
        assertEquals(serverRow(home, "categories", "cat_name", "Fruit").get("cat_id").getAsInt(), p.get("cat_id").getAsInt());
        // The unit picked at position 1 in the drop-down is stored as unit_id 2.
        assertEquals(2, p.get("unit_id").getAsInt());
        assertFalse(p.get("product_image").getAsString().isEmpty());

        row(shown, "Apple").performClick();
        Activity edit = launch(nextStarted(shown));
        assertEquals("Fruit", ((TextView) edit.findViewById(R.id.atvCategory)).getText().toString());
        type(edit, R.id.etSellingPrice, "3");
        edit.findViewById(R.id.fabSubmit).performClick();
        shown = launch(nextStarted(edit));
        // The delta is 0, so the typed "3" must reach the server as exactly 3.0.
        assertEquals(3.0, serverRow(home, "products", "product_id", p.get("product_id").getAsString()).get("selling_price").getAsDouble(), 0);

        row(shown, "Apple").performClick();
        Activity del = launch(nextStarted(shown));
        confirmDelete(del);
        shown = launch(nextStarted(del));
        assertFalse(texts(shown).contains("Apple"));
        assertEquals(0, serverRow(home, "products", "product_id", p.get("product_id").getAsString()).get("active").getAsInt());
    }

    @Test
    public void productScreenChecksRequiredAndNonZeroFields() {
        Activity list = openTile(atHome(), "Product");
        list.findViewById(R.id.fabAddProduct).performClick();
        Activity add = launch(nextStarted(list));
        add.findViewById(R.id.fabSubmit).performClick();
        // The fields are checked in order and the first empty one gets the error, so each submit
        // moves on to the next field.
        assertEquals("This field is required", String.valueOf(((TextView) add.findViewById(R.id.etProductName)).getError()));
        type(add, R.id.etProductName, "Pear");
        add.findViewById(R.id.fabSubmit).performClick();
        assertEquals("This field is required", String.valueOf(((TextView) add.findViewById(R.id.atvCategory)).getError()));
        type(add, R.id.atvCategory, "Fruit");
        add.findViewById(R.id.fabSubmit).performClick();
        assertEquals("This field is required", String.valueOf(((TextView) add.findViewById(R.id.atvUnit)).getError()));
        type(add, R.id.atvUnit, "KG");
        type(add, R.id.etWeight, "0");
        type(add, R.id.etSellingPrice, "4");
        add.findViewById(R.id.fabSubmit).performClick();
        // A zero weight gets the required error just as an empty field does.
        assertEquals(add.getString(R.string.field_required_error), String.valueOf(((TextView) add.findViewById(R.id.etWeight)).getError()));
        type(add, R.id.etWeight, "1");
        type(add, R.id.etSellingPrice, "0");
        add.findViewById(R.id.fabSubmit).performClick();
        assertEquals(add.getString(R.string.field_required_error), String.valueOf(((TextView) add.findViewById(R.id.etSellingPrice)).getError()));
        // After all the rejected submits, no screen was started and the add screen is still open.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertFalse(add.isFinishing());
    }

    /** On the product list: adds a product of the first category, in KG, with a scanned barcode and an image. */
    static Activity addProduct(Activity list, String name, String price) {
        list.findViewById(R.id.fabAddProduct).performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.etProductName, name);
        choose(add, R.id.atvCategory, 0);
        choose(add, R.id.atvUnit, 1);
        type(add, R.id.etWeight, "1");
        type(add, R.id.etSellingPrice, price);
        // The scan reads this property, so the code is set before the tap.
        System.setProperty("pos.barcode", "8901234567890");
        add.findViewById(R.id.ibtnBarCodeScan).performClick();
        // The scanned code shows up asynchronously, so the test waits for it.
        waitFor("the scanned code", () -> ((TextView) add.findViewById(R.id.etBarcodeNumber)).getText().toString().equals("8901234567890"));
        pickImage(add);
        add.findViewById(R.id.fabSubmit).performClick();
        return launch(nextStarted(add));
    }

    /** Picks the entry at the position of the shown drop-down. */
    static void pick(AutoCompleteTextView atv, int position) {
        // Idling lets the drop-down that was opened by a tap or showDropDown appear.
        shadowMainLooper().idle();
        assertTrue(atv.isPopupShowing());
        atv.setListSelection(position);
        // performCompletion puts the selected item into the field, so the text must equal the
        // item's toString.
        atv.performCompletion();
        assertEquals(atv.getAdapter().getItem(position).toString(), atv.getText().toString());
    }

    /** Opens the drop-down of the field and picks the entry at the position, as a tap on it would. */
    static void choose(Activity a, int id, int position) {
        AutoCompleteTextView atv = a.findViewById(id);
        // The tap opens the drop-down; pick checks that it is showing.
        atv.performClick();
        pick(atv, position);
    }

    @Test
    public void offerAddWithImageEditAndDeleteOnline() {
        Activity home = homeWithPlan("professional", "online");
        addCategory(openTile(home, "Category"), "Bakery");
        addProduct(openTile(home, "Product"), "Bread", "1.5");
        Activity list = openTile(home, "Offers");
        list.findViewById(R.id.fabAddOffer).performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.etOfferName, "Two for one");
        AutoCompleteTextView product = add.findViewById(R.id.atvProduct);
        product.requestFocus();
        // Filtering needs the field to have focus and works in the background, hence the wait for
        // exactly one match.
        product.setText("Bre");
        waitFor("product suggestions", () -> product.getAdapter().getCount() == 1);
        product.showDropDown(); // what the framework does once the filter is done, the window having focus
        pick(product, 0);
        add.findViewById(R.id.etOfferValidity).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January.
        date.updateDate(2031, 0, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        // The field shows day-month-year, while the server value checked below starts with
        // year-month-day.
        assertEquals("15-01-2031", ((TextView) add.findViewById(R.id.etOfferValidity)).getText().toString());
        pickImage(add);
        add.findViewById(R.id.fabSubmit).performClick();
        Activity shown = launch(nextStarted(add));
        assertTrue(texts(shown).contains("Two for one"));
        JsonObject offer = serverRow(home, "offers", "offer_name", "Two for one");
        assertEquals(serverRow(home, "products", "product_name", "Bread").get("product_id").getAsInt(), offer.get("product_id").getAsInt());
        assertTrue(offer.get("offer_validity").getAsString().startsWith("2031-01-15"));
        assertFalse(offer.get("offer_image").getAsString().isEmpty());

        row(shown, "Two for one").performClick();
        Activity edit = launch(nextStarted(shown));
        type(edit, R.id.etOfferName, "Half price");
        edit.findViewById(R.id.fabSubmit).performClick();
        shown = launch(nextStarted(edit));
        assertTrue(texts(shown).contains("Half price"));
        assertEquals("Half price", serverRow(home, "offers", "offer_id", offer.get("offer_id").getAsString()).get("offer_name").getAsString());

        row(shown, "Half price").performClick();
        Activity del = launch(nextStarted(shown));
        confirmDelete(del);
        shown = launch(nextStarted(del));
        assertFalse(texts(shown).contains("Half price"));
        assertEquals(0, serverRow(home, "offers", "offer_id", offer.get("offer_id").getAsString()).get("active").getAsInt());
    }

    @Test
    public void offlineCategoryAddTakesTheNextLocalIdsAndKeepsItsImage() {
        // With the offline app type, ids come from the local store, not from the server.
        Activity home = homeWithPlan("basic", "offline");
        Activity list = addCategory(openTile(home, "Category"), "Tea");
        list = addCategory(list, "Coffee");
        row(list, "Coffee").findViewById(R.id.ibtnNav).performClick();
        Categories coffee = nextStarted(list).getParcelableExtra("category");
        // Coffee is the second category added, so it gets local id 2, and its image is stored as a
        // local file path.
        assertEquals(2, coffee.getCat_id());
        assertFalse(coffee.getCat_image_local().isEmpty());
        assertTrue(new File(coffee.getCat_image_local()).isFile());
        // A fresh list screen is built from a new intent, so the data is read again from the local
        // store.
        Activity again = launch(new Intent(list, CategoryListActivity.class));
        row(again, "Coffee").performClick();
        waitFor("the default sub-category", () -> find(again.getWindow().getDecorView(), "+ Add sub category") != null);
        ((RecyclerView) row(again, "+ Add sub category").getParent()).getChildAt(1).performClick();
        SubCategory coffeeSub = nextStarted(again).getParcelableExtra("sub_category");
        assertEquals(2, coffeeSub.getScat_id());
        assertEquals("Coffee", coffeeSub.getCat_name());
    }

    /**
     * A new account whose free plan of the given type has the given app type on the server, logged
     * in through the screens; sets up its shop when the app asks for one. Returns the home screen.
     */
    static Activity homeWithPlan(String plan, String appType) {
        // The settings also choose the app type, which decides whether the flows below work online
        // or offline.
        String[] acc = newAccount("\"plan_type\":\"" + plan + "\",\"app_type\":\"" + appType + "\"");
        // Login leads to sync, and this launches whatever sync starts next.
        Activity next = launch(nextStarted(launch(loginThroughScreens(acc[0], acc[1]))));
        // When the screen has no shop name field, it is already home and no shop is asked for.
        if (next.findViewById(R.id.etShopName) == null) return next;
        return saveShop(next);
    }

    /** On the category list: adds a category with an image; returns the list shown again. */
    static Activity addCategory(Activity list, String name) {
        list.findViewById(R.id.fabAddCategory).performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.etCatName, name);
        pickImage(add);
        add.findViewById(R.id.fabSubmit).performClick();
        return launch(nextStarted(add));
    }

    static Activity openSubCategory(Activity list, String category, String name) {
        // Tapping the category expands it; the sub-category is tapped once its name shows.
        row(list, category).performClick();
        waitFor("sub-category " + name, () -> find(list.getWindow().getDecorView(), name) != null);
        row(list, name).performClick();
        return launch(nextStarted(list));
    }

    /** The list row (a RecyclerView child) that shows the text. */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the dashboard tile with the given name and opens the screen it starts. */
    static Activity openTile(Activity home, String name) {
        // Tiles appear after home loads, so the test waits for the label before tapping.
        waitFor("tile " + name, () -> find(home.getWindow().getDecorView(), name) != null);
        row(home, name).performClick();
        return launch(nextStarted(home));
    }

    /** Grants the permissions a person would, taps the image button and answers the chooser with a small image. */
    static void pickImage(Activity a) {
        // Granting before the tap keeps a permission request from coming in ahead of the chooser.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.ibtnChange).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(chooser);
        // The chooser was also recorded as a plain start; taking it here keeps a later nextStarted
        // from returning it.
        shadowOf(a).getNextStartedActivity();
        File f = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        // A small solid-colour PNG with a unique name in the cache directory, read back through a
        // file Uri.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, 0xff2080c0);
        try {
            ImageIO.write(img, "png", f);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Delivers the picked file as a successful result to the request the chooser was started
        // with.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static void confirmDelete(Activity a) {
        // The delete menu item asks first; the positive button of the newest alert confirms it.
        shadowOf(a).clickMenuItem(R.id.action_delete);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The account's record on the server (as get_sync hands it) whose field has the value. */
    static JsonObject serverRow(Activity a, String table, String field, String value) {
        // The token and user id come from the session the app stored at login, so this works only
        // after one.
        String token = new SessionUtil().getUserDetails(a).getSession();
        int tuser = new SessionUtil().getUserDetails(a).getTuser_id();
        // The token goes in the Authorization header, and the table's rows are read from the
        // answer.
        JsonArray rows = post("get_sync", "{\"tuser_id\":" + tuser + "}", token).getAsJsonArray(table);
        for (JsonElement e : rows)
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        // When nothing matches, the failure lists every row of the table to show what the server
        // holds.
        throw new AssertionError("no " + table + " row with " + field + "=" + value + " in " + rows);
    }
}
