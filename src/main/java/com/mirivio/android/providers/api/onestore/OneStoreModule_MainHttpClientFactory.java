/*
 * Supplies the main OkHttpClient by passing an OAuth authenticator and four interceptors to
 * OneStoreModule.mainHttpClient. Five providers are held alongside the module. Each get() resolves
 * all five and delegates to the static mainHttpClient method, which forwards them in the same
 * order and checks the result for null. This class and the no-redirects factory take exactly the
 * same dependency types and differ only in the module method they invoke.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Unlike the audiobook download factory, this one also takes an authenticator and an auth-token
 * interceptor, and it takes no Blackstone header interceptor.
 */
public final class OneStoreModule_MainHttpClientFactory implements Factory<OkHttpClient> {
  private final OneStoreModule module;

  private final Provider<KoboOauthAuthenticator> authenticatorProvider;

  private final Provider<AddAuthTokenInterceptor> authInterceptorProvider;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> hmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider;

  public OneStoreModule_MainHttpClientFactory(OneStoreModule module,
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
    // All five providers are resolved on each call, starting with the authenticator and ending
    // with the header interceptor. Because the arguments are positional, reordering them here
    // would require the same change in mainHttpClient.
    return mainHttpClient(module, authenticatorProvider.get(), authInterceptorProvider.get(), userAgentInterceptorProvider.get(), hmacInterceptorProvider.get(), addKoboHeadersInterceptorProvider.get());
  }

  public static OneStoreModule_MainHttpClientFactory create(OneStoreModule module,
      Provider<KoboOauthAuthenticator> authenticatorProvider,
      Provider<AddAuthTokenInterceptor> authInterceptorProvider,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider) {
    return new OneStoreModule_MainHttpClientFactory(module, authenticatorProvider, authInterceptorProvider, userAgentInterceptorProvider, hmacInterceptorProvider, addKoboHeadersInterceptorProvider);
  }

  public static OkHttpClient mainHttpClient(OneStoreModule instance,
      KoboOauthAuthenticator authenticator, AddAuthTokenInterceptor authInterceptor,
      AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
      AddKoboHeadersInterceptor addKoboHeadersInterceptor) {
    // checkNotNullFromProvides makes a null client from the module fail with a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.mainHttpClient(authenticator, authInterceptor, userAgentInterceptor, hmacInterceptor, addKoboHeadersInterceptor));
  }
}
