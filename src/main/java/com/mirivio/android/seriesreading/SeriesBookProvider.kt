package com.mirivio.android.seriesreading

import com.mirivio.android.content.Book
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource
import com.mirivio.android.util.ConnectionUtil

import io.reactivex.Maybe

/**
 * This class is responsible for returning the next book in a series for the current book.
 * First it tries to return the next book from the local store, and if it is not found locally, it
 * fetches it remotely.
 */
class SeriesBookProvider(
        private val currentBook: Book,
        private val seriesBookLocalDataSource: SeriesBookLocalDataSource,
        private val seriesBookRemoteDataSource: SeriesBookRemoteDataSource,
        private val connectionUtil: ConnectionUtil) {

    fun nextSeriesBook(): Maybe<SeriesBook> {
        return if (currentBook.hasSeriesData()) {
            // firstElement stops after the first book, so the remote is used only when the local
            // lookup is empty or fails. Remote errors still reach the caller. remoteSource() runs
            // here, so connectivity is checked when this method is called.
            Maybe.concat(localSource().onErrorComplete(), remoteSource()).firstElement()
        } else {
            Maybe.empty<SeriesBook>()
        }
    }

    private fun localSource(): Maybe<SeriesBook> {
        return seriesBookLocalDataSource.nextSeriesBook(
                currentBook.seriesId,
                currentBook.seriesNumberFloat)
    }

    private fun remoteSource(): Maybe<SeriesBook> {
        // When offline, the result is empty rather than an error, so callers just see no next
        // book.
        return if (connectionUtil.isConnected())
            seriesBookRemoteDataSource.nextSeriesBook(
                    currentBook.seriesId,
                    currentBook.seriesNumberFloat)
        else
            Maybe.empty<SeriesBook>()
    }

}
