/*
 * Loads a library item's bookmark after its sync has made progress. A library sync is started, and
 * the first event that either carries the reading state for the item's entitlement id or reports
 * that the library sync finished triggers one bookmark read from BookmarkProvider.
 */
package com.mirivio.android.screens.reactnative.modules.reader.utils

import android.text.TextUtils
import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateSyncEvent
import io.reactivex.Flowable

class BookmarkSync() {

    /**
     * If no event matches, the returned Flowable emits no bookmark.
     */
    fun getBookmark(libraryItem: LibraryItem, librarySyncManager: LibrarySyncManager, bookmarkProvider: BookmarkProvider): Flowable<Bookmark> {
        val entitlementId = libraryItem.entitlementId

        // take(1) lets only the first matching sync event through, so the bookmark is read once and the
        // stream completes.
        return librarySyncManager.doLibrarySyncIfPossible()
            .filter { isSyncStatusChanged(it, entitlementId) }
            .take(1)
            .map { bookmarkProvider.getBookmark(entitlementId) }
    }

    /**
     * TextUtils.equals counts two null ids as equal. Status events match only once finished, and
     * all other event types are ignored.
     */
    private fun isSyncStatusChanged(event: LibrarySyncEvent<*>, entitlementId: String): Boolean {
        if (event is ReadingStateSyncEvent) {
            return TextUtils.equals((event.get() as ReadingState).mEntitlementId, entitlementId)
        }
        return (event is LibrarySyncStatusChangedEvent && event.isFinished)
    }
}
