/*
 * Builds the OAuth header value from the stored auth state, as the token type and the access token
 * joined by a single space.
 */
package com.mirivio.android.oauth.usecase

import com.mirivio.android.oauth.data.local.AuthStateStorage

class GetOAuthHeaderUseCase(
    private val authStateStorage: AuthStateStorage) {

    operator fun invoke() : String {
        val authState = authStateStorage.readState()
        val lastTokenResponse = authState.lastTokenResponse
        val authTokenIfUserIsAuthorized = when {
            // If the state is unauthorized or has no token response, the result is an empty string
            // rather than null.
            authState.isAuthorized && lastTokenResponse != null -> "${lastTokenResponse.tokenType} ${authState.accessToken}"
            else -> ""
        }
        return authTokenIfUserIsAuthorized
    }

}
