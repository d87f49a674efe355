/*
 * Builds PurchaseHelper objects through Dagger's Factory interface. It holds one javax.inject
 * Provider for each constructor argument. On each get it asks every provider for its value and
 * passes the ten values to newInstance. create wraps a set of providers into a new factory.
 * newInstance builds a helper straight from ready values. The factory keeps no state but its
 * providers, so whether get receives fresh or shared dependencies is up to each provider.
 */
package com.mirivio.android.purchase;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseHelper_Factory implements Factory<PurchaseHelper> {
  /**
   * The fields hold providers rather than values, so no dependency is resolved until get runs.
   */
  private final Provider<UniqueIdProvider> uniqueIdProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private final Provider<PriceProvider> priceProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * Stores the providers as given and calls none of them here. A null provider goes unnoticed
   * until get, where calling get on it throws NullPointerException.
   */
  public PurchaseHelper_Factory(Provider<UniqueIdProvider> uniqueIdProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<BookHelper> bookHelperProvider,
      Provider<UserProvider> userProvider, Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<PriceProvider> priceProvider, Provider<DeviceFactory> deviceFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
    this.navigationProvider = navigationProvider;
    this.rakutenNavigationDelegateProvider = rakutenNavigationDelegateProvider;
    this.priceProvider = priceProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public PurchaseHelper get() {
    // Asks each provider once per call, in the order the PurchaseHelper constructor takes its
    // arguments. Because newInstance uses new, every get returns a distinct PurchaseHelper, even
    // when the providers hand back shared instances.
    return newInstance(uniqueIdProvider.get(), entitlementsProvider.get(), bookHelperProvider.get(), userProvider.get(), analyticsProvider.get(), navigationProvider.get(), rakutenNavigationDelegateProvider.get(), priceProvider.get(), deviceFactoryProvider.get(), ga4AnalyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory on each call. It takes the
   * same ten providers in the same order.
   */
  public static PurchaseHelper_Factory create(Provider<UniqueIdProvider> uniqueIdProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<BookHelper> bookHelperProvider,
      Provider<UserProvider> userProvider, Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<PriceProvider> priceProvider, Provider<DeviceFactory> deviceFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new PurchaseHelper_Factory(uniqueIdProvider, entitlementsProvider, bookHelperProvider, userProvider, analyticsProvider, navigationProvider, rakutenNavigationDelegateProvider, priceProvider, deviceFactoryProvider, ga4AnalyticsProvider);
  }

  public static PurchaseHelper newInstance(UniqueIdProvider uniqueIdProvider,
      EntitlementsProvider entitlementsProvider, BookHelper bookHelper, UserProvider userProvider,
      Analytics analytics, Navigation navigation,
      IRakutenNavigationDelegate rakutenNavigationDelegate, PriceProvider priceProvider,
      DeviceFactory deviceFactory, GA4Analytics ga4Analytics) {
    // Builds the helper from values the caller already holds, with no providers involved. The
    // arguments must follow the PurchaseHelper constructor's order.
    return new PurchaseHelper(uniqueIdProvider, entitlementsProvider, bookHelper, userProvider, analytics, navigation, rakutenNavigationDelegate, priceProvider, deviceFactory, ga4Analytics);
  }
}
