/*
 * Dagger factory that creates IsTokenSubscriptionExpiredAttr instances from providers of
 * AnalyticsHelper and TokenSubscription; get resolves both and delegates to newInstance.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.audio.token.TokenSubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsTokenSubscriptionExpiredAttr_Factory implements Factory<IsTokenSubscriptionExpiredAttr> {
  private final Provider<AnalyticsHelper> helperProvider;

  private final Provider<TokenSubscription> subscriptionProvider;

  public IsTokenSubscriptionExpiredAttr_Factory(Provider<AnalyticsHelper> helperProvider,
      Provider<TokenSubscription> subscriptionProvider) {
    this.helperProvider = helperProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public IsTokenSubscriptionExpiredAttr get() {
    // Both providers are resolved on each call, helper first, so every get returns a new attribute
    // bound to whatever subscription the provider supplies then.
    return newInstance(helperProvider.get(), subscriptionProvider.get());
  }

  /**
   * Static entry point that stores both providers in a new factory; nothing is resolved until get.
   */
  public static IsTokenSubscriptionExpiredAttr_Factory create(
      Provider<AnalyticsHelper> helperProvider,
      Provider<TokenSubscription> subscriptionProvider) {
    return new IsTokenSubscriptionExpiredAttr_Factory(helperProvider, subscriptionProvider);
  }

  /**
   * Builds the attribute directly from ready instances; the argument order must match the
   * attribute constructor, helper then subscription.
   */
  public static IsTokenSubscriptionExpiredAttr newInstance(AnalyticsHelper helper,
      TokenSubscription subscription) {
    return new IsTokenSubscriptionExpiredAttr(helper, subscription);
  }
}
