/*
 * Location delegate for comics that counts pages as the viewer's spreads: page count and current
 * page both come straight from ComicsViewer.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.reading.fixedlayout.AbstractFLEPubLocationDelegate;

public class ComicsLocationDelegate extends AbstractFLEPubLocationDelegate {

    private ComicsViewer viewer;

    public ComicsLocationDelegate(ComicsViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public int getPageCount() {
        return viewer.getSpreadCount();
    }

    @Override
    public int getCurrentPageNumber() {
        return viewer.getCurrentSpreadNumber();
    }
}
