/*
 * Supplies AuthenticationHandler by calling the module's authHandler with the service provider
 * wrapped as a provider of Lazy; a null result throws NullPointerException with the given message.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class OneStoreModule_AuthHandlerFactory implements Factory<AuthenticationHandler> {
  private final OneStoreModule module;
  private final Provider<OneStoreAuthenticationService> serviceProvider;
  
  public OneStoreModule_AuthHandlerFactory(OneStoreModule module, Provider<OneStoreAuthenticationService> serviceProvider) {  
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AuthenticationHandler get() {  
    // The service provider is not called here; the service is only created when the handler first
    // reads one of the Lazy values.
    return Preconditions.checkNotNull(module.authHandler(ProviderOfLazy.create(serviceProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationHandler> create(OneStoreModule module, Provider<OneStoreAuthenticationService> serviceProvider) {  
    return new OneStoreModule_AuthHandlerFactory(module, serviceProvider);
  }
}
