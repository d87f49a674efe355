/*
 * Supplies the OkHttpClient used for audiobook downloads by handing four interceptors to
 * OneStoreModule.audiobookDownloadHttpClient. The constructor or create stores the module and one
 * provider per interceptor. Each get() asks every provider for an instance and then passes the
 * results to the static audiobookDownloadHttpClient method. That static method calls the module
 * and rejects a null result. Callers that already hold the interceptors can call the static method
 * directly and skip the providers.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.oauth.AddKoboHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_AudiobookDownloadHttpClientFactory implements Factory<OkHttpClient> {
  private final OneStoreModule module;

  private final Provider<AddUserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> hmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider;

  private final Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider;

  public OneStoreModule_AudiobookDownloadHttpClientFactory(OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider,
      Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider) {
    this.module = module;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.hmacInterceptorProvider = hmacInterceptorProvider;
    this.addKoboHeadersInterceptorProvider = addKoboHeadersInterceptorProvider;
    this.blackstoneHeaderInterceptorProvider = blackstoneHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved on every call, in argument order: user agent, HMAC, headers, then
    // Blackstone. This factory keeps no client of its own, so each call runs the module method
    // again.
    return audiobookDownloadHttpClient(module, userAgentInterceptorProvider.get(), hmacInterceptorProvider.get(), addKoboHeadersInterceptorProvider.get(), blackstoneHeaderInterceptorProvider.get());
  }

  public static OneStoreModule_AudiobookDownloadHttpClientFactory create(OneStoreModule module,
      Provider<AddUserAgentInterceptor> userAgentInterceptorProvider,
      Provider<AddHmacInterceptor> hmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> addKoboHeadersInterceptorProvider,
      Provider<BlackstoneHeaderInterceptor> blackstoneHeaderInterceptorProvider) {
    return new OneStoreModule_AudiobookDownloadHttpClientFactory(module, userAgentInterceptorProvider, hmacInterceptorProvider, addKoboHeadersInterceptorProvider, blackstoneHeaderInterceptorProvider);
  }

  public static OkHttpClient audiobookDownloadHttpClient(OneStoreModule instance,
      AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
      AddKoboHeadersInterceptor addKoboHeadersInterceptor,
      BlackstoneHeaderInterceptor blackstoneHeaderInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null. A
    // caller therefore gets either a client or an exception, never null.
    return Preconditions.checkNotNullFromProvides(instance.audiobookDownloadHttpClient(userAgentInterceptor, hmacInterceptor, addKoboHeadersInterceptor, blackstoneHeaderInterceptor));
  }
}
