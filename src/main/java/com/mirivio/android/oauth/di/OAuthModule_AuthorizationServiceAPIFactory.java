/*
 * Builds the AuthorizationServiceAPI binding from a RetrofitFactory and an
 * AddOAuthTokenInterceptor through the module's authorizationServiceAPI method. Both dependencies
 * sit behind providers that are resolved only when get() runs, not at construction. The
 * constructor and create only store references, and the static method does the actual work.
 */
package com.mirivio.android.oauth.di;

import com.mirivio.android.oauth.AddOAuthTokenInterceptor;
import com.mirivio.android.oauth.data.remote.AuthorizationServiceAPI;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OAuthModule_AuthorizationServiceAPIFactory implements Factory<AuthorizationServiceAPI> {
  private final OAuthModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<AddOAuthTokenInterceptor> addOAuthTokenInterceptorProvider;

  public OAuthModule_AuthorizationServiceAPIFactory(OAuthModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<AddOAuthTokenInterceptor> addOAuthTokenInterceptorProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.addOAuthTokenInterceptorProvider = addOAuthTokenInterceptorProvider;
  }

  @Override
  public AuthorizationServiceAPI get() {
    // Java evaluates arguments left to right, so on each call the RetrofitFactory provider is
    // queried before the interceptor provider.
    return authorizationServiceAPI(module, retrofitFactoryProvider.get(), addOAuthTokenInterceptorProvider.get());
  }

  public static OAuthModule_AuthorizationServiceAPIFactory create(OAuthModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<AddOAuthTokenInterceptor> addOAuthTokenInterceptorProvider) {
    return new OAuthModule_AuthorizationServiceAPIFactory(module, retrofitFactoryProvider, addOAuthTokenInterceptorProvider);
  }

  public static AuthorizationServiceAPI authorizationServiceAPI(OAuthModule instance,
      RetrofitFactory retrofitFactory, AddOAuthTokenInterceptor addOAuthTokenInterceptor) {
    // Throws NullPointerException if the module method returns null, so get() never yields a null
    // service.
    return Preconditions.checkNotNullFromProvides(instance.authorizationServiceAPI(retrofitFactory, addOAuthTokenInterceptor));
  }
}
