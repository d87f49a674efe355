/*
 * Retrofit call adapter that reports the declared body type and wraps each adapted Call in a
 * RetryCall sharing one retry policy.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

internal class RetryCallAdapter<R>(
    private val successType: Type,
    private val retryPolicy: RetryPolicy
) : CallAdapter<R, RetryCall<R>> {

  override fun responseType(): Type = successType

  override fun adapt(call: Call<R>): RetryCall<R> {
    return RetryCall(call, retryPolicy)
  }
}
