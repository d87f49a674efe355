/*
 * Decides whether to show a fresh-installation notification and records analytics for it. start()
 * branches on whether the user is anonymous. Anonymous users get a sign-up notification at once if
 * the app is in the background. Logged-in users without purchases get a find-new-content
 * notification only when the first audio player event shows audio is not playing. On both paths
 * the qualification is tracked in both Analytics and GA4Analytics, and the sent event is tracked
 * only when the notifier returns true.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob

import com.mirivio.android.Application
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher
import com.mirivio.android.audio.service.ServiceState
import com.mirivio.android.audio.service.ServiceStateEvent
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier
import com.mirivio.android.util.AppBackgroundStatus
import com.mirivio.android.util.rxError
import io.reactivex.functions.Consumer

class FreshInstallationJobPresenter(
    private val userProvider: UserProvider,
    private val appBackgroundStatus: AppBackgroundStatus,
    private val audioPlayerServiceStatePublisher: AudioPlayerServiceStatePublisher,
    private val analytics: Analytics,
    private val freshInstallationNotificationNotifier: FreshInstallationNotificationNotifier,
    private val gA4Analytics: GA4Analytics
) {
    fun start() {

        if (userProvider.isAnonymousUser) {
            handleAnonymousUser()
        } else {
            handleLoggedInUser()
        }
    }

    private fun handleAnonymousUser() {
        // While the app is in the foreground, nothing is tracked or shown for anonymous users.
        if (appBackgroundStatus.isInBackground) {
            analytics.trackFreshInstallationNotificationQualified(userProvider.isAnonymousUser)
            gA4Analytics.trackFreshInstallationNotificationQualified(userProvider.isAnonymousUser)
            // The credit-specific variant needs both the IS_GLOBAL_APP flag and credit plus
            // audiobooks in the user's geo. If either is false, the plain sign-up notification is
            // used.
            val isNotificationSent = if (Application.IS_GLOBAL_APP && userProvider.hasCreditAndAudiobooksInGeo()) {
                freshInstallationNotificationNotifier.showSignUpNotificationForEligibleCreditUser()
            } else {
                freshInstallationNotificationNotifier.showSignUpNotification()
            }
            if (isNotificationSent) {
                analytics.trackFreshInstallationNotificationSent(userProvider.isAnonymousUser)
                gA4Analytics.trackFreshInstallationNotificationSent(userProvider.isAnonymousUser)
            }
        }
    }

    private fun handleLoggedInUser() {
        // Users who have bought content get nothing. The purchase check comes before the
        // background check, so hasPurchasedContent() is called even in the foreground.
        val isNotBoughtContent = !userProvider.hasPurchasedContent()

        if (isNotBoughtContent) {
            if (appBackgroundStatus.isInBackground) {
                subscribeToPlayerEvents()
            }
        }
    }

    private fun subscribeToPlayerEvents() {
        // take(1) limits handling to the first emitted event, so each start() call on this path
        // yields at most one notification check. Subscription errors go only to rxError with the
        // given message.
        audioPlayerServiceStatePublisher
            .listenToEvents()
            .take(1)
            .subscribe(
                createPlayerConsumer(),
                rxError("couldn't subscribe to player events")
            )
    }

    private fun createPlayerConsumer() = Consumer<ServiceStateEvent> { event ->
        if (event.serviceState != ServiceState.AUDIO_PLAYING) {
            analytics.trackFreshInstallationNotificationQualified(userProvider.isAnonymousUser)
            gA4Analytics.trackFreshInstallationNotificationQualified(userProvider.isAnonymousUser)
            val isNotificationSent = if (Application.IS_GLOBAL_APP && userProvider.hasCreditAndAudiobooksInGeo()) {
                freshInstallationNotificationNotifier.showFindNewContentNotificationForEligibleCreditUser()
            } else {
                freshInstallationNotificationNotifier.showFindNewContentNotification()
            }
            if (isNotificationSent) {
                analytics.trackFreshInstallationNotificationSent(userProvider.isAnonymousUser)
                gA4Analytics.trackFreshInstallationNotificationSent(userProvider.isAnonymousUser)
            }
        }
    }
}
