/*
 * Gson model for one nullable opt-in flag read from key IsCaslOptin.
 */
package com.mirivio.android.billing.network.models

import com.google.gson.annotations.SerializedName

data class CaslEmailPreference(
    @SerializedName("IsCaslOptin") val isCaslOptin: Boolean?
)
