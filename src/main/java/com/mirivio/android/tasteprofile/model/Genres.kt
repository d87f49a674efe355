/*
 * One genre as parsed by Gson; either field may be null.
 */
package com.mirivio.android.tasteprofile.model

import com.google.gson.annotations.SerializedName

data class Genres(
    @SerializedName("name")
    var name: String?,

    @SerializedName("categoryId")
    var categoryId: String?
)
