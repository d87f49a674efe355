/*
 * Builds ServiceFeatures for Dagger from eleven raw providers, one per feature. get wraps each
 * provider in DoubleCheck.lazy and passes the resulting Lazy values to newInstance, which calls
 * the ServiceFeatures constructor in the same parameter order. Wrapping defers creating a feature
 * until ServiceFeatures.init asks for it. A Lazy from DoubleCheck keeps the first value it
 * produces, so later get calls on the same Lazy return that instance. create is a static shortcut
 * for the constructor.
 */
package com.mirivio.android.audio.service;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFeatures_Factory implements Factory<ServiceFeatures> {
  /**
   * The providers are raw types, so nothing here checks that they yield ServiceFeature objects;
   * that cast happens in ServiceFeatures.initFeature.
   */
  private final Provider bookmarkFeatureProvider;

  private final Provider notificationFeatureProvider;

  private final Provider noisyAudioFeatureProvider;

  private final Provider notificationMetadataFeatureProvider;

  private final Provider chapterPublisherFeatureProvider;

  private final Provider progressPublisherFeatureProvider;

  private final Provider audioPlayerFeatureProvider;

  private final Provider analyticsFeatureProvider;

  private final Provider mediaSessionFeatureProvider;

  private final Provider sleepTimerFeatureProvider;

  private final Provider playbackDataPublisherProvider;

  /**
   * Only stores the eleven providers and calls none of them, so no feature is built when the
   * factory is made.
   */
  public ServiceFeatures_Factory(Provider bookmarkFeatureProvider,
      Provider notificationFeatureProvider,
      Provider noisyAudioFeatureProvider,
      Provider notificationMetadataFeatureProvider,
      Provider chapterPublisherFeatureProvider,
      Provider progressPublisherFeatureProvider,
      Provider audioPlayerFeatureProvider,
      Provider analyticsFeatureProvider,
      Provider mediaSessionFeatureProvider,
      Provider sleepTimerFeatureProvider,
      Provider playbackDataPublisherProvider) {
    this.bookmarkFeatureProvider = bookmarkFeatureProvider;
    this.notificationFeatureProvider = notificationFeatureProvider;
    this.noisyAudioFeatureProvider = noisyAudioFeatureProvider;
    this.notificationMetadataFeatureProvider = notificationMetadataFeatureProvider;
    this.chapterPublisherFeatureProvider = chapterPublisherFeatureProvider;
    this.progressPublisherFeatureProvider = progressPublisherFeatureProvider;
    this.audioPlayerFeatureProvider = audioPlayerFeatureProvider;
    this.analyticsFeatureProvider = analyticsFeatureProvider;
    this.mediaSessionFeatureProvider = mediaSessionFeatureProvider;
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    this.playbackDataPublisherProvider = playbackDataPublisherProvider;
  }

  @Override
  public ServiceFeatures get() {
    // Each get call creates eleven new Lazy wrappers, so two ServiceFeatures built by this factory
    // share no cached values through them; whether they share feature instances depends on the
    // providers themselves. The argument order must match newInstance's parameters exactly,
    // because every parameter has the same raw type and a swap would still compile.
    return newInstance(DoubleCheck.lazy(bookmarkFeatureProvider), DoubleCheck.lazy(notificationFeatureProvider), DoubleCheck.lazy(noisyAudioFeatureProvider), DoubleCheck.lazy(notificationMetadataFeatureProvider), DoubleCheck.lazy(chapterPublisherFeatureProvider), DoubleCheck.lazy(progressPublisherFeatureProvider), DoubleCheck.lazy(audioPlayerFeatureProvider), DoubleCheck.lazy(analyticsFeatureProvider), DoubleCheck.lazy(mediaSessionFeatureProvider), DoubleCheck.lazy(sleepTimerFeatureProvider), DoubleCheck.lazy(playbackDataPublisherProvider));
  }

  public static ServiceFeatures_Factory create(Provider bookmarkFeatureProvider,
      Provider notificationFeatureProvider,
      Provider noisyAudioFeatureProvider,
      Provider notificationMetadataFeatureProvider,
      Provider chapterPublisherFeatureProvider,
      Provider progressPublisherFeatureProvider,
      Provider audioPlayerFeatureProvider,
      Provider analyticsFeatureProvider,
      Provider mediaSessionFeatureProvider,
      Provider sleepTimerFeatureProvider,
      Provider playbackDataPublisherProvider) {
    return new ServiceFeatures_Factory(bookmarkFeatureProvider, notificationFeatureProvider, noisyAudioFeatureProvider, notificationMetadataFeatureProvider, chapterPublisherFeatureProvider, progressPublisherFeatureProvider, audioPlayerFeatureProvider, analyticsFeatureProvider, mediaSessionFeatureProvider, sleepTimerFeatureProvider, playbackDataPublisherProvider);
  }

  /**
   * Builds directly from Lazy values, skipping the providers, for callers that already hold them.
   */
  public static ServiceFeatures newInstance(Lazy bookmarkFeature,
      Lazy notificationFeature, Lazy noisyAudioFeature,
      Lazy notificationMetadataFeature,
      Lazy chapterPublisherFeature,
      Lazy progressPublisherFeature,
      Lazy audioPlayerFeature,
      Lazy analyticsFeature,
      Lazy mediaSessionFeature, Lazy sleepTimerFeature,
      Lazy playbackDataPublisher) {
    return new ServiceFeatures(bookmarkFeature, notificationFeature, noisyAudioFeature, notificationMetadataFeature, chapterPublisherFeature, progressPublisherFeature, audioPlayerFeature, analyticsFeature, mediaSessionFeature, sleepTimerFeature, playbackDataPublisher);
  }
}
