/*
 * Chooses which home banner to show from the user's audiobook credit balance and membership
 * status, and wires the banner button to a navigation call plus an analytics event. start()
 * requests a profile load and subscribes to profile updates, observed on the UI thread. Each
 * update rebuilds the banner and makes it visible. stop() disposes that subscription, and the
 * SerialDisposable means a repeated start() replaces the old listener rather than adding a second
 * one.
 */
package com.mirivio.android.screens.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer

/***
 * Controls view for home banner.
 * Currently displays component based on state of Audiobook subscription membership.
 */
class HomeBannerController(
        private val homeBannerView: HomeBannerView,
        private val audiobooksFeature: AudiobooksFeature,
        private val userProvider: UserProvider,
        private val navigation: Navigation,
        private val analytics: Analytics,
        private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
        private val audiobookAnalyticsEventFactory: AudiobooksAnalyticsEventFactory,
) {

    /**
     * Holds at most one subscription, and setting a new one disposes the previous one.
     */
    private val userUpdates = SerialDisposable()

    fun start() {
        // The banner is drawn only when listenToUpdates emits, not directly after this call.
        userProvider.loadProfile(true)
        userUpdates.set(userProvider.listenToUpdates()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe(Consumer {
                    // Each emitted profile update re-runs the full banner decision, so a change in
                    // credits or membership switches the banner.
                    setupHomeBanner()
                }, Consumer { throwable ->
                    rxError(this, "Error subscribing to user profile updates").accept(throwable)
                }))
    }

    fun stop() {
        // Disposes the subscription currently held, while the SerialDisposable itself stays
        // usable, so a later start() can set a new one.
        RxHelper.unsubscribe(userUpdates.get())
    }

    /**
     * determines the appropriate state of the banner based on
     * user account state and available features
     */
    private fun setupHomeBanner() {
        // Example: with purchases enabled, a balance of 3 gives the audiobooks banner whatever the
        // membership status. A balance of 0 with status Active gives the credits banner. With
        // purchases disabled, or with a negative balance, the code falls through to the store
        // banner.
        if (audiobooksFeature.areAudiobookPurchasesEnabled() && userProvider.getAudiobookSubscriptionCreditBalance() > 0) {
            setupGetAudiobooksBanner()
        }
        // user has active subscription but currently has no credits
        else if (audiobooksFeature.areAudiobookPurchasesEnabled() &&
                userProvider.getAudiobookSubscriptionMembershipStatus() == AudiobookSubscriptionMembershipStatus.Active &&
                userProvider.getAudiobookSubscriptionCreditBalance() == 0) {
            setupGetCreditsBanner()
        }
        // other conditions
        else {
            useStoreBanner()
        }
        // The banner is made visible on every path, and only after its click handler has been
        // assigned.
        homeBannerView.setBannerVisibility(View.VISIBLE)
    }

    /**
     * User has active audiobook subscription account and at least one
     * credit available
     */
    private fun setupGetAudiobooksBanner() {
        // The balance is read again here rather than passed in, so the plural title uses the
        // provider's current count.
        val credits = userProvider.getAudiobookSubscriptionCreditBalance()
        homeBannerView.setBannerTitleText(R.plurals.audiobooks_banner_text, credits)
        homeBannerView.setBannerButtonText(R.string.store_banner_audiobook_prompt_spend_credits)
        homeBannerView.setBannerButtonOnClick {
            navigation.goToWebStoreCategory(it, ProductType.audiobooks)
            analytics.trackEventWithSessionAndOrigin(
                    storeAnalyticsEventFactory.createGoToAudiobooksLandingPageEvent(),
                    Origin.STORE_BANNER, AnalyticsPageView.HOME.url)
        }
    }

    /**
     * User has active audiobook subscription account, but no
     * audiobook credits available
     */
    private fun setupGetCreditsBanner() {
        val credits = userProvider.getAudiobookSubscriptionCreditBalance()
        homeBannerView.setBannerTitleText(R.plurals.audiobooks_banner_text, credits)
        homeBannerView.setBannerButtonText(R.string.store_banner_audiobook_prompt_get_credits)
        // The bundle is built once and captured by the click lambda, so every tap sends the same
        // page value.
        val bundle = Bundle()
        bundle.putInt("WebStorePage", 18)
        homeBannerView.setBannerButtonOnClick {
            navigation.launchWebStoreSlideOut(it, bundle)
            analytics.trackEventWithSessionAndOrigin(
                    audiobookAnalyticsEventFactory.createGetMoreAudiobookCreditsEvent(),
                    Origin.STORE_BANNER, AnalyticsPageView.HOME.url
            )
        }
    }

    // Default banner that opens the store
    private fun useStoreBanner() {
        // Only the click handler is replaced here, so the title and button text keep whatever an
        // earlier setup or the view already held.
        homeBannerView.setBannerButtonOnClick {
            navigation.goToStore(it)
            analytics.trackEventWithSessionAndOrigin(
                    storeAnalyticsEventFactory.createGoToStoreEvent(),
                    Origin.STORE_BANNER, AnalyticsPageView.HOME.url)
        }
    }

    fun getBannerY(): Float {
        // Reads the banner view's y each time it is called; nothing is cached in this controller.
        return homeBannerView.y
    }
}
