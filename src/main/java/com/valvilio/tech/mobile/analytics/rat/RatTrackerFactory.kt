/*
 * Builds the RAT tracker from the app's manifest meta-data and an optional JSON asset. build reads
 * AppRatManifestConfig, sets the debug flags on RatLogger, and resolves the endpoint and stores it
 * in preferences. It then checks the primary account and loads the extra accounts to duplicate
 * events to, before initializing RatTracker and setting its advertising-ID and MNO switches.
 * Invalid account or application IDs are logged as warnings in every build, and throw
 * IllegalStateException only when the app is debuggable. RatAccount identity rests on its two IDs
 * alone, which is what lets repeats and the primary account drop out of the extra list.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.Tracker
import com.valvilio.tech.mobile.analytics.TrackerFactory
import com.valvilio.tech.mobile.analytics.utils.PreferencesUtil

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RatTrackerFactory : TrackerFactory {

    private val log = RatLogger()

    override fun build(context: Context): Tracker {
        val config = AppRatManifestConfig(context)
        // Both the shared RatLogger flag and this instance's flag follow the manifest switch, and
        // the level is then fixed at ERROR.
        RatLogger.isDebug = config.enableDebugLog()
        log.setDebug(config.enableDebugLog())
        log.setDebugLevel(Log.ERROR)

        // Passing false means a missing endpoint falls back to the given production URL instead of
        // throwing.
        val endPoint = loadEndPoint(config, false, "https://rat.example/")
        // The endpoint is stored before the accounts are checked, so it is saved even if a
        // debuggable build throws below.
        PreferencesUtil.putString(
            context,
            "${context.packageName}.rat.endpoint",
            "default_endpoint",
            endPoint
        )

        // loadRatAccount can throw IllegalStateException in debuggable builds, so a misconfigured
        // primary account stops build before the tracker is initialized.
        val ratAccount = loadRatAccount(context, config)
        val duplicateRatAccounts = loadDuplicateRatAccounts(context, ratAccount)
        val ratConfig = RealRatTracker.RatConfig(endPoint, ratAccount, duplicateRatAccounts)

        return RatTracker.initialize(context, ratConfig).also {
            it.trackAdvertisingIdentifier(config.trackAdvertisingId())
            it.trackMnoParams(config.trackMnoParams())
        }
    }

    /**
     * A non-empty manifest endpoint wins. Otherwise isDebug true throws IllegalArgumentException
     * and false returns prodUrl. ratEndpoint defaults to an empty string, so a missing meta-data
     * entry takes the fallback path.
     */
    @VisibleForTesting
    internal fun loadEndPoint(
        manifest: AppRatManifestConfig,
        isDebug: Boolean,
        prodUrl: String
    ): String {
        val url = manifest.ratEndpoint()
        return when {
            !url.isNullOrEmpty() -> url
            isDebug -> throw IllegalArgumentException(
                "RAT endpoint is required and was not set in build config."
            )
            else -> prodUrl
        }
    }

    /**
     * An ID of 0, which is also what a missing meta-data entry yields, or below is only warned
     * about outside debuggable builds, and the account is still returned with it.
     */
    @VisibleForTesting
    internal fun loadRatAccount(context: Context, manifest: AppRatManifestConfig): RatAccount {
        assertInitialized(context, manifest.accountId(), manifest.appId(), "Requirements")
        return RatAccount(manifest.accountId(), manifest.appId())
    }

    /**
     * Reads the JSON asset, parses it with Gson into RatAnalyticsConfig and returns its duplicate
     * accounts with repeats and the primary account removed. A null parse result becomes an empty
     * config. toSet keeps only the first of entries with equal IDs, e.g. two entries for account 1
     * and app 2 become one.
     */
    @VisibleForTesting
    internal fun loadDuplicateRatAccounts(
        context: Context,
        primaryAccount: RatAccount
    ): MutableList<RatAccount> {
        return try {
            val jsonString = context.assets.open("rakuten-analytics.json")
                .bufferedReader(Charsets.UTF_8)
                .use { reader -> reader.readText() }
            val listType = object : TypeToken<RatAnalyticsConfig>() {}.type
            (Gson().fromJson<RatAnalyticsConfig>(jsonString, listType) ?: RatAnalyticsConfig())
                .ratDuplicateAccounts
                .toSet()
                .filterNot { account ->
                    assertInitialized(
                        context,
                        account.accountId,
                        account.applicationId,
                        "Duplicate events across multiple RAT Accounts"
                    )
                    // Each account is checked before this comparison, so an invalid entry throws
                    // in debuggable builds even when it equals the primary account.
                    account == primaryAccount
                }
                .toMutableList()
        } catch (exception: Exception) {
            val errorMsg = "Duplicate events across multiple RAT Accounts"
            // Malformed JSON becomes IllegalArgumentException, and the IllegalStateException from
            // the checks passes through unchanged. Anything else, such as a missing asset, goes to
            // the error callback if one is set, and the method returns an empty list.
            when (exception) {
                is JsonParseException -> throw IllegalArgumentException(
                    "Malformed JSON element.\nSee the required JSON format in `$errorMsg` section in " +
                            "https://docs.example/android-analytics/",
                    exception
                )
                is IllegalStateException -> throw exception
                else -> AnalyticsManager.getErrorCallback()?.invoke(
                    AnalyticsException("Load RAT Analytics config file failed.", exception)
                )
            }
            mutableListOf()
        }
    }

    private fun assertInitialized(
        context: Context,
        accountId: Int,
        appId: Int,
        errorMessage: String,
    ) {
        // Debuggability comes from the running app's flags, not from the manifest debug-log
        // switch.
        val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        logCredentialIssue(
            accountId,
            "Invalid, non-positive RAT account ID value $accountId \uD83D\uDE22\n" +
                    "See $errorMessage section in https://docs.example/android-analytics/",
            isDebug
        )
        logCredentialIssue(
            appId,
            "Invalid, non-positive RAT application ID value $appId \uD83D\uDE22\n" +
                    "See $errorMessage section in  https://docs.example/android-analytics/",
            isDebug
        )
    }

    private fun logCredentialIssue(credential: Int, message: String, isDebugBuild: Boolean) {
        // Only values of zero or below are flagged; the warning is logged first, then a debuggable
        // build throws with the same message.
        if (credential <= 0) log.warn(message).also {
            if (isDebugBuild) throw IllegalStateException(message)
        }
    }

    /**
     * Reads the application's meta-data Bundle once at construction, using the flags overload on
     * API 33 and above. It substitutes an empty Bundle when the app declares none, so every getter
     * then returns its default.
     */
    class AppRatManifestConfig(context: Context) {
        private val metadata = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
                .metaData
            else -> context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
                .metaData
        } ?: Bundle()

        fun accountId(): Int = metadata.getInt("com.valvilio.tech.mobile.analytics.RATAccountId", 0)

        fun appId(): Int = metadata.getInt("com.valvilio.tech.mobile.analytics.RATApplicationId", 0)

        fun ratEndpoint(): String =
            metadata.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "")

        fun trackAdvertisingId(): Boolean =
            metadata.getBoolean("com.valvilio.tech.mobile.analytics.TrackAdvertisingId", true)

        fun trackMnoParams(): Boolean =
            metadata.getBoolean("com.valvilio.tech.mobile.analytics.TrackMnoParams", false)

        fun enableDebugLog(): Boolean =
            metadata.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)
    }

    /**
     * Every parameter has a default, so a no-arg constructor exists; the null-result fallback in
     * loadDuplicateRatAccounts relies on it.
     */
    internal data class RatAnalyticsConfig(
        @SerializedName("ratDuplicateAccounts") val ratDuplicateAccounts: List<RatAccount> = emptyList()
    )

    data class RatAccount(
        @SerializedName("ratAccountIdentifier") val accountId: Int,
        @SerializedName("ratAppIdentifier") val applicationId: Int,
        @SerializedName("ratNonDuplicatedEventsList") val nonDuplicatedEvents: Set<String> = mutableSetOf()
    ) {
        /**
         * Equality uses only the account and application IDs, so two entries that differ only in
         * nonDuplicatedEvents count as the same account.
         */
        override fun equals(other: Any?): Boolean {
            return other != null &&
                    other is RatAccount &&
                    accountId == other.accountId &&
                    applicationId == other.applicationId
        }

        /**
         * The hash mixes the same two IDs that equals compares; e.g. account 477 and app 1 give 31
         * * 477 + 1 = 14788.
         */
        override fun hashCode(): Int {
            return 31 * accountId + applicationId
        }
    }
}
