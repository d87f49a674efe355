package com.mirivio.android.audio.ui.bookmark

import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.content.library.item.LibraryItem

/**
 * Result of one save signal: the item, its new bookmark and whether to sync reading states.
 */
data class BookmarkTuple(
    val item: LibraryItem,
    val bookmark: Bookmark,
    val shouldSend: Boolean,
)
