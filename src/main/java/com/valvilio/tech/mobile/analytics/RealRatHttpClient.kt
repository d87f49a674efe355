/*
 * Sends RAT requests through an OkHttp client built once per instance, with cookies from the JVM
 * default CookieHandler and optional retry and connect-timeout settings. post and get both enqueue
 * asynchronously and pass results to the caller's success and failure lambdas through
 * HttpCallback.
 */
package com.valvilio.tech.mobile.analytics

import androidx.annotation.VisibleForTesting

import com.valvilio.tech.mobile.analytics.utils.HttpCallback

import java.net.CookieHandler
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class RealRatHttpClient(
        private val url: String,
        retryOnConnectionFailures: Boolean = false,
        connectTimeout: Int = -1
    ) : RatHttpClient() {

    private var client: OkHttpClient =
            OkHttpClient.Builder()
                    .retryOnConnectionFailure(retryOnConnectionFailures)
                    .cookieJar(JavaNetCookieJar(CookieHandler.getDefault()))
                    .also {
                        // A negative timeout, such as the default -1, leaves OkHttp's own connect
                        // timeout in place.
                        if (connectTimeout >= 0) {
                            it.connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
                        }
                    }
                    .build()

    override fun post(body: ByteArray, success: (Response) -> Unit, failure: (Exception) -> Unit) {

        // Each post carries the current time as a Date header, and the body is sent as UTF-8 plain
        // text.
        val httpHeaders = Headers.Builder()
                .add("Date", Date())
                .build()
        val requestBody = body.toRequestBody("text/plain; charset=UTF-8".toMediaTypeOrNull())
        val request = Request.Builder()
                .url(url)
                .headers(httpHeaders)
                .post(requestBody)
                .build()

        // enqueue returns at once; the lambdas run later, when the call completes.
        client.newCall(request).enqueue(HttpCallback(success, failure))
    }

    override fun get(success: (Response) -> Unit, failure: (Exception) -> Unit) {
        val request = Request.Builder()
                .url(url)
                .build()

        client.newCall(request).enqueue(HttpCallback(success, failure))
    }

    @VisibleForTesting
    constructor(client: OkHttpClient, url: String) : this(url) {
        this.client = client
    }
}
