/*
 * Keeps fully entitled items whose reading status is finished.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;

class FinishedFilter implements ContentHolderFilter {

    private final FilterUtils mFilterUtils;

    FinishedFilter(FilterUtils filterUtils) {
        mFilterUtils = filterUtils;
    }

    @Override
    public boolean filter(ContentHolderInterface item) {
        // The cast is reached only after isFullOrEquivalent returned true, and that requires a
        // LibraryItem.
        return mFilterUtils.isFullOrEquivalent(item)
                && ((LibraryItem) item).getReadingStatus().isFinished();
    }
}
