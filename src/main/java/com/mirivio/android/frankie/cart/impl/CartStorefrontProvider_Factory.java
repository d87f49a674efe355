/*
 * Creates a CartStorefrontProvider from a UserProvider and a CoroutineDispatcher. get() resolves
 * both and calls the constructor through newInstance, producing a new instance per call, while
 * create builds the factory without resolving anything.
 */
package com.mirivio.android.frankie.cart.impl;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CartStorefrontProvider_Factory implements Factory<CartStorefrontProvider> {
  private final Provider<UserProvider> userProvider;

  private final Provider<CoroutineDispatcher> dispatcherIOProvider;

  public CartStorefrontProvider_Factory(Provider<UserProvider> userProvider,
      Provider<CoroutineDispatcher> dispatcherIOProvider) {
    this.userProvider = userProvider;
    this.dispatcherIOProvider = dispatcherIOProvider;
  }

  @Override
  public CartStorefrontProvider get() {
    return newInstance(userProvider.get(), dispatcherIOProvider.get());
  }

  public static CartStorefrontProvider_Factory create(Provider<UserProvider> userProvider,
      Provider<CoroutineDispatcher> dispatcherIOProvider) {
    return new CartStorefrontProvider_Factory(userProvider, dispatcherIOProvider);
  }

  /**
   * dispatcherIO is passed by position as the constructor's second argument, after the
   * UserProvider.
   */
  public static CartStorefrontProvider newInstance(UserProvider userProvider,
      CoroutineDispatcher dispatcherIO) {
    return new CartStorefrontProvider(userProvider, dispatcherIO);
  }
}
