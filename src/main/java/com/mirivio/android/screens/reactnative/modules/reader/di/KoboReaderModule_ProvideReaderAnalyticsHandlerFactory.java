/*
 * Supplies a ReaderAnalyticsHandler by passing six analytics, device and performance dependencies
 * to KoboReaderModule.provideReaderAnalyticsHandler. The constructor and the equivalent static
 * create only store the module and the six providers. get() resolves each provider in the module
 * method's parameter order and forwards the values through the static
 * provideReaderAnalyticsHandler, which refuses a null result. Nothing is cached, so every get()
 * resolves the providers and calls the module again.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderAnalyticsHandler;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KoboReaderModule_ProvideReaderAnalyticsHandlerFactory implements Factory<ReaderAnalyticsHandler> {
  private final KoboReaderModule module;

  // Analytics and GA4Analytics come from separate providers of distinct types, and both are
  // resolved on every get().
  private final Provider<Analytics> analyticsProvider;

  // The two event factory providers have different types, so the compiler catches any mix-up
  // between them.
  private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<PerformanceMetricsHelper> performanceMetricsHelperProvider;

  // No provider is called or null-checked here. A null provider shows up only as a
  // NullPointerException inside get().
  public KoboReaderModule_ProvideReaderAnalyticsHandlerFactory(KoboReaderModule module,
      Provider<Analytics> analyticsProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider, Provider<DeviceUtil> deviceUtilProvider,
      Provider<PerformanceMetricsHelper> performanceMetricsHelperProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.performanceMetricsHelperProvider = performanceMetricsHelperProvider;
  }

  @Override
  public ReaderAnalyticsHandler get() {
    // Resolution stops at the first provider that throws, and in that case the module method is
    // not called.
    return provideReaderAnalyticsHandler(module, analyticsProvider.get(), bigDataAnalyticsEventFactoryProvider.get(), readingExperienceAnalyticsEventFactoryProvider.get(), gA4AnalyticsProvider.get(), deviceUtilProvider.get(), performanceMetricsHelperProvider.get());
  }

  public static KoboReaderModule_ProvideReaderAnalyticsHandlerFactory create(
      KoboReaderModule module, Provider<Analytics> analyticsProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider, Provider<DeviceUtil> deviceUtilProvider,
      Provider<PerformanceMetricsHelper> performanceMetricsHelperProvider) {
    return new KoboReaderModule_ProvideReaderAnalyticsHandlerFactory(module, analyticsProvider, bigDataAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, gA4AnalyticsProvider, deviceUtilProvider, performanceMetricsHelperProvider);
  }

  // Lets a caller that already holds the six dependencies obtain the handler without going through
  // providers.
  public static ReaderAnalyticsHandler provideReaderAnalyticsHandler(KoboReaderModule module,
      Analytics analytics, BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory,
      ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory,
      GA4Analytics ga4Analytics, DeviceUtil deviceUtil,
      PerformanceMetricsHelper performanceMetricsHelper) {
    // Returns the module's handler as is, or throws NullPointerException if the module returned
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideReaderAnalyticsHandler(analytics, bigDataAnalyticsEventFactory, readingExperienceAnalyticsEventFactory, ga4Analytics, deviceUtil, performanceMetricsHelper));
  }
}
