/*
 * Collects static details about the app and device for analytics: SDK module versions read from
 * string resources named "<module>__version", JVM system properties, loaded packages and fields of
 * Build. getSdkInfo and getSdkInfoMap both look up versions through getModuleVersion. That method
 * catches lookup failures, reports them to the logger and the error callback, and returns null, so
 * missing modules are left out of the results. getAppInfo gathers the other three sources into one
 * map and serializes it to a JSON string. The object holds no state, so its methods may be called
 * in any order.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import org.json.JSONObject

/** Utility for delivering static information in the form of key-value pairs.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object RealStaticInfoUtil {

    /**
     * Keys for SDK info; KEYS sets both which modules are looked up and the order they appear in
     * getSdkInfo's joined string.
     */
    object SdkInfoKey {
        const val SDK_INFO = "rsdks"
        const val MODULE_SDK = "sdk"

        private const val MODULE_SDK_ID = "id"
        private const val MODULE_SDK_PITARI = "pitari"
        private const val MODULE_SDK_GEO = "geo"
        private const val MODULE_PUSH = "push"
        private const val MODULE_IAM = "inappmessaging"

        val KEYS = arrayOf(MODULE_PUSH, MODULE_IAM, MODULE_SDK_GEO, MODULE_SDK_PITARI, MODULE_SDK_ID)
    }

    object AppInfoKey {
        const val PROPERTIES = "properties"
        const val PACKAGES = "packages"
    }

    object BuildInfoKey {
        const val BUILD = "build"
        const val BOARD = "board"
        const val BRAND = "brand"
        const val DEVICE = "device"
        const val FINGER_PRINT = "fingerprint"
        const val HARDWARE = "hardware"
        const val ID = "id"
        const val MANUFACTURER = "manufacturer"
        const val MODEL = "model"
        const val PRODUCT = "product"
        const val SECURITY_PATCH = "security_patch"
        const val RELEASE = "release"
    }

    /** Gets the version of each RMS Mobile Android SDK module in the build file
     * as a [String].
     */
    fun getSdkInfo(context: Context): String =
        getModuleVersion(context, SdkInfoKey.MODULE_SDK)?.let { "${SdkInfoKey.MODULE_SDK}/$it" }
            ?: StringBuilder().let {
                // Reached only when no "sdk__version" resource exists. Then, for example, push at
                // 1.0 and geo at 2.0 give "push/1.0; geo/2.0", and if no module is found the
                // result is an empty string.
                SdkInfoKey.KEYS.forEach { sdkModule ->
                    appendSdkModuleVersion(context, it, sdkModule)
                }
                it.toString()
            }

    private fun appendSdkModuleVersion(
        context: Context,
        builder: StringBuilder,
        sdkModule: String
    ) {
        getModuleVersion(context, sdkModule)?.let {
            // The separator is added only before the second and later entries, so the string never
            // starts with "; ".
            if (builder.isNotEmpty()) builder.append("; ")
            builder.append(sdkModule).append('/').append(it)
        }
    }

    /**
     * Gets the version of each RMS Mobile Android SDK module in the build file
     * as a [HashMap] of modulename to version.
     */
    fun getSdkInfoMap(context: Context): HashMap<String, Any> = hashMapOf<String, Any>().also {
        // Each module that is found is stored under "rsdks_" plus its name, such as "rsdks_push";
        // a missing module adds no entry.
        SdkInfoKey.KEYS.forEach { sdkModule ->
            getModuleVersion(context, sdkModule)?.let { version ->
                it["${SdkInfoKey.SDK_INFO}_$sdkModule"] = version
            }
        }
    }

    private fun getModuleVersion(context: Context, module: String): String? {
        return try {
            // getIdentifier returns 0 when no such resource exists, and getString then throws,
            // which lands in the catch below.
            context.getString(
                context.resources.getIdentifier(
                    "${module}__version", "string",
                    context.packageName
                )
            )
        } catch (e: Exception) {
            // Every failed lookup, including a module whose resource is simply absent, is both
            // logged and passed to the error callback if one is set.
            AnalyticsLogger().debug(e, "Failed to get module version")
            RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to get module version", e))
            null
        }
    }

    /**
     * Gets the device details in the form of System properties, packages and Build map as a
     * JSON string.
     */
    fun getAppInfo() = hashMapOf<String, Any>().apply {
        put(AppInfoKey.PROPERTIES, getSystemProperties())
        put(AppInfoKey.PACKAGES, getPackages())
        put(BuildInfoKey.BUILD, getBuildMap())
    }.let { JSONObject(it).toString() }

    /**
     * Only entries whose key and value are both Strings are copied, since stringPropertyNames
     * skips all others.
     */
    fun getSystemProperties() = hashMapOf<String, String>().apply {
        System.getProperties().also { properties ->
            properties.stringPropertyNames().forEach { key ->
                put(key, properties.getProperty(key))
            }
        }
    }

    fun getPackages() = Package.getPackages().map {
        it.toString()
    }.toTypedArray()

    fun getBuildMap() = hashMapOf<String, String>().apply {
        put(BuildInfoKey.RELEASE, Build.VERSION.RELEASE)
        put(BuildInfoKey.BOARD, Build.BOARD)
        put(BuildInfoKey.BRAND, Build.BRAND)
        put(BuildInfoKey.DEVICE, Build.DEVICE)
        put(BuildInfoKey.FINGER_PRINT, Build.FINGERPRINT)
        put(BuildInfoKey.HARDWARE, Build.HARDWARE)
        put(BuildInfoKey.ID, Build.ID)
        put(BuildInfoKey.MANUFACTURER, Build.MANUFACTURER)
        put(BuildInfoKey.MODEL, Build.MODEL)
        put(BuildInfoKey.PRODUCT, Build.PRODUCT)
        addSecurityPatch(this)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun addSecurityPatch(map: MutableMap<String, String>) {
        map[BuildInfoKey.SECURITY_PATCH] = Build.VERSION.SECURITY_PATCH
    }
}
