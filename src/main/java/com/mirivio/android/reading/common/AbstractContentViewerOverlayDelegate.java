package com.mirivio.android.reading.common;

import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingViewListener;

/**
 * Relays scrubber and settings-panel events to the viewer so the status bar, selection overlays
 * and pulse stay in step with whichever overlay is open.
 */
public abstract class AbstractContentViewerOverlayDelegate implements ScrubberDelegate, SettingViewListener {

    protected AbstractContentViewer viewer;

    public AbstractContentViewerOverlayDelegate (AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onScrubberActivated(Scrubber scrubber) {
        // While scrubbing, the status bar is shown and the pulse is turned off;
        // onScrubberDeactivated turns the pulse back on.
        viewer.showStatusBar();

        viewer.removeSelectionOverlaysIfShowing();
        viewer.setPulseVisible(false);

    }

    @Override
    public void onScrubberDeactivated(Scrubber scrubber) {
        if (!viewer.isAnyOverlayActive()) {
            //if we have deactivated the scrubber without any overlays being active, then
            //the status bar is no longer needed
            viewer.hideStatusBar();
        }
        viewer.setPulseVisible(true);
        viewer.handleDisplayAnnotationsIcon();
    }

    @Override
    public void onShowSettings(SettingView view) {
        viewer.removeSelectionOverlaysIfShowing();
    }

    @Override
    public void onHideSettings(SettingView view) {
        // Same rule as scrubber deactivation: the status bar stays up while any other overlay is
        // still active.
        if (!viewer.isAnyOverlayActive()) {
            viewer.hideStatusBar();
        }
    }

    @Override
    public void onSettingsRequestedHideOverlays(SettingView view) {
        viewer.hideOverlay(false);
    }

    /**
     * The keypad popup was showing/dismissed. Handle the page history toggle button.
     *
     * @param isCursorVisible Whether or not the virtual cursor is still showing
     * @param isPopupActive   True if the popup is active, otherwise false.
     */
    @Override
    public void onPopupChange(boolean isCursorVisible, boolean isPopupActive) {
        // Only dismissal of the popup changes the page history view; activation does nothing.
        if (!isPopupActive) {
            if (isCursorVisible) {
                //Cursor remains active as the popup is hidden. Hide the page history view.
                viewer.getPageHistoryView().hide();
            } else {
                //Cursor goes away as the popup is hidden. Show the page history view.
                viewer.getPageHistoryView().show();
            }
        }
    }

    /**
     * No action here; subclasses may override.
     */
    @Override
    public void requestScreenPriority() {
    }
}
