package com.valvilio.tech.mobile.analytics.geo.data

import com.google.gson.annotations.SerializedName

/**
 * What the user was doing when a location was requested; sent with the location event.
 */
data class ActionParameters(
    @SerializedName("type") var actionType: String? = null,
    @SerializedName("log") var actionLog: String? = null,
    @SerializedName("id") var actionId: String? = null,
    @SerializedName("duration") var actionDuration: String? = null,
    @SerializedName("add_log") var additionalLog: String? = null
)

/**
 * Converts any empty string parameter to null, in place; returns the same object.
 */
fun ActionParameters?.emptyToNull(): ActionParameters? {
    this?.let {
        it.actionDuration = it.actionDuration?.ifEmpty { null }
        it.actionId = it.actionId?.ifEmpty { null }
        it.additionalLog = it.additionalLog?.ifEmpty { null }
        it.actionType = it.actionType?.ifEmpty { null }
        it.actionLog = it.actionLog?.ifEmpty { null }
    }
    return this
}

/**
 * True when there are no parameters or every one is null.
 */
fun ActionParameters?.isAllParamsNull(): Boolean =
    this?.actionDuration == null && this?.actionId == null && this?.additionalLog == null &&
        this?.actionType == null && this?.actionLog == null
