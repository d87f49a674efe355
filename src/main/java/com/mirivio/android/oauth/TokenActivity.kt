/*
 * Drives the OAuth step that trades an authorization code for a token, and the login that follows
 * it. onCreate either starts an authorization request, whose result comes back through
 * onActivityResult, or reads an authorization response from its own launch intent. Both paths meet
 * in performTokenRequest, which exchanges the code through AuthStateManager and passes the outcome
 * to onTokenRequestResponse. With an access token, handleLogin fetches user info, logs the session
 * in and opens the main screen on a fresh task. Any failure along the way shows the error layout,
 * whose button also leads to the main screen.
 */
package com.mirivio.android.oauth

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope

import com.garridex.readerlibrary.util.Log
import com.google.gson.Gson
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.LoginType
import com.mirivio.android.content.User
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.oauth.data.model.UserInfo
import com.mirivio.android.oauth.usecase.GetUserInfoUseCase
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.SessionManager
import com.mirivio.android.util.UserTracking

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse

class TokenActivity : AppCompatActivity() {
    companion object {
        /**
         * FLAG_MUTABLE lets the sender add extras to this intent, which is how an authorization
         * response can reach onCreate and then performTokenRequest.
         */
        fun getIntent(context: Context): PendingIntent {
            return PendingIntent.getActivity(
                context,
                0, Intent(context, TokenActivity::class.java),
            PendingIntent.FLAG_MUTABLE
            )
        }
    }

    @Inject
    lateinit var getUserInfoUseCase: GetUserInfoUseCase

    @Inject
    lateinit var authStateManager: AuthStateManager

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var userTracking: UserTracking

    private val tag = TokenActivity::class.java.name
    private val sessionManager = SessionManager.getInstance()

    /**
     * These views are looked up lazily, so they must not be touched before setContentView in
     * onCreate; the !! turns a missing id into an immediate exception.
     */
    private val loadingAnim: ImageView by lazy { findViewById<ImageView>(R.id.loading_animation)!! }
    private val loadingLayout: Group by lazy { findViewById<Group>(R.id.loading_layout)!! }
    private val errorLayout: Group by lazy { findViewById<Group>(R.id.error_layout)!! }
    private val errorOkButton: Button by lazy { findViewById<Button>(R.id.error_ok_button)!! }

    /**
     * Set from the launch extra in onCreate; true means this activity starts the authorization
     * request itself and gets the result through onActivityResult.
     */
    private var isActivityResultIntent = false

    /**
     * Request code given to the authorization request and matched again in onActivityResult.
     */
    private val resultCodeAuth = 113


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the auth calls below read authStateManager.
        Application.getAppComponent().inject(this)
        // The content view must be set before setupErrorButton, whose lazy lookup of the button
        // runs right away.
        setContentView(R.layout.token_activity)
        setupErrorButton()
        isActivityResultIntent = intent.getBooleanExtra("IS_ACTIVITY_RESULT_INTENT", false)
        if (isActivityResultIntent)
            authStateManager.performAuthorizationRequestWithActivityResult(
                this@TokenActivity,
                resultCodeAuth
        )
        else
            performTokenRequest(intent)
    }

    override fun onStart() {
        super.onStart()
        setupLoading()
    }

    private fun setupLoading() {
        loadingAnim.drawable
        // The loading view's background must be an AnimationDrawable, or this cast throws.
        val animation: AnimationDrawable = loadingAnim.background as AnimationDrawable
        animation.start()
    }

    private fun setupErrorButton() {
        errorOkButton.setOnClickListener {
            val mainIntent = navigation.createMainLaunchIntent(this)
            // These two flags start the main screen as a new task and clear the existing one, so
            // this activity is not left in the back stack.
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mainIntent)
        }
    }

    /**
     * Back presses are ignored, so the user leaves through the error button, a cancelled result or
     * a finished login.
     */
    override fun onBackPressed() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with code 113, RESULT_OK and data goes on to the token exchange.
        // RESULT_CANCELED with any request code reports the cancellation to the caller and closes.
        // Any other case, such as RESULT_OK with null data, shows the error layout.
        if (requestCode == resultCodeAuth && resultCode == Activity.RESULT_OK && data != null)
            performTokenRequest(data)
        else if(resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        else
            onAuthError(Exception("Error when expecting activity result"))
    }

    /**
     * The response and the exception are both parsed from the same intent and stored in the auth
     * state before branching. With no response, the exception, which may be null, goes to
     * onAuthError. Anything thrown while parsing or building the request also ends in the error
     * UI.
     */
    private fun performTokenRequest(data: Intent) {
        try {
            val response = AuthorizationResponse.fromIntent(data)
            val ex = AuthorizationException.fromIntent(data)

            authStateManager.updateAfterAuthorization(response, ex)

            if (response != null) {
                val tokenExchangeRequest = response.createTokenExchangeRequest()
                // The callback's parameters shadow the outer response and ex, so
                // onTokenRequestResponse receives the token result, not the authorization result.
                authStateManager.performTokenRequest(tokenExchangeRequest) { response, ex ->
                    onTokenRequestResponse(response, ex)
                }
            } else {
                ex?.let { Log.nonFatal(ex.message) }
                onAuthError(ex)
            }
        } catch (exception: Exception) {
            onAuthError(exception)
        }
    }

    internal fun onTokenRequestResponse(
        response: TokenResponse?,
        ex: AuthorizationException?
    ) {
        // The token result is recorded in the auth state before it is checked, so a failure is
        // stored too.
        authStateManager.updateAfterTokenResponse(response, ex)
        // Success is judged only by a non-null access token; a response without one counts as an
        // error even when ex is null.
        if (response?.accessToken != null) {
            Log.i(tag, "Access token retrieved with success")
            handleLogin()
        } else
            onAuthError(ex)
    }

    /**
     * A null exception skips the log but still shows the error layout.
     */
    private fun onAuthError(ex: Exception?) {
        if (ex != null) {
            Log.nonFatal(ex.message)
        }
        showErrorUI()
    }

    private fun showErrorUI() {
        loadingLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
    }


    private fun handleLogin() {
        // This runs in the activity's lifecycle scope, so the work is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                // The user info comes back as untyped JSON; UserInfo names its fields.
                val gson = Gson()
                val userInfo = gson.fromJson(gson.toJsonTree(getUserInfoUseCase.invoke()), UserInfo::class.java)
                // first() throws on an empty userId, and the catch below turns that into the error
                // layout.
                val user = User(userInfo.userId.first(), userInfo.userKey, userInfo.email, false, LoginType.default.toString())
                // The login runs on the IO dispatcher, and tracking and navigation happen only
                // after it returns.
                withContext(Dispatchers.IO) { sessionManager.login(user, LoginType.default) }
                userTracking.trackLogin(user.userID)
                val mainIntent = navigation.createMainLaunchIntent(this@TokenActivity)
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(mainIntent)
            } catch (exception: Exception) {
                onAuthError(exception)
            }
        }
    }
}
