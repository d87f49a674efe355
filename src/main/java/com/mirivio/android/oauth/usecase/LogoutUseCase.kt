/*
 * Logs the user out. It first asks the auth state manager for a revocation endpoint, then, on its
 * own IO-backed scope, revokes the refresh token, clears the auth state, ends the session and runs
 * the caller's callback. A failed revocation is only logged, so the local sign-out and the
 * callback still happen.
 */
package com.mirivio.android.oauth.usecase

import androidx.annotation.VisibleForTesting
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.constants.enums.SignOutOrigin
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.data.repository.AuthorizationRepository
import com.mirivio.android.util.SessionManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LogoutUseCase(private val authStateRepository : AuthorizationRepository,
                    private val authStateManager: AuthStateManager,
                    private val dispatcherIO : CoroutineContext) {
    private val sessionManager = SessionManager.getInstance()

    /**
     * The scope uses a standalone Job, so a running logout is not cancelled together with any
     * caller's scope.
     */
    private val serviceScope = CoroutineScope(Job() + dispatcherIO)

    operator fun invoke(signOutOrigin : SignOutOrigin,
                        callback : () -> Unit) {

        authStateManager.getRevocationEndpoint {
            revocationEndpoint -> serviceScope.launch {
                doLogout(signOutOrigin, revocationEndpoint, callback)
            }
        }
    }

    @VisibleForTesting
    suspend fun doLogout(signOutOrigin: SignOutOrigin,
                         revocationEndpoint: String?,
                         callback: () -> Unit) {
        try {
            // A null endpoint or a null refresh token throws into the catch below, which skips
            // only the revocation request.
            val url = revocationEndpoint ?: throw IllegalStateException("Could not get revocation endpoint to do user logout task")
            val refreshToken : String = authStateManager.current.refreshToken ?: throw IllegalStateException("Null refresh token while trying to logout")
            val clientId = authStateManager.clientId
            authStateRepository.postRevocation(url, refreshToken, clientId)
        } catch (e: Exception) {
            Log.nonFatal(e.message)
        }
        // These steps sit outside the try, so they run whatever revocation did. When reached
        // through invoke, the callback runs on the IO context.
        authStateManager.clearAuthState()
        sessionManager.logout(signOutOrigin)
        callback.invoke()
    }

}
