/*
 * Builds LibraryItem objects by joining local Content records with their entitlements, bookmarks
 * and reading statuses, each fetched in bulk from the application component. The single-item and
 * id-based entry points all end up in getLibraryItems, which looks up entitlements by content id,
 * then bookmarks and reading statuses by entitlement id. buildLibraryItems then walks the content
 * in its given order. Each item's entitlement is matched by content id, and its bookmark and
 * status by that entitlement's id. Items outside the library are dropped unless the include flag
 * is set.
 */
package com.mirivio.android.providers.content;

import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helper class for building {@link LibraryItem}'s from the individual components. */
abstract class LibraryItemsGetter {

    /**
     * The one allItems flag is used both for the local content query and as includeHasNew, so a
     * request for all content also keeps items that are not in the library.
     */
    static LibraryItem getLibraryItem(String contentId, boolean allItems) {
        Content content = Application.getAppComponent().contentProvider().getLocalContent(contentId, allItems);
        return getLibraryItem(content, allItems);
    }

    /**
     * A null content or an item that buildLibraryItems filters out both give null to the caller.
     */
    static LibraryItem getLibraryItem(Content content, boolean allItems) {
        if (content == null) {
            return null;
        }
        List<LibraryItem> libItems = getLibraryItems(Collections.singletonList(content), allItems);
        return libItems.isEmpty() ? null : libItems.get(0);
    }

    static List<LibraryItem> getLibraryItemsByContentId(Collection<String> contentIds) {
        // Goes through the two-argument overload with includeHasNew false, so only items in the
        // library come back.
        return getLibraryItems(Application.getAppComponent().contentProvider().getLocalContents(contentIds));
    }

    static List<LibraryItem> getLibraryItems(Collection<Content> contentItems) {
        return getLibraryItems(contentItems, false);
    }

    static List<LibraryItem> getLibraryItems(Collection<Content> contentItems, boolean includeHasNew) {

        // A null or empty collection yields a new empty list without touching any provider.
        int numItems = contentItems != null ? contentItems.size() : 0;

        if (numItems == 0) {
            return new ArrayList<LibraryItem>(0);
        }

        Collection<String> contentIds = Helper.map(contentItems, Content::getId);
        Collection<ReadableEntitlement> entitlements = Application.getAppComponent().entitlementsProvider()
                .getEntitlementsByContentIds(contentIds);
        // Bookmarks and reading statuses are keyed by entitlement id, not content id, so those ids
        // are collected once for both bulk queries.
        Collection<String> entitlementIds = Helper.map(entitlements, e -> e.mId);
        // Keyed by each entitlement's revision id; buildLibraryItems looks this map up with the
        // content id.
        Map<String, ReadableEntitlement> entitlementsMap =
                Helper.createMap(entitlements, e -> e.mRevisionId);
        Map<String, Bookmark> bookmarkMap = getBookmarksMap(entitlementIds);
        Map<String, Pair<ReadingStatus, Long>> readingStatusMap = Application.getAppComponent().readingStateDbProvider()
                .getReadingStatusesAndPriorityTimestamps(entitlementIds);

        return buildLibraryItems(contentItems, entitlementsMap, bookmarkMap, readingStatusMap, includeHasNew);
    }

    private static List<LibraryItem> buildLibraryItems(Collection<Content> contentItems,
                                                Map<String, ReadableEntitlement> entitlementsMap, Map<String, Bookmark> bookmarkMap,
                                                Map<String, Pair<ReadingStatus, Long>> readingStatsMap, boolean includeHasNew) {

        List<LibraryItem> libItems = new ArrayList<>(contentItems.size());
        for (Content contentItem : contentItems) {
            // No match leaves entitlement null, which in turn leaves bookmark and status empty
            // below.
            ReadableEntitlement entitlement = entitlementsMap.get(contentItem.getId());
            Bookmark bookmark = entitlement != null ? bookmarkMap.get(entitlement.mId) : null;
            Pair<ReadingStatus, Long> statusAndTimestamp = entitlement != null ?
                    readingStatsMap.get(entitlement.mId) : null;
            // A missing status falls back to ReadingStatus.Undefined and the priority timestamp to
            // null.
            ReadingStatus readingStatus = statusAndTimestamp != null ?
                    statusAndTimestamp.first : ReadingStatus.Undefined;
            Long priorityTimestamp = statusAndTimestamp != null ?
                    statusAndTimestamp.second : null;
            // createLibraryItem may return null; such an item is skipped by the check below.
            LibraryItem libItem = LibraryItem.createLibraryItem(contentItem, entitlement, bookmark, priorityTimestamp);

            // Unless every item is requested, only items that are in the library are kept.
            if (libItem != null && (includeHasNew || entitlement.isInLibrary(Application.getAppComponent().subscriptionProvider())))
            {
                libItem.setReadingStatus(readingStatus);
                libItems.add(libItem);
            }
        }

        return libItems;
    }

    private static Map<String, Bookmark> getBookmarksMap(Collection<String> entitlementIds) {
        List<Bookmark> bookmarks = Application.getAppComponent().bookmarkProvider().getBookmarks(entitlementIds);
        // Sized to the id count as an expected upper bound. If two bookmarks share an entitlement
        // id, the one later in the list replaces the earlier.
        Map<String, Bookmark> map = new HashMap<>(entitlementIds.size());
        for (Bookmark bookmark: bookmarks) {
            map.put(bookmark.getEntitlementId(), bookmark);
        }
        return map;
    }


}
