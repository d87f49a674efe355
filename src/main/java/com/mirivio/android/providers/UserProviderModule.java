/*
 * Dagger module that supplies the user provider, the user web service it calls, and a funnel
 * metrics provider. userService builds an HTTP client that carries the OAuth authenticator and
 * four request interceptors. It hands that client to the Retrofit factory and has Retrofit create
 * the UserService implementation, which Dagger then passes into userProvider. No method here has a
 * scope annotation, so each request for these types builds a new object.
 */
package com.mirivio.android.providers;

import com.mirivio.android.billing.network.FunnelMetricsProvider;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.user.UserService;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class UserProviderModule {

    @Provides public UserProvider userProvider(UserService userService, DebugPrefs debugPrefs, DeviceFactory deviceFactory, LiveContentRepository contentRepository) {
        return new UserProvider(userService, debugPrefs, deviceFactory, contentRepository);
    }

    @Provides UserService userService(RetrofitFactory retrofitFactory, KoboOauthAuthenticator authenticator, AddAuthTokenInterceptor addAuthTokenInterceptor, AddUserAgentInterceptor addUserAgentInterceptor, AddHmacInterceptor addHmacInterceptor, AddKoboHeadersInterceptor addKoboHeadersInterceptor) {
        // The authenticator and all four interceptors go into a single client, so every
        // UserService call made through this adapter passes through them.
        return retrofitFactory.getOSRestAdapterWithHttpClient(HttpClientsFactory.getHttpClientWithInterceptor(authenticator, addAuthTokenInterceptor, addUserAgentInterceptor, addHmacInterceptor, addKoboHeadersInterceptor)).create(UserService.class);
    }

    @Provides FunnelMetricsProvider funnelMetrics(OneStore oneStore) {
        // The two setting keys tell the provider which string preference and which long preference
        // to use for its cache.
        return new FunnelMetricsProvider(oneStore, SettingsProvider.StringPrefs.SETTINGS_FUNNEL_METRICS_CACHE, SettingsProvider.LongPrefs.SETTINGS_FUNNEL_METRICS_CACHE_TIME);
    }
}
