/*
 * Retrofit endpoints that take their full URL as a call argument: a form-encoded token revocation
 * POST and a GET whose user-info body comes back untyped.
 */
package com.mirivio.android.oauth.data.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthorizationServiceAPI {

    @FormUrlEncoded
    @POST
    suspend fun postRevocation(
        @Url url: String,
        @Field("token") token: String,
        @Field("client_id") clientId: String,
        @Field("token_type_hint") tokenTypeHint: String = "refresh_token"
    )

    @GET
    suspend fun getAuthUserInfo(@Url url: String): Any
}
