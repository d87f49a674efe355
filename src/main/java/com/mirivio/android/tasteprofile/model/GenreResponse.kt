/*
 * Gson-parsed response holding a genre list that may be absent.
 */
package com.mirivio.android.tasteprofile.model

import com.google.gson.annotations.SerializedName

data class GenreResponse(
    @SerializedName("genres")
    val genres: List<Genres>?
)
