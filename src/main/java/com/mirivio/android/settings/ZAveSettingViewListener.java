/*
 * Connects setting view events to the ZAve viewer; most callbacks do nothing and only the overlay
 * requests reach the viewer.
 */
package com.mirivio.android.settings;

import android.view.View;

import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.zave.ZAveViewer;

/**
 * A SettingViewListener for the ZAve viewer.
 *
 */
public class ZAveSettingViewListener implements SettingViewListener {
    
    /**
     * The viewer whose overlays and bars these callbacks act on, set once by the constructor.
     */
    private ZAveViewer viewer;
    
    public ZAveSettingViewListener(ZAveViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Toast updates are ignored, so no toast view is changed here.
     */
    @Override
    public void onComponentNeedsToastUpdate(Object cookie, View toastView, PageReference pageRef) {
    }
    

    @Override
    public void onShowSettings(SettingView settingView) {
        
    }

    @Override
    public void onHideSettings(SettingView settingView) {
 
    }

    @Override
    public boolean isSettingActionEnabled(SettingView settingView) {
        // Settings actions are always enabled in this viewer.
        return true;
    }

    @Override
    public void onSettingsRequestedScrubber(SettingView settingView, boolean doZoomOut) {

    }

    @Override
    public void onSettingsRequestedShowOverlays(SettingView settingView) {
        viewer.getActionBarController().show();
        viewer.getBookProgressIndicatorBar().show();
    }

    @Override
    public void onSettingsRequestedHideOverlays(SettingView settingView) {
        // Hides both the action bar and the book progress indicator bar on a hide-overlays
        // request, one after the other.
        viewer.getActionBarController().hide();
        viewer.getBookProgressIndicatorBar().hide();
    }

    @Override
    public void requestScreenPriority() {}

    @Override
    public void onPopupChange(boolean showPopup, boolean transparent) {
    }

}
