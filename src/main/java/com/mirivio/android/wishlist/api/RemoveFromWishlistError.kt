package com.mirivio.android.wishlist.api

/**
 * The server refused to remove the item from the wishlist (any failure other than a network
 * error).
 */
class RemoveFromWishlistError : Exception()
