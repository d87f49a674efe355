/*
 * Builds analytics event objects for library actions in two forms, and keeps no state between
 * calls. The first group calls AnalyticsEvent.createBigDataEvent with an event name and androidx
 * Pair entries. Each of those pairs names a key and passes null as its value, except the fixed
 * action string on the remove-content events. The second group returns AnalyticsGA4Event objects
 * that join a FirebaseEvents name with an Android Bundle. That Bundle is filled either by copying
 * caller-supplied pairs or from typed arguments. No method calls another, so callers may use them
 * in any order.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ContentTypeText
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams
import com.mirivio.android.content.ContentType

/**
 * Holds no fields, so the result of each method depends only on its arguments and one instance can
 * be shared freely.
 */
public class LibraryAnalyticsEventFactory {
    public fun createRemoveContentArchiveEvent(): AnalyticsEvent {
        // The three remove-content builders send the same "RemoveContent" name and key set and
        // differ only in the action value, here "Archive".
        return AnalyticsEvent.createBigDataEvent("RemoveContent", Pair("volumeid", null),Pair("ViewType", null), Pair("BookSize", null), Pair("action", "Archive"), Pair("contenttype", null), Pair("Monetization", null))
    }

    public fun createRemoveContentDeleteEvent(): AnalyticsEvent {
        // Same shape as the archive event but with action "Delete", so a receiver can tell the two
        // apart only by that value.
        return AnalyticsEvent.createBigDataEvent("RemoveContent", Pair("volumeid", null),Pair("ViewType", null), Pair("BookSize", null), Pair("action", "Delete"), Pair("contenttype", null), Pair("Monetization", null))
    }

    public fun createRemoveContentFromRecent(): AnalyticsEvent {
        // Removal from the home list is reported under the same "RemoveContent" name with action
        // "FromHome".
        return AnalyticsEvent.createBigDataEvent("RemoveContent", Pair("volumeid", null),Pair("ViewType", null), Pair("BookSize", null), Pair("action", "FromHome"), Pair("contenttype", null), Pair("Monetization", null))
    }

    public fun createContentDownloadEvent(): AnalyticsEvent {
        // Carries the same six keys, in the same order, as the pause-download event, but under the
        // name "DownloadContent".
        return AnalyticsEvent.createBigDataEvent("DownloadContent", Pair("volumeid", null), Pair("ViewType", null), Pair("Monetization", null), Pair("BookSize", null), Pair("IsOnWifi", null), Pair("contenttype", null))
    }

    public fun createItemClickedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ItemClicked", Pair("Screen", null), Pair("volumeid", null), Pair("ViewType", null), Pair("contenttype", null))
    }

    public fun createDownloadAllEvent(): AnalyticsEvent {
        // Built with no pairs, so the event carries only its name, "DownloadApp".
        return AnalyticsEvent.createBigDataEvent("DownloadApp")
    }

    public fun createSideloadEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SideLoad", Pair("title", null), Pair("isbn", null), Pair("author", null), Pair("filetype", null), Pair("chapterfiles", null))
    }

    public fun createLibrarySortEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ChangeSort", Pair("SortType", null), Pair("ViewType", null))
    }

    public fun createGoToAllItemsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("GoToAllItems", Pair("Screen", null), Pair("Origin", null))
    }

    public fun createItemLongPressMenuEvent(): AnalyticsEvent {
        // Uses the same four keys as the overflow-menu event below, so only the event name
        // separates a long press from an overflow tap.
        return AnalyticsEvent.createBigDataEvent("ItemLongPressMenu", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("contenttype", null))
    }

    public fun createItemOverflowMenuEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ItemOverflowMenu", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("contenttype", null))
    }

    public fun createMarkAsFinishedEvent(): AnalyticsEvent {
        // Shares its five keys with the mark-as-unread event, including progress.
        return AnalyticsEvent.createBigDataEvent("MarkAsFinished", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("progress", null), Pair("contenttype", null))
    }

    public fun createAllItemsBundledItemEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("AllItemsBundledItem", Pair("BundledItemName", null), Pair("index", null), Pair("Screen", null))
    }

    public fun createFilterSelectedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("FilterSelected", Pair("Screen", null), Pair("Type", null))
    }

    public fun createAddExpiredBorrowedBookAsPreviewEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("AddExpiredBorrowedBookAsPreview", Pair("volumeid", null))
    }

    public fun createMarkAsUnreadEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("MarkAsUnread", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("progress", null), Pair("contenttype", null))
    }

    public fun createAddToCollectionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("AddToCollection", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("contenttype", null))
    }

    public fun createGoToTopEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("GoToTop", Pair("Tab", null), Pair("IsTopLevelPage", null), Pair("SortType", null))
    }

    public fun createQuickScrollDragEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("QuickScrollDrag", Pair("ViewType", null), Pair("SortType", null))
    }

    public fun createFailedDownloadEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("FailedDownload", Pair("volumeid", null), Pair("contenttype", null), Pair("IsOnWifi", null), Pair("HasDownloadURL", null))
    }

    public fun createPauseDownloadEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("PauseDownload", Pair("volumeid", null), Pair("ViewType", null), Pair("Monetization", null), Pair("BookSize", null), Pair("IsOnWifi", null), Pair("contenttype", null))
    }

    public fun createAddToWishlistEvent(): AnalyticsEvent {
        // Has the same six keys as the remove-from-wishlist event below.
        return AnalyticsEvent.createBigDataEvent("AddToWishlist", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("Monetization", null), Pair("IsSignedIn", null), Pair("IsOnline", null))
    }

    public fun createRemoveFromWishlist(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("RemoveFromWishlist", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("Monetization", null), Pair("IsSignedIn", null), Pair("IsOnline", null))
    }

    public fun createLibraryDisplayTypeChanged(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("LibraryDisplayTypeChanged", Pair("DisplayType", null))
    }

    public fun createLibraryDisplayTypeOnAppStart(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("LibraryDisplayTypeOnAppStart", Pair("DisplayType", null))
    }

    public fun createDeletedLibraryPopupRepairNow(): AnalyticsEvent {
        // This and the repair-later event carry no pairs, so each is identified by its name alone.
        return AnalyticsEvent.createBigDataEvent("DeletedLibraryPopupRepairNow")
    }

    public fun createDeletedLibraryPopupRepairLater(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("DeletedLibraryPopupRepairLater")
    }

    public fun createAddKoboPlusEBooks(): AnalyticsEvent {
        // Ebooks and audiobooks get distinct big-data names here, while their GA4 builders further
        // down share one FirebaseEvents name.
        return AnalyticsEvent.createBigDataEvent("AddToMyBooksEbook", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("Monetization", null))
    }

    public fun createAddKoboPlusAudioBooks(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("AddToMyBooksAudiobook", Pair("volumeid", null), Pair("Screen", null), Pair("Origin", null), Pair("Monetization", null))
    }

    public fun createWishListItem(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("WishListItem", Pair("volumeid", null), Pair("contenttype", null), Pair("index", null))
    }


    /**
     * Copies each caller pair into the Bundle with putString, so both parts must be String or
     * null. A pair such as Pair("index", 3) fails the cast with ClassCastException before any
     * event is returned. A repeated key keeps only the later value, because a Bundle holds one
     * value per key.
     */
    public fun createRemoveContentArchiveEventGA4(paramsList: ArrayList<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.REMOVE_CONTENT.value, Bundle().apply {
            for (pair in paramsList) {
                putString(pair.first as String?, pair.second as String?)
            }
            // Runs after the loop, so it replaces any caller pair whose key equals
            // FirebaseParams.ACTION.value, and "Archive" is what gets sent.
            putString(FirebaseParams.ACTION.value, "Archive")
        })
    }

    public fun createRemoveContentDeleteEventGA4(paramsList: ArrayList<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.REMOVE_CONTENT.value, Bundle().apply {
            for (pair in paramsList) {
                putString(pair.first as String?, pair.second as String?)
            }
            // Written last for the same reason, so "Delete" overrides any action supplied in the
            // list.
            putString(FirebaseParams.ACTION.value, "Delete")
        })
    }

    public fun createRemoveContentFromRecentGA4(paramsList: ArrayList<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.REMOVE_CONTENT.value, Bundle().apply {
            for (pair in paramsList) {
                putString(pair.first as String?, pair.second as String?)
            }
            // Likewise written after the copied pairs, so the sent action is "FromHome".
            putString(FirebaseParams.ACTION.value, "FromHome")
        })
    }

    /**
     * Adds no fixed values: the Bundle holds exactly what the list supplies, and an empty list
     * yields an event with an empty Bundle.
     */
    public fun createContentDownloadEventGA4(paramsList: ArrayList<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.DOWNLOAD_CONTENT.value, Bundle().apply {
            for (pair in paramsList) {
                putString(pair.first as String?, pair.second as String?)
            }
        })
    }

    /**
     * Accepts any List rather than only ArrayList, but copies pairs with the same String casts and
     * the same overwrite-on-repeat behaviour.
     */
    public fun createItemClickedEventGA4(paramsList: List<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ITEM_CLICKED.value, Bundle().apply {
            for (pair in paramsList) {
                putString(pair.first as String?, pair.second as String?)
            }
        })
    }

    /**
     * Takes an Array and reports under HOMEPAGE_ITEM_CLICKED; the copying and cast rules match the
     * list builders.
     */
    public fun createHomeItemClickedEventGA4(paramsList: Array<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.HOMEPAGE_ITEM_CLICKED.value, Bundle().apply {
            for (pair in paramsList) {
                putString(pair.first as String?, pair.second as String?)
            }
        })
    }

    public fun createDownloadAllEventGA4(): AnalyticsGA4Event {
        // Sends an empty Bundle, so the event carries no parameters.
        return AnalyticsGA4Event(FirebaseEvents.DOWNLOAD_ALL.value, Bundle())
    }

    /**
     * Reported under ADD_TO_MY_BOOKS, the same name used by the two add-to-my-books builders near
     * the end. Only the fixed BOOK_TYPE value "SideLoad" marks this event as a sideload. Null id
     * or name values are passed straight to putString.
     */
    public fun createSideloadEventGA4(bookId: String?, bookName: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_NAME.value, bookName)
            putString(FirebaseParams.BOOK_TYPE.value, "SideLoad")
        })
    }

    /**
     * sortBy must be non-null, while viewType may be null and is stored as given.
     */
    public fun createLibrarySortEventGA4(sortBy: String, viewType: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.LIBRARY_SORT.value, Bundle().apply {
            putString(FirebaseParams.SORT_BY.value, sortBy)
            putString(FirebaseParams.VIEW_TYPE.value, viewType)
        })
    }

    public fun createItemLongPressMenuEventGA4(origin: Origin, bookId: String, type: ContentType): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ITEM_LONG_PRESS_MENU.value, Bundle().apply {
            putString(FirebaseParams.BOOK_ID.value, bookId)
            // The content type text comes from ContentTypeText built with the type and false, the
            // same call used by the other GA4 builders that take a ContentType.
            putString(FirebaseParams.CONTENT_TYPE.value, ContentTypeText(type, false).getContentType())
            putString(FirebaseParams.ORIGIN.value, origin.toString())
        })
    }

    /**
     * Progress arrives as Long? here but as Double? in the mark-as-unread builder, so the two
     * events write the number in different text forms.
     */
    public fun createMarkAsFinishedEventGA4(origin: Origin, bookId: String?, progress: Long?, type: ContentType?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.MARK_AS_FINISHED.value, Bundle().apply {
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.CONTENT_TYPE.value, ContentTypeText(type, false).getContentType())
            putString(FirebaseParams.ORIGIN.value, origin.toString())
            // Kotlin's toString() on a nullable value never returns null: a progress of 75 becomes
            // "75" and a null progress becomes the text "null", so the key is always present.
            putString(FirebaseParams.PROGRESS.value, progress.toString())
        })
    }

    public fun createAllItemsBundledItemEventGA4(index: Int): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ALL_ITEMS_BUNDLED.value, Bundle().apply {
            // Stored with putInt, so the index stays an integer while most other parameters in
            // this class are strings.
            putInt(FirebaseParams.INDEX.value, index)
        })
    }

    /**
     * Arguments arrive as filterType then origin, and both are non-null strings stored without
     * change.
     */
    public fun createFilterSelectedEventGA4(filterType: String, origin: String): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.FILTER_SELECTED.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin)
            putString(FirebaseParams.FILTER_TYPE.value, filterType)
        })
    }

    public fun createMarkAsUnreadEventGA4(bookId: String?, progress: Double?, origin: Origin, screenName: String?, type: ContentType?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.MARK_AS_UNREAD.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin.toString())
            putString(FirebaseParams.BOOK_ID.value, bookId)
            // A progress of 0.5 is stored as "0.5", and null is stored as "null", for the same
            // toString() reason as in the mark-as-finished builder.
            putString(FirebaseParams.PROGRESS.value, progress.toString())
            // Uses the literal key "screen_name" rather than a FirebaseParams entry; the
            // add-to-collection builder uses the same literal.
            putString("screen_name", screenName)
            putString(FirebaseParams.CONTENT_TYPE.value, ContentTypeText(type, false).getContentType())
        })
    }

    public fun createAddToCollectionEventGA4(bookId: String?, origin: Origin, screenName: String?, type: ContentType?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_COLLECTION.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin.toString())
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString("screen_name", screenName)
            putString(FirebaseParams.CONTENT_TYPE.value, ContentTypeText(type, false).getContentType())
        })
    }

    /**
     * This builder and the quick-scroll one each carry only VIEW_TYPE, so the event name is what
     * separates them.
     */
    public fun createGoToTopEventGA4(viewType: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.GO_TO_TOP.value, Bundle().apply {
            putString(FirebaseParams.VIEW_TYPE.value, viewType)
        })
    }

    public fun createQuickScrollDragEventGA4(viewType: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.QUICK_SCROLL_DRAG.value, Bundle().apply {
            putString(FirebaseParams.VIEW_TYPE.value, viewType)
        })
    }

    /**
     * Copies pairs like the list builders above under FAILED_DOWNLOAD, with the same String casts
     * and no fixed value appended.
     */
    public fun createFailedDownloadEventGA4(params: ArrayList<Pair<*, *>>): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.FAILED_DOWNLOAD.value, Bundle().apply {
            for (pair in params) {
                putString(pair.first as String?, pair.second as String?)
            }
        })
    }

    /**
     * Every value except origin may be null and is stored as given; flags such as onWifi already
     * arrive as text.
     */
    public fun createPauseDownloadEventGA4(origin: String, bookId: String?, bookType: String?, size: String?, onWifi: String?, contentType: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.PAUSE_DOWNLOAD.value, Bundle().apply {
            // The argument named origin is written under the VIEW_TYPE key, not ORIGIN.
            putString(FirebaseParams.VIEW_TYPE.value, origin)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.SIZE.value, size)
            putString(FirebaseParams.ON_WIFI.value, onWifi)
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
        })
    }

    /**
     * All five values are nullable strings and are put into the Bundle unchanged, with no
     * conversion or defaults.
     */
    public fun createRemoveFromWishlistGA4(bookId: String?, origin: String?, bookType: String?, isOnline: String?, isSignedIn: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.REMOVE_FROM_WISHLIST.value, Bundle().apply {
            putString(FirebaseParams.ORIGIN.value, origin)
            putString(FirebaseParams.BOOK_ID.value, bookId)
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.IS_ONLINE.value, isOnline)
            putString(FirebaseParams.IS_SIGNED_IN.value, isSignedIn)
        })
    }

    /**
     * Shares the TYPE key with the app-start variant below, so only the event name tells a manual
     * change from the start-up report.
     */
    public fun createLibraryDisplayTypeChangedGA4(type: String): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.LIBRARY_DISPLAY_TYPE_CHANGED.value, Bundle().apply {
            putString(FirebaseParams.TYPE.value, type)
        })
    }

    public fun createLibraryDisplayTypeOnAppStartGA4(type: String): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.LIBRARY_DISPLAY_TYPE_ON_APP_START.value, Bundle().apply {
            putString(FirebaseParams.TYPE.value, type)
        })
    }

    /**
     * Fills ADD_TO_MY_BOOKS with the same five keys as the audiobook variant below. The two bodies
     * match exactly, so only the caller's bookType and contentType values separate the records in
     * the data.
     */
    public fun createAddKoboPlusEBooksGA4(id: String, title: String, bookType: String, contentType: String, origin: String): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_ID.value, id)
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_NAME.value, title)
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    public fun createAddKoboPlusAudioBooksGA4(id: String, title: String, bookType: String, contentType: String, origin: String): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.ADD_TO_MY_BOOKS.value, Bundle().apply {
            putString(FirebaseParams.BOOK_ID.value, id)
            putString(FirebaseParams.BOOK_TYPE.value, bookType)
            putString(FirebaseParams.BOOK_NAME.value, title)
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
            putString(FirebaseParams.ORIGIN.value, origin)
        })
    }

    /**
     * The id and content type are stored as strings and the index with putInt.
     */
    public fun createWishListItemGA4(id: String, contentType: String, index: Int): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.WISHLIST_ITEM.value, Bundle().apply {
            putString(FirebaseParams.BOOK_ID.value, id)
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
            putInt(FirebaseParams.INDEX.value, index)
        })
    }
    /**
     * Uses literal event and parameter names instead of FirebaseEvents and FirebaseParams entries.
     */
    public fun createAddToWishlistEventGA4(itemId: String?, currency: String?, price: String?, itemName: String?, itemCategory: String?): AnalyticsGA4Event {
        return AnalyticsGA4Event("add_to_wishlist", Bundle().apply {
            // The item fields go into a nested Bundle stored under "items" with putParcelable,
            // which is allowed because Bundle implements Parcelable. Currency and price stay on
            // the outer Bundle.
            putParcelable("items", Bundle().apply {
                putString("item_name", itemName)
                putString("item_id", itemId)
                putString("item_category", itemCategory)
            })
            putString("currency", currency)
            // Price is stored as a String exactly as passed, including null.
            putString("price", price)
        })
    }
}
