/*
 * Tells the reader library which book lists changed when a library item is added or removed, or
 * when a purchased book finishes downloading. Add and remove both derive list names from the
 * item's content type, preview flag, bookmark position and reading status. They then pass the item
 * ID and those names, with a sync flag, to BookDataContentChangedNotifier.
 */
package com.mirivio.android.providers.external;

import com.garridex.readerlibrary.content.BookListType;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;

import java.util.ArrayList;

public class BookDataContentHelper {

    /**
     * Central method to make sure views are properly notified when adding a new item
     * 
     * This should be called by any operation that adds content somewhere
     */
    public static <T extends Content> void notifyBookAddedToList(LibraryItem content, boolean fromSync) {
        ArrayList<String> booklistsToUpdate = getListTypeNamesForContent(content);
        BookDataContentChangedNotifier.notifyBookAddedToList(Application.getContext(), content.getId(),
                booklistsToUpdate, fromSync);
    }

    /**
     * Uses the same list derivation as notifyBookAddedToList, so for unchanged item state a
     * removal targets exactly the lists an add would have updated.
     */
    public static <T extends Content> void notifyBookRemoved(LibraryItem content, boolean fromSync) {
        ArrayList<String> booklistsToUpdate = getListTypeNamesForContent(content);
        BookDataContentChangedNotifier.notifyBookRemovedFromList(Application.getContext(), content.getId(),
                booklistsToUpdate, fromSync);
    }

    /**
     * A download listener for a book just bought: once its download completes, the purchase is
     * broadcast (BOOK_PURCHASE_COMPLETE_ACTION) and the listener removes itself.
     */
    public static DownloadStatusListener createNotifyPurchaseDownloadStatusListener(final String contentId) {
        return new DownloadStatusListener() {
            @Override
            public void onStatusChanged(String changedContentId, DownloadStatus downloadStatus, DownloadProgress downloadProgress) {
                // contentId must be non-null because it is the receiver of equals; statuses other
                // than COMPLETE and events for other books are ignored.
                if (downloadStatus == DownloadStatus.COMPLETE && contentId.equals(changedContentId)) {
                    Application.getAppComponent().bookDataContentChangedNotifier().notifyBookPurchased(contentId);
                    DownloadListenerManager.getInstance().removeDownloadStatusListener(this);
                }
            }

            @Override
            public void onOpenableChanged(String changedContentId, boolean isOpenable) {
            }
        };
    }

    private static <T extends Content> ArrayList<String> getListTypeNamesForContent(LibraryItem libraryItem) {

        Content content = libraryItem.getContent();

        // ALL always comes first and MAGAZINES follows for magazines, then at most one of BOOKS,
        // PREVIEWS or IM_READING, then FINISHED when the reading status is finished.
        ArrayList<String> listsToUpdate = getListTypeNamesForContentType(content.getType());

        // Branch order matters: a non-preview Volume always gets BOOKS and never IM_READING, so
        // IM_READING is reached only by a bookmarked non-preview item of another type. For
        // example, a finished non-preview magazine bookmarked past its first page gives ALL,
        // MAGAZINES, IM_READING, FINISHED.
        if (content.getType() == ContentType.Volume && !libraryItem.isPreview())
            listsToUpdate.add(BookListType.BOOKS.name());
        else if (libraryItem.isPreview())
            listsToUpdate.add(BookListType.PREVIEWS.name());
        else if (libraryItem.isBookmarkedNotAtFirstPage()) {
            listsToUpdate.add(BookListType.IM_READING.name());
        }

        if (libraryItem.getReadingStatus().isFinished()) {
            listsToUpdate.add(BookListType.FINISHED.name());
        }

        return listsToUpdate;
    }

    private static ArrayList<String> getListTypeNamesForContentType(ContentType contentType) {
        ArrayList<String> listsToUpdate = new ArrayList<String>();
        listsToUpdate.add(BookListType.ALL.name());

        if (contentType == ContentType.Magazine) {
            listsToUpdate.add(BookListType.MAGAZINES.name());
        }

        return listsToUpdate;
    }

}
