/*
 * Dagger factory for AddUserAgentInterceptor: create stores the two providers, and get builds a
 * new interceptor from them on each call.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUserAgentInterceptor_Factory implements Factory<AddUserAgentInterceptor> {
  private final Provider<String> userAgentProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AddUserAgentInterceptor_Factory(Provider<String> userAgentProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.userAgentProvider = userAgentProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AddUserAgentInterceptor get() {
    // The user-agent Provider is handed over unresolved so the interceptor can read it per
    // request, while the DeviceFactory is resolved once for the new instance.
    return newInstance(userAgentProvider, deviceFactoryProvider.get());
  }

  public static AddUserAgentInterceptor_Factory create(Provider<String> userAgentProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new AddUserAgentInterceptor_Factory(userAgentProvider, deviceFactoryProvider);
  }

  public static AddUserAgentInterceptor newInstance(Provider<String> userAgentProvider,
      DeviceFactory deviceFactory) {
    return new AddUserAgentInterceptor(userAgentProvider, deviceFactory);
  }
}
