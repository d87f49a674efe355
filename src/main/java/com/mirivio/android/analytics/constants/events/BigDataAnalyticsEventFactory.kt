/*
 * Builds analytics events for user, reading, download and billing activity in two parallel forms.
 * The AnalyticsEvent methods name a big-data event, fix any preset attribute values and list the
 * attribute names still to be filled, so whoever sends the event supplies those values later. The
 * GA4 methods instead read a LibraryItem and the caller's numbers straight away and return an
 * event name with a filled Bundle. Every call builds a new object, and the factory keeps no state
 * of its own.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle
import androidx.core.util.Pair
import com.mirivio.android.analytics.ContentTypeText
import com.mirivio.android.analytics.MonetizationText
import com.mirivio.android.analytics.OrientationText
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams
import com.mirivio.android.content.library.item.LibraryItem

class BigDataAnalyticsEventFactory {

    // User Events
    fun createUserMetadataUpdateEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent("UserMetadataUpdate")

    // Book Events
    fun createLeaveContentEpub3Event(): AnalyticsEvent =
        AnalyticsEvent.createBigDataEvent(
            "LeaveContent",
            Pair("ContentFormat", "EPUB3"),
            Pair("volumeid", null),
            Pair("SecondsRead", null),
            Pair("PagesTurned", null),
            Pair("StartFile", null),
            Pair("StartSpan", null),
            Pair("Monetization", null),
            Pair("UserInvoked", null),
            Pair("title", null),
            Pair("author", null),
            Pair("isbn", null),
            Pair("progress", null))

    /**
     * Like the EPUB3 builder above, the ZAVE, FLEPUB, SMILFLEPUB and ComicFLEPUB builders all use
     * the name LeaveContent and differ only in the preset ContentFormat. Each one leaves the same
     * 11 names, volumeid through progress, in the required set with no values.
     */
    fun createLeaveContentZave(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "LeaveContent",
                    Pair("ContentFormat", "ZAVE"),
                    Pair("volumeid", null),
                    Pair("SecondsRead", null),
                    Pair("PagesTurned", null),
                    Pair("StartFile", null),
                    Pair("StartSpan", null),
                    Pair("Monetization", null),
                    Pair("UserInvoked", null),
                    Pair("title", null),
                    Pair("author", null),
                    Pair("isbn", null),
                    Pair("progress", null))


    fun createLeaveContentFlePubEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "LeaveContent",
                    Pair("ContentFormat", "FLEPUB"),
                    Pair("volumeid", null),
                    Pair("SecondsRead", null),
                    Pair("PagesTurned", null),
                    Pair("StartFile", null),
                    Pair("StartSpan", null),
                    Pair("Monetization", null),
                    Pair("UserInvoked", null),
                    Pair("title", null),
                    Pair("author", null),
                    Pair("isbn", null),
                    Pair("progress", null))

    fun createLeaveContentSmilFlePubEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "LeaveContent",
                    Pair("ContentFormat", "SMILFLEPUB"),
                    Pair("volumeid", null),
                    Pair("SecondsRead", null),
                    Pair("PagesTurned", null),
                    Pair("StartFile", null),
                    Pair("StartSpan", null),
                    Pair("Monetization", null),
                    Pair("UserInvoked", null),
                    Pair("title", null),
                    Pair("author", null),
                    Pair("isbn", null),
                    Pair("progress", null))

    fun createLeaveContentComicFlePub(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "LeaveContent",
                    Pair("ContentFormat", "ComicFLEPUB"),
                    Pair("volumeid", null),
                    Pair("SecondsRead", null),
                    Pair("PagesTurned", null),
                    Pair("StartFile", null),
                    Pair("StartSpan", null),
                    Pair("Monetization", null),
                    Pair("UserInvoked", null),
                    Pair("title", null),
                    Pair("author", null),
                    Pair("isbn", null),
                    Pair("progress", null))

    /**
     * BookProgress presets nothing. All three names go to the required set, and the attribute map
     * starts empty.
     */
    fun createBookProgressEvent(): AnalyticsEvent = AnalyticsEvent.createBigDataEvent(
            "BookProgress",
            Pair("Monetization", null),
            Pair("volumeid", null),
            Pair("progress", null)
    )

    /**
     * Here contenttype is required, whereas the billing builders preset it.
     */
    fun createStartReadingBookEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "StartReadingBook",
                    Pair("volumeid", null),
                    Pair("contenttype", null),
                    Pair("StartFile", null),
                    Pair("StartSpan", null))

    /**
     * All seven names are required and none is preset, so the sender must fill every one.
     */
    fun createAverageDownloadRateEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "AverageDownloadRate",
                    Pair("volumeid", null),
                    Pair("Time", null),
                    Pair("AverageSizePerSecond", null),
                    Pair("URL", null),
                    Pair("contenttype", null),
                    Pair("FileSize", null),
                    Pair("StartPercentage", null))

    // Commerce
    fun createBillingEvent(eventType: String): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    eventType,
                    Pair("contenttype", "UXFunnelMessage"),
                    Pair("BillingCountry", null),
                    Pair("PurchaseId", null),
                    Pair("PlatformId", null),
                    Pair("AffiliateId", null),
                    Pair("ProductId", null),
                    Pair("ProductType", null),
                    Pair("HasPurchased", null),
                    Pair("OrderId", null),
                    Pair("BillingResponseCode", null))

    /**
     * The caller's eventType in createBillingEvent above becomes the event name, so differently
     * named billing events share one layout: contenttype preset to UXFunnelMessage plus nine
     * required names. This change message keeps that preset and adds OriginalBillingCountry and
     * UpdatedBillingCountry, giving eleven required names.
     */
    fun createBillingInfoChangeEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent(
                    "PPXBillingChangeMessage",
                    Pair("contenttype", "UXFunnelMessage"),
                    Pair("PurchaseId", null),
                    Pair("BillingCountry", null),
                    Pair("OriginalBillingCountry", null),
                    Pair("UpdatedBillingCountry", null),
                    Pair("PlatformId", null),
                    Pair("AffiliateId", null),
                    Pair("ProductId", null),
                    Pair("ProductType", null),
                    Pair("HasPurchased", null),
                    Pair("OrderId", null),
                    Pair("BillingResponseCode", null))

    /**
     * The GA4 LEAVE_CONTENT builders fill the Bundle at once instead of listing names to fill
     * later. With a null item, BOOK_ID is still put and holds null, and MonetizationText receives
     * null. pagesTurned is stored as an int with no range check.
     */
    fun createLeaveContentEpub3EventGA4(item: LibraryItem?, pagesTurned: Int, isLandscape: Boolean): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(FirebaseParams.BOOK_FORMAT.value, "EPUB3")
        eventBundle.putString(FirebaseParams.BOOK_ID.value, item?.id)
        eventBundle.putString(
                FirebaseParams.BOOK_TYPE.value,
                MonetizationText(item).monetization)
        eventBundle.putInt(
                FirebaseParams.PAGES_TURNED.value,
                pagesTurned)
        // Orientation is derived from isLandscape alone.
        eventBundle.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation)

        return AnalyticsGA4Event(FirebaseEvents.LEAVE_CONTENT.value, eventBundle)
    }

    /**
     * Uses the same keys in the same order as the EPUB3 builder; only the BOOK_FORMAT string
     * differs.
     */
    fun createLeaveContentFlePubEventGA4(item: LibraryItem?, pagesTurned: Int, isLandscape: Boolean): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(FirebaseParams.BOOK_FORMAT.value, "FLEPUB")
        eventBundle.putString(FirebaseParams.BOOK_ID.value, item?.id)
        eventBundle.putString(
            FirebaseParams.BOOK_TYPE.value,
            MonetizationText(item).monetization)
        eventBundle.putInt(
            FirebaseParams.PAGES_TURNED.value,
            pagesTurned)
        eventBundle.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation)

        return AnalyticsGA4Event(FirebaseEvents.LEAVE_CONTENT.value, eventBundle)
    }

    /**
     * Uses the same keys as the EPUB3 builder, with SMILFLEPUB as the format.
     */
    fun createLeaveContentSmilFlePubEventGA4(item: LibraryItem?, pagesTurned: Int, isLandscape: Boolean): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(FirebaseParams.BOOK_FORMAT.value, "SMILFLEPUB")
        eventBundle.putString(FirebaseParams.BOOK_ID.value, item?.id)
        eventBundle.putString(
                FirebaseParams.BOOK_TYPE.value,
                MonetizationText(item).monetization)
        eventBundle.putInt(
            FirebaseParams.PAGES_TURNED.value,
            pagesTurned)
        eventBundle.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation)

        return AnalyticsGA4Event(FirebaseEvents.LEAVE_CONTENT.value, eventBundle)
    }

    fun createLeaveContentComicFlePubGA4(item: LibraryItem?, pagesTurned: Int, isLandscape: Boolean): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(FirebaseParams.BOOK_FORMAT.value, "ComicFLEPUB")
        eventBundle.putString(FirebaseParams.BOOK_ID.value, item?.id)
        // Unlike the other three LEAVE_CONTENT builders, this one passes the item's content to
        // MonetizationText rather than the item itself.
        eventBundle.putString(
                FirebaseParams.BOOK_TYPE.value,
                MonetizationText(item?.content).monetization)
        eventBundle.putInt(
            FirebaseParams.PAGES_TURNED.value,
            pagesTurned)
        eventBundle.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation)

        return AnalyticsGA4Event(FirebaseEvents.LEAVE_CONTENT.value, eventBundle)
    }

    fun createBookProgressEventGA4(item: LibraryItem?, progress: Int?): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(
            FirebaseParams.BOOK_ID.value,
            item?.id)
        // A null progress leaves the PROGRESS key out of the Bundle entirely, while BOOK_ID is put
        // even when item is null.
        progress?.let {
            eventBundle.putInt(
                FirebaseParams.PROGRESS.value,
                it)
        }
        return AnalyticsGA4Event(FirebaseEvents.BOOK_PROGRESS.value, eventBundle)
    }

    fun createStartReadingBookEventGA4(item: LibraryItem?): AnalyticsGA4Event {
        val eventBundle = Bundle()
        eventBundle.putString(
                FirebaseParams.BOOK_ID.value,
                item?.id)
        // Both arguments become null when item is null. The type alone is also null when the item
        // has no content.
        eventBundle.putString(
                FirebaseParams.CONTENT_TYPE.value,
                ContentTypeText(item?.content?.type, item?.isPreview).contentType)

        return AnalyticsGA4Event(FirebaseEvents.BOOK_START.value, eventBundle)
    }
}
