/*
 * One wishlist entry as parsed by Gson: when it was added, its product metadata, whether it can be
 * bought (false unless given) and an optional locale.
 */
package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WishlistPage(
    @SerializedName("DateAdded")
    val dateAdded: String,
    @SerializedName("CrossRevisionId")
    val crossRevisionId: String,
    @SerializedName("IsPurchaseable")
    val isPurchaseable: Boolean = false,
    @SerializedName("ProductMetadata")
    val productWrapper: ProductWrapper,
    @SerializedName("Locale")
    val locale: LocaleModel?
) : Serializable
