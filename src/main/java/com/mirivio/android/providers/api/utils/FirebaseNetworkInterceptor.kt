/*
 * Wraps each OkHttp call in a Firebase Performance HTTP metric keyed by URL and method. The metric
 * starts before the call and records request and response sizes, the response content type and the
 * status code. It is stopped in finally, whether the call returns or throws.
 */
package com.mirivio.android.providers.api.utils

import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import okhttp3.Interceptor
import okhttp3.Response

class FirebaseNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val metric = Firebase.performance.newHttpMetric(
                request.url.toString(),
                request.method)

        metric.start()
        try {
            request.body?.let { requestBody ->
                if (requestBody.contentLength() != -1L) {
                    metric.setRequestPayloadSize(requestBody.contentLength())
                }
            }

            var resp: Response
            try {
                resp = chain.proceed(request)
            } catch (e: Exception) {
                throw e
            }

            resp?.body?.let { responseBody ->
                if (responseBody.contentLength() != -1L) {
                    metric.setResponsePayloadSize(responseBody.contentLength())
                }
                responseBody.contentType()?.let {
                    metric.setResponseContentType(it.toString())
                }
            }
            // Only reached after proceed returns, so a failed call records no status code.
            metric.setHttpResponseCode(resp.code)
            return resp
        } finally {
            metric.stop()
        }
    }
}
