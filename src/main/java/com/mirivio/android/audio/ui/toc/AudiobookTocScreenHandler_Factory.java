/*
 * Supplies AudiobookTocScreenHandler instances by taking one object from each of five providers
 * per get call and passing them to the package-private constructor. create wraps the providers,
 * and newInstance skips them and takes ready objects.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocScreenHandler_Factory implements Factory<AudiobookTocScreenHandler> {
  /**
   * Each provider matches one constructor parameter. Their order in the calls below must follow
   * the constructor: device info, chapter source, shower, chapter publisher, analytics.
   */
  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<AudiobookTocHandler> tocHandlerProvider;

  private final Provider<AudiobookTocShower> tocShowerProvider;

  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudiobookTocScreenHandler_Factory(Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider,
      Provider<AudiobookTocShower> tocShowerProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    this.deviceUtilProvider = deviceUtilProvider;
    this.tocHandlerProvider = tocHandlerProvider;
    this.tocShowerProvider = tocShowerProvider;
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AudiobookTocScreenHandler get() {
    // Every call resolves all five providers, so whether instances are shared depends on the
    // providers' own scoping.
    return newInstance(deviceUtilProvider.get(), tocHandlerProvider.get(), tocShowerProvider.get(), chapterPublisherProvider.get(), analyticsProvider.get());
  }

  public static AudiobookTocScreenHandler_Factory create(
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider,
      Provider<AudiobookTocShower> tocShowerProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new AudiobookTocScreenHandler_Factory(deviceUtilProvider, tocHandlerProvider, tocShowerProvider, chapterPublisherProvider, analyticsProvider);
  }

  /**
   * This public static entry point lets code outside the package reach the package-private
   * constructor directly.
   */
  public static AudiobookTocScreenHandler newInstance(DeviceUtil deviceUtil,
      AudiobookTocHandler tocHandler, AudiobookTocShower tocShower,
      AudiobookPlayerChapterPublisher chapterPublisher, AudiobookServiceAnalytics analytics) {
    return new AudiobookTocScreenHandler(deviceUtil, tocHandler, tocShower, chapterPublisher, analytics);
  }
}
