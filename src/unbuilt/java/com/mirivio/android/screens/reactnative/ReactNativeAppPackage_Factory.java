/*
 * Dagger factory that produces a ReactNativeAppPackage. It keeps nine Providers, one per
 * constructor argument, and on each get it resolves all of them and passes the results to
 * newInstance, which calls the package's constructor in the same order. One input is a Provider of
 * KoboPlusDiscoveryHelper, a role KoboPlusDiscoveryHelper_Factory can fill, so resolving a package
 * may in turn build a helper from that factory's own nine dependencies. Nothing is cached here;
 * every get returns a new package object.
 */
package com.mirivio.android.screens.reactnative;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.remoteAssets.AssetProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactNativeAppPackage_Factory implements Factory<ReactNativeAppPackage> {
  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  /**
   * When this is a KoboPlusDiscoveryHelper_Factory, each get below builds a new helper for the new
   * package.
   */
  private final Provider<KoboPlusDiscoveryHelper> koboPlusDiscoveryHelperProvider;

  private final Provider<Navigation> navHelperProvider;

  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  private final Provider<DealsProvider> dealsProvider;

  private final Provider<AssetProvider> assetProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  public ReactNativeAppPackage_Factory(
      Provider<AppEventsEmitter> appEventsEmitterProvider,
      Provider<KoboPlusDiscoveryHelper> koboPlusDiscoveryHelperProvider,
      Provider<Navigation> navHelperProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<DealsProvider> dealsProvider,
      Provider<AssetProvider> assetProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    // The constructor only stores the Providers; no dependency is resolved until get runs.
    this.appEventsEmitterProvider = appEventsEmitterProvider;
    this.koboPlusDiscoveryHelperProvider = koboPlusDiscoveryHelperProvider;
    this.navHelperProvider = navHelperProvider;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
    this.dealsProvider = dealsProvider;
    this.assetProvider = assetProvider;
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public ReactNativeAppPackage get() {
    // All nine values are obtained before construction; if any Provider throws, no package is
    // created and the values already fetched are discarded.
    return newInstance(appEventsEmitterProvider.get(), koboPlusDiscoveryHelperProvider.get(), navHelperProvider.get(), authenticationHandlerProvider.get(), dealsProvider.get(), assetProvider.get(), userProvider.get(), analyticsProvider.get(), subscriptionProvider.get());
  }

  public static ReactNativeAppPackage_Factory create(
      Provider<AppEventsEmitter> appEventsEmitterProvider,
      Provider<KoboPlusDiscoveryHelper> koboPlusDiscoveryHelperProvider,
      Provider<Navigation> navHelperProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<DealsProvider> dealsProvider,
      Provider<AssetProvider> assetProvider,
      Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    // Static entry point for wiring code; it wraps the constructor and, like it, resolves nothing
    // yet.
    return new ReactNativeAppPackage_Factory(appEventsEmitterProvider, koboPlusDiscoveryHelperProvider, navHelperProvider, authenticationHandlerProvider, dealsProvider, assetProvider, userProvider, analyticsProvider, subscriptionProvider);
  }

  /**
   * Takes already resolved dependencies and calls the package's constructor with them unchanged,
   * in the same order as get, for example to build a package from hand-made dependencies.
   */
  public static ReactNativeAppPackage newInstance(AppEventsEmitter appEventsEmitter,
      KoboPlusDiscoveryHelper koboPlusDiscoveryHelper, Navigation navHelper,
      AuthenticationHandler authenticationHandler, DealsProvider dealsProvider,
      AssetProvider assetProvider, UserProvider userProvider, Analytics analytics,
      SubscriptionProvider subscriptionProvider) {
    return new ReactNativeAppPackage(appEventsEmitter, koboPlusDiscoveryHelper, navHelper, authenticationHandler, dealsProvider, assetProvider, userProvider, analytics, subscriptionProvider);
  }
}
