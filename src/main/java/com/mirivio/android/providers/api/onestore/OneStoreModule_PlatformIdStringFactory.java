/*
 * Supplies the platform ID String by passing a DeviceFactory from its provider to
 * OneStoreModule.platformIdString. Each get() fetches the DeviceFactory and calls the module
 * again. It shares its input and structure with the user-agent string factory and differs only in
 * which module method it calls.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_PlatformIdStringFactory implements Factory<String> {
  private final OneStoreModule module;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public OneStoreModule_PlatformIdStringFactory(OneStoreModule module,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.module = module;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public String get() {
    // The DeviceFactory is resolved on every call, so the string reflects whatever instance the
    // provider returns at that time.
    return platformIdString(module, deviceFactoryProvider.get());
  }

  public static OneStoreModule_PlatformIdStringFactory create(OneStoreModule module,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new OneStoreModule_PlatformIdStringFactory(module, deviceFactoryProvider);
  }

  public static String platformIdString(OneStoreModule instance, DeviceFactory deviceFactory) {
    // A null string from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.platformIdString(deviceFactory));
  }
}
