/*
 * Builds ConfigurationTokenAddingInterceptor for injection by passing a
 * ConfigurationApiTokenHandler from its provider to the module's
 * configurationTokenAddingInterceptor method. Preconditions.checkNotNull rejects a null result
 * from the module.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory implements Factory<ConfigurationTokenAddingInterceptor> {
  private final ConfigurationProviderModule module;
  private final Provider<ConfigurationApiTokenHandler> tokenHandlerProvider;

  public ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory(ConfigurationProviderModule module,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {
    this.module = module;
    this.tokenHandlerProvider = tokenHandlerProvider;
  }

  @Override public ConfigurationTokenAddingInterceptor get() {  
    // The token handler is resolved on every call, so each interceptor gets whatever handler the
    // provider supplies at that time.
    return configurationTokenAddingInterceptor(module, tokenHandlerProvider.get());
  }

  public static ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory create(ConfigurationProviderModule module,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {  
    return new ConfigurationProviderModule_ConfigurationTokenAddingInterceptorFactory(module, tokenHandlerProvider);
  }

  public static ConfigurationTokenAddingInterceptor configurationTokenAddingInterceptor(ConfigurationProviderModule instance, ConfigurationApiTokenHandler tokenHandler) {
    return Preconditions.checkNotNull(instance.configurationTokenAddingInterceptor(tokenHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
