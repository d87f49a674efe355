package com.mirivio.android.reading.common;

import com.mirivio.android.reading.EPubScrubber;

/**
 * The host of an EPubScrubber: follows the scrubbing, keeps the page history and sizes the toast.
 */
public interface EPubScrubberDelegate extends ScrubberDelegate, ToastDelegate {
    void scrubberStartedScrubbing(EPubScrubber scrubber, PageReference startPage);

    void scrubberScrubbedOver(EPubScrubber scrubber, PageReference page);

    /**
     * @return false when the position did not end where scrubbed, so the scrubber re-reads it
     */
    boolean scrubberFinishedScrubbing(EPubScrubber scrubber, PageReference endPage);

    void addPageToHistory(PageReference pageReference);

    /** How long the page toast stays, in milliseconds. */
    int getToastDisplayTime(EPubScrubber scrubber);

    boolean isChapterLoading();
}
