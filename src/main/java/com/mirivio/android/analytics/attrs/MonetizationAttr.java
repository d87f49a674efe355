/*
 * Classifies how a content holder was obtained and reports it under the Monetization key, with the
 * category decided by an ordered chain of checks on a library item.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

public class MonetizationAttr implements AnalyticsAttribute {

    private final ContentHolderInterface mContentHolder;

    public MonetizationAttr(final ContentHolderInterface contentHolder) {
        mContentHolder = contentHolder;
    }

    @Override
    public Pair print() {
        return Pair.create("Monetization", getMonetization());
    }

    /**
     * Checks run in a fixed order and the first match wins, so a sideloaded item reports
     * Sideloaded even if it is also free, and one that is both borrowed and purchased reports
     * Borrowed; an item matching no check reports Unknown.
     */
    public String getMonetization() {
        if (mContentHolder instanceof LibraryItem) {
            LibraryItem item = (LibraryItem) mContentHolder;
            if (item.getContent().isSideloaded()) return "Sideloaded";
            if (item.isTransient()) return "InstantPreview";
            if (item.isSubscriptionItem()) return "SubscriptionItem";
            if (item.isBorrowed()) return "Borrowed";
            if (item.isPreview()) return "Preview";
            if (item.isPurchased()) return "Paid";
            if (item.isFree()) return "Free";
            return "Unknown";
        } else {
            return "InstantPreview";
        }
    }

}
