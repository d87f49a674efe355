/*
 * Drives the home screen's store section by turning user-profile updates into LiveData values for
 * an audiobook credit banner and a Kobo Plus entry, choosing where the Kobo Plus entry navigates,
 * and sending analytics events for taps. start() requests a profile load and subscribes two
 * listeners to profile updates, each held in its own SerialDisposable, and stop() releases them.
 * The credit banner is recomputed on every update, while the nav target is read once per start().
 */
package com.mirivio.android.screens.home.browsekobostore

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

class BrowseKoboStoreViewModel(private val audiobooksFeature: AudiobooksFeature,
                               private val userProvider: UserProvider,
                               private val analytics: Analytics,
                               private val subscriptionProvider: SubscriptionProvider,
                               private val webStoreHelper: WebStoreHelper,
                               private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
                               private val audiobookAnalyticsEventFactory: AudiobooksAnalyticsEventFactory,
                               private val subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory,
                               private val gA4Analytics: GA4Analytics):
    ViewModel() {

    /**
     * Read-only views of the backing fields below; the Int values are View visibility constants,
     * except audioCreditBalance, which is a credit count.
     */
    val koboPlusVisibility: LiveData<Int>
        get() = _koboPlusVisibility
    val audioCreditsContainerVisibility: LiveData<Int>
        get() = _audioCreditsContainerVisibility
    val audioCreditBalance: LiveData<Int>
        get() = _audioCreditBalance
    val moreCreditsVisibility: LiveData<Int>
        get() = _moreCreditsVisibility
    val audioCreditTextVisibilty: LiveData<Int>
        get() = _audioCreditTextVisibility
    val koboPlusNavTarget: LiveData<BrowseKoboStoreNavTarget>
        get() = _koboPlusNavTarget

    /**
     * Backing stores; none holds a value until its setup step first writes it.
     */
    private val _koboPlusVisibility = MutableLiveData<Int>()
    private val _audioCreditsContainerVisibility = MutableLiveData<Int>()
    private val _audioCreditBalance = MutableLiveData<Int>()
    private val _moreCreditsVisibility = MutableLiveData<Int>()
    private val _audioCreditTextVisibility = MutableLiveData<Int>()
    private val _koboPlusNavTarget = MutableLiveData<BrowseKoboStoreNavTarget>()
    /**
     * Each holds at most one live subscription, and set() disposes the one it replaces, so a
     * second start() does not leave two listeners running.
     */
    private val userUpdates = SerialDisposable()
    private val koboPlusUpdates = SerialDisposable()


    /**
     * Should be paired with stop(); wires banner and Kobo Plus visibility to profile updates and
     * sets the nav target from the current subscription state.
     */
    fun start() {
        loadProfile()
        userUpdates.set(setAudioBannerVisibility())
        setupKoboPlusVisibility()
        setupKoboPlusNavTarget()
    }

    /**
     * The SerialDisposables stay usable after this, so start() may be called again.
     */
    fun stop() {
        RxHelper.unsubscribe(userUpdates.get())
        RxHelper.unsubscribe(koboPlusUpdates.get())
    }
    fun trackStoreEvent() {
        analytics.trackEventWithSessionAndOrigin(storeAnalyticsEventFactory.createGoToStoreEvent(), Origin.STORE_BANNER,
            AnalyticsPageView.HOME.url)
    }

    /**
     * Sends the same origin to both the GA4 tracker and the main tracker.
     */
    fun trackEcommerceEvent(origin: Origin) {
        gA4Analytics.trackEcommerceEvent(origin)
        analytics.trackEnterStoreBDEvent(origin)
    }

    fun trackKoboPlusWebViewEvent() {
        analytics.trackEventWithSessionAndOrigin(subscriptionAnalyticsEventFactory.createGoToWebViewEvent(),
            Origin.MAIN_NAV, AnalyticsPageView.HOME.url)
    }

    fun trackKoboPlusDiscoveryEvent() {
        analytics.trackEventWithSessionAndOrigin(
            subscriptionAnalyticsEventFactory.createGoToKoboPlusDiscoveryEvent(),
            Origin.MAIN_NAV, AnalyticsPageView.HOME.url)
    }

    /**
     * Reports one tap to two trackers: the main one with session and home page URL, and GA4 with
     * the origin as a string and null as the second argument.
     */
    fun trackGetMoreCreditEvent() {
        analytics.trackEventWithSessionAndOrigin(audiobookAnalyticsEventFactory.createGetMoreAudiobookCreditsEvent(),
            Origin.STORE_BANNER, AnalyticsPageView.HOME.url)
        gA4Analytics.trackAudiobookEvents(
            audiobookAnalyticsEventFactory.createGetMoreAudiobookCreditsEventGA4(
                Origin.STORE_BANNER.toString(), null))
    }

    private fun loadProfile() {
        userProvider.loadProfile(true)
    }

    /**
     * Returns the Disposable so start() can keep it in userUpdates; errors are logged under TAG.
     */
    private fun setAudioBannerVisibility() = userProvider
        .listenToUpdates()
        .compose(RxHelper.asyncToUiObservable())
        .subscribe({ setupAudioHomeBanner() }, RxHelper.errorAction(TAG, "Error subscribing to user profile updates"))


    /**
     * Keeps only true results, so this only ever posts VISIBLE and a false result leaves the
     * earlier value in place. observeOn puts the filter and the LiveData write on the main thread,
     * which setting value requires.
     */
    private fun setupKoboPlusVisibility() {
        koboPlusUpdates.set(userProvider.listenToUpdates()
            .map { subscriptionProvider.areSubsAvailable()}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it }
            .subscribe({
                _koboPlusVisibility.value = View.VISIBLE
            }, RxHelper.errorAction(TAG, "Error setting kobo plus item visibility")
            ))
    }

    /**
     * Picks one of three states. With purchases enabled and balance 3, the audiobooks banner shows
     * 3; with purchases enabled, Active membership and balance 0, it shows the get-credits banner;
     * otherwise, such as balance 0 without Active membership, it hides the container.
     */
    private fun setupAudioHomeBanner() {
        if (audiobooksFeature.areAudiobookPurchasesEnabled()
            && userProvider.audiobookSubscriptionCreditBalance > 0) {
            setupGetAudiobooksBanner()
        }
        else if (audiobooksFeature.areAudiobookPurchasesEnabled()
            && userProvider.audiobookSubscriptionMembershipStatus == AudiobookSubscriptionMembershipStatus.Active
            && userProvider.audiobookSubscriptionCreditBalance == 0) {
            setupGetCreditsBanner()
        }
        else {
            _audioCreditsContainerVisibility.value = View.GONE
        }
    }

    /**
     * Leaves more-credits and credit-text visibility untouched, so they keep whatever an earlier
     * get-credits state set.
     */
    private fun setupGetAudiobooksBanner() {
        _audioCreditsContainerVisibility.value = View.VISIBLE
        _audioCreditBalance.value = userProvider.audiobookSubscriptionCreditBalance
    }

    /**
     * Balance is 0 here. Without a get-credits URL the text is shown and the link hidden, and with
     * one it is the reverse, so exactly one of the two is visible.
     */
    private fun setupGetCreditsBanner() {
        _audioCreditsContainerVisibility.value = View.VISIBLE
        _audioCreditBalance.value = userProvider.audiobookSubscriptionCreditBalance
        if (webStoreHelper.audiobookSubsGetCreditsUrl == null) {
            _moreCreditsVisibility.value = View.GONE
            _audioCreditTextVisibility.value = View.VISIBLE
        }
        else {
            _audioCreditTextVisibility.value = View.GONE
            _moreCreditsVisibility.value = View.VISIBLE
        }
    }

    /**
     * Not refreshed on profile updates: subscribers go to discovery, everyone else to the landing
     * page.
     */
    private fun setupKoboPlusNavTarget() {
        _koboPlusNavTarget.value =
            if (subscriptionProvider.isUserSubscribed) {
                BrowseKoboStoreNavTarget.KOBO_PLUS_DISCOVERY
            } else {
                BrowseKoboStoreNavTarget.KOBO_PLUS_LANDING
            }
    }

    companion object {
        private val TAG = BrowseKoboStoreViewModel::class.java.name
    }
}
