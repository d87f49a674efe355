/*
 * Keeps navigation widgets in step with reading. Each loaded page updates the book progress bar
 * and, when there is one, the scrubber. Each forward or backward turn adds one to the page-history
 * counter.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.Scrubber;

public class NavigationViewerListener implements
        ContentViewerLifecycleDispatcher.OnPageTurnListener,
        ContentViewerLifecycleDispatcher.OnChapterLoadListener {

    @Override
    public void onPageLoaded(AbstractContentViewer viewer) {

        // The book progress is narrowed from double to float for the bar.
        viewer.getBookProgressIndicatorBar().setProgress((float) viewer.getCurrentChapterLocationDelegate().getBookProgress(), true);

        final Scrubber scrubber = viewer.getScrubber();
        // A viewer without a scrubber skips only this step, and the bar is still updated.
        if (scrubber != null) {
            scrubber.setToPage(viewer.getPageReference());
        }
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer viewer) {
    }

    @Override
    public void onGoForward(AbstractContentViewer viewer) {
        // Forward and backward turns increment the same counter, so it counts turns in either
        // direction.
        viewer.getPageHistoryView().incrementPageTurnCount();
    }

    @Override
    public void onGoBackward(AbstractContentViewer viewer) {
        viewer.getPageHistoryView().incrementPageTurnCount();
    }
}
