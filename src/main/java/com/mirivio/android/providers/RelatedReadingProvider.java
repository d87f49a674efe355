/*
 * Supplies lists of related books for a content item, reading a local cache first and asking
 * OneStore for recommendations when the cache is empty, too small or stale. Fresh results have
 * library items removed, replace the cached rows, are trimmed to the requested count and are
 * pushed through mImageSubject so their cover images download in the background.
 * getRelatedReadingItems drives the flow: it calls tryGettingRelatedReadsFromDbAndApi for the
 * given id, and calls it again with the active id if nothing came back.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RelatedReadingProvider {
    
    private static final String TAG = RelatedReadingProvider.class.getSimpleName();

    /**
     * ExpiryType - defines expiry time of the database objects.
     */
    public enum ExpiryType {
        /**
         * 86,400,000 is the number of milliseconds in a day; ONE_WEEK is seven of those,
         * 604,800,000.
         */
        ONE_DAY (86400000L),
        ONE_WEEK (7 * 86400000L);

        private final long mainExpireTime;

        private ExpiryType(long mainExpireTime) {
            this.mainExpireTime = mainExpireTime;
        }

        public long getExpireTime() {
            return mainExpireTime;
        }
    }

    /**
     * A PublishSubject delivers only to subscribers that already exist, so the constructor
     * subscribes queueImageDownloads before any batch can be emitted by
     * saveRelatedReadingItemsFromSync.
     */
    private final Subject<Iterable<RelatedReading>> mImageSubject = PublishSubject.create();
    protected final ContentDbProvider database;
    protected final SaxLiveContentProvider mContentProvider;
    protected final OneStore mOneStore;
    protected final ImageConfigFactory mImageConfigFactory;
    protected final IRakutenMiscDelegate mRakutenMiscDelegate;

    RelatedReadingProvider(SaxLiveContentProvider contentProvider,
                           OneStore oneStore,
                           ImageConfigFactory imageConfigFactory,
                           IRakutenMiscDelegate rakutenMiscDelegate) {
        mContentProvider = contentProvider;
        mOneStore = oneStore;
        mImageConfigFactory = imageConfigFactory;
        mRakutenMiscDelegate = rakutenMiscDelegate;
        // The cache is opened on the application context here rather than passed in, so every
        // instance shares the same store.
        database = new ContentDbProvider(Application.getContext());
        mImageSubject
                .subscribe(this::queueImageDownloads, RxHelper.errorAction(TAG, "Error queueing images"));
    }

    /**
     * returns related reading with the given LibraryItem content ID from db, API server or just from the server
     *
     * @param item the source content item
     * @return The list of RelatedReadings, possibly containing Content contents
     */
    public List<RelatedReading> getRelatedReadingItems(final LibraryItem item, final ExpiryType expiryType, final boolean loadContents) {
        // Always asks for 20 items.
        return getRelatedReadingItems(item.getCrossRevisionId(), item.getId(), item.getContent().getType(), 20, expiryType, loadContents);
    }

    public List<RelatedReading> getRelatedReadingItems(final String crossRevisionId, final String id, final ContentType contentType,
                                                       final int numResults, final ExpiryType expiryType, final boolean loadContents) {
        // Both lookup passes append into this one list, so the second pass only ever adds to an
        // empty list.
        final List<RelatedReading> mRelatedReadingItems = new ArrayList<>(numResults);

        // try to get data for the given id
        tryGettingRelatedReadsFromDbAndApi(id, contentType, crossRevisionId, numResults, expiryType, loadContents, mRelatedReadingItems);

        // no reads found, try the active id
        if (mRelatedReadingItems.isEmpty()) {
            // Only the request id changes on the retry; crossRevisionId, and so the cache key,
            // stays the same.
            final String activeId = mOneStore.getActiveId(id, contentType);
            tryGettingRelatedReadsFromDbAndApi(activeId, contentType, crossRevisionId, numResults, expiryType, loadContents, mRelatedReadingItems);
        }

        return mRelatedReadingItems;
    }

    private void tryGettingRelatedReadsFromDbAndApi(final String id, final ContentType contentType, final String crossRevisionId, final int numResults, final ExpiryType expiryType, final boolean loadContents, final List<RelatedReading> mRelatedReadingItems) {
        List<RelatedReading> relatedReading = null;
        // When both ids are empty nothing is looked up and the caller's list is left as it was.
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(crossRevisionId)) {
            Map<String, RelatedReading> relatedReadingFromDB = getRelatedReadingFromDB(crossRevisionId, numResults);

            // Expiry is judged only on the first value the map's iterator returns. Example with
            // numResults 20 and ONE_DAY: 20 cached rows added 2 hours ago are reused, while 15
            // rows, or rows added 25 hours ago, trigger a request.
            if (relatedReadingFromDB.isEmpty() || shouldGetMoreRelatedReadings(relatedReadingFromDB.size(), numResults)
                    || isRelatedReadExpired(relatedReadingFromDB.values().iterator().next(), expiryType)) {

                // A null result means the request failed or returned nothing; an empty list means
                // the service answered with no usable items.
                relatedReading = requestRelatedReads(id, crossRevisionId);
                if (relatedReading != null) {
                    //update db with delete and insert new
                    deleteRelatedReadingFromDB(crossRevisionId);

                    if (!relatedReading.isEmpty()) {
                        //remove all entries that are in library
                        Set<String> libraryContentIDs = mContentProvider.getLibraryContentIDs();
                        if (libraryContentIDs != null && !libraryContentIDs.isEmpty()) {
                            for (Iterator<RelatedReading> iterator = relatedReading.iterator(); iterator.hasNext(); ) {
                                RelatedReading related = iterator.next();
                                if (libraryContentIDs.contains(related.getId())) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The whole filtered list, up to 48 items, is cached even though fewer may
                        // be returned.
                        saveRelatedReadingItemsFromSync(relatedReading);

                        // Example: 30 items after filtering with numResults 20 gives subList(0,
                        // 20), the first 20 in server order.
                        if (relatedReading.size() <= numResults) {
                            mRelatedReadingItems.addAll(relatedReading);
                        } else {
                            mRelatedReadingItems.addAll(relatedReading.subList(0, numResults));
                        }
                    }
                }
            }

            // Reached when the cache was good enough to skip the request, or when the request
            // failed, so stale rows still serve as a fallback.
            if (relatedReading == null && !relatedReadingFromDB.isEmpty()) {
                if (loadContents) {
                    // Map keys are revision ids. Rows with no locally stored Content are collected
                    // and removed after the loop, since removing during the entry iteration would
                    // break it.
                    final Map<String, Content> contentsByRevisionId = database.getContentsByRevisionId(relatedReadingFromDB.keySet());
                    final Collection<String> needToRemoveIds = new LinkedList<>();
                    for (final Map.Entry<String, RelatedReading> entry : relatedReadingFromDB.entrySet()) {
                        final String revisionId = entry.getKey();
                        final RelatedReading reading = entry.getValue();
                        final Content content = contentsByRevisionId.get(revisionId);
                        if (content == null) {
                            needToRemoveIds.add(revisionId);
                        }
                        reading.setContent(content);
                    }
                    for (final String revisionId : needToRemoveIds) {
                        relatedReadingFromDB.remove(revisionId);
                    }
                }
                mRelatedReadingItems.addAll(relatedReadingFromDB.values());
            }
        }
    }

    public boolean shouldGetMoreRelatedReadings(final int currentCount, final int numResults) {
        // The threshold is capped at 48, the size of one request. Example: numResults 20 needs at
        // least 20 cached rows, while numResults 60 is satisfied by 48.
        return currentCount < Math.min(48,  numResults);
    }

    private List<RelatedReading> requestRelatedReads(final String id, final String crossRevisionId) {
        return makeRelatedReadingRequest(id, crossRevisionId);
    }


    private boolean isRelatedReadExpired(final RelatedReading relatedreading, final ExpiryType expiryType) {
        // Example: an item added 90,000,000 ms ago under ONE_DAY gives 90,000,000 >= 86,400,000,
        // so it is expired.
        return DateUtil.getStandardDate() - relatedreading.getDateAdded() >= expiryType.getExpireTime();
    }

    public List<RelatedReading> makeRelatedReadingRequest(final String id, final String crossRevisionId) {
        try {
            // Fetches one page of 48 from offset 0, matching the cap used in
            // shouldGetMoreRelatedReadings.
            PagedCollection<Recommendation> result = mOneStore.getProductRecommendations(id, 48, 0);
            if (result != null) {
                return convertRecommendationsToRelatedReading(crossRevisionId, result.getItems());
            }
        } catch (Exception e) {
            // Any failure is logged and turned into null, which callers treat as "use the cache".
            Log.e(TAG, "Unable to fetch related reads for id: " + id, e);
        }
        return null;
    }

    List<RelatedReading> convertRecommendationsToRelatedReading(final String crossRevisionId, final List<Recommendation> recs) {
        final List<RelatedReading> result = new ArrayList<>();
        long date = DateUtil.getStandardDate();
        int index = 0;
        // Recommendations without content are skipped and do not use up an index, so positions
        // stay contiguous: [A, empty, B] gives A index 0 and B index 1, both with the same date.
        for (final Recommendation rec : recs) {
            if (rec.getContent() != null) {
                result.add(new RelatedReading(rec.getContent(), crossRevisionId, index, date));
                index++;
            }
        }

        return result;
    }

    private void queueImageDownloads(final Iterable<RelatedReading> readings) {
        if (readings != null) {
            // Each reading becomes a TabOrTOC image config whose URL is started at low priority
            // and saved. Results are discarded and errors are only logged.
            Observable.fromIterable(readings)
                    .map(reading -> mImageConfigFactory
                            .create(reading.getImageId(), ImageType.TabOrTOC))
                    .flatMapSingle(config -> Application.getAppComponent()
                            .imageProvider().start(config.getImageRequestURL())
                            .priority(Priority.LOW).save())
                    .subscribe(Functions.emptyConsumer()
                            , RxHelper.errorAction(TAG, "Error loading images"));
        }

    }

    private void saveRelatedReadingItemsFromSync(final List<RelatedReading> relatedReadingItems) {
        // Null or empty lists are neither saved nor sent for image download.
        if (relatedReadingItems != null && !relatedReadingItems.isEmpty()) {
            saveRelatedReadingToDB(relatedReadingItems);
            mImageSubject.onNext(relatedReadingItems);
        }
    }

    protected Map<String, RelatedReading> getRelatedReadingFromDB(final String crossRevisionId, final int numResults) {
        final Map<String, RelatedReading> reads = database.getRelatedReading(crossRevisionId, numResults);
        // Replaces a null from the database with an empty map, so callers can call isEmpty and
        // size without null checks.
        return reads == null ? new HashMap<>() : reads;
    }

    protected void saveRelatedReadingToDB(final List<RelatedReading> related) {
        database.saveRelatedReading(related);
    }

    protected void deleteRelatedReadingFromDB(final String contentId) {
        database.deleteRelatedReadingByContentId(contentId);
    }
}
