/*
 * Starts playback through the platform's older audio-focus API: play() asks the AudioManager for
 * full focus on the music stream and starts the player only when focus is granted. stop() gives
 * that focus back using the same listener.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioManager;

import com.mirivio.android.audio.player.AudioPlayer;

/*
 * Audio focus control for versions prior to API 26, using the older requestAudioFocus/abandonAudioFocus calls
 * with a focus listener.
 */
class PreAndroidOAudioFocusController implements AudioFocusController {
  private final AudioManager mAudioManager;
  private final AudioPlayer mAudioPlayer;
  /**
   * The request and the abandon call both use this one listener instance, because the platform
   * matches an abandon to its request by listener.
   */
  private final AudioFocusListener mFocusListener;

  PreAndroidOAudioFocusController(final AudioManager audioManager, final AudioPlayer audioPlayer,
      final AudioFocusListener focusListener) {
    mAudioManager = audioManager;
    mAudioPlayer = audioPlayer;
    mFocusListener = focusListener;
  }

  @Override
  public void play() {
    // Any result other than GRANTED leaves the player untouched and reports nothing back, so
    // play() can return without sound starting.
    if (mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      mAudioPlayer.play();
    }
  }

  @Override
  public void stop() {
    // This only releases focus; the player itself is not called here.
    mAudioManager.abandonAudioFocus(mFocusListener);
  }
}
