/*
 * Builds ConfigUpdatingInterceptor instances for dependency injection. It hands the module's
 * interceptorWithAuthentication method a ConfigurationUpdater, a UserProvider and a
 * ConfigurationApiTokenHandler, each taken from its own Provider. The instance path is create()
 * followed by get(), and the static method lets callers invoke the module directly. A null result
 * from the module is turned into a NullPointerException by Preconditions.checkNotNull.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_InterceptorWithAuthenticationFactory implements Factory<ConfigUpdatingInterceptor> {
  private final OneStoreModule module;
  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<ConfigurationApiTokenHandler> tokenHandlerProvider;

  public OneStoreModule_InterceptorWithAuthenticationFactory(OneStoreModule module,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<UserProvider> userProvider,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {
    this.module = module;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
    this.userProvider = userProvider;
    this.tokenHandlerProvider = tokenHandlerProvider;
  }

  /**
   * Each call resolves all three providers again, so whether it returns a shared or a new
   * interceptor depends on those providers and the module.
   */
  @Override public ConfigUpdatingInterceptor get() {  
    return interceptorWithAuthentication(module, configurationUpdaterProvider.get(), userProvider.get(), tokenHandlerProvider.get());
  }

  public static OneStoreModule_InterceptorWithAuthenticationFactory create(OneStoreModule module,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<UserProvider> userProvider,
      Provider<ConfigurationApiTokenHandler> tokenHandlerProvider) {  
    return new OneStoreModule_InterceptorWithAuthenticationFactory(module, configurationUpdaterProvider, userProvider, tokenHandlerProvider);
  }

  /**
   * The module's result is returned as is after the null check; the message text is what the
   * exception carries when the module yields null.
   */
  public static ConfigUpdatingInterceptor interceptorWithAuthentication(OneStoreModule instance, ConfigurationUpdater configurationUpdater, UserProvider userProvider, ConfigurationApiTokenHandler tokenHandler) {
    return Preconditions.checkNotNull(instance.interceptorWithAuthentication(configurationUpdater, userProvider, tokenHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
