/*
 * Implements Retrofit's Call<Void> so that a synchronous execute returns a successful Response
 * with a null body without sending any request.
 */
package com.mirivio.android.billing.network

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MockSuccessCall: Call<Void> {
    override fun clone(): Call<Void> {
        TODO("Not yet implemented")
    }

    override fun execute(): Response<Void> {
        // Response.success(null) builds an HTTP 200 response with no body, so callers checking
        // isSuccessful see success.
        return Response.success(null)
    }

    override fun enqueue(callback: Callback<Void>) {
        TODO("Not yet implemented")
    }

    override fun isExecuted(): Boolean {
        TODO("Not yet implemented")
    }

    override fun cancel() {
        TODO("Not yet implemented")
    }

    override fun isCanceled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun request(): Request {
        TODO("Not yet implemented")
    }

    override fun timeout(): Timeout {
        TODO("Not yet implemented")
    }

}
