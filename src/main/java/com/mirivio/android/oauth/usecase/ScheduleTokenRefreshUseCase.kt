package com.mirivio.android.oauth.usecase

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.oauth.TokenRefreshWorker
import net.openid.appauth.AuthState
import java.util.concurrent.TimeUnit

private const val WORK_TAG = "TokenRefreshWorker"

class ScheduleTokenRefreshUseCase(
    private val context: Context,
) {
    private val workManager = WorkManager.getInstance(context)

    /**
     * Enqueues one refresh worker, using the expiration time as a delay in milliseconds. Does
     * nothing when that time is unknown.
     */
    operator fun invoke(authState: AuthState) {
        val refreshTime = authState.getRefreshTokenTime()
            ?: return

        workManager.enqueue(
            OneTimeWorkRequest.Builder(TokenRefreshWorker::class.java)
                .addTag(WORK_TAG)
                .setInitialDelay(refreshTime, TimeUnit.MILLISECONDS)
                .build()
        )
    }

    /**
     * Logs a non-fatal report and yields null when the state holds no expiration time.
     */
    private fun AuthState.getRefreshTokenTime(): Long? =
        accessTokenExpirationTime ?: run {
            Log.nonFatal("Could not get refresh token time while trying to schedule auth token refresh")
            null
        }
}
