/*
 * Sets up a web view for fixed-layout pages: JavaScript on, wide pages fitted to the screen, pinch
 * zoom without on-screen controls, a transparent background, and text zoom that offsets the system
 * font scale.
 */
package com.mirivio.android.reading.contentview

import android.content.Context
import android.webkit.WebSettings
import com.mirivio.android.content.library.item.LibraryItem

class FixedLayoutContentView(context: Context, delegate: ContentViewDelegate, libraryItem: LibraryItem) : ChromeContentView(context, delegate, libraryItem) {
    fun getLoadingDelay(): Int {
        return 250
    }

    init {
        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webSettings.setNeedInitialFocus(false)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.setSupportMultipleWindows(false)
        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.setMinimumFontSize(2)
        // Divides 100 by the system font scale and truncates. For example, a scale of 1.3 gives
        // 76, so a larger system font setting lowers the page's text zoom.
        webSettings.textZoom = (100 / resources.configuration.fontScale).toInt()

        setBackgroundColor(resources.getColor(android.R.color.transparent))
    }
}
