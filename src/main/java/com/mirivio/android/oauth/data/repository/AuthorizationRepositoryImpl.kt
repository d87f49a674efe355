/*
 * Implements AuthorizationRepository by passing each call through unchanged. Network calls go to
 * the Retrofit API and state reads and writes go to AuthStateStorage, so storage errors and HTTP
 * exceptions reach callers as they are.
 */
package com.mirivio.android.oauth.data.repository

import com.mirivio.android.oauth.data.local.AuthStateStorage
import com.mirivio.android.oauth.data.remote.AuthorizationServiceAPI

import net.openid.appauth.AuthState

class AuthorizationRepositoryImpl(
    private val authorizationServiceAPI: AuthorizationServiceAPI,
    private val authStateStorage: AuthStateStorage
) : AuthorizationRepository {

    override suspend fun getUserInfo(url: String): Any = authorizationServiceAPI.getAuthUserInfo(url)
    override fun readState(): AuthState = authStateStorage.readState()
    override fun writeState(state: AuthState?) = authStateStorage.writeState(state)
    override suspend fun postRevocation(url: String, token: String, clientId: String) {
        // No hint is passed, so the API's default "refresh_token" hint is sent.
        authorizationServiceAPI.postRevocation(url, token, clientId)
    }
}
