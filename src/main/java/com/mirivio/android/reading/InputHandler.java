package com.mirivio.android.reading;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.ui.InteractionType;

/**
 * Touches and keys of the older EPub reader: taps and flings turn pages through the page script
 * (the built tap zones of AbstractEPubViewerInputListener), the bottom strip opens the scrubber
 * (keeping the place to go back to), back closes the scrubber. While locked, input is ignored.
 */
public class InputHandler extends AbstractEPubViewerInputListener implements View.OnKeyListener {
    private final EPubViewerBase epubViewer;
    private final EPubScrubber scrubber;
    private final ReadingPosition readingPosition;
    private final GestureDetector gestureDetector;
    private boolean activeGesture;

    public InputHandler(EPubViewerBase viewer, EPubScrubber scrubber, ContentViewerActionBarController topNav,
                        TOCItemList toc, Volume volume, ReadingPosition readingPosition) {
        super(viewer);
        this.epubViewer = viewer;
        this.scrubber = scrubber;
        this.readingPosition = readingPosition;
        gestureDetector = new GestureDetector(viewer, this);
    }

    public void setLocked(boolean locked) {
        setConsumeInput(locked);
    }

    public boolean isLocked() {
        return isConsumeInput;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isConsumeInput) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activeGesture = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activeGesture = false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Claims the gesture so its taps and flings reach this listener.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        return handleTapAction(x, y) || handleDefaultTap(x, y);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (isConsumeInput || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                goForward(0, 0);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_PAGE_UP:
                goBack(0, 0);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void goForward(int touchX, int touchY) {
        setNavigationTouch(touchX, touchY);
        epubViewer.navigateByPage(readingPosition.getCurrentPage() + 1);
    }

    @Override
    public void goBack(int touchX, int touchY) {
        setNavigationTouch(touchX, touchY);
        epubViewer.jumpToPage(readingPosition.getCurrentPage() - 1);
    }

    @Override
    public void showScrubber() {
        // The place scrubbing starts from is kept, so back can return to it.
        readingPosition.savePosition();
        super.showScrubber();
    }

    /** Back closes an open scrubber, returning to where scrubbing began. */
    public boolean handleBack() {
        if (scrubber != null && scrubber.getVisibility() == View.VISIBLE) {
            epubViewer.restoreReadingPosition();
            epubViewer.hideScrubber();
            return true;
        }
        return false;
    }

    /**
     * The user acted outside the page (the menu key): the scrubber may close, and the settings
     * panel opens for the action.
     */
    public void onUserAction(boolean dismissScrubber, InteractionType action) {
        if (isConsumeInput) {
            return;
        }
        if (dismissScrubber) {
            epubViewer.hideScrubber();
        }
        if (!viewer.isSettingsActive()) {
            viewer.getSettings().onShowOverlay(action);
        }
    }

    public boolean hasActiveGesture() {
        return activeGesture;
    }

    public void resetGesture() {
        final long now = SystemClock.uptimeMillis();
        final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        gestureDetector.onTouchEvent(cancel);
        cancel.recycle();
        activeGesture = false;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        metrics = displayMetrics;
        final int hrange = displayMetrics.widthPixels / 5;
        overlayDisplayArea = new Rect(hrange, 0, displayMetrics.widthPixels - hrange, displayMetrics.heightPixels - 48);
    }

    public void reset() {
        setLocked(false);
        resetGesture();
    }
}
