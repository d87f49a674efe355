/*
 * Stores bookmarks in, and reads them from, the "Bookmarks" table, with one row per entitlement
 * keyed by the "EntitlementId" column. Writing turns each Bookmark into column values and runs
 * every write in one transaction. Reading selects rows whose id is in a given set and rebuilds
 * each through a BookmarkBuilder. Both columns and the type are mapped by hand in two places, so a
 * new field must be added to both getBookmarkContentValues and populateBookmark. The bookmark type
 * is stored as its text and, on reading, an unknown or missing value falls back to a default type.
 */
package com.mirivio.android.providers.BookmarkProvider;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Enums;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.util.ContentValuesHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class BookmarkDbProvider extends DbProviderImpl {
    /**
     * Fills one ContentValues with the bookmark's fields under their column names; tagId goes to
     * "Anchor" and chapterPath to "EpubContentSource". getType() must not return null, because
     * toString() is called on it directly.
     */
    private static ContentValues getBookmarkContentValues(@NonNull Bookmark bookmark) {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putNotNull(values, "EntitlementId", bookmark.getEntitlementId());
        ContentValuesHelper.putNotNull(values, "Anchor", bookmark.getTagId());
        ContentValuesHelper.putNotNull(values, "EpubContentSource", bookmark.getChapterPath());
        ContentValuesHelper.putNotNull(values, "BookProgress", bookmark.getBookProgress());
        ContentValuesHelper.putNotNull(values, "BookmarkDateCreated", bookmark.getDate());
        ContentValuesHelper.putNotNull(values, "ChapterProgress", bookmark.getChapterProgress());
        ContentValuesHelper.putNotNull(values, "ChapterNumber", bookmark.getChapterNumber());
        ContentValuesHelper.putNotNull(values, "ChapterAnchor", bookmark.getChapterAnchor());
        // populateBookmark reads this text back by matching it against the enum's constant names,
        // so its toString() output must stay equal to a constant's name for a round trip.
        ContentValuesHelper.putNotNull(values, "BookmarkType", bookmark.getType().toString());

        return values;
    }
    BookmarkDbProvider(Context context) {
        super(context);
    }

    /**
     * Writes every bookmark inside one transaction; an empty array opens a transaction with no
     * writes.
     */
    void saveBookmarks(@NonNull Bookmark... bookmarks) {
        new Querier().tryQueryInTransaction(container -> {
            for (Bookmark bookmark : bookmarks) {
                // The where clause matches a row for this entitlement only if its stored date is
                // earlier than the incoming one. For example, stored 100 and incoming 200 match,
                // but stored 300 and incoming 200 do not. What happens when nothing matches is
                // decided by updateOrInsert.
                updateOrInsert("Bookmarks", WhereBuilder.create()
                        .equalsArg("EntitlementId", bookmark.getEntitlementId())
                        .and()
                        .lessThan("BookmarkDateCreated", String.valueOf(bookmark.getDate()))
                        .build(), getBookmarkContentValues(bookmark));
            }
            // The lambda must return a value, and nothing is needed from a write.
            return null;
        });
    }

    @NonNull
    List<Bookmark> getBookmarks(@Nullable Collection<String> entitlementIds) {
        // Returns early without touching the database, so a null or empty id set never builds an
        // empty IN clause.
        if (entitlementIds == null || entitlementIds.isEmpty()) {
            return Collections.emptyList();
        }

        final List<Bookmark> bookmarks = new Querier<List<Bookmark>>().tryQuery(container -> {
            // Sized by the number of ids as a starting capacity only; the loop adds one entry per
            // returned row.
            List<Bookmark> selectedBookmarks = new ArrayList<>(entitlementIds.size());
            // The cursor is kept on the container so that populateBookmark reads the current row
            // through it.
            container.cursor = query("Bookmarks", WhereBuilder.create()
                    .in("EntitlementId", entitlementIds)
                    .build());
            while (container.cursor.moveToNext()) {
                selectedBookmarks.add(populateBookmark(container));
            }
            return selectedBookmarks;
        });

        // Turns a null result from tryQuery into an empty list, which keeps the @NonNull promise.
        return bookmarks == null ? Collections.emptyList() : bookmarks;
    }

    @Nullable
    private Bookmark populateBookmark(@NonNull CursorContainer container) {
        // getColumnIndex returns -1 when the column is absent from the cursor.
        if (container.cursor.getColumnIndex("EntitlementId") == -1) {
            return null;
        }

        String entitlementId = container.getString("EntitlementId");
        if (entitlementId == null) {
            return null;
        }

        String chapterPath = container.getString("EpubContentSource");
        String tagId = container.getString("Anchor");
        String chapterAnchor = container.getString("ChapterAnchor");
        double bookProgress = container.getReal("BookProgress");
        double chapterProgress = container.getReal("ChapterProgress");
        int chapterNumber = container.getInt("ChapterNumber");
        long date = container.getLong("BookmarkDateCreated");
        String typeString = container.getString("BookmarkType");
        // Default type, used when the stored text is null or names no constant; for example, "Foo"
        // becomes this default.
        BookmarkType bookmarkType = BookmarkType.KoboSpan;
        if (typeString != null) {
            bookmarkType = Enums.getIfPresent(BookmarkType.class, typeString).or(BookmarkType.KoboSpan);
        }

        final BookmarkBuilder builder = new BookmarkBuilder(entitlementId, bookmarkType)
                .chapterPath(chapterPath)
                .tagId(tagId)
                .bookProgress(bookProgress)
                .chapterProgress(chapterProgress)
                .chapterNumber(chapterNumber)
                .chapterAnchor(chapterAnchor)
                .date(date);

        return builder.build();
    }
}
