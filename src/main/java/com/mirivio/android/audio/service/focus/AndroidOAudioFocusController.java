/*
 * Requests audio focus with one prebuilt AudioFocusRequest before starting playback, and abandons
 * that same request on stop. On an immediate grant play() starts the player at once. On a delayed
 * grant it arms the focus listener, so the later focus-gain callback starts playback. A failed
 * request does nothing.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.mirivio.android.audio.player.AudioPlayer;

class AndroidOAudioFocusController implements AudioFocusController {

    private final AudioManager mAudioManager;
    private final AudioPlayer mAudioPlayer;
    private final AudioFocusListener mFocusListener;
    /**
     * Shared by requestAudioFocus and abandonAudioFocusRequest, so both calls refer to the same
     * registered request, whose listener was attached when the module built it.
     */
    private final AudioFocusRequest mAudioFocusRequest;

    AndroidOAudioFocusController(
            AudioManager audioManager,
            AudioPlayer audioPlayer,
            AudioFocusListener focusListener,
            AudioFocusRequest audioFocusRequest
    ) {

        mAudioManager = audioManager;
        mAudioPlayer = audioPlayer;
        mFocusListener = focusListener;
        mAudioFocusRequest = audioFocusRequest;
    }

    @Override
    public void play() {

        // A delayed grant starts nothing here; the listener then plays on the focus-gain callback.
        int focus = getAudioFocus();
        if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioPlayer.play();
        } else if (focus == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
            mFocusListener.playOnFocusGained();
        }
    }

    @Override
    public void stop() {

        // Only gives up focus; the player itself is not paused or stopped here.
        mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
    }

    private int getAudioFocus() {
        return mAudioManager.requestAudioFocus(mAudioFocusRequest);
    }
}
