package com.mirivio.android.audio.ui.seekbar;

/**
 * Hears what the user does with the seekbar: dragging it (positions in milliseconds) and tapping
 * its breadcrumb.
 */
public interface SeekbarEventListener {
    void onUserScrollStarted(long newPositionMillis);

    void onUserScrolled(long newPositionMillis);

    void onUserScrollStopped(long newPositionMillis);

    void onBreadcrumbClicked();
}
