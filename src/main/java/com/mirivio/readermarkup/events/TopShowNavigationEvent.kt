/*
 * Emits topShowNavigation to onShowNavigation. Coalescing is on, so if several are queued for the
 * same view before dispatch, only the newest may reach JavaScript, and JS should not rely on
 * counting deliveries.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopShowNavigationEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopShowNavigationEvent?>(surfaceId, viewTag) {

  override fun getEventName(): String {
    return EVENT_NAME
  }

  override fun getEventData(): WritableMap {
    return mEventData
  }

  override fun canCoalesce(): Boolean {
    return true
  }

  companion object {
    const val EVENT_NAME: String = "topShowNavigation"
  }
}
