// Stand-in for com.tamil.basicutils (not served by any registry): connectivity check.
package com.tamil.basicutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
    private static final Network INSTANCE = new Network();

    public static Network getInstance() { return INSTANCE; }

    public boolean isNetwork(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
