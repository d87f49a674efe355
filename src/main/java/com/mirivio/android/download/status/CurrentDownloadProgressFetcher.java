/*
 * Builds a DownloadEvent for a content item from the result of the calculator that
 * ProgressCalculatorsFactory picks for that content.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;

/**
 * Fetches the current download status of content from what is on disk, WITHOUT taking ongoing downloads into
 * consideration.
 */
class CurrentDownloadProgressFetcher {
    private final ProgressCalculatorsFactory mCalculatorsFactory;

    CurrentDownloadProgressFetcher(ProgressCalculatorsFactory calculatorsFactory) {
        mCalculatorsFactory = calculatorsFactory;
    }

    DownloadEvent getProgressFor(Content content) {
        final ProgressAndFullParts progressAndFullParts = getProgressPercent(content);
        return createStatusFor(content.getId(), progressAndFullParts);
    }

    private ProgressAndFullParts getProgressPercent(Content content) {
        // A calculator is requested and run on every call, so each result reflects the disk at
        // that moment.
        return mCalculatorsFactory.getCalculator(content).calculate();
    }

    private DownloadEvent createStatusFor(String contentId, ProgressAndFullParts progressAndFullParts) {
        // Anything below 100% is reported as paused
        final DownloadStatus queueStatus = progressAndFullParts.getProgress() >= 100 ? DownloadStatus.COMPLETE : DownloadStatus.PAUSED;
        // An unknown progress of -1 also becomes PAUSED and keeps -1 as its progress; the final
        // argument is always false here.
        return new DownloadEvent(contentId, queueStatus, progressAndFullParts.getProgress(), progressAndFullParts.getFullPartIds(), false);
    }
}
