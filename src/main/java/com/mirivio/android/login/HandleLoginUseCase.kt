/*
 * Starts an OAuth authorization request whose response is delivered to TokenActivity through a
 * pending intent. It passes a wsadr parameter taken from the given url or from the app brand.
 */
package com.mirivio.android.login

import android.app.PendingIntent
import android.content.Context

import com.mirivio.android.Application
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.TokenActivity

import kotlin.collections.hashMapOf

class HandleLoginUseCase(private val authStateManager: AuthStateManager) {

    operator fun invoke(context: Context, url: String?) {
        val tokenActivityPendingIntent: PendingIntent = TokenActivity.getIntent(context)

        // A null or empty url falls back to the brand value, so "" on an app with no brand flag
        // set sends "Kobo".
        val additionalParam = hashMapOf("wsadr" to (url?.ifEmpty { getLoginAdditionalParam() } ?: getLoginAdditionalParam()))

        authStateManager.performAuthorizationRequest(tokenActivityPendingIntent, additionalParam)
    }

    private fun getLoginAdditionalParam() =
            when {
                Application.IS_BOL_APP -> "Bol"
                Application.IS_FNAC_APP -> "Fnac"
                Application.IS_BOOKTOPIA_APP -> "Booktopia"
                Application.IS_ORBILE_APP -> "Orbile"
                Application.IS_FELTRINELLI_APP -> "Feltrinelli"
                else -> "Kobo"
            }

}
