/*
 * Comics listener that keeps all EPUB listener behaviour; its one override only delegates showFTEs
 * to the parent.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.reading.callbacks.EPubContentViewerListener;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ComicsContentViewerListener extends EPubContentViewerListener {

    @Override
    public boolean showFTEs(AbstractContentViewer eViewer) {
        return super.showFTEs(eViewer);
    }

}
