/*
 * Supplies an OkHttpClient through OneStoreModule.noRedirectsAuthenticatedHttpClient. It takes the
 * same authenticator and four interceptors as the main client factory. The constructor and create
 * store one provider for each dependency. Each get() resolves every provider and delegates to the
 * static method, which calls the module and refuses a null result. Any handling of redirects or
 * authentication belongs to the module method and is not visible in this class.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_NoRedirectsAuthenticatedHttpClientFactory implements Factory<OkHttpClient> {
  private final OneStoreModule module;

  private final Provider<KoboOauthAuthenticator> authenticatorProvider;

  private final Provider<AddAuthTokenInterceptor> authInterceptorProvider;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> hmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider;

  public OneStoreModule_NoRedirectsAuthenticatedHttpClientFactory(OneStoreModule module,
      Provider<KoboOauthAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.hmacInterceptorProvider = hmacInterceptorProvider;
    this.addKoboHeadersInterceptorProvider = addKoboHeadersInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are passed positionally in the same order as the constructor: authenticator, auth
    // token, user agent, HMAC, then headers. Nothing is cached here, so each call builds through
    // the module again.
    return noRedirectsAuthenticatedHttpClient(module, authenticatorProvider.get(), authInterceptorProvider.get(), userAgentInterceptorProvider.get(), hmacInterceptorProvider.get(), addKoboHeadersInterceptorProvider.get());
  }

  public static OneStoreModule_NoRedirectsAuthenticatedHttpClientFactory create(
      OneStoreModule module, Provider<KoboOauthAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    return new OneStoreModule_NoRedirectsAuthenticatedHttpClientFactory(module, authenticatorProvider, authInterceptorProvider, userAgentInterceptorProvider, hmacInterceptorProvider, addKoboHeadersInterceptorProvider);
  }

  public static OkHttpClient noRedirectsAuthenticatedHttpClient(OneStoreModule instance,
      KoboOauthAuthenticator authenticator, AddAuthTokenInterceptor authInterceptor,
      AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
      AddKoboHeadersInterceptor addKoboHeadersInterceptor) {
    // A null client from the module is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.noRedirectsAuthenticatedHttpClient(authenticator, authInterceptor, userAgentInterceptor, hmacInterceptor, addKoboHeadersInterceptor));
  }
}
