/*
 * Contract for the audiobook player screen. It covers toggling the play and pause buttons, setting
 * control availability, and showing the cover, breadcrumb, progress and remaining-time text. It
 * also covers opening the subscription and report dialogs and ending the reading experience.
 */
package com.mirivio.android.audio.ui;

import android.widget.ImageView;

import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.util.Action1;

public interface AudiobookPlayerView {
    enum PlayerControlMode {
        ENABLED,
        DISABLED,
        ONLY_BACKWARDS_ENABLED
    }

    void showPlayButton();

    void showPauseButton();

    void setPlayerControls(PlayerControlMode mode);

    void setCoverImage(BitmapWrapper bitmap);

    void setBackground(Action1<ImageView> background);

    void setBreadcrumb(long startPosition);

    void clearBreadcrumb();

    void setBookProgress(long position, long duration);

    void setBookTimeRemaining(String remainingText);

    void finishReadingExperience();

    void showSubscriptionErrorDialog();

    void showReportDialog(AudiobookReportData reportData);
}
