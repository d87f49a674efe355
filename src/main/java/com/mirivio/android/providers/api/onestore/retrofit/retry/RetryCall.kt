/*
 * Wraps a Retrofit Call so that enqueue routes results through RetryCallback, while all other Call
 * methods go straight to the delegate.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry

import retrofit2.Call
import retrofit2.Callback

class RetryCall<R>(private val delegate: Call<R>, private val retryPolicy: RetryPolicy) : Call<R> by delegate {
  override fun enqueue(callback: Callback<R>) {
    val retryCallback = RetryCallback(callback, retryPolicy)
    delegate.enqueue(retryCallback)
  }
}
