/*
 * Maps a landscape flag to the capitalised label "Landscape" or "Portrait".
 */
package com.mirivio.android.analytics;

public final class OrientationText {

    private final boolean landscape;

    public OrientationText(boolean isLandscape) {
        this.landscape = isLandscape;
    }

    public final String getOrientation() {
        return landscape ? "Landscape" : "Portrait";
    }
}
