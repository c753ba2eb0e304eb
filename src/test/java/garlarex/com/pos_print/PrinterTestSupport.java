package garlarex.com.pos_print;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.smartdevice.aidl.ZKCService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for tests of the printing screens. */
public final class PrinterTestSupport {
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
}
