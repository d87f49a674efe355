/*
 * Fetches one product from the OneStore product service by its cross revision id. The content type
 * picks the book or the audiobook endpoint.
 */
package com.mirivio.android.providers.api.onestore.product

import com.mirivio.android.content.ContentType
import com.mirivio.android.providers.api.onestore.responses.products.Product

import io.reactivex.Single

class ProductApi(
    private val productOneStoreService: ProductOneStoreService,
    private val contentType: ContentType,
    private val crossRevisionId: String
) {

    /**
     * Volumes are fetched as books, everything else as audiobooks.
     */
    fun getProduct(): Single<out Product> {
        return if (contentType == ContentType.Volume) {
            // Both branches pass the same id and the same literal "CrossRevisionId" as second
            // argument; only the endpoint differs.
            productOneStoreService.getBook(crossRevisionId, "CrossRevisionId")
        } else {
            productOneStoreService.getAudiobook(crossRevisionId, "CrossRevisionId")
        }
    }
}
