/*
 * Decides which of three preview buttons (save, download, read) the PreviewView shows, and runs
 * the action behind each one. An ItemDetailsDownloadController built from the content id calls
 * back onContentUpdated and onDownloadStatusChanged, and both recompute every button from user,
 * library, purchase, subscription and device checks. onContentUpdated also stores the library
 * item, so readPreview does nothing until that callback has run. savePreview disables the save
 * button while the add runs, and AddToLibraryResponseHandler enables it again. downloadPreview
 * looks up the library item on the io scheduler and puts it at the front of the download queue.
 */
package com.mirivio.android.preview

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message

import com.garridex.readerlibrary.content.DownloadStatus
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.R
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.adder.AddContentContextBuilder
import com.mirivio.android.helpers.adder.BookAdder
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.itemdetails.ItemDetailsDownloadController
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.util.EPubUtil
import com.mirivio.android.util.ZAveUtil
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Maybe
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class PreviewFeature(
        private val previewView: PreviewView,
        contentId: String,
        private val bookHelper: BookHelper,
        private val userProvider: UserProvider,
        private val contentProvider: SaxLiveContentProvider,
        private val downloadManager: NewDownloadManager,
        private val contentOpener: ContentOpener,
        private val downloadStatusPublisher: BlockingDownloadStatusPublisher,
        private val priceProvider: PriceProvider,
        private val ePubUtil: EPubUtil,
        private val purchaseHelper: PurchaseHelper,
        private val subscriptionProvider: SubscriptionProvider,
        private val entitlementsProvider: EntitlementsProvider,
        private val deviceFactory: DeviceFactory,
        private val zAveUtil: ZAveUtil
) : ItemDetailsDownloadController.ItemDetailsDownloadListener {

    /**
     * Stays null until the controller delivers an item; readPreview needs it to be set.
     */
    private var content: LibraryItem? = null
    /**
     * Receives this feature as its listener, and startListeningToDownloadUpdates forwards content
     * to it.
     */
    private var downloadController = ItemDetailsDownloadController(contentId, this)

    override fun onContentUpdated(libraryItem: LibraryItem) {
        this.content = libraryItem
        updatePreviewVisibility(libraryItem)
    }

    /**
     * Recomputes all three buttons, so the download button's title and enabled state follow the
     * current status, which isDownloading reads again from downloadStatusPublisher.
     */
    override fun onDownloadStatusChanged(content: Content, status: DownloadStatus) {
        updatePreviewVisibility(content)
    }

    /**
     * Each update runs canReadPreview on its own, so when reading is possible both save and
     * download are hidden.
     */
    fun updatePreviewVisibility(contentHolder: ContentHolderInterface) {
        updateSavePreviewButton(contentHolder)
        updateDownloadPreviewButton(contentHolder)
        updateReadPreviewButton(contentHolder)
    }

    fun savePreview(context: Context, contentHolder : ContentHolderInterface) {

        val addContentContextBuilder = AddContentContextBuilder(context, contentHolder.content, getDownloadLevel(contentHolder))
        addContentContextBuilder.handler(AddToLibraryResponseHandler(this))
        // The returned flag counts as "button disabled", so a true result turns the save button
        // off until the handler re-enables it.
        val buttonDisabled = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContentContextBuilder.build())

        previewView.setSavePreviewEnabled(!buttonDisabled)
    }

    fun onAddToLibraryResponseMessage() {
        previewView.setSavePreviewEnabled(true)
    }

    /**
     * The lookup runs on an io thread, and queueAtFront is called on that same thread because
     * there is no observeOn; a null lookup result completes the Maybe empty, so nothing is queued.
     */
    fun downloadPreview(activity: Activity, contentHolder: ContentHolderInterface) {
        Maybe.fromCallable({contentProvider.getLibraryItem(contentHolder.content, true)})
                .subscribeOn(Schedulers.io())
                .subscribe({libraryItem ->
                    downloadManager.queueAtFront(libraryItem, activity)
                }, { error ->
                    Log.e(javaClass.simpleName, "Error enqueuing download", error)
                })
    }

    fun startListeningToDownloadUpdates(content: Content) {
        downloadController.startListeningToDownloadUpdates(content)
    }

    /**
     * Copying to a local value lets the null check smart-cast the mutable field.
     */
    fun readPreview(activity: Activity) {
        val content = content
        if (content != null) {
            contentOpener.loadContent(activity, content.content, null).subscribe(
                Functions.emptyConsumer(),
                RxHelper.errorAction(PreviewFeature::class.java.simpleName, "error loading book")
            )
        }
    }

    /**
     * Free content gets level 3 and everything else gets 2.
     */
    private fun getDownloadLevel(chi: ContentHolderInterface): Int {
        if (isFree(chi)) {
            return 3
        }

        return 2
    }

    /**
     * The item must already be openable and still purchasable, so a preview that is in the library
     * but not yet openable (for example, still downloading) does not count.
     */
    private fun canReadPreview(chi: ContentHolderInterface): Boolean {
        return (!userProvider.isAnonymousUser &&
                isInLibrary(chi) &&
                isOpenable(chi) &&
                isPurchasable(chi) &&
                isWishlistEnabled())
    }

    private fun canDownloadPreview(chi: ContentHolderInterface): Boolean {
        return (!userProvider.isAnonymousUser &&
                isInLibrary(chi) &&
                isPurchasable(chi) &&
                isInstantPreviewSupported(chi) &&
                isWishlistEnabled())
    }

    /**
     * Because this requires !canDownloadPreview, save and download can never both be visible for
     * the same state.
     */
    private fun canSavePreview(chi: ContentHolderInterface): Boolean {
        // can we save a preview? if yes then the button must show
        return (!userProvider.isAnonymousUser &&
                !canDownloadPreview(chi) &&
                isInstantPreviewSupported(chi) &&
                isPurchasable(chi) &&
                isWishlistEnabled())
    }

    private fun isWishlistEnabled(): Boolean {
        return deviceFactory.isWishlistEnabled
    }

    private fun updateSavePreviewButton(chi: ContentHolderInterface) {
        // Example: a signed-in user with wishlist on, a purchasable item that supports instant
        // preview and is not in the library gets canDownloadPreview false and canSavePreview true,
        // so only Save shows.
        if (!canReadPreview(chi) && canSavePreview(chi)) {
            previewView.setSavePreviewVisibility(true)
        } else {
            previewView.setSavePreviewVisibility(false)
        }
    }

    private fun updateDownloadPreviewButton(chi: ContentHolderInterface) {
        if (!canReadPreview(chi) && canDownloadPreview(chi)) {
            previewView.setDownloadPreviewVisibility(true)
            updateDownloadPreviewButtonEnabledState(chi)
        } else {
            previewView.setDownloadPreviewVisibility(false)
        }
    }

    /**
     * While a download is in progress the button shows the downloading title and is disabled;
     * otherwise it shows the download title and is enabled.
     */
    private fun  updateDownloadPreviewButtonEnabledState(chi: ContentHolderInterface) {
        if(isDownloading(chi)) {
            previewView.setDownloadPreviewTitle(R.string.notification_downloading)
            previewView.setDownloadPreviewEnabled(false)
        } else {
            previewView.setDownloadPreviewTitle(R.string.information_page_download_preview)
            previewView.setDownloadPreviewEnabled(true)
        }
    }

    private fun updateReadPreviewButton(chi: ContentHolderInterface) {
        if (canReadPreview(chi)) {
            previewView.setReadPreviewVisibility(true)
        } else {
            previewView.setReadPreviewVisibility(false)
        }
    }

    private fun isInLibrary(chi: ContentHolderInterface): Boolean {
        return entitlementsProvider.isInLibrary(chi.id)
    }

    private fun isOpenable(chi: ContentHolderInterface): Boolean {
        // Magazines are checked through zAveUtil without the download check; other content must
        // also not be downloading before bookHelper is asked.
        return if (chi.content.type === ContentType.Magazine) {
            isInLibrary(chi) && zAveUtil.isOpenable(chi.content)
        } else {
            isInLibrary(chi) && !isDownloading(chi) && bookHelper.isOpenable(chi.content)
        }
    }

    /**
     * Subscription access wins first, then an active borrow; only after both is purchaseHelper
     * consulted.
     */
    private fun isPurchasable(chi: ContentHolderInterface): Boolean {
        // book can not be purchased if you can get it via subscription
        if (subscriptionProvider.canUserObtainViaSubscription(chi.content)) return false

        // borrow book cant be purchased if is not expired
        if (isBorrowed(chi.content) && !isBorrowedAndExpired(chi.content)) return false

        return purchaseHelper.isPurchasable(chi.content)
    }

    /**
     * Only a LibraryItem carries borrow state; any other holder counts as neither borrowed nor
     * expired.
     */
    private fun isBorrowedAndExpired(chi: ContentHolderInterface): Boolean {
        return if (chi is LibraryItem) {
            chi.isBorrowedBookExpired
        } else false
    }

    private fun isBorrowed(chi: ContentHolderInterface): Boolean {
        return if (chi is LibraryItem) {
            chi.isBorrowed
        } else false
    }

    private fun isInstantPreviewSupported(chi: ContentHolderInterface): Boolean {
        return ePubUtil.supportsInstantPreview(chi.content)
    }

    /**
     * Reads the current status from the publisher each time rather than relying on the status
     * passed to the listener.
     */
    private fun isDownloading(chi: ContentHolderInterface): Boolean {
        val downloadStatus = downloadStatusPublisher.get(chi.content)
        return downloadStatus.isInProgress
    }

    /**
     * Decided by price alone, by id; getDownloadLevel depends on it.
     */
    fun isFree(contentHolder: ContentHolderInterface): Boolean {
        return priceProvider.isFree(contentHolder.id)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs it, so savePreview
     * must run on a thread with a looper; any message re-enables the save button.
     */
    class AddToLibraryResponseHandler constructor(private val feature: PreviewFeature) : Handler() {
        override fun handleMessage(msg: Message) {
            feature.onAddToLibraryResponseMessage()
        }
    }
}
