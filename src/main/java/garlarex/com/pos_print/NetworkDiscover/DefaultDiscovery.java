/*
 * Reads the printer port once at construction, then probes every address of the range on 32 worker
 * threads. A probe attempts a TCP connection with a 500 ms timeout, and only an accepted
 * connection publishes a host. The background thread waits in 100 ms steps until all probes
 * finish, and stops the pool early if the task is cancelled.
 */
package garlarex.com.pos_print.NetworkDiscover;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import garlarex.com.pos_print.Activities.Settings.PrinterSettingsActivity;
import garlarex.com.pos_print.NetworkDiscover.Network.HostBean;
import garlarex.com.pos_print.NetworkDiscover.Network.NetInfo;
import garlarex.com.pos_print.Utils.SessionUtil;

/** Finds the printers of the range: each address whose printer port takes a TCP connection. */
public class DefaultDiscovery extends AbstractDiscovery {
    private static final int TIMEOUT_MS = 500;
    private final int port;

    public DefaultDiscovery(PrinterSettingsActivity activity) {
        super(activity);
        // A saved port that is not numeric makes parseInt throw, so construction fails.
        port = Integer.parseInt(new SessionUtil().getPrinterPort(activity));
    }

    @Override
    protected Void doInBackground(Void... params) {
        ExecutorService pool = Executors.newFixedThreadPool(32);
        // Inclusive range: start .1 and end .254 queue 254 probes.
        for (long address = start; address <= end; address++) {
            String host = NetInfo.getIpFromLongUnsigned(address);
            pool.execute(() -> probe(host));
        }
        // Queued probes still run, but the pool takes no new work.
        pool.shutdown();
        try {
            while (!pool.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                // shutdownNow drops queued probes and interrupts running ones.
                if (isCancelled()) pool.shutdownNow();
            }
        } catch (InterruptedException e) {
            pool.shutdownNow();
        }
        return null;
    }

    private void probe(String address) {
        // Probes already queued when the task is cancelled return at once.
        if (isCancelled()) return;
        try (Socket socket = new Socket()) {
            // A refused or timed-out connection throws, so the host is skipped.
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
            HostBean host = new HostBean();
            host.ipAddress = address;
            // May do a reverse name lookup, which runs on the worker thread.
            host.hostname = socket.getInetAddress().getHostName();
            publishProgress(host);
        } catch (IOException e) {
            // nothing listens there
        }
    }
}
