/*
 * Immutable snapshot of feature flags and related-reads items; CarouselOrderGenerator reads it to
 * decide which home carousels appear and in what order.
 */
package com.mirivio.android.screens.home.carousels.model

import com.mirivio.android.content.library.item.LibraryItem

data class HomeCarouselsModel(
        val isRecosEnabled: Boolean,
        val isAudioPurchaseEnabled: Boolean,
        val isSubsEnabled: Boolean,
        val isUserSubbed: Boolean,
        val isMultiSubEnabled: Boolean,
        val visibleRelatedReadsCarousels: List<LibraryItem>
)
