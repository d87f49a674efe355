/*
 * Click action that opens the table-of-contents screen and tags the request with the cover image
 * as its origin.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.util.Action0;

class TableOfContentsOnClickListener implements Action0 {

    private final AudiobookTocScreenHandler mTocScreenHandler;

    TableOfContentsOnClickListener(AudiobookTocScreenHandler tocScreenHandler) {
        mTocScreenHandler = tocScreenHandler;
    }

    @Override
    public void call() {
        mTocScreenHandler.show(Origin.COVER_IMAGE);
    }
}
