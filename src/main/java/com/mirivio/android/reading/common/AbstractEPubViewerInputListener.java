/*
 * Turns flings and taps on the reading screen into viewer actions. A fling is classified by
 * FlingResult and then mapped through the book's page progression, so the same swipe means back in
 * left-to-right books and forward in right-to-left ones. Taps are sorted by where they land
 * relative to overlayDisplayArea, a rectangle covering the middle three fifths of the screen width
 * that stops 48 pixels above the bottom. Setting isConsumeInput suppresses all of this. Every back
 * or forward move first records its touch point in navigationTouch. Subclasses supply onTouch and
 * may override handleMarginTap.
 */
package com.mirivio.android.reading.common;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.FlingResult;
import com.mirivio.android.ui.InteractionType;

public abstract class AbstractEPubViewerInputListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    protected AbstractEPubViewer viewer;
    protected Rect overlayDisplayArea;
    protected DisplayMetrics metrics;

    protected Point navigationTouch;
    /**
     * While true, onFling, handleTapAction and handleDefaultTap take no action.
     */
    protected boolean isConsumeInput = false;

    public AbstractEPubViewerInputListener(AbstractEPubViewer viewer) {
        this.viewer = viewer;
        // Display metrics are read once here; the area changes only when
        // setMetricsAndOverlayDisplayArea is called again.
        setMetricsAndOverlayDisplayArea();
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

        if (!isConsumeInput) {
            int startX = (int) event1.getRawX();
            int startY = (int) event1.getRawY();


            // Only the horizontal velocity is passed on; velocityY plays no part in the decision.
            FlingResult result = FlingResult.interpretFlingResultForReading(metrics, event1, event2, velocityX);

            if (result == FlingResult.leftToRight) {
                if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                    goBack(startX, startY);
                } else if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                    goForward(startX, startY);
                }
            } else if (result == FlingResult.rightToLeft) {
                if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                    goForward(startX, startY);
                } else if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                    goBack(startX, startY);
                }
            }

        }

        // Returns true even when input is suppressed or no direction was recognised, so every
        // fling is reported as handled.
        return true;
    }

    public void hideOverlay() {
        viewer.hideOverlay();
    }

    public void toggleOverlay(InteractionType interactionType) {
        viewer.toggleOverlay(interactionType);
    }

    public void showScrubber() {
        viewer.showScrubber();
    }

    public void goBack(int touchX, int touchY) {
        setNavigationTouch(touchX, touchY);
        viewer.goBack();
    }

    public void goForward(int touchX, int touchY) {
        setNavigationTouch(touchX, touchY);
        viewer.goForward();
    }

    protected void setNavigationTouch(int touchX, int touchY) {
        this.navigationTouch = new Point(touchX, touchY);
    }

    /**
     * Returns true only when an open settings panel was dismissed or a subclass handled a margin
     * tap; otherwise the caller may go on to handleDefaultTap.
     */
    public boolean handleTapAction(int x, int y) {
        if (!isConsumeInput) {

            //If there are settings for a popup showing, pressing anywhere should dismiss it and
            //return all display back to normal
            if (viewer.isSettingsShowingPanel()) {
                hideOverlay();
                return true;
            }

            if (handleMarginTap(x, y)) return true;
        }
        return false;
    }

    /**
     * The order of checks decides overlapping cases: centre area first, then the settings hot
     * spot, then the strip below, then the side margins. On a 1080x1920 screen the area is
     * (216,0,864,1872); in a left-to-right book a tap at (100,1000) goes back and one at
     * (500,1900) opens the scrubber. A tap at x=864 falls in no case, because Rect excludes its
     * right edge and the margin test needs x greater than 864, so false is returned.
     */
    public boolean handleDefaultTap(int x, int y) {
        if (!isConsumeInput) {

            if (isInsideOverlayDisplayArea(x, y)) {

                toggleOverlay(InteractionType.TAP);
                return true;

            } else if (!viewer.isSettingsActive() && viewer.getSettings().containsLocation(x, y)) {
                viewer.getSettings().onShowOverlay(InteractionType.TAP);
                return true;
            } else if (isBelowOverlayDisplayArea(y)) {

                showScrubber();
                return true;

            } else if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                if (isLeftOfOverlayDisplayArea(x)) {
                    goBack(x, y);
                    return true;
                } else if (isRightOfOverlayDisplayArea(x)) {
                    goForward(x, y);
                    return true;
                }
            }

            //this isn't "else if" because, this tap may not fall into any of those other categories.
            if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                // In right-to-left books the margins swap roles, so the left margin moves forward.
                if (isLeftOfOverlayDisplayArea(x)) {
                    goForward(x, y);
                    return true;
                } else if (isRightOfOverlayDisplayArea(x)) {
                    goBack(x, y);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * With a 1080 pixel wide screen hrange is 216, which leaves 216 pixels of side margin on each
     * edge.
     */
    public void setMetricsAndOverlayDisplayArea() {
        metrics = Application.getContext().getResources().getDisplayMetrics();
        final int deviceWidth = metrics.widthPixels;
        final int deviceHeight = metrics.heightPixels;

        int hrange = deviceWidth / 5;

        // The 48 is raw pixels, not scaled by density, so the bottom strip is thinner on denser
        // screens.
        overlayDisplayArea = new Rect(hrange, 0, deviceWidth - hrange, deviceHeight - 48);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        //deliberately unimplemented
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public abstract boolean onTouch(View v, MotionEvent event);


    public void setConsumeInput(boolean consumeInput) {
        isConsumeInput = consumeInput;
    }

    /**
     * Null until the first goBack or goForward call.
     */
    public Point getNavigationTouch() {
        return navigationTouch;
    }

    protected boolean isInsideOverlayDisplayArea(int x, int y) {
        return overlayDisplayArea.contains(x, y);
    }

    protected boolean isLeftOfOverlayDisplayArea(int x) {
        return x < overlayDisplayArea.left;
    }

    protected boolean isRightOfOverlayDisplayArea(int x) {
        return x > overlayDisplayArea.right;
    }

    protected boolean isBelowOverlayDisplayArea(int y) {
        return y > overlayDisplayArea.bottom;
    }

    /**
     * Default declines every tap; overriding it lets handleTapAction stop before the default tap
     * handling.
     */
    protected boolean handleMarginTap(int x, int y) {
        return false;
    }
}
