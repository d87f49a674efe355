package com.mirivio.android.ui;

/**
 * A dialog that shows its screen's current state again each time it opens.
 */
public interface RefreshableDialog {
    void refresh();
}
