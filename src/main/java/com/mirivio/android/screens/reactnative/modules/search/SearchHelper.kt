/*
 * Turns local library search results and download state into React Native bridge maps, and
 * assembles the initial props bundle for the search screen. Each search hit is paired with the
 * first download status reported for its content, then flattened into a WritableMap with a nested
 * download-progress map. getDownloadEventParam builds that same progress map for later download
 * events, so both paths share key names and the size-left label logic. The remaining methods pass
 * actions such as click handling, removal, add-to-library and token refresh through to the
 * injected collaborators.
 */
package com.mirivio.android.screens.reactnative.modules.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.mirivio.android.R
import com.mirivio.android.content.Audiobook
import com.mirivio.android.content.Book
import com.mirivio.android.content.Content
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.helpers.adder.AddContentContextBuilder
import com.mirivio.android.helpers.adder.AddContentToLibraryContext
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.screens.reactnative.modules.helper.KoboPlusSubscriptionHelper
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import com.mirivio.android.storagemgmt.StorageManagementHelper
import com.mirivio.android.util.FileSizeUtil
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType
import com.mirivio.android.views.cards.populators.AuthorTextProvider
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider
import com.mirivio.android.views.cards.populators.click.library.SearchItemClickHandler
import com.mirivio.android.views.cards.populators.click.library.SearchItemClickHandlerFactory
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Helper functions and accessors used by the search module.
 */
class SearchHelper(
    private val context: Context,
    private val moduleHelper: ModuleHelper,

    // Get content on demand
    private val contentProvider: SaxLiveContentProvider,

    // Text by content on demand
    private val authorTextProvider: AuthorTextProvider,
    private val readingStatusTextProvider: ReadingStatusTextProvider,

    // Params by content on demand
    private val imageConfigFactory: ImageConfigFactory,
    private val downloadStatusPublisher: DownloadStatusPublisher,

    // Actions
    private val fileSizeUtil: FileSizeUtil,
    private val searchClickHandlerFactory: SearchItemClickHandlerFactory,
    private val storageManagementHelper: StorageManagementHelper,
    private val koboPlusSubscriptionHelper: KoboPlusSubscriptionHelper,
    private val urlProvider: UrlConfigurationProvider,
    private val subscriptionProvider: SubscriptionProvider
) {

    fun getLibraryItemsParams(query: String): Single<List<WritableMap>> {
        // The search call runs as soon as this method is called, on the caller's thread, because
        // its result is the argument to fromIterable; subscribeOn only moves the subscription and
        // downstream work to the io scheduler. flatMap merges the per-item streams, so list order
        // follows the order in which they emit, not necessarily the order of the results. No hits
        // gives an empty list.
        return Flowable.fromIterable(contentProvider.getLibrarySearchResults(query))
            .subscribeOn(Schedulers.io())
            .flatMap { getLibraryItemAndDownloadEventPair(it) }
            .flatMap { buildLibraryItemWritableMap(it) }
            .toList()
    }

    /** Combines libraryItem and downloadEvent, so downstream operations can have both*/
    private fun getLibraryItemAndDownloadEventPair(libraryItem: LibraryItem): Flowable<Pair<LibraryItem, DownloadEvent>> {
        // take(1) keeps only the current status, so each inner stream completes after one pair;
        // otherwise the observing stream stays open and toList would never emit.
        val downloadEvent = downloadStatusPublisher
            .getAndObserve(libraryItem.content)
            .take(1)
        // Attaches the library item to the single status so the next step can read both.
        return downloadEvent.flatMap { Flowable.just(libraryItem to it) }
    }

    /**
     * Returns a Flowable of one map so it can be used directly in flatMap. The nested
     * downloadProgress map uses the same keys as getDownloadEventParam, and series is an empty
     * string for any content that is not a Book.
     */
    internal fun buildLibraryItemWritableMap(pair: Pair<LibraryItem, DownloadEvent>): Flowable<WritableMap> {
        val libraryItem = pair.first
        val content = libraryItem.content
        val downloadEvent = pair.second
        val series = if (content is Book) content.seriesName else ""
        val imageExporter = imageConfigFactory.create(content.imageId, ImageType.Cover)
        val downloadProgressMap = Arguments.createMap()
        val totalSizeLabel = getTotalSizeLabel(libraryItem, downloadEvent)
        downloadProgressMap.putString("productId", downloadEvent.contentId)
        downloadProgressMap.putString("downloadStatus", downloadEvent.queueStatus.toString())
        downloadProgressMap.putInt("downloadProgress", downloadEvent.progressPercent)
        downloadProgressMap.putBoolean("isReadyToBePlayed", downloadEvent.isComplete)
        downloadProgressMap.putString("sizeLeftLabel", totalSizeLabel)
        val libraryItemWritableMap = Arguments.createMap()
        libraryItemWritableMap.putString("id", content.id)
        libraryItemWritableMap.putString("title", content.title)
        libraryItemWritableMap.putString("author", authorTextProvider.get(content, true))
        libraryItemWritableMap.putString("contentType", content.type.name)
        libraryItemWritableMap.putString("readingStatus", readingStatusTextProvider.get(libraryItem, false, false))
        libraryItemWritableMap.putString("cover", imageExporter.imageRequestURL)
        libraryItemWritableMap.putString("series", series)
        libraryItemWritableMap.putMap("downloadProgress", downloadProgressMap)
        // Only audiobooks get a narrators key; other content types leave it absent from the map.
        if (content is Audiobook) {
            // for audio book
            libraryItemWritableMap.putString("narrators", content.getNarrator())
        }
        return Flowable.just(libraryItemWritableMap)
    }

    /**
     * Returns null unless the download is active and the item's size is above zero. The remaining
     * size is the total minus progressPercent of it, formatted to at most one decimal, rounded up,
     * with trailing zeros dropped. For example, 2.5 MB at 50% leaves 1.25, which is shown as "1.3"
     * in the MB string.
     */
    private fun getTotalSizeLabel(libraryItem: LibraryItem, downloadEvent: DownloadEvent): String? {
        var sizeLeftLabel: String? = null
        val sizeInMb = fileSizeUtil.calculateSizeForLibraryItemInMb(libraryItem)
        val isActive = downloadEvent.isActive
        if (isActive && sizeInMb > 0) {
            val formatter = DecimalFormat("#.#")
            formatter.roundingMode = RoundingMode.CEILING
            // Sizes under 1 MB are converted to KB with a factor of 1024. For example, 0.5 MB at
            // 20% is 512 KB minus 102.4, which gives about 409.6 in the KB string.
            if (sizeInMb >= 1) {
                val totalMb = sizeInMb - downloadEvent.progressPercent * 0.01 * sizeInMb
                sizeLeftLabel = context.getString(
                    R.string.download_progress_left_in_mb,
                    formatter.format(totalMb)
                )
            } else {
                var downloadSize = sizeInMb * 1024
                downloadSize = downloadSize - downloadEvent.progressPercent * 0.01 * downloadSize
                sizeLeftLabel = context.getString(
                    R.string.download_progress_left_in_kb,
                    formatter.format(downloadSize)
                )
            }
        }
        return sizeLeftLabel
    }

    /**
     * Builds the launch props for the React Native search screen from module helper values, a
     * settings flag, subscription state, configured store URLs and the device locale.
     */
    fun getSearchScreenProps(): Bundle {
        val inactiveSubscription = koboPlusSubscriptionHelper.inactiveSubscription
        val activeSubscription = koboPlusSubscriptionHelper.activeSubscription

        val props = Bundle()
        props.putInt("variant", moduleHelper.variant)
        props.putString("partnerName", moduleHelper.partnerName)
        props.putString("authToken", moduleHelper.authToken)
        props.putString("colorScheme", moduleHelper.krnColorScheme.colorScheme)
        props.putString("oneStoreUrl", moduleHelper.oneStoreURL)

        // The flag is read before it is cleared, so only the first call after it is set reports
        // true and every later call reports false; swapping these two steps would always send
        // false.
        props.putBoolean(
            "isFirstTimeSearch", SettingsProvider.BooleanPrefs.SETTINGS_IS_FIRST_TIME_SEARCH.get()
        )
        SettingsProvider.BooleanPrefs.SETTINGS_IS_FIRST_TIME_SEARCH.put(false)

        //TODO: tabBarHeight - need to measure height of tabbar
        props.putDouble("tabBarHeight", 0.0)

        // The expired-subscription entry always carries the fixed status "inactive", while its
        // type comes from the helper's inactive subscription.
        val inactiveSubscriptionPropsBundle = Bundle().apply {
            putInt("type", koboPlusSubscriptionHelper.getSubscriptionType(inactiveSubscription))
            putString("status", "inactive")
        }
        props.putBundle("expiredSubscriptionState", inactiveSubscriptionPropsBundle)

        val activeSubscriptionPropsBundle = Bundle().apply {
            putInt("type", koboPlusSubscriptionHelper.getSubscriptionType(activeSubscription))
            putString("status", koboPlusSubscriptionHelper.activeSubscriptionStatus)
            // The safe call puts a null crossRevisionId when there is no active subscription.
            putString("crossRevisionId", activeSubscription?.mCrossRevisionId)
        }
        props.putBundle("subscriptionState", activeSubscriptionPropsBundle)

        props.putBoolean(
            "isKoboPlusEnabled",
            subscriptionProvider.areSubsAvailable()
        )

        props.putBoolean(
            "isMultiPlanGeo",
            koboPlusSubscriptionHelper.areMultiSubsAvailable()
        )
        // Sends the three subscription cross-revision ids as one string list.
        props.putStringArrayList("koboPlusSubscriptionsIds", arrayListOf(
            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY.id,
            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY.id,
            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED.id
        ))
        // getUrls() is called once for each key, so all three values come from the provider's
        // current configuration at the time of the call.
        val oneStoreResourcesPropsBundle = Bundle().apply {
            putString("autocomplete", urlProvider.getUrls().autocomplete)
            putString("productsv2", urlProvider.getUrls().productsv2)
            putString("image_url_template", urlProvider.getUrls().image_url_template)
        }
        props.putBundle("oneStoreResources", oneStoreResourcesPropsBundle)

        // The header value is the default locale list as comma-separated language tags, for
        // example "en-CA,fr-CA".
        props.putBundle("deviceHeaders", Bundle().apply {
            putString("Accept-Language", LocaleList.getDefault().toLanguageTags())
        })

        return props
    }

    fun getKoboPlusState(): WritableMap = koboPlusSubscriptionHelper.getKoboPlusStateParams()

    /**
     * Emits download events for all content, unlike the per-content getAndObserve used for search
     * results.
     */
    fun getDownloadEvents(): Flowable<DownloadEvent> = downloadStatusPublisher.observe()

    /**
     * Looks up the library item for the event's content id, then builds the same progress map used
     * under downloadProgress in search results, including the size-left label.
     */
    fun getDownloadEventParam(downloadEvent: DownloadEvent): Single<WritableMap> {
        val contentId = downloadEvent.contentId
        val downloadEventParams = getLibraryItem(contentId).map { libraryItem ->
            val downloadProgressParam = Arguments.createMap()
            val totalSizeLabel = getTotalSizeLabel(libraryItem, downloadEvent)
            downloadProgressParam.putString("productId", downloadEvent.contentId)
            downloadProgressParam.putString("downloadStatus", downloadEvent.queueStatus.toString())
            downloadProgressParam.putInt("downloadProgress", downloadEvent.progressPercent)
            downloadProgressParam.putBoolean("isReadyToBePlayed", downloadEvent.isComplete)
            downloadProgressParam.putString("sizeLeftLabel", totalSizeLabel)
            downloadProgressParam
        }
        return downloadEventParams
    }

    fun getLibraryItem(contentId: String): Single<LibraryItem> {
        // Like the search call, the lookup runs right away on the caller's thread because it is
        // the argument to Single.just; only the subscription moves to the io scheduler.
        return Single.just(contentProvider.getLibraryItem(contentId))
            .subscribeOn(Schedulers.io())
    }

    /**
     * get Click listener for library item
     */
    fun getLibraryItemClickHandler(activity: Activity): SearchItemClickHandler {
        return searchClickHandlerFactory.create(null, activity)
    }

    fun bookMapToContent(bookMap: ReadableMap): Content? {
        return moduleHelper.bookMapToContent(bookMap)
    }

    /**
     * Removes the item through the storage management helper, passing null and false as its last
     * two arguments.
     */
    fun removeProductItem(activity: Activity, libraryItem: LibraryItem) = storageManagementHelper.removeItem(activity, libraryItem, null, false)

    /**
     * Builds the add-to-library context for the given content, with 0 as the builder's third
     * argument and the given handler attached.
     */
    fun buildAddContentContext(context: Context, content: Content, handler: Handler): AddContentToLibraryContext = AddContentContextBuilder(context, content, 0).handler(handler).build()

    /**
     * Any IOException from the module helper's token refresh reaches the caller unchanged.
     */
    @Throws(IOException::class)
    fun getFreshAuthToken(): String = moduleHelper.getFreshAuthToken()
}
