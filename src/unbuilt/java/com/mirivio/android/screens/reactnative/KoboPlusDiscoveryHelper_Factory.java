/*
 * Dagger factory that builds a KoboPlusDiscoveryHelper from nine dependencies. It is constructed
 * with nine Providers, one per constructor argument of the helper. Each get call asks every
 * Provider for a value and passes the results, in a fixed order, to newInstance, which calls the
 * helper's constructor. create is a static wrapper around the factory constructor, and newInstance
 * can be called directly when the caller already holds the dependency objects. This factory caches
 * nothing, so every get call constructs a new helper.
 */
package com.mirivio.android.screens.reactnative;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.remoteAssets.AssetProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KoboPlusDiscoveryHelper_Factory implements Factory<KoboPlusDiscoveryHelper> {
  /**
   * Providers are stored, not resolved, so dependencies are fetched at each get and not when the
   * factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<AssetProvider> assetProvider;

  private final Provider<DealsProvider> dealsProvider;

  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  /**
   * Each of the nine parameters has a distinct type, so passing them in the wrong order fails to
   * compile rather than wiring the wrong dependency.
   */
  public KoboPlusDiscoveryHelper_Factory(
      Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<AssetProvider> assetProvider,
      Provider<DealsProvider> dealsProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider) {
    this.appContextProvider = appContextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.userProvider = userProvider;
    this.assetProvider = assetProvider;
    this.dealsProvider = dealsProvider;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
  }

  @Override
  public KoboPlusDiscoveryHelper get() {
    // Providers are queried left to right in argument order, so any side effects of their get
    // calls happen in that order; if any one throws, no helper is built.
    return newInstance(appContextProvider.get(), deviceFactoryProvider.get(), jsonParserProvider.get(), subscriptionProvider.get(), settingsHelperProvider.get(), userProvider.get(), assetProvider.get(), dealsProvider.get(), authenticationHandlerProvider.get());
  }

  /**
   * Static entry point for wiring code; it only stores the Providers and resolves nothing until
   * get is called.
   */
  public static KoboPlusDiscoveryHelper_Factory create(
      Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<AssetProvider> assetProvider,
      Provider<DealsProvider> dealsProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider) {
    return new KoboPlusDiscoveryHelper_Factory(appContextProvider, deviceFactoryProvider, jsonParserProvider, subscriptionProvider, settingsHelperProvider, userProvider, assetProvider, dealsProvider, authenticationHandlerProvider);
  }

  /**
   * Takes already resolved dependencies and hands them unchanged to the helper's constructor, for
   * example to build a helper from hand-made dependencies without any Providers.
   */
  public static KoboPlusDiscoveryHelper newInstance(Context appContext, DeviceFactory deviceFactory,
      JsonParser jsonParser, SubscriptionProvider subscriptionProvider,
      SettingsHelper settingsHelper, UserProvider userProvider, AssetProvider assetProvider,
      DealsProvider dealsProvider, AuthenticationHandler authenticationHandler) {
    return new KoboPlusDiscoveryHelper(appContext, deviceFactory, jsonParser, subscriptionProvider, settingsHelper, userProvider, assetProvider, dealsProvider, authenticationHandler);
  }
}
