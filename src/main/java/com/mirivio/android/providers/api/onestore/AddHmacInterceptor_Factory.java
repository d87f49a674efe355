/*
 * Dagger factory that builds AddHmacInterceptor. It passes the DeviceFactory as a resolved
 * instance but hands over the HMAC string provider itself.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddHmacInterceptor_Factory implements Factory<AddHmacInterceptor> {
  private final Provider<String> hmacProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AddHmacInterceptor_Factory(Provider<String> hmacProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.hmacProvider = hmacProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AddHmacInterceptor get() {
    // hmacProvider is passed without calling get, so the interceptor reads the signature lazily
    // for each request; only the DeviceFactory is resolved here.
    return newInstance(hmacProvider, deviceFactoryProvider.get());
  }

  public static AddHmacInterceptor_Factory create(Provider<String> hmacProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new AddHmacInterceptor_Factory(hmacProvider, deviceFactoryProvider);
  }

  public static AddHmacInterceptor newInstance(Provider<String> hmacProvider,
      DeviceFactory deviceFactory) {
    return new AddHmacInterceptor(hmacProvider, deviceFactory);
  }
}
