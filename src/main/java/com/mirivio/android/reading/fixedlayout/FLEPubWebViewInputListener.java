/*
 * Turns touch gestures on the fixed-layout web view into reader actions. Long presses and
 * confirmed single taps follow any link under the raw screen point, and double taps toggle zoom.
 * Other single taps go to tap handling, where the dogear controller gets the first chance. onDown
 * records the web view's horizontal scroll offset so that onFling can tell whether the web view
 * itself panned; only a fling without panning reaches the base viewer. Separately, onTouch shows a
 * touch marker at each new down point and clears it on a second pointer, a lift or a 10-pixel
 * move.
 */
package com.mirivio.android.reading.fixedlayout;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;

public class FLEPubWebViewInputListener extends AbstractEPubViewerInputListener implements GestureDetector.OnDoubleTapListener
{
    private FLEPubViewer flePubViewer;
    private FLEPubWebViewController webviewController;
    private PointF lastPoint;
    private int downScrollX;

    public FLEPubWebViewInputListener(final AbstractEPubViewer viewer, final FLEPubWebViewController webviewController)
    {
        super(viewer);
        this.flePubViewer = (FLEPubViewer) viewer;
        this.webviewController = webviewController;
    }

    @Override
    public boolean onDown(final MotionEvent e)
    {
        // The base handler runs first, and its result is returned only after the scroll offset and
        // tap point are recorded.
        final boolean r = super.onDown(e);
        viewer.startCustomScreenTimeout();
        // This snapshot is compared in onFling. For example, a down at scrollX 0 followed by a
        // fling after panning to 240 is swallowed rather than turning the page.
        downScrollX = webviewController.getScrollX();
        // Raw screen coordinates are used here and in every getLink call, not view-local ones.
        saveTap((int) e.getRawX(), (int) e.getRawY());
        return r;
    }

    @Override
    public void onLongPress(final MotionEvent e)
    {
        if (!isConsumeInput)
        {
            final int xPos = (int) e.getRawX();
            final int yPos = (int) e.getRawY();
            final String link = webviewController.getLink(xPos, yPos);
            if (!TextUtils.isEmpty(link))
            {
                flePubViewer.goToLink(link);
            }
        }
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
    {
        if (webviewController.getScrollX() == downScrollX)
        {
            // If the WebView has not scrolled left/right, then propagate the fling to the EPubViewer
            // Otherwise swallow the event here
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        else
        {
            return true;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e)
    {
        if (!isConsumeInput)
        {
            final int xPos = (int) e.getRawX();
            final int yPos = (int) e.getRawY();
            final String link = webviewController.getLink(xPos, yPos);
            if (!TextUtils.isEmpty(link))
            {
                // Links with the javascript: scheme still return true without navigating, so they
                // never fall through to tap handling.
                if (!link.startsWith("javascript:"))
                {
                    flePubViewer.goToLink(link);
                }
                return true;
            }
            else
            {
                return handleTapAction(xPos, yPos);
            }
        }
        else
        {
            // While the inherited isConsumeInput flag is set, taps are reported as handled so
            // nothing else acts on them.
            return true;
        }
    }

    @Override
    public boolean handleDefaultTap(final int x, final int y)
    {
        // give dogear 1st chance to handle tap event
        if (flePubViewer != null && flePubViewer.dogearController.handleTapAction(x, y))
        {
            return true;
        }
        return super.handleDefaultTap(x, y);
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e)
    {
        if (!isConsumeInput)
        {
            final int xPos = (int) e.getRawX();
            final int yPos = (int) e.getRawY();
            return webviewController.toggleZoom(xPos, yPos);
        }
        return false;
    }

    @Override
    protected boolean handleMarginTap(final int xPos, final int yPos)
    {
        // The tap position is handed to the JavaScript tap callback before the base margin
        // handling runs, as onDown does through saveTap.
        flePubViewer.getWebviewController().getTapHandlerJavaScriptCallback().saveTap(xPos, yPos);

        return super.handleMarginTap(xPos, yPos);
    }

    private boolean saveTap(final int xPos, final int yPos)
    {
        flePubViewer.getWebviewController().getTapHandlerJavaScriptCallback().saveTap(xPos, yPos);

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        // When a finger lifts while two or more pointers are down, as at the end of a pinch,
        // picture updates are resumed.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) && event.getPointerCount() > 1) {
            this.webviewController.resumeUpdatePicture();
        }

        // Dismiss touch marker on move gesture
        if (lastPoint != null)
        {
            // If there's an active in-progress touch marker
            // check for various events that would dismiss it
            if (event.getPointerCount() > 1
                || action == MotionEvent.ACTION_UP
                || Math.abs(event.getRawX() - lastPoint.x) >= 10f
                || Math.abs(event.getRawY() - lastPoint.y) >= 10f)
            {
                // Dismiss touch marker
                webviewController.clearTouchMarker();
                lastPoint = null;
            }
        }
        else
        {
            // No active touch marker
            if (action == MotionEvent.ACTION_DOWN)
            {
                // Start tracking a potential touch marker
                // when a new gesture begins
                lastPoint = new PointF();
                lastPoint.x = event.getRawX();
                lastPoint.y = event.getRawY();
                webviewController.showTouchMarker(lastPoint.x, lastPoint.y);
            }
        }
        // Always returns false, so the web view and the gesture detectors still receive every
        // event.
        return false;
    }
}
