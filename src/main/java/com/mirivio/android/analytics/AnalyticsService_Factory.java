/*
 * Builds AnalyticsService instances for dependency injection by implementing dagger's Factory,
 * holding one javax.inject Provider for each constructor argument of AnalyticsService. The
 * instance method get resolves every provider and passes the results to newInstance. Because
 * nothing is cached, each get creates a fresh service with its own AnalyticsManager. The static
 * create method wraps a set of providers in a factory. The static newInstance method constructs a
 * service directly, reaching the package-private constructor because it sits in the same package.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Class-level suppression covers raw-type and unchecked warnings for the whole factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  // Each field holds a Provider and is not resolved until get is called.
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<TagsProvider> tagsProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private final Provider<AnalyticsOptInWhitelist> whitelistProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PrivacyPolicy> privacyPolicyProvider;

  // Only stores the providers; no dependency is created or checked for null at construction.
  public AnalyticsService_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider, Provider<TagsProvider> tagsProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider, Provider<DeviceUtil> deviceUtilProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<AnalyticsOptInWhitelist> whitelistProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<PrivacyPolicy> privacyPolicyProvider) {
    this.contentProvider = contentProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.tagsProvider = tagsProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    this.whitelistProvider = whitelistProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
  }

  @Override
  public AnalyticsService get() {
    // Providers are resolved in constructor parameter order on every call, so each get builds a
    // new service and runs its init.
    return newInstance(contentProvider.get(), subscriptionProvider.get(), tagsProvider.get(), entitlementsProvider.get(), debugPrefsProvider.get(), userProvider.get(), deviceUtilProvider.get(), analyticsHelperProvider.get(), bigDataAnalyticsEventFactoryProvider.get(), whitelistProvider.get(), deviceFactoryProvider.get(), privacyPolicyProvider.get());
  }

  // Static entry point taking the same twelve providers as the constructor and returning a new
  // factory around them.
  public static AnalyticsService_Factory create(Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider, Provider<TagsProvider> tagsProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider, Provider<DeviceUtil> deviceUtilProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<AnalyticsOptInWhitelist> whitelistProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<PrivacyPolicy> privacyPolicyProvider) {
    return new AnalyticsService_Factory(contentProvider, subscriptionProvider, tagsProvider, entitlementsProvider, debugPrefsProvider, userProvider, deviceUtilProvider, analyticsHelperProvider, bigDataAnalyticsEventFactoryProvider, whitelistProvider, deviceFactoryProvider, privacyPolicyProvider);
  }

  // Lets callers holding resolved dependencies build a service without a factory; its parameters
  // follow the constructor's order.
  public static AnalyticsService newInstance(SaxLiveContentProvider contentProvider,
      SubscriptionProvider subscriptionProvider, TagsProvider tagsProvider,
      EntitlementsProvider entitlementsProvider, DebugPrefs debugPrefs, UserProvider userProvider,
      DeviceUtil deviceUtil, AnalyticsHelper analyticsHelper,
      BigDataAnalyticsEventFactory analyticsEventFactory,
      AnalyticsOptInWhitelist analyticsOptInWhitelist, DeviceFactory deviceFactory,
      PrivacyPolicy privacyPolicy) {
    // The constructor immediately creates the AnalyticsManager, so each call here also allocates a
    // new manager.
    return new AnalyticsService(contentProvider, subscriptionProvider, tagsProvider, entitlementsProvider, debugPrefs, userProvider, deviceUtil, analyticsHelper, analyticsEventFactory, analyticsOptInWhitelist, deviceFactory, privacyPolicy);
  }
}
