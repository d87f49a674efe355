/*
 * Dagger factory that builds a HasEnoughTokensAttrFactory from an AnalyticsHelper provider,
 * reachable through get or the static create and newInstance methods.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasEnoughTokensAttrFactory_Factory implements Factory<HasEnoughTokensAttrFactory> {
  private final Provider<AnalyticsHelper> helperProvider;

  public HasEnoughTokensAttrFactory_Factory(Provider<AnalyticsHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public HasEnoughTokensAttrFactory get() {
    // The provider is handed over as is rather than resolved, so each get yields a new
    // HasEnoughTokensAttrFactory without creating an AnalyticsHelper here.
    return newInstance(helperProvider);
  }

  /**
   * Wraps the provider in a factory; building happens later through get.
   */
  public static HasEnoughTokensAttrFactory_Factory create(
      Provider<AnalyticsHelper> helperProvider) {
    return new HasEnoughTokensAttrFactory_Factory(helperProvider);
  }

  public static HasEnoughTokensAttrFactory newInstance(Provider<AnalyticsHelper> helperProvider) {
    return new HasEnoughTokensAttrFactory(helperProvider);
  }
}
