/*
 * Builds a SeriesBook from the row a cursor container is positioned on, reading the columns listed
 * in SeriesBookViewColumns.
 */
package com.mirivio.android.seriesreading.datasource.local

import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.providers.api.onestore.responses.LocaleModel
import com.mirivio.android.seriesreading.SeriesBook

class SeriesBookTransformer {
    /**
     * Every non-locale column is forced with !!, so a row lacking any of them throws
     * NullPointerException instead of producing a book.
     */
    fun populateSeriesBook(cursorContainer: CursorContainer): SeriesBook {
        return with(cursorContainer) {
            SeriesBook(
                contentId = getNonNullString("ContentID")!!,
                crossRevisionId = getNonNullString("CrossRevisionId")!!,
                title = getNonNullString("Title")!!,
                seriesId = getNonNullString("SeriesId")!!,
                seriesName = getNonNullString("Series")!!,
                seriesNumber = getNonNullString("SeriesNumber")!!,
                seriesNumberFloat = getNonNullString("SeriesNumberFloat")!!,
                imageId = getNonNullString("ImageID")!!,
                locale = getLocaleModel(cursorContainer)
            )
        }
    }

    /**
     * All three codes are required: if any one is null, the book gets a null locale rather than a
     * partial one, e.g. language and country present but script missing gives null.
     */
    private fun getLocaleModel(container: CursorContainer): LocaleModel? {
        val languageCode = container.getString("LanguageCode")
        val scriptCode = container.getString("ScriptCode")
        val countryCode = container.getString("CountryCode")

        if (languageCode == null || scriptCode == null || countryCode == null) {
            return null
        }

        return LocaleModel(languageCode, scriptCode, countryCode)
    }
}
