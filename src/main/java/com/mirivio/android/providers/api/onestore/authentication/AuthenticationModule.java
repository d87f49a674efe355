/*
 * Dagger module that supplies the authentication handler and the Retrofit service behind it.
 * authHandler wraps an injected AuthenticationSender together with the app's private preferences
 * file. authenticationService builds an HTTP client that carries the user-agent, HMAC and extra
 * header interceptors, then creates the service interface from it.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.providers.api.onestore.OneStoreAuthenticationService;
import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthenticationModule {
    @Provides
    AuthenticationHandler authHandler(AuthenticationSender authenticationSender) {
        // The Context comes from the static Application accessor rather than the graph, so it must
        // be available before a handler is requested.
        Context context = Application.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return new AuthenticationHandler(authenticationSender, sharedPreferences);
    }

    @Provides
    OneStoreAuthenticationService authenticationService(RetrofitFactory retrofitFactory,
                                                        AddUserAgentInterceptor userAgentInterceptor,
                                                        AddHmacInterceptor hmacInterceptor,
                                                        AddKoboHeadersInterceptor addKoboHeadersInterceptor) {
        // The interceptors are passed in this order after a null first argument; the resulting
        // client backs the adapter that creates the service.
        return retrofitFactory.getOSRestAdapterWithHttpClient(HttpClientsFactory.getHttpClientWithInterceptor(
                null, userAgentInterceptor,
                hmacInterceptor,
                addKoboHeadersInterceptor)).create(OneStoreAuthenticationService.class);
    }
}
