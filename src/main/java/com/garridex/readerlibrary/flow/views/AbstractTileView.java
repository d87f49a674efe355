package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.mirivio.android.R;

/**
 * Base class for all flow tile views.
 */
public class AbstractTileView extends LinearLayout {

    public AbstractTileView(Context context) {
        super(context);
    }

    public AbstractTileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbstractTileView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The overlay depends on the pressed state, so a redraw is requested on each change;
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the overlay covers them.
        super.dispatchDraw(canvas);
        drawStateOverlay(canvas);
    }

    private void drawStateOverlay(Canvas canvas) {
        if (isPressed()) {
            // SRC_ATOP tints only pixels already drawn, leaving transparent areas clear.
            canvas.drawColor(getResources().getColor(R.color.arl__flow_pressed_state_overlay_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Sets the view model.
     */
    public void setModel(FlowTile model) {
    }

    /**
     * The tile shown; null here, views that keep their tile return it.
     */
    public FlowTile getModel() {
        return null;
    }

    /**
     * The loader for the tile's images, set before setModel; views that load images keep it.
     */
    public void setImageLoader(CachingImageLoader loader) {
    }

}
