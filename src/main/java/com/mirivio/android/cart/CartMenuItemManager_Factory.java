/*
 * Builds CartMenuItemManager instances for Dagger from seven providers: a cart controller,
 * navigation, a device factory, two analytics objects and two coroutine dispatchers. The providers
 * are stored once, at construction. Every get() pulls a value from each provider and passes the
 * results, in a fixed order, to newInstance, which calls the constructor. create() and
 * newInstance() are static entry points: one builds the factory, the other builds the manager
 * directly from ready values.
 */
package com.mirivio.android.cart;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.cart.controller.CartController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CartMenuItemManager_Factory implements Factory<CartMenuItemManager> {
  private final Provider<CartController> cartControllerProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<GA4Analytics> analyticsGA4Provider;

  /**
   * The main and IO dispatchers share the type CoroutineDispatcher, so only argument position
   * tells them apart; swapping them in create or in the constructor would still compile.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CartMenuItemManager_Factory(Provider<CartController> cartControllerProvider,
      Provider<Navigation> navigationProvider, Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Analytics> analyticsProvider, Provider<GA4Analytics> analyticsGA4Provider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.cartControllerProvider = cartControllerProvider;
    this.navigationProvider = navigationProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsGA4Provider = analyticsGA4Provider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Returns a new CartMenuItemManager on every call, since newInstance always uses new. The
   * dependencies are resolved through the providers at that moment, so whether they are shared
   * between calls depends on how the providers are scoped.
   */
  @Override
  public CartMenuItemManager get() {
    return newInstance(cartControllerProvider.get(), navigationProvider.get(), deviceFactoryProvider.get(), analyticsProvider.get(), analyticsGA4Provider.get(), mainDispatcherProvider.get(), ioDispatcherProvider.get());
  }

  public static CartMenuItemManager_Factory create(
      Provider<CartController> cartControllerProvider, Provider<Navigation> navigationProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<Analytics> analyticsProvider,
      Provider<GA4Analytics> analyticsGA4Provider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CartMenuItemManager_Factory(cartControllerProvider, navigationProvider, deviceFactoryProvider, analyticsProvider, analyticsGA4Provider, mainDispatcherProvider, ioDispatcherProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the providers entirely.
   */
  public static CartMenuItemManager newInstance(CartController cartController, Navigation navigation,
      DeviceFactory deviceFactory, Analytics analytics, GA4Analytics analyticsGA4,
      CoroutineDispatcher mainDispatcher, CoroutineDispatcher ioDispatcher) {
    return new CartMenuItemManager(cartController, navigation, deviceFactory, analytics, analyticsGA4, mainDispatcher, ioDispatcher);
  }
}
