/*
 * Gathers the host-app values that React Native screens need: a numeric variant picked from the
 * app flags, the partner display name, the store API address, the color scheme and auth headers.
 * It also converts a bridged book map into a Content. The variant, name and address are fixed when
 * the object is built, while the color scheme and auth token are recomputed on every read.
 * getFreshAuthToken drives the AuthenticationHandler to renew or redo device auth before returning
 * a header. bookMapToContent round-trips the map through JSON into a store response class and then
 * a Content.
 */
package com.mirivio.android.screens.reactnative.modules.helper

import android.content.Context
import android.util.Log
import com.facebook.react.bridge.ReadableMap
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.content.Content
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase
import com.mirivio.android.providers.api.onestore.OneStoreTransformers
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook
import com.mirivio.android.providers.settings.SettingsHelper
import com.mirivio.android.util.parsing.JsonParser
import org.json.JSONException
import java.io.IOException

class ModuleHelper(
    private val appContext: Context,
    private val deviceFactory: DeviceFactory,
    settingsHelper: SettingsHelper,
    private val getAuthHeaderUseCase: GetAuthHeaderUseCase,
    private val jsonParser: JsonParser,
    private val authenticationHandler: AuthenticationHandler,
) {
    /**
     * The first true flag in this order decides the value; if no flag is set, the result is 1, the
     * same as for the global flag.
     */
    val variant: Int = if (Application.IS_GLOBAL_APP) {
            1
        } else if (Application.IS_FNAC_APP) {
            3
        } else if (Application.IS_BOL_APP) {
            4
        } else if (Application.IS_ORBILE_APP) {
            6
        } else if (Application.IS_EBOOK_ASIA_APP) {
            7
        } else if (Application.IS_FELTRINELLI_APP) {
            8
        } else if (Application.IS_WALMART_APP) {
            9
        } else if (Application.IS_BOOKTOPIA_APP) {
            10
        } else {
            1
        }

    /**
     * Read once at construction from the app_name string resource.
     */
    val partnerName: String = appContext.getString(R.string.app_name)

    val oneStoreURL: String = settingsHelper.getOneStoreApiServerAddress()

    val krnColorScheme
        get() = if (deviceFactory.shouldUseDarkTheme()) {
            KRNColorScheme.DARK
        } else {
            KRNColorScheme.LIGHT
        }

    /**
     * Each read invokes the use case anew; getFreshAuthToken is the path that renews auth through
     * the handler first.
     */
    val authToken
        get() = getAuthHeaderUseCase()

    @Throws(IOException::class)
    fun getFreshAuthToken(): String {
        // Refresh first so the returned header comes from the renewed auth; with no stored refresh
        // token (a sign-in clears the device auth) or a refused refresh, the device authenticates
        // again, as OneStoreAuthenticator does. An IOException from any call reaches the caller.
        if (!authenticationHandler.isRefreshHeaderValid || !authenticationHandler.refreshDeviceAuth()) {
            authenticationHandler.authenticateDevice()
        }
        return authenticationHandler.getAuthHeaderValue()
    }

    /**
     * @return the parsed Content, or null if parsing fails
     */
    fun bookMapToContent(bookMap: ReadableMap): Content? {
        // The presence of the Duration key alone picks the audiobook path, whatever its value; any
        // map without it is parsed as a book.
        val isAudioBook = bookMap.hasKey("Duration")
        var book: Content? = null
        // Only JSONException is caught; other exceptions from parsing or transforming reach the
        // caller.
        try {
            // The map is serialized to a JSON string and then parsed into a store response class,
            // so its keys must match the fields that jsonParser maps for that class.
            val jsonBook = jsonParser.toJson(bookMap.toHashMap())
            book = if (isAudioBook) {
                // A null from fromJson skips the transformer and leaves book null.
                jsonParser.fromJson(
                    jsonBook, Audiobook::class.java
                )?.let {
                    OneStoreTransformers.audiobook2Audiobook(it)
                }
            } else {
                jsonParser.fromJson(
                    jsonBook, com.mirivio.android.providers.api.onestore.responses.products.Book::class.java
                )?.let {
                    OneStoreTransformers.book2Volume(it)
                }
            }
        } catch (e: JSONException) {
            Log.e("", "")
        }

        return book
    }
}
