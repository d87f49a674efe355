/*
 * Forwards GA4 events pushed into a processor to Firebase Analytics. After start subscribes, each
 * event is checked against the privacy policy flag and the analytics opt-in setting, tagged with
 * an affiliation when demo mode is on, and then logged. privacyPolicy and deviceFactory must be
 * assigned before the first event is handled.
 */
package com.mirivio.android.analytics.ga4analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event
import com.mirivio.android.di.StartableModule
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.rxError
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

class GAFirebaseAnalytics : StartableModule {
    lateinit var privacyPolicy: PrivacyPolicy
    lateinit var deviceFactory: DeviceFactory

    /**
     * Callers push events here with onNext; a PublishProcessor does not replay, so anything
     * emitted before start subscribes is lost.
     */
    val analyticsGA4Event: FlowableProcessor<AnalyticsGA4Event> = PublishProcessor.create()
    private val googleAnalyticsDisposable = CompositeDisposable()

    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun start() {
        // The buffer holds events if logging falls behind. An exception thrown inside logEvent
        // reaches the error handler and ends this subscription, so later events are no longer
        // logged.
        googleAnalyticsDisposable.add(
            observeGAEvents()
                .onBackpressureBuffer()
                .subscribe(
                    { event -> logEvent(event) }, rxError("Error Sending GA4 Event")
                )
        )
    }

    fun observeGAEvents(): Flowable<AnalyticsGA4Event> {
        return analyticsGA4Event
    }

    private fun logEvent(
        event: AnalyticsGA4Event,
    ) {
        if (!shouldSendEvent()) {
            logDebug("Unable to sent event due to privacy policy. Event: ${event.eventName}")
            return
        }
        addGlobalParams(event)
        logDebug("logEvent: ${event.eventName} and parameters : ${event.paramBundle}")
        firebaseAnalytics.logEvent(event.eventName, event.paramBundle)
    }

    /**
     * Changes the event's own bundle in place; with a null bundle nothing is added.
     */
    private fun addGlobalParams(event: AnalyticsGA4Event) {
        if (deviceFactory.isDemoModeEnabled) {
            event.paramBundle?.putString(FirebaseAnalytics.Param.AFFILIATION, "libri_demo")
        }
    }

    /**
     * Both checks are read on every event, so a change to either takes effect from the next one.
     */
    private fun shouldSendEvent(): Boolean {
        return privacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled && SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
    }

    private fun logDebug(message: String) {
    }
}
