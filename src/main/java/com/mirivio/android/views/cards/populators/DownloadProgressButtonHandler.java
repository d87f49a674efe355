package com.mirivio.android.views.cards.populators;

import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;

/**
 * Handles the UI state changes to a ProgressButton based on new download status and progress.
 */
class DownloadProgressButtonHandler implements CardViewDownloadInfoListener {

    // Each download event contains both the QueueStatus and the current download progress.
    // In addition to displaying the current percent complete, the button level depends on the
    // status: active or queued downloads show a cancel button, whereas resumable downloads let
    // the user start the download.
    private static final int BUTTON_STATE_START     = 0;
    private static final int BUTTON_STATE_CANCEL    = 1;

    private final ProgressButton mProgressButton;
    private final ContentHolderInterface mContent;
    private final LibraryItemClickHandler mLibraryItemHandler;

    DownloadProgressButtonHandler(ProgressButton progressButton, ContentHolderInterface content, LibraryItemClickHandler libraryItemHandler) {
        mProgressButton = progressButton;
        mContent = content;
        mLibraryItemHandler = libraryItemHandler;
    }

    @Override
    public void handleDownloadUpdate(DownloadEvent downloadEvent) {
        handleProgressButtonUpdates(downloadEvent.getQueueStatus(), downloadEvent.getProgressPercent());
    }

    /**
     * A null status, or one that is neither active, queued, resumable nor complete, leaves the
     * button as it is. Active and queued are checked first, so a status that is both queued and
     * resumable shows cancel.
     */
    private void handleProgressButtonUpdates(DownloadStatus downloadStatus, int progressPercent) {
        if (downloadStatus != null) {
            if (downloadStatus == DownloadStatus.ACTIVE || downloadStatus.isQueued()) {
                // Active and queued downloads show the Cancel button
                enableProgressButton(progressPercent, BUTTON_STATE_CANCEL);
            } else if (downloadStatus.isResumable()) {
                // Resumable downloads show the start button
                enableProgressButton(progressPercent, BUTTON_STATE_START);
            } else if (downloadStatus.isComplete()) {
                mProgressButton.hideAndReset();
            }
        }
    }

    /**
     * Does nothing unless the holder is a LibraryItem; the click handler receives that item.
     */
    private void enableProgressButton(int progressPercent, int buttonState) {
        if (mContent instanceof LibraryItem) {
            final LibraryItem libraryItem = (LibraryItem) mContent;

            mProgressButton.setVisibility(View.VISIBLE);
            // The click listener is replaced on every update and always targets this card's item.
            mProgressButton.setOnClickListener(v -> mLibraryItemHandler.onClick(libraryItem));
            mProgressButton.setLevel(buttonState);
            // -1 means no known progress, so the bar is reset. Otherwise progress is out of 100;
            // for example, 42 fills 42 of 100.
            if (progressPercent != -1) {
                mProgressButton.setMax(100);
                mProgressButton.setProgress(progressPercent);
            } else {
                mProgressButton.resetProgress();
            }
        }
    }
}
