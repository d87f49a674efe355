package com.mirivio.android.screens;

/**
 * The downloads button is enabled while downloads are queued or running.
 */
public class DownloadsButtonUpdater implements Runnable {
    private final LibraryBase base;

    public DownloadsButtonUpdater(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        if (base.downloadsButton != null) {
            base.downloadsButton.setEnabled(LibraryBase.hasDownloadsInProgress());
        }
    }
}
