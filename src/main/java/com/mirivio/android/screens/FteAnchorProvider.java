package com.mirivio.android.screens;

import android.view.View;

/**
 * Tells a first-time-experience dialog where to point: the view it explains, or an {left, top}
 * pixel offset; null when the dialog has no anchor.
 */
public interface FteAnchorProvider {
    View findViewForId(int id);

    int[] getAnchorPoint(int id);
}
