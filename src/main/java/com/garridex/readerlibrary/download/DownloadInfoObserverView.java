package com.garridex.readerlibrary.download;

/**
 * The view that has a download info observer in it.
 */
public interface DownloadInfoObserverView {
    /**
     * Observer this view uses to receive DownloadInfoCache updates for its content item.
     */
    DownloadInfoCache.DownloadInfoObserver getObserver();
}
