package com.mirivio.android.screens;

import com.mirivio.android.download.DownloadStateListener;

/**
 * Each change of a download updates the library's downloads button.
 */
public class DownloadsButtonListener implements DownloadStateListener {
    private final LibraryBase base;

    public DownloadsButtonListener(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void onDownloadStateChanged() {
        base.refreshOnUiThread();
    }
}
