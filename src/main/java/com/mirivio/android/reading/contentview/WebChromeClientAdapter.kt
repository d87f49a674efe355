/*
 * Writes each JavaScript console message to the error log as "message at source:line", and tells
 * the delegate when page loading reaches full progress.
 */
package com.mirivio.android.reading.contentview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.garridex.readerlibrary.util.Log
import java.util.Locale

/**
 * Implementation of WebChromeClient that logs JavaScript console messages and notifies the delegate
 * when the page has finished loading
 */
internal class WebChromeClientAdapter(private val delegate: ContentViewDelegate) : WebChromeClient() {
    override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
        val errorMessage = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber)
        Log.e("onConsoleMessage()", errorMessage)
    }

    /**
     * Returns true after logging, which marks the message as handled by this client.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId())
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The delegate is told only when progress equals 100; intermediate progress values are
        // passed to the superclass alone.
        if (newProgress == 100) {
            delegate.onProgressComplete()
        }
    }
}
