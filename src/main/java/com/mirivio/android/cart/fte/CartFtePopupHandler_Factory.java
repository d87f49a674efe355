/*
 * Dagger factory that builds a new CartFtePopupHandler on each get(), reading its single
 * DeviceFactory dependency from the stored provider at that moment.
 */
package com.mirivio.android.cart.fte;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartFtePopupHandler_Factory implements Factory<CartFtePopupHandler> {
  private final Provider<DeviceFactory> deviceFactoryProvider;

  public CartFtePopupHandler_Factory(Provider<DeviceFactory> deviceFactoryProvider) {
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public CartFtePopupHandler get() {
    return newInstance(deviceFactoryProvider.get());
  }

  public static CartFtePopupHandler_Factory create(
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new CartFtePopupHandler_Factory(deviceFactoryProvider);
  }

  /**
   * Static path for callers that already hold a DeviceFactory and need no provider.
   */
  public static CartFtePopupHandler newInstance(DeviceFactory deviceFactory) {
    return new CartFtePopupHandler(deviceFactory);
  }
}
