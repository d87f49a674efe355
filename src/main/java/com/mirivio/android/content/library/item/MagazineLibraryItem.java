/*
 * Library entry for magazines. A reset replaces the bookmark with one that keeps only the old
 * entitlement id and type, sets chapter 0 and a fixed tag id, and stamps the current date. It
 * never reports a chapter as bookmarked.
 */
package com.mirivio.android.content.library.item;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

class MagazineLibraryItem extends LibraryItem {

    MagazineLibraryItem(Magazine content, ReadableEntitlement entitlement, Bookmark bookmark, long priorityTimestamp) {
        super(content, entitlement, bookmark, priorityTimestamp);
    }

    @Override
    public void resetBookmarkToFirstPage() {
        Bookmark oldBookmark = getBookmark();
        // Unlike the audiobook reset, this sets no progress values, only the chapter and tag
        // position.
        Bookmark bookmark = new BookmarkBuilder(oldBookmark.getEntitlementId(), oldBookmark.getType())
                .tagId("-1,")
                .chapterNumber(0)
                .date(DateUtil.getStandardDate())
                .build();
        setBookmark(bookmark);
    }

    @Override
    public boolean isChapterBookmarked(int chapterNumber) {
        return false;
    }
}
