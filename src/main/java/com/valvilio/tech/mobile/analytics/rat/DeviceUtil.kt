/*
 * Reads device, OS, battery, display, locale, SIM carrier and network details on demand. Each
 * method queries system services or the battery broadcast when it is called and caches nothing.
 * Construction keeps the application context, resolves a TelephonyManager and registers network
 * callbacks through NetworkUtil. Carrier and network-type lookups share private helpers that check
 * READ_PHONE_STATE or ACCESS_NETWORK_STATE first. A missing permission yields an empty string,
 * null or NetworkType.UNKNOWN rather than an exception. carrierD() and networkTypeD() look up the
 * first active subscription other than the data subscription.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.READ_PHONE_STATE
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.BatteryManager.EXTRA_LEVEL
import android.os.BatteryManager.EXTRA_SCALE
import android.os.BatteryManager.EXTRA_TEMPERATURE
import android.os.BatteryManager.EXTRA_VOLTAGE
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.utils.ContextExtensions.hasPermission
import com.valvilio.tech.mobile.analytics.utils.NetworkUtil
import java.util.Calendar

/**
 * Util class which provides dynamic Device & OS information
 * and handles registration of network callbacks to obtain connectivity info.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@SuppressLint("MissingPermission")
internal class DeviceUtil constructor(
    context: Context,
    networkUtil: NetworkUtil? = null
) {

    /**
     * Integer codes returned by orientation(); any configuration other than portrait or landscape
     * maps to UNKNOWN.
     */
    internal object Orientation {
        const val PORTRAIT = 1
        const val LANDSCAPE = 2
        const val UNKNOWN = 0
    }

    /**
     * Codes returned by networkType() and networkTypeD(). Cellular values are 3, 4 and 5, WIFI is
     * 1, and -1 covers no network, no permission or an unmatched transport.
     */
    internal object NetworkType {
        const val NET_3G = 3
        const val NET_4G = 4
        const val NET_5G = 5
        const val WIFI = 1
        const val UNKNOWN = -1
    }

    @SuppressLint("InlinedApi")
    private companion object {
        const val INVALID_SUBSCRIPTION_ID = SubscriptionManager.INVALID_SUBSCRIPTION_ID
        /**
         * Downstream bandwidth cut-offs in kbps for networkType(): up to 24500 counts as 3G, up to
         * 50000 as 4G, and anything higher as 5G.
         */
        const val NET_3G_THRESHOLD = 24500
        const val NET_4G_THRESHOLD = 50000
        const val LOG_MSG_READ_PHONE_STATE_PERMISSION =
            "Application does not have READ_PHONE_STATE Permission"
    }

    private val log = RatLogger()
    /**
     * Keeps the application context instead of the passed one, so this instance does not hold an
     * Activity alive.
     */
    private val context: Context = context.applicationContext
    /**
     * Null when the telephony service is unavailable; the SIM and operator getters then return
     * null, and the carrier lookups return an empty string.
     */
    private val defTelephony: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private val network: NetworkUtil = networkUtil ?: NetworkUtil(context)

    init {
        // Runs during construction, so every instance calls network.initialize(), even when a
        // NetworkUtil was injected.
        initNetworkUtil()
    }

    fun name(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the brand when the model already begins with it, matching
        // case-sensitively. For example, manufacturer "Maker" with model "Maker 5" gives "Maker
        // 5", and model "Z5" gives "Maker Z5".
        if (model.startsWith(manufacturer)) {
            return model
        }
        return "$manufacturer $model"
    }

    fun baseband(): String? {
        return Build.getRadioVersion()
    }

    fun isCharging(): Boolean {
        // A missing broadcast gives a null status and a missing extra gives -1; both compare
        // false. FULL counts as charging, just like CHARGING.
        val status: Int? = batteryIntent()?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun orientation(): Int = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> Orientation.UNKNOWN
    }

    /**
     * Looks up the data subscription without a permission check and returns an empty string when
     * telephony is unavailable.
     */
    fun carrier(): String = getCarrierBySubscriptionId(getDefaultDataSubscriptionID())

    /**
     * Returns an empty string on single-SIM devices or without READ_PHONE_STATE. Otherwise it
     * returns the operator name of the first active subscription that is not the data
     * subscription.
     */
    fun carrierD(): String = if (!isMultiSimConfig()) "" else {
        if (!hasPermission(this.context, READ_PHONE_STATE)) {
            log.debug(LOG_MSG_READ_PHONE_STATE_PERMISSION)
            ""
        } else getCarrierBySubscriptionId(getSecondaryDataSubscriptionID())
    }

    fun deviceOs(): String = "Android " + Build.VERSION.RELEASE

    @Suppress("DEPRECATION")
    fun resolution(): String {
        var width: Int
        var height: Int
        try {
            // Width and height fall back to 0 when the window manager or its metrics are missing,
            // so the result can be "0x0".
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (VERSION.SDK_INT >= VERSION_CODES.R) {
                val bounds = windowManager?.currentWindowMetrics?.bounds
                width = bounds?.width() ?: 0
                height = bounds?.height() ?: 0
            } else {
                val display = windowManager?.defaultDisplay
                width = display?.width ?: 0
                height = display?.height ?: 0
            }
        } catch (exception: Exception) {
            // The failure is reported to the error callback, if one is set, and logged; the method
            // then returns "0x0" instead of throwing.
            AnalyticsManager.getErrorCallback()?.invoke(AnalyticsException("Failed to get WindowMetrics", exception))
            log.debug("Failed to get WindowMetrics", exception)
            width = 0
            height = 0
        }
        return "${width}x${height}"
    }

    fun batteryLevel(): Double {
        val intent = batteryIntent()
        // Level and scale default to -1 when the broadcast or its extras are missing. For example,
        // level 45 with scale 50 gives 90.0, while a missing or zero scale gives -1.0.
        val level = intent?.getIntExtra(EXTRA_LEVEL, -1)?.toDouble() ?: -1.0
        val scale = intent?.getIntExtra(EXTRA_SCALE, -1) ?: -1
        return if (level < 0 || scale <= 0) {
            -1.0
        } else {
            level * 100 / scale
        }
    }

    fun batteryVoltage(): Double? {
        // Null only when the battery broadcast is missing; a missing extra gives -1.0. Otherwise
        // millivolts become volts, so 4125 becomes 4.125.
        val voltage: Number = batteryIntent()?.getIntExtra(EXTRA_VOLTAGE, -1) ?: return null
        return if (voltage.toDouble() == -1.0) -1.0 else voltage.toDouble() / 1000
    }

    fun batteryTemp(): Double? {
        // Temperature arrives in tenths of a degree Celsius, so 315 becomes 31.5. A value of -1
        // passes through as -1.0.
        val temperature: Number = batteryIntent()?.getIntExtra(EXTRA_TEMPERATURE, -1) ?: return null
        return if (temperature.toDouble() == -1.0) -1.0 else temperature.toDouble() / 10
    }

    @Suppress("DEPRECATION")
    fun deviceLanguage(): String = context.resources.configuration.locale.toString()

    /**
     * Default Time Zone Offset value in hours.
     */
    fun timeZoneOffset(): Float {
        // Uses the offset at the current instant, so daylight saving is included. For example,
        // 19800000 ms divided by 3600000 gives 5.5 hours.
        val now = Calendar.getInstance().timeInMillis
        val timeZone = Calendar.getInstance().timeZone
        return timeZone.getOffset(now).toFloat() / 3600000L
    }

    fun isOnline(): Boolean = network.isOnline()

    @SuppressLint("MissingPermission")
    fun networkType(): Int {
        val networkCapabilities = network.networkCapabilities()
        // ACCESS_NETWORK_STATE Permission is required for networkCapabilities().
        if (!hasPermission(this.context, ACCESS_NETWORK_STATE) || networkCapabilities == null) {
            log.debug("Application does not have ACCESS_NETWORK_STATE Permission or device is offline.")
            return NetworkType.UNKNOWN
        }
        return when {
            // Wi-Fi wins when a network reports both Wi-Fi and cellular transports.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                NetworkType.WIFI
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                // The cellular generation is estimated from reported bandwidth, not from the radio
                // technology. For example, 30000 kbps maps to NET_4G and 80000 kbps to NET_5G.
                val linkDownstreamBandwidthKbps =
                    networkCapabilities.linkDownstreamBandwidthKbps
                when {
                    linkDownstreamBandwidthKbps <= NET_3G_THRESHOLD -> {
                        NetworkType.NET_3G
                    }
                    linkDownstreamBandwidthKbps <= NET_4G_THRESHOLD -> {
                        NetworkType.NET_4G
                    }
                    else -> {
                        NetworkType.NET_5G
                    }
                }
            }
            else -> NetworkType.UNKNOWN
        }
    }

    fun networkTypeD(): Int {
        val networkCapabilities = network.networkCapabilities()
        // ACCESS_NETWORK_STATE Permission is required for networkCapabilities().
        if (!hasPermission(this.context, ACCESS_NETWORK_STATE) || networkCapabilities == null) {
            log.debug("Application does not have ACCESS_NETWORK_STATE Permission or device is offline.")
            return NetworkType.UNKNOWN
        }
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                NetworkType.WIFI
            }
            // A cellular type is reported only on multi-SIM devices, using the secondary
            // subscription; on single-SIM cellular this method returns UNKNOWN.
            isMultiSimConfig() -> {
                if (!hasPermission(this.context, READ_PHONE_STATE)) {
                    log.debug(LOG_MSG_READ_PHONE_STATE_PERMISSION)
                    NetworkType.UNKNOWN
                } else getDataNetworkTypeBySubId(getSecondaryDataSubscriptionID())
            }
            else -> {
                NetworkType.UNKNOWN
            }
        }
    }

    fun wifiData(): WifiData? {
        // Returns null unless networkType() reports Wi-Fi, which in turn needs
        // ACCESS_NETWORK_STATE.
        if (networkType() != NetworkType.WIFI) return null

        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
            as? WifiManager
        var wifiInfo = wifiManager?.connectionInfo ?: return null

        return WifiData().apply {
            rssi = wifiInfo.rssi
            // The platform wraps the SSID in double quotes; every quote character is removed.
            ssid = wifiInfo.ssid.replace("\"", "")
            // wifiStandard exists only from Android R, so older releases leave standard at
            // WifiData's default.
            if (VERSION.SDK_INT >= VERSION_CODES.R) {
                standard = wifiInfo.wifiStandard
            }
        }
    }

    /**
     * Sticky Intent obtained from BatteryManager to get the battery level, voltage & temperature.
     */
    private fun batteryIntent(): Intent? {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
        // broadcast and subscribes to nothing, so every battery getter reads current state.
        return context.registerReceiver(null, filter)
    }

    /**
     * Without READ_PHONE_STATE the list is empty, so this returns false.
     */
    private fun isMultiSimConfig(): Boolean = getSubscriptionInfoList().size > 1

    @RequiresApi(VERSION_CODES.N)
    private fun getCarrierBySubscriptionId(subscriptionID: Int) =
        defTelephony?.createForSubscriptionId(subscriptionID)?.networkOperatorName ?: ""

    @Suppress("DEPRECATION")
    private fun getDefaultDataSubscriptionID() =
        if (VERSION.SDK_INT >= VERSION_CODES.R) SubscriptionManager.getActiveDataSubscriptionId()
        else SubscriptionManager.getDefaultDataSubscriptionId()

    @RequiresApi(VERSION_CODES.M)
    private fun getSecondaryDataSubscriptionID(): Int {
        val defaultDataSubscriptionId = getDefaultDataSubscriptionID()
        val subscriptionInfoList = getSubscriptionInfoList()

        for (subInfo in subscriptionInfoList) {
            if (subInfo.subscriptionId != defaultDataSubscriptionId) {
                return subInfo.subscriptionId
            }
        }

        return INVALID_SUBSCRIPTION_ID
    }

    @RequiresApi(VERSION_CODES.M)
    private fun getSubscriptionInfoList(): List<SubscriptionInfo> {
        if (!hasPermission(this.context, READ_PHONE_STATE)) {
            log.debug(LOG_MSG_READ_PHONE_STATE_PERMISSION)
            return emptyList()
        }

        val subscriptionManager = context.getSystemService(
            SubscriptionManager::class.java
        )
        // A null list, such as when no SIM is active, is mapped to an empty list.
        val subscriptionInfoList = subscriptionManager?.activeSubscriptionInfoList
        return subscriptionInfoList ?: emptyList()
    }

    @RequiresApi(VERSION_CODES.N)
    private fun getDataNetworkTypeBySubId(subscriptionID: Int): Int {
        // READ_PHONE_STATE Permission is required for getDataNetworkType().
        if (!hasPermission(this.context, READ_PHONE_STATE)) {
            log.debug(LOG_MSG_READ_PHONE_STATE_PERMISSION)
            return NetworkType.UNKNOWN
        }

        val networkType =
            defTelephony?.createForSubscriptionId(subscriptionID)?.dataNetworkType
        return when (networkType) {
            // These listed UMTS, HSPA, EV-DO, eHRPD and TD-SCDMA types count as 3G, LTE as 4G and
            // NR as 5G. Unlisted types, or a null from missing telephony, give UNKNOWN.
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA
            -> NetworkType.NET_3G
            TelephonyManager.NETWORK_TYPE_LTE -> {
                NetworkType.NET_4G
            }
            TelephonyManager.NETWORK_TYPE_NR -> {
                NetworkType.NET_5G
            }
            else -> NetworkType.UNKNOWN
        }
    }

    /**
     * Makes at most two attempts: the first failure recurses with callCounter 1, and a second
     * failure is reported and logged rather than thrown, so construction does not fail because of
     * it.
     */
    private fun initNetworkUtil(callCounter: Int = 0) {
        try {
            network.initialize()
        } catch (exception: Exception) {
            if (callCounter < 1) {
                initNetworkUtil(callCounter + 1)
            } else {
                AnalyticsManager.getErrorCallback()?.invoke(
                    AnalyticsException("Network callback registration failed", exception)
                )
                log.debug("Network callback registration failed", exception)
            }
        }
    }

    fun simCarrierID(): Int? {
        // Returns null before Android P or when telephony is unavailable.
        if (VERSION.SDK_INT < VERSION_CODES.P) return null
        return defTelephony?.simCarrierId
    }

    fun simCarrierIdName(): String? {
        if (VERSION.SDK_INT < VERSION_CODES.P) return null
        return defTelephony?.simCarrierIdName?.toString()
    }

    /**
     * This and the following getters read the TelephonyManager directly, without a permission
     * check, and return null when telephony is unavailable.
     */
    fun simOperatorName(): String? {
        return defTelephony?.simOperatorName
    }

    fun simOperator(): String? {
        return defTelephony?.simOperator
    }

    fun networkOperatorName(): String? {
        return defTelephony?.networkOperatorName
    }

    fun networkOperator(): String? {
        return defTelephony?.networkOperator
    }

    fun isNetworkRoaming(): Boolean? {
        return defTelephony?.isNetworkRoaming
    }
}
