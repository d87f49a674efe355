/*
 * Creates GetAuthAdditionalParametersUseCase by calling its constructor with a DeviceFactory and a
 * UniqueIdProvider, with no module involved. get() resolves both providers on each call and passes
 * them to newInstance, which can also be called directly with ready instances.
 */
package com.mirivio.android.oauth.usecase;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthAdditionalParametersUseCase_Factory implements Factory<GetAuthAdditionalParametersUseCase> {
  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public GetAuthAdditionalParametersUseCase_Factory(
      Provider<DeviceFactory> deviceFactoryProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public GetAuthAdditionalParametersUseCase get() {
    // Each call builds a new use case, because nothing here stores the previous one.
    return newInstance(deviceFactoryProvider.get(), uniqueIdProvider.get());
  }

  public static GetAuthAdditionalParametersUseCase_Factory create(
      Provider<DeviceFactory> deviceFactoryProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
    return new GetAuthAdditionalParametersUseCase_Factory(deviceFactoryProvider, uniqueIdProvider);
  }

  public static GetAuthAdditionalParametersUseCase newInstance(DeviceFactory deviceFactory,
      UniqueIdProvider uniqueIdProvider) {
    // No null check runs here, so whatever the providers return goes straight to the constructor.
    return new GetAuthAdditionalParametersUseCase(deviceFactory, uniqueIdProvider);
  }
}
