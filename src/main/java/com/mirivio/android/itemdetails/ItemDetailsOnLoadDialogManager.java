/*
 * Shows the expired-borrowed-book dialog once per item ID when item details load, keeping track of
 * shown IDs in a string-set setting. Before showing the dialog, it checks the set for the item's
 * ID, then adds the ID and stores the set, and only then shows the dialog.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.Set;

final class ItemDetailsOnLoadDialogManager {
    private final OverDriveDialogShower mDialogShower;
    /**
     * Holds the IDs of items whose expired-book dialog has already been shown.
     */
    private final SettingsPref mPendingDialogsPref;

    public static ItemDetailsOnLoadDialogManager create(OverDriveDialogShower dialogShower) {
        return new ItemDetailsOnLoadDialogManager(dialogShower, SettingsProvider.StringSetPrefs.SETTINGS_HAS_SHOWN_EXPIRED_BORROWED_BOOK_DIALOG);
    }

    ItemDetailsOnLoadDialogManager(OverDriveDialogShower dialogShower, SettingsPref pendingDialogsPref) {
        this.mDialogShower = dialogShower;
        this.mPendingDialogsPref = pendingDialogsPref;
    }

    void displayDialogIfNeeded(ListItem content) {
        this.checkBorrowedBook(content);
    }

    private void checkBorrowedBook(ListItem item) {
        // Items that are not library items are ignored.
        if (item instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem)item;
            if (libraryItem.isBorrowedBookExpired() && !this.hasShownExpiredBorrowedBookDialog(item)) {
                // The ID is recorded before the dialog is shown.
                this.trackDialogShown(item);
                this.mDialogShower.showDialog();
            }
        }

    }

    private boolean hasShownExpiredBorrowedBookDialog(ListItem item) {
        return ((Set)this.mPendingDialogsPref.get()).contains(item.getId());
    }

    private void trackDialogShown(ListItem item) {
        Set<String> pendingDialogs = (Set)this.mPendingDialogsPref.get();
        // Adding an ID that is already present leaves the set unchanged.
        pendingDialogs.add(item.getId());
        this.mPendingDialogsPref.put(pendingDialogs);
    }
}
