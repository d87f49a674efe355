/*
 * Turns a content holder into a monetization label for analytics. A LibraryItem's flags are
 * checked in a fixed priority order. Anything else, null included, is labelled "InstantPreview".
 */
package com.mirivio.android.analytics

import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem

class MonetizationText(private val contentHolder: ContentHolderInterface?) {

    private val SUBSCRIPTION_ITEM: String = "SubscriptionItem"

    val monetization: String get() {
        return when (contentHolder) {
            is LibraryItem -> {
                // The first true flag wins, so a sideloaded item that is also transient reports
                // "Sideloaded". "Unknown" appears only when no flag is set.
                when {
                    contentHolder.content.isSideloaded -> {
                        "Sideloaded"
                    }
                    contentHolder.isTransient -> {
                        "InstantPreview"
                    }
                    contentHolder.isSubscriptionItem -> {
                        SUBSCRIPTION_ITEM
                    }
                    contentHolder.isBorrowed -> {
                        "Borrowed"
                    }
                    contentHolder.isPreview -> {
                        "Preview"
                    }
                    contentHolder.isPurchased -> {
                        "Paid"
                    }
                    contentHolder.isFree -> {
                        "Free"
                    }
                    else -> {
                        "Unknown"
                    }
                }
            }
            else -> {
                "InstantPreview"
            }
        }
    }
}
