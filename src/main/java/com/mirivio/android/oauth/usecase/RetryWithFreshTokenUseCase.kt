package com.mirivio.android.oauth.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import kotlinx.coroutines.runBlocking
import net.openid.appauth.TokenRequest
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RetryWithFreshTokenUseCase(
    private val authStateManager: AuthStateManager,
    private val appEventsEmitter: AppEventsEmitter
) {
    /**
     * Called with the refused response; returns a copy of its request carrying an Authorization
     * header built from a freshly refreshed token, or null (no retry) when the refresh is refused.
     */
    operator fun invoke(route: Route?, response: Response): Request? {
        Log.i("RetryWithFreshToken", "authenticating for non-anon response: $response")
        val auth = response.request.newBuilder()
        var refreshed = false
        // Block until the token refresh callback has updated the request header
        runBlocking {
            suspendCoroutine<Unit> { continuation ->
                val request: TokenRequest = authStateManager.current.createTokenRefreshRequest()
                authStateManager.performTokenRequest(request) { response, exception ->
                    authStateManager.updateAfterTokenResponse(response, exception)
                    refreshed = exception == null && response != null
                    auth.header(
                        "Authorization",
                        "${authStateManager.current.lastTokenResponse?.tokenType} ${response?.accessToken}"
                    )
                    appEventsEmitter.dispatchEvent(AppEvent.AUTH_TOKEN_CHANGE)
                    // Resuming releases the blocked caller, and a continuation may be resumed only
                    // once.
                    continuation.resume(Unit)
                }
            }
        }
        return if (refreshed) auth.build() else null
    }
}
