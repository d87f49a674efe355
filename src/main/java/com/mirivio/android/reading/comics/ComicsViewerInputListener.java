/*
 * Turns gestures on the comics reader into actions on its ComicsViewer. Page-turn callbacks record
 * the touch point and then ask the viewer to go back or forward. Confirmed single taps first try
 * to toggle a dogear on the current spread, then fall back to the inherited tap handling.
 * setMetricsAndOverlayDisplayArea must run before isInsideOverlayDisplayArea, because
 * comicViewOverlayArea stays null until then.
 */
package com.mirivio.android.reading.comics;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;

public class ComicsViewerInputListener extends AbstractEPubViewerInputListener {

    private final ComicsViewer comicsViewer;
    private ComicViewOverlayArea comicViewOverlayArea;

    ComicsViewerInputListener(ComicsViewer comicsViewer) {
        super(comicsViewer);

        this.comicsViewer = comicsViewer;
    }

    @Override
    public void goBack(int x, int y) {
        setNavigationTouch(x, y);
        comicsViewer.goBack(false, true);
    }

    @Override
    public void goForward(int x, int y) {
        setNavigationTouch(x, y);
        comicsViewer.goForward(false, true);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Each single tap restarts the viewer's custom screen timeout before the inherited tap
        // handling runs.
        viewer.startCustomScreenTimeout();
        return super.onSingleTapUp(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // If a bubble is currently being displayed from a previous tap, hide it and don't process the event any further
        if (hideBubbleIfNeeded()) {
            return true;
        }

        handleTapAction((int) e.getX(), (int) e.getY());

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        showBubbleIfNeeded(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean handleTapAction(int x, int y) {
        // Either dogear rectangle may be null, and that side is then skipped.
        Rect leftDogear = comicsViewer.getCurrentDogearRect(false);
        Rect rightDogear = comicsViewer.getCurrentDogearRect(true);
        // The left rectangle is tested first, and a tap inside it never tests the right one; if
        // toggleDogear returns false, the tap falls through to the base handling.
        boolean toggled = leftDogear != null && leftDogear.contains(x, y) ? comicsViewer.toggleDogear(false)
                : rightDogear != null && rightDogear.contains(x, y) && comicsViewer.toggleDogear(true);
        return toggled || super.handleTapAction(x, y);
    }

    @Override
    protected boolean handleMarginTap(int x, int y) {
        return handleDefaultTap(x, y);
    }

    private boolean hideBubbleIfNeeded() {
        ComicsZoomView zoomView = comicsViewer.getCurrentZoomView();
        if (zoomView != null) {
            zoomView.getBubbleDelegate();
        }

        return false;
    }

    @SuppressWarnings("UnusedParameters")
    private void showBubbleIfNeeded(MotionEvent e) {
    }

    @Override
    public void setMetricsAndOverlayDisplayArea() {
        metrics = Application.getContext().getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // For a 1080 x 1920 screen, marginLeftEdge is 270, halfCenterWidth is (1080 - 540) / 2 =
        // 270 and marginRightEdge is 810, so the area spans x 270 to 810 and y 0 to 1872.
        int marginLeftEdge = screenWidth / 4;
        int halfCenterWidth = (screenWidth - marginLeftEdge * 2) / 2;
        int marginRightEdge = screenWidth - marginLeftEdge;

        // The bottom 48 px strip lies outside the overlay area
        comicViewOverlayArea = new ComicViewOverlayArea(marginLeftEdge, 0, marginRightEdge, screenHeight - 48, halfCenterWidth);
    }

    @Override
    protected boolean isInsideOverlayDisplayArea(int x, int y) {
        return comicViewOverlayArea.contains(x, y);
    }

    @Override
    protected boolean isLeftOfOverlayDisplayArea(int x) {
        // A tap exactly on the midpoint, such as x = 540 on a 1080-pixel screen, is neither left
        // nor right.
        return (x < metrics.widthPixels / 2);
    }

    @Override
    protected boolean isRightOfOverlayDisplayArea(int x) {
        return (x > metrics.widthPixels / 2);
    }

    @Override
    protected boolean isBelowOverlayDisplayArea(int y) {
        // Matches the 48-pixel strip left out of the overlay; y equal to heightPixels - 48 is not
        // below.
        return y > metrics.heightPixels - 48;
    }

}
