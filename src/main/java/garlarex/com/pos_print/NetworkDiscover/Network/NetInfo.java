package garlarex.com.pos_print.NetworkDiscover.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.util.Objects;

/** The device's current network: Wi-Fi or carrier details, own IPv4 address, prefix and interface. */
public class NetInfo {
    public String ssid, bssid, macAddress, carrier;
    public String ip = "0.0.0.0";
    public String intf = "";
    public int cidr = 24;
    public int speed = 0;
    private final Context ctx;
    private WifiInfo info;

    public NetInfo(Context ctx) {
        // Keeps the application context, so no activity is held.
        this.ctx = ctx.getApplicationContext();
    }

    public boolean getWifiInfo() {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        info = wifi == null ? null : wifi.getConnectionInfo();
        // Returns false with no Wi-Fi service or no connection info, and the earlier field values
        // then stay.
        if (info == null) return false;
        ssid = info.getSSID();
        bssid = info.getBSSID();
        macAddress = info.getMacAddress();
        speed = info.getLinkSpeed();
        return true;
    }

    public SupplicantState getSupplicantState() {
        // Needs an earlier getWifiInfo that returned true; info is null otherwise.
        return info.getSupplicantState();
    }

    public void getMobileInfo() {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        carrier = tm == null ? null : tm.getNetworkOperatorName();
    }

    /** Reads the IPv4 address, prefix length and interface of the active network. */
    public void getIp() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties link = cm.getLinkProperties(cm.getActiveNetwork());
        // Without link properties, ip, prefix and interface keep their earlier values.
        if (link == null) return;
        intf = link.getInterfaceName();
        for (LinkAddress address : link.getLinkAddresses()) {
            // IPv6 addresses are skipped; when there are several IPv4 addresses, the last one
            // wins.
            if (address.getAddress() instanceof Inet4Address) {
                ip = address.getAddress().getHostAddress();
                cidr = address.getPrefixLength();
            }
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, cidr, intf, ssid, bssid, carrier);
    }

    public static long getUnsignedLongFromIp(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) value = (value << 8) | (Integer.parseInt(part) & 0xff);
        return value;
    }

    public static String getIpFromLongUnsigned(long ip) {
        return ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff);
    }
}
