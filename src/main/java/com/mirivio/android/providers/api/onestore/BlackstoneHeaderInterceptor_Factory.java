/*
 * Dagger factory for BlackstoneHeaderInterceptor: create wraps the FeatureConfigurationProvider
 * provider, and get resolves it and builds the interceptor through newInstance.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlackstoneHeaderInterceptor_Factory implements Factory<BlackstoneHeaderInterceptor> {
  private final Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  public BlackstoneHeaderInterceptor_Factory(
      Provider<FeatureConfigurationProvider> featureConfigurationProvider) {
    this.featureConfigurationProvider = featureConfigurationProvider;
  }

  @Override
  public BlackstoneHeaderInterceptor get() {
    // The FeatureConfigurationProvider is resolved once per new interceptor; the interceptor then
    // asks that object for its configuration on each request.
    return newInstance(featureConfigurationProvider.get());
  }

  public static BlackstoneHeaderInterceptor_Factory create(
      Provider<FeatureConfigurationProvider> featureConfigurationProvider) {
    return new BlackstoneHeaderInterceptor_Factory(featureConfigurationProvider);
  }

  public static BlackstoneHeaderInterceptor newInstance(
      FeatureConfigurationProvider featureConfigurationProvider) {
    return new BlackstoneHeaderInterceptor(featureConfigurationProvider);
  }
}
