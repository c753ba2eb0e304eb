package garlarex.com.pos_print.NetworkDiscover.Utils;

/** Defaults of the LAN search preferences. */
public final class Prefs {
    /** No interface chosen: the active network's own is used. */
    public static final String DEFAULT_INTF = null;
}
