/*
 * Wraps an id so Gson writes it as {"CrossRevisionId": id}.
 */
package com.mirivio.android.wishlist.api

import com.google.gson.annotations.SerializedName

data class CrossRevisionId(@SerializedName("CrossRevisionId") private val crossRevisionId: String)
