/*
 * Gson-mapped billing location and VAT number; every field is nullable, so a payload lacking any
 * key still parses.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class UserBillingInfo(
        @SerializedName("country")
        val country:String?,
    @SerializedName("stateOrProvince")
        val stateOrProvince:String?,
    @SerializedName("postalCode")
        val postalCode:String?,
    @SerializedName("vatNumber")
        val vatNumber:String?
)
