/*
 * Plain mutable fields that DefaultDiscovery fills on a worker thread and that reach the screen
 * through onProgressUpdate.
 */
package garlarex.com.pos_print.NetworkDiscover.Network;

/** A host that answered the LAN search. */
public class HostBean {
    public String hostname;
    public String ipAddress;
    public int position;
}
