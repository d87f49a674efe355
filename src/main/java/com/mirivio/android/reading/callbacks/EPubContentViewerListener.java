/*
 * Extends the base listener for EPUB viewers by recording when a chapter has loaded and by adding
 * search help to the first-time prompts.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.Epub3SearchController;

public class EPubContentViewerListener extends BaseContentViewerListener {

    protected boolean isChapterLoad;

    @Override
    public void onChapterLoaded(final AbstractContentViewer viewer) {
        isChapterLoad = true;
    }

    @Override
    public boolean showFTEs(AbstractContentViewer viewer) {
        // Short-circuit evaluation tries the search prompt only when the reading-menu help was not
        // shown, so at most one prompt appears per call.
        return super.showFTEs(viewer) || Epub3SearchController.INSTANCE.runFTE(viewer);
    }

}
