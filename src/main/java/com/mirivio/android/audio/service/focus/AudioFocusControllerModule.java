/*
 * Supplies the AudioFocusController binding for dependency injection. The controller wraps a focus
 * request that asks for full, lasting focus for spoken media and accepts a delayed grant. The
 * request reports every focus change to the same AudioFocusListener the controller is given.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import com.mirivio.android.audio.player.AudioPlayer;

import dagger.Module;
import dagger.Provides;

@Module
public class AudioFocusControllerModule {

    @Provides
    AudioFocusController create(
            AudioManager audioManager,
            AudioPlayer audioPlayer,
            AudioFocusListener focusListener
    ) {

        return new AndroidOAudioFocusController(
                audioManager,
                audioPlayer,
                focusListener,
                createAndroidOAudioFocusRequest(focusListener)
        );
    }

    private AudioFocusRequest createAndroidOAudioFocusRequest(AudioFocusListener focusListener) {

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        // Delayed gain must be accepted for requestAudioFocus to return
        // AUDIOFOCUS_REQUEST_DELAYED, which play() relies on, and setWillPauseWhenDucked makes the
        // system send can-duck losses to the listener instead of lowering volume itself; new
        // Handler() binds to the calling thread's Looper, so focus callbacks are delivered on that
        // thread.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setWillPauseWhenDucked(true)
                .setOnAudioFocusChangeListener(focusListener, new Handler())
                .build();
    }
}
