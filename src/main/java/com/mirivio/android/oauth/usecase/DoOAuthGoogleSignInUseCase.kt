/*
 * Starts a Custom Tab OAuth authorization request that carries a Google code and the header map
 * entries as browser headers, with TokenActivity receiving the result. Afterwards it clears the
 * same token from GoogleAuthUtil's cache on the IO dispatcher.
 */
package com.mirivio.android.oauth.usecase

import android.content.Context
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsIntent

import com.google.android.gms.auth.GoogleAuthUtil
import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.TokenActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DoOAuthGoogleSignInUseCase constructor(
    private val context: Context,
    private val authStateManager: AuthStateManager,
    private val getKoboHeadersHashMapUseCase: GetKoboHeadersHashMapUseCase,
    private val dispatcherIO: CoroutineContext,
) {

    /**
     * The scope runs on the injected dispatcherIO, so blocking work launched here stays off the
     * caller's thread.
     */
    private val scope = CoroutineScope(dispatcherIO)

    operator fun invoke(token: String) {
        authStateManager.performAuthorizationRequest(
            TokenActivity.getIntent(context),
            getCustomTab(token),
            null)

        // clearToken blocks and must not run on the main thread. The token was already copied into
        // the tab's Bundle, so clearing it does not change the request already sent to the
        // browser.
        scope.launch {
            GoogleAuthUtil.clearToken(context, token)
        }
    }

    private fun getCustomTab(token: String): CustomTabsIntent {
        val customTabsBuilder =
            authStateManager.authService.createCustomTabsIntentBuilder().build()
        val bundle = Bundle()
        // Header map entries are put after this one, so a map key "koex" would replace the code.
        bundle.putString("koex", "google code $token")

        getKoboHeadersHashMapUseCase.invoke().entries.forEach {
            bundle.putString(it.key, it.value)
        }

        customTabsBuilder.intent.putExtra("com.android.browser.headers", bundle)
        return customTabsBuilder
    }
}
