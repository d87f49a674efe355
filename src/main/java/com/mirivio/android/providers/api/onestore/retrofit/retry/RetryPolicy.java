/*
 * Contract for retry decisions: an attempt counter plus checks on whether to retry and how long to
 * wait.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry;

public interface RetryPolicy {
    long calculateDelay();

    boolean hasDelay();

    void incrementAttempts();

    void resetAttempts();

    boolean shouldRetry();
}
