/*
 * Finds the next book in a series from the remote catalogue. It makes a cheap one-item request
 * first and falls back to fetching the whole series list.
 */
package com.mirivio.android.seriesreading.datasource.remote

import com.mirivio.android.seriesreading.SeriesBook
import com.mirivio.android.util.toIntOrZero
import io.reactivex.Maybe
import io.reactivex.Single

class SeriesBookRemoteDataSource(private val seriesRemoteService: SeriesRemoteService) {
    fun nextSeriesBook(seriesId: String, currentSeriesNumber: String): Maybe<SeriesBook> {
        val currentSeriesNumberInt = currentSeriesNumber.toIntOrZero()
        // Errors from the page-index request, including its no-next-book exception, become an
        // empty completion, so concat moves on to searchAll; firstElement keeps the first book
        // produced, and searchAll's own errors reach the subscriber.
        return Maybe
            .concat(
                searchByPageIndex(seriesId, currentSeriesNumberInt)
                    .onErrorComplete(),
                searchAll(seriesId, currentSeriesNumberInt)
            )
            .firstElement()
    }

    private fun searchAll(seriesId: String, currentSeriesNumber: Int): Maybe<SeriesBook> =
        searchNextBookFromApi(currentSeriesNumber) { seriesRemoteService.getBooksInSeries(seriesId) }

    private fun searchByPageIndex(seriesId: String, currentSeriesNumber: Int): Maybe<SeriesBook> =
        searchNextBookFromApi(currentSeriesNumber) { seriesRemoteService.getNextSeriesBook(seriesId, currentSeriesNumber) }

    /**
     * An empty match is raised as an error rather than an empty Maybe, which is why the first
     * search needs onErrorComplete.
     */
    private fun searchNextBookFromApi(currentSeriesNumber: Int, request: () -> Single<SeriesBookListResponse>): Maybe<SeriesBook> =
        request()
            .flatMapMaybe { response ->
                getNextBookFromResponse(response, currentSeriesNumber)?.let { Maybe.just(it) }
                    ?: throw Exception("No next book found")
            }

    /**
     * Picks the smallest seriesNumberFloat strictly above the current number, e.g. current 2 with
     * items 1, 2.5 and 3 gives 2.5; toFloat throws on a non-numeric value.
     */
    private fun getNextBookFromResponse(response: SeriesBookListResponse, currentSeriesNumber: Int): SeriesBook? =
        response.items
            .map { it.toSeriesBook() }
            .filter { (it.seriesNumberFloat.toFloat() > currentSeriesNumber) }
            .minByOrNull { it.seriesNumberFloat.toFloat() }
}
