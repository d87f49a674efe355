/*
 * Gson fills these nullable properties from a store response's accessibility block, and any key
 * missing from the JSON leaves its property null.
 */
package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName

/**
 * The four scalar fields match the columns that DbMigrateR154ToR155 adds to Books, while both
 * lists reuse the AccessibilityModel type and value pair.
 */
data class AccessibilityDetails(
        @SerializedName("IsFixedLayout")
        val isFixedLayout: Boolean?,
        @SerializedName("IsTextToSpeechAllowed")
        val isTextToSpeechAllowed: Boolean?,
        @SerializedName("PrimaryContentType")
        val primaryContentType: String?,
        @SerializedName("ContentTypes")
        val contentTypes: List<String>?,
        @SerializedName("EPubAccessibilities")
        val ePubAccessibilities: List<AccessibilityModel>?,
        @SerializedName("HazardWarningTypes")
        val hazardWarningTypes: List<AccessibilityModel>?
)
