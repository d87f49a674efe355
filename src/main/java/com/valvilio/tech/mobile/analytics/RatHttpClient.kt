package com.valvilio.tech.mobile.analytics

import androidx.annotation.VisibleForTesting

import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * A class to manage the delivery of data to the analytics server.
 */
internal abstract class RatHttpClient {

    companion object {
        /**
         * Production entry point; RatTracker.initialize calls it with debug set to false and
         * maxRetries set to -1.
         */
        fun create(
            url: String,
            debug: Boolean,
            maxRetries: Int
        ): RatHttpClient = RealRatHttpClient(url, debug, maxRetries)

        /**
         * Test-only overload: the caller supplies the OkHttpClient, and no debug flag or retry
         * count is passed.
         */
        @VisibleForTesting
        internal fun create(client: OkHttpClient, url: String): RatHttpClient =
            RealRatHttpClient(client, url)
    }

    /**
     * Posts data to the analytics server.
     *
     * @param body The data to send.
     * @param callback A callback with information on the success of the POST.
     */
    abstract fun post(
        body: ByteArray,
        success: (Response) -> Unit,
        failure: (Exception) -> Unit
    )

    /**
     * Gets data from the analytics server.
     *
     * @param callback A callback with the received data.
     */
    abstract fun get(success: (Response) -> Unit, failure: (Exception) -> Unit)
}
