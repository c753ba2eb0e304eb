package garlarex.com.pos_print;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import garlarex.com.pos_print.Activities.Category.CatAddUpdateActivity;
import garlarex.com.pos_print.Activities.Category.CategoryListActivity;
import garlarex.com.pos_print.Utils.SessionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Catalogue jobs: categories, sub-categories, products and offers, with their images. */
public class CatalogueTest extends AppTestBase {

    @Test
    public void categoryAddWithImageEditAndDeleteOnline() {
        Activity home = atHome();
        Activity list = openTile(home, "Category");
        list.findViewById(R.id.fabAddCategory).performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.etCatName, "Drinks");
        pickImage(add, 0xff2080c0);
        add.findViewById(R.id.fabSubmit).performClick();
        Activity shown = launch(nextStarted(add));
        assertEquals(CategoryListActivity.class, shown.getClass());
        assertTrue(texts(shown).contains("Drinks"));
        JsonObject cat = serverRow(home, "categories", "cat_name", "Drinks");
        assertFalse(cat.get("cat_image").getAsString().isEmpty());
        assertEquals(1, new File(shown.getFilesDir(), shown.getString(R.string.app_name) + "/categories").list().length);

        rowView(shown, "Drinks", R.id.ibtnNav).performClick();
        Activity edit = launch(nextStarted(shown));
        assertEquals(CatAddUpdateActivity.class, edit.getClass());
        type(edit, R.id.etCatName, "Juices");
        edit.findViewById(R.id.fabSubmit).performClick();
        shown = launch(nextStarted(edit));
        assertTrue(texts(shown).contains("Juices"));
        assertEquals("Juices", serverRow(home, "categories", "cat_id", cat.get("cat_id").getAsString()).get("cat_name").getAsString());

        rowView(shown, "Juices", R.id.ibtnNav).performClick();
        Activity del = launch(nextStarted(shown));
        confirmDelete(del);
        shown = launch(nextStarted(del));
        assertFalse(texts(shown).contains("Juices"));
        assertEquals(0, serverRow(home, "categories", "cat_id", cat.get("cat_id").getAsString()).get("active").getAsInt());
    }

    /** Taps the dashboard tile with the given name and opens the screen it starts. */
    static Activity openTile(Activity home, String name) {
        waitFor("tile " + name, () -> find(home.getWindow().getDecorView(), name) != null);
        View v = find(home.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        return launch(nextStarted(home));
    }

    /** The view with the given id in the list row that shows the text. */
    static View rowView(Activity a, String text, int id) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Grants the permissions a person would, taps the image button and answers the chooser with a small image. */
    static void pickImage(Activity a, int color) {
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.ibtnChange).performClick();
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(chooser);
        Shadows.shadowOf(a).getNextStartedActivity();
        File f = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, color);
        try {
            ImageIO.write(img, "png", f);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Shadows.shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static void confirmDelete(Activity a) {
        Shadows.shadowOf(a).clickMenuItem(R.id.action_delete);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The account's record on the server (as get_sync hands it) whose field has the value. */
    static JsonObject serverRow(Activity a, String table, String field, String value) {
        String token = new SessionUtil().getUserDetails(a).getSession();
        int tuser = new SessionUtil().getUserDetails(a).getTuser_id();
        JsonArray rows = post("get_sync", "{\"tuser_id\":" + tuser + "}", token).getAsJsonArray(table);
        for (JsonElement e : rows)
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no " + table + " row with " + field + "=" + value + " in " + rows);
    }
}
