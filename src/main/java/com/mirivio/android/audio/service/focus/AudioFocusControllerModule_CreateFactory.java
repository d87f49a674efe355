/*
 * Dagger factory that supplies an AudioFocusController by calling the module's create method with
 * values drawn from three providers. get() pulls an AudioManager, AudioPlayer and
 * AudioFocusListener on each call and routes them through proxyCreate, which rejects a null result
 * from the module. The static create() builds the factory from the module and providers, and
 * proxyCreate runs the module method without a factory instance.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioManager;

import com.mirivio.android.audio.player.AudioPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioFocusControllerModule_CreateFactory implements Factory<com.mirivio.android.audio.service.focus.AudioFocusController> {
  private final AudioFocusControllerModule module;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudioFocusListener> focusListenerProvider;

  public AudioFocusControllerModule_CreateFactory(AudioFocusControllerModule module,
      Provider<AudioManager> audioManagerProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusListener> focusListenerProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.focusListenerProvider = focusListenerProvider;
  }

  @Override
  public AudioFocusController get() {
    // Each get() asks every provider again, so whether the controller and other users share one
    // listener depends on how the listener provider is scoped.
    return proxyCreate(module, audioManagerProvider.get(), audioPlayerProvider.get(), focusListenerProvider.get());
  }

  public static AudioFocusControllerModule_CreateFactory create(AudioFocusControllerModule module,
      Provider<AudioManager> audioManagerProvider, Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusListener> focusListenerProvider) {
    return new AudioFocusControllerModule_CreateFactory(module, audioManagerProvider, audioPlayerProvider, focusListenerProvider);
  }

  public static AudioFocusController proxyCreate(AudioFocusControllerModule instance,
      AudioManager audioManager, AudioPlayer audioPlayer, Object focusListener) {
    // The listener arrives typed as Object and is cast back before the call;
    // checkNotNullFromProvides throws a NullPointerException if create returned null.
    return Preconditions.checkNotNullFromProvides(instance.create(audioManager, audioPlayer, (AudioFocusListener) focusListener));
  }
}
