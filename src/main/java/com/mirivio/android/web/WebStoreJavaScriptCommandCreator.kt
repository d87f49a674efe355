/*
 * Turns an incoming Intent into a javascript: URL string wrapped in a Single, which calls
 * dispatchAction in the web store page. Credential, version, sync status and search intents are
 * built here, and every other action falls through to WebStoreJavaScriptNavigateCommandCreator. A
 * null return means no command, for example when a required extra or token is missing.
 */
package com.mirivio.android.web

import android.app.SearchManager
import android.content.Intent
import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.SearchHistoryProvider
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate
import io.reactivex.Single

class WebStoreJavaScriptCommandCreator(
    private val rakutenAuthenticatorDelegate: IRakutenAuthenticatorDelegate,
    private val webStoreHelper: WebStoreHelper,
    private val navigateCommandCreator: WebStoreJavaScriptNavigateCommandCreator
) {

    /**
     * Creates a JavaScript:String from the intent metadata.
     *
     * Overview
     *
     *  This indicates the kinds of intents and the extras for those to be handled. Intents not
     *  handled here are passed to [WebStoreJavaScriptNavigateCommandCreator] to create JavaScript
     *  commands to initiate page navigation from the native side.
     *
     * @param intent recipient of the command
     *
     * @return [Single] containing the JavaScript:String, or null
     */
    fun createFromIntent(intent: Intent): Single<String>? {
        return when (intent.action) {
            "com.mirivio.android.WEB_STORE_REQUEST_CREDENTIALS" -> createSetCredentialsCommand()

            "com.mirivio.android.GET_WEBSTORE_VERSION" -> createGetWebstoreVersionCommand()

            "com.mirivio.android.SUBMIT_SYNC_STATUS_WEB_STORE" -> createSetSyncStatusCommand(intent)

            // A search intent without a QUERY extra yields null rather than an empty search.
            Intent.ACTION_SEARCH -> intent.getStringExtra(SearchManager.QUERY)?.let { query ->
                handleSearchCommand(query)
            }

            else -> navigateCommandCreator.createFromIntent(intent)
        }
    }

    private fun createSetCredentialsCommand(): Single<String>? {
        // The token's value is not used: once getWebStoreToken emits, the command carries the
        // fixed empty-array payload. If getWebStoreToken returns null, the whole result is null.
        return rakutenAuthenticatorDelegate.getWebStoreToken()?.flatMap {
            Single.just(String.format("javascript:dispatchAction({type: '%s', payload:%s})", "SET_CREDENTIALS", "{'array':[]}"))
        }
    }

    private fun createSetSyncStatusCommand(intent: Intent): Single<String>? {
        return intent.getStringExtra("SyncStatus")?.let { status ->
            val command = String.format("javascript:dispatchAction({type: 'SET_SYNC_STATUS', payload:{status:'%s'}})", escapeJsString(status))
            Single.just(command)
        }
    }

    private fun handleSearchCommand(query: String): Single<String>? {
        // The {query} placeholder is left literal for webStoreHelper.setQuery to fill. The query
        // is added to search history only when setQuery returns a command.
        val command = String.format("javascript:dispatchAction({type: 'NAVIGATE_TO', payload:{to:'%s'}})", "/searchResults/?keyword={query}")
        return webStoreHelper.setQuery(command, query)?.let {
            SearchHistoryProvider.getInstance().addToSearchHistory(query, DateUtil.getStandardDate())
            Single.just(it)
        }
    }

    private fun createGetWebstoreVersionCommand(): Single<String> {
        val command = String.format("javascript:dispatchAction({type: '%s' })", "GET_VERSION")
        return Single.just(
            command)
    }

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

}
