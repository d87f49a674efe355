/*
 * Relative layout used as the comics root that records, on each draw, the largest bitmap size the
 * hardware-accelerated canvas accepts and exposes it through getMaxTextureSize.
 */
package com.mirivio.android.reading.comics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ComicsRootView extends RelativeLayout {

    // Max. texture size [x, y]
    private int maxTextureSize[] = { Integer.MAX_VALUE, Integer.MAX_VALUE };

    public ComicsRootView(Context context) {
        super(context);
    }

    public ComicsRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComicsRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Software-drawn canvases leave both values at Integer.MAX_VALUE. The values are also
        // MAX_VALUE until the first draw.
        if (isHardwareAccelerated()) {
            maxTextureSize[0] = canvas.getMaximumBitmapWidth();
            maxTextureSize[1] = canvas.getMaximumBitmapHeight();
        }

    }

    /**
     * Returns the live array, not a copy, so later draws change what holders of this reference
     * see.
     */
    public int[] getMaxTextureSize() {
        return maxTextureSize;
    }
}
