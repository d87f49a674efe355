/*
 * Holds one reading session in the shape sent to the server, with Gson mapping each property to a
 * capitalized JSON key. Identity rests on readingSessionId alone, so equals and hashCode agree and
 * a set or map keeps one entry per session id.
 */
package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName

class ReadingSessionRequest(@SerializedName("ReadingSessionId") val readingSessionId: String,
                            @SerializedName("DeviceId") val deviceId: String,
                            @SerializedName("ProductId") val productId: String,
                            @SerializedName("EntitlementId") val entitlementId: String,
                            @SerializedName("StartPercentage") val startPercentage: Float,
                            @SerializedName("EndPercentage") val endPercentage: Float,
                            @SerializedName("StartedUtc") val startedUtc: String,
                            @SerializedName("EndedUtc") val endedUtc: String) {

    /**
     * Builds JSON-like text with camel-case keys, which differ from the capitalized names Gson
     * writes, so this string is not the upload payload.
     */
    override fun toString(): String {
        return "{\"readingSessionId\": \"${readingSessionId}\", " +
                "\"deviceId\":\"${deviceId}\", " +
                "\"productId\":\"${productId}\", " +
                "\"entitlementId\":\"${entitlementId}\", " +
                "\"startPercentage\":${startPercentage}, " +
                "\"endPercentage\":${endPercentage}, " +
                "\"startedUtc\":\"${startedUtc}\", " +
                "\"endedUtc\":\"${endedUtc}\"}"
    }

    override fun equals(other: Any?): Boolean {
        // The exact class check rejects null and every other type.
        if(other == null || other.javaClass != ReadingSessionRequest::class.java) {
            return false
        }
        // only the reading session id is compared
        val other = other as ReadingSessionRequest
        return readingSessionId == other.readingSessionId
    }

    override fun hashCode(): Int {
        return readingSessionId.hashCode()
    }
}
