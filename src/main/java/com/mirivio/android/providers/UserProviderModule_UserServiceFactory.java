/*
 * Builds a UserService by asking a UserProviderModule for one, given a Retrofit factory, an
 * authenticator and four request interceptors. The constructor only stores the module and six
 * providers; nothing is resolved until get() is called. Each get() asks every provider again, so
 * whether the parts are shared or new depends on how those providers are scoped. The result is
 * checked for null before it is returned.
 */
package com.mirivio.android.providers;

import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProviderModule_UserServiceFactory implements Factory<UserService> {
  private final UserProviderModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<KoboOauthAuthenticator> authenticatorProvider;

  private final Provider<AddAuthTokenInterceptor> authInterceptorProvider;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> hmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider;

  public UserProviderModule_UserServiceFactory(UserProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<KoboOauthAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.hmacInterceptorProvider = hmacInterceptorProvider;
    this.addKoboHeadersInterceptorProvider = addKoboHeadersInterceptorProvider;
  }

  @Override
  public UserService get() {
    // The providers are resolved in the order of userService's parameters, and this order must
    // match instance.userService's signature.
    return userService(module, retrofitFactoryProvider.get(), authenticatorProvider.get(), authInterceptorProvider.get(), userAgentInterceptorProvider.get(), hmacInterceptorProvider.get(), addKoboHeadersInterceptorProvider.get());
  }

  /**
   * Same as the constructor; it gives a static entry point with the same argument order.
   */
  public static UserProviderModule_UserServiceFactory create(UserProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<KoboOauthAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    return new UserProviderModule_UserServiceFactory(module, retrofitFactoryProvider, authenticatorProvider, authInterceptorProvider, userAgentInterceptorProvider, hmacInterceptorProvider, addKoboHeadersInterceptorProvider);
  }

  public static UserService userService(UserProviderModule instance,
      RetrofitFactory retrofitFactory, KoboOauthAuthenticator authenticator,
      AddAuthTokenInterceptor authInterceptor, AddUserAgentInterceptor userAgentInterceptor,
      AddHmacInterceptor hmacInterceptor, AddKoboHeadersInterceptor addKoboHeadersInterceptor) {
    // checkNotNullFromProvides throws if the module's method returns null, so callers never
    // receive a null UserService.
    return Preconditions.checkNotNullFromProvides(instance.userService(retrofitFactory, authenticator, authInterceptor, userAgentInterceptor, hmacInterceptor, addKoboHeadersInterceptor));
  }
}
