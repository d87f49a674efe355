package com.garridex.readerlibrary.util;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;

/**
 * Called on the thread that reports the change, which is the main thread for broadcasts. A
 * listener registered under several keys may be called more than once per change.
 */
public interface DownloadStatusListener {

    /**
     * Notifies listeners of a download status change
     * @param contentId the content Id of the book if it has changed, will be null if it is a batch change operation
     * @param downloadStatus the new download status
     * @param downloadProgress the new download progress, may be null if it hasn't changed
     */
    public void onStatusChanged(String contentId, DownloadStatus downloadStatus, DownloadProgress downloadProgress);

    /**
     * Notifies listeners that the openable status of the book has changed
     * @param contentId the content Id of the book
     * @param isOpenable true if the book is now openable, false if it isn't.
     */
    public void onOpenableChanged(String contentId, boolean isOpenable);
}
