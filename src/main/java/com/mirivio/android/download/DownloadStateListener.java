package com.mirivio.android.download;

/**
 * Told whenever a download is queued, progresses, pauses or ends.
 */
public interface DownloadStateListener {
    void onDownloadStateChanged();
}
