package com.mirivio.android.reading.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirivio.android.content.Volume;

public abstract class AbstractEPubOverlay extends RelativeLayout {

    public AbstractEPubOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructor takes only context and attrs, so the viewer and volume reach the overlay
     * through this call after inflation.
     */
    public abstract void setViewer(AbstractContentViewer viewer, Volume volume);

    /**
     * Find out if the overlay has been drawn on screen.
     * If it is set to GONE or INVISBLE, then it should NOT be considered visible.
     *
     * @return true if the overlay is VISIBLE
     */
    public boolean isOverlayActive() {
        // INVISIBLE also counts as inactive, even though it still takes layout space.
        return getVisibility() == View.VISIBLE;
    }
}
