package com.mirivio.android.oauth

import com.mirivio.android.oauth.usecase.GetOAuthHeaderUseCase
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the OAuth Authorization header of the signed-in user. Without an
 * authorized state the request goes out unchanged.
 */
class AddOAuthTokenInterceptor(private val getOAuthHeaderUseCase: GetOAuthHeaderUseCase) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authHeader = getOAuthHeaderUseCase()
        val request = if (authHeader.isEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", authHeader).build()
        }
        return chain.proceed(request)
    }
}
