/*
 * Holds one book's reading state as both a Gson JSON model and a source for database rows.
 * Conversions to a bookmark, to ContentValues and back from a cursor are delegated to
 * ReadingStateTransformer. The predicates below decide whether a bookmark can be built.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

public class ReadingState {

    @SerializedName("EntitlementId")
    public String mEntitlementId;

    @SerializedName("StatusInfo")
    public StatusInfo mStatusInfo;

    @SerializedName("CurrentBookmark")
    public CurrentBookmark mCurrentBookmark;

    public String mContentId;
    /**
     * Transient fields are skipped by Gson and live only locally; mIsSynced starts as true for
     * states built from a response, since Gson runs the default constructor.
     */
    public transient Long mPriorityTimestamp;
    public transient boolean mIsSynced = true;

    public Bookmark buildBookmark() {
        return ReadingStateTransformer.buildBookmark(this);
    }

    public ContentValues toContentValues() {
        return ReadingStateTransformer.toContentValues(this);
    }

    public static ReadingState fromCursorAndBookmark(CursorContainer cursor, Bookmark bookmark) {
        return ReadingStateTransformer.fromCursorAndBookmark(cursor, bookmark);
    }

    public boolean bookmarkHasLocation() {
        return mCurrentBookmark != null && mCurrentBookmark.mLocation != null;
    }

    /**
     * True when progress exists but there is no location, the case in which buildBookmark only
     * succeeds if the reading status is finished.
     */
    public boolean hasLocationNotValid() {
        return mCurrentBookmark != null && mCurrentBookmark.mLocation == null && mCurrentBookmark.mProgressPercent != null;
    }

    public boolean isReadingStatusFinished() {
        return mStatusInfo != null && mStatusInfo.mReadingStatus != null && mStatusInfo.mReadingStatus.isFinished();
    }

    public boolean hasDateLastModified() {
        return mCurrentBookmark != null && mCurrentBookmark.mDateLastModified != null;
    }
}
