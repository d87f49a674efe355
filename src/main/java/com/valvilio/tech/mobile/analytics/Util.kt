/*
 * Gathers helpers for the library, chiefly plug-in discovery: loadFactoryNames reads a
 * comma-separated list of class names from analytics.properties on the given class loader, and
 * instantiateTrackerFactory builds each class by reflection, dropping any that fail.
 * applicationInfo picks the PackageManager call that suits the running API level, and hasClass
 * checks at runtime whether an optional class is present.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RestrictTo
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.IOException
import java.util.Properties

@RestrictTo(RestrictTo.Scope.LIBRARY)
object Util {
    /**
     * Returns an empty string, not null, when the intent names no explicit component.
     */
    fun readIntentTargetClassName(intent: Intent): String = intent.component?.className ?: ""

    fun discoverTrackerFactories(loader: ClassLoader): Collection<TrackerFactory> {
        val result = HashSet<TrackerFactory>()
        for (factoryName in loadFactoryNames(loader)) {
            // Names that fail are skipped, and the HashSet merges two factories only when their
            // equals reports a match.
            instantiateTrackerFactory(loader, factoryName)?.let { result.add(it) }
        }
        return result
    }

    @Deprecated("")
    fun registerBroadcastReceiver(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter
    ) = when {
        // Registers only if LocalBroadcastManager can be loaded at runtime; otherwise the call
        // does nothing.
        hasClass("androidx.localbroadcastmanager.content.LocalBroadcastManager") ->
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter)
        hasClass("androidx.localbroadcastmanager.content.LocalBroadcastManager") ->
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter)
        else -> {
        }
    }

    /**
     * On API 33 and up the GET_META_DATA flag is wrapped in ApplicationInfoFlags, while older
     * levels pass the plain int.
     */
    fun applicationInfo(context: Context): ApplicationInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
        }

    private fun hasClass(name: String): Boolean =
        try {
            Class.forName(name)
            true
        } catch (e: ClassNotFoundException) {
            false
        }

    private fun loadFactoryNames(loader: ClassLoader): List<String> {
        try {
            val stream = loader.getResourceAsStream("analytics.properties")
            val properties = Properties()
            if (stream != null) {
                properties.load(stream)
                stream.close()
            }
            // Splits on commas without trimming, so "a.B,c.D" gives two names, but "a.B, c.D"
            // passes " c.D" to loadClass with its leading space.
            val factoryList = properties.getProperty("factories", "")
            return if (factoryList == null || factoryList.isEmpty())
                emptyList() else factoryList.split(",")
        } catch (e: IOException) {
            AnalyticsLogger().debug(e, "Failed to load factory names")
            // A read failure is logged and passed to the error callback if one is set, and then an
            // empty list is returned.
            RealAnalyticsManager.errorCallback?.invoke(
                AnalyticsException("Failed to load factory names", e)
            )
        }
        return emptyList()
    }

    private fun instantiateTrackerFactory(loader: ClassLoader, name: String): TrackerFactory? =
        try {
            // Needs a public no-argument constructor; a class that is not a TrackerFactory becomes
            // null through the safe cast, as do the four caught exceptions.
            loader.loadClass(name).newInstance() as? TrackerFactory
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: ClassCastException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InstantiationException) {
            null
        }
}
