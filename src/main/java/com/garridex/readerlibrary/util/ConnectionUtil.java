/*
 * Looks up ConnectivityManager on each call and reduces the network state to a boolean or a type
 * name. It keeps no state between calls.
 */
package com.garridex.readerlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtil {

    private ConnectionUtil() {
    }

    /**
     * Here "3G" means any connected active network that is not Wi-Fi, Ethernet or Bluetooth. A
     * connected mobile network gives true. No active network, or one not connected, gives false.
     */
    public static boolean is3GConnected(Context context) {
        NetworkInfo net = getActiveNetworkInfo(context);
        boolean result = false;

        if (net != null && net.isConnected()) {
            final int type = net.getType();
            if (type == ConnectivityManager.TYPE_WIFI
                    || type == ConnectivityManager.TYPE_ETHERNET
                    || type == ConnectivityManager.TYPE_BLUETOOTH) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks the Wi-Fi network itself rather than the active one, so it can report true while
     * another network is active.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connWifi =  connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return connWifi != null && connWifi.isConnected();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo net = getActiveNetworkInfo(context);
        return net != null && net.isConnected();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo net = getActiveNetworkInfo(context);
        // Returns null when there is no active network or it is not connected.
        return (net != null && net.isConnected()) ? net.getTypeName() : null;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getActiveNetworkInfo();
    }

}
