package com.mirivio.android.reading.fixedlayout.readalong;

/**
 * The read-along of a reflowable book: such a book has no read-along audio, so there is nothing
 * to resume, pause or release.
 */
public class NoReadAlong implements ReadAlongHandler {

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }
}
