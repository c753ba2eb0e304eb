/*
 * Checks a cold start: splash shows the version, keeps the server's config through SessionUtil and
 * starts login, whose screen must show the sign-in labels. Login is launched from the exact intent
 * splash started, so the two screens form one chain.
 */
package garlarex.com.pos_print;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import garlarex.com.pos_print.Activities.LoginActivity;
import garlarex.com.pos_print.Activities.SplashActivity;
import garlarex.com.pos_print.Utils.SessionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void splashFetchesConfigThenShowsLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(texts(splash).contains("V 4.6"));
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the config the server sent is kept for the later screens
        assertNotNull(new SessionUtil().getConfig(splash));
        assertEquals("4.6", new SessionUtil().getConfig(splash).getApp_version());

        LoginActivity login = launch(next);
        List<String> shown = texts(login);
        // The shown texts go into the failure message, so a missing label can be compared with
        // what was drawn.
        assertTrue(shown.toString(), shown.contains("User name"));
        assertTrue(shown.contains("Password"));
        assertTrue(shown.contains("Forgot password?"));
    }
}
