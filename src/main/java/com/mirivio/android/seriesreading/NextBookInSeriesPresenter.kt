/*
 * Drives the screen offered after a volume, showing the next book of its series. It renders title
 * and cover, loads the current volume in the background, and on each resume looks up whether the
 * next book is in the library, showing a read, download or purchase state. When the book isn't
 * openable it subscribes to download events and maps each one onto progress, error or completion
 * views; completion clears the cached library item and repeats the lookup. The navigation buttons
 * report to both analytics trackers. onPause disposes the pending subscriptions and onResume
 * rebuilds them.
 */
package com.mirivio.android.seriesreading

import android.app.Activity

import com.mirivio.android.ActivitiesManager
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.content.sort.SortType
import com.mirivio.android.download.status.DownloadError
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.util.loge
import com.mirivio.android.util.rxError
import com.mirivio.android.util.images.ImageType
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.coverview.CoverViewInfo

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable

class NextBookInSeriesPresenter(private val view: NextBookInSeriesView,
                                private val nextBook: SeriesBook,
                                progress: Int,
                                private val currentVolumeId: String,
                                private val contentOpener: ContentOpener,
                                private val bookHelper: BookHelper,
                                private val activitiesManager: ActivitiesManager,
                                private val navigation: Navigation,
                                private val contentProvider: SaxLiveContentProvider,
                                private val bookmarkProvider: BookmarkProvider,
                                private val downloadManager: NextBookInSeriesDownloadManager,
                                private val storagePrefs: StoragePrefs,
                                private val analytics: SeriesReadingAnalytics,
                                private val gA4Analytics: GA4Analytics) {

    /**
     * Null until setupCurrentBook's load delivers a Volume; the store button passes it even while
     * null, and the series-number check treats null as series number 0.
     */
    private var currentVolume: Volume? = null
    /**
     * Cache for the next book's library entry. While it is non-null, getLibraryItemFromSeriesBook
     * returns it without querying; refreshNextLibraryItem nulls it to force a fresh lookup.
     */
    private var nextLibraryItem: LibraryItem? = null
    /**
     * Set by downloadNextBook, cleared by a cancel or by a completed or failed event. A paused
     * event shows its error only while this is true.
     */
    var isDownloadInProgress: Boolean = false
    /**
     * Last percentage seen from any download event; the ready-to-download bar shows it, with 0 or
     * negative values shown as 0.
     */
    var progress: Int = progress
        private set

    /**
     * Setting a SerialDisposable disposes the subscription it held, so repeated resumes or taps
     * never stack. nextContentSerialDisposable is shared, so a read tap replaces a pending lookup.
     */
    private val currentContentSerialDisposable = SerialDisposable()
    private val nextContentSerialDisposable = SerialDisposable()
    private val downloadEventsDisposable = SerialDisposable()
    private val createSeriesPileFromContentIdsDisposable = SerialDisposable()

    fun onCreate() {
        view.setBookTitle(nextBook.title)
        // The lookup runs in onResume, so the cache is normally still null here and the cover gets
        // no content.
        view.setBookCover(CoverViewInfo(nextBook.contentId, nextBook.imageId, ImageType.Cover, nextLibraryItem?.content))
        setupCurrentBook()
    }

    fun onResume() {
        checkAndSetupNextBookIfOwned()
        analytics.trackNextSeriesItemPageView(AnalyticsPageView.NEXT_SERIES_ITEM_PAGE, currentVolumeId, nextBook.seriesId)
    }

    fun onPause() {
        // Everything started here is restarted by onResume, which redoes the lookup and, for an
        // unopenable book, the download-event subscription.
        RxHelper.unsubscribe(currentContentSerialDisposable)
        RxHelper.unsubscribe(nextContentSerialDisposable.get())
        RxHelper.unsubscribe(downloadEventsDisposable.get())
        RxHelper.unsubscribe(createSeriesPileFromContentIdsDisposable.get())
    }

    fun onGoToLibraryClicked() {
        // These casts require the view to be an Activity; any other implementation throws
        // ClassCastException.
        navigation.goToLibrary(view as Activity, ContentType.Volume)
        analytics.trackNextSeriesItemPageExitRXEvent(currentVolumeId, nextBook.seriesId)
        gA4Analytics.trackNextSeriesItemPageExitRXEvent(currentVolumeId, nextBook.seriesId)
    }

    fun closeNextBookInSeriesPage() {
        analytics.trackNextSeriesItemPageCloseEvent(currentVolumeId, nextBook.seriesId)
        gA4Analytics.trackNextSeriesItemPageCloseEvent(currentVolumeId, nextBook.seriesId)
        view.onBackPressed()
    }

    fun onGoToSeriesPileClicked() {
        // The content ID lookup runs through RxHelper's async-to-UI transformer, and
        // goToSeriesPile receives the resulting list.
        createSeriesPileFromContentIdsDisposable.set(Observable.fromCallable { contentProvider.getSeriesContentIds(nextBook.seriesId) }
                .compose(RxHelper.asyncToUiObservable())
                .subscribe(this::goToSeriesPile))
    }

    private fun goToSeriesPile(list: List<String>) {
        activitiesManager.finishReadingExperienceAndItemDetails()
        navigation.launchPileSlideOutActivity(view as Activity, list as ArrayList<String>, nextBook.seriesName, SortType.BY_TITLE, -1, ItemClickedOrigin.NEXT_SERIES_ITEM)
        analytics.trackNextSeriesItemPageGoToSeriesBundleEvent(currentVolumeId, nextBook.seriesId)
        gA4Analytics.trackNextSeriesItemPageGoToSeriesBundleEvent(currentVolumeId, nextBook.seriesId)
    }

    fun onReadNowClicked() {
        activitiesManager.finishReadingExperienceAndItemDetails()
        // If the library has no item for the book, the Maybe completes without a value and nothing
        // opens; this form of subscribe ignores completion.
        nextContentSerialDisposable.set(getLibraryItemFromSeriesBook(nextBook).subscribe(
                this::openBookAtFirstPage,
                { rxError(this, "Error opening next book in series") }))
        // Decided at tap time from currentVolume, so a tap before the current volume has loaded
        // compares against series number 0.
        if (isNextBookConsecutiveInTheSeries()) {
            analytics.trackNextSeriesItemPageOpenNextItemEvent(currentVolumeId, nextBook.contentId, nextBook.seriesId)
            gA4Analytics.trackNextSeriesItemPageOpenNextItemEvent(currentVolumeId, nextBook.contentId, nextBook.seriesId)
        } else {
            analytics.trackNextSeriesItemPageSkipToLaterItemEvent(currentVolumeId, nextBook.contentId, nextBook.seriesId)
            gA4Analytics.trackNextSeriesItemPageSkipToLaterItemEvent(currentVolumeId, nextBook.contentId, nextBook.seriesId)
        }
    }

    fun onGoToStoreClicked() {
        // currentVolume may still be null if its load hasn't finished.
        navigation.goToInformationPage(view as Activity, currentVolume, nextBook.contentId, false,
                ContentType.Volume, nextBook.crossRevisionId, "", Origin.NOT_APPLICABLE)
        analytics.trackNextSeriesItemPageGoToItemDetails(currentVolumeId, nextBook.contentId, nextBook.seriesId)
        gA4Analytics.trackNextSeriesItemPageGoToItemDetails(currentVolumeId, nextBook.contentId, nextBook.seriesId)
    }

    fun downloadNextBook(activity: Activity) {
        // Uses the cached item, which is null if the resume lookup hasn't delivered yet; the flag
        // is set regardless.
        downloadManager.queueLibraryItemForDownload(nextLibraryItem, activity)
        isDownloadInProgress = true
    }

    fun cancelDownloadingNextBook() {
        downloadManager.pauseDownloadForLibraryItem(nextLibraryItem)
        // The view is reset immediately rather than waiting for the paused event to arrive.
        view.showReadyToDownload()
        isDownloadInProgress = false
    }

    private fun setupCurrentBook() {
        currentContentSerialDisposable.set(Single.fromCallable { contentProvider.getContent(currentVolumeId, ContentType.Volume) }
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                        { content -> setCurrentVolume(content) },
                        { rxError(this, "Error retrieving current Volume") }))
    }

    private fun setCurrentVolume(content: Content) {
        if (content is Volume) {
            currentVolume = content
        }
    }

    private fun checkAndSetupNextBookIfOwned() {
        // Three outcomes: an item goes to setupNextBookInUI, an error is only logged, and an empty
        // result (not in the library) shows the purchase state.
        nextContentSerialDisposable.set(getLibraryItemFromSeriesBook(nextBook).subscribe(
                this::setupNextBookInUI,
                { rxError(this, "Error retrieving next book.") },
                { view.showPurchasable() }))
    }

    private fun openBookAtFirstPage(item: LibraryItem?) {
        // The bookmark is moved to the first page and saved before loadContent runs; a null item
        // skips this and passes null content.
        if (item != null && item.bookmark.notAtStart()) {
            item.resetBookmarkToFirstPage()
            bookmarkProvider.saveBookmark(item.bookmark)
        }
        contentOpener.loadContent(view as Activity, item?.content, null)
    }

    private fun getLibraryItemFromSeriesBook(book: SeriesBook): Maybe<LibraryItem> {
        // Copied to a local so the null check smart-casts; the property is a mutable var.
        val nextLibraryItem = this.nextLibraryItem
        return if (nextLibraryItem == null) {
            Maybe.fromCallable { contentProvider.getLibraryItem(book.contentId) }
                    .compose(RxHelper.asyncToUiMaybe())
        } else {
            Maybe.just(nextLibraryItem)
        }
    }

    private fun setupNextBookInUI(nextLibraryItem: LibraryItem?) {
        this.nextLibraryItem = nextLibraryItem
        // An openable book goes straight to ready-to-read. Otherwise the event subscription is set
        // up first, then the current download state picks the downloading or ready-to-download
        // view.
        if (bookHelper.isOpenable(nextLibraryItem?.content)) {
            view.showReadyToRead()
        } else {
            subscribeToDownloadEvents()
            downloadManager.isDownloadInProgress(this.nextLibraryItem).subscribe(
                    { isDownloading -> if (isDownloading) updateUIToInitialDownloadingState() else showReadyToDownloadView() },
                    { rxError(this, "Error determining if Library item is being downloaded or not.") }
            )
        }
    }

    private fun showReadyToDownloadView() {
        view.showReadyToDownload()
        // For example a stored progress of -1 shows as 0, while 40 restores a bar at 40.
        view.updateDownloadProgress(if (progress > 0) progress else 0)
    }

    private fun updateUIToInitialDownloadingState() {
        // The bar is reset to 0 before switching to the downloading view.
        view.updateDownloadProgress(0)
        view.showDownloading()
    }

    private fun updateDownloadProgress(event: DownloadEvent) {
        // Stored for every event, but only shown when the event is in progress with valid
        // progress.
        progress = event.progressPercent
        // The flags are checked independently, so an event with several set runs each matching
        // branch in this order.
        if (event.isQueued) {
            updateUIToInitialDownloadingState()
        }
        if (event.isInProgress && event.isProgressValid) {
            view.updateDownloadProgress(event.progressPercent)
        }
        if (event.isComplete) {
            // Clears the cache and reruns the lookup, so setupNextBookInUI re-judges openability
            // with fresh library data.
            refreshNextLibraryItem()
        }
        if (event.isFailed) {
            val downloadError = event.downloadError
            handleDownloadError(downloadError)
        }
        // Paused events carry errors too, but only network and generic ones are shown, and only
        // for a download started from this screen.
        if (event.isPaused && this.isDownloadInProgress) {
            if (event.downloadError == DownloadError.NETWORK_ERROR) {
                view.showNetworkError()
            }
            if (event.downloadError == DownloadError.GENERIC_ERROR) {
                view.showGenericError()
            }
        }
        // Pausing doesn't end a download here; only completion or failure clears the flag.
        if (isDownloadEnded(event)) {
            isDownloadInProgress = false
        }
    }

    private fun handleDownloadError(e: DownloadError) {
        when (e) {
            DownloadError.NETWORK_ERROR -> view.showNetworkError()
            // Out-of-space shows the storage location type from prefs; every error other than
            // network and out-of-space shows the generic message.
            DownloadError.OUT_OF_SPACE -> view.showOutOfSpaceError(storagePrefs.storageLocationType)
            else -> view.showGenericError()
        }
    }

    private fun subscribeToDownloadEvents() {
        // Called after setupNextBookInUI stored the item, so events are tied to its content;
        // setting the disposable drops any earlier event stream.
        val downloadEventsFlowable = downloadManager.downloadEventsSubscription(nextLibraryItem?.content)
        downloadEventsDisposable.set(downloadEventsFlowable.subscribe(
                { event -> updateDownloadProgress(event) },
                { rxError(this, "Error pushing download updates") }))
    }

    private fun refreshNextLibraryItem() {
        nextLibraryItem = null
        checkAndSetupNextBookIfOwned()
    }

    private fun isDownloadEnded(event: DownloadEvent): Boolean {
        return event.isComplete || event.isFailed
    }

    private fun isNextBookConsecutiveInTheSeries(): Boolean {
        try {
            // Series numbers are stored as float strings such as "1.0"; compare their whole parts
            val seriesNumberFloat = currentVolume?.seriesNumberFloat ?: "0.0"
            // For example current "3.0" and next "4.0" give 4 == 3 + 1, true; next "5.0" is false
            // and is tracked as a skip. With no current volume, only a next book numbered 1.x
            // counts as consecutive.
            return nextBook.seriesNumberFloat.toFloat().toInt() == seriesNumberFloat.toFloat().toInt() + 1
        } catch (e: Exception) {
            loge(this, "Error formatting Series number: " + e.message)
            // An unparsable number counts as not consecutive, so the skip event is sent.
            return false
        }
    }

}
