/*
 * Library entry for audiobooks. Resetting it replaces the bookmark with a fresh one at zero
 * chapter and book progress, stamped with the current date. It never reports a chapter as
 * bookmarked.
 */
package com.mirivio.android.content.library.item;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

class AudiobookLibraryItem extends LibraryItem {

    AudiobookLibraryItem(Audiobook content, ReadableEntitlement entitlement, Bookmark bookmark, long priorityTimestamp) {
        super(content, entitlement, bookmark, priorityTimestamp);
    }

    @Override
    public void resetBookmarkToFirstPage() {
        Bookmark oldBookmark = getBookmark();
        // Only the entitlement id and bookmark type carry over from the old bookmark; every other
        // field comes from the builder calls below.
        BookmarkBuilder bookmarkBuilder = new BookmarkBuilder(oldBookmark.getEntitlementId(), oldBookmark.getType());
        Bookmark bookmark = bookmarkBuilder
                .chapterProgress(0d)
                .bookProgress(0d)
                .date(DateUtil.getStandardDate())
                .build();
        setBookmark(bookmark);
    }

    @Override
    public boolean isChapterBookmarked(int chapterNumber) {
        // Audiobooks do not track per-chapter marks, so this always returns false.
        return false;
    }
}
