/*
 * Pairs a content id with its library item, which may be absent.
 */
package com.mirivio.android.screens.reactnative.modules.reader

import com.mirivio.android.content.library.item.LibraryItem

data class ReaderState(
    val contentId: String,
    val libraryItem: LibraryItem?
)
