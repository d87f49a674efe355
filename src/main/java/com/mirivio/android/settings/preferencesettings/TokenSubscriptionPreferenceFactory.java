/*
 * Creates TokenSubscriptionPreference objects from three per-call arguments plus seven services
 * fetched from Providers at the moment of creation. Every value is checked for null, and a missing
 * one throws NullPointerException with its position: 1 to 7 for the providers in the constructor,
 * and 1 to 10 for create's arguments. Each create call reads the providers again, so whether the
 * services are shared depends on the providers.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringLoader;

import javax.inject.Provider;

public final class TokenSubscriptionPreferenceFactory {
  private final Provider tokenBalanceProvider;

  private final Provider tokenSubscriptionProvider;

  private final Provider audiobooksFeatureProvider;

  private final Provider stringLoaderProvider;

  private final Provider purchaseHelperProvider;

  private final Provider userProviderProvider;

  private final Provider deviceFactoryProvider;

  TokenSubscriptionPreferenceFactory(Provider tokenBalanceProvider,
      Provider tokenSubscriptionProvider, Provider audiobooksFeatureProvider,
      Provider stringLoaderProvider, Provider purchaseHelperProvider,
      Provider userProviderProvider, Provider deviceFactoryProvider) {
    // The providers are checked once, here, so a null provider fails when the factory is built
    // rather than on the first create.
    this.tokenBalanceProvider = (Provider) checkNotNull(tokenBalanceProvider, 1);
    this.tokenSubscriptionProvider = (Provider) checkNotNull(tokenSubscriptionProvider, 2);
    this.audiobooksFeatureProvider = (Provider) checkNotNull(audiobooksFeatureProvider, 3);
    this.stringLoaderProvider = (Provider) checkNotNull(stringLoaderProvider, 4);
    this.purchaseHelperProvider = (Provider) checkNotNull(purchaseHelperProvider, 5);
    this.userProviderProvider = (Provider) checkNotNull(userProviderProvider, 6);
    this.deviceFactoryProvider = (Provider) checkNotNull(deviceFactoryProvider, 7);
  }

  TokenSubscriptionPreference create(Preference pref, PreferenceCategory category,
      Activity activity) {
    // Indices 1 to 3 are the call arguments and 4 to 10 are the provider results; for example, a
    // null from userProviderProvider reports index 9.
    return new TokenSubscriptionPreference((Preference) checkNotNull(pref, 1), (PreferenceCategory) checkNotNull(category, 2), (Activity) checkNotNull(activity, 3), (TokenBalance) checkNotNull((TokenBalance) tokenBalanceProvider.get(), 4), (TokenSubscription) checkNotNull((TokenSubscription) tokenSubscriptionProvider.get(), 5), (AudiobooksFeature) checkNotNull((AudiobooksFeature) audiobooksFeatureProvider.get(), 6), (StringLoader) checkNotNull((StringLoader) stringLoaderProvider.get(), 7), (PurchaseHelper) checkNotNull((PurchaseHelper) purchaseHelperProvider.get(), 8), (UserProvider) checkNotNull((UserProvider) userProviderProvider.get(), 9), (DeviceFactory) checkNotNull((DeviceFactory) deviceFactoryProvider.get(), 10));
  }

  /**
   * Returns its input unchanged so it can wrap an expression inline; only the index in the message
   * changes between calls.
   */
  private static Object checkNotNull(Object reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
