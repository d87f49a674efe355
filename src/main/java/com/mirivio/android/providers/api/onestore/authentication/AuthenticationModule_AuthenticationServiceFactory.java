/*
 * Lets Dagger obtain the authentication service interface through
 * AuthenticationModule.authenticationService. It holds the module plus providers for the Retrofit
 * factory and the three interceptors, resolves all four when get() runs, and forwards them in the
 * same order to the module method. The static authenticationService helper checks that the module
 * did not return null.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.providers.api.onestore.OneStoreAuthenticationService;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_AuthenticationServiceFactory implements Factory<OneStoreAuthenticationService> {
  /**
   * Module instance whose provider method builds the service; it stays fixed for the factory's
   * lifetime.
   */
  private final AuthenticationModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  /**
   * The interceptor providers are kept separate, so each one is resolved only when a service is
   * built.
   */
  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> hmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider;

  public AuthenticationModule_AuthenticationServiceFactory(AuthenticationModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.hmacInterceptorProvider = hmacInterceptorProvider;
    this.addKoboHeadersInterceptorProvider = addKoboHeadersInterceptorProvider;
  }

  @Override
  public OneStoreAuthenticationService get() {
    // Each call resolves the four providers and has the module build a new client, adapter and
    // service object.
    return authenticationService(module, retrofitFactoryProvider.get(), userAgentInterceptorProvider.get(), hmacInterceptorProvider.get(), addKoboHeadersInterceptorProvider.get());
  }

  /**
   * Static constructor used when wiring the graph; it only stores its arguments.
   */
  public static AuthenticationModule_AuthenticationServiceFactory create(
      AuthenticationModule module, Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    return new AuthenticationModule_AuthenticationServiceFactory(module, retrofitFactoryProvider, userAgentInterceptorProvider, hmacInterceptorProvider, addKoboHeadersInterceptorProvider);
  }

  public static OneStoreAuthenticationService authenticationService(AuthenticationModule instance,
      RetrofitFactory retrofitFactory, AddUserAgentInterceptor userAgentInterceptor,
      AddHmacInterceptor hmacInterceptor,
      AddKoboHeadersInterceptor addKoboHeadersInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(instance.authenticationService(retrofitFactory, userAgentInterceptor, hmacInterceptor, addKoboHeadersInterceptor));
  }
}
