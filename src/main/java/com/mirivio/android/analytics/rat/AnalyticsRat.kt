/*
 * Builds RAT tracking events from search results, search scrolls, item details, purchases and
 * library additions, and sends each through RatTracker. Search payloads arrive as JSON strings and
 * are parsed here; the other calls take typed values. Each call takes the user's geo from
 * UserProvider and a country-language tag from the default locale, passes them with the event data
 * to RatEventsFactory, and tracks the resulting map under a type of pv, scroll or addLibrary.
 */
package com.mirivio.android.analytics.rat

import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.providers.UserProvider
import com.valvilio.tech.mobile.analytics.RatTracker
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

class AnalyticsRat(
    private val ratEventsFactory: RatEventsFactory,
    private val userProvider: UserProvider
) {
    private companion object {
        const val EVENT_TYPE_PV = "pv"
        const val EVENT_TYPE_SCROLL = "scroll"
        const val EVENT_TYPE_ADD_LIBRARY = "addLibrary"
    }

    /**
     * Expects JSON with items, query, totalResults, itemsPerPage and page; any missing or mistyped
     * field throws JSONException and the whole event is skipped.
     */
    fun trackRatSearch(data: String) {
        try {
            val csXJson = JSONObject(data)
            val itemsArray = csXJson.getJSONArray("items")
            val bookIds: MutableList<String> = ArrayList()
            val prices: MutableList<Double> = ArrayList()

            // Overwritten for each book, so the last book's currency is sent; it stays empty when
            // no item holds a book.
            var currency = ""

            for (i in 0 until itemsArray.length()) {
                val item = itemsArray.getJSONObject(i)
                // Items holding neither a Book nor an Audiobook object are skipped, which keeps
                // bookIds and prices aligned by index. For example, items of a Book at 10.0, an
                // empty object and an Audiobook at 5.0 yield two ids and prices 10.0 and 5.0.
                val book = item.optJSONObject("Book") ?: item.optJSONObject("Audiobook")

                if (book != null) {
                    bookIds.add(book.getString("Id"))
                    val priceInfo = book.getJSONObject("Price")
                    prices.add(priceInfo.getDouble("Price"))
                    currency = priceInfo.getString("Currency")
                }
            }
            val query = csXJson.getString("query")
            val hits = csXJson.getInt("totalResults")
            val itemsPerPage = csXJson.getInt("itemsPerPage")
            val page = csXJson.getInt("page")

            // Arguments go by position: totalResults becomes the factory's totalResults,
            // itemsPerPage its hits and page its rpgn.
            RatTracker.event(
                EVENT_TYPE_PV,
                ratEventsFactory.createSearchEvent(
                    bookIds,
                    prices,
                    query,
                    userProvider.userGeo,
                    currency,
                    getCountryCodeWithLanguage(),
                    hits,
                    itemsPerPage,
                    page
                )
            ).track()
        } catch (ex: JSONException) {
            // malformed search data is not tracked
        }
    }

    /**
     * Items here are plain id strings, unlike the objects read by trackRatSearch.
     */
    fun trackRatSearchScroll(data: String) {
        try {
            val arrayOfItemIdsScroll: MutableList<String> = ArrayList()
            val csXJson = JSONObject(data)
            val itemsArray = csXJson.getJSONArray("items")
            val query = csXJson.getString("query")
            for (i in 0 until itemsArray.length()) {
                val scrollItem = itemsArray.getString(i)

                // Inserting at i is an append, since the list holds exactly i entries at that
                // point.
                arrayOfItemIdsScroll.add(
                    i,
                    scrollItem
                )

            }
            RatTracker.event(
                EVENT_TYPE_SCROLL,
                ratEventsFactory.createSearchScrollEvent(
                    arrayOfItemIdsScroll,
                    query,
                    userProvider.userGeo,
                    getCountryCodeWithLanguage()
                )
            ).track()
        } catch (ex: JSONException) {
            // malformed scroll data is not tracked
        }
    }

    fun trackRatItemDetails(contentHolder: ContentHolderInterface) {
        RatTracker.event(
            EVENT_TYPE_PV,
            ratEventsFactory.createItemDetailsEvent(
                contentHolder,
                userProvider.userGeo,
                getCountryCodeWithLanguage()
            )
        ).track()
    }

    fun trackRatPurchaseCompleted(
        contentId: String,
        orderId: String,
        price: Double,
        currency: String
    ) {
        RatTracker.event(
            EVENT_TYPE_PV,
            ratEventsFactory.createPurchaseCompletedEvent(
                contentId,
                orderId,
                price,
                userProvider.userGeo,
                currency,
                getCountryCodeWithLanguage(),
            )
        ).track()

    }

    fun trackRatAddToLibrary(contentId: String, price: Double, currency: String, pageName: String) {
        RatTracker.event(
            EVENT_TYPE_ADD_LIBRARY,
            ratEventsFactory.createAddToLibraryEvent(
                contentId,
                price,
                pageName,
                userProvider.userGeo,
                currency,
                getCountryCodeWithLanguage(),
            )
        ).track()
    }

    /**
     * Lowercases the country and joins it to the language with a hyphen, so a default locale of
     * en_US gives us-en; a locale without a country gives a value that starts with the hyphen.
     */
    private fun getCountryCodeWithLanguage(): String {
        val countryCode = Locale.getDefault().country.lowercase(Locale.ROOT)
        val languageCode = Locale.getDefault().language
        return "$countryCode-$languageCode"
    }
}
