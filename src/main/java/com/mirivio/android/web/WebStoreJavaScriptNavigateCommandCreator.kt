package com.mirivio.android.web

import android.content.Intent
import io.reactivex.Single

class WebStoreJavaScriptNavigateCommandCreator {

    companion object {
        /**
         * ParamKey: WebStorePage
         */
        private const val PAGE_CART = 22
        private const val PAGE_BOOK = 23
        private const val PAGE_RANKING = 24
        private const val PAGE_CAMPAIGN = 25
        private const val PAGE_HOME = 26

        /**
         * ParamKey: ManagedNo
         */
        private const val TAG_PAGE = "ManagedNo"
    }

    /**
     * Creates a JavaScript:String from the intent metadata.
     *
     * Overview
     *
     *  Creates a JavaScript command to initiate navigation to the page given by the intent's
     *  WebStorePage extra from the native side.
     *
     * @param intent recipient of the command
     *
     * @return [Single] containing the JavaScript:String, or null for an unknown page
     */
    fun createFromIntent(intent: Intent): Single<String>? {
        // A missing extra reads as 0, which matches no page and yields null.
        return when (intent.getIntExtra("WebStorePage", 0)) {
            PAGE_CART -> createNavigateCommandFromPath("/cart")

            PAGE_BOOK -> createGoToItemDetailsCommand(intent)

            PAGE_RANKING -> createNavigateCommandFromPath("/ranking")

            PAGE_CAMPAIGN -> createNavigateCommandFromPath("/campaign")

            PAGE_HOME -> createNavigateCommandFromPath("/")

            else -> null
        }
    }

    private fun createNavigateCommandFromPath(path: String): Single<String> {
        val command = String.format("javascript:dispatchAction({type: 'NAVIGATE_TO', payload:{to:'%s'}})", escapeJsString(path))
        return Single.just(command)
    }

    /**
     * Mirrors escapeJsString in WebStoreJavaScriptCommandCreator; a change to one belongs in both.
     */
    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                else -> if (c < ' ' || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }

    private fun createGoToItemDetailsCommand(intent: Intent): Single<String> {
        var path = "/"
        // A missing or empty ManagedNo falls back to "/" rather than building "/product/".
        intent.getStringExtra(TAG_PAGE)?.let { id ->
            if (id.isNotEmpty()) {
                // The id is escaped afterwards with the whole path, e.g. 12'3 gives
                // /product/12\'3.
                path = String.format("/product/%s", id)
            }
        }

        return createNavigateCommandFromPath(path)
    }
}
