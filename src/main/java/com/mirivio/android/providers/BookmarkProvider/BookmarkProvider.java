/*
 * Exposes bookmark saving and lookup by entitlement id to the rest of the app and hands the work
 * to one BookmarkDbProvider. That provider is created with the application context when this
 * object is built. A null bookmark or an empty list is logged and skipped instead of being
 * written.
 */
package com.mirivio.android.providers.BookmarkProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BookmarkProvider {
    private final BookmarkDbProvider mDb = new BookmarkDbProvider(Application.getContext());

    BookmarkProvider() {
    }

    public void saveBookmark(Bookmark bookmark) {
        if (bookmark != null) {
            mDb.saveBookmarks(bookmark);
        } else {
            BookmarkIssueLoggerKt.logTitleMessage(BookmarkProvider.class.getSimpleName(), "cannot save bookmark is null");
        }
    }

    public void saveBookmarks(Collection<Bookmark> bookmarks) {
        // A null collection throws here, since isEmpty() is called on it without a check.
        if (!bookmarks.isEmpty()) {
            mDb.saveBookmarks(bookmarks.toArray(new Bookmark[bookmarks.size()]));
        } else {
            BookmarkIssueLoggerKt.logTitleMessage(BookmarkProvider.class.getSimpleName(), "cannot save bookmarks list is empty");
        }
    }

    @NonNull
    public List<Bookmark> getBookmarks(@Nullable Collection<String> entitlementIds) {
        return  mDb.getBookmarks(entitlementIds);
    }

    @Nullable
    public Bookmark getBookmark(@NonNull String entitlementId) {
        // A single-id lookup through the same set query; if several rows come back, the first in
        // cursor order is returned, and null when there are none.
        final List<Bookmark> bookmarks = mDb.getBookmarks(Collections.singleton(entitlementId));
        return bookmarks.isEmpty() ? null : bookmarks.get(0);
    }
}
