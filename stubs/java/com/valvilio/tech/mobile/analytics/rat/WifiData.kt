// Stand-in for a part of the in-tree analytics SDK that the tree does not hold: written from its callers
// (DeviceUtil.wifiData and the MNO parameters RealRatTracker sends).
package com.valvilio.tech.mobile.analytics.rat

import android.net.wifi.ScanResult

/**
 * The connected Wi-Fi network as DeviceUtil.wifiData reads it: signal strength, network name and
 * the Wi-Fi standard code, which stays unknown where the platform does not report it.
 */
class WifiData {
    var rssi: Int = 0
    var ssid: String = ""
    var standard: Int = ScanResult.WIFI_STANDARD_UNKNOWN

    // The standard as the label the MNO payload sends, for example "11ac".
    val standardString: String
        get() = when (standard) {
            ScanResult.WIFI_STANDARD_LEGACY -> "legacy"
            ScanResult.WIFI_STANDARD_11N -> "11n"
            ScanResult.WIFI_STANDARD_11AC -> "11ac"
            ScanResult.WIFI_STANDARD_11AX -> "11ax"
            ScanResult.WIFI_STANDARD_11AD -> "11ad"
            ScanResult.WIFI_STANDARD_11BE -> "11be"
            else -> "unknown"
        }
}
