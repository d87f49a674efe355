/*
 * Picks the authorization header value, either the stored OAuth header or the legacy value from
 * the authentication handler. The OAuth path needs OAuth enabled on the device, a non-anonymous
 * user and a cleared migration flag; any other combination yields the legacy header.
 */
package com.mirivio.android.oauth.usecase

import com.mirivio.android.Application
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.providers.settings.SettingsProvider

class GetAuthHeaderUseCase(
    private val getOAuthHeaderUseCase: GetOAuthHeaderUseCase,
    private val authenticationHandler: AuthenticationHandler,
    private val deviceFactory: DeviceFactory,
) {
    operator fun invoke() : String {
        val isAnonymous = Application.getAppComponent().userProvider().isAnonymousUser
        val shouldUseAuthStateManagement = deviceFactory.shouldUseOAuth() && !isAnonymous
        // While the migration preference is true, even users who qualify for OAuth keep getting
        // the legacy header.
        return if (shouldUseAuthStateManagement && !SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_OAUTH_USER_MIGRATION.get()) {
            getOAuthHeader()
        } else
            getLegacyHeader()
    }

    private fun getLegacyHeader() : String {
        return authenticationHandler.authHeaderValue
    }

    private fun getOAuthHeader() : String {
        return getOAuthHeaderUseCase()
    }

}
