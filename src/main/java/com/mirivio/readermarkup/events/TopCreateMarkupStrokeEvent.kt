/*
 * Delivers a topCreateMarkupStroke payload to onCreateMarkupStroke. Since canCoalesce is false,
 * several of these queued before dispatch all arrive, not only the last one.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopCreateMarkupStrokeEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopCreateMarkupStrokeEvent?>(surfaceId, viewTag) {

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
    const val EVENT_NAME: String = "topCreateMarkupStroke"
  }
}
