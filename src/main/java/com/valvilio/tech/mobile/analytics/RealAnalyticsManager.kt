/*
 * Coordinates event tracking. Construction starts the lifecycle and legacy receivers, creates a
 * session ID, and loads the App Set ID and then the advertising ID. Until both loads finish,
 * loadingIds stays set and incoming events wait in pendingEvents under a lock on that list. Events
 * that pass the disable filter are processed in a coroutine that builds a MetaData snapshot from
 * cache, IDs, session, location and activity state, then passes it to every registered tracker.
 * Web uid cookie writes depend on trackWeb and wait for ID loading, and the companion holds
 * process-wide filter and error settings.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.valvilio.tech.mobile.analytics.utils.AppInfo
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Null collaborators fall back to real ones: cookieManager, lifecycleObserver and
 * geoLocationManager get default instances, and appClient becomes AppSet.getClient when IDs load.
 * isTest switches processing to Dispatchers.Unconfined and queues one "test" event.
 */
internal class RealAnalyticsManager(
    ctx: Context,
    cookieManager: WebCookieManager? = null,
    private val cache: LocalCache = LocalCache.getInstance(ctx),
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
    isTest: Boolean = false,
    private val appClient: AppSetIdClient? = null,
    lifecycleObserver: ActivityLifecycleObserver? = null,
    geoLocationManager: GeoLocationManager? = null
) : AnalyticsManager() {

    /**
     * Keeps only the application context of ctx.
     */
    internal var context = ctx.applicationContext
        private set

    private val log = AnalyticsLogger()
    private val trackers = ArrayList<Tracker>()
    private val activityLifecycleObserver = lifecycleObserver ?: ActivityLifecycleObserver(context)
    /**
     * Built on first use, which happens only when metadata is allowed to read location.
     */
    private val locationManager by lazy {
        geoLocationManager ?: GeoLocationManager(context)
    }
    private val webCookieManager by lazy {
        cookieManager ?: WebCookieManager()
    }
    private var sessionId = ""
    private val sessionStartDate = Date()
    private var shouldTrackLastKnownLocation = true
    /**
     * Holds events that arrive while loadingIds is true; it is both added to and drained while
     * synchronized on this list.
     */
    internal val pendingEvents = ArrayList<Event>(INITIAL_PENDING_EVENT_CAPACITY)
    internal var advertisingId: String? = null
    internal var appSetId: String? = null
    /**
     * Set from loadAppSetId until the advertising ID attempt ends, with or without success; while
     * set, events queue and uid cookie writes are deferred.
     */
    internal val loadingIds = AtomicBoolean()
    internal val trackWeb = AtomicBoolean()
    internal var coroutineContext: CoroutineContext = Dispatchers.IO
    internal var rpCookieFetcher: RpCookieFetcher

    /**
     * withoutWebkit is passed as isTest, so it also enables Unconfined dispatch and the queued
     * "test" event.
     */
    internal constructor(ctx: Context, withoutWebkit: Boolean = false) : this(
        ctx = ctx,
        cookieManager = WebCookieManager(),
        isTest = withoutWebkit
    )

    init {
        if (isTest) {
            coroutineContext = Dispatchers.Unconfined
            // Sits in the queue until ID loading finishes, then goes through process like any
            // other event.
            Event("test", null).apply { pendingEvents.add(this) }
        }
        LegacySdkEventReceiver(cache).start(context)
        activityLifecycleObserver.start(context)
        LegacyEventReceiver().start(context)
        sessionId = generateSessionId()
        val endpoint = AppMetaDataUtil.getEndpoint(context)
        rpCookieFetcher = RpCookieFetcher.getInstance(context, endpoint)
        // Sets loadingIds, so events tracked from here on are queued until both IDs have been
        // attempted.
        loadAppSetId()
        Util.discoverTrackerFactories(RealAnalyticsManager::class.java.classLoader!!).forEach { factory ->
            add(factory.build(context))
        }
    }

    override fun getDeviceIdentifier(): String? = Ckp.deviceIdentifier()

    override fun add(tracker: Tracker) {
        // Uniqueness is by runtime class: a second instance of an already added class fails
        // require with IllegalArgumentException.
        require(trackers.none { tracker.javaClass == it.javaClass }) { "Tracker is already added." }
        trackers.add(tracker)
    }

    override fun getRpCookie(onSuccess: (String?) -> Unit, onError: (Exception) -> Unit) {
        // Unwraps the fetched cookie to its value; a null cookie reaches onSuccess as null.
        rpCookieFetcher.getRpCookie({ onSuccess(it?.value) }, onError) // Calls the fetcher
    }

    override fun setRatCookiesGlobally(enabled: Boolean) {
        rpCookieFetcher.cookieStore.shouldSetRatCookiesGlobally = enabled
    }

    override fun setUserId(userId: String?) {
        cache.edit().putUserId(userId).apply()
    }

    override fun enableLocation(shouldTrackLastKnownLocation: Boolean) {
        this.shouldTrackLastKnownLocation = shouldTrackLastKnownLocation
    }

    /**
     * Enabling writes the uid cookie at once only if IDs have loaded; otherwise loadAdvertisingId
     * writes it afterwards. Disabling removes it right away.
     */
    override fun enableWebTracking(enabled: Boolean) {
        trackWeb.set(enabled)
        // Only set uid cookie if both ids are already loaded
        if (trackWeb.get() && !loadingIds.get()) {
            webCookieManager.updateUidCookie(null, Ckp.deviceIdentifier(), advertisingId)
        } else if (!trackWeb.get()) {
            clearSessionUidCookie()
        }
    }

    override fun setCookieConfig(config: WebCookieConfig?) {
        // A null config resets to WebCookieManager.DEFAULT; when the cookie cannot be written yet,
        // the config is only stored on the cookie manager.
        val cookieConfig = config ?: WebCookieManager.DEFAULT
        // Only set uid cookie if both ids are already loaded
        if (trackWeb.get() && !loadingIds.get()) {
            webCookieManager.updateUidCookie(cookieConfig, Ckp.deviceIdentifier(), advertisingId)
        } else {
            webCookieManager.cookieConfig = cookieConfig
        }
    }

    /**
     * Update new REM endpoint to the tracker.
     *
     * @param url Endpoint to be used as new endpoint.
     */
    override fun setEndpoint(url: String) {
        // Only InternalTracker instances receive the new endpoint; other trackers are left
        // unchanged.
        trackers.forEach { tracker ->
            if (tracker is InternalTracker) {
                tracker.changeEndpoint(context, url)
            }
        }
    }

    internal override fun process(event: Event) {
        // Stop processing the disabled event
        if (event.name != "_rem_visit" || !event.parameters.containsKey("ref_model")) {
            if (isEventDisabled(event.name)) {
                return
            }
        }
        // Stop processing the _rem_applink when the event is disabled.
        else if (isEventDisabled("_rem_applink")) {
            return
        }
        launchProcessingJob(event)
    }

    @VisibleForTesting
    internal fun launchProcessingJob(event: Event) {
        // Checking the flag and enqueueing under the same lock that loadAdvertisingId holds while
        // clearing the flag and draining means no event can be queued after the drain and left
        // behind.
        synchronized(pendingEvents) {
            if (loadingIds.get()) {
                pendingEvents.add(event)
            } else {
                CoroutineScope(coroutineContext).launch {
                    val metaData = buildMetaData()
                    log.debug("⚙️ Processing event %s", event.name)
                    val success = startProcess(event, metaData)

                    if (!success) {
                        log.debug("No tracker processed event: %s", event.name)
                    }
                }
            }
        }
    }

    /**
     * A set trackEventHandler decides alone: only a false result disables, and disabledEvents is
     * ignored. Without a handler, membership in disabledEvents disables.
     */
    private fun isEventDisabled(eventName: String): Boolean = (
        trackEventHandler?.invoke(eventName) == false ||
            (trackEventHandler == null && disabledEvents.contains(eventName))
        )

    /**
     * Every tracker gets the event even after one accepts it; the result is true if at least one
     * returned true, and false for an empty tracker list.
     */
    private suspend fun startProcess(e: Event, m: MetaData): Boolean = withContext(coroutineContext) {
        var oneTrackerProcessedTheEvent = false
        trackers.forEach { tracker ->
            if (tracker.process(e, m)) {
                oneTrackerProcessedTheEvent = true
            }
        }
        return@withContext oneTrackerProcessedTheEvent
    }

    internal override fun onSessionEnd() {
        // Only the ID changes; sessionStartDate stays the construction time.
        sessionId = generateSessionId()
    }

    internal override fun clearSessionUidCookie() {
        // The domain comes from the current cookie config, so a config set through setCookieConfig
        // decides which domain is cleared.
        webCookieManager.removeUidCookie(webCookieManager.cookieConfig.domainForTrackingCookie())
    }

    /**
     * Members can set member Id and sent the events after member has been logged in.
     *
     * @param identifier Customer Easy Id to save to local cache.
     */
    @VisibleForTesting
    override fun setMemberIdentifier(identifier: String) {
        // The cache is updated before _rem_login is tracked, since that event's metadata is read
        // from the cache.
        setMemberIdentifierCache(true, identifier)
        Event("_rem_login", null).track()
    }

    /**
     * Removes the member Id from the local cache and sends the logout event.
     */
    @VisibleForTesting
    override fun removeMemberIdentifier() {
        setMemberIdentifierCache(false)
        Event("_rem_logout", null).track()
    }

    /**
     * Member Error that be called when the user has failed something.
     */
    @VisibleForTesting
    override fun setMemberError(error: Exception) {
        setMemberIdentifierCache(false)
        // localizedMessage may be null and is passed into the parameters as it is.
        Event("_rem_login_failure", mapOf("idsdk_error" to error.localizedMessage)).track()
    }

    /**
     * Every call also clears the broadcast user ID and login and logout methods; easyId defaults
     * to null, so logout and failure wipe it.
     */
    private fun setMemberIdentifierCache(loggedIn: Boolean, easyId: String? = null) {
        cache.edit()
            .putLoggedIn(loggedIn)
            .putEasyId(easyId)
            .putBroadcastedUserId(null)
            .putLoginMethod(null)
            .putLogoutMethod(null)
            .apply()
    }

    @VisibleForTesting
    internal fun clearTrackerList() {
        trackers.clear()
    }

    override fun setWebViewAppUserAgentEnabled(webViewUaStatus: Boolean) {
        isWebViewUaEnabled = webViewUaStatus
    }

    private fun generateSessionId() = UUID.randomUUID().toString()

    /**
     * Runs inside the launched job, so metadata reflects state when processing starts, not when
     * process was called; queued events get metadata only when drained.
     */
    private suspend fun buildMetaData(): MetaData = withContext(coroutineContext) {
        val appState = activityLifecycleObserver.state
        MetaData().run {
            loginMethod = MetaData.LoginMethod.fromString(cache.loginMethod)
            logoutMethod = MetaData.LogoutMethod.fromString(cache.logoutMethod)
            userId = cache.userId
            loggedIn = cache.isLoggedIn
            advertisingId = this@RealAnalyticsManager.advertisingId
            sessionId = this@RealAnalyticsManager.sessionId
            sessionStart = sessionStartDate
            deviceId = Ckp.deviceIdentifier()
            appSetId = this@RealAnalyticsManager.appSetId
            // Location is read only if enableLocation allowed it, the app is visible and device
            // location is enabled; any one failing gives null.
            lastKnownLocation = if (shouldTrackLastKnownLocation && activityLifecycleObserver.isAppVisible && locationManager.isLocationEnabled()) {
                locationManager.locationInfo.location
            } else {
                null
            }

            currentVersion = getAppVersion()
            lastVersion = appState.lastVersion
            lastVersionLaunches = appState.lastVersionLaunches
            initialLaunch = appState.initialLaunchDate
            lastLaunch = appState.lastLaunchDate
            lastUpdate = appState.lastUpdateDate
            currentActivity = appState.currentPage()
            // Default Origin is internal so only set as "external" when we
            // can check activity change and intent changes.
            origin = ""

            val current = currentActivity?.get()
            val intent = current?.intent
            // With target class "A", launch activity "B" and ACTION_MAIN, origin is "external"; an
            // empty target, matching names or another action give "internal".
            origin = if (current != null && intent != null) {
                val launchActivityName = activityLifecycleObserver.launchActivityName
                val intentTargetClassName = Util.readIntentTargetClassName(intent)
                val isExternal = intentTargetClassName.isNotEmpty() && launchActivityName != intentTargetClassName && intent.action == Intent.ACTION_MAIN
                if (isExternal) "external" else "internal"
            } else {
                "internal"
            }
            this.easyId = cache.easyId
            return@run this
        }
    }

    /**
     * The advertising ID load starts only after the App Set ID task completes, whatever its
     * outcome; a failure leaves appSetId null and is reported through errorCallback.
     */
    private fun loadAppSetId() {
        loadingIds.set(true)
        val client = appClient ?: AppSet.getClient(context)
        client.appSetIdInfo.addOnCompleteListener { currTask ->
            if (currTask.isSuccessful) {
                appSetId = currTask.result.id
            } else {
                log.debug(currTask.exception, "Retrieving Google App Set ID failed")
                errorCallback?.invoke(AnalyticsException("Retrieving Google App Set ID failed", currTask.exception))
            }
            loadAdvertisingId()
        }
    }

    private fun loadAdvertisingId() {
        // Runs on the executor because getAdvertisingIdInfo blocks.
        executor.submit {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Exception) {
                log.debug(e, "Retrieving Google advertising ID failed")
                errorCallback?.invoke(AnalyticsException("Retrieving Google advertising ID failed", e))
            } finally {
                // The finally block drains the queue whether or not an ID was obtained. Clearing
                // the flag before draining makes re-processed events launch instead of being
                // queued again.
                synchronized(pendingEvents) {
                    loadingIds.set(false)
                    processPendingEvents()
                }
                // Set uid cookie after both ids are loaded and if tracking web is enabled
                if (trackWeb.get()) {
                    // Written with whatever advertisingId holds, which stays null after a failed
                    // load.
                    webCookieManager.updateUidCookie(null, Ckp.deviceIdentifier(), advertisingId)
                }
            }
        }
    }

    /**
     * Runs while holding the pendingEvents lock. Each event passes through process again, so
     * filters are applied at drain time; if one throws, the rest are skipped and the list is still
     * cleared.
     */
    private fun processPendingEvents() {
        log.debug("Processing %d Pending Events 🎉!", pendingEvents.size)
        try {
            pendingEvents.forEach(this::process)
        } catch (e: Exception) {
            log.warn(e, "💥 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://wiki.example/confluence/x/Aw_JqQ", pendingEvents.size)
            errorCallback?.invoke(AnalyticsException("Pending ${pendingEvents.size} events were dropped from processing", e))
        }
        pendingEvents.clear()
    }

    private fun getAppVersion(): String {
        // A missing version becomes an empty string.
        return AppInfo.getInstance().version ?: ""
    }

    companion object {
        internal var isWebViewUaEnabled = true

        /**
         * Used to keep track of the application's user agent.
         *
         * @return String of format app-name/version code
         */
        fun getAppUserAgentString(): String {
            // With name "shop" and version "1.2" this gives "shop/1.2"; a null version gives
            // "shop/".
            return "${AppInfo.getInstance().name}/${AppInfo.getInstance().version ?: ""}"
        }

        /**
         * Callback time set error occurs the function will call back.
         */
        var errorCallback: ((Exception) -> Unit)? = null

        /**
         * Called back with the event name to identify whether the event shall be tracked or ignored.
         */
        var trackEventHandler: ((String) -> Boolean)? = null

        /**
         * Disabled Events that will be not tracked.
         */
        internal val disabledEvents = ArrayList<String>()

        /**
         * Replaces the whole list, so an empty list disables nothing when no trackEventHandler is
         * set.
         */
        fun setDisabledEventList(events: List<String>) {
            disabledEvents.clear()
            disabledEvents.addAll(events)
        }

        /**
         * Only the starting capacity; the list grows past it as needed.
         */
        private const val INITIAL_PENDING_EVENT_CAPACITY = 10
    }
}
