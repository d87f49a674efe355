/*
 * Passes a topFetchAttachment payload to the onFetchAttachment prop of the view at viewTag. There
 * is no coalescing, so every dispatched instance is delivered with its own map.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopFetchAttachmentEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopFetchAttachmentEvent?>(surfaceId, viewTag) {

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
    const val EVENT_NAME: String = "topFetchAttachment"
  }
}
