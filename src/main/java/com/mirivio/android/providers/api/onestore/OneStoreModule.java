/*
 * Declares Dagger bindings for the store API: several OkHttpClient variants that differ in which
 * authenticator and interceptors they carry and in redirect handling, a Retrofit service built on
 * the main client, the OneStore object built from that service, and a few qualified strings. The
 * qualifier annotations at the end tell apart the bindings that share the types OkHttpClient and
 * String. No provider method carries a scope, so Dagger calls it again each time its binding is
 * injected.
 */
package com.mirivio.android.providers.api.onestore;

import com.google.gson.Gson;
import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.utils.HmacGenerator;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.inject.Qualifier;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

@Module
public class OneStoreModule {

    /**
     * SaxLiveContentProvider arrives as Provider<Lazy<...>>, so none of it is built when OneStore
     * is. Each get() on the Provider yields a Lazy that builds its value only on its own first
     * get().
     */
    @Provides
    OneStore oneStore(OneStoreService service, @MainHttpClient OkHttpClient httpClient,
                      Provider<Lazy<SaxLiveContentProvider>> syncHandler, UserProvider userProvider, ReadingStateSender readingStateSender,
                      PriceProvider priceProvider, GetAuthHeaderUseCase getAuthHeaderUseCase) {
        return new OneStore(service, httpClient, syncHandler, userProvider, readingStateSender, priceProvider, getAuthHeaderUseCase);
    }

    /**
     * OneStore and OneStoreService are both built on this client, so their requests pass through
     * the OAuth authenticator and all four interceptors.
     */
    @Provides
    @MainHttpClient
    OkHttpClient mainHttpClient(KoboOauthAuthenticator oauthAuthenticator, AddAuthTokenInterceptor authTokenInterceptor,
                                AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
                                AddKoboHeadersInterceptor koboHeadersInterceptor) {
        return HttpClientsFactory.getHttpClientWithInterceptor(oauthAuthenticator, authTokenInterceptor, userAgentInterceptor, hmacInterceptor, koboHeadersInterceptor);
    }

    /**
     * Leaves out the authenticator and auth-token interceptor that the authenticated no-redirect
     * variant below receives.
     */
    @Provides
    @NoRedirectsHttpClient
    OkHttpClient noRedirectsHttpClient(AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
                                       AddKoboHeadersInterceptor koboHeadersInterceptor) {
        return HttpClientsFactory.getHttpClientWithNoRedirects(userAgentInterceptor, hmacInterceptor, koboHeadersInterceptor);
    }

    @Provides
    @NoRedirectsAuthenticatedHttpClient
    OkHttpClient noRedirectsAuthenticatedHttpClient(KoboOauthAuthenticator oauthAuthenticator, AddAuthTokenInterceptor authTokenInterceptor,
                                                    AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
                                                    AddKoboHeadersInterceptor koboHeadersInterceptor) {
        return HttpClientsFactory.getAuthenticatedHttpClientWithNoRedirects(oauthAuthenticator, authTokenInterceptor, userAgentInterceptor, hmacInterceptor, koboHeadersInterceptor);
    }

    /**
     * Passes null where the other clients pass the authenticator. It places the HMAC interceptor
     * where the main client has the token interceptor, and the extra header interceptor where the
     * main client has the HMAC interceptor.
     */
    @Provides
    @AudiobookDownloadClient
    OkHttpClient audiobookDownloadHttpClient(AddUserAgentInterceptor userAgentInterceptor, AddHmacInterceptor hmacInterceptor,
                                             AddKoboHeadersInterceptor koboHeadersInterceptor, BlackstoneHeaderInterceptor blackstoneHeaderInterceptor) {
        // newBuilder copies the base client's settings, so only retry behaviour and the pool
        // change. With its own pool and a 1 ns keep-alive, this client shares no connections with
        // other clients.
        return HttpClientsFactory.getHttpClientWithInterceptor(null, hmacInterceptor, userAgentInterceptor, blackstoneHeaderInterceptor, koboHeadersInterceptor)
                .newBuilder()
                .retryOnConnectionFailure(true)
                // keep no idle connections around for reuse
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                .build();

    }

    @Provides
    OneStoreService mainService(RetrofitFactory retrofitFactory, @MainHttpClient OkHttpClient httpClient) {
        // The Retrofit implementation of OneStoreService sends every declared call through the
        // main client above.
        return retrofitFactory.getOSRestAdapterWithHttpClient(httpClient).create(OneStoreService.class);
    }

    @Provides
    Gson gson() {
        // Returns the static field's current value instead of building a new Gson, so injected
        // instances are that same object.
        return RetrofitFactory.BASIC_GSON;
    }

    @Provides
    HmacGenerator hmacGenerator() {
        // A new generator is made for each injection; the second argument is a standard JCA Mac
        // algorithm name.
        return new HmacGenerator("HMAC_KEY_PLACEHOLDER", "HmacSHA256");
    }

    @Provides
    @UserAgentString
    String userAgentString(DeviceFactory deviceFactory) {
        // Joins four space-separated name/value tokens: app version, platform id from
        // DeviceFactory, affiliate, and a fixed flavor of global. Each part is read again on every
        // call.
        return "KoboApp/" + Application.APPLICATION_VERSION +
                " KoboPlatform Id/" + deviceFactory.getPlatformID() +
                " KoboAffiliate/" + Application.getAffiliate() +
                " KoboBuildFlavor/global";
    }

    @Provides
    @HmacString
    String hmacString(HmacGenerator hmacGenerator) {
        // Unscoped, so invoke() runs again for every String injected under HmacString rather than
        // once per process.
        return hmacGenerator.invoke();
    }

    @Provides
    @PlatformIdString
    String platformIdString(DeviceFactory deviceFactory) {
        return deviceFactory.getPlatformID();
    }

    /**
     * Several bindings share the types OkHttpClient and String, and without qualifiers Dagger
     * would report them as duplicate bindings. RUNTIME retention keeps the annotations readable
     * through reflection.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainHttpClient {
    }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NoRedirectsHttpClient {
    }
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NoRedirectsAuthenticatedHttpClient {
    }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface AudiobookDownloadClient {
    }
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface UserAgentString {
    }
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface HmacString {
    }
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PlatformIdString {
    }
}
