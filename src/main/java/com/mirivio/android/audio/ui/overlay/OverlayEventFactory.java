/*
 * Builds the four kinds of OverlayEvent. The mark-as-finished prompt is bold and wired to its own
 * click listener. The single-text, double-text and hide events use normal weight and all open the
 * table of contents on click.
 */
package com.mirivio.android.audio.ui.overlay;

import android.graphics.Typeface;

import androidx.annotation.StringRes;

import com.mirivio.android.R;

class OverlayEventFactory {

    private final MarkAsFinishedOnClickListener mMarkAsFinishedOnClickListener;
    private final TableOfContentsOnClickListener mTableOfContentsOnClickListener;

    OverlayEventFactory(TableOfContentsOnClickListener tableOfContentsOnClickListener,
                        MarkAsFinishedOnClickListener markAsFinishedOnClickListener) {
        mTableOfContentsOnClickListener = tableOfContentsOnClickListener;
        mMarkAsFinishedOnClickListener = markAsFinishedOnClickListener;
    }

    OverlayEvent createMarkAsFinishedEvent() {
        return new OverlayEvent(R.string.mark_as_finished_caps, null, Typeface.BOLD, mMarkAsFinishedOnClickListener);
    }

    OverlayEvent createShowSingleTextEvent(@StringRes int text) {
        return new OverlayEvent(text, null, Typeface.NORMAL, mTableOfContentsOnClickListener);
    }

    OverlayEvent createShowDoubleTextEvent(String text) {
        // A resource id of -1 means the event is active only through its string; with a null
        // string it would be inactive, like the hide event.
        return new OverlayEvent(-1, text, Typeface.NORMAL, mTableOfContentsOnClickListener);
    }

    OverlayEvent createHideOverlayEvent() {
        // This event is inactive because of -1 and null, yet its click action still opens the
        // table of contents.
        return new OverlayEvent(-1, null, Typeface.NORMAL, mTableOfContentsOnClickListener);
    }
}
