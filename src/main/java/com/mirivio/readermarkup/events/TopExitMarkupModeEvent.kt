/*
 * Signals topExitMarkupMode to onExitMarkupMode. Along with topShowNavigation, it is one of only
 * two events here that coalesce: a newer one for the same view and key can replace one still
 * queued.
 */
package com.mirivio.readermarkup.events

import android.view.View
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopExitMarkupModeEvent(
  surfaceId: Int = View.NO_ID, viewTag: Int,
  private val mEventData: WritableMap
) :
  Event<TopExitMarkupModeEvent?>(surfaceId, viewTag) {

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
    const val EVENT_NAME: String = "topExitMarkupMode"
  }
}
