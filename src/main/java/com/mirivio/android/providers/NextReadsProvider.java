/*
 * Picks "next read" recommendations for the user's recently read books and queues hidden epub
 * downloads for up to three of them per book. The base class supplies the related-reading list
 * through getRelatedReadingItems, and calls back into the three DB hooks here and into
 * makeRelatedReadingRequest, which asks OneStore for recommendations. fetchAndDownloadRelatedReads
 * and getExistingFrictionlessReads both start from allowNextReads, walk
 * getRecentReadsForFrictionlessReading and filter each recommendation through
 * isValidFrictionlessRead. The first queues downloads; the second only reports recommendations
 * whose epub file already exists.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageConfigFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NextReadsProvider extends RelatedReadingProvider {
    private static final String TAG = NextReadsProvider.class.getSimpleName();

    /**
     * Also handed to the superclass constructor; this copy is the one makeRelatedReadingRequest
     * calls.
     */
    private final OneStore mOneStore;
    private final EPubUtil mEPubUtil;
    private final EntitlementsProvider mEntitlementsProvider;
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;
    private final NewDownloadManager mDownloadManager;
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    /**
     * Used by isValidFrictionlessRead: a volume that isFree reports as free is never recommended
     * here.
     */
    private final PriceProvider mPriceProvider;
    private final TransientLibraryItemCreator mTransientLibraryItemCreator;

    @Inject
    NextReadsProvider(
        OneStore oneStore, 
        EPubUtil ePubUtil, 
        SaxLiveContentProvider contentProvider, 
        EntitlementsProvider entitlementsProvider, 
        DebugPrefs debugPrefs, 
        UserProvider userProvider,
        NewDownloadManager downloadManager,
        BlockingDownloadStatusPublisher downloadStatusPublisher,
        ImageConfigFactory imConfigFactory,
        IRakutenMiscDelegate rakutenMiscDelegate,
        PriceProvider priceProvider,
        TransientLibraryItemCreator transientLibraryItemCreator
    ) {
        super(contentProvider, oneStore, imConfigFactory, rakutenMiscDelegate);
        mOneStore = oneStore;
        mEPubUtil = ePubUtil;
        mEntitlementsProvider = entitlementsProvider;
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
        mDownloadManager = downloadManager;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mPriceProvider = priceProvider;
        mTransientLibraryItemCreator = transientLibraryItemCreator;
    }

    @Override
    protected Map getRelatedReadingFromDB(String contentID, int expiryLength) {
        return database.getNextReads(contentID, expiryLength);
    }

    @Override
    protected void saveRelatedReadingToDB(List reads) {
        database.saveNextReads(reads);
    }

    @Override
    protected void deleteRelatedReadingFromDB(String contentID) {
        database.deleteNextReadsByContentId(contentID);
    }

    /**
     * Runs the download pass for each of up to three recent reads, with a one-week expiry for
     * their cached recommendations; a Content with no LibraryItem is skipped.
     */
    public void fetchAndDownloadRelatedReads() {
        if (!allowNextReads()) {
            return;
        }

        for (Content content : getRecentReadsForFrictionlessReading()) {
            final LibraryItem libraryItem = mContentProvider.getLibraryItem(content);
            if (libraryItem != null) {
                fetchAndDownloadRelatedReads(libraryItem, ExpiryType.ONE_WEEK);
            }
        }
    }

    // also called from #fetchAndDownloadRelatedReads()
    public List fetchAndDownloadRelatedReads(LibraryItem item, ExpiryType expiryType) {
        // Returns the RelatedReading entries that are either already on disk or were just queued,
        // capped at three. The cap counts both kinds together, so two downloaded reads leave room
        // to queue only one more.
        List readableVolumes = new ArrayList();

        if (!allowNextReads()) {
            return readableVolumes;
        }

        Collection<String> volumeIdsToDownload = new ArrayList<>();

        // The third argument and the expiry type go straight to the base class, which decides
        // whether cached or freshly requested recommendations come back.
        for (RelatedReading relatedRead : (List<RelatedReading>) getRelatedReadingItems(item, expiryType, true)) {
            if (readableVolumes.size() >= 3) {
                break;
            }
            final Content maybeVolumeRelatedRead = relatedRead.getContent();
            // Passing false skips the file check, since undownloaded volumes are exactly the ones
            // to queue here.
            if (!isValidFrictionlessRead(maybeVolumeRelatedRead, false)) {
                continue;
            }

            Volume volumeRelatedRead = (Volume) maybeVolumeRelatedRead;
            final String volumeRelatedReadId = volumeRelatedRead.getId();
            // An epub already at its save path counts toward the three without being queued again.
            if (new File(mEPubUtil.getEPubSavePath(volumeRelatedReadId, 2)).exists()) {
                Log.d(TAG, "Content: " + item.getContent().getTitle() + ", RelatedRead: " + volumeRelatedRead.getTitle()
                    + " (" + volumeRelatedReadId + "), is downloaded");
                readableVolumes.add(relatedRead);
                continue;
            }

            // When the content provider has no download URL, the volume is fetched remotely and
            // its sample epub URL is used instead; a null remote volume leaves the URL empty, so
            // the read is skipped below.
            String volumeEpubUrl = mContentProvider.getEpubDownLoadUrl(volumeRelatedRead.getId(), 2);
            if (TextUtils.isEmpty(volumeEpubUrl)) {
                volumeRelatedRead = (Volume) mContentProvider.getRemoteContent(volumeRelatedReadId, ContentType.Volume);
                if (volumeRelatedRead != null) {
                    volumeEpubUrl = volumeRelatedRead.getEPubInfo().getSampleEPub().getURL();
                }
            }
            if (TextUtils.isEmpty(volumeEpubUrl)) {
                continue;
            }

            Log.d(TAG, "Content: " + item.getContent().getTitle() + ", RelatedRead: " + volumeRelatedRead.getTitle()
                + " (" + volumeRelatedReadId + ", " + volumeEpubUrl + "), adding to download queue");
            // A read is queued and counted only when a transient library item could be created and
            // saved for it; otherwise it is dropped without counting against the cap.
            if (mTransientLibraryItemCreator.createAndSave(volumeRelatedReadId, ContentType.Volume) != null) {
                volumeIdsToDownload.add(volumeRelatedReadId);
                readableVolumes.add(relatedRead);
            }
        }

        // Downloads are queued only after the loop finishes, in the order the reads were accepted.
        Helper.forEach(volumeIdsToDownload, mDownloadManager::queueHidden);

        return readableVolumes;
    }

    public List getExistingFrictionlessReads() {
        // Capacity 9 matches the worst case of three recent reads times three related reads each.
        // Ids are appended per book without removing duplicates. The debug preference that blocks
        // recommendations applies here but not to the download pass.
        final List result = new ArrayList(9);
        if (!allowNextReads() || mDebugPrefs.shouldBlockFrictionlessRecommendations()) {
            return result;
        }

        for (Content content : getRecentReadsForFrictionlessReading()) {
            final LibraryItem libraryItem = mContentProvider.getLibraryItem(content);
            if (libraryItem != null) {
                List<String> relatedReadVolumeIds = getExistingFrictionlessRelatedReads(libraryItem);
                result.addAll(relatedReadVolumeIds);
            }
        }

        return result;
    }

    @Override
    public List makeRelatedReadingRequest(String productId, String contentId) {
        List newReads = null;

        try {
            newReads = convertRecommendationsToRelatedReading(contentId, mOneStore.getProductNextRead(productId));
        } catch (Exception e) {
            // silently fail
        }

        return newReads;
    }

    // at most three recently read reflowable, non-preview, non-sideloaded books that finished downloading
    private List<Content> getRecentReadsForFrictionlessReading() {
        final SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams()
                .excludePreviews(true)
                .excludeSideloaded(true)
                .mustBeReflowable(true)
                .mustBeEnabledForFrictionlessReading(true);
        final List<Content> content = database.getMostRecentlyReadContents(params);

        // Keeps only books whose download status is COMPLETE, then copies them into a new list so
        // the returned subList is a view over a private copy.
        final List<Content> frictionlessReadingContent =
                new ArrayList<>(Helper.filter(content, c -> mDownloadStatusPublisher.get(c.getContent()).getQueueStatus() == DownloadStatus.COMPLETE));
        // Takes the first three in query order; with two eligible books, min(3, 2) returns both,
        // and with none the result is empty.
        return frictionlessReadingContent.subList(0, Math.min(3, frictionlessReadingContent.size()));
    }

    // ids of at most three related reads of the item that are valid frictionless reads and already downloaded
    private List<String> getExistingFrictionlessRelatedReads(LibraryItem item) {
        List<String> result = new ArrayList<>(3);

        // Uses the same one-week expiry that the no-argument download pass uses.
        for (RelatedReading relatedRead : (List<RelatedReading>) getRelatedReadingItems(item, ExpiryType.ONE_WEEK, true)) {
            if (result.size() >= 3) {
                break;
            }
            if (isValidFrictionlessRead(relatedRead.getContent(), true)) {
                // Stores the RelatedReading id, not the id of its Content.
                result.add(relatedRead.getId());
            }
        }

        return result;
    }

    /**
     * A recommendation qualifies only if it is a Volume the user doesn't already have in the
     * library and whose price is not free. A missing price row counts as free, so it also rejects
     * the recommendation.
     */
    private boolean isValidFrictionlessRead(Content maybeVolumeRelatedRead, boolean requireDownloaded) {
        if (maybeVolumeRelatedRead == null
            || maybeVolumeRelatedRead.getType() != ContentType.Volume
            || mEntitlementsProvider.isInLibrary(maybeVolumeRelatedRead.getId())
            || mPriceProvider.isFree(maybeVolumeRelatedRead.getId())) {
            return false;
        }
        // With requireDownloaded false the file check is skipped; with true the volume's epub must
        // already exist at its save path.
        return !requireDownloaded || new File(mEPubUtil.getEPubSavePath(maybeVolumeRelatedRead.getId(), 2)).exists();
    }

    /**
     * Frictionless reading is off for child users and whenever the device's start percentage is
     * negative, so -1 disables it and 0.0 still allows it.
     */
    private boolean allowNextReads() {
        return !mUserProvider.isUserChild()
            && Application.getAppComponent().deviceFactory().getFrictionlessReadingStartPercentage() >= 0.0;
    }
}
