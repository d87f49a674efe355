/*
 * Builds fixed cart data for Compose previews: a set of private CartItem variants, cart-level tax,
 * deal and promo entries, and one public CartFragmentModel that bundles items and summary lines
 * into a complete cart screen state. All values are immutable top-level vals created once when the
 * file loads, so previews can read them in any order without shared mutable state.
 */
package com.mirivio.cart.ui.composables

import com.mirivio.cart.model.CartDeals
import com.mirivio.cart.model.CartFragmentModel
import com.mirivio.cart.model.CartItem
import com.mirivio.cart.model.CartPromos
import com.mirivio.cart.model.CartTaxes

/**
 * Baseline item: a plain Book at 123.99 CAD with no VIP price, no deal and an empty image URL; the
 * title and the three-name author list are long, giving layouts text that may need wrapping or
 * truncation.
 */
private val previewCartItem = CartItem(
    ean = "123",
    title = "The Tenth Golden Age of Science Fiction MEGAPACK Lorem ipsum dolor sit amet",
    authors = listOf("Carl Jacobi", "John Gregory Betancourt", "John Gregory Betancourt Second"),
    productType = "Book",
    price = 123.99,
    vipPrice = 0.0,
    isVipPriceEnabled = false,
    isVipExclusive = false,
    currencyCode = "CAD",
    isPreorder = false,
    releaseDate = "",
    dealPriceAdjustment = 0.0,
    dealName = "",
    imageUrl = "",
    isEnabled = true,
    isLoading = false,
    showIsrc = false
)

/**
 * Same as the baseline except for the VIP fields: isVipPriceEnabled is true and vipPrice is
 * 101.99, which is 22.00 below the 123.99 regular price.
 */
private val previewCartItemVIPPrice = CartItem(
    ean = "123",
    title = "The Tenth Golden Age of Science Fiction MEGAPACK Lorem ipsum dolor sit amet",
    authors = listOf("Carl Jacobi", "John Gregory Betancourt", "John Gregory Betancourt Second"),
    productType = "Book",
    price = 123.99,
    vipPrice = 101.99,
    isVipPriceEnabled = true,
    isVipExclusive = false,
    currencyCode = "CAD",
    isPreorder = false,
    releaseDate = "",
    dealPriceAdjustment = 0.0,
    dealName = "",
    imageUrl = "",
    isEnabled = true,
    isLoading = false,
    showIsrc = false
)

/**
 * Differs from the baseline only in productType, set to Audiobook, so any layout that branches on
 * product type can be compared against the Book items.
 */
private val previewCartItemAudiobook = CartItem(
    ean = "123",
    title = "The Tenth Golden Age of Science Fiction MEGAPACK Lorem ipsum dolor sit amet",
    authors = listOf("Carl Jacobi", "John Gregory Betancourt", "John Gregory Betancourt Second"),
    productType = "Audiobook",
    price = 123.99,
    vipPrice = 0.0,
    isVipPriceEnabled = false,
    isVipExclusive = false,
    currencyCode = "CAD",
    isPreorder = false,
    releaseDate = "",
    dealPriceAdjustment = 0.0,
    dealName = "",
    imageUrl = "",
    isEnabled = true,
    isLoading = false,
    showIsrc = false
)

/**
 * Deal variant: dealPriceAdjustment is -3.00 against the 123.99 price, with a non-empty dealName;
 * adjustments are expressed as negative amounts, as the deal and promo totals below are.
 */
private val previewCartItemEBookDiscount = CartItem(
    ean = "123",
    title = "The Tenth Golden Age of Science Fiction MEGAPACK Lorem ipsum dolor sit amet",
    authors = listOf("Carl Jacobi", "John Gregory Betancourt", "John Gregory Betancourt Second"),
    productType = "Book",
    price = 123.99,
    vipPrice = 0.0,
    isVipPriceEnabled = false,
    isVipExclusive = false,
    currencyCode = "CAD",
    isPreorder = false,
    releaseDate = "",
    dealPriceAdjustment = -3.00,
    dealName = "Deal Name",
    imageUrl = "",
    isEnabled = true,
    isLoading = false,
    showIsrc = false
)

/**
 * Built positionally as a label and an amount; the tax amount is positive while the deal and promo
 * amounts below are negative, so summary rows show both charges and reductions.
 */
private val previewCartTaxes = CartTaxes(
    "HST", 2.0
)

/**
 * The long deal label gives summary rows text that may need more than one line.
 */
private val previewCartDeals = CartDeals(
    "Buy One Get One on Select Romance eBooks Deals of the Week", -10.0
)

private val previewCartPromos = CartPromos(
    "PROMO123", -5.0
)

/**
 * Full cart state for previews: two Book items that differ only by ean, 1 and 2, and each summary
 * list repeats the same entry twice to show multiple rows. productPriceTotal and shipping are
 * fixed figures, not sums of the items, and the flags leave the cart idle, unchanged, error-free
 * and with checkout disabled.
 */
val previewCartFragment = CartFragmentModel(
    bookFormat = false,
    ean = "123",
    cartItems = listOf(
        CartItem(
            ean = "1",
            title = "The Tenth Golden Age of Science Fiction MEGAPACK Lorem ipsum dolor sit amet",
            authors = listOf("Carl Jacobi", "John Gregory Betancourt", "John Gregory Betancourt Second"),
            productType = "Book",
            price = 123.99,
            vipPrice = 0.0,
            isVipPriceEnabled = false,
            isVipExclusive = false,
            currencyCode = "CAD",
            isPreorder = false,
            releaseDate = "",
            dealPriceAdjustment = 0.0,
            dealName = "",
            imageUrl = "",
            isEnabled = true,
            isLoading = false,
            showIsrc = false
        ),
        CartItem(
            ean = "2",
            title = "The Tenth Golden Age of Science Fiction MEGAPACK Lorem ipsum dolor sit amet",
            authors = listOf("Carl Jacobi", "John Gregory Betancourt", "John Gregory Betancourt Second"),
            productType = "Book",
            price = 123.99,
            vipPrice = 0.0,
            isVipPriceEnabled = false,
            isVipExclusive = false,
            currencyCode = "CAD",
            isPreorder = false,
            releaseDate = "",
            dealPriceAdjustment = 0.0,
            dealName = "",
            imageUrl = "",
            isEnabled = true,
            isLoading = false,
            showIsrc = false
        )
    ),
    productPriceTotal = 35.00,
    currencyCode = "CAD",
    taxes = listOf(previewCartTaxes, previewCartTaxes),
    deals = listOf(previewCartDeals, previewCartDeals),
    promos = listOf(previewCartPromos, previewCartPromos),
    shipping = 13.00,
    isLoading = false,
    hasChanges = false,
    errorMessage = null,
    countryCode = "Canada",
    isTaxEstimated = false,
    isCheckoutEnabled = false
)
