/*
 * Picks one of five empty-state setups for the home screen's current-reads area and applies it to
 * the empty-state view. setupEmptyState launches a coroutine on the main dispatcher, runs the
 * affiliation, credit-offer and library checks on the IO dispatcher, then configures the view back
 * on the main dispatcher. The first check that passes wins, so the order of the checks sets the
 * priority. Each button listener opens a store page and sends an analytics event with the
 * current-reads origin and the home page URL. onDestroy cancels pending work in the shared main
 * scope.
 */
package com.mirivio.android.library

import android.app.Activity
import android.view.View
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.providers.content.SaxLiveContentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class HomeEmptyStateController(
    private val activity: Activity,
    private val currentReadsEmptyStateView: CurrentReadsEmptyStateView,
    private val bottomNavEmptyStateListener: BottomNavEmptyStateListener,
    private val navigation: Navigation,
    private val analytics: Analytics,
    private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
    private val userProvider: UserProvider,
    private val contentProvider: SaxLiveContentProvider,
    private val audiobooksFeature: AudiobooksFeature,
    private val mainDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext
) {
    /**
     * Built on first use with its own Job, so onDestroy can cancel this controller's coroutines
     * without touching any outer scope. Only the children are cancelled, so a later
     * setupEmptyState call can still launch.
     */
    private val mainScope by lazy {
        CoroutineScope(Job() + mainDispatcher)
    }

    fun setupEmptyState() {
        mainScope.launch {
            // Checks stop at the first one that passes. For example, a Fnac user who is
            // Orange-affiliated gets the Orange state even when audiobook purchases are enabled.
            if (isFnacOrangeAffiliated()) {
                setupOrangeEmptyState()
            } else if (Application.isFnac() && audiobooksFeature.areAudiobookPurchasesEnabled()) {
                setupFnacEmptyState()
            } else if (canShowCreditOffer()) {
                setupCreditOfferEmptyState()
            } else if (isLibraryNotEmpty()) {
                setupNoActiveItemsEmptyState()
            } else {
                setupDefaultEmptyState()
            }
        }
    }

    private suspend fun isFnacOrangeAffiliated() = withContext(ioDispatcher) {
        Application.isFnac() && userProvider.isOrangeAffiliated
    }

    private suspend fun isLibraryNotEmpty() = withContext(ioDispatcher) {
        !contentProvider.isLibraryEmpty
    }

    private fun setupOrangeEmptyState() {
        currentReadsEmptyStateView
            .setEmptyStateImage(-1)
            .setTitleText(R.string.current_reads_empty_state_orange_title)
            .setTipText(R.string.current_reads_empty_state_orange_message)
            .setEmptyButton(
                R.string.current_reads_empty_state_button_text_orange,
                createOrangeEmptyStateClickListener()
            )
    }

    private fun setupFnacEmptyState() {
        currentReadsEmptyStateView
            .setEmptyStateImage(-1)
            .setTitleText(R.string.current_reads_empty_state_fnac_title)
            .setTipText(R.string.current_reads_empty_state_fnac_message)
            .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun setupCreditOfferEmptyState() {
        // Read on the main dispatcher here, unlike inside canShowCreditOffer. The same value fills
        // the format arguments of both the title and the message.
        val promotion = userProvider.getNewUserPromotion()
        currentReadsEmptyStateView
            .setEmptyStateImage(R.drawable.empty_state_book)
            .setTitleText(activity.getString(R.string.current_reads_empty_state_title_credit_offer, promotion))
            .setTipText(activity.getString(R.string.current_reads_empty_state_message_credit_offer, promotion))
            .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun setupNoActiveItemsEmptyState() {
        currentReadsEmptyStateView
            .setEmptyStateImage(R.drawable.empty_state_book)
            .setTitleText(R.string.current_reads_empty_state_title_non_empty_library)
            .setTipText(R.string.current_reads_empty_state_message_non_empty_library)
            .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun createOrangeEmptyStateClickListener() = View.OnClickListener {
        navigation.goToWebStoreCategory(activity, ProductType.audiobooks)
        analytics.trackEventWithSessionAndOrigin(
            storeAnalyticsEventFactory.createGoToAudiobooksLandingPageEvent(),
            Origin.CURRENT_READS, AnalyticsPageView.HOME.url
        )
    }

    /**
     * Shared by three setups. Each call builds a new listener instance.
     */
    private fun createDefaultClickListener() = View.OnClickListener {
        navigation.goToStore(activity)
        analytics.trackEventWithSessionAndOrigin(
            storeAnalyticsEventFactory.createGoToStoreEvent(),
            Origin.CURRENT_READS, AnalyticsPageView.HOME.url
        )
    }

    /**
     * True only when the app flavour qualifies, the user is not a child, the library is empty and
     * the new-user promotion is neither null nor empty. A Fnac app qualifies only if isFnacSamsung
     * is true and the user's geo is France.
     */
    private suspend fun canShowCreditOffer() = withContext(ioDispatcher) {
        val isFnac = Application.IS_FNAC_APP
        val isFnacFR = isFnac && Application.isFnacSamsung()
        (Application.IS_GLOBAL_APP || Application.IS_WALMART_APP
                || Application.IS_EBOOK_ASIA_APP || (isFnacFR && userProvider.isGeoFrance))
                && !userProvider.isUserChild
                && contentProvider.isLibraryEmpty
                && !userProvider.getNewUserPromotion().isNullOrEmpty()
    }

    private fun setupDefaultEmptyState() {
        // Instead of filling the view, asks the listener to hide the current-reads section.
        bottomNavEmptyStateListener.hideCurrentReads()
    }

    fun onDestroy() {
        mainScope.coroutineContext.cancelChildren()
    }

    companion object
}
