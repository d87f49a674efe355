/*
 * Immutable value that describes what the book-cover overlay should show: a string resource id or
 * a literal string, a typeface style, and the action to run on click.
 */
package com.mirivio.android.audio.ui.overlay;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.mirivio.android.util.Action0;

final class OverlayEvent {

    private final int typeface;
    @StringRes
    private final int singleText;

    private final String doubleText;
    @NonNull
    private final Action0 overlayClickListener;

    OverlayEvent(@StringRes int singleText, String doubleText, int typeface, @NonNull Action0 overlayClickListener) {
        this.singleText = singleText;
        this.doubleText = doubleText;
        this.typeface = typeface;
        this.overlayClickListener = overlayClickListener;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isActive() {
        // The event counts as active when it has literal text or a positive resource id. For
        // example, the hide event passes -1 and null, so it is inactive.
        return doubleText != null || singleText > 0;
    }

    @NonNull
    Action0 getOverlayClickListener() {
        return overlayClickListener;
    }

    int getSingleText() {
        return singleText;
    }

    String getDoubleText() {
        return doubleText;
    }

    public int getTypeface() {
        return typeface;
    }
}
