package com.mirivio.android.reading.fixedlayout.readalong;

/**
 * The older EPub viewer's read-along: follows the viewer's focus (resume/pause) and is released
 * with the viewer.
 */
public interface ReadAlongHandler {
    void resume();

    void pause();

    void release();
}
