package com.mirivio.android.reading.contentview;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The host of a content view: it gets the view's drawing, touch, size and loading events.
 */
public interface ContentViewDelegate {
    void onDraw(Canvas canvas);

    boolean onTouchEvent(MotionEvent event);

    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onConfigurationChanged(Configuration config);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    boolean onLongClick();

    void onLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void onProgressComplete();

    /**
     * The smallest zoom scale the content may have; NaN leaves the zoom as it is.
     */
    default float calculateMinZoomScaleOverride() {
        return Float.NaN;
    }

    /**
     * Called when the content needs hardware acceleration turned off to show properly.
     */
    default void showDisableHardwareAccelerationDialog() {
    }
}
