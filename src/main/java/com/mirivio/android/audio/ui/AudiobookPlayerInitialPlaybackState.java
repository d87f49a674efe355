/*
 * Decides from the launch intent and the player's state whether the player screen should start
 * playback.
 */
package com.mirivio.android.audio.ui;

import android.content.Intent;

import com.mirivio.android.audio.player.AudioPlayer;

class AudiobookPlayerInitialPlaybackState {

    private final Intent mIntent;

    AudiobookPlayerInitialPlaybackState(Intent intent) {
        mIntent = intent;
    }

    boolean shouldForcePlaying(AudioPlayer audioPlayer) {
        if (mIntent != null) {
            boolean recreating = mIntent.getBooleanExtra("INTENT_EXTRA_RECREATING", false);
            boolean forcePlay = mIntent.getBooleanExtra("INTENT_EXTRA_FORCE_PLAY", false);
            // Removing the extra makes force-play one-shot: a later call with the same intent
            // reads false.
            mIntent.removeExtra("INTENT_EXTRA_FORCE_PLAY");

            // An initialized player plays only when forced. An uninitialized one plays unless
            // recreating. With no intent, it plays only when uninitialized.
            return audioPlayer.isInitialized() ? forcePlay : !recreating;
        }

        return !audioPlayer.isInitialized();
    }
}
