/*
 * Builds analytics events for store actions in two forms: legacy events from
 * AnalyticsEvent.createBigDataEvent, given a string name and key pairs, and GA4 events as an
 * AnalyticsGA4Event holding a FirebaseEvents name and a Bundle keyed by FirebaseParams values. The
 * class holds no state, so its methods can be called in any order and by any caller. The legacy
 * methods take no arguments, and their pairs carry null values except for a fixed contenttype in
 * the purchase and free-content variants. The GA4 methods take the caller's ids, names and origin
 * and write them into a Bundle created fresh on each call.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class StoreAnalyticsEventFactory {
    /**
     * The purchase events share the "BuyContent" name and differ only in the contenttype value.
     * The values are lower-case here, e.g. "book", while the GA4 methods below write "Book", so
     * any filter on content type must match the exact case.
     */
    fun createStorePurchaseUnknownEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "BuyContent",
            Pair("volumeid", null),
            Pair("contenttype", "unknown")
        )
    }

    fun createStorePurchaseBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "BuyContent",
            Pair("volumeid", null),
            Pair("contenttype", "book")
        )
    }

    fun createStorePurchaseAudiobookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "BuyContent",
            Pair("volumeid", null),
            Pair("contenttype", "audiobook")
        )
    }

    fun createStorePurchaseMagazineEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "BuyContent",
            Pair("volumeid", null),
            Pair("contenttype", "magazine")
        )
    }

    /**
     * The free-content events share "AddFreeContent" and, like the purchase ones, leave volumeid
     * null and set only contenttype.
     */
    fun createAddFreeContentUnknownEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AddFreeContent",
            Pair("volumeid", null),
            Pair("contenttype", "unknown")
        )
    }

    fun createAddFreeContentBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AddFreeContent",
            Pair("volumeid", null),
            Pair("contenttype", "book")
        )
    }

    fun createAddFreeContentPreviewEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AddFreeContent",
            Pair("volumeid", null),
            Pair("contenttype", "preview")
        )
    }

    fun createAddFreeContentMagazineEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AddFreeContent",
            Pair("volumeid", null),
            Pair("contenttype", "magazine")
        )
    }

    /**
     * Carries no key pairs at all, unlike its GA4 counterpart, which records the book id and name.
     */
    fun createAddPreviewEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AddPreview"
        )
    }

    /**
     * Declares Screen and Origin with null values, the same pair layout as the audiobooks landing
     * event below.
     */
    fun createGoToStoreEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToStore",
            Pair("Screen", null),  Pair("Origin", null)
        )
    }

    fun createGoToAudiobooksLandingPageEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToAudiobooksLandingPage",
            Pair("Screen", null),  Pair("Origin", null)
        )
    }

    /**
     * Every pair here has a null value, including contenttype and count, so this factory fixes
     * nothing but the event name.
     */
    fun createCrossSellClickedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "CrossSellCTAClicked",
            Pair("volumeid", null),
            Pair("contenttype", null),
            Pair("count", null)
        )
    }

    fun createMoreClickedHomeEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "MoreClicked",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("ListType", null)
        )
    }

    fun createDismissPurchaseHelpDialogEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "DismissPurchaseHelpDialog"
        )
    }

    /**
     * Sends an empty Bundle, so the event name is the only data.
     */
    fun createDismissPurchaseHelpDialogEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.DISMISS_PURCHASE_HELP_DIALOG.value, Bundle())
    }

    /**
     * Bundle.putString accepts null, so a null bookId or listType still writes its key with a null
     * value instead of leaving it out. origin is non-null.
     */
    fun createMoreClickedHomeEventGA4(origin: String, bookId: String?, listType: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.MORE_CLICKED.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.LIST_TYPE.value, listType)
        })
    }

    fun createCrossSellClickedEventGA4(contentType: String): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.CROSS_SELL_CTA_CLICKED.value, Bundle().apply {
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
        })
    }

    /**
     * BOOK_TYPE is fixed to "Preview" here. createAddFreeContentPreviewEventGA4 uses the same
     * SAVE_PREVIEW name but takes bookType from the caller and adds CONTENT_TYPE "preview" and
     * ORIGIN, so only their parameters tell the two apart.
     */
    fun createAddPreviewEventGA4(bookId: String?, bookName: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.SAVE_PREVIEW.value, Bundle().apply {
            putString(FirebaseParams.BOOK_TYPE.value, "Preview")
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
        })
    }

    fun createAddFreeContentPreviewEventGA4(
        bookId: String?,
        bookName: String?,
        bookType: String?,
        origin: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.SAVE_PREVIEW.value, Bundle().apply {
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
            putString(FirebaseParams.CONTENT_TYPE.value, "preview")
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    /**
     * The four methods from here on share the event name ADD_TO_MY_BOOKS. Only the fixed
     * CONTENT_TYPE, "Book" or "Audiobook", and the method the caller picks differ.
     */
    fun createAddFreeContentBookEventGA4(
        bookId: String?,
        bookName: String?,
        bookType: String?,
        origin: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
            putString(FirebaseParams.CONTENT_TYPE.value, "Book")
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    fun createAddFreeContentAudiobookEventGA4(
        bookId: String?,
        bookName: String?,
        bookType: String?,
        origin: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
            putString(FirebaseParams.CONTENT_TYPE.value, "Audiobook")
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    /**
     * For the same arguments this gives the same name and Bundle as
     * createAddFreeContentBookEventGA4, so this event alone cannot tell the two apart.
     */
    fun createKoboPLusContentBookEventGA4(
        bookId: String?,
        bookName: String?,
        bookType: String?,
        origin: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
            putString(FirebaseParams.CONTENT_TYPE.value, "Book")
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    /**
     * Likewise gives the same output as createAddFreeContentAudiobookEventGA4 for the same
     * arguments.
     */
    fun createKoboPlusContentAudiobookEventGA4(
        bookId: String?,
        bookName: String?,
        bookType: String?,
        origin: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
            putString(FirebaseParams.CONTENT_TYPE.value, "Audiobook")
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }
}
