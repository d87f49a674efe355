/*
 * Builds a Custom Tabs intent that sends the app's identification headers to the page it opens.
 * Headers from the hash-map use case are copied into a Bundle, which is attached as the browser's
 * extra-headers extra.
 */
package com.mirivio.android.oauth.usecase

import android.content.Context
import android.os.Bundle
import android.provider.Browser
import androidx.browser.customtabs.CustomTabsIntent
import net.openid.appauth.AuthorizationService

class GetKoboCustomTabHeadersUseCase(private val appContext: Context,
                                     private val getKoboHeadersHashMapUseCase: GetKoboHeadersHashMapUseCase) {
    operator fun invoke() : CustomTabsIntent {
        val authService = AuthorizationService(appContext)
        val customTabIntent = authService.createCustomTabsIntentBuilder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setExitAnimations(appContext, 0,0)
            .build()
        // The service is disposed right after building, because it is only used to supply the
        // builder.
        authService.dispose()
        val headers = Bundle()
        val koboHeaders = getKoboHeadersHashMapUseCase()
        for ((key, value) in koboHeaders) {
            headers.putString(key, value)
        }
        customTabIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers)
        return customTabIntent
    }




}
