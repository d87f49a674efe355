/*
 * Publishes the ReaderMarkupView native component. It names the component, creates one
 * ReaderMarkupView for each mounted instance, and receives its three props through @ReactProp
 * setters. It also tells React which JS callback prop each native event name reaches. The event
 * classes supply their own EVENT_NAME constants, and the names listed in
 * getExportedCustomDirectEventTypeConstants link each dispatched event to its handler.
 */
package com.mirivio.readermarkup

import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.mirivio.readermarkup.events.TopAddAttachmentEvent
import com.mirivio.readermarkup.events.TopAddMarkupEvent
import com.mirivio.readermarkup.events.TopCreateMarkupStrokeEvent
import com.mirivio.readermarkup.events.TopDeleteMarkupStrokeEvent
import com.mirivio.readermarkup.events.TopExitMarkupModeEvent
import com.mirivio.readermarkup.events.TopFetchAttachmentEvent
import com.mirivio.readermarkup.events.TopFinishMarkupEvent
import com.mirivio.readermarkup.events.TopHideMarkupEvent
import com.mirivio.readermarkup.events.TopRemoveMarkupEvent
import com.mirivio.readermarkup.events.TopShowMarkupEvent
import com.mirivio.readermarkup.events.TopShowNavigationEvent

@ReactModule(name = ReaderMarkupViewManager.NAME)
class ReaderMarkupViewManager : ReaderMarkupViewManagerSpec<ReaderMarkupView>() {

  override fun getName(): String {
    return NAME
  }

  override fun createViewInstance(reactContext: ThemedReactContext): ReaderMarkupView {
    return ReaderMarkupView(reactContext)
  }

  /**
   * Builds the direct-event table. Each key is a native event name, and registrationName is the JS
   * prop called for it; for example, topAddMarkup goes to onAddMarkup. Direct events reach only
   * the view that emitted them and do not bubble.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
    var export = super.getExportedCustomDirectEventTypeConstants()
    // The superclass may return null, and then a new map is used; otherwise its entries are kept
    // and extended.
    if (export == null) export = MapBuilder.newHashMap()

    export.put(
      TopAddAttachmentEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onAddAttachment")
    )

    export.put(
      TopAddMarkupEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onAddMarkup")
    )

    export.put(
      TopCreateMarkupStrokeEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onCreateMarkupStroke")
    )

    export.put(
      TopDeleteMarkupStrokeEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onDeleteMarkupStroke")
    )

    export.put(
      TopExitMarkupModeEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onExitMarkupMode")
    )

    export.put(
      TopFetchAttachmentEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onFetchAttachment")
    )

    export.put(
      TopFinishMarkupEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onFinishMarkup")
    )

    export.put(
      TopHideMarkupEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onHideMarkup")
    )

    export.put(
      TopRemoveMarkupEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onRemoveMarkup")
    )

    export.put(
      TopShowMarkupEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onShowMarkup")
    )

    export.put(
      TopShowNavigationEvent.EVENT_NAME,
      MapBuilder.of("registrationName", "onShowNavigation")
    )

    // These three keys are literal strings rather than class constants, so whatever dispatches
    // each event must use exactly the same text.
    export.put(
      "topTakePageScreenshot",
      MapBuilder.of("registrationName", "onTakePageScreenshot")
    )

    export.put(
      "topTurnPageLeft",
      MapBuilder.of("registrationName", "onTurnPageLeft")
    )

    export.put(
      "topTurnPageRight",
      MapBuilder.of("registrationName", "onTurnPageRight")
    )

    return export
  }

  /**
   * Delegates to the base class so its cleanup for a removed view still runs.
   */
  override fun onDropViewInstance(view: ReaderMarkupView) {
    super.onDropViewInstance(view)
  }

  @ReactProp(name = "markupIconInHeader")
  override fun setMarkupIconInHeader(view: ReaderMarkupView, inHeader: Boolean) {
  }

  @ReactProp(name = "markupIconColor")
  override fun setMarkupIconColor(view: ReaderMarkupView, markupIconColor: String?) {
  }

  @ReactProp(name = "markupIconBackgroundColor")
  override fun setMarkupIconBackgroundColor(view: ReaderMarkupView, markupIconBackgroundColor: String?) {
  }

  companion object {
    const val NAME = "ReaderMarkupView"
  }
}
