/*
 * Creates a CartDisplayableGeoProvider from a UserProvider and a CoroutineDispatcher by calling
 * its constructor directly. get() resolves both Providers each time and returns a new instance,
 * while create and newInstance offer the same steps without the Factory wrapper.
 */
package com.mirivio.android.frankie.cart.impl;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CartDisplayableGeoProvider_Factory implements Factory<CartDisplayableGeoProvider> {
  private final Provider<UserProvider> userProvider;

  /**
   * Supplies the constructor's ioDispatcher argument; which dispatcher it is depends on the
   * binding behind this Provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CartDisplayableGeoProvider_Factory(Provider<UserProvider> userProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userProvider = userProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CartDisplayableGeoProvider get() {
    return newInstance(userProvider.get(), ioDispatcherProvider.get());
  }

  public static CartDisplayableGeoProvider_Factory create(Provider<UserProvider> userProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CartDisplayableGeoProvider_Factory(userProvider, ioDispatcherProvider);
  }

  public static CartDisplayableGeoProvider newInstance(UserProvider userProvider,
      CoroutineDispatcher ioDispatcher) {
    return new CartDisplayableGeoProvider(userProvider, ioDispatcher);
  }
}
