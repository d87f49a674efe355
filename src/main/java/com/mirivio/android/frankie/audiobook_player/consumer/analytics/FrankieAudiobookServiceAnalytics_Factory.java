/*
 * Dagger factory that builds FrankieAudiobookServiceAnalytics from six dependencies: the analytics
 * service, the privacy policy, GA4 analytics, device utilities and two analytics event factories.
 * Dagger calls create once with the providers, then calls get whenever an instance is needed. get
 * reads every provider and hands the values to newInstance, which is the one place the constructor
 * is called, so a change to the constructor's parameters has to be made in newInstance and get
 * together.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.analytics;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FrankieAudiobookServiceAnalytics_Factory implements Factory<FrankieAudiobookServiceAnalytics> {
  /**
   * Providers are stored rather than resolved, so no dependency is built until get runs.
   */
  private final Provider<AnalyticsService> mAnalyticsProvider;

  private final Provider<PrivacyPolicy> mPrivacyPolicyProvider;

  private final Provider<GA4Analytics> mGa4AnalyticsProvider;

  private final Provider<DeviceUtil> mDeviceUtilProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> mAudiobookPlayerEventFactoryProvider;

  private final Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider;

  public FrankieAudiobookServiceAnalytics_Factory(Provider<AnalyticsService> mAnalyticsProvider,
      Provider<PrivacyPolicy> mPrivacyPolicyProvider, Provider<GA4Analytics> mGa4AnalyticsProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<AudiobooksAnalyticsEventFactory> mAudiobookPlayerEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider) {
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPrivacyPolicyProvider = mPrivacyPolicyProvider;
    this.mGa4AnalyticsProvider = mGa4AnalyticsProvider;
    this.mDeviceUtilProvider = mDeviceUtilProvider;
    this.mAudiobookPlayerEventFactoryProvider = mAudiobookPlayerEventFactoryProvider;
    this.mLibraryAnalyticsEventFactoryProvider = mLibraryAnalyticsEventFactoryProvider;
  }

  @Override
  public FrankieAudiobookServiceAnalytics get() {
    // Each call asks every provider again, in constructor order, and builds a new analytics
    // object. Whether the dependencies themselves are shared between those objects depends on how
    // each provider is bound, not on this class.
    return newInstance(mAnalyticsProvider.get(), mPrivacyPolicyProvider.get(), mGa4AnalyticsProvider.get(), mDeviceUtilProvider.get(), mAudiobookPlayerEventFactoryProvider.get(), mLibraryAnalyticsEventFactoryProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved here.
   */
  public static FrankieAudiobookServiceAnalytics_Factory create(Provider<AnalyticsService> mAnalyticsProvider,
      Provider<PrivacyPolicy> mPrivacyPolicyProvider, Provider<GA4Analytics> mGa4AnalyticsProvider,
      Provider<DeviceUtil> mDeviceUtilProvider,
      Provider<AudiobooksAnalyticsEventFactory> mAudiobookPlayerEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> mLibraryAnalyticsEventFactoryProvider) {
    return new FrankieAudiobookServiceAnalytics_Factory(mAnalyticsProvider, mPrivacyPolicyProvider, mGa4AnalyticsProvider, mDeviceUtilProvider, mAudiobookPlayerEventFactoryProvider, mLibraryAnalyticsEventFactoryProvider);
  }

  /**
   * Builds the object straight from values that are already resolved and skips the providers.
   * Callers that already hold the dependencies can use it, and get also goes through it.
   */
  public static FrankieAudiobookServiceAnalytics newInstance(AnalyticsService mAnalytics,
      PrivacyPolicy mPrivacyPolicy, GA4Analytics mGa4Analytics, DeviceUtil mDeviceUtil,
      AudiobooksAnalyticsEventFactory mAudiobookPlayerEventFactory,
      LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory) {
    return new FrankieAudiobookServiceAnalytics(mAnalytics, mPrivacyPolicy, mGa4Analytics, mDeviceUtil, mAudiobookPlayerEventFactory, mLibraryAnalyticsEventFactory);
  }
}
