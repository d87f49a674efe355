/*
 * A task component for the media fixed-layout viewer whose anchored button works as a play/pause
 * control. When the button is anchored, the viewer is given that view. Each show request is passed
 * on to the viewer as a play/pause click instead of opening a panel, and closing does nothing.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;

public class PlayPauseSettingComponent extends TaskComponent {

    private SMILFLEPubViewer viewer;

    public PlayPauseSettingComponent(Context context, SettingController controller, int id, SMILFLEPubViewer viewer) {
        super(context, controller, id, R.drawable.reading_settings_bar_smil_selector, R.drawable.reading_settings_bar_smil_selector);
        this.viewer = viewer;
    }

    @Override
    public void setAnchoredView(View view) {
        super.setAnchoredView(view);
        viewer.registerPlayPauseButton(view);
    }

    @Override
    public void onShow(SettingComponent anchor) {
        // The parent's onShow is not called; showing this component only toggles playback in the
        // viewer.
        viewer.onPlayPauseButtonClicked();
    }

    @Override
    public void onClose(SettingComponent anchor) {
    }
}
