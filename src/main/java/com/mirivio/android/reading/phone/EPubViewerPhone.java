package com.mirivio.android.reading.phone;

import com.mirivio.android.reading.EPubViewerBase;

/**
 * The reader's main activity in Phone mode
 */
public class EPubViewerPhone extends EPubViewerBase {

    /**
     * All three hooks are final no-ops, so no phone subclass can react to toolbar, content-ready
     * or selection-cleared events.
     */
    @Override
    public final void setToolbarVisible(final boolean aVisible) {
        // this does nothing in the phone reader
    }

    @Override
    public final void onContentReady() {
        // this does nothing in the phone reader
    }

    @Override
    public final void onSelectionCleared() {
        // this does nothing in the phone reader
    }

}
