/*
 * Builds BottomMainNavStyle objects from two per-call arguments, the activity and its nav binding,
 * plus eleven injected dependencies. The constructor stores the eleven providers after checking
 * that each is non-null. create then resolves every provider afresh on each call and null-checks
 * every value. It passes all thirteen values, in a fixed order, to the BottomMainNavStyle
 * constructor. checkNotNull guards both stages and fails with a NullPointerException that names
 * the position of the offending argument.
 */
package com.mirivio.android.screens.nav.bottomNav;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.databinding.MainNavBinding;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.DoHomeLibraryFullSyncUseCase;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import javax.inject.Provider;

public final class BottomMainNavStyleFactory {
  /**
   * Providers are kept instead of resolved values, so each create call gets whatever the provider
   * returns at that moment, not a value captured at construction.
   */
  private final Provider<BottomBarNavigator> navigatorProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider;

  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<GlobalNavBarStateEmitter> globalNavBarStateEmitterProvider;

  private final Provider<DoHomeLibraryFullSyncUseCase> doHomeLibraryFullSyncUseCaseProvider;

  private final Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventFactoryProvider;

  public BottomMainNavStyleFactory(Provider<BottomBarNavigator> navigatorProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<Analytics> analyticsProvider, Provider<DeviceFactory> deviceFactoryProvider,
      Provider<GlobalNavBarStateEmitter> globalNavBarStateEmitterProvider,
      Provider<DoHomeLibraryFullSyncUseCase> doHomeLibraryFullSyncUseCaseProvider,
      Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventFactoryProvider) {
    // Indices 1 to 11 follow the constructor parameter order, so an error naming index 7 points at
    // analyticsProvider. The casts only restore the static type that checkNotNull widens to
    // Object.
    this.navigatorProvider = (Provider<BottomBarNavigator>) checkNotNull(navigatorProvider, 1);
    this.navigationHelperProvider = (Provider<Navigation>) checkNotNull(navigationHelperProvider, 2);
    this.homeAnalyticsEventFactoryProvider = (Provider<HomeAnalyticsEventFactory>) checkNotNull(homeAnalyticsEventFactoryProvider, 3);
    this.storeAnalyticsEventFactoryProvider = (Provider<StoreAnalyticsEventFactory>) checkNotNull(storeAnalyticsEventFactoryProvider, 4);
    this.libraryAnalyticsEventFactoryProvider = (Provider<LibraryAnalyticsEventFactory>) checkNotNull(libraryAnalyticsEventFactoryProvider, 5);
    this.subscriptionAnalyticsEventFactoryProvider = (Provider<SubscriptionAnalyticsEventFactory>) checkNotNull(subscriptionAnalyticsEventFactoryProvider, 6);
    this.analyticsProvider = (Provider<Analytics>) checkNotNull(analyticsProvider, 7);
    this.deviceFactoryProvider = (Provider<DeviceFactory>) checkNotNull(deviceFactoryProvider, 8);
    this.globalNavBarStateEmitterProvider = (Provider<GlobalNavBarStateEmitter>) checkNotNull(globalNavBarStateEmitterProvider, 9);
    this.doHomeLibraryFullSyncUseCaseProvider = (Provider<DoHomeLibraryFullSyncUseCase>) checkNotNull(doHomeLibraryFullSyncUseCaseProvider, 10);
    this.searchAnalyticsEventFactoryProvider = (Provider<SearchAnalyticsEventsFactory>) checkNotNull(searchAnalyticsEventFactoryProvider, 11);
  }

  /**
   * Numbering restarts at 1 here. The two call arguments take 1 and 2 and the resolved
   * dependencies take 3 to 13, so navigatorProvider's value is index 3 here while the provider was
   * index 1 in the constructor. Java evaluates arguments left to right, so a null at index 5 stops
   * the call after providers 3 and 4 have already been called, and the later providers are never
   * called.
   */
  public BottomMainNavStyle create(MainNavActivity mainNavActivity, MainNavBinding navBinding) {
    return new BottomMainNavStyle((MainNavActivity) checkNotNull(mainNavActivity, 1), (MainNavBinding) checkNotNull(navBinding, 2), (BottomBarNavigator) checkNotNull(navigatorProvider.get(), 3), (Navigation) checkNotNull(navigationHelperProvider.get(), 4), (HomeAnalyticsEventFactory) checkNotNull(homeAnalyticsEventFactoryProvider.get(), 5), (StoreAnalyticsEventFactory) checkNotNull(storeAnalyticsEventFactoryProvider.get(), 6), (LibraryAnalyticsEventFactory) checkNotNull(libraryAnalyticsEventFactoryProvider.get(), 7), (SubscriptionAnalyticsEventFactory) checkNotNull(subscriptionAnalyticsEventFactoryProvider.get(), 8), (Analytics) checkNotNull(analyticsProvider.get(), 9), (DeviceFactory) checkNotNull(deviceFactoryProvider.get(), 10), (GlobalNavBarStateEmitter) checkNotNull(globalNavBarStateEmitterProvider.get(), 11), (DoHomeLibraryFullSyncUseCase) checkNotNull(doHomeLibraryFullSyncUseCaseProvider.get(), 12), (SearchAnalyticsEventsFactory) checkNotNull(searchAnalyticsEventFactoryProvider.get(), 13));
  }

  /**
   * Returns its input unchanged when it is non-null, so it can wrap arguments inline. A null
   * throws at once, naming the 1-based index, before any object is built.
   */
  private static Object checkNotNull(Object argument, int index) {
    if (argument == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + index);
    }
    return argument;
  }
}
