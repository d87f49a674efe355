package com.mirivio.texttranslation

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.TextTranslationViewManagerDelegate
import com.facebook.react.viewmanagers.TextTranslationViewManagerInterface

/**
 * Base of TextTranslationViewManager. The generated TextTranslationViewManagerInterface declares no
 * props, so the markup icon setters the manager implements are declared here.
 */
abstract class TextTranslationViewManagerSpec<T : View> : SimpleViewManager<T>(), TextTranslationViewManagerInterface<T> {
    private val mDelegate: ViewManagerDelegate<T> = TextTranslationViewManagerDelegate(this)

    override fun getDelegate(): ViewManagerDelegate<T> = mDelegate

    abstract fun setMarkupIconBackgroundColor(view: T, value: String?)

    abstract fun setMarkupIconColor(view: T, value: String?)

    abstract fun setMarkupIconInHeader(view: T, value: Boolean)
}
