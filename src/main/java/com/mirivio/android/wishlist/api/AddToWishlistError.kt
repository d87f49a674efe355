package com.mirivio.android.wishlist.api

/**
 * The server refused to add the item to the wishlist (any failure other than a network error).
 */
class AddToWishlistError : Exception()
