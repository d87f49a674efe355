/*
 * Emits topDeleteMarkupStroke, which JS receives as onDeleteMarkupStroke, carrying the map given
 * at construction. canCoalesce returns false, so every delete queued for the view is delivered,
 * not just the newest.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopDeleteMarkupStrokeEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopDeleteMarkupStrokeEvent?>(surfaceId, viewTag) {

  override fun getEventName(): String {
    return EVENT_NAME
  }

  override fun getEventData(): WritableMap {
    return mEventData
  }

  override fun canCoalesce(): Boolean {
    return false
  }

  override fun getCoalescingKey(): Short {
    return 0
  }

  companion object {
    const val EVENT_NAME: String = "topDeleteMarkupStroke"
  }
}
