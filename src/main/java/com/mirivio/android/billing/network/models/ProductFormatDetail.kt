/*
 * Gson model of two non-nullable integer codes: product format and DRM type.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class ProductFormatDetail(
    @SerializedName("productFormat") val productFormat: Int,
    @SerializedName("productDrmType") val productDrmType: Int,
)
