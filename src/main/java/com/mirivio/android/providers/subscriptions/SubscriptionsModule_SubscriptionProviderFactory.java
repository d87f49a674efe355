/*
 * Adapts SubscriptionsModule.subscriptionProvider to Dagger's Factory interface. get() resolves
 * four dependencies immediately and wraps the policy provider with DoubleCheck.lazy. As a result,
 * each SubscriptionProvider gets its own Lazy that creates the policy object at most once, on its
 * first get(). Because the module method constructs a new object, every get() returns a new
 * SubscriptionProvider.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionsModule_SubscriptionProviderFactory implements Factory<SubscriptionProvider> {
  private final SubscriptionsModule module;

  private final Provider<SubscriptionDbProvider> dbProvider;

  private final Provider<AvailableSubscriptionsProvider> availableSubsProvider;

  private final Provider<SubscriptionFeatureStatusHandler> featureProvider;

  private final Provider<SubscriptionContentStatusHandler> contentProvider;

  /**
   * Typed as Object because the policy handler is passed around untyped; SubscriptionProvider
   * casts it when used.
   */
  private final Provider<Object> policyProvider;

  public SubscriptionsModule_SubscriptionProviderFactory(SubscriptionsModule module,
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<AvailableSubscriptionsProvider> availableSubsProvider,
      Provider<SubscriptionFeatureStatusHandler> featureProvider,
      Provider<SubscriptionContentStatusHandler> contentProvider, Provider<Object> policyProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.availableSubsProvider = availableSubsProvider;
    this.featureProvider = featureProvider;
    this.contentProvider = contentProvider;
    this.policyProvider = policyProvider;
  }

  @Override
  public SubscriptionProvider get() {
    // DoubleCheck.lazy is created fresh per call, so two SubscriptionProviders built here do not
    // share one Lazy.
    return subscriptionProvider(module,
          dbProvider.get(), availableSubsProvider.get(), featureProvider.get(), contentProvider.get(), DoubleCheck.lazy(policyProvider));
  }

  public static SubscriptionsModule_SubscriptionProviderFactory create(SubscriptionsModule module, Provider<SubscriptionDbProvider> dbProvider, Provider<AvailableSubscriptionsProvider> availableSubsProvider, Provider<SubscriptionFeatureStatusHandler> featureProvider, Provider<SubscriptionContentStatusHandler> contentProvider, Provider<Object> policyProvider) {
    return new SubscriptionsModule_SubscriptionProviderFactory(module, dbProvider, availableSubsProvider, featureProvider, contentProvider, policyProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * null provider never reaches callers.
   */
  public static SubscriptionProvider subscriptionProvider(SubscriptionsModule module, SubscriptionDbProvider dbProvider, AvailableSubscriptionsProvider availableSubsProvider, SubscriptionFeatureStatusHandler featureHandler, SubscriptionContentStatusHandler contentHandler, Lazy policyHandler) {
    return Preconditions.checkNotNullFromProvides(
        module.subscriptionProvider(dbProvider, availableSubsProvider, featureHandler, contentHandler, policyHandler));
  }
}
