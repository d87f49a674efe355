/*
 * Forwards analytics hits from AnalyticsService to a Google Analytics tracker. start() must run
 * first: init() builds the tracker from the release config and attaches the user id, then two
 * subscriptions feed GA events into sendEvent and page views into sendPageView. Page views are
 * turned into screen-view hit maps, with the service filling in the builder's fields. All sends
 * and setUserId share the lateinit tracker, so none of them may run before start().
 */
package com.mirivio.android.analytics

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.di.StartableModule
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.rxError
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Should be a singleton.
 */
@Singleton
class SerializedGaTracker @Inject constructor(
    private val analyticsService: Lazy<AnalyticsService>,
    private val userProvider: UserProvider,
    private val analyticsHelper: AnalyticsHelper
) : StartableModule {
    private val googleAnalyticsDisposable = CompositeDisposable()
    private lateinit var googleAnalyticsTracker: Tracker

    override fun start() {
        // init() runs before subscribing so the tracker already exists when the first hit arrives.
        init()
        // Buffering lets bursts of events queue up rather than fail the stream with a backpressure
        // error; stream errors go to rxError with a message.
        googleAnalyticsDisposable.add(
            analyticsService.get().observeGAEvents()
                .onBackpressureBuffer()
                .subscribe(::sendEvent, rxError(this, "Error Sending GA Event"))
        )
        googleAnalyticsDisposable.add(
            analyticsService.get().observeGAPageViews()
                .onBackpressureBuffer()
                .subscribe(::sendPageView, rxError(this, "Error Sending GA PageView"))
        )
    }

    private fun init() {
        googleAnalyticsTracker = GoogleAnalytics.getInstance(Application.getContext())
            .newTracker(R.xml.analytics_release).apply {
                this.enableAdvertisingIdCollection(true)
            }
        setUserId()
    }

    /* Attaches the current user id, if available, to the GA tracker */
    fun setUserId() {
        // With no user id available, the tracker keeps whatever uid it already had.
        userProvider.getUserIdIfAvailable()?.let {
            googleAnalyticsTracker[MEASUREMENT_PROTOCOL_PARAM_UID] = it
        }
    }

    /* Send an event
     * @param event - eventMap
     */
    private fun sendEvent(event: Map<String, String>) {
        googleAnalyticsTracker.send(event)
    }

    /**
     * Send a page view
     *
     * @param pageView - Entry data defining a page view
     */
    private fun sendPageView(pageView: AnalyticsPageView) {
        val eventMap = buildScreenView(pageView)
        logDebug("Sending PageView to GA : PageView [${pageView.url}]${analyticsHelper.eventToString(eventMap)}")
        googleAnalyticsTracker.send(eventMap)
    }

    private fun buildScreenView(pageView: AnalyticsPageView): Map<String, String> {
        val eventBuilder = HitBuilders.ScreenViewBuilder()
        val pageName = pageView.url
        // The screen name is set on the tracker itself, so it also applies to later hits until it
        // is set again.
        googleAnalyticsTracker.setScreenName(pageName)
        // The service fills in the builder before build() turns it into the parameter map that is
        // sent.
        analyticsService.get().processGAView(pageView, eventBuilder)
        return eventBuilder.build()
    }

    private fun logDebug(msg: String) {
        analyticsService.get().logDebug(msg)
    }

    companion object {
        private const val MEASUREMENT_PROTOCOL_PARAM_UID = "&uid"
    }
}
