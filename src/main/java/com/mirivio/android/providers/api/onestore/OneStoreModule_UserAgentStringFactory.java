/*
 * Supplies the user-agent String by passing a DeviceFactory to OneStoreModule.userAgentString.
 * Each get() resolves the DeviceFactory provider and calls the module again, keeping no value of
 * its own. It has the same shape as the platform ID factory but calls a different module method.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_UserAgentStringFactory implements Factory<String> {
  private final OneStoreModule module;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public OneStoreModule_UserAgentStringFactory(OneStoreModule module,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.module = module;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public String get() {
    // The provider is consulted on every call rather than once at construction.
    return userAgentString(module, deviceFactoryProvider.get());
  }

  public static OneStoreModule_UserAgentStringFactory create(OneStoreModule module,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new OneStoreModule_UserAgentStringFactory(module, deviceFactoryProvider);
  }

  public static String userAgentString(OneStoreModule instance, DeviceFactory deviceFactory) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.userAgentString(deviceFactory));
  }
}
