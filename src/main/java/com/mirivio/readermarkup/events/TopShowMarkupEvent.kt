/*
 * Wraps a payload as topShowMarkup for onShowMarkup. surfaceId defaults to View.NO_ID when
 * omitted, and no coalescing means every show is delivered.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopShowMarkupEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopShowMarkupEvent?>(surfaceId, viewTag) {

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
    const val EVENT_NAME: String = "topShowMarkup"
  }
}
