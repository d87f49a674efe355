package com.mirivio.texttranslation

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.TextTranslationViewManagerDelegate
import com.facebook.react.viewmanagers.TextTranslationViewManagerInterface

/**
 * Base of TextTranslationViewManager: the props JS sets on the TextTranslationView component reach the manager's
 * setters through the generated TextTranslationViewManagerDelegate.
 */
abstract class TextTranslationViewManagerSpec<T : View> : SimpleViewManager<T>(), TextTranslationViewManagerInterface<T> {
    private val mDelegate: ViewManagerDelegate<T> = TextTranslationViewManagerDelegate(this)

    override fun getDelegate(): ViewManagerDelegate<T> = mDelegate
}
