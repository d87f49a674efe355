/*
 * A PropertyChangeListener registered on a page's status. It reacts only when the
 * resources-available property turns true: it logs, unregisters itself from that status, and hides
 * the overlay. Every other event is ignored.
 */
package com.mirivio.android.reading.zave.ui;

import android.view.View;

import com.garridex.readerlibrary.util.Log;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens to a page still downloading and hides its thumbnail's downloading overlay once the
 * page's resources are available, then stops listening.
 */
public class ProgressiveThumbnailListener implements PropertyChangeListener {
    private final View overlay;
    private final Page page;
    private final String debugLogTag;

    public ProgressiveThumbnailListener(View overlay, Page page, String debugLogTag) {
        this.overlay = overlay;
        this.page = page;
        this.debugLogTag = debugLogTag;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Both the property name and a new value of exactly Boolean.TRUE are required; a false or
        // null value leaves the overlay shown and the listener registered.
        if (PageStatus.Properties.RESOURCESAVAILABLE.toString().equals(event.getPropertyName())
                && Boolean.TRUE.equals(event.getNewValue())) {
            Log.d("ProgressiveThumbnailListener", debugLogTag + ": page " + page.getPageIndex() + " downloaded");
            // After this, later status changes of the page no longer reach this listener.
            page.getStatus().removePropertyChangeListener(this);
            // post queues the change on the view's UI thread, whichever thread fired the event.
            overlay.post(() -> overlay.setVisibility(View.GONE));
        }
    }
}
