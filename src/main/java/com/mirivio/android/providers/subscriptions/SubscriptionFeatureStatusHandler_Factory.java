/*
 * Builds SubscriptionFeatureStatusHandler instances for Dagger from seven providers held in
 * fields. get() resolves six of the dependencies immediately, on every call. The
 * SubscriptionProvider provider is instead passed on wrapped by ProviderOfLazy, so the handler
 * receives a Provider that yields Lazy wrappers and resolves SubscriptionProvider only when it
 * asks. That deferral matters because SubscriptionProvider itself takes a
 * SubscriptionFeatureStatusHandler in its constructor, so the two types depend on each other.
 * create() and newInstance() let callers build the factory, or the handler directly, without going
 * through get().
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class SubscriptionFeatureStatusHandler_Factory implements Factory<SubscriptionFeatureStatusHandler> {
  private final Provider<SubscriptionDbProvider> dbProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<DealsProvider> dealsProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public SubscriptionFeatureStatusHandler_Factory(Provider<SubscriptionDbProvider> dbProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider,
      Provider<DealsProvider> dealsProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.dbProvider = dbProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
    this.dealsProvider = dealsProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  /**
   * Each call builds a new handler and asks every eager provider for a fresh value, so any sharing
   * of instances depends on how those providers are scoped.
   */
  @Override
  public SubscriptionFeatureStatusHandler get() {
    // The arguments must stay in the same order as the SubscriptionFeatureStatusHandler
    // constructor parameters; only the second one is deferred rather than resolved.
    return newInstance(
        dbProvider.get(), ProviderOfLazy.create(subscriptionProvider), featureConfigurationProvider.get(), debugPrefsProvider.get(), userProvider.get(), dealsProvider.get(), urlConfigurationProvider.get());
  }

  public static SubscriptionFeatureStatusHandler_Factory create(Provider<SubscriptionDbProvider> dbProvider, Provider<SubscriptionProvider> subscriptionProvider, Provider<FeatureConfigurationProvider> featureConfigurationProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<DealsProvider> dealsProvider, Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new SubscriptionFeatureStatusHandler_Factory(dbProvider, subscriptionProvider, featureConfigurationProvider, debugPrefsProvider, userProvider, dealsProvider, urlConfigurationProvider);
  }

  /**
   * The second parameter is a raw Provider, so the Provider-of-Lazy built in get() is accepted
   * without a type check here.
   */
  public static SubscriptionFeatureStatusHandler newInstance(SubscriptionDbProvider dbProvider, Provider subscriptionProvider, FeatureConfigurationProvider featureConfigurationProvider, DebugPrefs debugPrefs, UserProvider userProvider, DealsProvider dealsProvider, UrlConfigurationProvider urlConfigurationProvider) {
    return new SubscriptionFeatureStatusHandler(dbProvider, subscriptionProvider, featureConfigurationProvider, debugPrefs, userProvider, dealsProvider, urlConfigurationProvider);
  }
}
