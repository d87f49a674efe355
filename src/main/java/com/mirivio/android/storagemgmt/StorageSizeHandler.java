/*
 * Keeps each item's size by id and sums either all of them or only those whose ids are currently
 * selected.
 */
package com.mirivio.android.storagemgmt;

import java.util.HashMap;
import java.util.Map;

class StorageSizeHandler {

    private final Map<String, Long> mTotalSizes = new HashMap<>();
    /**
     * This must be the same instance the presenter updates; otherwise the selected total reads a
     * different selection.
     */
    private final StorageSelectionHandler mSelectionHandler;

    StorageSizeHandler(final StorageSelectionHandler selectionHandler) {
        mSelectionHandler = selectionHandler;
    }

    /**
     * Selected ids with no known size count as zero; for example, sizes a=3 and b=2 with selection
     * {a, c} give 3.
     */
    long getSelectedSize() {
        long selectedSize = 0;
        for (final String selection : mSelectionHandler.getSelectedIds()) {
            if (mTotalSizes.containsKey(selection)) {
                selectedSize += mTotalSizes.get(selection);
            }
        }
        return selectedSize;
    }

    long getTotalSize() {
        long totalSize = 0;
        for (final long size : mTotalSizes.values()) {
            totalSize += size;
        }
        return totalSize;
    }

    void add(final StorageManagementItem item) {
        mTotalSizes.put(item.getId(), item.getSize());
    }

    /**
     * Ids that are not present are ignored.
     */
    void remove(final Iterable<String> removedIds) {
        for (final String id : removedIds) {
            mTotalSizes.remove(id);
        }
    }
}
