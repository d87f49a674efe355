/*
 * Builds the scrubber toast text, the book title plus a page label, for fixed-layout books. It
 * navigates only when scrubbing finishes; the start and scrub-over events do nothing.
 */
package com.mirivio.android.reading.fixedlayout;

import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubScrubber;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.PageReference;

public class FLEPubOverlayDelegate extends AbstractEPubViewerOverlayDelegate {

    private AbstractFLEPubViewer viewer;

    public FLEPubOverlayDelegate(final AbstractFLEPubViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    /**
     * Page 0 always shows the cover label. When the reference's count equals the spread count,
     * page is a spread index: it is converted to its first chapter number and shown as a range if
     * the spread holds two pages. Any other reference uses page directly. The total is always the
     * viewer's page count minus one. For example, a two-page spread starting at chapter 7 with 21
     * pages gives 7, 8 and 20.
     */
    @Override
    public void onComponentNeedsToastUpdate(final Object component, final View parent,
                                            final PageReference pageReference) {
        String pageNumber = "";
        final String title = ((Volume) viewer.getContent()).getTitle();

        if (pageReference.page == 0) {
            pageNumber = parent.getContext().getString(R.string.flepub_page_cover);
        } else if (pageReference.pageCount == viewer.getSpreadCount()) {
            int firstChapterNumber = viewer.getFirstChapterNumber(pageReference.page);
            if (viewer.isTwoPages(pageReference.page)) {
                pageNumber = parent.getContext().getString(R.string.flepub_page_range_of_number,
                    firstChapterNumber, firstChapterNumber+1, viewer.getPageCount() - 1);
            } else {
                pageNumber = parent.getContext().getString(R.string.flepub_page_number_of_number,
                    firstChapterNumber, viewer.getPageCount() - 1);
            }

        } else {
            pageNumber = parent.getContext().getString(R.string.flepub_page_number_of_number,
                pageReference.page, viewer.getPageCount() - 1);
        }

        updateToastText(parent, title, pageNumber);
    }

    @Override
    public boolean scrubberFinishedScrubbing(final EPubScrubber scrubber, final PageReference pageRef) {
        viewer.goToPage(pageRef);
        return true;
    }

    @Override
    public void scrubberStartedScrubbing(final EPubScrubber scrubber, final PageReference pageRef) {
    }

    @Override
    public void scrubberScrubbedOver(final EPubScrubber scrubber, final PageReference pageRef) {
    }

    /**
     * The toast stays up for 3000 ms.
     */
    @Override
    public int getToastDisplayTime(EPubScrubber scrubber) {
        return 3000; //3 seconds
    }

    @Override
    public boolean isChapterLoading() {
        return viewer.isChapterLoadingInProgress();
    }
}
