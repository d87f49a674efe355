/*
 * Reading-position record built through BookmarkBuilder, since its constructor is package-private;
 * only the sent-to-server flag can change afterwards. It locates a place by entitlement id,
 * chapter path or number, tag id and progress values, and offers validity and same-place checks.
 */
package com.mirivio.android.content.bookmark;

import android.text.TextUtils;

import java.io.Serializable;

public class Bookmark implements Serializable
{

    private final String mEntitlementId;
    private final String mChapterPath;
    private final Double mBookProgress;
    private final long mDate;
    private final Double mChapterProgress;
    private final Integer mChapterNumber;
    private final String mChapterAnchor;
    private final String mTagId;
    private final BookmarkType mType;
    /**
     * Not taken from the builder, so it starts false on every newly built bookmark.
     */
    private boolean mSentToServer;

    Bookmark( final BookmarkBuilder bookmarkBuilder) {
        this.mEntitlementId = bookmarkBuilder.mEntitlementId;
        this.mChapterPath = bookmarkBuilder.mChapterPath;
        this.mTagId = bookmarkBuilder.mTagId;
        this.mBookProgress = bookmarkBuilder.mBookProgress;
        this.mDate = bookmarkBuilder.mDate;
        this.mChapterProgress = bookmarkBuilder.mChapterProgress;
        this.mChapterNumber = bookmarkBuilder.mChapterNumber;
        this.mChapterAnchor = bookmarkBuilder.mChapterAnchor;
        this.mType = bookmarkBuilder.mType;
    }

    public void setSentToServer(boolean sentToServer) {
        mSentToServer = sentToServer;
    }

    public String getEntitlementId() {
        return mEntitlementId;
    }

    public String getChapterPath() {
        return mChapterPath;
    }

    public String getTagId() {
        return mTagId;
    }

    public String getChapterAnchor() {
        return mChapterAnchor;
    }

    public Double getBookProgress() {
        return mBookProgress;
    }

    public long getDate() {
        return mDate;
    }

    public Double getChapterProgress() {
        return mChapterProgress;
    }

    public Integer getChapterNumber() {
        return mChapterNumber;
    }

    public BookmarkType getType() {
        return mType;
    }

    public boolean notAtStart() {
        // Returns false when there is neither a chapter path nor a chapter number of 0 or more, or
        // neither a tag id nor a chapter progress of 0 or more. The !(x >= 0) form also treats NaN
        // as unset, e.g. path "a.html", empty tag and progress 0.3 give true; progress -1 gives
        // false.
        if (mChapterPath.isEmpty()
                && (mChapterNumber == null || mChapterNumber < 0)) {
            return false;
        }

        if (mTagId.isEmpty()
                && (mChapterProgress == null || !(mChapterProgress >= 0))) {
            return false;
        }

        return true;
    }

    public boolean isValid() {
        // A bookmark built without calling date() keeps date 0 and so is never valid.
        return !mEntitlementId.isEmpty()
                && mDate != 0
                && notAtStart();
    }

    public boolean pointsToSamePlace(Bookmark other) {
        // Compares only entitlement id, chapter path and tag id, null-safely; progress, number,
        // anchor and date are ignored, so two bookmarks at different progress in the same tagged
        // spot match.
        return TextUtils.equals(this.mEntitlementId, other.mEntitlementId)
                && TextUtils.equals(this.mChapterPath, other.mChapterPath)
                && TextUtils.equals(this.mTagId, other.mTagId);
    }

    @Override
    public String toString() {
        return "Bookmark" +       " [EntitlementId=" + mEntitlementId + ", ChapterPath=" + mChapterPath+ ", BookProgress=" + mBookProgress+ ", ChapterProgress=" + mChapterProgress+ ", ChapterNumber=" + mChapterNumber+ ", ChapterAnchor=" + mChapterAnchor+ ", TagId=" + mTagId+ ", Type=" + mType+ "]";
    }
    
}
