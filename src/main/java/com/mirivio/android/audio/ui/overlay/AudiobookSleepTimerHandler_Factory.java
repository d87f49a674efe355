package com.mirivio.android.audio.ui.overlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSleepTimerHandler_Factory implements Factory<AudiobookSleepTimerHandler> {
  private final Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider;

  private final Provider overlayEventFactoryProvider;

  public AudiobookSleepTimerHandler_Factory(
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider overlayEventFactoryProvider) {
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
  }

  @Override
  public AudiobookSleepTimerHandler get() {
    return newInstance(sleepTimerFeatureProvider.get(), overlayEventFactoryProvider.get());
  }

  public static AudiobookSleepTimerHandler_Factory create(
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider overlayEventFactoryProvider) {
    return new AudiobookSleepTimerHandler_Factory(sleepTimerFeatureProvider, overlayEventFactoryProvider);
  }

  /** Proxies {@link AudiobookSleepTimerHandler#AudiobookSleepTimerHandler}. */
  public static AudiobookSleepTimerHandler newInstance(AudiobookSleepTimerFeature sleepTimerFeature,
      Object overlayEventFactory) {
    return new AudiobookSleepTimerHandler(sleepTimerFeature, (OverlayEventFactory) overlayEventFactory);
  }
}
