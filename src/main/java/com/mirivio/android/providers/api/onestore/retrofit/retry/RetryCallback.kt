/*
 * Retries network failures (IOException) on a cloned call until the policy stops it, optionally
 * after a delay, and re-enqueues this same callback each time. Any response or final failure
 * resets the policy's shared attempt count and reaches the caller's callback.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry

import com.garridex.readerlibrary.util.Log
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RetryCallback<R>(
  private val delegateCallback: Callback<R>,
  private val retryPolicy: RetryPolicy
) : Callback<R> {

  override fun onResponse(call: Call<R>, response: Response<R>) {
    Log.d(DEBUG_TAG, "Got a response")
    // Any HTTP response, error codes included, ends the retries.
    retryPolicy.resetAttempts()
    delegateCallback.onResponse(call, response)
  }

  override fun onFailure(call: Call<R>, t: Throwable) {
    Log.d(DEBUG_TAG, "Request failed...")
    if (t is IOException && retryPolicy.shouldRetry()) {
      retryPolicy.incrementAttempts()
      // A Retrofit Call can run only once, so each retry enqueues a fresh clone.
      val call = call.clone()

      if (retryPolicy.hasDelay()) {
        val delay = retryPolicy.calculateDelay()
        Log.d(DEBUG_TAG, "Retrying request with a delay of $delay milliseconds")
        // With DefaultRetryPolicyImpl the first retry waits 5^1 × 1000 = 5000 ms, and sleeping in
        // a coroutine leaves the callback thread free.
        callbackCoroutineScope.launch {
          enqueueWithDelay(call, delay)
        }
      } else {
        Log.d(DEBUG_TAG, "Retrying request without delay")
        call.enqueue(this)
      }
    } else {
      Log.d(DEBUG_TAG, "Forwarding the error after attempts failed")
      retryPolicy.resetAttempts()
      delegateCallback.onFailure(call, t)
    }
  }

  private suspend fun enqueueWithDelay(call: Call<R>, delayMillis: Long) {
    delay(delayMillis)
    call.enqueue(this)
  }

  private companion object {
    const val DEBUG_TAG = "RETRY_CALLBACK"
  }

  private val callbackCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
}
