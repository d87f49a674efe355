package com.mirivio.android.providers.api.onestore.retrofit.retry

import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.math.pow

class DefaultRetryPolicyImpl @Inject constructor() : RetryPolicy {
  private var retryAttempts = AtomicInteger(0)

  override fun shouldRetry(): Boolean {
    // The count lives on this instance, so every call sharing one policy shares these three
    // retries until a request ends and resets it.
    return retryAttempts.get() < MAX_RETRY_ATTEMPTS
  }

  override fun incrementAttempts() {
    retryAttempts.addAndGet(RETRY_ATTEMPT_INCREMENT)
  }

  override fun resetAttempts() {
    retryAttempts.set(0)
  }

  // Exponential backoff: 5^attempts seconds
  override fun calculateDelay(): Long {
    // RetryCallback increments before asking, so delays run 5000, 25000, 125000 ms.
    return (5.0.pow(retryAttempts.toDouble()) * 1000).toLong()
  }

  override fun hasDelay(): Boolean = true

  private companion object {
    const val BASE_DELAY_MILLIS = 5000
    const val MAX_RETRY_ATTEMPTS = 3
    const val RETRY_ATTEMPT_INCREMENT = 1
  }

}
