/*
 * Supplies the OkHttpClient that OneStoreModule.noRedirectsHttpClient builds from three
 * interceptors: the user agent, HMAC and extra headers interceptors. get() draws a fresh value
 * from each interceptor provider on every call and passes them to the module in that fixed order.
 * This factory keeps no client, so whether a client is reused depends on how it is bound.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.oauth.AddKoboHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_NoRedirectsHttpClientFactory implements Factory<OkHttpClient> {
  private final OneStoreModule module;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> hmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> koboHeadersInterceptorProvider;

  public OneStoreModule_NoRedirectsHttpClientFactory(OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> koboHeadersInterceptorProvider) {
    this.module = module;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.hmacInterceptorProvider = hmacInterceptorProvider;
    this.koboHeadersInterceptorProvider = koboHeadersInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments follow the order of the module method's parameters. All three types differ, so
    // swapping any two would not compile.
    return noRedirectsHttpClient(module, userAgentInterceptorProvider.get(), hmacInterceptorProvider.get(), koboHeadersInterceptorProvider.get());
  }

  public static OneStoreModule_NoRedirectsHttpClientFactory create(OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> koboHeadersInterceptorProvider) {
    return new OneStoreModule_NoRedirectsHttpClientFactory(module, userAgentInterceptorProvider, hmacInterceptorProvider, koboHeadersInterceptorProvider);
  }

  /**
   * Lets callers that already hold the three interceptors build the client without going through
   * providers.
   */
  public static OkHttpClient noRedirectsHttpClient(OneStoreModule instance,
      AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
      AddKoboHeadersInterceptor koboHeadersInterceptor) {
    // A null client from the module becomes a NullPointerException here rather than later,
    // wherever the client is used.
    return Preconditions.checkNotNullFromProvides(instance.noRedirectsHttpClient(userAgentInterceptor, hmacInterceptor, koboHeadersInterceptor));
  }
}
