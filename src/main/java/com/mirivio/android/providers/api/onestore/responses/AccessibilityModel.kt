/*
 * Holds one type and value pair that Gson reads from an entry in an accessibility list.
 */
package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName

data class AccessibilityModel(
        @SerializedName("Type")
        val type: String?,
        @SerializedName("Value") val value: String?
)
