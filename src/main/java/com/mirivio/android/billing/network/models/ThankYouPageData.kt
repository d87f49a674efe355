/*
 * Gson-mapped order confirmation data: user name, email, earned points, order id and product type,
 * each left null when missing from the JSON.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class ThankYouPageData(
        @SerializedName("userName")
        val userName:String?,
        @SerializedName("email")
        val email:String?,
        @SerializedName("pointsEarned")
        val pointsEarned:PointsEarned?,
        @SerializedName("orderId")
        val orderId:String?,
        @SerializedName("productType")
        val productType:String?
)
