package com.mirivio.android.wishlist.api

/**
 * Body of a successful wishlist update; callers only need to know that the update went through.
 */
class WishlistResponse
