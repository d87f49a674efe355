/*
 * Turns tracking data into the key-value maps that AnalyticsRat passes to RatTracker. Every map
 * carries pgn, pgt, country and lang keys, and where items are listed their ids and prices sit in
 * parallel collections under itemid and price. Only createItemDetailsEvent looks anything up
 * itself, taking the price and currency from PriceProvider; the other methods place the given
 * values directly.
 */
package com.mirivio.android.analytics.rat

import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.providers.PriceProvider
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class RatEventsFactory(private val priceProvider: PriceProvider) {
    @Throws(JSONException::class)
    fun createSearchEvent(
        arrayOfItemIds: MutableList<String>,
        arrayOfItemPrices: MutableList<Double>,
        query: String,
        countryCode: String,
        currency: String,
        language: String,
        totalResults: Int,
        hits: Int,
        rpgn: Int
    ): HashMap<String, Any> {

        // The lists are stored as given, not copied, so later changes by the caller would show in
        // the map. The cp entry is a nested JSONObject with sort fixed at 1.
        return hashMapOf<String, Any>(
            "pgn" to "search",
            "pgt" to "search",
            "itemid" to arrayOfItemIds,
            "price" to arrayOfItemPrices,
            "sq" to query,
            "country" to countryCode,
            "cycode" to currency,
            "lang" to language,
            "oa" to "o",
            "cp" to JSONObject()
                .put("totalresults", totalResults)
                .put("sort", 1)
                .put("hits", hits)
                .put("rpgn", rpgn))
    }

    fun createSearchScrollEvent(
        arrayOfItemIds: MutableList<String>,
        query: String,
        countryCode: String,
        language: String
    ): HashMap<String, Any> {

        // Scrolled item ids go under sresv, and no price or currency is included.
        return hashMapOf<String, Any>(
            "pgn" to "search",
            "pgt" to "search",
            "sresv" to arrayOfItemIds,
            "country" to countryCode,
            "lang" to language,
            "sq" to query,
            "oa" to "o"
        )
    }

    fun createItemDetailsEvent(
        contentHolder: ContentHolderInterface,
        countryCode: String,
        language: String
    ): HashMap<String, Any> {
        val itemId = contentHolder.content.id
        val itemPrice = priceProvider.getPriceByContentId(itemId)
        val arrayOfItemIds = arrayOf(itemId)
        // Without a known price the item is sent with price 0.0 and an empty currency code.
        val arrayOfItemPrices = arrayOf(itemPrice?.defaultAmount ?: 0.0)
        return hashMapOf<String, Any>(
            "pgn" to "item",
            "pgt" to "shop_item",
            "itemid" to arrayOfItemIds,
            "price" to arrayOfItemPrices,
            "country" to countryCode,
            "cycode" to (itemPrice?.defaultCurrency ?: ""),
            "lang" to language
        )
    }

    fun createPurchaseCompletedEvent(
        contentId: String,
        orderId: String,
        price: Double,
        countryCode: String,
        currency: String,
        language: String
    ): Map<String, Any> {
        val arrayOfItemIds = arrayOf(contentId)
        val arrayOfItemPrices = arrayOf(price)
        val arrayOfTotalItemPrices = arrayOf(price)

        // The single price fills both price and total_price, and the quantity under ni is fixed at
        // 1, so a purchase of 4.99 sends a one-element array of 4.99 in each; chkout is always 50.
        return hashMapOf<String, Any>(
            "pgn" to "complete",
            "pgt" to "cart_checkout",
            "itemid" to arrayOfItemIds,
            "price" to arrayOfItemPrices,
            "total_price" to arrayOfTotalItemPrices,
            "ni" to arrayOf(1),
            "chkout" to 50,
            "order_id" to orderId,
            "country" to countryCode,
            "cycode" to currency,
            "lang" to language,
        )
    }

    fun createAddToLibraryEvent(
        contentId: String,
        price: Double,
        pageName: String,
        countryCode: String,
        currency: String,
        language: String
    ): Map<String, Any> {
        val arrayOfItemIds = arrayOf(contentId)
        val arrayOfItemPrices = arrayOf(price)

        // pageName serves as both page name and page type, so a pageName of library yields pgn and
        // pgt of library.
        return hashMapOf<String, Any>(
            "pgn" to pageName,
            "pgt" to pageName,
            "itemid" to arrayOfItemIds,
            "price" to arrayOfItemPrices,
            "country" to countryCode,
            "cycode" to currency,
            "lang" to language,
        )
    }
}
