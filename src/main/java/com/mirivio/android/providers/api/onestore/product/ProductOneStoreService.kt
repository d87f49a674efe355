/*
 * Retrofit endpoints that each fetch one store product, emitted once through an RxJava Single.
 */
package com.mirivio.android.providers.api.onestore.product

import com.mirivio.android.providers.api.onestore.responses.products.Audiobook
import com.mirivio.android.providers.api.onestore.responses.products.Book
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Store product look-ups by an id of the given kind (for example "CrossRevisionId").
 */
interface ProductOneStoreService {

    /**
     * Both calls take the same id and kind: getBook("abc", "CrossRevisionId") requests
     * v1/products/books/abc?IdType=CrossRevisionId relative to the base URL.
     */
    @GET("v1/products/books/{ProductId}")
    fun getBook(@Path("ProductId") productId: String, @Query("IdType") idType: String): Single<Book>

    @GET("v1/products/audiobooks/{ProductId}")
    fun getAudiobook(@Path("ProductId") productId: String, @Query("IdType") idType: String): Single<Audiobook>
}
