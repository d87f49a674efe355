/*
 * Exposes TextTranslationView to React Native under the name TextTranslationView and creates one
 * view per mounted component. Its three styling props are accepted from JavaScript but discarded.
 */
package com.mirivio.texttranslation

import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

@ReactModule(name = TextTranslationViewManager.Companion.NAME)
class TextTranslationViewManager :
    TextTranslationViewManagerSpec<TextTranslationView>() {
  override fun getName(): String {
    return NAME
  }

  override fun createViewInstance(reactContext: ThemedReactContext): TextTranslationView {
    return TextTranslationView(reactContext)
  }

  /**
   * Falls back to an empty map when the base class returns null, so callers get a non-null event
   * map in either case.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String?, Any?>? {
    return super.getExportedCustomDirectEventTypeConstants()
      ?: MapBuilder.newHashMap<String?, Any?>()
  }

  /**
   * Only delegates to the base class, so no extra per-view cleanup happens.
   */
  override fun onDropViewInstance(view: TextTranslationView) {
    super.onDropViewInstance(view)
  }

  /**
   * Prop names must match those sent from JavaScript, and the value passed here is ignored.
   */
  @ReactProp(name = "markupIconBackgroundColor")
  override fun setMarkupIconBackgroundColor(view: TextTranslationView, value: String?) {
    // do nothing
  }

  @ReactProp(name = "markupIconColor")
  override fun setMarkupIconColor(view: TextTranslationView, value: String?) {
    // do nothing
  }

  @ReactProp(name = "markupIconInHeader")
  override fun setMarkupIconInHeader(view: TextTranslationView, value: Boolean) {
    // do nothing
  }

  companion object {
    const val NAME: String = "TextTranslationView"
  }
}
