/*
 * Ties each printing screen to the printer service and to printer state messages for as long as
 * the screen exists. onCreate registers the main-thread handler with MessageCenter, then binds the
 * service only if an installed package resolves the action. onDestroy undoes both steps. The
 * service proxy is static, so every screen shares the one set by the latest connection, and it
 * stays null until onServiceConnected runs. Subclasses override handleStateMessage to read states
 * and use sendEmptyMessage or sendMessage to broadcast them.
 */
package garlarex.com.pos_print.Activities.Settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.smartdevice.aidl.IZKCService;

import garlarex.com.pos_print.Utils.MessageCenter;

/**
 * Base of the printing screens: binds the device's built-in printer service into mIzkcService and
 * receives printer state messages through MessageCenter.
 */
public class PrinterBaseActivity extends AppCompatActivity {
    private static final String ZKC_SERVICE_ACTION = "com.smartdevice.aidl.IZKCService";
    /**
     * Null until a bind completes and again after the service disconnects, so callers must check
     * it before each use.
     */
    public static IZKCService mIzkcService;
    public int module_flag = 0;
    /**
     * Built on the main looper, so handleStateMessage always runs on the UI thread, even when a
     * message is sent from a worker thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleStateMessage(msg);
        return true;
    });
    /**
     * True only when bindService succeeded; unbindService throws IllegalArgumentException for a
     * connection that was never bound.
     */
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIzkcService = IZKCService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIzkcService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageCenter.getInstance().addHandler(handler);
        Intent intent = new Intent(ZKC_SERVICE_ACTION);
        // Null when no installed app offers the action; nothing is bound then. Recent Android
        // rejects implicit service intents, which is why the package is set before binding.
        ResolveInfo service = getPackageManager().resolveService(intent, 0);
        if (service != null) {
            bound = bindService(intent.setPackage(service.serviceInfo.packageName), connection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed first, so later broadcasts no longer reach a screen that is being destroyed.
        MessageCenter.getInstance().removeHandler(handler);
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }

    /**
     * Does nothing by default, so a subclass that does not override it ignores every state
     * message.
     */
    protected void handleStateMessage(Message message) {
    }

    /**
     * Reaches every registered handler, this screen's own included.
     */
    protected void sendEmptyMessage(int what) {
        MessageCenter.getInstance().sendEmptyMessage(what);
    }

    protected void sendMessage(int what, Object obj) {
        MessageCenter.getInstance().sendMessage(what, obj);
    }
}
