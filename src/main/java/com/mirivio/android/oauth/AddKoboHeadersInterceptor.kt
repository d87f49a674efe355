/*
 * Copies every entry of the use case's header map onto each outgoing OkHttp request before passing
 * it on.
 */
package com.mirivio.android.oauth

import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase

import okhttp3.Interceptor
import okhttp3.Response

class AddKoboHeadersInterceptor(private val getKoboHeadersHashMapUseCase: GetKoboHeadersHashMapUseCase): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder().apply {
                for ((key, value) in getKoboHeadersHashMapUseCase.invoke())
                    // addHeader appends rather than replaces existing headers. A null value throws
                    // here, so the request is never sent.
                    addHeader(key, value!!)
            }.build()
        )
    }
}
