/*
 * Keeps library items whose accessibility is exactly Full and whose content is not sideloaded.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;

class PurchasedFilter implements ContentHolderFilter {
    @Override
    public boolean filter(ContentHolderInterface item) {
        // Equality with Full is stricter than isFullOrEquivalent, and subscription status plays no
        // part here; the instanceof test comes before the cast.
        return item instanceof LibraryItem &&
                ((LibraryItem) item).getAccessibility() ==
                        ReadableEntitlementAccessibility.Full &&
                !item.getContent().isSideloaded();
    }
}
