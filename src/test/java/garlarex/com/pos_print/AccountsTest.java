/*
 * Checks where a successful login leads, depending on whether the account has a stored plan.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import garlarex.com.pos_print.Activities.Settings.SubscriptionActivity;
import garlarex.com.pos_print.Activities.Shop.ShopUpdateActivity;
import garlarex.com.pos_print.Activities.SyncActivity;

import static org.junit.Assert.assertEquals;

public class AccountsTest extends AppTestBase {

    @Test
    public void loginWithoutPlanOpensSubscription() {
        String[] acc = newAccount(false);
        Intent next = loginThroughScreens(acc[0], acc[1]);
        // Without a stored plan, login goes to the plan screen.
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginSyncsThenAsksForTheShop() {
        String[] acc = newAccount(true);
        Intent next = loginThroughScreens(acc[0], acc[1]);
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        Activity sync = launch(next);
        // A fresh account has no shop yet, so sync goes on to the shop screen.
        assertEquals(ShopUpdateActivity.class.getName(), nextStarted(sync).getComponent().getClassName());
    }
}
