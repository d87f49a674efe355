package com.mirivio.readermarkup

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.ReaderMarkupViewManagerDelegate
import com.facebook.react.viewmanagers.ReaderMarkupViewManagerInterface

/**
 * Base of ReaderMarkupViewManager: the props JS sets on the ReaderMarkupView component reach the manager's
 * setters through the generated ReaderMarkupViewManagerDelegate.
 */
abstract class ReaderMarkupViewManagerSpec<T : View> : SimpleViewManager<T>(), ReaderMarkupViewManagerInterface<T> {
    private val mDelegate: ViewManagerDelegate<T> = ReaderMarkupViewManagerDelegate(this)

    override fun getDelegate(): ViewManagerDelegate<T> = mDelegate
}
