/*
 * Answers connectivity questions from the system connectivity and Wi-Fi services, with debug
 * preferences able to override the real state. is3GConnected treats any connected active network
 * other than Wi-Fi, Ethernet or Bluetooth as mobile. isWifiConnected looks at the Wi-Fi network
 * directly, isWifiActive reports only whether Wi-Fi is enabled, and isConnected accepts any
 * connected active network.
 */
package com.mirivio.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;

public class ConnectionUtil {
    private final DebugPrefs mDebugPrefs;
    private final DeviceFactory mDeviceFactory;

    ConnectionUtil(DebugPrefs debugPrefs, DeviceFactory deviceFactory){
        this.mDebugPrefs = debugPrefs;
        this.mDeviceFactory = deviceFactory;
    }

    public boolean is3GConnected() {
        // The mimic-3G debug flag wins over real state: it makes this method true and
        // isWifiConnected false.
        if (mDebugPrefs.shouldMimic3G()) {
            return true;
        }

        // On an emulator the answer is false before any network is examined.
        if (mDeviceFactory.isRunningOnEmulator()) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {

           // E.g. a connected cellular network reaches default and returns true, while a connected
           // Wi-Fi network returns false.
           switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                case ConnectivityManager.TYPE_BLUETOOTH:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }

    public boolean isWifiConnected() {
        if (mDebugPrefs.shouldMimic3G()) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Wi-Fi network by type, so it can report connected even when another network
        // is the active one.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return info != null && info.isConnected();
    }

    public boolean isWifiActive() {
        WifiManager wifiMan = (WifiManager) Application.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiMan.isWifiEnabled();
    }

    public boolean isConnected() {
        // Only the airplane-mode debug flag forces offline here; the mimic-3G flag has no effect
        // on this method.
        if (mDebugPrefs.shouldMimicAirplaneMode()) {
            return false;
        }

        NetworkInfo info = getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
