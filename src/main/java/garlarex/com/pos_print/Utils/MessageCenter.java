/*
 * One process-wide instance fans state messages out to every registered handler. Each handler gets
 * its own Message, so each one runs on its own looper. The copy-on-write list lets a send loop run
 * while screens add or remove handlers from other threads.
 */
package garlarex.com.pos_print.Utils;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes printer state messages on to every handler registered with it. */
public class MessageCenter {
    private static final MessageCenter instance = new MessageCenter();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public static MessageCenter getInstance() {
        return instance;
    }

    public void addHandler(Handler handler) {
        // A handler that is already registered is not added twice, so it never receives the same
        // message twice.
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void sendEmptyMessage(int what) {
        for (Handler handler : handlers) handler.sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        // Each handler gets a fresh Message, because one Message can sit in only one queue.
        for (Handler handler : handlers) handler.obtainMessage(what, obj).sendToTarget();
    }
}
