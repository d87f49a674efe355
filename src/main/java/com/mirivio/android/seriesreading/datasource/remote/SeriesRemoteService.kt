/*
 * Retrofit calls on one series endpoint, both sorted by publication date ascending and not
 * excluding owned books. getBooksInSeries asks for up to 1000 items in one page. getNextSeriesBook
 * asks for a single item at a chosen page index.
 */
package com.mirivio.android.seriesreading.datasource.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SeriesRemoteService {
    @GET("v1/products/books/series/{SeriesId}")
    fun getBooksInSeries(
        @Path("SeriesId") seriesId: String,
        @Query("PageSize") pageSize: Int = 1000,
        @Query("SortBy") sortBy: String = "PublicationDateAsc",
        @Query("ExcludeOwned") excludeOwned: Boolean = false,
    ): Single<SeriesBookListResponse>

    @GET("v1/products/books/series/{SeriesId}")
    fun getNextSeriesBook(
        @Path("SeriesId") seriesId: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int = 1,
        @Query("SortBy") sortBy: String = "PublicationDateAsc",
        @Query("ExcludeOwned") excludeOwned: Boolean = false
    ): Single<SeriesBookListResponse>
}
