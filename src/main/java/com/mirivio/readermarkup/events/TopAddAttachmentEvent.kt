/*
 * Wraps a prebuilt WritableMap as the topAddAttachment event for the view at viewTag, with
 * surfaceId falling back to View.NO_ID. Coalescing is off, so each dispatched add reaches
 * JavaScript.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopAddAttachmentEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopAddAttachmentEvent?>(surfaceId, viewTag) {

  override fun getEventName(): String {
    return EVENT_NAME
  }

  override fun getEventData(): WritableMap {
    return mEventData
  }

  override fun canCoalesce(): Boolean {
    return false
  }

  companion object {
    const val EVENT_NAME: String = "topAddAttachment"
  }
}
