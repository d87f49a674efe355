package com.mirivio.android.oauth.usecase

import android.content.Context
import androidx.work.ExistingWorkPolicy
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
     * Enqueues the one refresh worker, in place of any earlier one, to run a minute before the
     * token's expiration time (epoch ms). Does nothing when that time is unknown.
     */
    operator fun invoke(authState: AuthState) {
        val refreshTime = authState.getRefreshTokenTime()
            ?: return

        workManager.enqueueUniqueWork(
            WORK_TAG,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(TokenRefreshWorker::class.java)
                .addTag(WORK_TAG)
                .setInitialDelay(
                    (refreshTime - System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1)).coerceAtLeast(0),
                    TimeUnit.MILLISECONDS
                )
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
