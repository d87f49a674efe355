/*
 * Dagger factory that builds a new DeviceUtil on each get() from the context and device factory
 * providers. The create method only stores the providers, and newInstance reaches the
 * package-private constructor.
 */
package com.mirivio.android.util;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUtil_Factory implements Factory<DeviceUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public DeviceUtil_Factory(Provider<Context> contextProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.contextProvider = contextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public DeviceUtil get() {
    // Both providers are asked on every call and nothing is cached here, so each get() returns a
    // new DeviceUtil.
    return newInstance(contextProvider.get(), deviceFactoryProvider.get());
  }

  public static DeviceUtil_Factory create(Provider<Context> contextProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new DeviceUtil_Factory(contextProvider, deviceFactoryProvider);
  }

  public static DeviceUtil newInstance(Context context, DeviceFactory deviceFactory) {
    return new DeviceUtil(context, deviceFactory);
  }
}
