/*
 * Exposes a React Native module that lets the JavaScript side report analytics, open native
 * screens, read the auth token and fetch deals and localized assets. Its native work is posted in
 * one of two ways: coroutine work goes to a main-dispatcher scope, and Rx work goes to Singles
 * kept in a shared CompositeDisposable. Both are cancelled in onHostDestroy. A listener count,
 * raised by addListener and lowered by removeListeners, decides two things: when the broadcast
 * receivers and the auth-token subscription are registered or released, and whether sendEvent
 * forwards anything to JavaScript.
 */
package com.mirivio.android.screens.reactnative.modules

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.helpers.LocalDataHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.assets.AssetProvider
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.screens.reactnative.RNEventEmitter
import com.mirivio.android.screens.reactnative.RNEventHandler
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.Broadcasts
import com.mirivio.android.util.rx.Optional
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Registers itself as a lifecycle listener in the init block at the end of the class, so
 * onHostDestroy can cancel pending work.
 */
class KoboPlusModule(
    private val context: ReactApplicationContext,
    private val koboPlusDiscoveryHelper: KoboPlusDiscoveryHelper,
    private val appEventsEmitter: AppEventsEmitter,
    private val getAuthHeaderUseCase: GetAuthHeaderUseCase,
    private val analytics: Analytics,
    private val ga4Analytics: GA4Analytics,
    private val subscriptionProvider: SubscriptionProvider,
    private val navHelper: Navigation,
    private val dealsProvider: DealsProvider,
    private val userProvider: UserProvider,
    private val assetProvider: AssetProvider,
    private val moduleHelper: ModuleHelper,
) : KoboPlusModuleSpec(context),
    LifecycleEventListener,
    RNEventHandler {
    override fun getName(): String = NAME

    @ReactMethod
    override fun sendAnalyticsEvent(
        actionType: String,
        name: String?,
    ) {
        // A null name becomes an empty string for every tracker that takes a name.
        val cleanName = name ?: ""
        // Unknown action types fall through the when with no tracking.
        when (actionType) {
            "FAQ_CLICKED" -> {
                analytics.trackKPDFAQClickedEvent()
                ga4Analytics.trackKPDFAQClickedEvent()
            }

            "VIEW_RECOMMENDED",
            "VIEW_LIST_ITEMS",
            -> {
                // A user with an inactive subscription is counted as subscribed here.
                val isUserSubscribed =
                    subscriptionProvider.isUserSubscribed() || subscriptionProvider.hasInactiveSubscription()
                analytics.trackViewListItemsAndRecommendedEvent(isUserSubscribed)
                ga4Analytics.trackViewListItemsAndRecommendedEvent(cleanName, isUserSubscribed)
            }

            "BROWSE_CATEGORY" -> {
                analytics.trackKPDBrowseCategoryEvent()
                ga4Analytics.trackKPDBrowseCategoryEvent(cleanName)
            }

            "KP_CONTENT_TYPE_FILTER" -> {
                // Matches on the raw name, not cleanName. So "book" gives "ebook",
                // "book,audiobook" gives "all", any other value passes through, and null gives "".
                val cleanType =
                    when (name) {
                        "book" -> "ebook"
                        "book,audiobook" -> "all"
                        else -> cleanName
                    }
                analytics.trackKPDContentTypeFilterEvent(subscriptionProvider.areSubsAvailable())
                ga4Analytics.trackKPDContentTypeFilterEvent(
                    cleanType,
                    subscriptionProvider.areSubsAvailable(),
                )
            }

            "KP_LANGUAGE_FILTER" -> {
                analytics.trackKPDLanguageFilterEvent()
                ga4Analytics.trackKPDLanguageFilterEvent(cleanName)
            }

            "KP_SORT_BY" -> {
                analytics.trackKPDSortByEvent()
                ga4Analytics.trackKPDSortByEvent(cleanName)
            }
        }
    }

    override fun openSearch(shelf: Double) {
        // Intentionally left blank
    }

    @ReactMethod
    override fun goBack() {
        // Navigation runs on the main dispatcher. Nothing happens if no activity is current when
        // the coroutine runs.
        scope.launch {
            currentActivity?.let {
                navHelper.goToHome(it)
            }
        }
    }

    @ReactMethod
    override fun openBookDetails(
        shelf: Double,
        payload: ReadableMap,
    ) {
        // Returns silently, with no tracking or navigation, if there is no current activity, no
        // "book" map, or the map cannot be turned into content.
        val activity = currentActivity ?: return
        val map = payload.getMap("book") ?: return
        val localContent = koboPlusDiscoveryHelper.bookMapToContent(map) ?: return
        val action =
            if (payload.hasKey("action")) {
                payload.getString("action")
            } else {
                null
            }
        // A missing "name" key yields the literal "undefined", so the location still has a value.
        val name =
            if (payload.hasKey("name")) {
                payload.getString("name")
            } else {
                "undefined"
            }
        // Builds the analytics origin from the action. For example, action "BROWSE_CATEGORY" with
        // name "Mystery" gives "KoboPlus[Mystery]". Any other or missing action gives "".
        val fromLocation =
            when (action) {
                "VIEW_RECOMMENDED" -> "KoboPlusRecommended"
                "VIEW_LIST_ITEMS" -> "KoboPlusMerch[${name!!}]"
                "BROWSE_CATEGORY" -> "KoboPlus[${name!!}]"
                else -> ""
            }
        // Tracking happens synchronously, before the navigation coroutine is launched.
        analytics.trackLibraryItemDetail(
            localContent,
            fromLocation,
            "KoboPlusMain",
        )
        scope.launch {
            navHelper.goToStoreInformationPage(
                activity,
                localContent,
                localContent.id,
                localContent.type,
                localContent.crossRevisionId,
                -1,
                AnalyticsPageView.LIBRARY_DETAIL.url,
                Origin.KOBOPLUS,
            )
        }
    }

    @ReactMethod
    @Throws(IOException::class)
    override fun getAuthToken(promise: Promise) {
        // The token is fetched on the thread that calls this method, and the promise is resolved
        // with whatever value that returns.
        promise.resolve(koboPlusDiscoveryHelper.getFreshAuthToken())
    }

    @ReactMethod
    override fun fetchActiveDeal(promise: Promise) {
        // The deal is wrapped in Optional because RxJava 2 Singles cannot emit null. A missing
        // deal therefore reaches onSuccess rather than failing the stream.
        disposable +=
            Single
                .fromCallable { Optional(dealsProvider.getActiveDeal()) }
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                    {
                        val deal = it?.value
                        // A null deal and an error are both rejected with code "NO_DEAL". Only the
                        // error case passes the throwable.
                        if (deal != null) {
                            val map =
                                Arguments.createMap().apply {
                                    putString("id", deal.id)
                                    putString("assetGroup", deal.assetGroup)
                                    putString("url", deal.url)
                                }
                            promise.resolve(map)
                        } else {
                            promise.reject("NO_DEAL", "No deal available")
                        }
                    },
                    {
                        promise.reject("NO_DEAL", it)
                    },
                )
    }

    @ReactMethod
    override fun fetchAssets(assetGroup: String,promise: Promise) {
        // Converts the locale separator to a hyphen, for example "en_US" becomes "en-US", before
        // looking up assets.
        val language = userProvider.deviceLanguageCode.replace("_", "-")
        disposable +=
            Single
                .fromCallable {
                    Optional(
                        assetProvider.getLanguageAssets(
                            assetGroup,
                            language,
                        ),
                    )
                }.compose(RxHelper.asyncToUiSingle())
                .subscribe(
                    { assets ->
                        val deal = assets.value
                        // A null or empty asset list rejects with "NO_ASSETS". Otherwise each item
                        // becomes one string entry of a flat map, keyed by its itemKey.
                        if (!deal.isNullOrEmpty()) {
                            val map =
                                Arguments.createMap().apply {
                                    deal.forEach { item ->
                                        if (item?.itemKey != null) {
                                            putString(item.itemKey, item.value)
                                        }
                                    }
                                }
                            promise.resolve(map)
                        } else {
                            promise.reject("NO_ASSETS", "No synced Assets")
                        }
                    },
                    {
                        promise.reject("NO_ASSETS", it)
                    },
                )
    }

    @ReactMethod
    override fun fetchCachedAsset(
        assetGroup: String,
        assetKey: String,
        promise: Promise,
    ) {
        // Uses the same locale conversion as fetchAssets, so both methods look assets up under one
        // language code.
        val language = userProvider.deviceLanguageCode.replace("_", "-")

        disposable +=
            Single
                .fromCallable { Optional(assetProvider.getLanguageAsset(assetGroup, assetKey, language)) }
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                    {
                        val searchResult = it.value?.cachedValue
                        // A missing asset, a null cached value and an empty cached value all
                        // reject the same way.
                        if (searchResult.isNullOrEmpty()) {
                            promise.reject("NO_ASSETS", "Asset not found")
                        } else {
                            promise.resolve(FILE_PREFIX + searchResult)
                        }
                    },
                    {
                        promise.reject("NO_ASSETS", it)
                    },
                )
    }

    @ReactMethod
    override fun addListener(eventType: String) {
        // The eventType argument is ignored. Only the transition from zero to one listener
        // registers the receivers and the subscription, so later calls just count.
        listenerCount++
        if (listenerCount == 1) {
            // Send the Kobo Plus state to JS whenever a library sync finishes
            Broadcasts.registerBroadcastReceiver(
                context,
                subscriptionChangeListener,
                false,
                IntentFilter("com.mirivio.android.LibrarySyncFinishedAction"),
            )

            Broadcasts.registerBroadcastReceiver(
                context,
                clearStorageListener,
                false,
                IntentFilter(LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER),
            )

            // Each auth-token change event is answered by sending the current auth header to
            // JavaScript.
            stateDisposable +=
                appEventsEmitter
                    .listenToEvents()
                    .filter { it == AppEvent.AUTH_TOKEN_CHANGE }
                    .compose(RxHelper.asyncToUiObservable())
                    .subscribe {
                        sendEvent(AUTH_TOKEN_CHANGED, getAuthHeaderUseCase())
                    }
        }
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        // Receivers are released only when the count lands exactly on zero after subtracting. The
        // count argument arrives as a Double from JavaScript and is truncated.
        listenerCount -= count.toInt()
        if (listenerCount == 0) {
            Broadcasts.unregisterBroadcastReceivers(
                context,
                subscriptionChangeListener,
                clearStorageListener,
            )
            // clear, unlike dispose, leaves the container reusable, so a later first addListener
            // can subscribe again.
            stateDisposable.clear()
        }
    }

    /**
     * Public entry point that pushes the current color scheme to JavaScript. Like every event, it
     * is dropped while no listener is registered.
     */
    fun dispatchColorSchemeChanges() {
        sendEvent(COLOR_SCHEME_CHANGED, moduleHelper.krnColorScheme.colorScheme)
    }

    override fun onHostResume() {}

    override fun onHostPause() {}

    /**
     * Cancels pending Rx lookups, so their promises are never settled. It also cancels running
     * coroutines but keeps the scope usable.
     */
    override fun onHostDestroy() {
        disposable.clear()
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Events are forwarded only while at least one listener is registered. Otherwise they are
     * discarded, not queued.
     */
    override fun sendEvent(
        eventName: String,
        params: Any?,
    ) {
        if (listenerCount > 0) {
            RNEventEmitter.sendEvent(
                reactApplicationContext,
                eventName,
                params,
            )
        }
    }

    /**
     * These properties are declared after the methods but are initialized before the init block
     * runs, because Kotlin initializes properties and init blocks in source order.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var listenerCount = 0
    /**
     * Holds only the subscription made in addListener, kept apart from disposable so
     * removeListeners can clear it without cancelling pending promise lookups.
     */
    private var stateDisposable = CompositeDisposable()
    /**
     * Collects the one-shot Singles from the fetch methods until onHostDestroy clears them.
     */
    private val disposable = CompositeDisposable()

    private val subscriptionChangeListener =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // The state is read fresh on every library-sync broadcast rather than cached.
                val state = koboPlusDiscoveryHelper.getKoboPlusState()
                sendEvent(KOBO_PLUS_SUBSCRIPTION_CHANGED, state)
            }
        }

    private val clearStorageListener =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // Carries no payload. It only tells JavaScript that local data was cleared.
                sendEvent(KOBO_PLUS_CLEAR_STORAGE, null)
            }
        }

    init {
        context.addLifecycleEventListener(this)
    }

    companion object {
        /**
         * NAME is the name returned by getName. The private strings are the event names passed to
         * RNEventEmitter, and FILE_PREFIX is prepended to cached asset values.
         */
        const val NAME = "KoboPlusModule"
        private const val COLOR_SCHEME_CHANGED = "ColorSchemeChanged"
        private const val KOBO_PLUS_SUBSCRIPTION_CHANGED = "KoboPlusSubscriptionChanged"
        private const val KOBO_PLUS_CLEAR_STORAGE = "KoboPlusClearStorage"
        private const val AUTH_TOKEN_CHANGED = "AuthTokenChanged"
        private const val FILE_PREFIX = "file://"
    }
}
