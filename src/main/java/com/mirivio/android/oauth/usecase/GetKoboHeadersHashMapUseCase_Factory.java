/*
 * Constructs GetKoboHeadersHashMapUseCase from a DeviceFactory and a UniqueIdProvider by calling
 * its constructor. get() resolves both providers per call and hands them to newInstance.
 * newInstance is also available to callers that hold the two objects directly.
 */
package com.mirivio.android.oauth.usecase;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetKoboHeadersHashMapUseCase_Factory implements Factory<GetKoboHeadersHashMapUseCase> {
  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public GetKoboHeadersHashMapUseCase_Factory(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public GetKoboHeadersHashMapUseCase get() {
    // Each call resolves the DeviceFactory first, then the UniqueIdProvider, and returns a new use
    // case.
    return newInstance(deviceFactoryProvider.get(), uniqueIdProvider.get());
  }

  public static GetKoboHeadersHashMapUseCase_Factory create(
      Provider<DeviceFactory> deviceFactoryProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
    return new GetKoboHeadersHashMapUseCase_Factory(deviceFactoryProvider, uniqueIdProvider);
  }

  public static GetKoboHeadersHashMapUseCase newInstance(DeviceFactory deviceFactory,
      UniqueIdProvider uniqueIdProvider) {
    // Arguments go to the constructor unchecked, so a null provider result is passed through.
    return new GetKoboHeadersHashMapUseCase(deviceFactory, uniqueIdProvider);
  }
}
