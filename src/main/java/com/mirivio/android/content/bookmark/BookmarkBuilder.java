/*
 * Collects bookmark fields and builds a Bookmark from them. String fields default to empty and
 * ignore null, so a built bookmark holds no null path, tag or anchor. Chapter progress and number
 * default to -1, which notAtStart reads as unset. The copy constructor starts from an existing
 * bookmark so a few fields can be changed.
 */
package com.mirivio.android.content.bookmark;

import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

public final class BookmarkBuilder {

    final String mEntitlementId;
    final BookmarkType mType;
    String mChapterPath = "";
    String mTagId = "";
    Double mBookProgress;
    long mDate;
    Double mChapterProgress = -1.0;
    Integer mChapterNumber = -1;
    String mChapterAnchor = "";

    public BookmarkBuilder(String entitlementId, BookmarkType type) {
        // An empty id raises IllegalArgumentException; a null id fails earlier, with a
        // NullPointerException from isEmpty.
        validateEntitlementId(entitlementId);

        this.mEntitlementId = entitlementId;
        this.mType = type;
    }

    public BookmarkBuilder(Bookmark bookmark) {
        // Copies the id without the empty check; null strings in the source leave the empty
        // defaults in place.
        this.mEntitlementId = bookmark.getEntitlementId();
        this.mType = bookmark.getType();

        chapterPath(bookmark.getChapterPath())
        .tagId(bookmark.getTagId())
        .bookProgress(bookmark.getBookProgress())
        .date(bookmark.getDate())
        .chapterProgress(bookmark.getChapterProgress())
        .chapterNumber(bookmark.getChapterNumber())
        .chapterAnchor(bookmark.getChapterAnchor());
    }

    public BookmarkBuilder chapterPath( String chapterPath ) {
        if (chapterPath != null) {
            this.mChapterPath = chapterPath;
        }

        return this;
    }

    public BookmarkBuilder tagId( String tagId ) {
        if (tagId != null) {
            this.mTagId = tagId;
        }

        return this;
    }

    public BookmarkBuilder bookProgress( Double bookProgress ) {
        this.mBookProgress = bookProgress;
        return this;
    }

    public BookmarkBuilder date( long date ) {
        this.mDate = date;
        return this;
    }

    public BookmarkBuilder chapterProgress( Double chapterProgress ) {
        // Unlike the string setters, null is stored here; NaN is passed to the issue logger but
        // still kept.
        this.mChapterProgress = chapterProgress;

        BookmarkIssueLoggerKt.logChapterProgressIfNan(chapterProgress);

        return this;
    }

    public BookmarkBuilder chapterNumber( Integer chapterNumber ) {
        // Null replaces the -1 default; notAtStart treats both null and negative numbers as unset.
        this.mChapterNumber = chapterNumber;
        return this;
    }

    public BookmarkBuilder chapterAnchor( String chapterAnchor ) {
        if (chapterAnchor != null) {
            this.mChapterAnchor = chapterAnchor;
        }

        return this;
    }

    public Bookmark build() {
        return new Bookmark(this);
    }

    private void validateEntitlementId(String entitlementId) {
        if (entitlementId.isEmpty()) {
            throw new IllegalArgumentException("Bookmark's entitlement id cannot be empty");
        }
    }
}
