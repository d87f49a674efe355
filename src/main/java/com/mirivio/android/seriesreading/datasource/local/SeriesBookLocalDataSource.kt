/*
 * Finds, in the local LibraryContent table, the book that follows a given series number. It
 * returns a Maybe that completes empty when no row qualifies. The query runs inside
 * Maybe.fromCallable, so the database is only touched on subscription. The cursor is then handed
 * to SeriesBookTransformer to build the book.
 */
package com.mirivio.android.seriesreading.datasource.local

import android.content.Context
import android.database.Cursor
import com.mirivio.android.helpers.db.WhereBuilder
import com.mirivio.android.providers.DbProviderImpl
import com.mirivio.android.seriesreading.SeriesBook
import io.reactivex.Maybe

class SeriesBookLocalDataSource(private val context: Context, private val transformer: SeriesBookTransformer): DbProviderImpl(context) {
    fun nextSeriesBook(seriesId: String, currentSeriesNumber: String): Maybe<SeriesBook> {
        return Maybe.fromCallable {
            Querier<SeriesBook?>().tryQuery { container ->
                container.cursor = queryNextSeriesBook(seriesId, currentSeriesNumber)
                // Because the query sorts ascending, the first row is the nearest following book;
                // returning null makes fromCallable complete without a value.
                if (container.cursor.moveToFirst()) transformer.populateSeriesBook(container) else null
            }
        }
    }

    private fun queryNextSeriesBook(seriesId: String, currentSeriesNumber: String): Cursor {
        // The same cast expression drives both the filter and the sort, so numbers compare
        // numerically rather than as text, and the current number goes in as a bound argument.
        val where = WhereBuilder.create()
            .equalsArg("SeriesId", seriesId)
            .and()
            .greaterThan("CAST (SeriesNumberFloat AS UNSIGNED)", currentSeriesNumber)
            .build()
        return db.query("LibraryContent",
            SeriesBookViewColumns.CONTENT_COLUMNS,
            where.whereClause,
            where.whereArgs,
            null,
            null,
            "CAST (SeriesNumberFloat AS UNSIGNED) ASC")
    }

    companion object
}
