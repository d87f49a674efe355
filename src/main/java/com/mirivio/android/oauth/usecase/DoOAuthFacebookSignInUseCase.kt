/*
 * Starts an OAuth authorization request in a Custom Tab whose result goes to TokenActivity. The
 * given Facebook access token and the entries of the header map are attached to the tab as browser
 * request headers.
 */
package com.mirivio.android.oauth.usecase

import android.content.Context
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsIntent

import com.mirivio.android.oauth.AuthStateManager
import com.mirivio.android.oauth.TokenActivity

class DoOAuthFacebookSignInUseCase constructor(
    private val context: Context,
    private val authStateManager: AuthStateManager,
    private val getKoboHeadersHashMapUseCase: GetKoboHeadersHashMapUseCase,
) {

    operator fun invoke(token: String) {
        authStateManager.performAuthorizationRequest(
            TokenActivity.getIntent(context),
            getCustomTab(token),
            null)
    }

    private fun getCustomTab(token: String): CustomTabsIntent {
        val customTabsBuilder =
            authStateManager.authService.createCustomTabsIntentBuilder().build()
        val bundle = Bundle()
        // The token is embedded in a fixed "facebook accessToken" prefix under the "koex" key.
        bundle.putString("koex", "facebook accessToken $token")

        // Entries are put after "koex", so a map key with that name would overwrite the token
        // value.
        getKoboHeadersHashMapUseCase.invoke().entries.forEach {
            bundle.putString(it.key, it.value)
        }

        // Browsers read string entries from this Bundle under the "com.android.browser.headers"
        // extra and send them as HTTP headers on the page they load.
        customTabsBuilder.intent.putExtra("com.android.browser.headers", bundle)
        return customTabsBuilder
    }
}
