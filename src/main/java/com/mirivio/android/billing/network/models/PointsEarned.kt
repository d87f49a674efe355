package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

/**
 * the point earned data class
 */
data class PointsEarned(
    @SerializedName("KoboLovePoints")
    val koboLovePoints: Int?,
    @SerializedName("RakutenSuperPoints")
    val rakutenSuperPoints: Int?,
    @SerializedName("GlobalSuperPoints")
    val globalSuperPoints: Int?,
)
