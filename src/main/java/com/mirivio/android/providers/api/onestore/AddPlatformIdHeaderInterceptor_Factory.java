/*
 * Factory for the interceptor that hands the Provider itself, not a resolved string, to the
 * constructor, so the header value is still looked up per request. create only wraps the provider,
 * and each get call builds a new interceptor.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPlatformIdHeaderInterceptor_Factory
    implements Factory<AddPlatformIdHeaderInterceptor> {
  private final Provider<String> platformIdProvider;

  public AddPlatformIdHeaderInterceptor_Factory(Provider<String> platformIdProvider) {
    this.platformIdProvider = platformIdProvider;
  }

  @Override
  public AddPlatformIdHeaderInterceptor get() {
    return newInstance(platformIdProvider);
  }

  public static AddPlatformIdHeaderInterceptor_Factory create(
      Provider<String> platformIdProvider) {
    return new AddPlatformIdHeaderInterceptor_Factory(platformIdProvider);
  }

  public static AddPlatformIdHeaderInterceptor newInstance(Provider<String> platformIdProvider) {
    return new AddPlatformIdHeaderInterceptor(platformIdProvider);
  }
}
