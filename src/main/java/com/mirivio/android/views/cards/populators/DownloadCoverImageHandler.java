/*
 * Reacts to download events for one card. While a download runs it tints the card's cover, and
 * once a queue status is known and no download is running it updates the card's download-status
 * view and accessibility hint. handleDownloadUpdate is the only entry point: it decides the tint
 * and, when there is a queue status that is not in progress, calls setAccessibilityDownloadStatus
 * with whether that status is complete. The color filter is built once per handler and reused for
 * every event.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.R;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.views.cards.CardViewHolder;

/* package */ class DownloadCoverImageHandler implements CardViewDownloadInfoListener {

    /**
     * The holder is kept to reach its status and card views on each event, while the cover
     * ImageView is read once here, so later events keep acting on this same ImageView.
     */
    private final CardViewHolder mTargetView;
    private final ImageView mCoverImage;
    private final PorterDuffColorFilter mPorterDuffColorFilter;
    private final boolean mIsAudiobook;

    DownloadCoverImageHandler(CardViewHolder target, Activity activity, boolean isAudiobook) {
        mTargetView = target;
        mCoverImage = target.mCoverImage;

        // SRC_ATOP draws the overlay color only where the cover already has pixels, so it tints
        // the image without filling transparent areas.
        mPorterDuffColorFilter = new PorterDuffColorFilter(activity.getResources().getColor(R.color.arl__cover_download_overlay_color), PorterDuff.Mode.SRC_ATOP);
        mIsAudiobook = isAudiobook;
    }

    @Override
    public void handleDownloadUpdate(DownloadEvent downloadEvent) {
        handleCoverOverlay(downloadEvent);
    }

    private void handleCoverOverlay(DownloadEvent downloadEvent) {
        DownloadStatus queueStatus = downloadEvent.getQueueStatus();

        // Case by case: a status in progress with an event not complete shows the tint; a status
        // in progress with the event complete clears it and leaves accessibility as it is; a known
        // status not in progress clears the tint and sets the hint by whether that status is
        // complete; a null status only clears the tint.
        boolean showCoverOverlay;
        //Check if we need to set the overlay on the image and if we need to change the accessibility behaviour
        if (queueStatus != null && queueStatus.isInProgress()) {
            showCoverOverlay = !downloadEvent.isComplete();
        } else {
            showCoverOverlay = false;
            // Not running and not complete means the content still has to be downloaded, so the
            // status view is shown with the download hint.
            if ((queueStatus != null && !queueStatus.isComplete())) {
                setAccessibilityDownloadStatus(false);
            } else if (queueStatus != null) {
                setAccessibilityDownloadStatus(true);
            }
        }
        // Passing null removes any earlier tint, so a cover tinted by an earlier in-progress event
        // is cleared once the download stops.
        mCoverImage.setColorFilter(showCoverOverlay ? mPorterDuffColorFilter : null);
    }

    private void setAccessibilityDownloadStatus(boolean isReadyToRead) {
        final View downloadStatus = mTargetView.mDownloadStatus;
        final View cardViewForStatus = mTargetView.mCardView;
        // If the holder lacks either view, nothing changes, not even the accessibility delegate.
        if (downloadStatus == null || cardViewForStatus == null) {
            return;
        }

        final String customClickDescription;
        if (isReadyToRead) {
            downloadStatus.setVisibility(View.GONE);
            // When ready, the hint depends on the audiobook flag given at construction: the play
            // hint for audiobooks, the read hint for anything else.
            customClickDescription = !mIsAudiobook ? mTargetView.mDownloadStatus.getContext().getString(R.string.library_card_read_accessibility_hint) : mTargetView.mDownloadStatus.getContext().getString(R.string.library_card_play_accessibility_hint);
        } else {
            downloadStatus.setVisibility(View.VISIBLE);
            customClickDescription = mTargetView.mDownloadStatus.getContext().getString(R.string.library_card_download_accessibility_hint);
        }
        // Each call installs a new delegate that replaces the previous one, with the hint fixed at
        // this point, so the latest known queue state decides what accessibility services
        // announce.
        ViewCompat.setAccessibilityDelegate(cardViewForStatus, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The click action keeps the standard click id but gets a custom label, so
                // assistive services describe a tap as reading, playing or downloading instead of
                // a plain click.
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, customClickDescription));

                //disable long click on the card
                info.setLongClickable(false);
                // Long click is switched off both in the reported node and on the view itself, and
                // this is done again each time node info is built.
                host.setLongClickable(false);
            }
        });
    }
}
