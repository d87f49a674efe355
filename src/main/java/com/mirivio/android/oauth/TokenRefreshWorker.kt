/*
 * Refreshes the OAuth access token as a WorkManager job. doWork injects its dependencies and
 * builds a refresh request from the current auth state. It then blocks its background thread on a
 * latch until the asynchronous token callback has stored the result and, on success, sent an
 * auth-token change event. Outcomes map to success after a refresh, retry after a failed request,
 * and failure when there is no refresh token or something throws.
 */
package com.mirivio.android.oauth

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter

import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class TokenRefreshWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    companion object

    @Inject
    lateinit var authStateManager: AuthStateManager

    @Inject
    lateinit var appEventsEmitter: AppEventsEmitter

    override fun doWork(): Result {
        // Dependencies are injected here rather than in the constructor, and must be in place
        // before authStateManager is read below.
        Application.getAppComponent().inject(this)
        Log.i("TokenRefreshWorker", "Token refresh worker has started running")
        return try {
            val current = authStateManager.current
            current.refreshToken?.let {
                val tokenRefreshRequest = current.createTokenRefreshRequest()
                val done = CountDownLatch(1)
                // The callback writes this flag and the code after await reads it; the latch's
                // countDown and await make that write visible here.
                var failed = true

                // The worker waits for this callback; a failed request is retried later.
                authStateManager.performTokenRequest(tokenRefreshRequest) { response, exception ->
                    try {
                        authStateManager.updateAfterTokenResponse(response, exception)
                        if (exception != null) {
                            Log.nonFatal("Refresh token request failed: ${exception.message}")
                        } else {
                            failed = false
                            Log.i("TokenRefreshWorker", "Token refreshed successfully")
                            appEventsEmitter.dispatchEvent(AppEvent.AUTH_TOKEN_CHANGE)
                        }
                    } finally {
                        // Counting down in finally releases the waiting thread even if recording
                        // the response throws.
                        done.countDown()
                    }
                }
                done.await()
                if (failed) return Result.retry()
            } ?: run {
                Log.i("TokenRefreshWorker", "Null refresh token while trying to get new authorization token")
                return Result.failure()
            }
            return Result.success()
        } catch (error: Exception) {
            return Result.failure()
        }
    }
}
