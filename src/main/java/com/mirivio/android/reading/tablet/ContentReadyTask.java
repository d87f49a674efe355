package com.mirivio.android.reading.tablet;

import com.mirivio.android.ui.NavButtonStyler;

/**
 * Run on the UI thread once a chapter's content is ready: the tablet's chapter indicator shows the
 * chapter read.
 */
class ContentReadyTask implements Runnable {

    private final EPubViewerTablet viewer;

    ContentReadyTask(final EPubViewerTablet viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        NavButtonStyler.DialogFactory.updateChapterIndicator(viewer, viewer.getCurrentTocPosition());
    }
}
