package com.mirivio.android.wishlist.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The OneStore wishlist endpoint: one call adds and removes the items the body lists.
 */
interface WishlistOneStoreService {
    @POST("v1/user/wishlist/items")
    fun updateWishlist(@Body wishlist: WishlistRequestBody): Single<WishlistResponse>
}
