/*
 * Carries topFinishMarkup, with the payload built by the caller, to onFinishMarkup. Because
 * canCoalesce is false, two queued instances stay separate deliveries.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopFinishMarkupEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopFinishMarkupEvent?>(surfaceId, viewTag) {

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
    const val EVENT_NAME: String = "topFinishMarkup"
  }
}
