/*
 * Dagger factory for MediaControllerCompat. Each get pulls the service and the session handler
 * from their providers, then delegates to MediaControllerModule. Nothing is cached here, so every
 * get builds a new controller against the session's current token.
 */
package com.mirivio.android.audio.di;

import android.support.v4.media.session.MediaControllerCompat;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.session.MediaSessionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaControllerModule_MediaControllerFactory implements Factory<MediaControllerCompat> {
  /**
   * The module instance whose method does the actual construction.
   */
  private final MediaControllerModule module;

  private final Provider<AudioPlayerService> serviceProvider;

  private final Provider<MediaSessionHandler> sessionHandlerProvider;

  public MediaControllerModule_MediaControllerFactory(MediaControllerModule module,
      Provider<AudioPlayerService> serviceProvider, Provider<MediaSessionHandler> sessionHandlerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.sessionHandlerProvider = sessionHandlerProvider;
  }

  @Override
  public MediaControllerCompat get() {
    // Providers are resolved in argument order, service first, then the session handler, before
    // the module runs.
    return mediaController(module, serviceProvider.get(), sessionHandlerProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved until get.
   */
  public static MediaControllerModule_MediaControllerFactory create(MediaControllerModule module,
      Provider<AudioPlayerService> serviceProvider, Provider<MediaSessionHandler> sessionHandlerProvider) {
    return new MediaControllerModule_MediaControllerFactory(module, serviceProvider, sessionHandlerProvider);
  }

  /**
   * Static entry point that runs the module method with dependencies already resolved, without
   * needing a factory instance. The module's null (the service stopping) is passed on as is.
   */
  public static MediaControllerCompat mediaController(MediaControllerModule instance,
      AudioPlayerService context, MediaSessionHandler sessionHandler) {
    return instance.mediaController(context, sessionHandler);
  }
}
