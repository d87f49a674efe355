/*
 * Acts as an OkHttp authenticator that chooses how to retry a request the server rejected as
 * unauthenticated. When the device uses OAuth and the user is not anonymous, it retries through
 * RetryWithFreshTokenUseCase; otherwise it uses RetryWithLegacyTokenUseCase.
 */
package com.mirivio.android.oauth

import com.mirivio.android.Application
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.oauth.usecase.RetryWithFreshTokenUseCase
import com.mirivio.android.oauth.usecase.RetryWithLegacyTokenUseCase
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class KoboOauthAuthenticator(
    private val retryWithLegacyTokenUseCase: RetryWithLegacyTokenUseCase,
    private val retryWithFreshTokenUseCase: RetryWithFreshTokenUseCase,
    private val deviceFactory: DeviceFactory,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val isAnonymousUser = Application.getAppComponent().userProvider().isAnonymousUser
        // In OkHttp, a non-null returned request is sent as the retry, while null makes it give up
        // and deliver the failed response.
        return if (deviceFactory.shouldUseOAuth() && !isAnonymousUser) {
            retryWithFreshTokenUseCase(route, response)
        } else {
            retryWithLegacyTokenUseCase(route, response)
        }
    }
}
