/*
 * Keeps push registration with evdeNorManager in line with the user's login, logout and consent
 * state. In init, three Rx subscriptions are opened: logout events unregister, login emissions
 * call start, and user updates call updatePushConfigurations. start and updatePushConfigurations
 * use the same gate. Anonymous users are skipped, then enablePush decides between registering and
 * unregistering. Registration runs in a fixed order: configure with the JSON file and a
 * ConfigListener, register the app, register the user id, then declare and set the COUNTRY
 * preference once.
 */
package com.mirivio.android

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.di.StartableModule
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.rx.RxHelper
import com.evdenor.manager.PIOConfigurationListener
import com.evdenor.manager.EvdeNorManager
import com.evdenor.manager.exception.ValidationException
import com.evdenor.manager.preferences.EvdeNorPreference
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PluginResponsys(
    private val appContext: Context,
    private val appEventsEmitter: AppEventsEmitter,
    private val privacyPolicyGlobal: PrivacyPolicyGlobal,
    private val userProvider: UserProvider,
) : StartableModule {
    /**
     * Prefix for the Rx error handlers and the Crashlytics log messages in this class.
     */
    private val TAG = PluginResponsys::class.java.simpleName
    /**
     * A single manager from EvdeNorManager.getInstance handles every configure, register,
     * unregister and preference call here.
     */
    private val evdeNorManager: EvdeNorManager = EvdeNorManager.getInstance(appContext)
    /**
     * Holds the three subscriptions from init so they share one lifetime.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Subscribing in init starts listening as soon as the object is built, even before start is
     * called.
     */
    init {
        compositeDisposable.add(listenToLogoutSubscription())
        compositeDisposable.add(listenToLoginSubscription())
        compositeDisposable.add(listenToPrivacySubscription())
    }

    private fun listenToLogoutSubscription(): Disposable {
        // Only LOGOUT passes the filter, and each one removes both the user id and the app
        // registration.
        return appEventsEmitter.listenToEvents()
            .filter { it == AppEvent.LOGOUT }
            .subscribe({
                unregisterFromPush()
            }) {
                RxHelper.errorAction(TAG, "error while unregistering to push ")
            }
    }

    private fun listenToLoginSubscription(): Disposable {
        // Each login emission re-runs start, so a login goes through the same anonymous and
        // consent checks as a direct start.
        return userProvider.listenUserLogin()
            .subscribe({
                start()
            }) {
                RxHelper.errorAction(TAG, "error while registering to push ")
            }
    }

    private fun listenToPrivacySubscription(): Disposable {
        // Each user update passes through RxHelper.asyncToUiObservable before
        // updatePushConfigurations runs, so the manager calls happen on the thread that
        // transformer selects.
        return userProvider.listenToUpdates()
            .compose(RxHelper.asyncToUiObservable())
            .subscribe({
                updatePushConfigurations()
            }) {
                RxHelper.errorAction(TAG, "error while updating to privacy ").accept(it)
            }
    }

    /**
     * Anonymous users are neither registered nor unregistered. Otherwise, consent leads to
     * configure and register, and no consent unregisters any earlier registration.
     */
    override fun start() {
        if (!userProvider.isAnonymousUser) {
            if (enablePush()) {
                configure()
            } else {
                unregisterFromPush()
            }
        }
    }

    private fun configure() {
        // The manager is given the config file name and a ConfigListener before any registration
        // call.
        evdeNorManager.configure("production_evdenor_config.json", ConfigListener())
        registerForPush()
    }

    private fun unregisterFromPush() {
        evdeNorManager.unregisterUserId()
        evdeNorManager.unregisterApp()
    }

    private fun registerForPush() {
        // Registration needs a non-null, non-empty user id. Otherwise app and user registration
        // are both skipped, and only a Crashlytics breadcrumb is logged.
        if (userProvider.userIdIfAvailable != null && userProvider.userIdIfAvailable!!.isNotEmpty()) {
            // The app is registered before the user id, and the preference is set last.
            evdeNorManager.registerApp()
            evdeNorManager.registerUserId(userProvider.userIdIfAvailable)
            declareAndSetPreference()
        } else {
            FirebaseCrashlytics.getInstance().log("$TAG Unable to get user ID still user login.")
        }
    }

    private fun enablePush(): Boolean {
        // Push is on only when both privacy flags and the analytics opt-in are true. For example,
        // recos on, responsys on and opt-in false gives false. A null opt-in setting makes the !!
        // below throw.
        val privacyPolicyEnabled =
            privacyPolicyGlobal.isPrivacyPolicyRecosEnabled() && privacyPolicyGlobal.isPrivacyPolicyResponsysEnabled
        val analyticsOptIn = SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
        return privacyPolicyEnabled && analyticsOptIn!!
    }

    private fun declareAndSetPreference() {
        // The declaration and value are sent only when COUNTRY is not already the first stored
        // preference. Once it is, a later userGeo change is not sent again by this method.
        if (!isPreferenceSaved()) {
            try {
                evdeNorManager.declarePreference(
                    "COUNTRY",
                    "COUNTRY",
                    EvdeNorPreference.Type.STRING
                )
                evdeNorManager.setPreference("COUNTRY", userProvider.userGeo)
            } catch (e: ValidationException) {
                FirebaseCrashlytics.getInstance()
                    .log("PluginResponsys $TAG ${e.localizedMessage}")
            }
        }
    }

    private fun isConfigured(): Boolean {
        // A registered user id counts as configured. updatePushConfigurations uses this to choose
        // between a full configure and only the preference step.
        return evdeNorManager.registeredUserId != null
    }

    private fun isPreferenceSaved(): Boolean {
        var isSaved = false
        // Only the first preference is checked. For example, [COUNTRY, X] counts as saved, but [X,
        // COUNTRY] does not.
        if (evdeNorManager.preferences != null && evdeNorManager.preferences?.size!! > 0 &&
            (evdeNorManager.preferences?.get(0) as EvdeNorPreference).key == "COUNTRY"
        ) {
            isSaved = true
        }
        return isSaved
    }

    /**
     * Uses the same gate as start, but a user who is already registered only gets the preference
     * step instead of a second configure.
     */
    private fun updatePushConfigurations() {
        if (!userProvider.isAnonymousUser) {
            if (enablePush()) {
                if (!isConfigured()) {
                    configure()
                } else {
                    declareAndSetPreference()
                }
            } else {
                unregisterFromPush()
            }
        }
    }

    companion object

    /**
     * Receives the configure result. A non-null exception goes to Crashlytics. The debug log
     * always gets the message, which is the text "null" when there is no exception.
     */
    class ConfigListener : PIOConfigurationListener {
        private val LOG_TAG = ConfigListener::class.java.simpleName

        override fun onSDKConfigured(e: Exception?) {
            if (e != null) {
                FirebaseCrashlytics.getInstance()
                    .log("PluginResponsys $LOG_TAG ${e.localizedMessage}")
            }
            Log.d(LOG_TAG, e?.localizedMessage.toString())
        }
    }
}
