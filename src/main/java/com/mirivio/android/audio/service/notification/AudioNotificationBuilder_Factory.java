/*
 * Dagger factory that makes a new AudioNotificationBuilder on each get(), passing the
 * AudioPlayerService as the context along with the session's MediaControllerCompat. The builder's
 * constructor creates its three media-button pending intents, so every get() repeats that work.
 * create() wraps the providers, and newInstance() calls the constructor directly.
 */
package com.mirivio.android.audio.service.notification;

import android.support.v4.media.session.MediaControllerCompat;

import com.mirivio.android.audio.service.AudioPlayerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioNotificationBuilder_Factory implements Factory<AudioNotificationBuilder> {
  private final Provider<AudioPlayerService> contextProvider;

  private final Provider<MediaControllerCompat> mediaControllerProvider;

  public AudioNotificationBuilder_Factory(Provider<AudioPlayerService> contextProvider,
      Provider<MediaControllerCompat> mediaControllerProvider) {
    this.contextProvider = contextProvider;
    this.mediaControllerProvider = mediaControllerProvider;
  }

  @Override
  public AudioNotificationBuilder get() {
    // Both providers are read on each call, so the builder follows whatever controller and service
    // they return at that moment.
    return newInstance(contextProvider.get(), mediaControllerProvider.get());
  }

  public static AudioNotificationBuilder_Factory create(
      Provider<AudioPlayerService> contextProvider,
      Provider<MediaControllerCompat> mediaControllerProvider) {
    return new AudioNotificationBuilder_Factory(contextProvider, mediaControllerProvider);
  }

  public static AudioNotificationBuilder newInstance(AudioPlayerService context,
      MediaControllerCompat mediaController) {
    return new AudioNotificationBuilder(context, mediaController);
  }
}
