/*
 * Bridges a React Native discovery screen to the native app. JavaScript calls in to log analytics,
 * open book details, go home and fetch localized assets or the active deal, and gets promise
 * results back. Native changes to color scheme, auth token, subscription state and local storage
 * go out as named device events, but only while the initialized flag is set: JS sets it with
 * setInitialized and goBack clears it. Rx work is collected in one CompositeDisposable and
 * coroutines run in a main-dispatcher scope, and onHostDestroy ends both.
 */
package com.mirivio.android.screens.reactnative

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.helpers.LocalDataHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.api.onestore.remoteAssets.AssetProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.Broadcasts
import com.mirivio.android.util.rx.Optional
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * appEventsEmitter is only a constructor parameter, not a property, because it is used only in
 * init to subscribe to auth token changes.
 */
class KoboPlusNativeModule(
    context: ReactApplicationContext,
    appEventsEmitter: AppEventsEmitter,
    private val koboPlusDiscoveryHelper: KoboPlusDiscoveryHelper,
    private val navHelper: Navigation,
    private val authenticationHandler: AuthenticationHandler,
    private val dealsProvider: DealsProvider,
    private val assetProvider: AssetProvider,
    private val userProvider: UserProvider,
    private val analytics: Analytics,
    private val subscriptionProvider: SubscriptionProvider
): ReactContextBaseJavaModule(context), LifecycleEventListener {

    /**
     * These are the event names passed to sendEvent, so the JS side must listen for these exact
     * strings.
     */
    companion object {
        private const val COLOR_SCHEME_CHANGED = "ColorSchemeChanged"
        private const val AUTH_TOKEN_CHANGED = "AuthTokenChanged"
        private const val KOBO_PLUS_SUBSCRIPTION_CHANGED = "KoboPlusSubscriptionChanged"
        private const val KOBO_PLUS_CLEAR_STORAGE = "KoboPlusClearStorage"
    }
    /**
     * Gates every dispatch method: it stays false until JS calls setInitialized and goes back to
     * false in goBack or setNotInitialized, so no events are emitted to a screen that is not ready
     * or is leaving.
     */
    private var initialized = false
    private val disposable = CompositeDisposable()
    /**
     * Uses the Main dispatcher so navigation launched from bridge calls runs on the UI thread;
     * onHostDestroy cancels only its children, so the scope can still launch work afterwards.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        // Registering for lifecycle callbacks is what lets onHostDestroy release the subscriptions
        // and coroutines.
        context.addLifecycleEventListener(this)
        // When a library sync finishes, the current subscription state is pushed to JS again.
        Broadcasts.registerBroadcastReceiver(
            context,
            object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    dispatchSubscriptionChanged()
                }
            },
            IntentFilter("com.mirivio.android.LibrarySyncFinishedAction")
        )

        // A clear-local-data broadcast tells JS to clear its own storage as well.
        Broadcasts.registerBroadcastReceiver(
            context,
            object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    dispatchClearStorage()
                }
            },
            IntentFilter(LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER)
        )

        // Only AUTH_TOKEN_CHANGE events pass the filter, and they go through
        // RxHelper.asyncToUiObservable before the dispatcher sees them.
        val authSkipObserver = appEventsEmitter.listenToEvents()
            .filter { event -> event == AppEvent.AUTH_TOKEN_CHANGE }
            .compose(RxHelper.asyncToUiObservable())
        // Kept in the composite so onHostDestroy ends this subscription.
        disposable.add(
            authSkipObserver.subscribe { event: AppEvent ->
                dispatchAuthToken(event)
            }
        )
    }

    /**
     * JavaScript looks up the module by this string.
     */
    override fun getName(): String {
        return "KoboPlusNativeModule"
    }

    @ReactMethod
    fun sendAnalyticsEvent(type: String, viewId: String?) {
        // A null viewId becomes an empty string, so the tracking calls always get a non-null
        // value.
        val viewIdString = viewId ?: ""
        // An unrecognized type is ignored without tracking anything.
        when (type) {
            "KP_LANGUAGE_FILTER" ->  analytics.trackKPDLanguageFilterEvent(viewIdString)
            "BROWSE_CATEGORY" ->  analytics.trackKPDBrowseCategoryEvent(viewIdString)
            "KP_SORT_BY" -> analytics.trackKPDSortByEvent(viewIdString)
            "FAQ_CLICKED" -> analytics.trackKPDFAQClickedEvent()
            "KP_CONTENT_TYPE_FILTER" -> {
                // The JS filter value is renamed for analytics: "book" becomes "ebook",
                // "book,audiobook" becomes "all", and any other value such as "audiobook" passes
                // through unchanged.
                var value = ""
                if (viewIdString == "book"){
                    value = "ebook"
                } else if (viewIdString == "book,audiobook") {
                    value = "all"
                } else {
                    value = viewIdString
                }
                analytics.trackKPDContentTypeFilterEvent(value, subscriptionProvider.areSubsAvailable())
            }
            "VIEW_LIST_ITEMS", "VIEW_RECOMMENDED" -> {
                // A user with an inactive subscription is reported as subscribed too.
                val isSubscribed = subscriptionProvider.isUserSubscribed() || subscriptionProvider.hasInactiveSubscription()
                analytics.trackViewListItemsAndRecommendedEvent(viewIdString, isSubscribed)
            }
            else -> return
        }
    }

    @ReactMethod
    fun setInitialized() {
        initialized = true
    }

    @ReactMethod
    fun goBack(tabId: Double) {
        // The flag is cleared before navigating so that no events are sent to the leaving screen;
        // tabId is not used.
        setNotInitialized()
        scope.launch {
            currentActivity?.let { activity ->
                navHelper.goToHome(activity)
            }
        }
    }

    @ReactMethod
    fun openBookDetails(tabId: Double, payload: ReadableMap) {
        // Without a current activity nothing happens. A missing "book" map or a failed conversion
        // to content also returns without tracking or navigating.
        val activity = currentActivity ?: return

        payload.getMap("book")?.let { book ->
            koboPlusDiscoveryHelper.bookMapToContent(book)?.let { content ->

                val bookIndex: Int = if (payload.hasKey("index")) {
                    payload.getInt("index")
                    // we don't actually pass this along right now
                } else {
                    0
                }

                // The action decides the referrer below; a missing key leaves it null, which falls
                // to the empty referrer.
                val action: String? = if (payload.hasKey("action")) {
                    payload.getString("action")
                } else {
                    null
                }

                // A missing "name" key gives the literal "undefined", so for example a list action
                // with no name yields "KoboPlusMerch[undefined]".
                val listName: String? = if (payload.hasKey("name")) {
                    payload.getString("name")
                } else {
                    "undefined"
                }

                // For example, action "BROWSE_CATEGORY" with name "Fiction" gives
                // "KoboPlus[Fiction]", and "VIEW_RECOMMENDED" ignores the name.
                val referrer = when(action) {
                    "VIEW_RECOMMENDED" -> {
                        "KoboPlusRecommended"
                    }
                    "VIEW_LIST_ITEMS" -> {
                        "KoboPlusMerch[${listName!!}]"
                    }
                    "BROWSE_CATEGORY" -> {
                        "KoboPlus[${listName!!}]"
                    }
                    else -> {
                        ""
                    }
                }

                // The detail view is tracked right away, before the navigation coroutine runs.
                analytics.trackLibraryItemDetail(
                    content,
                    referrer,
                    "KoboPlusMain"
                )

                // Navigation is launched in the main scope, so it is dropped if onHostDestroy has
                // already cancelled the scope's children.
                scope.launch {
                    navHelper.goToStoreInformationPage(
                        activity,
                        content,
                        content.id,
                        content.type,
                        content.crossRevisionId,
                        -1,
                        AnalyticsPageView.LIBRARY_DETAIL.url,
                        Origin.KOBOPLUS
                    )
                }
            }
        }
    }

    @ReactMethod
    fun fetchAssets(assetGroup: String, promise: Promise) {
        // The device locale is changed to hyphen form before the lookup, for example "en_US"
        // becomes "en-US"; every underscore is replaced.
        var languageCode: String = userProvider.deviceLanguageCode
        if (languageCode.contains("_")) {
            languageCode = languageCode.replace("_", "-")
        }


        val observable = assetProvider.getLanguageAsset(assetGroup, languageCode)
        // getLanguageAsset runs right away on the calling thread because Single.just takes a ready
        // value; the composed Single only changes where the result is delivered.
        val assetSyncObserver = Single.just(Optional(observable)).compose(RxHelper.asyncToUiSingle())
        disposable.add(
            assetSyncObserver.subscribe({ assets ->
                if (assets.value != null && assets.value.isNotEmpty()) {
                    // Entries with a null asset, key or value are skipped, so the resolved map can
                    // hold fewer keys than the list has items.
                    val map = Arguments.createMap()
                    assets.value.map { asset ->
                        if (asset != null && asset.itemKey != null && asset.value != null) {
                            map.putString(asset.itemKey, asset.value)
                        }
                    }
                    promise.resolve(map)
                } else {
                    // A null or empty list is rejected with the same NO_ASSETS code as a thrown
                    // error.
                    promise.reject("NO_ASSETS", "No synced Assets")
                }
            }) { throwable ->
                promise.reject("NO_ASSETS", throwable)
            }
        )
    }

    @ReactMethod
    fun fetchCachedAsset(assetGroup: String, assetKey: String, promise: Promise) {
        // Always rejects, so callers must handle NO_CACHE.
        promise.reject("NO_CACHE", "Cached assets are not yet supported")
    }

    @ReactMethod
    fun fetchActiveDeal(promise: Promise) {
        // activeDeal is read at once, and Optional carries a possibly null deal through the
        // Single.
        val assetSyncObserver = Single.just(Optional(dealsProvider.activeDeal)).compose(RxHelper.asyncToUiSingle())
        disposable.add(
            assetSyncObserver.subscribe({
                // Only id, assetGroup (sent as "assetKey") and url are passed to JS; a null deal
                // rejects with NO_DEAL.
                it?.value?.let { deal ->
                    val map = Arguments.createMap()
                    map.putString("id", deal.id)
                    map.putString("assetKey", deal.assetGroup)
                    map.putString("url", deal.url)
                    promise.resolve(map)
                } ?: run {
                    promise.reject("NO_DEAL", "No deal available")
                }
            }) { throwable ->
                promise.reject("NO_DEAL", throwable)
            }
        )
    }

    /**
     * Internal so code outside the class can push color scheme changes; it is dropped while the
     * flag is false.
     */
    internal fun dispatchColorSchemeChanges() {
        if (initialized) {
            sendEvent(COLOR_SCHEME_CHANGED, koboPlusDiscoveryHelper.kpdColorScheme.colorScheme)
        }
    }

    internal fun setNotInitialized() {
        initialized = false
    }

    /**
     * Sends the current state from the discovery helper, not a diff.
     */
    private fun dispatchSubscriptionChanged() {
        if (initialized) {
            sendEvent(KOBO_PLUS_SUBSCRIPTION_CHANGED, koboPlusDiscoveryHelper.koboPlusState)
        }
    }

    private fun dispatchClearStorage() {
        if (initialized) {
            // The event has no payload, and JS receives null.
            sendEvent(KOBO_PLUS_CLEAR_STORAGE, null)
        }
    }

    /**
     * The event argument is ignored; the current auth header value is read when the event arrives.
     */
    private fun dispatchAuthToken(event: AppEvent) {
        if (initialized) {
            sendEvent(AUTH_TOKEN_CHANGED, authenticationHandler.getAuthHeaderValue())
        }
    }

    /**
     * Emits through the JS device event emitter, which carries null payloads as well.
     */
    private fun sendEvent(eventName: String, params: Any?) {
        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    override fun onHostResume() {
        // don't do anything
    }

    override fun onHostPause() {
        // don't do anything
    }

    override fun onHostDestroy() {
        // RxJava disposes anything added to a disposed CompositeDisposable right away, so fetch
        // calls made after this never settle their promises.
        disposable.dispose()
        // cancelChildren stops running coroutines but leaves the scope open, unlike cancelling the
        // scope itself.
        scope.coroutineContext.cancelChildren()
    }
}
