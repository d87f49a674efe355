/*
 * Gson model of a locale split into language, script and country codes, and made Serializable so
 * it can be stored inside WishlistPage.
 */
package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocaleModel(
    @SerializedName("LanguageCode")
    val languageCode: String,
    @SerializedName("ScriptCode")
    val scriptCode: String,
    @SerializedName("CountryCode")
    val countryCode: String
) : Serializable
