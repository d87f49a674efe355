/*
 * Keeps fully entitled items that count as unread.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

class UnreadFilter implements ContentHolderFilter {

    private final FilterUtils mFilterUtils;

    UnreadFilter(FilterUtils filterUtils) {
        mFilterUtils = filterUtils;
    }

    @Override
    public boolean filter(ContentHolderInterface item) {
        LibraryItem libraryItem = (LibraryItem) item;
        ReadingStatus status = libraryItem.getReadingStatus();
        // Unread means a status of ReadyToRead, or a status of Undefined with no bookmark. An
        // Undefined item that has a bookmark is treated as started and rejected.
        boolean isUnread = (status == ReadingStatus.ReadyToRead || (status == ReadingStatus.Undefined && !libraryItem.isBookmarked()));
        return mFilterUtils.isFullOrEquivalent(item) && isUnread;
    }
}
