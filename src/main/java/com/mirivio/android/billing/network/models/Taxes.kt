/*
 * Gson-mapped tax line pairing a tax type with an amount, both nullable.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class Taxes (
        @SerializedName("taxType")
        val taxType:String?,
    @SerializedName("amount")
        val amount:Double?

)
