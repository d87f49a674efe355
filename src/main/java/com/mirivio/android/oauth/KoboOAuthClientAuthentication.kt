/*
 * Authenticates AppAuth token requests with headers from GetKoboHeadersHashMapUseCase and sends
 * the client id as a client_id parameter, with no client secret.
 */
package com.mirivio.android.oauth

import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase
import java.util.Collections
import net.openid.appauth.ClientAuthentication

class KoboOAuthClientAuthentication(
    private val getKoboHeadersHashMapUseCase: GetKoboHeadersHashMapUseCase,
) : ClientAuthentication {
    override fun getRequestHeaders(clientId: String) = getKoboHeadersHashMapUseCase.invoke()

    override fun getRequestParameters(clientId: String) =
        Collections.singletonMap("client_id", clientId)
}
