/*
 * Wraps a prebuilt WritableMap as a React Native UI event named topTurnPageLeft, aimed at one view
 * tag on a surface.
 */
package com.mirivio.readermarkup.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopTurnPageLeftEvent(
    surfaceId: Int = -1,
    viewTag: Int,
    private val mEventData: WritableMap
) : Event<TopTurnPageLeftEvent>(surfaceId, viewTag) {
  override fun getEventName(): String {
    return EVENT_NAME
  }

  override fun getEventData(): WritableMap {
    return mEventData
  }

  /**
   * Returning false keeps every queued event distinct rather than merging repeats.
   */
  public override fun canCoalesce(): Boolean {
    return false
  }

  companion object {
    const val EVENT_NAME: String = "topTurnPageLeft"
  }
}
