/*
 * Moves a user signed in with legacy auth to OAuth. On the IO dispatcher it first refreshes device
 * auth and then opens a Custom Tab authorization request with TokenActivity as the result target.
 * The tab sends the legacy Authorization value plus the header map entries as browser request
 * headers.
 */
package com.mirivio.android.oauth.usecase

import android.content.Context
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsIntent

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.TokenActivity
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DoOAuthUserMigrationUseCase constructor(
    private val context: Context,
    private val authenticationHandler: AuthenticationHandler,
    private val authStateManager: AuthStateManager,
    private val getKoboHeadersHashMapUseCase: GetKoboHeadersHashMapUseCase,
    private val dispatcherIO: CoroutineContext,
) {

    private val tag = DoOAuthUserMigrationUseCase::class.java.name
    /**
     * Every invoke launches into this scope, so the refresh and the authorization request both run
     * on dispatcherIO and not on the caller's thread.
     */
    private val scope = CoroutineScope(dispatcherIO)

    /**
     * Opens a custom tab and performs a authorization request to migrate the user from legacy auth to OAuth
     */
    operator fun invoke() {
        Log.i(tag, "Migrating user from legacy auth to OAuth")

        scope.launch {
            // Runs first in the same coroutine, so getAuthHeaderValue below is read only after
            // this step returns.
            authenticationHandler.refreshDeviceAuth()

            authStateManager.performAuthorizationRequest(
                TokenActivity.getIntent(context),
                getCustomTabIntent(),
                null
            )
        }
    }

    private fun getCustomTabIntent(): CustomTabsIntent {
        val customTabsI = authStateManager.authService.createCustomTabsIntentBuilder().build()
        val bundle = Bundle()
        // The header map is applied afterwards, so a map key named "Authorization" would replace
        // this legacy value.
        bundle.putString("Authorization", authenticationHandler.getAuthHeaderValue())
        getKoboHeadersHashMapUseCase.invoke().entries.forEach {
            bundle.putString(it.key, it.value)
        }
        // Browsers read this Bundle under the "com.android.browser.headers" extra and send each
        // string entry as an HTTP header on the page they load.
        customTabsI.intent.putExtra("com.android.browser.headers", bundle)
        return customTabsI
    }
}
