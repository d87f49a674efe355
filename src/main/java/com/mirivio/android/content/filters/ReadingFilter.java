/*
 * Keeps fully entitled items that have been started, with a stricter rule for Volume content.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.StringUtil;

class ReadingFilter implements ContentHolderFilter {

    private final FilterUtils mFilterUtils;

    ReadingFilter(FilterUtils filterUtils) {
        mFilterUtils = filterUtils;
    }

    @Override
    public boolean filter(ContentHolderInterface item) {
        if (!mFilterUtils.isFullOrEquivalent(item)) {
            return false;
        }
        LibraryItem libraryItem = (LibraryItem) item;
        // A Volume needs both a non-empty bookmark chapter path and a reading status of reading;
        // any other content passes on progress above zero.
        if (libraryItem.getContent() instanceof Volume) {
            return !StringUtil.isEmpty(libraryItem.getBookmark().getChapterPath()) && libraryItem.getReadingStatus().isReading();
        }
        return libraryItem.getProgress() > 0;
    }
}
