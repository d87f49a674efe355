/*
 * Starts an account-creation request. Invoking the use case builds a PendingIntent from
 * TokenActivity and adds a wsadr parameter naming the registration partner. It then hands both to
 * AuthStateManager, which performs the request.
 */
package com.mirivio.android.createAccount

import android.app.PendingIntent
import android.content.Context

import com.mirivio.android.Application
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.TokenActivity

class HandleCreateAccountUseCase(private val authStateManager: AuthStateManager) {

    operator fun invoke(context: Context) {
        val pendingIntent: PendingIntent = TokenActivity.getIntent(context)
        val additionalParameters = hashMapOf<String, String>()
        // The value is the partner name followed by "_register".
        additionalParameters["wsadr"] = getRegisterPartner() + "_register"
        authStateManager.performCreateAccountRequest(
            pendingIntent,
            additionalParameters
        )
    }

    /**
     * Picks one of two fixed names, decided only by Application.IS_FNAC_APP.
     */
    private fun getRegisterPartner(): String {
        if (Application.IS_FNAC_APP) {
            return "Fnac"
        }
        return "Kobo"
    }

    private companion object

}
