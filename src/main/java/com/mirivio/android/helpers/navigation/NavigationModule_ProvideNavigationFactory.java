/*
 * Builds the Navigation object for Dagger by resolving each of fourteen Providers and handing the
 * results, with a NavigationModule, to the module's provideNavigation method. The constructor and
 * create() only store the module and providers, and nothing is resolved until get(). get() keeps
 * no cached value: each call asks every provider again and calls the module again, so whether the
 * same Navigation comes back depends on them. The static provideNavigation is the shared last
 * step, and it rejects a null result from the module.
 */
package com.mirivio.android.helpers.navigation;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideNavigationFactory implements Factory<Navigation> {
  /**
   * Held directly rather than through a Provider, because it is the object whose provideNavigation
   * method is called.
   */
  private final NavigationModule module;

  /**
   * Each dependency is kept as a Provider, so its value is fetched only when get() runs, and again
   * on every call.
   */
  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserTracking> userTrackingProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private final Provider<ActivitiesManager> activitiesManagerProvider;

  private final Provider<PriceProvider> priceProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<FlavoredAnonymousFte> flavoredAnonymousFteProvider;

  private final Provider<SubscriptionFeatureStatusHandler> subscriptionFeatureStatusHandlerProvider;

  private final Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public NavigationModule_ProvideNavigationFactory(
      NavigationModule module,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<PriceProvider> priceProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FlavoredAnonymousFte> flavoredAnonymousFteProvider,
      Provider<SubscriptionFeatureStatusHandler> subscriptionFeatureStatusHandlerProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    // No argument is checked for null here; a null Provider fails only later, when get() calls it.
    // Every field is final, so a factory keeps the same providers for its lifetime.
    this.module = module;
    this.entitlementsProvider = entitlementsProvider;
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
    this.userTrackingProvider = userTrackingProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.rakutenNavigationDelegateProvider = rakutenNavigationDelegateProvider;
    this.activitiesManagerProvider = activitiesManagerProvider;
    this.priceProvider = priceProvider;
    this.navigatorProvider = navigatorProvider;
    this.flavoredAnonymousFteProvider = flavoredAnonymousFteProvider;
    this.subscriptionFeatureStatusHandlerProvider = subscriptionFeatureStatusHandlerProvider;
    this.subscriptionAnalyticsEventFactoryProvider = subscriptionAnalyticsEventFactoryProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public Navigation get() {
    // Java evaluates arguments left to right, so the providers are resolved in the listed order,
    // from entitlements first to GA4 last, before the module is called.
    return provideNavigation(
        module,
        entitlementsProvider.get(),
        userProvider.get(),
        analyticsProvider.get(),
        userTrackingProvider.get(),
        deviceFactoryProvider.get(),
        imageDirectoryProvider.get(),
        rakutenNavigationDelegateProvider.get(),
        activitiesManagerProvider.get(),
        priceProvider.get(),
        navigatorProvider.get(),
        flavoredAnonymousFteProvider.get(),
        subscriptionFeatureStatusHandlerProvider.get(),
        subscriptionAnalyticsEventFactoryProvider.get(),
        gA4AnalyticsProvider.get());
  }

  /**
   * Only forwards to the constructor, with the arguments in the same order.
   */
  public static NavigationModule_ProvideNavigationFactory create(
      NavigationModule module,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<PriceProvider> priceProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FlavoredAnonymousFte> flavoredAnonymousFteProvider,
      Provider<SubscriptionFeatureStatusHandler> subscriptionFeatureStatusHandlerProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    // All fourteen provider types are distinct, so a swapped pair of arguments would not compile.
    return new NavigationModule_ProvideNavigationFactory(module, entitlementsProvider, userProvider, analyticsProvider, userTrackingProvider, deviceFactoryProvider, imageDirectoryProvider, rakutenNavigationDelegateProvider, activitiesManagerProvider, priceProvider, navigatorProvider, flavoredAnonymousFteProvider, subscriptionFeatureStatusHandlerProvider, subscriptionAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
  }

  /**
   * Takes ready values instead of Providers, so a caller that already holds the dependencies can
   * call it without a factory object; get() also ends here.
   */
  public static Navigation provideNavigation(
      NavigationModule instance,
      EntitlementsProvider entitlementsProvider,
      UserProvider userProvider,
      Analytics analytics,
      UserTracking userTracking,
      DeviceFactory deviceFactory,
      ImageDirectory imageDirectory,
      IRakutenNavigationDelegate rakutenNavigationDelegate,
      ActivitiesManager activitiesManager,
      PriceProvider priceProvider,
      Navigator navigator,
      FlavoredAnonymousFte flavoredAnonymousFte,
      SubscriptionFeatureStatusHandler subscriptionFeatureStatusHandler,
      SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory,
      GA4Analytics gA4Analytics) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never hands out a null Navigation.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNavigation(entitlementsProvider, userProvider, analytics, userTracking, deviceFactory, imageDirectory, rakutenNavigationDelegate, activitiesManager, priceProvider, navigator, flavoredAnonymousFte, subscriptionFeatureStatusHandler, subscriptionAnalyticsEventFactory, gA4Analytics));
  }
}
