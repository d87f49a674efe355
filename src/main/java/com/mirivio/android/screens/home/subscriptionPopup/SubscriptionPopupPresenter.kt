/*
 * Runs a popup that offers a subscription deal. On view creation it loads the active deal and that
 * deal's text assets for the device language off the main thread, then either dismisses the popup
 * or shows the assets and listens to the view's start-trial and close event streams. Either event
 * marks the deal as shown on the IO context, records analytics and dismisses the view. Coroutines
 * run in a scope that onDestroy cancels, while the Rx subscriptions to view events are kept
 * together and cleared by onDismiss.
 */
package com.mirivio.android.screens.home.subscriptionPopup

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.api.onestore.deals.models.Deal
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionPopupPresenter(
    val view: SubscriptionPopupView,
    val dealsProvider: DealsProvider,
    private val assetsProvider: AssetProvider,
    private val userProvider: UserProvider,
    val analytics: Analytics,
    private val subscriptionsProvider: SubscriptionProvider,
    val gA4Analytics: GA4Analytics,
    private val dispatcherMain: CoroutineContext,
    val dispatcherIO: CoroutineContext
) {

    /**
     * The scope's own Job is the parent of every coroutine launched here, so cancelling its
     * children in onDestroy stops all pending work.
     */
    private val mainScope = CoroutineScope(Job() + dispatcherMain)
    private val viewSubscriptions = CompositeDisposable()

    fun onCreateView() {
        mainScope.launch {
            // The two loads run one after the other on dispatcherIO, and a null deal makes
            // getAssets return null.
            val activeDeal = withContext(dispatcherIO) {
                dealsProvider.getActiveDeal()
            }
            val assets = withContext(dispatcherIO) {
                getAssets(activeDeal)
            }
            // A null result covers a missing deal, a deal with no asset group, or no assets for
            // the language, so the popup is dismissed instead of being shown empty.
            if (assets == null) {
                view.logEmptyAssetsOrDeals()
                view.onDismiss()
            } else {
                view.displayAssets(assets, activeDeal?.url)
                // Each onCreateView adds its subscriptions to the same composite, and onDismiss
                // disposes all of them.
                viewSubscriptions.add(
                        view.startTrialEvents.subscribe{
                            handleStartTrialEvents(activeDeal)
                        }
                )
                viewSubscriptions.add(
                        view.closeEvents.subscribe{
                            handleCloseEvents(activeDeal)
                        }
                )
            }
        }
    }

    private fun handleStartTrialEvents(activeDeal: Deal?) {
        mainScope.launch {
            withContext(dispatcherIO) {
                // The deal is marked shown before analytics and dismissal, in the same order as
                // the close path.
                dealsProvider.updateDealShownStatus(activeDeal)
            }
            analytics.trackPageView(AnalyticsPageView.KOBO_PLUS_NON_SUBSCRIBER_POPUP)
            gA4Analytics.trackPageView(AnalyticsPageView.KOBO_PLUS_NON_SUBSCRIBER_POPUP)
            handleAnalytics()
            view.onDismiss()
        }
    }

    private fun handleCloseEvents(activeDeal: Deal?) {
        mainScope.launch {
            withContext(dispatcherIO) {
                dealsProvider.updateDealShownStatus(activeDeal)
            }
            analytics.trackNonSubscriberPopupDismissEvent()
            gA4Analytics.trackNonSubscriberPopupDismissEvent()
            view.onDismiss()
        }
    }


    /**
     * Assets become a map from item key to value, and a later duplicate key overwrites an earlier
     * one. For example, the device language "en_US" is looked up as "en-US".
     */
    private fun getAssets(deal: Deal?): HashMap<String?, String?>? {
        val assetGroupName = deal?.assetGroup ?: return null
        var language = userProvider.deviceLanguageCode
        // Language codes are looked up with '-' rather than '_' as separator
        if (language!!.contains("_")) {
            language = language!!.replace("_", "-")
        }

        val languageAssets = assetsProvider.getLanguageAssets(assetGroupName, language!!)
        if (languageAssets.isEmpty()) {
            return null
        } else {
            val assets = HashMap<String?, String?>()
            for (asset in languageAssets) {
                assets[asset?.itemKey] = asset?.value
            }
            return assets
        }
    }

    private fun handleAnalytics() {
        // With only one subscription option, just the Analytics tracker records a landing-page
        // event. With several options, both trackers record a plan-page event.
        if (!subscriptionsProvider.areMultiSubsAvailable()) {
            analytics.trackGoToSubscriptionLandingPageEvent(
                    Origin.KOBO_PLUS_POPUP,
                    "Home"
            )
        } else {
            analytics.trackGoToSubscriptionsPlanPageEvent(
                    Origin.KOBO_PLUS_POPUP,
                    "Home"
            )
            gA4Analytics.trackGoToSubscriptionsPlanPageEvent(Origin.KOBO_PLUS_POPUP)
        }
    }

    fun onDismiss() {
        // CompositeDisposable.clear disposes the current subscriptions but leaves the composite
        // able to accept new ones.
        viewSubscriptions.clear()
    }

    fun onDestroy() {
        // Only the children are cancelled, so the scope's Job stays active and the scope can still
        // launch new coroutines.
        mainScope.coroutineContext.cancelChildren()
    }

}
