/*
 * Converts reading states between the server's JSON model, Bookmark objects and database rows.
 * buildBookmark turns a downloaded state into a bookmark once canBuildBookmark accepts it.
 * toContentValues writes only the status fields and the local sync flags; the bookmark is not part
 * of those values. fromCursorAndBookmark rebuilds a state from a stored row plus a separately
 * loaded bookmark, mapping that bookmark back into CurrentBookmark and Location.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.util.ContentValuesHelper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

final class ReadingStateTransformer {
    static Bookmark buildBookmark(ReadingState readingState) {
        // Returns null, after logging, for a state with no modification date or with neither a
        // location nor a finished status.
        if (!canBuildBookmark(readingState)) {
            return null;
        }

        final CurrentBookmark currentBookmark = readingState.mCurrentBookmark;
        Long date = currentBookmark.mDateLastModified;

        final Location location = currentBookmark.mLocation;
        boolean hasLocation = location != null;

        // Without a location, chapter path and tag id stay empty strings rather than null, so a
        // finished book with no location still gets a bookmark.
        BookmarkType type = null;
        String chapterPath = "";
        String tagId = "";
        if (hasLocation) {
            type = location.mType;
            chapterPath = location.mSource;
            tagId = location.mValue;
        }

        // Covers both a missing location and a location whose type came through as null.
        if (type == null) {
            // Assume some defaults
            type = BookmarkType.KoboSpan;
        }

        // canBuildBookmark has already required a non-null date, so the 0 fallback for the date is
        // not reached on this path.
        return new BookmarkBuilder(readingState.mEntitlementId, type)
                .chapterPath(chapterPath)
                .tagId(tagId)
                .bookProgress(readingState.mCurrentBookmark.mProgressPercent)
                .chapterProgress(readingState.mCurrentBookmark.mContentSourceProgressPercent)
                .date(date == null ? 0 : date)
                .build();
    }

    static ContentValues toContentValues(ReadingState readingState) {
        ContentValues cv = new ContentValues();
        ContentValuesHelper.putNotNull(cv, "EntitlementId", readingState.mEntitlementId);

        // Requires mStatusInfo to be non-null; the status is stored by enum name, which
        // getStatusInfo parses back.
        ReadingStatus readingStatus = readingState.mStatusInfo.mReadingStatus;
        ContentValuesHelper.putNotNull(cv, "ReadingStatus", readingStatus != null ? readingStatus.toString() : null);

        ContentValuesHelper.putNotNull(cv, "TimesStartedReading", readingState.mStatusInfo.mTimesStartedReading);
        ContentValuesHelper.putNotNull(cv, "StatusLastModified", readingState.mStatusInfo.mDateLastModified);
        ContentValuesHelper.putNotNull(cv, "LastTimeStartedReading", readingState.mStatusInfo.mLastTimeStartedReading);
        ContentValuesHelper.putNotNull(cv, "LastTimeFinished", readingState.mStatusInfo.mLastTimeFinished);

        ContentValuesHelper.putNotNull(cv, "PriorityTimestamp", readingState.mPriorityTimestamp);
        // mIsSynced is a primitive, so it is boxed and always has a value to store.
        ContentValuesHelper.putNotNull(cv, "IsSynced", Boolean.valueOf(readingState.mIsSynced));
        return cv;
    }

    static ReadingState fromCursorAndBookmark(CursorContainer cursor, Bookmark bookmark) {
        final ReadingState readingState = new ReadingState();
        readingState.mEntitlementId = cursor.getString("EntitlementId");
        readingState.mPriorityTimestamp = cursor.getLong("PriorityTimestamp");
        readingState.mStatusInfo = getStatusInfo(cursor);
        // A null bookmark leaves mCurrentBookmark null, so buildBookmark on the rebuilt state
        // would then return null.
        readingState.mCurrentBookmark = getCurrentBookmark(bookmark);
        readingState.mIsSynced = cursor.getBoolean("IsSynced");
        return readingState;
    }

    private static CurrentBookmark getCurrentBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            // this method can return null as a convenience, but only if there is
            // no bookmark present. No partially built bookmarks here.
            return null;
        }
        CurrentBookmark currentBookmark = new CurrentBookmark();
        currentBookmark.mLocation = buildLocation(bookmark);
        // A missing book progress becomes 0, and a missing or negative chapter progress becomes
        // 0.0; for example, -1.0 is stored as 0.0, so neither value is null or negative
        // afterwards.
        currentBookmark.mProgressPercent = bookmark.getBookProgress() == null ? 0 : bookmark.getBookProgress();
        Double chapterProgress = bookmark.getChapterProgress();
        if (chapterProgress == null || chapterProgress < 0) {
            currentBookmark.mContentSourceProgressPercent = 0.0;
        } else {
            currentBookmark.mContentSourceProgressPercent = chapterProgress;
        }
        currentBookmark.mDateLastModified = bookmark.getDate();
        return currentBookmark;
    }

    private static Location buildLocation(Bookmark bookmark) {
        Location location = new Location();
        location.mSource = bookmark.getChapterPath();
        location.mValue = bookmark.getTagId();
        location.mType = bookmark.getType();
        return location;
    }

    private static StatusInfo getStatusInfo(CursorContainer cursor) {
        final StatusInfo statusInfo = new StatusInfo();

        // Unknown status names map to null instead of throwing, through Guava's
        // Enums.getIfPresent.
        statusInfo.mReadingStatus = Enums.getIfPresent(ReadingStatus.class, cursor.getNonNullString("ReadingStatus")).orNull();
        statusInfo.mLastTimeStartedReading = cursor.getLong("LastTimeStartedReading");
        statusInfo.mLastTimeFinished = cursor.getLong("LastTimeFinished");
        statusInfo.mTimesStartedReading = cursor.getInt("TimesStartedReading");
        statusInfo.mDateLastModified = cursor.getLong("StatusLastModified");

        return statusInfo;
    }

    private static boolean canBuildBookmark(ReadingState readingState) {
        boolean canBuild = readingState.hasDateLastModified() &&
                (readingState.bookmarkHasLocation() || readingState.isReadingStatusFinished());
        if (!canBuild) {
            BookmarkIssueLoggerKt.logWhileBuildingBookmark(ReadingStateTransformer.class.getSimpleName(), readingState);
        }
        return canBuild;
    }

    private ReadingStateTransformer() {}
}
