/*
 * Overlay layer for the EPUB 3 viewer; it inflates its own layout and starts invisible. Showing it
 * makes it visible and takes focus, while hiding it makes the viewer update its bookmark.
 */
package com.mirivio.android.reading.epub3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractEPubOverlay;

public class EPub3Overlay extends AbstractEPubOverlay {

    private EPub3Viewer viewer;

    public EPub3Overlay(Context context, AttributeSet set) {
        super(context, set);

        View.inflate(context, R.layout.epub3_overlay, this);
        setVisibility(INVISIBLE);
    }

    public void showOverlay() {
        setVisibility(VISIBLE);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void hideOverlay() {
        setVisibility(INVISIBLE);
        // setViewer must have been called first, because viewer starts null.
        viewer.updateBookmark();
    }

    @Override
    public void setViewer(AbstractContentViewer viewer, Volume volume) {
        // The cast requires the given viewer to be an EPub3Viewer.
        this.viewer = (EPub3Viewer) viewer;
    }

    public void onConfigurationChanged() {
    
    }
}
