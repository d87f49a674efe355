/*
 * Adds EPUB updates to the shared navigation handling. After each page load the overlay's toast is
 * refreshed with the current page reference, and after each chapter load the scrubber's ranges are
 * refreshed.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class EPubNavigationViewerListener extends NavigationViewerListener {

    @Override
    public void onPageLoaded(AbstractContentViewer viewer) {
        super.onPageLoaded(viewer);
        // Requires an AbstractEPubViewer; any other viewer causes a ClassCastException here.
        final AbstractEPubViewer epubViewer = (AbstractEPubViewer) viewer;
        epubViewer.getOverlayDelegate()
                .onComponentNeedsToastUpdate(
                        this, epubViewer.getSettingsToast(),
                        epubViewer.getPageReference());
    }

    @Override
    public void onChapterLoaded(final AbstractContentViewer viewer) {
        final AbstractEPubViewer epubViewer = (AbstractEPubViewer) viewer;
        // Unlike onPageLoaded, this does not check for a null scrubber.
        epubViewer.getScrubber().updateMaxValues();
    }
}
