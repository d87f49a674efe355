package com.mirivio.android.rakuten.delegates;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * This interface has no nested empty implementation, unlike the other Rakuten delegates.
 */
public interface IRakutenBubbleDetectionDelegate {
    /**
     * called when the pdf page turn direction is reset
     * @param pageTurnDirectionChanged
     * @param deviceOrientationChanged
     * @param forceFullRedraw
     */
    void setBitmap(Bitmap cachedBitmap,
                   boolean pageTurnDirectionChanged,
                   boolean deviceOrientationChanged,
                   boolean forceFullRedraw);

    /**
     * called when the motion event occurs
     * @param event
     */
    boolean handleBubble(MotionEvent event);

    /**
     * called when the activity must reset the bubble (e.g. when going to another page)
     */
    void hideBubble();

    /**
     * Takes the same page-turn-direction flag that setBitmap receives.
     */
    void recycle(boolean pageTurnDirectionChanged);
}
