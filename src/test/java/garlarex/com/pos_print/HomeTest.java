/*
 * Checks that a new account with its shop set up lands on HomePOSActivity and that the dashboard's
 * Counter Sale tile appears.
 */
package garlarex.com.pos_print;

import android.app.Activity;

import org.junit.Test;

import garlarex.com.pos_print.Activities.HomePOSActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void shopSetupOpensHome() {
        Activity home = atHome();
        assertEquals(HomePOSActivity.class, home.getClass());
        waitFor("dashboard tiles", () -> texts(home).contains("Counter Sale"));
    }
}
