/*
 * Starts the same OAuth authorization request as the regular login, with its response going to
 * TokenActivity, but always sends wsadr=allProviders instead of a url or brand value.
 */
package com.mirivio.android.login.moresignin

import android.app.PendingIntent
import android.content.Context

import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.TokenActivity

import kotlin.collections.hashMapOf

class HandleMoreSignInOptionsUseCase(private val authStateManager: AuthStateManager) {

    operator fun invoke(context: Context) {
        val tokenActivityPendingIntent: PendingIntent = TokenActivity.getIntent(context)

        // The value is fixed, so no caller input changes the request.
        val additionalParam = hashMapOf(WSADR to WSADR_VALUE_ALL_PROVIDERS)

        authStateManager.performAuthorizationRequest(tokenActivityPendingIntent, additionalParam)
    }

    private companion object {
        private const val WSADR = "wsadr"
        private const val WSADR_VALUE_ALL_PROVIDERS = "allProviders"
    }

}
