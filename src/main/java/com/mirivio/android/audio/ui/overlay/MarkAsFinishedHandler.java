package com.mirivio.android.audio.ui.overlay;

import io.reactivex.Observable;

/**
 * Offers to mark the audiobook as finished once playback nears its end; listen() emits the
 * overlay events for that.
 */
public interface MarkAsFinishedHandler {
    void start();

    void stop();

    Observable<OverlayEvent> listen();
}
