package com.mirivio.android.audio.ui.seekbar;

/**
 * Receives the tick strip's scrolling from SeekbarScrollListener. Positions are the strip's scroll
 * position in pixels; onScroll reports every scroll step, the onUserScroll calls only user drags.
 */
public interface SeekbarScrollHandler {
    void onUserScrollStarted(int scrollStartPosition);

    void onUserScrolled(int timeOffset);

    void onUserScrollStopped(int currentPosition);

    void onScroll(int scrollCount, int currentScrollPosition);
}
