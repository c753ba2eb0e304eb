/*
 * Shared frame of a LAN search run as an AsyncTask. A subclass scans from start to end in
 * doInBackground and publishes each host it finds. AsyncTask delivers those hosts, and the end or
 * cancellation of the search, on the main thread, so the activity is touched only there.
 * setNetwork has to be called before execute.
 */
package garlarex.com.pos_print.NetworkDiscover;

import android.os.AsyncTask;

import garlarex.com.pos_print.Activities.Settings.PrinterSettingsActivity;
import garlarex.com.pos_print.NetworkDiscover.Network.HostBean;

/** A LAN search over an address range: hands each host found to the screen, then ends the search there. */
public abstract class AbstractDiscovery extends AsyncTask<Void, HostBean, Void> {
    protected final PrinterSettingsActivity activity;
    protected long start, end;

    protected AbstractDiscovery(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * start and end are inclusive addresses in the unsigned form of NetInfo.getUnsignedLongFromIp.
     */
    public void setNetwork(long ip, long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onProgressUpdate(HostBean... hosts) {
        for (HostBean host : hosts) activity.addHost(host);
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.stopDiscovering();
    }

    @Override
    protected void onCancelled(Void result) {
        // Cancelling ends the search on the screen in the same way as finishing it.
        activity.stopDiscovering();
    }
}
