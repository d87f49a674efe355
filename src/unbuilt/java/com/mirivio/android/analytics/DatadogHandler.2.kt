/*
 * Wraps Datadog RUM action calls so they take a DatadogAction, sending its actionName with the
 * CUSTOM action type and no attributes unless the caller gives others, and maps each ContentType
 * to a lowercase label.
 */
package com.mirivio.android.analytics

import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumMonitor
import com.mirivio.android.content.ContentType

/**
 * These extensions take a DatadogAction rather than a RumActionType first, so the call inside
 * resolves to the RumMonitor member and not back to the extension.
 */
private fun RumMonitor.stopAction(action: DatadogAction, attributes: Map<String, Any?> = emptyMap(), type: RumActionType = RumActionType.CUSTOM) {
    stopAction(type, action.actionName, attributes)
}

private fun RumMonitor.startAction(action: DatadogAction, attributes: Map<String, Any?> = emptyMap(), type: RumActionType = RumActionType.CUSTOM) {
    startAction(type, action.actionName, attributes)
}

private fun RumMonitor.addAction(action: DatadogAction, attributes: Map<String, Any?> = emptyMap(), type: RumActionType = RumActionType.CUSTOM) {
    addAction(type, action.actionName, attributes)
}


/**
 * The when has no else branch, so adding a ContentType value stops this from compiling until a
 * label is given.
 */
fun ContentType.getDescription(): String {
    return when (this) {
        ContentType.Volume -> "book"
        ContentType.Magazine -> "magazine"
        ContentType.Audiobook -> "audiobook"
    }
}
