/*
 * Dagger factory for ConfigurationService. It holds a Provider for each of the six dependencies of
 * the module's configurationService method, resolves all six on every get(), and passes the
 * concrete objects to the module, which builds the HTTP client and the Retrofit service. A null
 * from the module is rejected by checkNotNullFromProvides with a NullPointerException.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state beyond the module and its providers, so it can be built through create() or the
 * constructor alike.
 */
public final class ConfigurationProviderModule_ConfigurationServiceFactory implements Factory<ConfigurationService> {
  private final ConfigurationProviderModule module;

  /**
   * Providers rather than instances are kept so each dependency is obtained anew on every get().
   */
  private final Provider<RetrofitFactory> mRetrofitFactoryProvider;

  private final Provider<KoboOauthAuthenticator> mKoboOauthAuthenticatorProvider;

  private final Provider<AddAuthTokenInterceptor> mAddAuthTokenInterceptorProvider;

  private final Provider<AddUserAgentInterceptor> mAddUserAgentInterceptorProvider;

  private final Provider<AddHmacInterceptor> mAddHmacInterceptorProvider;

  private final Provider<AddKoboHeadersInterceptor> mAddKoboHeadersInterceptorProvider;

  public ConfigurationProviderModule_ConfigurationServiceFactory(
      ConfigurationProviderModule module,
      Provider<RetrofitFactory> mRetrofitFactoryProvider,
      Provider<KoboOauthAuthenticator> mKoboOauthAuthenticatorProvider,
      Provider<AddAuthTokenInterceptor> mAddAuthTokenInterceptorProvider,
      Provider<AddUserAgentInterceptor> mAddUserAgentInterceptorProvider,
      Provider<AddHmacInterceptor> mAddHmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> mAddKoboHeadersInterceptorProvider) {
    this.module = module;
    this.mRetrofitFactoryProvider = mRetrofitFactoryProvider;
    this.mKoboOauthAuthenticatorProvider = mKoboOauthAuthenticatorProvider;
    this.mAddAuthTokenInterceptorProvider = mAddAuthTokenInterceptorProvider;
    this.mAddUserAgentInterceptorProvider = mAddUserAgentInterceptorProvider;
    this.mAddHmacInterceptorProvider = mAddHmacInterceptorProvider;
    this.mAddKoboHeadersInterceptorProvider = mAddKoboHeadersInterceptorProvider;
  }

  /**
   * Each dependency is fetched before the module runs, in the argument order of
   * configurationService; a failure in any provider aborts the call before the module is reached.
   * Nothing is reused across calls by this factory.
   */
  @Override
  public ConfigurationService get() {
    return configurationService(module, mRetrofitFactoryProvider.get(), mKoboOauthAuthenticatorProvider.get(), mAddAuthTokenInterceptorProvider.get(), mAddUserAgentInterceptorProvider.get(), mAddHmacInterceptorProvider.get(), mAddKoboHeadersInterceptorProvider.get());
  }

  /**
   * Only stores the arguments; none of the providers is called until get().
   */
  public static ConfigurationProviderModule_ConfigurationServiceFactory create(
      ConfigurationProviderModule module,
      Provider<RetrofitFactory> mRetrofitFactoryProvider,
      Provider<KoboOauthAuthenticator> mKoboOauthAuthenticatorProvider,
      Provider<AddAuthTokenInterceptor> mAddAuthTokenInterceptorProvider,
      Provider<AddUserAgentInterceptor> mAddUserAgentInterceptorProvider,
      Provider<AddHmacInterceptor> mAddHmacInterceptorProvider,
      Provider<AddKoboHeadersInterceptor> mAddKoboHeadersInterceptorProvider) {
    return new ConfigurationProviderModule_ConfigurationServiceFactory(module, mRetrofitFactoryProvider, mKoboOauthAuthenticatorProvider, mAddAuthTokenInterceptorProvider, mAddUserAgentInterceptorProvider, mAddHmacInterceptorProvider, mAddKoboHeadersInterceptorProvider);
  }

  /**
   * Usable without a factory instance: a caller already holding the six objects can build the
   * service directly, with the same null check applied.
   */
  public static ConfigurationService configurationService(ConfigurationProviderModule instance,
      RetrofitFactory mRetrofitFactory, KoboOauthAuthenticator mKoboOauthAuthenticator,
      AddAuthTokenInterceptor mAddAuthTokenInterceptor,
      AddUserAgentInterceptor mAddUserAgentInterceptor, AddHmacInterceptor mAddHmacInterceptor,
      AddKoboHeadersInterceptor mAddKoboHeadersInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.configurationService(mRetrofitFactory, mKoboOauthAuthenticator, mAddAuthTokenInterceptor, mAddUserAgentInterceptor, mAddHmacInterceptor, mAddKoboHeadersInterceptor));
  }
}
