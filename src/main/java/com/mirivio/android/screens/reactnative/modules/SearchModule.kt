/*
 * Serves the search screen's JavaScript calls. Most bridge methods look up a library item by
 * product id through SearchHelper and then act on it on the main thread, such as opening details,
 * toggling a download, removing the item, sharing it, reviewing it or changing its read state;
 * others settle a Promise with data. The module also pushes events back to JavaScript: download
 * progress, auth token changes, subscription state after a library sync, color scheme changes and
 * refresh requests. sendEvent drops every event while no JavaScript listener is registered.
 * addListener and removeListeners keep a counter that starts and stops the event sources.
 */
package com.mirivio.android.screens.reactnative.modules

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.Content
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.adder.BookAdder
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase
import com.mirivio.android.providers.ReviewsProvider
import com.mirivio.android.reviews.ReviewHelper
import com.mirivio.android.screens.reactnative.RNEventEmitter
import com.mirivio.android.screens.reactnative.RNEventHandler
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper
import com.mirivio.android.search.SearchResultActivity
import com.mirivio.android.social.facebook.FacebookHelper
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.Broadcasts
import com.mirivio.android.util.rx.Optional
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

class SearchModule(
    private val context: ReactApplicationContext,
    private val deviceFactory: DeviceFactory,
    private val navigation: Navigation,
    private val searchHelper: SearchHelper,
    private val analytics: Analytics,
    private val bookHelper: BookHelper,
    private val gA4Analytics: GA4Analytics,
    private val bookAdder: BookAdder,
    private val moduleHelper: ModuleHelper,
    private val getAuthHeaderUseCase: GetAuthHeaderUseCase,
    private val appEventsEmitter: AppEventsEmitter,
) : SearchModuleSpec(context), LifecycleEventListener, RNEventHandler {
    /**
     * Event names sent to JavaScript; the script side must subscribe with these exact strings.
     */
    companion object {
        const val NAME = "SearchModule"
        private const val DOWNLOAD_EVENT_KEY = "DownloadEvent"
        private const val REFRESH_LIBRARY_ITEMS_EVENT_KEY = "RefreshLibraryItemsEvent"
        private const val COLOR_SCHEME_CHANGED = "ColorSchemeChanged"
        private const val AUTH_TOKEN_CHANGED = "AuthTokenChanged"
        private const val KOBO_PLUS_SUBSCRIPTION_CHANGED = "KoboPlusSubscriptionChanged"
    }

    override fun getName(): String = NAME

    /**
     * The fully qualified class name, used as the log tag in every RxHelper.errorAction call.
     */
    private val tag: String = SearchModule::class.java.name

    /**
     * Collects only the getLibraryItems subscriptions and is cleared in onHostDestroy; the other
     * lookups discard their subscription handles, which is what the CheckResult suppressions
     * cover.
     */
    private val disposable = CompositeDisposable()

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun onProductItemTap(value: Double, productId: String) {
        // Follows the same path as toggleItemDownload: the tap goes to the library item click
        // handler rather than opening details.
        handleDownloadToggleItem(productId)
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun viewLibraryProductDetails(value: Double, productId: String) {
        // The lookup can emit null, which the callback checks; a null item or a missing activity
        // makes the call do nothing.
        searchHelper.getLibraryItem(productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentActivity?.let { activity ->
                    it?.let { item ->
                        navigation.goToInformationPage(
                            activity,
                            item.content,
                            item.id,
                            true,
                            item.content.type,
                            item.content.crossRevisionId,
                            AnalyticsPageView.LIBRARY_DETAIL.url,
                            Origin.SEARCH,
                        )
                    }
                }
            }, {
                // errorAction builds a consumer, and accept runs it with the throwable.
                RxHelper.errorAction(
                    tag,
                    "error while trying to get library item $productId. message: ${it.message}",
                ).accept(it)
            })
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun viewStoreProductDetails(value: Double, payload: ReadableMap) {
        // bookMapToContent is evaluated eagerly when the Single is built, on the calling bridge
        // thread, and only delivery moves to the main thread. Wrapping the possibly null result in
        // Optional lets the Single carry it, because RxJava 2 does not allow null values.
        Single.just(Optional(searchHelper.bookMapToContent(payload))).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentActivity?.let { activity ->
                    it.value?.let { content ->
                        navigation.goToInformationPage(
                            activity,
                            content.content,
                            content.id,
                            true,
                            content.content.type,
                            content.content.crossRevisionId,
                            AnalyticsPageView.LIBRARY_DETAIL.url,
                            Origin.SEARCH,
                        )
                    }
                }
            }, {
                RxHelper.errorAction(
                    tag,
                    "error while trying to open product details. message: ${it.message}",
                )
            })
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun removeProductItem(value: Double, productId: String) {
        // Needs both a found item and a live activity; otherwise the request is dropped without
        // any effect.
        searchHelper.getLibraryItem(productId).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentActivity?.let { activity ->
                    it?.let { libraryItem ->
                        searchHelper.removeProductItem(activity, libraryItem)
                    }
                }
            }, {
                RxHelper.errorAction(
                    tag,
                    "error while trying to get library item $productId. message: ${it.message}",
                ).accept(it)
            })
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun getLibraryItems(value: Double, query: String, promise: Promise) {
        // Reject the request if the query is blank or empty.
        if (query.isEmpty() || query.isBlank()) {
            // An empty or whitespace-only query such as "  " is rejected with NO_CONTENT before
            // any lookup starts.
            promise.reject("NO_CONTENT", "Query must not be empty or blank")
            return
        }
        // Unlike the other lookups, this subscription is kept in disposable so that onHostDestroy
        // can cancel it while it is still pending.
        disposable.plusAssign(
            searchHelper.getLibraryItemsParams(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ eventParams ->
                    val writeableMapArray = Arguments.createArray()

                    // Each item from getLibraryItemsParams is pushed as a map, so JavaScript
                    // receives an array of objects; an empty result resolves with an empty array.
                    eventParams.forEach { eventParamItem ->
                        writeableMapArray.pushMap(eventParamItem)
                    }
                    promise.resolve(writeableMapArray)
                }) {
                    // Any lookup error is rejected with the same NO_CONTENT code as a blank query,
                    // carrying the throwable's message.
                    promise.reject("NO_CONTENT", it.message)
                },
        )
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun onAdvancedSearchPress(value: Double, query: String) {
        // With no foreground activity there is nothing to start the search from, so the call is
        // ignored.
        val activity = currentActivity ?: return
        // The device flag chooses between the in-app SearchResultActivity, which gets the query as
        // an extra, and the intent built by Navigation.
        if (deviceFactory.shouldEnableGoogleTaxRules()) {
            val searchIntent = Intent(activity, SearchResultActivity::class.java).apply {
                putExtra("SEARCH_QUERY_INTENT_PARAM", query)
                putExtra("IS_CLOSE_BOOK", 1)
            }
            activity.startActivity(searchIntent)
        } else {
            activity.startActivity(navigation.createSearchPageIntent(activity, query))
        }
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun sendAnalyticsEvent(value: Double, actionType: String, detail: String?) {
        // A null detail becomes an empty string, so every tracker receives non-null text.
        val safeDetail = detail ?: ""

        // Unknown action types fall through without tracking anything. Some types go to one
        // tracker, and others go to both analytics and gA4Analytics.
        when (actionType) {
            "SEARCH_INITIATED" -> {
                analytics.trackSearchInitiatedEvent()
            }

            "SEARCH_TYPE_FILTER" -> {
                gA4Analytics.trackSearchTypeFilterEvent(safeDetail)
                analytics.trackSearchTypeFilter(safeDetail)
            }

            "SEARCH_FORMAT_FILTER" -> {
                gA4Analytics.trackSearchFormatFilterEvent(safeDetail)
                analytics.trackSearchFormatFilter(safeDetail)
            }

            "SEARCH_LANGUAGE_FILTER" -> {
                gA4Analytics.trackSearchLanguageEvent(safeDetail)
                analytics.trackSearchLanguage(safeDetail)
            }

            "SEARCH_SORT_BY" -> {
                gA4Analytics.trackSearchSortbyFilterEvent(safeDetail)
                analytics.trackSearchSortByFilter(safeDetail)
            }

            "SEARCH_EXECUTED" -> {
                analytics.trackSearchExecutedEvent()
                gA4Analytics.trackSearchExecutedEvent()
            }

            "SEARCH_RESULTS_DISPLAYED" -> {
                analytics.trackRatSearch(safeDetail)
            }

            "SEARCH_RESULTS_SCROLLED" -> {
                analytics.trackRatSearchScroll(safeDetail)
            }

            "SUGGESTION_TAPPED" -> {
                analytics.trackSuggestionTappedEvent()
            }

            "SEARCH_RESULT_TAPPED" -> {
                // A tapped result is recorded three times, including a store-entry event tagged
                // with the search origin.
                analytics.trackSearchResultTappedEvent()
                gA4Analytics.trackEcommerceEvent(Origin.SEARCH)
                analytics.trackEnterStoreBDEvent(Origin.SEARCH)
            }

            "ADVANCED_SEARCH_TAPPED" -> {
                analytics.trackAdvancedSearchTappedEvent()
            }

            "SEARCH_KOBO_PLUS_FILTER" -> {
                gA4Analytics.trackSearchKoboPlusFilterEvent(safeDetail)
                analytics.trackSearchKoboPlusFilter(safeDetail)
            }

            "SEARCH_APPLY_FILTERS" -> {
                gA4Analytics.trackSearchApplyFilterEvent(safeDetail)
                analytics.trackSearchApplyFilter(safeDetail)
            }

            "VIEW_MY_BOOKS_RESULTS" -> {
                analytics.trackViewMyBooksEventEvent()
            }
        }
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun addToCollection(value: Double, productId: String) {
        // Ignored when no activity is in the foreground; productId is passed through unchanged.
        currentActivity?.let {
            navigation.launchCollectionSelectionActivity(it, productId)
        }
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun addProductItem(
        value: Double,
        product: ReadableMap,
        promise: Promise,
    ) {
        // Convert the product map to the Content object
        val content = searchHelper.bookMapToContent(product) ?: run {
            // A map that cannot be converted is rejected at once, before any handler is created.
            promise.reject("ADD_PRODUCT_ITEM", "Invalid content")
            return
        }

        // Build the handler to handle the result of the request
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // The no-argument Handler runs on the looper of the thread that called
                // addProductItem. Only the two add_to_library message ids are handled, and other
                // codes are ignored.
                when (msg.what) {
                    R.id.add_to_library_succeeded -> {
                        // The promise resolves before tracking runs, so JavaScript gets the result
                        // first.
                        promise.resolve(true)
                        // Extract the pricing details from the product
                        val priceDetails = product.getMap("Price")

                        // Extract the price and currency details from the price map
                        val price = priceDetails?.getDouble("Price") ?: 0.0
                        // A product with no Price map is tracked with price 0.0 and an empty
                        // currency.
                        val currency = priceDetails?.getString("Currency") ?: ""

                        analytics.trackRatAddToLibrary(
                            content.id,
                            price,
                            currency,
                            "Search",
                        )
                    }

                    R.id.add_to_library_failed -> {
                        promise.reject("ADD_PRODUCT_ITEM", "Failed adding to library")
                        // The failure is reported both to JavaScript and as a non-fatal log line
                        // that carries the content id.
                        Log.nonFatal("Could not add K+ product to library ${content.id}")
                    }
                }
            }
        }

        // Build the context with the necessary data
        val context = searchHelper.buildAddContentContext(this.context, content, handler)

        // Call the addBookToLibrary function with the built context
        bookAdder.addBookToLibrary(context)
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun shareToFacebook(value: Double, productId: String) {
        // Sharing and rate-and-review both look the item up first and then act on the main thread
        // with the current activity; a lookup error is only logged.
        searchHelper.getLibraryItem(productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ libraryItem ->
                handleShareToFacebook(libraryItem)
            }, RxHelper.errorAction(tag, "error while trying to get library item to share to Facebook $productId"))
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun rateAndReview(value: Double, productId: String) {
        searchHelper.getLibraryItem(productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ libraryItem ->
                handleRateAndReview(libraryItem)
            }, RxHelper.errorAction(tag, "error while trying to get library item to rate and review $productId"))
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun markAsUnread(value: Double, productId: String) {
        // Nothing happens without an activity. The result of bookHelper.markAsUnread is discarded,
        // and only errors are logged.
        currentActivity?.let { activity ->
            searchHelper.getLibraryItem(productId)
                .flatMap { libraryItem ->
                    bookHelper.markAsUnread(activity, libraryItem)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), {
                    RxHelper.errorAction(
                        tag,
                        "error while trying to get library item to mark as unread $productId. message: ${it.message}",
                    ).accept(it)
                })
        }
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun markAsFinished(value: Double, productId: String) {
        // The chain marks the item finished and stops if that reported failure. It then offers a
        // review only when the user has none for this volume and both the content and ReviewHelper
        // allow one. Each filter turns the stream into a Maybe that can complete empty, and then
        // the success consumer is never called.
        currentActivity?.let { activity ->
            searchHelper.getLibraryItem(productId)
                .flatMap { libraryItem ->
                    handleMarkAsFinished(activity, libraryItem)
                }.filter { (_, isSuccess) ->
                    isSuccess
                }.flatMap { (libraryItem, _) ->
                    handleCanWriteReview(libraryItem)
                }.filter {
                    // it.second is the combined canBeRated and allowReviewAction result computed
                    // in handleCanWriteReview.
                    it.second
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (libraryItem, _) ->
                    startWriteReviewActivity(libraryItem.content, activity)
                }, {
                    RxHelper.errorAction(
                        tag,
                        "error while trying to get library item to mark as finished $productId. message: ${it.message}",
                    ).accept(it)
                })
        }
    }

    @ReactMethod
    @Throws(IOException::class)
    override fun getAuthToken(value: Double, promise: Promise) {
        // getFreshAuthToken runs synchronously on the bridge thread, and its value resolves the
        // promise directly.
        promise.resolve(searchHelper.getFreshAuthToken())
    }

    @ReactMethod
    @SuppressLint("CheckResult")
    override fun toggleItemDownload(value: Double, productId: String) {
        handleDownloadToggleItem(productId)
    }

    init {
        // Registering in init means this module receives host lifecycle callbacks from
        // construction on, including onHostDestroy.
        context.addLifecycleEventListener(this)
    }

    /**
     * The number of JavaScript subscriptions reported through addListener and removeListeners. The
     * event sources run only while it is above zero, and sendEvent checks it as well.
     */
    private var listenerCount = 0
    /**
     * Holds the download and auth-token subscriptions started by the first addListener. It is
     * cleared rather than disposed when the count returns to zero, so the next first listener can
     * reuse it.
     */
    private var stateDisposable = CompositeDisposable()

    @SuppressLint("CheckResult")
    @ReactMethod
    override fun addListener(eventName: String) {
        // Only the change from zero listeners starts the receiver and the subscriptions, so
        // repeated addListener calls do not register duplicates.
        if (listenerCount == 0) {
            // The receiver answers the library sync finished broadcast by sending the current
            // subscription state.
            Broadcasts.registerBroadcastReceiver(
                context,
                subscriptionReceiver,
                false,
                IntentFilter("com.mirivio.android.LibrarySyncFinishedAction"),
            )
            // The backpressureBuffer and throttleLast ops reduce fast successions of download events
            stateDisposable.plusAssign(
                searchHelper.getDownloadEvents()
                    .onBackpressureBuffer()
                    .throttleLast(300, TimeUnit.MILLISECONDS)
                    .subscribe(
                        {
                            // throttleLast emits at most one event per 300 ms window, and that
                            // event is the latest; for example, ten download events within one
                            // window reach sendDownloadEvent as one.
                            sendDownloadEvent(it)
                        },
                        {
                            RxHelper.errorAction(
                                tag,
                                "error while trying to subscribe to download events. message: ${it.message}",
                            )
                        },
                    ),
            )
            stateDisposable.plusAssign(
                appEventsEmitter.listenToEvents()
                    .filter {
                        // Only auth token changes pass this filter. For each one, the current
                        // header from getAuthHeaderUseCase is sent as the event value.
                        it == AppEvent.AUTH_TOKEN_CHANGE
                    }
                    .compose(RxHelper.asyncToUiObservable()) // The Ui Thread
                    .subscribe(
                        {
                            sendEvent(AUTH_TOKEN_CHANGED, getAuthHeaderUseCase())
                        },
                    ),
            )
        }
        listenerCount++
    }

    @ReactMethod
    override fun removeListeners(value: Double) {
        // The count from JavaScript is subtracted in one step; for example, with 3 listeners,
        // removeListeners(2) leaves 1 and the sources keep running. Teardown happens only when the
        // result is exactly zero.
        listenerCount -= value.toInt()

        if (listenerCount == 0) {
            Broadcasts.unregisterBroadcastReceivers(context, subscriptionReceiver)
            stateDisposable.clear()
        }
    }

    override fun onHostResume() {
        // No - op
    }

    override fun onHostPause() {
        // No - op
    }

    override fun onHostDestroy() {
        // Only getLibraryItems requests are cancelled here; the listener subscriptions follow
        // removeListeners instead.
        disposable.clear()
    }

    /**
     * Sends the refresh event with a null payload; like every event here, it is dropped while no
     * listener is registered.
     */
    fun sendRefreshLibraryItemsEvent() {
        sendEvent(REFRESH_LIBRARY_ITEMS_EVENT_KEY, null)
    }

    /**
     * Registered and unregistered by the listener counter. Each broadcast sends the state from
     * searchHelper.getKoboPlusState under the subscription-changed event name.
     */
    private val subscriptionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            sendEvent(
                KOBO_PLUS_SUBSCRIPTION_CHANGED,
                searchHelper.getKoboPlusState(),
            )
        }
    }

    /**
     * Sends the color scheme moduleHelper holds at the moment of the call.
     */
    fun dispatchColorSchemeChanges() {
        sendEvent(COLOR_SCHEME_CHANGED, moduleHelper.krnColorScheme.colorScheme)
    }

    /**
     * Every outgoing event passes through this check. With no listener the value is discarded
     * rather than queued, so events fired before JavaScript subscribes are lost.
     */
    override fun sendEvent(eventName: String, value: Any?) {
        if (listenerCount > 0) {
            val reactContext: ReactApplicationContext = reactApplicationContext
            RNEventEmitter.sendEvent(reactContext, eventName, value)
        }
    }

    @SuppressLint("CheckResult")
    private fun sendDownloadEvent(downloadEvent: DownloadEvent) {
        // Each throttled download event is converted to parameters asynchronously, and the result
        // is sent from the main thread.
        searchHelper.getDownloadEventParam(downloadEvent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { eventParams ->
                sendEvent(DOWNLOAD_EVENT_KEY, eventParams)
            }
    }

    /**
     * Both handlers do nothing when the item is null or there is no foreground activity.
     */
    private fun handleShareToFacebook(libraryItem: LibraryItem?) {
        currentActivity?.let { activity ->
            libraryItem?.let { item ->
                FacebookHelper.postBookToWall(
                    activity,
                    item.content,
                )
            }
        }
    }

    /**
     * Opens the review writer for a library item with false as the last argument, where
     * startWriteReviewActivity passes true.
     */
    private fun handleRateAndReview(libraryItem: LibraryItem?) {
        currentActivity?.let { activity ->
            libraryItem?.let { item ->
                ReviewHelper.INSTANCE.startWriteReview(
                    activity,
                    item.id,
                    item.content.type,
                    false,
                )
            }
        }
    }

    /**
     * Pairs the item with the Boolean from bookHelper.markAsFinished, so the later steps still
     * have the item after filtering on success.
     */
    private fun handleMarkAsFinished(
        activity: Activity,
        libraryItem: LibraryItem,
    ): Single<Pair<LibraryItem, Boolean>> {
        return bookHelper.markAsFinished(activity, libraryItem, true)
            .map {
                Pair(libraryItem, it)
            }
    }

    /**
     * The existing review is fetched synchronously when the Single is built, on the caller's
     * thread. If a review exists, the Maybe completes empty; otherwise the rating check runs on
     * the io scheduler.
     */
    private fun handleCanWriteReview(libraryItem: LibraryItem): Maybe<Pair<LibraryItem, Boolean>> {
        val content = libraryItem.content

        return Single.just(
            Optional(ReviewsProvider.getInstance().getUserReviewForVolume(content.id)),
        ).filter {
            it.value == null
        }.observeOn(Schedulers.io())
            .map {
                Pair(
                    libraryItem,
                    (content.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()),
                )
            }
    }

    private fun startWriteReviewActivity(content: Content, activity: Activity) {
        ReviewHelper.INSTANCE.startWriteReview(
            activity,
            content.id,
            content.type,
            true,
        )
    }

    /**
     * Looks up the item and hands it to the click handler that SearchHelper builds for the current
     * activity; both onProductItemTap and toggleItemDownload use this path.
     */
    @SuppressLint("CheckResult")
    private fun handleDownloadToggleItem(productId: String) {
        searchHelper.getLibraryItem(productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentActivity?.let { activity ->
                    it?.let { libraryItem ->
                        searchHelper.getLibraryItemClickHandler(activity)
                            .onClick(libraryItem)
                    }
                }
            }, {
                RxHelper.errorAction(
                    tag,
                    "error while trying to get library item $productId. message: ${it.message}",
                ).accept(it)
            })
    }
}

/**
 * Lets code write composite += disposable; as a top-level extension it is visible throughout this
 * package without an import.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
