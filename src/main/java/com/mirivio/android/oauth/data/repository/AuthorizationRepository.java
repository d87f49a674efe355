package com.mirivio.android.oauth.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.openid.appauth.AuthState;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Continuation parameters and Object returns follow the Kotlin suspend calling convention. Java
 * callers must pass a continuation.
 */
public interface AuthorizationRepository {
    AuthState readState();
    void writeState(AuthState authState);
    Object getUserInfo(String bearer, Continuation<Object> $completion);
    Object postRevocation(String clientId, String token, String tokenTypeHint, Continuation<? super Unit> $completion);
}
