/*
 * Joins the dispatcher's four listener groups into one contract and adds two first-time-prompt
 * queries, so a single object can receive every viewer event.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.reading.common.AbstractContentViewer;

public interface ContentViewerListener extends ContentViewerLifecycleDispatcher.OnViewerListener, ContentViewerLifecycleDispatcher.OnBookListener, ContentViewerLifecycleDispatcher.OnChapterLoadListener, ContentViewerLifecycleDispatcher.OnPageTurnListener {

    boolean showFTEs(AbstractContentViewer viewer);
    boolean shouldShowMoreFTEs(int fteId);
}
