/*
 * Holds one book of a series as Gson deserializes it, with each property mapped from the JSON key
 * in its SerializedName, and implements Serializable so instances can go through Java
 * serialization. Equality, hashing and the string form are written by hand over all nine
 * properties, including the private seriesNumber and locale.
 */
package com.mirivio.android.seriesreading

import com.google.gson.annotations.SerializedName
import com.mirivio.android.providers.api.onestore.responses.LocaleModel

import java.io.Serializable

class SeriesBook(
        @SerializedName("Id") val contentId: String,
        @SerializedName("CrossRevisionId") val crossRevisionId: String,
        @SerializedName("Title") val title: String,
        @SerializedName("SeriesId") val seriesId: String,
        @SerializedName("SeriesName") val seriesName: String,
        @SerializedName("SeriesNumber") private val seriesNumber: String,
        @SerializedName("SeriesNumberFloat") val seriesNumberFloat: String,
        @SerializedName("ImageId") val imageId: String,
        @SerializedName("Locale") private val locale: LocaleModel?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesBook) return false

        if (contentId != other.contentId) return false
        if (crossRevisionId != other.crossRevisionId) return false
        if (title != other.title) return false
        if (seriesId != other.seriesId) return false
        if (seriesName != other.seriesName) return false
        // Both series numbers are compared as text, so "2" and "2.0" count as different books.
        if (seriesNumber != other.seriesNumber) return false
        if (seriesNumberFloat != other.seriesNumberFloat) return false
        if (imageId != other.imageId) return false
        // locale is nullable, and != on it treats two null locales as equal.
        if (locale != other.locale) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same nine fields that equals checks, so equal books always get equal
        // hashes.
        var result = contentId.hashCode()
        result = 31 * result + crossRevisionId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + seriesId.hashCode()
        result = 31 * result + seriesName.hashCode()
        result = 31 * result + seriesNumber.hashCode()
        result = 31 * result + seriesNumberFloat.hashCode()
        result = 31 * result + imageId.hashCode()
        // A null locale adds 0, so a running result of 10 becomes 31 * 10 + 0 = 310.
        result = 31 * result + (locale?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SeriesBook(contentId=$contentId, crossRevisionId=$crossRevisionId, title=$title, " +
                "seriesId=$seriesId, seriesName=$seriesName, seriesNumber=$seriesNumber, " +
                "seriesNumberFloat=$seriesNumberFloat, imageId=$imageId, locale=$locale)"
    }

}
