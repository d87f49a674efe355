package com.mirivio.android.screens.phone;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.library.item.LibraryItem;

/**
 * Started when back leaves a purchase page before the library holds the item purchased: starts a
 * library sync from the store, records the purchase if the library holds the item purchased, and
 * closes the page either way.
 */
class PurchaseCheck {

    PurchaseCheck(final PurchasePage page, final String contentId) {
        new AsyncResultTask<Boolean>() {
            @Override
            protected Boolean createResult() {
                // The sync runs on; the check takes the library as it stands (a failed sync leaves it
                // as it was).
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible().subscribe(event -> { }, error -> { });
                LibraryItem item = Application.getAppComponent().contentProvider().getLibraryItem(contentId);
                return item != null && item.isPurchased();
            }

            @Override
            protected void onPostExecute(Boolean purchased) {
                if (Boolean.TRUE.equals(purchased)) {
                    page.markPurchased(contentId);
                }
                page.finish();
            }
        }.submit();
    }
}
