/*
 * Factory methods that build the OAuth objects from their dependencies. The legacy-token and
 * fresh-token retry use cases are both handed to the authenticator together with the device
 * factory. The Retrofit API is created on an HTTP client that carries the token interceptor. Each
 * constructing method builds a new object per call, while authorizationRepository returns the
 * instance it receives.
 */
package com.mirivio.android.oauth.di

import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.oauth.AddOAuthTokenInterceptor
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.KoboOauthAuthenticator
import com.mirivio.android.oauth.data.remote.AuthorizationServiceAPI
import com.mirivio.android.oauth.data.repository.AuthorizationRepository
import com.mirivio.android.oauth.data.repository.AuthorizationRepositoryImpl
import com.mirivio.android.oauth.usecase.RetryWithFreshTokenUseCase
import com.mirivio.android.oauth.usecase.RetryWithLegacyTokenUseCase
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import com.mirivio.android.providers.api.utils.HttpClientsFactory
import com.mirivio.android.util.AppEventsEmitter

class OAuthModule {

    fun provideRetryWithLegacyTokenUseCase(
        authenticationHandler: AuthenticationHandler,
        appEventsEmitter: AppEventsEmitter
    ): RetryWithLegacyTokenUseCase = RetryWithLegacyTokenUseCase(authenticationHandler, appEventsEmitter)

    fun provideRetryWithFreshTokenUseCase(
        authStateManager: AuthStateManager,
        appEventsEmitter: AppEventsEmitter
    ): RetryWithFreshTokenUseCase = RetryWithFreshTokenUseCase(authStateManager, appEventsEmitter)

    fun provideOAuthAuthenticator(
        retryWithLegacyTokenUseCase: RetryWithLegacyTokenUseCase,
        retryWithFreshTokenUseCase: RetryWithFreshTokenUseCase,
        deviceFactory: DeviceFactory
    ) = KoboOauthAuthenticator(
        retryWithLegacyTokenUseCase,
        retryWithFreshTokenUseCase,
        deviceFactory
    )

    /**
     * Builds an HTTP client with addOAuthTokenInterceptor, hands it to the Retrofit adapter
     * factory and creates the API from it, so every request through the returned API passes
     * through that interceptor.
     */
    fun authorizationServiceAPI(retrofitFactory: RetrofitFactory, addOAuthTokenInterceptor: AddOAuthTokenInterceptor): AuthorizationServiceAPI =
        retrofitFactory.getOSRestAdapterWithHttpClient(
            HttpClientsFactory.getHttpClientWithInterceptor(
                null,
                addOAuthTokenInterceptor
            )
        ).create(AuthorizationServiceAPI::class.java)

    /**
     * Exposes the implementation as the interface by returning the same instance, so consumers
     * depend only on AuthorizationRepository.
     */
    fun authorizationRepository(authorizationRepositoryImpl: AuthorizationRepositoryImpl): AuthorizationRepository =
        authorizationRepositoryImpl
}
