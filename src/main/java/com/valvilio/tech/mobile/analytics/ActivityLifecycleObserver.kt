/*
 * Persists launch history in preferences when constructed and turns activity lifecycle callbacks
 * into analytics events. The constructor reads the stored dates, version and launch count into a
 * State, decides whether this run is a first launch or an update, and writes new values back.
 * After start registers the inner LifecycleObserver, activity starts and stops are counted to tell
 * when the app becomes visible or hidden, firing launch, install, update, session-end and
 * page-visit events. State keeps a weak handle on the page most recently started or resumed.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.RestrictTo
import com.valvilio.tech.mobile.analytics.utils.AppInfo
import com.valvilio.tech.mobile.analytics.utils.PreferencesUtil
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Class responsible for observing the app to determine app and screen lifecycles.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ActivityLifecycleObserver(context: Context) {

    companion object {
        /**
         * Namespace passed with every key in Keys to PreferencesUtil.
         */
        private const val DOMAIN = "com.valvilio.esd.sdk.analytics.launchInformation"
    }

    /**
     * The keys used in shared preferences to retrieve launch information.
     */
    object Keys {

        /**
         * The key that saves the date in milliseconds the app was initially launched.
         */
        const val INITIAL_LAUNCH_DATE = "initialLaunchDate"

        /**
         * The key that saves the date in milliseconds the app last launched.
         */
        const val LAST_LAUNCH_DATE = "lastLaunchDate"

        /**
         * The key that saves the date in milliseconds the app was last updated.
         */
        const val LAST_UPDATE_DATE = "lastUpdateDate"

        /**
         * The key that saves the version of the app last launched.
         */
        const val LAST_VERSION = "lastVersion"

        /**
         * The key that saves how many times the app was launched for the latest app version.
         */
        const val LAST_VERSION_LAUNCHES = "lastVersionLaunches"
    }

    /**
     * A class for storing the state of the application and its pages on a single instance.
     */
    class State internal constructor(
        var lastVersion: String?,
        val lastVersionLaunches: Int,
        val initialLaunchDate: Date,
        val lastLaunchDate: Date,
        val lastUpdateDate: Date
    ) {
        /**
         * Weak, so holding the current page does not keep a finished activity from being
         * collected; onActivityStopped clears it when the stopped activity is the one held.
         */
        internal var currentPage: WeakReference<Activity>? = null

        internal fun nextPage(activity: Activity) {
            currentPage = WeakReference(activity)
        }

        fun currentPage(): WeakReference<Activity>? = currentPage

    }

    /**
     * Counters are shared across all activities: started minus stopped gives the activities still
     * visible, created minus destroyed those still alive.
     */
    inner class LifecycleObserver : Application.ActivityLifecycleCallbacks {

        private var created = 0
        private var destroyed = 0
        private var started = 0
        private var stopped = 0

        /**
         * Set on every start and cleared on every resume, so only a resume that follows a start
         * counts as a new screen; a resume after a pause alone tracks nothing.
         */
        private var shouldCheckTracking = false

        override fun onActivityPaused(activity: Activity) {
            // Not used.
        }

        override fun onActivityResumed(activity: Activity) {
            state.nextPage(activity)
            if (shouldTrackPageViews && shouldCheckTracking) { // this is the start of a new screen
                val referredModel =
                    activity.intent.data?.let { ReferralUtil.parseReferralDetails(it) }
                if (referredModel != null && referredModel.isValid()) {
                    Event("_rem_visit", tags = mapOf("ref_model" to referredModel)).track()
                } else {
                    Event("_rem_visit", tags = null).track()
                }
            }
            shouldCheckTracking = false
        }

        override fun onActivityStarted(activity: Activity) {
            started++
            state.nextPage(activity)
            // False only before the first start or after every started activity has stopped, so
            // launch events fire once per return to the foreground.
            if (!isAppVisible) {
                if (isInitialLaunch) {
                    Event("_rem_init_launch", tags = null).track()
                    Event("_rem_install", tags = null).track()
                    // Cleared after firing so these events go out once per process, even if the
                    // app is hidden and shown again.
                    isInitialLaunch = false
                }

                if (isAppUpdated) {
                    Event("_rem_update", tags = null).track()
                    Event("_rem_install", tags = null).track()
                    isAppUpdated = false
                }

                Event("_rem_launch", tags = null).track()
                isAppVisible = true
            }
            shouldCheckTracking = true
        }

        override fun onActivityStopped(activity: Activity) {
            stopped++
            isAppVisible = started > stopped
            if (!isAppVisible) {
                Event("_rem_end_session", tags = null).track()
                AnalyticsManager.instance()?.onSessionEnd()
            }
            if (state.currentPage?.get() == activity) {
                state.currentPage = null
            }
        }

        override fun onActivityCreated(activity: Activity, instanceState: Bundle?) {
            created++
        }

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {
            // Not used.
        }

        override fun onActivityDestroyed(activity: Activity) {
            destroyed++
            if (created <= destroyed) {
                AnalyticsManager.instance()?.clearSessionUidCookie()
            }
        }
    }

    internal var state: State

    /**
     * Class name of the launch intent's target, or empty when the package name or launch intent is
     * missing.
     */
    internal var launchActivityName: String

    private var isInitialLaunch = false
    private var isAppUpdated = false

    private val lifecycleObserver = LifecycleObserver()

    internal var isAppVisible = false
        private set

    private var shouldTrackPageViews = true

    init {
        val pref = PreferencesUtil
        val now = Date()
        val appVersion = appVersion()
        launchActivityName = launchActivityName(context)
        // Each stored date defaults to -1, which getDate maps to now; a missing initial date
        // therefore yields the very same now object.
        val initDate = getDate(
            pref.getLong(
                context,
                DOMAIN,
                Keys.INITIAL_LAUNCH_DATE,
                -1L
            ), now
        )
        val updDate = getDate(
            pref.getLong(
                context,
                DOMAIN,
                Keys.LAST_UPDATE_DATE,
                -1L
            ), now
        )
        val lastDate = getDate(
            pref.getLong(
                context,
                DOMAIN,
                Keys.LAST_LAUNCH_DATE,
                -1L
            ), now
        )
        // Launch count stored for the last version, 0 when absent; State gets this value, not the
        // incremented one.
        val version = pref.getInt(
            context,
            DOMAIN,
            Keys.LAST_VERSION_LAUNCHES,
            0
        )
        var lastVersion = pref.getString(context, DOMAIN, Keys.LAST_VERSION, null)
        // On a first run with a known version the current version is stored at once, so the run is
        // not treated as an update.
        if (lastVersion == null && appVersion != null) {
            pref.putString(context, DOMAIN, Keys.LAST_VERSION, appVersion)
            lastVersion = appVersion
        }
        // Built before the writes below, so State holds the values from before this launch:
        // previous version, its launch count and the prior launch date.
        state = State(lastVersion, version, initDate, lastDate, updDate)
        // Holds when no initial date was stored, since initDate is then now itself.
        isInitialLaunch = initDate == now
        if (isInitialLaunch) {
            pref.putLong(context, DOMAIN, Keys.INITIAL_LAUNCH_DATE, now.time)
        }
        // Example: stored "1.0", current "1.1" gives an update, count reset to 1 and update date
        // set; stored "1.1" with count 4 gives count 5. A null current version rewrites nothing
        // here.
        isAppUpdated = lastVersion != appVersion
        if (isAppUpdated) {
            if (appVersion != null) {
                pref.putString(context, DOMAIN, Keys.LAST_VERSION, appVersion)
                pref.putLong(context, DOMAIN, Keys.LAST_UPDATE_DATE, now.time)
                pref.putInt(context, DOMAIN, Keys.LAST_VERSION_LAUNCHES, 1)
            }
        } else {
            pref.putInt(context, DOMAIN, Keys.LAST_VERSION_LAUNCHES, version + 1)
        }
        pref.putLong(context, DOMAIN, Keys.LAST_LAUNCH_DATE, now.time)
        unregisterCallbacks(context)
    }

    /**
     * Read on each resume, so a change applies from the next screen.
     */
    fun enablePageViewTracking(shouldTrackPageViews: Boolean) {
        this.shouldTrackPageViews = shouldTrackPageViews
    }

    /**
     * Callbacks arrive only after this call; the context's application context must be an
     * Application.
     */
    fun start(context: Context) {
        val app = context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(lifecycleObserver)
    }

    private fun unregisterCallbacks(context: Context) {
        val app = context.applicationContext as Application
        app.unregisterActivityLifecycleCallbacks(lifecycleObserver)
    }

    private fun appVersion(): String? = AppInfo.getInstance().version

    private fun launchActivityName(context: Context): String {
        var launchActivityName = ""
        if (context.packageName != null) {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (launchIntent != null) {
                launchActivityName = Util.readIntentTargetClassName(launchIntent)
            }
        }
        return launchActivityName
    }

    private fun getDate(milli: Long, defaultDate: Date): Date {
        // -1 marks a key that was never written.
        return if (milli != -1L) Date(milli) else defaultDate
    }
}
