/*
 * Defines how AppAuth state is read and saved, and how user info and token revocation are
 * requested remotely.
 */
package com.mirivio.android.oauth.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.openid.appauth.AuthState;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface AuthorizationRepository {
    AuthState readState();
    void writeState(AuthState authState);
    /**
     * Continuation-taking methods are Kotlin suspend functions seen from Java, and the Object
     * return holds either the result or the suspended marker.
     */
    Object getUserInfo(String url, Continuation<Object> continuation);
    Object postRevocation(String url, String token, String clientId, Continuation<? super Unit> continuation);
}
