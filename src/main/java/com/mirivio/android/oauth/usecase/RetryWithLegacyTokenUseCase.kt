/*
 * Re-authenticates the device after a refused response, announces the token change, and returns
 * the refused request rebuilt with the handler's current Authorization value, so it never declines
 * the retry.
 */
package com.mirivio.android.oauth.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RetryWithLegacyTokenUseCase(
    private val authenticationHandler: AuthenticationHandler,
    private val appEventsEmitter: AppEventsEmitter
) {
    operator fun invoke(route: Route?, response: Response): Request? {
        Log.d("Jdoe", "Authenticating for refused response for anon: $response")
        // With a valid refresh header a refresh is tried first; if that refresh fails, or the
        // header is not valid, the device is authenticated afresh.
        if (authenticationHandler.isRefreshHeaderValid) {
            if (!authenticationHandler.refreshDeviceAuth()) {
                authenticationHandler.authenticateDevice()
            }
        } else {
            authenticationHandler.authenticateDevice()
        }
        appEventsEmitter.dispatchEvent(AppEvent.AUTH_TOKEN_CHANGE)
        val auth = response.request.newBuilder()
        val authHeaderValue: String = authenticationHandler.authHeaderValue
        return auth.header("Authorization", authHeaderValue).build()
    }
}
