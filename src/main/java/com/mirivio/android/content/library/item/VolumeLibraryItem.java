/*
 * Library entry for EPUB-based volumes. A reset builds a new bookmark at chapter 0 with zero book
 * progress, pointing at the first reading-order chapter. The chapter check compares against the
 * bookmark's stored chapter number.
 */
package com.mirivio.android.content.library.item;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.reading.TOCItemList;

class VolumeLibraryItem extends LibraryItem {

    VolumeLibraryItem(Volume content, ReadableEntitlement entitlement, Bookmark bookmark, long priorityTimestamp) {
        super(content, entitlement, bookmark, priorityTimestamp);
    }

    @Override
    public void resetBookmarkToFirstPage() {
        String tagId = "";
        // Only content that supports cloud bookmarking gets the fixed tag id; all other content
        // keeps an empty tag.
        if (((Volume)getContent()).supportsCloudBookmarking()) {
            tagId = "kobo.1.1";
        }
        String filePath = "";
        TOCItemList ePubItems = ((Volume)getContent()).getEPubInfo().getEPubItems()
                .getChaptersInReadingOrder();
        // An empty chapter list leaves the path empty, and an empty path skips the conversion
        // below.
        if (!ePubItems.isEmpty()) {
            filePath = ePubItems.getEPubItem(0).getFullPath();
        }
        if (!TextUtils.isEmpty(filePath)) {
            // Converts the first chapter's full path into a content path for this volume id, which
            // ProgressEstimator later matches against full paths with endsWith.
            filePath = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(filePath, ((Volume)getContent()).getId());
        }

        Bookmark oldBookmark = getBookmark();
        Bookmark bookmark = new BookmarkBuilder(oldBookmark.getEntitlementId(), oldBookmark.getType())
                .bookProgress(0d)
                .chapterPath(filePath)
                .tagId(tagId)
                .chapterNumber(0)
                .date(DateUtil.getStandardDate())
                .build();
        setBookmark(bookmark);
    }

    @Override
    public boolean isChapterBookmarked(int chapterNumber) {
        // A null chapter number counts as not bookmarked, which also guards the unboxing in the
        // comparison.
        return isBookmarked()
                && getBookmark().getChapterNumber() != null
                && getBookmark().getChapterNumber() == chapterNumber;
    }
}
