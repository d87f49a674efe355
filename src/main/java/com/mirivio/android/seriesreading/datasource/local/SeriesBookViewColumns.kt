/*
 * Projection for the local next-book query; it must contain every column SeriesBookTransformer
 * reads, including the three locale codes.
 */
package com.mirivio.android.seriesreading.datasource.local

abstract class SeriesBookViewColumns {
    companion object {
        @JvmField
        val CONTENT_COLUMNS = arrayOf(
            "ContentID",
            "CrossRevisionId",
            "Title",
            "SeriesId",
            "Series",
            "SeriesNumber",
            "SeriesNumberFloat",
            "ImageID",
            "LanguageCode",
            "ScriptCode",
            "CountryCode")
    }
}
