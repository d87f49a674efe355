/*
 * Extends the content viewer action bar to show a play/pause button only where the device factory
 * reports a smallest width of at least 600dp; there the button is registered with the viewer
 * activity and its clicks are forwarded to it, and elsewhere it stays hidden.
 */
package com.mirivio.android.screens.nav;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;

public class SMILFLEPubViewerActionBarController extends ContentViewerActionBarController {

    public SMILFLEPubViewerActionBarController(SMILFLEPubViewer activity) {
        super(activity);
        View playPauseButton = topNavigationOverlay.findViewById(R.id.reading_top_nav_button_play_pause);
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(activity)) {
            playPauseButton.setVisibility(View.VISIBLE);
            activity.registerPlayPauseButton(playPauseButton);
            playPauseButton.setOnClickListener(view -> activity.onPlayPauseButtonClicked());
        } else {
            playPauseButton.setVisibility(View.GONE);
        }
    }
}
