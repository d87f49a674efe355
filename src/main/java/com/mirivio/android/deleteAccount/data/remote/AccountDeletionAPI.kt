/*
 * Declares the Retrofit POST that requests account deletion, with a Gson body holding one string
 * flag.
 */
package com.mirivio.android.deleteAccount.data.remote

import com.google.gson.annotations.SerializedName

import retrofit2.http.Body
import retrofit2.http.POST

interface AccountDeletionAPI {

    @POST("/v1/user/requestaccountdeletion")
    suspend fun deleteAccount(@Body body: DeleteAccountBody)

    /**
     * Gson reads the private field by reflection and emits it under the SerializedName key.
     */
    data class DeleteAccountBody(@SerializedName(value = "DeleteRakutenAccounts") private val shouldDeleteRakutenAccounts: String)
}
