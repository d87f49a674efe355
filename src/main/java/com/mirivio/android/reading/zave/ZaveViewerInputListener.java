/*
 * Turns taps on the reader screen into overlay and page-turn commands on the viewer. A central
 * rectangle, inset on the left and right by a touch-zone width and stopping a fixed height above
 * the bottom of the screen, toggles the overlay. Taps to its left or right turn the page, and the
 * direction follows the document's page progression. The rectangle is built from the display
 * metrics at construction and rebuilt on every configuration change. Back and forward also record
 * the touch point before they delegate to the viewer.
 */
package com.mirivio.android.reading.zave;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.ui.InteractionType;

public class ZaveViewerInputListener {

    /**
     * Raw pixel height kept out of the tap rectangle at the bottom of the screen.
     */
    private static int         BOTTOM_BAR_HEIGHT = 48;

    protected DisplayMetrics   metrics;
    protected Point            navigationTouch;
    protected Rect             overlayDisplayArea;
    protected ZAveViewer viewer;

    public ZaveViewerInputListener(ZAveViewer viewer) {
        this.viewer = viewer;
        metrics = Application.getContext().getResources().getDisplayMetrics();
        setOverlayDisplayArea();
    }

    public void hideOverlay() {
        viewer.hideOverlay();
    }

    public void toggleOverlay(InteractionType interactionType) {
        viewer.toggleOverlay(interactionType);
    }

    public void goBack(int x, int y) {
        // Only the latest back or forward touch is kept, because each one replaces the last.
        navigationTouch = new Point(x, y);
        viewer.goBack();
    }

    public void goForward(int x, int y) {
        navigationTouch = new Point(x, y);
        viewer.goForward();
    }
    
    /**
     * An open settings panel takes priority, so the tap only hides the overlay. A tap in the
     * middle band but below the rectangle matches no branch and does nothing. The tap is reported
     * as consumed in every case.
     */
    public boolean handleTapAction(int x, int y) {
        if (viewer.isSettingsShowingPanel()) {
            hideOverlay();
        } else if (overlayDisplayArea.contains(x, y)) {
            toggleOverlay(InteractionType.TAP);
        } else if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
            if (x < overlayDisplayArea.left) {
                goBack(x, y);
            } else if (x > overlayDisplayArea.right) {
                goForward(x, y);
            }
        } else if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
            if (x < overlayDisplayArea.left) {
                goForward(x, y);
            } else if (x > overlayDisplayArea.right) {
                goBack(x, y);
            }
        }

        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setOverlayDisplayArea();
    }

    private void setOverlayDisplayArea() {
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int displayAreaWidth = Application.getContext().getResources().getDimensionPixelSize(R.dimen.guided_view_touch_zone_width);
        int bottomBarHeight = BOTTOM_BAR_HEIGHT;
        // Example: width 1080, height 1920 and a zone width of 200 give Rect(200, 0, 880, 1872).
        // In left-to-right mode a tap at x=100 goes back and a tap at x=950 goes forward.
        overlayDisplayArea = new Rect(displayAreaWidth, 0, screenWidth - displayAreaWidth, screenHeight - bottomBarHeight);
    }

}
