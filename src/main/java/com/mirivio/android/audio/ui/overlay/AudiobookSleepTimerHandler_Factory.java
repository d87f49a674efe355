/*
 * Dagger factory that builds AudiobookSleepTimerHandler from providers of its three dependencies:
 * the sleep timer feature, the overlay event factory and the toolbar emitter. create wraps the
 * providers, get asks them for values and passes these to newInstance, which calls the handler's
 * constructor. The overlay event factory travels untyped and is cast back only at construction.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSleepTimerHandler_Factory implements Factory<AudiobookSleepTimerHandler> {
  private final Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider;

  /**
   * Raw provider, so its get() yields Object; the type is checked only by the cast in newInstance.
   */
  private final Provider overlayEventFactoryProvider;

  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

  public AudiobookSleepTimerHandler_Factory(
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider overlayEventFactoryProvider, Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider) {
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
  }

  @Override
  public AudiobookSleepTimerHandler get() {
    // Each call asks all three providers again, in constructor argument order, and builds a new
    // handler.
    return newInstance(sleepTimerFeatureProvider.get(), overlayEventFactoryProvider.get(), toolbarEmitterProvider.get());
  }

  public static AudiobookSleepTimerHandler_Factory create(
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider overlayEventFactoryProvider, Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider) {
    return new AudiobookSleepTimerHandler_Factory(sleepTimerFeatureProvider, overlayEventFactoryProvider, toolbarEmitterProvider);
  }

  /** Proxies {@link AudiobookSleepTimerHandler#AudiobookSleepTimerHandler}. */
  public static AudiobookSleepTimerHandler newInstance(AudiobookSleepTimerFeature sleepTimerFeature,
      Object overlayEventFactory, AudiobookPlayerToolbarEmitter toolbarEmitter) {
    // A value of another type from the raw provider throws ClassCastException here, when the
    // handler is built.
    return new AudiobookSleepTimerHandler(sleepTimerFeature, (OverlayEventFactory) overlayEventFactory, toolbarEmitter);
  }
}
