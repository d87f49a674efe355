/*
 * Dagger Factory that builds NoShopFteFeature through
 * ContentTabViewModule.provideNoShopFteFeature. It stores the module and ten providers, one for
 * the view group and one for each service the feature needs, and only resolves them when get is
 * called. The static provideNoShopFteFeature takes already-resolved values, so callers holding
 * plain instances can skip the providers, and the static create is equivalent to the constructor.
 */
package com.mirivio.android.itemdetails;

import android.view.ViewGroup;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.noshopfte.NoShopFteFeature;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentTabViewModule_ProvideNoShopFteFeatureFactory implements Factory<NoShopFteFeature> {
  private final ContentTabViewModule module;

  /**
   * Supplies the inflated info-tab view group that the module wraps in the feature's view.
   */
  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<PriceProvider> priceProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<TokenSubscription> tokenSubscriptionProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * Only stores the providers; none is called here, so creating the factory does not inflate the
   * view or build any service.
   */
  public ContentTabViewModule_ProvideNoShopFteFeatureFactory(ContentTabViewModule module,
      Provider<ViewGroup> viewGroupProvider, Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider,
      Provider<SubscriptionProvider> subscriptionProvider, Provider<PriceProvider> priceProvider,
      Provider<UserProvider> userProvider, Provider<EntitlementsProvider> entitlementsProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.module = module;
    this.viewGroupProvider = viewGroupProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.navigationProvider = navigationProvider;
    this.analyticsProvider = analyticsProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.priceProvider = priceProvider;
    this.userProvider = userProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.tokenSubscriptionProvider = tokenSubscriptionProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public NoShopFteFeature get() {
    // Resolves all ten providers, in argument order, on every call, and builds a new feature each
    // time; the view group provider is called first, so the view exists before the services are
    // fetched.
    return provideNoShopFteFeature(module, viewGroupProvider.get(), deviceFactoryProvider.get(), navigationProvider.get(), analyticsProvider.get(), subscriptionProvider.get(), priceProvider.get(), userProvider.get(), entitlementsProvider.get(), tokenSubscriptionProvider.get(), ga4AnalyticsProvider.get());
  }

  public static ContentTabViewModule_ProvideNoShopFteFeatureFactory create(
      ContentTabViewModule module, Provider<ViewGroup> viewGroupProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<Navigation> navigationProvider,
      Provider<Analytics> analyticsProvider, Provider<SubscriptionProvider> subscriptionProvider,
      Provider<PriceProvider> priceProvider, Provider<UserProvider> userProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new ContentTabViewModule_ProvideNoShopFteFeatureFactory(module, viewGroupProvider, deviceFactoryProvider, navigationProvider, analyticsProvider, subscriptionProvider, priceProvider, userProvider, entitlementsProvider, tokenSubscriptionProvider, ga4AnalyticsProvider);
  }

  /**
   * Parameter order follows the module method, not the NoShopFteFeature constructor; the module
   * performs that reordering.
   */
  public static NoShopFteFeature provideNoShopFteFeature(ContentTabViewModule instance,
      ViewGroup itemDetailsView, DeviceFactory deviceFactory, Navigation navigation,
      Analytics analytics, SubscriptionProvider subscriptionProvider, PriceProvider priceProvider,
      UserProvider userProvider, EntitlementsProvider entitlementsProvider,
      TokenSubscription tokenSubscription, GA4Analytics ga4Analytics) {
    // Throws NullPointerException if the module returns a null feature.
    return Preconditions.checkNotNullFromProvides(instance.provideNoShopFteFeature(itemDetailsView, deviceFactory, navigation, analytics, subscriptionProvider, priceProvider, userProvider, entitlementsProvider, tokenSubscription, ga4Analytics));
  }
}
