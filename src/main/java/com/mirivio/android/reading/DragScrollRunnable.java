package com.mirivio.android.reading;

import android.view.MotionEvent;

/**
 * Goes on scrolling a selector page while the finger rests in its edge band: when no touch came since the last
 * scroll and the page still stands where that scroll left it, it scrolls again as for the same touch.
 */
class DragScrollRunnable implements Runnable {
    private final TextSelectorWebView webView;
    private final int initialScrollY;
    private final MotionEvent event;

    DragScrollRunnable(TextSelectorWebView webView, int initialScrollY, MotionEvent event) {
        this.webView = webView;
        this.initialScrollY = initialScrollY;
        this.event = MotionEvent.obtain(event);
    }

    @Override
    public void run() {
        if (!webView.touched && webView.getScrollY() == initialScrollY) {
            webView.scrollWhileDragging(event);
        }
        event.recycle();
    }
}
