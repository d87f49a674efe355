/*
 * Base drag handler that hides the dragged view while a drag runs and marks hovered targets as
 * selected. On a drop outside the source container, it hands the item to subclasses, which add it
 * to the target and remove it from the source. end makes visible again the view that start hid.
 */
package com.mirivio.android.tasteprofile;

import android.view.View;

import com.mirivio.android.content.Recommendation;

public abstract class DefaultDragHandler implements DragHandler {
    protected View sourceView;
    private View sourceContainer;

    public DefaultDragHandler(View sourceView, View sourceContainer) {
        this.sourceView = sourceView;
        this.sourceContainer = sourceContainer;
    }

    @Override
    public void start() {
        sourceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void enter(View v) {
        v.setSelected(true);
    }

    @Override
    public void exit(View v) {
        v.setSelected(false);
    }

    @Override
    public void drop(View v, Recommendation data) {
        v.setSelected(false);
        // Dropping back onto the container the drag began in only clears the selection, so the
        // item is never moved onto its own container.
        if (sourceContainer != v) {
            dropIntoTarget(v, data);
            removeFromSource(data);
        }
    }

    @Override
    public void end() {
        sourceView.setVisibility(View.VISIBLE);
    }

    public abstract void dropIntoTarget(View v, Recommendation data);
    public abstract void removeFromSource(Recommendation item);

}
