/*
 * Builds the collector-and-saver pairs used during library sync, each made of two lambdas. The
 * first maps a LibrarySyncEvent to its payload, or to null when the event is of another kind. The
 * second receives the gathered payloads as a collection and stores them through one of the
 * injected providers. Several savers also have side effects: they delete or pause downloads,
 * rewrite content revision ids, assign tag sort order or derive a reading status before saving.
 * The factory keeps no mutable state of its own, so any method can be called in any order to get a
 * fresh pair.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ContentHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeletedTagEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewOrChangedTagEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.PriceHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

/**
 * One shared instance; every create method returns a new SyncEventCollectorAndSaver, built with
 * raw types, so the casts inside each lambda decide what payload type it expects.
 */
@Singleton
final class EventCollectorsFactory {
    /**
     * All collaborators are final and set only in the constructor, so the singleton holds no
     * changeable state of its own.
     */
    private final SaxLiveContentProvider mContentProvider;
    private final SubscriptionProvider mSubscriptionProvider;
    private final TagsProvider mTagsProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final NewDownloadManager mDownloadManager;
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    private final EPubUtil mEPubUtil;
    private final BookmarkProvider mBookmarkProvider;
    private final AudioPlayerServiceFinisher mAudioServiceFinisher;
    private final PriceProvider mPriceProvider;
    private final DeleteContentFilesTransactionFactory mDeleteFilesTransaction;

    /**
     * The parameter order differs from the field order (epubUtil comes fourth), so positional
     * callers must follow this list and not the field declarations.
     */
    EventCollectorsFactory(SaxLiveContentProvider contentProvider,
                           SubscriptionProvider subscriptionProvider,
                           TagsProvider tagsProvider,
                           EPubUtil epubUtil,
                           EntitlementsProvider entitlementsProvider,
                           NewDownloadManager downloadManager,
                           BlockingDownloadStatusPublisher downloadStatusPublisher,
                           BookmarkProvider bookmarkProvider,
                           ReadingStateDbProvider readingStateDbProvider,
                           AudioPlayerServiceFinisher audioServiceFinisher,
                           PriceProvider priceProvider,
                           DeleteContentFilesTransactionFactory deleteFilesTransaction) {
        mContentProvider = contentProvider;
        mSubscriptionProvider = subscriptionProvider;
        mTagsProvider = tagsProvider;
        mEPubUtil = epubUtil;
        mEntitlementsProvider = entitlementsProvider;
        mDownloadManager = downloadManager;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mAudioServiceFinisher = audioServiceFinisher;
        mPriceProvider = priceProvider;
        mDeleteFilesTransaction = deleteFilesTransaction;
    }

    /**
     * For new entitlements, get() is read as a pair of entitlement and its content, and the batch
     * goes straight to saveDownloadStatuses with no content lookup.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createDownloadStatusInitializer() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof NewEntitlementEvent ? (Pair) ((NewEntitlementEvent)event).get() : null,
                entitlements -> {
                    Iterable<Pair<ReadableEntitlement, Content>> entitlementsWithContent = (Iterable) entitlements;
                    saveDownloadStatuses(entitlementsWithContent);
                });
    }

    /**
     * For changed entitlements, get() yields only the entitlement, so the matching content is
     * looked up by revision id before the shared download-status check runs.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createDownloadStatusUpdater() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ChangedEntitlementEvent ? ((ChangedEntitlementEvent)event).get() : null,
                entitlements -> {
                    Collection<String> revisionIds = Helper.map((Collection) entitlements, entitlement -> ((ReadableEntitlement)entitlement).mRevisionId);

                    // Contents are matched on the changed entitlement's revision id, so a content
                    // still stored under an older revision id is not found here.
                    Map<String, Content> contents = mContentProvider.getContentsByRevisionId(revisionIds);

                    // include the list of ReadableEntitlements and Contents for saving the download statuses.
                    ArrayList<Pair<ReadableEntitlement, Content>> updatedEntitlements = new ArrayList<>(revisionIds.size());
                    for (ReadableEntitlement entitlement : (Collection<ReadableEntitlement>) (Collection) entitlements) {
                        Content content = contents.get(entitlement.mRevisionId);
                        // Entitlements with no stored content for their revision id are dropped
                        // and get no download-status check.
                        if (content != null) {
                            updatedEntitlements.add(new Pair<>(entitlement, content));
                        }
                    }

                    saveDownloadStatuses(updatedEntitlements);
                });
    }

    /**
     * Stores the entitlement of each new-entitlement event in one saveEntitlements call; the event
     * is read through the ReadableEntitlementHoldingEvent type.
     */
    SyncEventCollectorAndSaver createNewEntitlementSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof NewEntitlementEvent ? ((ReadableEntitlementHoldingEvent)event).getEntitlement() : null,
                mEntitlementsProvider::saveEntitlements);
    }

    /**
     * Before storing changed entitlements, moves stored contents from the old revision id to the
     * new one, using the local copies read before they are overwritten.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createChangedEntitlementSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ChangedEntitlementEvent ? ((ChangedEntitlementEvent)event).getEntitlement() : null,
                changedEntitlements -> {
                    Collection<ReadableEntitlement> updatedEntitlements = (Collection) changedEntitlements;

                    Collection<String> entitlementIds = Helper.map(updatedEntitlements, updatedEntitlement -> updatedEntitlement.mId);
                    // Local entitlements keyed by entitlement id; this read must come before
                    // saveEntitlements below, or the previous revision ids would already be
                    // replaced.
                    Map<String, ReadableEntitlement> localEntitlementsMap = Helper.createMap(mEntitlementsProvider.getEntitlementsByEntitlementIds(entitlementIds),
                                                                                             entitlement -> entitlement.mId);

                    List<Pair<String, String>> oldAndNewContentIds = new ArrayList<>();
                    for (ReadableEntitlement updatedEntitlement : updatedEntitlements) {
                        ReadableEntitlement prevEntitlement = localEntitlementsMap.get(updatedEntitlement.mId);
                        if (prevEntitlement != null) {
                            // For example, a local revision "A" and an updated revision "B" for
                            // the same entitlement id add the pair ("A", "B").
                            oldAndNewContentIds.add(new Pair<>(prevEntitlement.mRevisionId, updatedEntitlement.mRevisionId));
                        } else {
                            // An update with no local copy is only logged here; it gets no
                            // revision rename but is still saved below.
                            Log.e("LibrarySync", "ChangedEntitlement event with no local entitlement for entitlementId: " + updatedEntitlement.mId);
                        }
                    }

                    // Contents are renamed first and entitlements saved second, all in the same
                    // batch.
                    mContentProvider.updateContentRevisionIds(oldAndNewContentIds);
                    mEntitlementsProvider.saveEntitlements(updatedEntitlements);
                });
    }

    /**
     * Removes the entitlements named by the delete events in one batch call.
     */
    SyncEventCollectorAndSaver createEntitlementDeleter() {
        return new SyncEventCollectorAndSaver<>(
                event ->  event instanceof DeleteEntitlementEvent ? ((DeleteEntitlementEvent)event).get() : null,
                mEntitlementsProvider::deleteEntitlements);
    }

    /**
     * Any event that holds a content, new or changed, adds it to one batch saveContents call.
     */
    SyncEventCollectorAndSaver createContentsSaver() {
        return new SyncEventCollectorAndSaver<>(
                event ->  event instanceof ContentHoldingEvent ? ((ContentHoldingEvent)event).getContent() : null,
                mContentProvider::saveContents);
    }

    /**
     * Saves new or changed tags one at a time, first choosing each tag's local sort order.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createTagSaver() {
        return new SyncEventCollectorAndSaver<>(
                event ->  event instanceof NewOrChangedTagEvent ? ((NewOrChangedTagEvent)event).get() : null,
                tags -> {
                    // Read once per batch and then counted up locally, so with a next index of 5,
                    // two new user tags without a matching shelf get 5 and 6.
                    int nextLocalSortIndex = mTagsProvider.getNextLocalSortIndex();
                    for (Tag tag : (Collection<Tag>) (Collection) tags) {
                        Shelf customShelf = mTagsProvider.getCustomShelfByName(tag.mName);
                        // A custom shelf with the same name that already has tag info keeps its
                        // stored sort order, so a re-synced tag keeps its place.
                        if (customShelf != null && customShelf.getTagInfo() != null) {
                            tag.mLocalSortOrder = customShelf.getTagInfo().mLocalSortOrder;
                        } else if (tag.mType == TagType.UserTag) {
                            // Only user tags get a new index; other tag types without a matching
                            // shelf keep the sort order they arrived with.
                            tag.mLocalSortOrder = nextLocalSortIndex++;
                        }

                        mTagsProvider.saveTag(tag);
                    }
                });
    }

    /**
     * Removes the deleted tags in one batch call.
     */
    SyncEventCollectorAndSaver createTagsDeleter() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof DeletedTagEvent ? ((DeletedTagEvent)event).get() : null,
                mTagsProvider::deleteTags);
    }

    /**
     * Gathers typed reading states from any event that holds one and hands the batch to
     * saveReadingStates.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createReadingStateSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> {
        	        return event instanceof ReadingStateHoldingEvent ? ((ReadingStateHoldingEvent)event).getReadingState() : null;
                },
                oRSReadingStates -> {
                    saveReadingStates((Collection<TypedReadingState>) (Collection) oRSReadingStates);
                });
    }

    /**
     * Subscription entitlements are saved one by one through saveEntitlement, not as a batch.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createBookSubscriptionSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof SubscriptionHoldingEvent ? ((SubscriptionHoldingEvent)event).getSubscription() : null,
                subscriptions -> Helper.forEach((Collection<BookSubscriptionEntitlement>) (Collection) subscriptions, mSubscriptionProvider::saveEntitlement));
    }

    /**
     * Stores every price carried by the events in one savePrices call.
     */
    SyncEventCollectorAndSaver createPricesSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof PriceHoldingEvent ? ((PriceHoldingEvent)event).getPrice() : null,
                mPriceProvider::savePrices);
    }

    /**
     * Takes contents only from changed-content events and checks whether their partial downloads
     * should be paused.
     */
    @SuppressWarnings("unchecked")
    SyncEventCollectorAndSaver createConvertiblePreviewsUndownloader() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ChangedContentEvent ? ((ContentHoldingEvent)event).getContent() : null,
                contents -> undownloadConvertiblePreviews((Collection<Content>) (Collection) contents));
    }

    /**
     * Removes the local files of contents whose entitlement has left the library or whose stored
     * download level no longer matches what should be downloaded.
     */
    private void saveDownloadStatuses(Iterable<Pair<ReadableEntitlement, Content>> entitlementsWithContent) {
        // A HashSet, so the same Content object reached through two entitlements is stopped and
        // deleted once.
        Collection<Content> contentsToDelete = new HashSet<>();
        // The cached statuses are read once for the whole batch and consulted per content in
        // shouldResetDownloadStatus.
        Map<String, DownloadEvent> cachedStatuses = mDownloadStatusPublisher.getCachedStatuses();

        for (Pair<ReadableEntitlement, Content> entry : entitlementsWithContent) {
            ReadableEntitlement entitlement = entry.first;
            Content content = entry.second;

            if (!entitlement.isInLibrary(mSubscriptionProvider) ||
                shouldResetDownloadStatus(cachedStatuses, entitlement, content)) {
                contentsToDelete.add(content);
            }
        }

        Helper.forEach(contentsToDelete, content -> {
            // Playback of the content is stopped before its files are deleted.
            mAudioServiceFinisher.stopIfPlaying(content.getId());
            mDeleteFilesTransaction.create(content).execute();
        });
    }

    /**
     * Returns true only when a download is COMPLETE or ACTIVE in the cache and its stored level
     * differs from the wanted level. Magazines always return false.
     */
    private boolean shouldResetDownloadStatus(Map<String, DownloadEvent> cachedStatuses, ReadableEntitlement entitlement, Content content) {
        if (content.getType() == ContentType.Magazine) {
            return false;
        }
        int downloadLevel;
        if (content.getType() == ContentType.Volume) {
            // Volumes take the wanted level from EPubUtil, based on the entitlement's
            // accessibility; other types use 3 for full or equivalent entitlements and 2
            // otherwise.
            downloadLevel = mEPubUtil.getEpubLevelToDownload((Volume)content, entitlement.mAccessibility);
        } else {
            downloadLevel = entitlement.isFullOrEquivalent() ? 3 : 2;
        }
        // The level on disk is looked up by revision id, while the cached status is looked up by
        // content id.
        int downloadedLevel = mEPubUtil.getHighestExistingEPubLevel(entitlement.mRevisionId);
        DownloadEvent cachedStatus = cachedStatuses.get(content.getId());
        // Example: a non-volume content with a full entitlement wants level 3; if level 2 is on
        // disk and the cached status is COMPLETE, the result is true and its files are deleted.
        return cachedStatus != null && Helper.equalsAny(cachedStatus.getQueueStatus(), DownloadStatus.COMPLETE, DownloadStatus.ACTIVE) && downloadLevel != downloadedLevel;
    }

    /**
     * Splits reading states into bookmarks to store and reading states whose status may be filled
     * in. The states are changed in place before both saves.
     */
    @SuppressWarnings("deprecation")
    private void saveReadingStates(Collection<TypedReadingState> oRSReadingStates) {
        Collection<Bookmark> bookmarksToSave = new ArrayList<>();

        for (TypedReadingState oRSReadingState : oRSReadingStates) {
            ReadingState readingState = oRSReadingState.getReadingState();
            Bookmark bookmark = readingState.buildBookmark();
            // Treated as a volume unless the AF location branch below changes it; the type is used
            // only in the first-tag check.
            ContentType contentType = ContentType.Volume;

            // Only KoboSpan and AudioTimestamp bookmarks are collected for the batch bookmark
            // save.
            if (bookmark != null && Helper.equalsAny(bookmark.getType(), BookmarkType.KoboSpan, BookmarkType.AudioTimestamp)) {
                // add bookmark to list for batch update
                bookmarksToSave.add(bookmark);
            } else if ((bookmark != null && bookmark.getType() == BookmarkType.AFLocation) || (oRSReadingState.getType() == BookmarkType.AFLocation)) {
                // AF location states get a fresh status info and are treated as magazine content
                readingState.mStatusInfo = new StatusInfo();
                // AF location states replace the status info with a new StatusInfo and are not
                // saved as bookmarks.
                contentType = ContentType.Magazine;
            } else {
                // Also reached when a bookmark exists but has some other type; such bookmarks are
                // logged with this message and not saved.
                BookmarkIssueLoggerKt.logTitleMessage(EventCollectorsFactory.class.getSimpleName(), "Bookmark is null");
            }

            // An undefined status is filled in: Reading when the bookmark has a chapter path and
            // is not on the first tag for the content type, ReadyToRead otherwise, and the
            // modified date is set to 0.
            if (readingState.mStatusInfo.mReadingStatus == ReadingStatus.Undefined) {
                if (bookmark != null && !TextUtils.isEmpty(bookmark.getChapterPath()) && !BookmarkHelper.isFirstTag(contentType, bookmark.getTagId())) {
                    readingState.mStatusInfo.mReadingStatus = ReadingStatus.Reading;
                } else {
                    readingState.mStatusInfo.mReadingStatus = ReadingStatus.ReadyToRead;
                }
                readingState.mStatusInfo.mDateLastModified = 0L;
            }
        }

        // db update for new ReadingState model
        mReadingStateDbProvider.saveReadingStates(Helper.map(oRSReadingStates, TypedReadingState::getReadingState));

        // Bookmarks are saved after the reading states, as one batch.
        mBookmarkProvider.saveBookmarks(bookmarksToSave);
    }

    /**
     * Pauses downloads of changed contents that the user can get through a subscription while the
     * highest EPub level on disk is below 3.
     */
    private void undownloadConvertiblePreviews(Collection<Content> contents) {
        Collection<String> contentsToUndownload = new HashSet<>(contents.size());
        for (Content content : contents) {
            // Unlike saveDownloadStatuses, this looks up the level on disk by content id.
            if (mEPubUtil.getHighestExistingEPubLevel(content.getId()) < 3 && mSubscriptionProvider.canUserObtainViaSubscription(content)) {
                contentsToUndownload.add(content.getId());
            }
        }

        // Downloads are paused through the download manager; no files are deleted here.
        Helper.forEach(contentsToUndownload, mDownloadManager::pause);
    }
}
