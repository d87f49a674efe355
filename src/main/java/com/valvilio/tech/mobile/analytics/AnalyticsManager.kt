package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Manager for the analytics module, to handle all user session, events, among other interactions.
 */
abstract class AnalyticsManager {
    companion object {
        internal var instance: AnalyticsManager? = null

        /**
         * Initializes the [AnalyticsManager] instance.
         *
         * Note: this will be automatically called by the library so no need to call this.
         * Only call if you have disabled auto-init through AndroidManifest.
         *
         * @param context the application context.
         * @see [instance]
         */
        internal fun init(context: Context, isTest: Boolean = false) {
            // Each call replaces any existing instance.
            instance = RealAnalyticsManager(context, isTest)
        }

        /**
         * Gets the [AnalyticsManager] instance, if initialized.
         *
         * @return a single instance of this class.
         * @see [init]
         */
        @JvmStatic
        fun instance(): AnalyticsManager? {
            // A missing instance is reported through the error callback on every call, but null is
            // still returned, so callers must handle null.
            if (instance == null) {
                RealAnalyticsManager.errorCallback?.invoke(
                    SdkNotInitializedException("Analytics SDK was not initialized.")
                )
            }
            return instance
        }

        /**
         * Sets the handler to check if an event will be tracked.
         *
         * @param handler the handler to check if an event will be tracked.
         */
        @JvmStatic
        fun setShouldTrackEventHandler(handler: (String) -> Boolean) {
            // Held on RealAnalyticsManager rather than on an instance, so it can be set before
            // init and survives re-init.
            RealAnalyticsManager.trackEventHandler = handler
        }

        /**
         * Sets the callback for handling errors in the SDK.
         *
         * @param callback the error callback when an exception occurs.
         */
        @JvmStatic
        fun setErrorCallback(callback: ((Exception) -> Unit)?) {
            // Passing null removes the callback, after which SDK errors are no longer reported.
            RealAnalyticsManager.errorCallback = callback
        }

        /**
         * Gets the callback for handling errors in the SDK.
         *
         * @return the error callback, if set.
         */
        @JvmStatic
        fun getErrorCallback(): ((Exception) -> Unit)? = RealAnalyticsManager.errorCallback
    }

    /**
     * Sets path to endpoint.
     *
     * @param endpoint the RAT endpoint to be set.
     */
    abstract fun setEndpoint(endpoint: String)

    /**
     * Enables location lookup result to be tagged.
     *
     * @param enabled true to enable or false to disable location lookup.
     */
    abstract fun enableLocation(enabled: Boolean)

    /**
     * Sets the RAT cookies to be global across subdomains when sharing it with the web.
     *
     * @param enabled true to set as global or false otherwise.
     */
    abstract fun setRatCookiesGlobally(enabled: Boolean)


    /**
     * Enables web tracking to enable WebView tracking events. For security reasons, it is
     * disabled by default.
     *
     * @param enabled true to set web tracking enabled or false otherwise.
     */
    abstract fun enableWebTracking(enabled: Boolean)


    /**
     * Sets App user-agent upon each [android.webkit.WebView] creation.
     *
     * @param enabled true to set as App user-agent or false otherwise.
     */
    abstract fun setWebViewAppUserAgentEnabled(enabled: Boolean = true)

    /**
     * Sets the user identifier to the Analytics manager.
     *
     * Set it once the user is logged-in. This will then be added to all events from that point.
     *
     * The user identifier will be valid for that session.
     * It is your responsibility to call it again if required. This can also be reset, by passing
     * null, e.g. when user goes from a logged in state to logged out state.
     *
     * @param userId the string identifier to set on the [Tracker] instance.
     *
     * @see [Tracker]
     */
    abstract fun setUserId(userId: String?)

    /**
     * Resets the member identifier.
     */
    abstract fun removeMemberIdentifier()

    /**
     * Sets the member identifier.
     *
     * Set it when the user is logged-in. This will then be added to all events from that point.
     * The last selected member will be retained in a cookie on the device.
     * To retrieve it, use setMemberError().
     *
     * @param id The string identifier to provide to RAT.
     */
    abstract fun setMemberIdentifier(id: String)

    /**
     * Retrieves the member identifier on error that it failed to be set in RAT.
     *
     * @throws AnalyticsException returns error when it fails to add a member.
     */
    abstract fun setMemberError(exception: Exception)

    /**
     * Adds a tracker to the current list of trackers.
     *
     * Initial list of trackers only contain the mandatory base tracker.
     *
     * @param tracker a [Tracker] object that will be added to the current list of trackers.
     * @throws IllegalArgumentException when adding an existing tracker.
     */
    @Throws(IllegalArgumentException::class)
    abstract fun add(tracker: Tracker)

    internal abstract fun process(event: Event)

    /**
     * Called by the lifecycle observer once every created activity has been destroyed.
     */
    internal abstract fun clearSessionUidCookie()

    /**
     * Called by the lifecycle observer when the last started activity stops.
     */
    internal abstract fun onSessionEnd()

    /**
     * Gets the deviceId generated by the SDK.
     *
     * @return String the cached device id.
     */
    abstract fun getDeviceIdentifier(): String?

    /**
     * Allows the host app to get the `_ra` cookie for the WebView.
     *
     * @param onSuccess success callback returning the v2 cookie if available.
     * @param onError   error callback with exception.
     */
    abstract fun getRpCookie(onSuccess: (String?) -> Unit, onError: (Exception) -> Unit)

    /**
     * Configure the cookies set in the event of RAT cookies being written on the client.
     *
     * @param config to set on RAT cookies.
     */
    abstract fun setCookieConfig(config: WebCookieConfig?)
}
