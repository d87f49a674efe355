/*
 * Shows how much of a library item has downloaded, as a size pair in MB or KB, and hides the text
 * otherwise. Each event first hides the view when progress is -1 or the status is null. For a
 * LibraryItem the text is shown only while the status is ACTIVE and the computed size is above
 * zero; otherwise it is hidden, announcing the download_complete string to accessibility if it had
 * been visible. For holders that are not a LibraryItem, an event with a status and progress leaves
 * the view as it was.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.util.FileSizeUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Handles the UI state changes to a TextView based on new download status and progress.
 */
public class DownloadProgressTextHandler implements CardViewDownloadInfoListener {

    private final FileSizeUtil mFileSizeUtil;
    private final TextView mProgressTextView;
    private final ContentHolderInterface mContentHolder;

    DownloadProgressTextHandler(TextView progressTextView, ContentHolderInterface contentHolder, FileSizeUtil fileSizeUtil) {
        mProgressTextView = progressTextView;
        mContentHolder = contentHolder;
        mFileSizeUtil = fileSizeUtil;
    }

    @Override
    public void handleDownloadUpdate(DownloadEvent downloadEvent) {
        handleProgressTextUpdates(downloadEvent.getQueueStatus(), downloadEvent.getProgressPercent());
    }

    private void handleProgressTextUpdates(DownloadStatus downloadStatus, int progressPercent) {
        // A progress of -1 or a missing status hides the text, whatever the content type.
        if (progressPercent == -1 || downloadStatus == null) {
            mProgressTextView.setVisibility(View.GONE);
            return;
        }

        if (mContentHolder instanceof LibraryItem) {
            final LibraryItem libraryItem = (LibraryItem) mContentHolder;

            // Recomputed on every event; a size of zero or less keeps the text hidden even during
            // an active download.
            double sizeOfFileInMb = mFileSizeUtil.calculateSizeForLibraryItemInMb(libraryItem);

            boolean shouldShowProgressText = downloadStatus == DownloadStatus.ACTIVE && sizeOfFileInMb > 0;
            if (shouldShowProgressText) {
                mProgressTextView.setVisibility(View.VISIBLE);
                mProgressTextView.setText(getSizeofDownloadedFile(progressPercent, sizeOfFileInMb));
            } else {
                // Checking visibility before hiding makes the announcement happen once, on the
                // visible-to-hidden transition, and not on every later event.
                if (mProgressTextView.getVisibility() == View.VISIBLE) {
                    mProgressTextView.announceForAccessibility(mProgressTextView.getContext().getString(com.mirivio.android.R.string.download_complete));
                }
                mProgressTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: progress 50 of a 3.0 MB file gives 0.5 × 3.0 = 1.5, formatted as "1.5" of "3";
     * progress 25 of a 0.5 MB file switches to KB, 512 in total, giving "128" of "512".
     */
    private String getSizeofDownloadedFile(int progressPercent, double sizeOfFileInMb) {
        Context context = mProgressTextView.getContext();
        // At most one decimal place with trailing zeros dropped, and CEILING rounds any remainder
        // up, so 1.23 becomes "1.3".
        DecimalFormat numberFormat = new DecimalFormat("#.#");
        numberFormat.setRoundingMode(RoundingMode.CEILING);

        // Files of at least 1.0 MB are shown in MB; anything smaller is shown in KB.
        if (sizeOfFileInMb >= 1.0) {
            final String downloadedSoFar    = numberFormat.format((progressPercent * 0.01) * sizeOfFileInMb);
            final String completeSize       = numberFormat.format(sizeOfFileInMb);
            return context.getString(R.string.download_progress_in_mb, downloadedSoFar, completeSize);
        } else {
            // Converts with 1024 KB per MB.
            final double sizeInKb = sizeOfFileInMb * 1024;
            final String downloadedSoFar    = numberFormat.format((progressPercent * 0.01) * sizeInKb);
            final String completeSize       = numberFormat.format(sizeInKb);
            return context.getString(R.string.download_progress_in_kb, downloadedSoFar, completeSize);
        }
    }
}
