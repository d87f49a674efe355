/*
 * Creates a CartIsWebCheckoutEnabledProvider from a UserProvider, a WebCheckoutEnableGeoProvider
 * and a CoroutineDispatcher. The constructor stores the three Providers untouched. get() resolves
 * them in that order and hands them to newInstance, which calls the constructor directly with no
 * null checks, so each call yields a separate instance.
 */
package com.mirivio.android.frankie.cart.impl;

import com.mirivio.android.billing.utils.WebCheckoutEnableGeoProvider;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CartIsWebCheckoutEnabledProvider_Factory implements Factory<CartIsWebCheckoutEnabledProvider> {
  private final Provider<UserProvider> userProvider;

  private final Provider<WebCheckoutEnableGeoProvider> webCheckoutEnableGeoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CartIsWebCheckoutEnabledProvider_Factory(Provider<UserProvider> userProvider,
      Provider<WebCheckoutEnableGeoProvider> webCheckoutEnableGeoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userProvider = userProvider;
    this.webCheckoutEnableGeoProvider = webCheckoutEnableGeoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CartIsWebCheckoutEnabledProvider get() {
    // If any Provider throws, the later ones are not consulted and no instance is built.
    return newInstance(userProvider.get(), webCheckoutEnableGeoProvider.get(), ioDispatcherProvider.get());
  }

  public static CartIsWebCheckoutEnabledProvider_Factory create(
      Provider<UserProvider> userProvider,
      Provider<WebCheckoutEnableGeoProvider> webCheckoutEnableGeoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CartIsWebCheckoutEnabledProvider_Factory(userProvider, webCheckoutEnableGeoProvider, ioDispatcherProvider);
  }

  /**
   * Arguments go to the constructor by position, the user provider first and the dispatcher last.
   * webCheckoutEnableGeo is the value that get() draws from webCheckoutEnableGeoProvider.
   */
  public static CartIsWebCheckoutEnabledProvider newInstance(UserProvider userProvider,
      WebCheckoutEnableGeoProvider webCheckoutEnableGeo, CoroutineDispatcher ioDispatcher) {
    return new CartIsWebCheckoutEnabledProvider(userProvider, webCheckoutEnableGeo, ioDispatcher);
  }
}
