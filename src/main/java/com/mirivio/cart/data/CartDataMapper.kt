/*
 * Converts a cart response from the network into the Room entities stored locally, and converts
 * those entities back into the app's Cart model. The response is split in two: toCartEntity keeps
 * the cart-level price details, and toCartItemsEntity produces one row per item, each tagged with
 * the same cart id so the two can be read back together. On the way back, toCartItemList rebuilds
 * the items and toCart attaches them to the cart record. Discount amounts are forced negative when
 * stored, so the model side receives them already signed as reductions.
 */
package com.mirivio.cart.data

import com.mirivio.cart.data.local.entity.CartDealsEntity
import com.mirivio.cart.data.local.entity.CartEntity
import com.mirivio.cart.data.local.entity.CartItemEntity
import com.mirivio.cart.data.local.entity.CartPromosEntity
import com.mirivio.cart.data.local.entity.CartTaxesEntity
import com.mirivio.cart.data.remote.response.CartResponse
import com.mirivio.cart.model.Cart
import com.mirivio.cart.model.CartDeals
import com.mirivio.cart.model.CartItem
import com.mirivio.cart.model.CartPromos
import com.mirivio.cart.model.CartTaxes

import kotlin.math.abs

/**
 * Returns null rather than a partial record when the cart id is null or empty or the price details
 * are missing, and missing flags default to false. Deal and promo amounts are stored as
 * -abs(amount), so 3.0 and -3.0 from the response both become -3.0.
 */
fun CartResponse.toCartEntity(): CartEntity? {
    if (shoppingCartId.isNullOrEmpty()) return null
    val details = priceDetails ?: return null
    return CartEntity(
        cartId = shoppingCartId,
        currency = details.currency,
        subtotal = details.subtotal,
        total = details.total,
        isFirstOrder = details.isFirstOrder ?: false,
        hasBillingInfo = details.hasBillingInfo ?: false,
        taxes = details.taxes.map { CartTaxesEntity(type = it.type, amount = it.amount) },
        deals = details.deals.map { CartDealsEntity(friendlyName = it.friendlyName, amount = -abs(it.amount)) },
        promos = details.promos.map { CartPromosEntity(code = it.code, amount = -abs(it.amount)) },
    )
}

/**
 * Yields an empty list, never null, when the cart id or the item list is null or empty. Every row
 * carries the response's cart id, and each dealDiscount is stored as -abs(value), so 1.5 becomes
 * -1.5.
 */
fun CartResponse.toCartItemsEntity(): List<CartItemEntity> {
    if (shoppingCartId.isNullOrEmpty()) return emptyList()
    if (items.isNullOrEmpty()) return emptyList()
    return items.map {
        CartItemEntity(
            cartItemId = shoppingCartId,
            productId = it.productId,
            imageId = it.imageId,
            title = it.title,
            type = it.type,
            authors = it.authors,
            subTitle = it.subTitle,
            narrators = it.narrators,
            currency = it.currency,
            price = it.price,
            koboLovePrice = it.koboLovePrice,
            koboLoveEnabled = it.koboLoveEnabled,
            dealDiscount = -abs(it.dealDiscount),
            dealName = it.deal?.dealName,
            isPreOrder = it.isPreOrder,
            isProductAvailableInCurrentStorefront = it.isProductAvailableInCurrentStorefront,
            isProductOwnedByUser = it.isProductOwnedByUser
        )
    }
}

/**
 * Cart-level values come from this record, while the items are passed in because they live in a
 * separate table; a caller can pass the result of toCartItemList.
 */
fun CartEntity.toCart(items: List<CartItem>?) = Cart(
    id = cartId,
    cartItems = items,
    currency = currency,
    subtotal = subtotal,
    total = total,
    taxes = taxes.map { it.toCartTaxes() },
    deals = deals.map { it.toCartDeals() },
    promos = promos.map { it.toCartPromos() },
    isFirstOrder = isFirstOrder,
    hasBillingInfo = hasBillingInfo
)

/**
 * Maps stored rows one-to-one in list order. The model's imageUrl is always set to the empty
 * string here, and the positional false fills the parameter that follows currency.
 */
fun List<CartItemEntity>.toCartItemList() = map {
    CartItem(
        productId = it.productId,
        title = it.title,
        authors = it.authors,
        type = it.type,
        price = it.price,
        currency = it.currency,
        false,
        imageUrl = "",
        imageId = it.imageId,
        koboLovePrice = it.koboLovePrice,
        koboLoveEnabled = it.koboLoveEnabled,
        dealDiscount = it.dealDiscount,
        dealName = it.dealName,
        isPreOrder = it.isPreOrder,
        isProductAvailableInCurrentStorefront = it.isProductAvailableInCurrentStorefront,
        isProductOwnedByUser = it.isProductOwnedByUser
    )
}

/**
 * The price-breakdown converters copy amounts unchanged, so deals and promos keep the negative
 * sign applied when they were stored.
 */
fun CartTaxesEntity.toCartTaxes() = CartTaxes(type = type, amount = amount)

fun CartDealsEntity.toCartDeals() = CartDeals(friendlyName = friendlyName, amount = amount)

fun CartPromosEntity.toCartPromos() = CartPromos(code = code, amount = amount)
