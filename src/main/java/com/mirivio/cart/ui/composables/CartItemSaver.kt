/*
 * Flattens a CartItem into a positional list that Compose saved state can hold, and rebuilds the
 * item from that list; both halves depend on one fixed index order.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.runtime.saveable.Saver
import com.mirivio.cart.model.CartItem

/**
 * Restore reads each field by position with an unchecked cast, so save and restore must list
 * fields in the same order, and a new field goes at the same index in both (for example 17). A
 * null item saves as null, so nothing is stored.
 */
val cartItemSaver = Saver<CartItem?, List<Any?>>(save = {
    if (it != null) listOf(
        it.productId,
        it.title,
        it.authors,
        it.type,
        it.price,
        it.currency,
        it.isInWishlist,
        it.imageUrl,
        it.imageId,
        it.koboLovePrice,
        it.koboLoveEnabled,
        it.dealDiscount,
        it.dealName,
        it.isPreOrder,
        it.isProductAvailableInCurrentStorefront,
        it.isVIPMembershipProduct,
        it.isProductOwnedByUser,
    ) else null
}, restore = {
    val list = it
    CartItem(
        productId = list[0] as String,
        title = list[1] as String,
        authors = list[2] as List<String>?,
        type = list[3] as String,
        price = list[4] as Double,
        currency = list[5] as String,
        isInWishlist = list[6] as Boolean,
        imageUrl = list[7] as String,
        imageId = list[8] as String,
        koboLovePrice = list[9] as Double,
        koboLoveEnabled = list[10] as Boolean,
        dealDiscount = list[11] as Double,
        dealName = list[12] as String?,
        isPreOrder = list[13] as Boolean,
        isProductAvailableInCurrentStorefront = list[14] as Boolean,
        isVIPMembershipProduct = list[15] as Boolean,
        isProductOwnedByUser = list[16] as Boolean,
    )
})
