/*
 * Turns touch gestures on the EPUB 3 reading view into reading actions: one-finger drags that
 * start in a side margin drive a finger-tracked page turn, two-finger drags change screen
 * brightness, and pinches change the font size index. onScroll picks single or double scroll per
 * gesture and freezes that choice in isPointerCountLocked. onScale can cancel a scroll, restoring
 * brightness, and onFling and onTouch end finger tracking, with onTouch resetting all gesture
 * flags on release. setFingerTracker must be called before any page turn can be tracked.
 * dogearRect must be set by setMetricsAndOverlayDisplayArea or adjustRec before a tap reaches
 * handleTapAction.
 */
package com.mirivio.android.reading.epub3;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.FlingResult;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.epub3.transitions.FingerTracker;

public class EPub3WebViewInputListener extends AbstractEPubViewerInputListener implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Pointer count of the current scroll gesture; once isPointerCountLocked is true it stops
     * following the events, so a gesture keeps its mode even if a finger is added or lifted.
     */
    protected int pointerCount;
    protected boolean isPointerCountLocked;
    protected Rect dogearRect;
    private EPub3Viewer epub3Viewer;
    private BrightnessManager brightnessManager;
    private boolean isScale;
    /**
     * Brightness captured when a double scroll begins, written back by onScrollCancelled.
     */
    private int initialBrightness;
    /**
     * Span at the first onScale call of a pinch; each font step is measured from this value, not
     * from the previous event.
     */
    private float initialSpan;
    /**
     * Pixels of vertical drag per brightness unit; fontSizeSensitivity is pixels of span change
     * per font size step.
     */
    private float brightnessSensitivity;
    private float fontSizeSensitivity;
    private FontSizeManager fontSizeManager;
    private FingerTracker fingerTracker;
    /**
     * Set by the first two-pointer onScroll call, so a double scroll only begins on the second
     * such call.
     */
    private boolean isDoubleScrollCandidate;
    private boolean isScrollCancelled;

    public EPub3WebViewInputListener(AbstractEPubViewer viewer, AbstractWebViewController webViewController) {
        super(viewer);
        this.epub3Viewer = (EPub3Viewer) viewer;
        brightnessManager = new BrightnessManager(viewer);
        fontSizeManager = new FontSizeManager(epub3Viewer);
        brightnessSensitivity = viewer.getResources().getDimension(R.dimen.brightness_indicator_brightness_sensitivity);
        fontSizeSensitivity = viewer.getResources().getDimension(R.dimen.brightness_indicator_font_sensitivity);
    }

    // handles scroll calls
    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // The superclass result is returned only when neither a single nor a double scroll is
        // handled below.
        final boolean toReturn = super.onScroll(startEvent, currentEvent, distanceX, distanceY);
        if (!isConsumeInput && !isScrollCancelled) {
            if (!isPointerCountLocked) {
                pointerCount = currentEvent.getPointerCount();
            }
            // A single scroll locks the pointer count only once it is handled, i.e. once finger
            // tracking is running; before that, a second finger can still turn the gesture into a
            // double scroll.
            if (pointerCount == 1) {
                final boolean handled = onSingleScroll(startEvent, currentEvent, distanceX, distanceY);
                if (handled) {
                    isPointerCountLocked = true;
                }
                return handled;
            } else if (pointerCount == 2) {
                // with 2 pointers, the first call to onScroll is ignored
                if (!isDoubleScrollCandidate) {
                    isDoubleScrollCandidate = true;
                    return false;
                }
                if (!isPointerCountLocked) {
                    isPointerCountLocked = true;
                    onDoubleScrollBegin();
                }
                return onDoubleScroll(startEvent, currentEvent, distanceX, distanceY);
            }
        }
        return toReturn;
    }

    /**
     * The brightness is restored before the flag is set, because isDoubleScroll is false once
     * isScrollCancelled is true; reversing the order would always pass false.
     */
    protected void cancelScroll() {
        onScrollCancelled(isDoubleScroll());
        isScrollCancelled = true;
    }

    protected void resumeScroll() {
        isScrollCancelled = false;
    }

    /**
     * True only after onScroll has locked a mode and no pinch has cancelled it.
     */
    protected boolean isScroll() {
        return isPointerCountLocked && !isScrollCancelled;
    }

    protected boolean isDoubleScroll() {
        return isScroll() && pointerCount == 2;
    }

    protected boolean isScale() {
        return isScale;
    }

    /**
     * Starts finger tracking only if no page transition is busy, tracking isn't already running,
     * the finger has moved past the threshold, and the drag began left or right of
     * overlayDisplayArea. A start in the left margin goes forward in right-to-left books and back
     * in left-to-right books; the right margin is the reverse. Returns true whenever tracking is
     * running, which locks the pointer count in onScroll.
     */
    public boolean onSingleScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        if (fingerTracker != null) {
            if (!epub3Viewer.isPageTransitionControllerBusy() && !fingerTracker.isTracking()) {
                // check that the scroll distance is far enough away
                int touchSlop = epub3Viewer.getResources().getDimensionPixelOffset(R.dimen.finger_tracking_threshold);
                // Squared distances are compared, so no square root is needed: with a threshold of
                // 10 px, a move of 6 px across and 8 px down gives 36 + 64 = 100 >= 100 and
                // tracking may start.
                if (Math.pow(currentEvent.getRawX() - startEvent.getRawX(), 2) + Math.pow(currentEvent.getRawY() - startEvent.getRawY(), 2) >= touchSlop * touchSlop) {
                    boolean shouldTrack = false;
                    boolean goForward = false;
                    if (startEvent.getRawX() < overlayDisplayArea.left) {
                        goForward = epub3Viewer.isPageProgressionRightToLeft();
                        shouldTrack = true;
                    } else if (startEvent.getRawX() > overlayDisplayArea.right) {
                        goForward = !epub3Viewer.isPageProgressionRightToLeft();
                        shouldTrack = true;
                    }
                    if (shouldTrack) {
                        // The raw start point is kept in navigationTouch, and the temporary
                        // forward or back turn is set up on the viewer before the tracker starts.
                        navigationTouch = new Point((int) startEvent.getRawX(), (int) startEvent.getRawY());
                        if (goForward) {
                            epub3Viewer.tempGoForward();
                        } else {
                            epub3Viewer.tempGoBack();
                        }
                        fingerTracker.startTracking(startEvent.getRawX(), startEvent.getRawY(), goForward);
                    }
                }
            }
            // While tracking, every scroll event moves the tracker's target to the finger's
            // current raw position.
            if (fingerTracker.isTracking()) {
                fingerTracker.setTarget(currentEvent.getRawX(), currentEvent.getRawY());
                return true;
            }
        }
        return false;
    }

    protected void onDoubleScrollBegin() {
        initialBrightness = brightnessManager.getCurrentBrightness();
    }

    protected boolean onDoubleScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // distanceY is the previous position minus the current one, so an upward drag gives a
        // positive value. With a sensitivity of 10, distanceY 30 passes 3 to changeBrightness; the
        // cast truncates, so moves smaller than the sensitivity pass 0.
        float delta = distanceY / brightnessSensitivity;
        if (brightnessManager.canChangeBrightness()) {
            brightnessManager.changeBrightness((int) delta);
            epub3Viewer.getBrightnessIndicator().show();
            epub3Viewer.getBrightnessIndicator().setIcons(R.drawable.brightness_indicator_min, R.drawable.brightness_indicator_max);
            // The indicator range is shifted so that the minimum brightness shows as 0.
            epub3Viewer.getBrightnessIndicator().setMax(brightnessManager.getMaxBrightness() - brightnessManager.getMinBrightness());
            epub3Viewer.getBrightnessIndicator().setProgress(brightnessManager.getCurrentBrightness() - brightnessManager.getMinBrightness());
            return true;
        }
        return false;
    }

    /**
     * Brightness is put back only for a cancelled double scroll, and not when the system
     * brightness is in use.
     */
    protected void onScrollCancelled(boolean doubleScroll) {
        if (doubleScroll && !brightnessManager.isSystemBrightness()) {
            brightnessManager.setBrightness(initialBrightness);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (isConsumeInput) {
            return false;
        }
        if (!isScale) {
            isScale = true;
            fontSizeManager.init();
            initialSpan = scaleGestureDetector.getCurrentSpan();
        }
        // With a sensitivity of 20 px, a span grown by 50 px gives (int) 2.5 = 2 steps, which
        // cancels any scroll; shrinking gives negative steps.
        final int delta = (int) ((scaleGestureDetector.getCurrentSpan() - initialSpan) / fontSizeSensitivity);
        if (Math.abs(delta) >= 2) {
            cancelScroll();
        }
        fontSizeManager.changeFontSizeIndex(delta);
        // The indicator switches to the font icons only after a scroll has been cancelled, i.e.
        // once the pinch has reached two steps.
        if (isScrollCancelled) {
            epub3Viewer.getBrightnessIndicator().show();
            epub3Viewer.getBrightnessIndicator().setIcons(R.drawable.font_indicator_min, R.drawable.font_indicator_max);
            epub3Viewer.getBrightnessIndicator().setMax(fontSizeManager.getMaxIndex());
            epub3Viewer.getBrightnessIndicator().setProgress(fontSizeManager.getCurrentIndex());
        }
        return isScale;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // The font size is committed only when no scroll is active; otherwise isScale stays true
        // until onTouch resets it on release, and no commit is made.
        if (isScale() && !isScroll()) {
            fontSizeManager.commit();
            isScale = false;
            epub3Viewer.getBrightnessIndicator().hide();
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored during a double scroll, during a pinch and after a cancelled scroll.
        if (!isConsumeInput && !isDoubleScroll() && !isScale() && !isScrollCancelled) {
            if (fingerTracker != null && fingerTracker.isTracking()) {
                boolean flingHandled = false;
                // The fling counts only if it matches the tracked direction: in a left-to-right
                // book a forward turn needs a right-to-left fling, and in a right-to-left book a
                // left-to-right one.
                FlingResult fr = FlingResult.interpretFlingResultForReading(metrics, e1, e2, velocityX);
                if (fr == FlingResult.leftToRight) {
                    flingHandled = (viewer.isPageProgressionRightToLeft() && fingerTracker.isForward()) ||
                            (!viewer.isPageProgressionRightToLeft() && !fingerTracker.isForward());
                } else if (fr == FlingResult.rightToLeft) {
                    flingHandled = (viewer.isPageProgressionRightToLeft() && !fingerTracker.isForward()) ||
                            (!viewer.isPageProgressionRightToLeft() && fingerTracker.isForward());
                }
                if (flingHandled) {
                    // If the tracker's animation has begun it is stopped with a turn. Otherwise
                    // tracking is cancelled, a chapter turn's temporary transition is aborted, and
                    // the temporary page turn is finished directly.
                    if (fingerTracker.hasStarted()) {
                        endFingerTracking(true);
                    } else {
                        fingerTracker.cancelTracking();
                        if (epub3Viewer.getTempPageTurn().isChapterTurn()) {
                            // just abort the temp transition
                            epub3Viewer.abortTempPageTurnTransition();
                        }
                        epub3Viewer.finishTempPageTurn(true, false, true);
                    }
                } else if (!fingerTracker.hasStarted()) {
                    cancelFingerTracking();
                }
                return flingHandled;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    /**
     * Stops tracking and finishes the temporary page turn without turning the page.
     */
    public void cancelFingerTracking() {
        if (fingerTracker != null && fingerTracker.isTracking()) {
            fingerTracker.cancelTracking();
            epub3Viewer.finishTempPageTurn(false, true, false);
        }
    }

    // Handles touch events; on release, finishes finger tracking and resets gesture state
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final String logMessage = "[loadChapter] onTouch";
        Log.d(this.getClass().getSimpleName(), logMessage);
        final int action = event.getActionMasked();
        // Only ACTION_UP and ACTION_CANCEL are handled. The method always returns false, so the
        // event still reaches the other handlers.
        switch (action) {
        // On ACTION_CANCEL, tracking is cancelled first, so the ACTION_UP branch finds no tracking
        // and only resets the flags.
        case MotionEvent.ACTION_CANCEL:
            cancelFingerTracking();
            // fall through
        case MotionEvent.ACTION_UP:
            if (fingerTracker != null && fingerTracker.isTracking()) {
                boolean completed;
                float x = event.getRawX();
                float center = metrics.widthPixels / 2;
                // onSide is true on the right half in left-to-right books and on the left half in
                // right-to-left books. A forward turn completes when released off that side: on a
                // 1080 px wide left-to-right screen, a release at x = 300 gives onSide false and
                // completed true.
                boolean onSide = (!epub3Viewer.isPageProgressionRightToLeft() && (x > center)) || (epub3Viewer.isPageProgressionRightToLeft() && (x < center));
                if (fingerTracker.isForward()) {
                    completed = !onSide;
                } else {
                    completed = onSide;
                }
                endFingerTracking(completed);
            }
            // Clearing these flags lets the next gesture choose its pointer count and mode afresh.
            isPointerCountLocked = false;
            isScrollCancelled = false;
            isDoubleScrollCandidate = false;
            isScale = false;
            epub3Viewer.getBrightnessIndicator().hide();
            break;
        }

        return false;

    }

    /**
     * The callback passed to stopTracking posts finishTempPageTurn through runOnUiThread, so it
     * runs on the UI thread whichever thread invokes the callback.
     */
    private void endFingerTracking(final boolean actuallyTurn) {
        fingerTracker.stopTracking(actuallyTurn,
                new Runnable() {
                    @Override
                    public void run() {
                        epub3Viewer.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                epub3Viewer.finishTempPageTurn(actuallyTurn, true, false);
                            }
                        });
                    }
                });
    }

    // handles single tap up events
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Any single tap restarts the custom screen timeout before the tap is interpreted.
        epub3Viewer.startCustomScreenTimeout();
        return handleTapAction((int) event.getX(), (int) event.getY());
    }

    /**
     * The order matters: a tap first closes any selection overlay, then toggles the dogear if it
     * falls in dogearRect, then goes to the superclass handling.
     */
    @Override
    public boolean handleTapAction(int screenX, int screenY) {
        if (!isConsumeInput) {
            if (epub3Viewer.removeSelectionOverlaysIfShowing()) {
                return true;
            } else if (dogearRect.contains(screenX, screenY)) {
                epub3Viewer.toggleDogear();
                return true;
            } else if (super.handleTapAction(screenX, screenY)) {
                return true;
            } else {
                // A tap no handler took is passed on to the page's JavaScript tap callback, and
                // false is returned.
                epub3Viewer.getWebviewController().getTapHandlerJavaScriptCallback().saveTap(screenX, screenY);
            }
        }
        return false;
    }

    @Override
    public void setMetricsAndOverlayDisplayArea() {
        super.setMetricsAndOverlayDisplayArea();
        int touchAreaSize = viewer.getResources().getDimensionPixelSize(R.dimen.dogear_hit_area);
        Point realSize = Application.getAppComponent().deviceFactory().getRealWindowSize();
        // the dogear hit area is the top right corner of the window
        this.dogearRect = new Rect(realSize.x - touchAreaSize, 0, realSize.x, touchAreaSize);
    }

    public void setFingerTracker(FingerTracker fingerTracker) {
        this.fingerTracker = fingerTracker;
    }

    /**
     * Rebuilds the dogear hit area from the given view's width rather than the real window size,
     * in the same top right corner.
     */
    void adjustRec(View v) {
        int touchAreaSize = viewer.getResources().getDimensionPixelSize(R.dimen.dogear_hit_area);
        this.dogearRect = new Rect(v.getWidth() - touchAreaSize, 0, v.getWidth(), touchAreaSize);
    }
}
