/*
 * Fetches user info for the current authorization, running on the injected IO context. The
 * endpoint is found through the discovery document of the stored service configuration.
 */
package com.mirivio.android.oauth.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.oauth.data.repository.AuthorizationRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class GetUserInfoUseCase(private val authorizationRepository: AuthorizationRepository,
                         private val dispatcherIO: CoroutineContext) {
    private val tag = GetUserInfoUseCase::class.java.name
    suspend operator fun invoke()  = withContext(dispatcherIO) {
        // If the configuration, the discovery document or the endpoint is missing, this throws
        // IllegalStateException and the repository is never called.
        val userinfoEndpoint = authorizationRepository.readState()
            .authorizationServiceConfiguration?.discoveryDoc?.userinfoEndpoint ?: throw IllegalStateException("User info endpoint is null for current auth state. Check if user is properly authorized")
        Log.i(tag,"Requesting user info to $userinfoEndpoint")
        authorizationRepository.getUserInfo(userinfoEndpoint.toString())
    }

}
