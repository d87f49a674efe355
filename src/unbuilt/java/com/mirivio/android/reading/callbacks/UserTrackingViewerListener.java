/*
 * Reports content usage when a book is opened in a viewer. Each open tracks the content's
 * bookmark. FL EPUB or comic volumes are also tracked by id. Closing a book reports nothing.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.Application;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.util.UserTracking;

/**
 *  OnBookListener implementation that reports statistics about Content usage.
 */
public class UserTrackingViewerListener<T extends BookmarkableContent> implements ContentViewerLifecycleDispatcher.OnBookListener<T> {
    public UserTrackingViewerListener() {

    }

    @Override
    public void onOpenBook(AbstractContentViewer<T> viewer) {
        Application.getAppComponent().userTracking().trackBookmark(viewer.getContent());
        // Only Volume-typed content is cast, so other bookmarkable content gets just the bookmark
        // event.
        if (viewer.getContent().getType() == ContentType.Volume) {
            Volume volume = (Volume) viewer.getContent();
            if (volume.getEPubInfo().isFLEPubOrComic()) {
                Application.getAppComponent().userTracking().trackFLEPubOpened(volume.getId());
            }
        }
    }

    /**
     * Nothing is reported on close.
     */
    @Override
    public void onCloseBook(AbstractContentViewer<T> viewer) {

    }
}
