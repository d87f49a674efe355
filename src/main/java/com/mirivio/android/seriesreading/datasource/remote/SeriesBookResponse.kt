/*
 * Holds the SeriesBook that Gson reads from the JSON key "Book", and toSeriesBook returns that
 * same instance.
 */
package com.mirivio.android.seriesreading.datasource.remote

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName
import com.mirivio.android.seriesreading.SeriesBook

@StabilityInferred(parameters = 0)
data class SeriesBookResponse(
    @SerializedName("Book")
    val book: SeriesBook,
) {
    fun toSeriesBook(): SeriesBook = book
}
