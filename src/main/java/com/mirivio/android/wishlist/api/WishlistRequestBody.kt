/*
 * Gson payload for updateWishlist: ids to add are objects, ids to remove are plain strings.
 */
package com.mirivio.android.wishlist.api

import com.google.gson.annotations.SerializedName

data class WishlistRequestBody(
    @SerializedName("Add") var add: Array<CrossRevisionId>,
    @SerializedName("Remove") var remove: Array<String>
)
