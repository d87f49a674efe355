/*
 * Runs the analytics setup when Android creates this provider at app start. onCreate initializes
 * AppInfo, then reads manifest metadata through AppAnalyticsManifestConfig to set debug logging,
 * passes the optional disabled-events array to RealAnalyticsManager, creates the AnalyticsManager
 * instance and applies the manifest flags to it. The data-access overrides are stubs.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.valvilio.tech.mobile.analytics.utils.AppInfo

/**
 * A content provider responsible for initializing the analytics module.
 * Must be exported so it can be included in the AndroidManifest.
 */
class AnalyticsInitContentProvider : ContentProvider() {

    // A flag to validate null check scenario to bypass test coverage
    internal var isForNullTest = false

    /**
     * Built with the static debug flag as it stands when the provider is constructed, which is why
     * setDebug is called on it again once the manifest is read.
     */
    private val log = AnalyticsLogger()

    override fun onCreate(): Boolean {
        val appContext = context
        if (appContext == null) {
            log.warn("Could not initialize: no app context found!")
        } else {
            AppInfo.init(appContext)
            initializeAnalyticsModule(appContext)
        }
        return false
    }

    private fun initializeAnalyticsModule(context: Context) = with(context) {
        val config = AppAnalyticsManifestConfig(this)
        AnalyticsLogger.isDebug = config.enableDebugLog()
        log.setDebug(config.enableDebugLog())

        Ckp.initialize(this)
        // getIdentifier returns 0 when the app defines no string array by this name, leaving the
        // disabled-event list unset.
        val resource = context.resources.getIdentifier("RATDisabledEventsList", "array", packageName)
        if (resource != 0) {
            context.resources.getStringArray(resource).toList().run {
                RealAnalyticsManager.setDisabledEventList(this)
            }
        }

        // When set, no instance is created, so each instance() call below returns null, reports
        // through the error callback if one is set, and the setter is skipped.
        if (!isForNullTest) {
            AnalyticsManager.init(
                this,
                packageName == "com.valvilio.tech.mobile.analytics.rat.test"
            )
            log.debug("Initialized")
        }
        // Defaults when a key is absent: location on, global cookies on, web tracking off, WebView
        // user agent on.
        AnalyticsManager.instance()?.enableLocation(config.enableLocation())
        AnalyticsManager.instance()?.setRatCookiesGlobally(config.setRatCookiesGlobally())
        AnalyticsManager.instance()?.enableWebTracking(config.enableWebTracking())
        AnalyticsManager.instance()?.setWebViewAppUserAgentEnabled(config.setWebViewAppUaEnabled())
    }

    /**
     * Every query and write is a no-op returning null or 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    internal class AppAnalyticsManifestConfig(context: Context) {
        /**
         * Falls back to an empty Bundle, so every getter returns its default when the app declares
         * no metadata.
         */
        @Suppress("DEPRECATION")
        private val mdata = Util.applicationInfo(context).metaData ?: Bundle()

        fun enableLocation(): Boolean =
            mdata.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true)

        fun enableDebugLog(): Boolean =
            mdata.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)

        fun setRatCookiesGlobally(): Boolean =
            mdata.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true)

        fun enableWebTracking(): Boolean =
            mdata.getBoolean("com.valvilio.tech.mobile.analytics.EnableWebTracking", false)

        fun setWebViewAppUaEnabled(): Boolean =
            mdata.getBoolean("com.valvilio.tech.mobile.analytics.SetWebViewAppUserAgentEnabled", true)
    }
}
