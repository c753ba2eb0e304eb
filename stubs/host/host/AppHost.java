// Stand-in for Android itself, for the start command: starts stubs/server, points the app at it,
// launches the manifest's launcher activity under Robolectric, follows the activities it starts and
// prints each screen (the activity and its visible texts).
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import garlarex.com.pos_print.Activities.SplashActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        StubServer server = StubServer.start(0);
        System.setProperty("pos.server", server.url());
        System.setProperty("pos.currency.fixer", server.url() + "fixer/");
        System.setProperty("pos.currency.converter", server.url() + "converter/");
        System.out.println("stub server: " + server.url());
        Result r = new JUnitCore().run(AppHost.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Android keeps the app running indefinitely, but this loop follows at most ten screens.
        // It also stops at the first screen that starts no further activity.
        for (int screens = 0; current != null && screens < 10; screens++) {
            idle(3000);
            print(current);
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The earlier activity is never paused, stopped or finished, as Android would do when
            // another activity comes to the front, and no result is delivered back to it.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
            current = c.get();
        }
    }

    /** Runs the main looper for the given time, so server answers and delayed posts arrive. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    static void print(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("== screen: " + a.getClass().getSimpleName() + " (" + a.getTitle() + ")");
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String s = tv.getText().toString().trim();
            if (s.isEmpty() && tv.getHint() != null) {
                s = "[" + tv.getHint() + "]";
            }
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
