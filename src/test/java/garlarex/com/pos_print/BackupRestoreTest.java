/*
 * Checks that a backup taken from the settings screen brings back the shop data changed after it.
 * The test reaches the backup screen through the navigation drawer and settings, grants storage
 * when asked, and backs up. It then renames the shop through the dashboard tile and restores. The
 * home activity stays usable throughout and is used to reopen the shop screen and read its stored
 * name.
 */
package garlarex.com.pos_print;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local database's backup and restore, from the settings screen. */
public class BackupRestoreTest extends AppTestBase {

    /** Taps the dashboard tile that shows the label. */
    private static Activity tile(Activity home, String label) {
        // Climbs from the label up to the view whose parent is the RecyclerView, which is the tile
        // that takes the click.
        View v = find(home.getWindow().getDecorView(), label);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        return launch(nextStarted(home));
    }


    private static void renameShop(Activity home, String name) {
        Activity shop = tile(home, "Shop");
        type(shop, R.id.etShopName, name);
        shop.findViewById(R.id.fabSubmit).performClick();
        // Saving starts home again; taking that intent keeps it from being returned by a later
        // nextStarted.
        nextStarted(shop); // saved: back to home
    }

    @Test
    public void backupThenRestoreBringsTheSameDataBack() {
        Activity home = atHome();
        // The tiles fill in after home opens, so the test waits for the "Shop" label before using
        // the drawer.
        waitFor("dashboard tiles", () -> find(home.getWindow().getDecorView(), "Shop") != null);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Activity settings = launch(nextStarted(home));
        settings.findViewById(R.id.llayBackupRestore).performClick();
        Activity backup = launch(nextStarted(settings));

        // the first tap asks for storage; once granted, the backup goes on
        backup.findViewById(R.id.btnBackup).performClick();
        // The first tap only requests storage access, so no backup runs yet.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(backup).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is recorded first and then delivered, so the screen's own permission check
        // also sees it.
        backup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The backup finishes asynchronously, so the test waits for its toast.
        waitFor("backup", () -> "Backup done".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) backup.findViewById(R.id.tvLastBackup)).getText().length() > 0);

        renameShop(home, "Renamed Shop");
        assertEquals("Renamed Shop", ((TextView) tile(home, "Shop").findViewById(R.id.etShopName)).getText().toString());

        backup.findViewById(R.id.btnRestore).performClick();
        // The restore toast is checked right after the tap with no wait, so the restore must
        // finish within the click.
        assertEquals("Restore done", ShadowToast.getTextOfLatestToast());
        // The name typed by saveShop comes back, so the restore replaced the rename.
        assertEquals("Corner Shop", ((TextView) tile(home, "Shop").findViewById(R.id.etShopName)).getText().toString());
    }
}
