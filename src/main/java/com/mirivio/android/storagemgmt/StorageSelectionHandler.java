/*
 * Tracks the ids of the items the user has selected, adding an id on select and removing it on
 * deselect.
 */
package com.mirivio.android.storagemgmt;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

class StorageSelectionHandler implements StorageManagementAdapter.StorageManagementSelectionListener {

    /**
     * Being a set, it keeps one entry when the same id is selected twice; CopyOnWriteArraySet lets
     * callers iterate a snapshot while the selection changes.
     */
    private final Collection<String> mSelectedIds = new CopyOnWriteArraySet<>();

    @Override
    public void onItemSelectionChanged(final StorageManagementItem item, final boolean selected) {
        if (selected) {
            mSelectedIds.add(item.getId());
        } else {
            mSelectedIds.remove(item.getId());
        }
    }

    boolean isEmpty() {
        return mSelectedIds.isEmpty();
    }

    void clearSelected() {
        mSelectedIds.clear();
    }

    Collection<String> getSelectedIds() {
        // Returns a read-only view, not a copy, so it reflects later selections.
        return Collections.unmodifiableCollection(mSelectedIds);
    }
}
