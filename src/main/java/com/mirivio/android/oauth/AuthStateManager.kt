/*
 * Runs an OpenID Connect authorization-code login through AppAuth and keeps the resulting
 * AuthState. The issuer configuration is discovered once and cached, then each request is built
 * with a fixed client id, scope, redirect and prompt and shown in a custom tab. Codes are
 * exchanged for tokens with extra client headers. The AuthState is cached in an atomic reference
 * that is filled lazily from the repository, and each mutating method goes through replace.
 * Callers drive the order: an authorization request, then updateAfterAuthorization, then
 * performTokenRequest, then updateAfterTokenResponse, which schedules a refresh on success.
 */
package com.mirivio.android.oauth

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.oauth.data.repository.AuthorizationRepository
import com.mirivio.android.oauth.usecase.GetAuthAdditionalParametersUseCase
import com.mirivio.android.oauth.usecase.GetKoboCustomTabHeadersUseCase
import com.mirivio.android.oauth.usecase.ScheduleTokenRefreshUseCase
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

class AuthStateManager(
    private val appContext: Context,
    private val authorizationRepository: AuthorizationRepository,
    private val scheduleTokenRefreshUseCase: ScheduleTokenRefreshUseCase,
    private val getKoboCustomTabHeadersUseCase: GetKoboCustomTabHeadersUseCase,
    private val getAuthAdditionalParametersUseCase: GetAuthAdditionalParametersUseCase,
    private val koboOAuthClientAuthentication: KoboOAuthClientAuthentication,
) {
    companion object {
        /**
         * Every request built by buildAuthorizationRequest carries this redirect, so the
         * authorization response comes back to it.
         */
        private val REDIRECT_URI: Uri = Uri.parse("kobo://UserAuthenticated")

        /**
         * Space-separated OAuth scopes; offline_access is the standard OpenID scope that asks for
         * a refresh token.
         */
        private const val SCOPE =
            "openid profile kobo_profile public_api_authenticated public_api_anonymous offline_access purchasing_access"
    }

    private val tag = AuthStateManager::class.java.name

    /**
     * One instance is shared by all the request methods here and is also exposed to callers.
     */
    val authService: AuthorizationService = AuthorizationService(appContext)
    private var authServiceConfiguration: AuthorizationServiceConfiguration? = null
    /**
     * Stays null until current is first read or replace is called.
     */
    private val currentAuthState: AtomicReference<AuthState?> = AtomicReference()

    /**
     * Returns the current [AuthState].
     */
    val current: AuthState
        get() {
            // Fast path: a cached state is returned without touching the repository.
            currentAuthState.get()?.let { authState -> return authState }

            // Cache miss. Read state from the repository
            var authState: AuthState = authorizationRepository.readState()
            // If another thread filled the cache first, its state wins and the one just read is
            // dropped, so all callers share one instance.
            if (!currentAuthState.compareAndSet(null, authState)) {
                authState = currentAuthState.get() ?: AuthState()
            }
            return authState
        }

    /**
     * Sent as client_id both in authorization requests and, through KoboOAuthClientAuthentication,
     * in token requests.
     */
    val clientId: String
        get() = "kobo_mobile_apps"

    private fun fetchConfiguration(
        onError: (AuthorizationException?) -> Unit,
        callback: (AuthorizationServiceConfiguration) -> Unit,
    ) {
        // The discovery configuration is fetched at most once per instance after a success; later
        // calls get the cached one at once. A failed fetch goes to onError instead.
        authServiceConfiguration?.let { configuration ->
            Log.i(tag, "Configuration already fetched for current session")
            // In this cached case the callback runs synchronously, before fetchConfiguration
            // returns.
            callback(configuration)
            return
        }
        Log.i(tag, "Fetching configuration from OAuth Service $oauthHostUrl")
        // AppAuth appends the standard well-known discovery path to the issuer URI.
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(oauthHostUrl)) { configuration, ex ->
            if (ex != null || configuration == null) {
                Log.nonFatal("Failed to fetch configuration: ${ex?.message}")
                onError(ex)
                return@fetchFromIssuer
            }

            // Only a success is cached, so after a failure the next call fetches again.
            authServiceConfiguration = configuration
            callback(configuration)
        }
    }

    /**
     * The result comes back through the activity's onActivityResult under authResultCode, also
     * when the configuration can't be fetched: then as RESULT_OK with the error in its data. No
     * caller parameters are added.
     */
    fun performAuthorizationRequestWithActivityResult(activity: Activity, authResultCode: Int) {
        fetchConfiguration({ ex ->
            activity.createPendingResult(authResultCode, ex?.toIntent() ?: Intent(), 0).send(Activity.RESULT_OK)
        }) { configuration ->
            val customTabsIntent: CustomTabsIntent = getKoboCustomTabHeadersUseCase()
            // AppAuth wraps the request in an intent that opens the custom tab; the redirect
            // result is then delivered to the activity.
            val request = authService.getAuthorizationRequestIntent(
                buildAuthorizationRequest(configuration, null),
                customTabsIntent
            )
            activity.startActivityForResult(request, authResultCode)
        }
    }

    /**
     * Uses the default custom tab from getKoboCustomTabHeadersUseCase.
     */
    fun performAuthorizationRequest(completedIntent: PendingIntent, additionalParameters: HashMap<String, String>?) {
        val customTabsIntent: CustomTabsIntent = getKoboCustomTabHeadersUseCase()
        performAuthorizationRequest(completedIntent, customTabsIntent, additionalParameters)
    }

    fun performAuthorizationRequest(
        completedIntent: PendingIntent,
        customTabsIntent: CustomTabsIntent,
        additionalParameters: HashMap<String, String>?,
    ) {
        // On a failed fetch the PendingIntent fires anyway, carrying the exception's intent or no
        // fill-in intent when ex is null, so the receiver must handle a missing response.
        fetchConfiguration({ ex -> completedIntent.send(appContext, 0, ex?.toIntent()) }) { configuration ->
            Log.i(tag, "Performing Authorization Request with following configuration")
            Log.i(tag, configuration.toJsonString())
            val authRequest = buildAuthorizationRequest(configuration, additionalParameters)
            // AppAuth sends completedIntent once the redirect returns, with the response or the
            // error attached.
            authService.performAuthorizationRequest(
                authRequest,
                completedIntent,
                customTabsIntent
            )
        }
    }

    /**
     * Builds the same request as performAuthorizationRequest and differs only in its log text, so
     * anything that makes it a sign-up has to come from additionalParameters.
     */
    fun performCreateAccountRequest(completedIntent: PendingIntent, additionalParameters: HashMap<String, String>) {
        fetchConfiguration({ ex -> completedIntent.send(appContext, 0, ex?.toIntent()) }) { configuration ->
            Log.i(tag, "Performing Create Account Request with following configuration")
            Log.i(tag, configuration.toJsonString())
            val authRequest = buildAuthorizationRequest(configuration, additionalParameters)
            val customTabsIntent: CustomTabsIntent = getKoboCustomTabHeadersUseCase()
            authService.performAuthorizationRequest(
                authRequest,
                completedIntent,
                customTabsIntent
            )
        }
    }

    /**
     * The additionalHeaders entries go into the request's query parameters, not into HTTP headers.
     */
    private fun buildAuthorizationRequest(
        configuration: AuthorizationServiceConfiguration,
        additionalHeaders: HashMap<String, String>?
    ): AuthorizationRequest {
        Log.i(tag, "Building Auth Request. clientId: $clientId redirectUri: $REDIRECT_URI scope: $SCOPE")
        val additionalParameters: MutableMap<String, String> =
            getAuthAdditionalParametersUseCase.invoke()
        if (additionalHeaders != null) {
            // Caller entries are added after the use-case defaults, so the caller wins on a clash;
            // for example, defaults {a=1} and caller {a=2} give a=2.
            additionalParameters.putAll(additionalHeaders)
        }

        // Response type "code" selects the authorization-code flow, and by default the Builder
        // also generates state and a PKCE verifier.
        return AuthorizationRequest.Builder(
            configuration,
            clientId,
            "code",
            REDIRECT_URI
        ).setAdditionalParameters(additionalParameters)
            .setScope(SCOPE)
            .setPrompt("login")
            .build()
    }

    fun performTokenRequest(
        tokenRequestExchange: TokenRequest,
        callback: ((TokenResponse?, AuthorizationException?) -> Unit),
    ) {
        // The client authentication adds its headers and client_id to the token call; results are
        // forwarded unchanged.
        authService.performTokenRequest(tokenRequestExchange, koboOAuthClientAuthentication) { tokenResponse, authException ->
            callback(tokenResponse, authException)
        }
    }

    fun getRevocationEndpoint(callback: (String?) -> Unit) {
        // Gives null when the configuration carries no discovery document or can't be fetched.
        fetchConfiguration({ callback(null) }) { configuration ->
            callback(configuration.discoveryDoc?.docJson?.getString("revocation_endpoint"))
        }
    }

    /**
     * Writes the repository before the cache and returns the same instance so callers can chain on
     * it.
     */
    fun replace(state: AuthState): AuthState {
        authorizationRepository.writeState(state)
        currentAuthState.set(state)
        return state
    }

    /**
     * Mutates the cached instance in place through AuthState.update, then persists it through
     * replace.
     */
    fun updateAfterAuthorization(
        response: AuthorizationResponse?,
        ex: AuthorizationException?,
    ): AuthState = current.apply {
        update(response, ex)
    }.let(::replace)

    fun updateAfterTokenResponse(
        response: TokenResponse?,
        ex: AuthorizationException?,
    ): AuthState = current.apply {
        update(response, ex)
        // A refresh is scheduled only when the exchange reported no exception.
        if (ex == null) {
            scheduleTokenRefreshUseCase(this)
        }
    }.let(::replace)

    fun clearAuthState() {
        // Stores and caches an empty state, so current then returns it instead of re-reading an
        // older stored state.
        replace(AuthState())
    }

    /**
     * This is read fresh on each access. After a successful fetch, though, the cached
     * configuration means a changed host is not used by this instance.
     */
    private val oauthHostUrl: String?
        get() = Application.getAppComponent()
            .urlConfigurationProvider()
            .getUrls()
            .oauth_host
}
