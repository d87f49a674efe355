package com.mirivio.android.ui;

import android.view.View;

/**
 * Gives an anchored dialog the view, or failing that the screen point, it points at, for the
 * given part id.
 */
public interface AnchoredViewSource {
    int[] getAnchorPoint(int partId);

    View getAnchorView(int partId);
}
