/*
 * Supplies OneStoreAuthenticationService by passing a RetrofitFactory and an OkHttpClient to the
 * module's authenticationService. A null result from the module throws NullPointerException with
 * the given message, and null providers are rejected in the constructor only when assertions are
 * enabled.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_AuthenticationServiceFactory implements Factory<OneStoreAuthenticationService> {
  private final OneStoreModule module;
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  private final Provider<OkHttpClient> clientProvider;
  
  public OneStoreModule_AuthenticationServiceFactory(OneStoreModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitFactoryProvider != null;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public OneStoreAuthenticationService get() {  
    // Both providers are read on every get(), so whether the factory and client are reused depends
    // on how those providers are scoped.
    return Preconditions.checkNotNull(module.authenticationService(retrofitFactoryProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OneStoreAuthenticationService> create(OneStoreModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {  
    return new OneStoreModule_AuthenticationServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }
}
