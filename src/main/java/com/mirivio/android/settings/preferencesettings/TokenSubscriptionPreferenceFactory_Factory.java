/*
 * Offers a static newInstance that passes seven Providers unchanged to
 * TokenSubscriptionPreferenceFactory's package-private constructor; the null checks on them run
 * inside that constructor, not here.
 */
package com.mirivio.android.settings.preferencesettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public abstract class TokenSubscriptionPreferenceFactory_Factory implements Factory {

  public static TokenSubscriptionPreferenceFactory newInstance(Provider tokenBalanceProvider,
      Provider tokenSubscriptionProvider, Provider audiobooksFeatureProvider,
      Provider stringLoaderProvider, Provider purchaseHelperProvider,
      Provider userProviderProvider, Provider deviceFactoryProvider) {
    return new TokenSubscriptionPreferenceFactory(tokenBalanceProvider, tokenSubscriptionProvider, audiobooksFeatureProvider, stringLoaderProvider, purchaseHelperProvider, userProviderProvider, deviceFactoryProvider);
  }
}
