/*
 * Builds the analytics events the reading screen records, mostly in pairs of factory methods. One
 * method of a pair returns an AnalyticsEvent from AnalyticsEvent.createBigDataEvent, given an
 * event name and androidx Pair parameters. The other returns an AnalyticsGA4Event from a
 * FirebaseEvents or FirebaseParams name plus an Android Bundle keyed by FirebaseParams values.
 * Many big-data methods take no arguments and list their parameter names with null values, while
 * the GA4 methods take the real values from the caller. Monetization, orientation and content-type
 * text comes from the MonetizationText, OrientationText and ContentTypeText helpers, and nothing
 * is stored between calls, so the methods can be called in any order.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ContentTypeText
import com.mirivio.android.analytics.MonetizationText
import com.mirivio.android.analytics.OrientationText
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.reading.epub3.transitions.PageTransitionType

/**
 * Has no constructor parameters and no fields, so a single instance can serve every caller and
 * each result depends only on the arguments passed.
 */
class ReadingExperienceAnalyticsEventFactory {

    /**
     * The five big-data OpenContent factories send the same nine parameter names and differ only
     * in the fixed ContentFormat text, which is "EPUB3" here. The other eight names (Monetization,
     * StartFile, StartSpan, volumeid, title, author, isbn, progress) are paired with null in this
     * method.
     */
    fun createOpenContentEpub3Event(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenContent",

            Pair("ContentFormat", "EPUB3"),
            Pair("Monetization", null), Pair("StartFile", null),
            Pair("StartSpan", null),
            Pair("volumeid", null), Pair("title", null),
            Pair("author", null), Pair("isbn", null),
            Pair("progress", null)
        )
    }

    /**
     * Same OpenContent shape as the EPUB3 factory, with ContentFormat set to "ZAVE".
     */
    fun createOpenContentZaveEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenContent",

            Pair("ContentFormat", "ZAVE"),
            Pair("Monetization", null), Pair("StartFile", null),
            Pair("StartSpan", null),
            Pair("volumeid", null), Pair("title", null),
            Pair("author", null), Pair("isbn", null),
            Pair("progress", null)
        )
    }

    /**
     * Same OpenContent shape, with ContentFormat set to "FLEPUB".
     */
    fun createOpenContentFlepubEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenContent",

            Pair("ContentFormat", "FLEPUB"),
            Pair("Monetization", null), Pair("StartFile", null),
            Pair("StartSpan", null),
            Pair("volumeid", null), Pair("title", null),
            Pair("author", null), Pair("isbn", null),
            Pair("progress", null)
        )
    }

    /**
     * Same OpenContent shape, with ContentFormat set to "SMILFLEPUB".
     */
    fun createOpenContentSmilFlePubEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenContent",

            Pair("ContentFormat", "SMILFLEPUB"),
            Pair("Monetization", null), Pair("StartFile", null),
            Pair("StartSpan", null),
            Pair("volumeid", null), Pair("title", null),
            Pair("author", null), Pair("isbn", null),
            Pair("progress", null)
        )
    }

    /**
     * Same OpenContent shape, with ContentFormat set to the mixed-case "ComicFLEPUB". The GA4
     * comic factory writes "COMICFLEPUB", so a query that matches both systems must use each
     * spelling.
     */
    fun createOpenContentComicFlepubEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenContent",

            Pair("ContentFormat", "ComicFLEPUB"),

            Pair("Monetization", null), Pair("StartFile", null),

            Pair("StartSpan", null),
            Pair("volumeid", null), Pair("title", null),
            Pair("author", null), Pair("isbn", null),
            Pair("progress", null)
        )
    }

    /**
     * The count parameter is named with a null value. The GA4 counterpart sends a book id and
     * content type instead.
     */
    fun createOpenContentRelatedPreviewsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenContentRelatedPreview",
            Pair("count", null)
        )
    }

    /**
     * Passes label and value through unchanged, and either may be null. The event name
     * "OpenReadingSettingsMenu" is shared with the six no-argument menu factories below, so on the
     * big-data side only these two parameters set this event apart.
     */
    fun createOpenReadingSettingMenuScrubberEvent(label: String?, value: String?): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "OpenReadingSettingsMenu",
            Pair("label", label),
            Pair("value", value)
        )
    }

    /**
     * No parameters. The GA4 counterpart, createOpenReadingSettingsMenuScrubberUsedGA4Event, also
     * sends an empty Bundle.
     */
    fun createOpenReadingSettingMenuScrubberUsedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ReadingScrubberUsed")
    }

    /**
     * No parameters here, while the GA4 arrows event carries the direction under TYPE.
     */
    fun createOpenReadingSettingMenuScrubberArrowsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ReadingScrubberArrows")
    }

    fun createOpenReadingSettingMenuScrubberBreadcrumbsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ReadingScrubberBreadcrumbs")
    }

    /**
     * This method and the five after it return the same "OpenReadingSettingsMenu" event with no
     * parameters. The big-data side therefore cannot tell the table of contents, BTB, search,
     * reading, appearance and advanced menus apart. Their GA4 counterparts send a distinct
     * VIEW_TYPE text for each menu.
     */
    fun createOpenReadingSettingMenuTocEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenReadingSettingsMenu")
    }

    fun createOpenReadingSettingsMenuBtbEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenReadingSettingsMenu")
    }

    fun createOpenReadingSettingsMenuSearchEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenReadingSettingsMenu")
    }

    fun createOpenReadingSettingsMenuReadingEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenReadingSettingsMenu")
    }

    fun createOpenReadingSettingMenuAppearanceEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenReadingSettingsMenu")
    }

    fun createOpenReadingSettingMenuAdvancedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenReadingSettingsMenu")
    }

    /**
     * This is the no-argument overload, with volumeid, dictionary and Word paired with null.
     * Kotlin picks between it and createDictionaryLookupEvent(locale) by argument count, and the
     * two send different parameter names under the same event name.
     */
    fun createDictionaryLookupEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "DictionaryLookup",
            Pair("volumeid", null),
            Pair("dictionary", null),
            Pair("Word", null)
        )
    }

    /**
     * The caller's setting text is sent under SettingType of a "ChangedSetting" event. The GA4
     * font-setting factories take an Int font size instead.
     */
    fun createFontSettingEvent(setting: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ChangedSetting",
            Pair("SettingType", setting)
        )
    }

    /**
     * fontName cannot be null here, unlike the nullable font in createChangeFontEventGA4.
     */
    fun createChangeFontEvent(fontName: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ChangeFont",
            Pair("FontName", fontName)
        )
    }

    /**
     * themeName may be null and is passed straight through as ThemeName.
     */
    fun createReadingThemeChangeEvent(themeName: String?): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ReadingThemeChange",
            Pair("ThemeName", themeName)
        )
    }

    /**
     * No parameters. Paired with createCreateBookmarkEventGA4, which sends an empty Bundle.
     */
    fun createCreateBookmarkEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("CreateBookmark")
    }

    fun createRemoveBookmarkEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("RemoveBookmark")
    }

    /**
     * The index and volumeid names are paired with null. The GA4 version takes a real book id.
     */
    fun createFrictionlessReadingShowEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ShowRelatedPreviewBanner",
            Pair("index", null),
            Pair("volumeid", null)
        )
    }

    /**
     * The three ReadRelatedPreview factories share one event name and differ only in the fixed
     * action text: "SavePreview" here, then "ItemDetails" and "ReadTopPreview". The GA4 versions
     * reuse the same three texts under the ORIGIN key.
     */
    fun createFrictionlessActionQueueEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ReadRelatedPreview",
            Pair("action", "SavePreview"),
            Pair("volumeid", null)
        )
    }

    fun createFrictionlessActionInfoEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ReadRelatedPreview",
            Pair("action", "ItemDetails"),
            Pair("volumeid", null)
        )
    }

    fun createFrictionlessActionReadEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "ReadRelatedPreview",
            Pair("action", "ReadTopPreview"),
            Pair("volumeid", null)
        )
    }

    /**
     * A bare share event with no parameters. The book-level variant below names volumeid and
     * title.
     */
    fun createTextQuoteShareEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("TextQuoteShare")
    }

    /**
     * Both parameter names are paired with null. The GA4 text-share factory sends only a book id.
     */
    fun createTextQuoteShareBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "TextQuoteShareBook",
            Pair("volumeid", null),
            Pair("title", null)
        )
    }

    /**
     * A bare photo-quote share event with no parameters.
     */
    fun createPhotoQuoteShareEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("PhotoQuoteShare")
    }

    /**
     * The big-data side splits the book share and the theme share into two events. The GA4
     * photo-quote factory sends both the book id and the theme in one Bundle.
     */
    fun createPhotoQuoteShareBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "PhotoQuoteShareBook",
            Pair("volumeid", null),
            Pair("title", null)
        )
    }

    /**
     * ThemeName is paired with null here, and the theme reaches GA4 under the TYPE key.
     */
    fun createPhotoQuoteShareThemeEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "PhotoQuoteShareTheme",
            Pair("ThemeName", null)
        )
    }

    /**
     * volumeid and contenttype are paired with null. The GA4 version derives the content type
     * through ContentTypeText.
     */
    fun createInstantPreviewViewedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "InstantPreviewViewed",
            Pair("volumeid", null),
            Pair("contenttype", null)
        )
    }

    /**
     * Cause is paired with null. The GA4 version sends the caller's error text under SCRIPT_ERROR.
     */
    fun createFailedToOpenBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FailedToOpenBook",
            Pair("Cause", null)
        )
    }

    /**
     * PageTransitionType is paired with null. The GA4 version sends the chosen type's toString
     * text.
     */
    fun createPageTransitionChangedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "PageTransitionChange",
            Pair("PageTransitionType", null)
        )
    }

    /**
     * The volumeid, Origin and seriesid names are paired with null. The GA4 counterpart fills all
     * three from its arguments.
     */
    fun createGoToNextSeriesItemPageEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "GoToNextSeriesItemPage",
            Pair("volumeid", null),
            Pair("Origin", null),
            Pair("seriesid", null)
        )
    }

    /**
     * The close, exit and go-to-series-bundle factories send the same two names, volumeid and
     * seriesid, and differ only in the event name.
     */
    fun createNextSeriesItemPageCloseEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "NextSeriesItemPageClose",
            Pair("volumeid", null),
            Pair("seriesid", null)
        )
    }

    fun createNextSeriesItemPageExitRXEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "NextSeriesItemPageExitRX",
            Pair("volumeid", null),
            Pair("seriesid", null)
        )
    }

    fun createNextSeriesItemPageGoToSeriesBundleEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "NextSeriesItemPageGoToSeriesBundle",
            Pair("volumeid", null),
            Pair("seriesid", null)
        )
    }

    /**
     * The open-next, skip-to-later and go-to-item-details factories add nextvolumeid to the series
     * parameters, and each pairs all three names with null.
     */
    fun createNextSeriesItemPageOpenNextItemEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "NextSeriesItemPageOpenNextItem",
            Pair("volumeid", null),
            Pair("nextvolumeid", null),
            Pair("seriesid", null)
        )
    }

    fun createNextSeriesItemPageSkipToLaterItemEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "NextSeriesItemPageSkipToLaterItem",
            Pair("volumeid", null),
            Pair("nextvolumeid", null),
            Pair("seriesid", null)
        )
    }

    fun createNextSeriesItemPageGoToItemDetails(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "NextSeriesItemPageGoToItemDetails",
            Pair("volumeid", null),
            Pair("nextvolumeid", null),
            Pair("seriesid", null)
        )
    }

    /**
     * The four GA4 OpenContent factories share this body and differ only in the BOOK_FORMAT text.
     * When libraryItem is null, libraryItem?.id yields null and BOOK_ID is stored with a null
     * value. MonetizationText still receives the null item, so its result for that case comes from
     * that class.
     */
    fun createOpenContentEpub3EventGA4(
        libraryItem: LibraryItem?,
        isLandscape: Boolean
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        // A fixed format text, not derived from libraryItem, so the caller must choose the factory
        // that matches the opened format.
        eventData.putString(FirebaseParams.BOOK_FORMAT.value, "EPUB3")
        eventData.putString(FirebaseParams.BOOK_ID.value, libraryItem?.id)
        eventData.putString(
            FirebaseParams.BOOK_TYPE.value,
            MonetizationText(libraryItem).monetization
        )
        // The orientation text depends only on isLandscape: OrientationText(true) and
        // OrientationText(false) give the two possible values.
        eventData.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation
        )

        // All four GA4 OpenContent factories use the same OPEN_CONTENT name, so BOOK_FORMAT is the
        // only parameter that tells the formats apart.
        return AnalyticsGA4Event(FirebaseEvents.OPEN_CONTENT.value, eventData)
    }

    /**
     * Same as the EPUB3 GA4 factory, with BOOK_FORMAT set to "FLEPUB".
     */
    fun createOpenContentFlepubEventGA4(
        libraryItem: LibraryItem?,
        isLandscape: Boolean
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_FORMAT.value, "FLEPUB")
        eventData.putString(FirebaseParams.BOOK_ID.value, libraryItem?.id)
        eventData.putString(
            FirebaseParams.BOOK_TYPE.value,
            MonetizationText(libraryItem).monetization
        )
        eventData.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation
        )

        return AnalyticsGA4Event(FirebaseEvents.OPEN_CONTENT.value, eventData)
    }

    /**
     * Same as the EPUB3 GA4 factory, with BOOK_FORMAT set to "COMICFLEPUB".
     */
    fun createOpenContentComicFlepubEventGA4(
        libraryItem: LibraryItem?,
        isLandscape: Boolean
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_FORMAT.value, "COMICFLEPUB")
        eventData.putString(FirebaseParams.BOOK_ID.value, libraryItem?.id)
        eventData.putString(FirebaseParams.BOOK_TYPE.value, MonetizationText(libraryItem).monetization)
        eventData.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation
        )

        return AnalyticsGA4Event(FirebaseEvents.OPEN_CONTENT.value, eventData)
    }

    /**
     * Same as the EPUB3 GA4 factory, with BOOK_FORMAT set to "SMILFLEPUB".
     */
    fun createOpenContentSmilFlePubEventGA4(
        libraryItem: LibraryItem?,
        isLandscape: Boolean
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_FORMAT.value, "SMILFLEPUB")
        eventData.putString(FirebaseParams.BOOK_ID.value, libraryItem?.id)
        eventData.putString(
            FirebaseParams.BOOK_TYPE.value,
            MonetizationText(libraryItem).monetization
        )
        eventData.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation
        )

        return AnalyticsGA4Event(FirebaseEvents.OPEN_CONTENT.value, eventData)
    }

    /**
     * Both the content type and the preview flag are read through safe calls. A null libraryItem
     * therefore passes (null, null) to ContentTypeText and stores a null BOOK_ID, without
     * throwing.
     */
    fun createOpenContentRelatedPreviewsEventGA4(libraryItem: LibraryItem?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, libraryItem?.id)
        eventData.putString(
            FirebaseParams.CONTENT_TYPE.value,
            ContentTypeText(libraryItem?.content?.type, libraryItem?.isPreview).contentType
        )

        return AnalyticsGA4Event(FirebaseEvents.OPEN_CONTENT_RELATED_PREVIEW.value, eventData)
    }

    fun createOpenReadingSettingMenuScrubberEventGA4(view: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        // A null or empty view falls back to "Scrubber". Any other text is sent as given: a caller
        // passing "Breadcrumbs" gets VIEW_TYPE "Breadcrumbs", while passing "" gets "Scrubber".
        val viewType = if (view.isNullOrEmpty()) "Scrubber" else view
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    /**
     * Each fixed-view GA4 menu factory writes one constant VIEW_TYPE text under the shared
     * OPEN_READING_SETTINGS_MENU name. Here the text is "TableOfContents", and the following
     * methods use "BTB", "SearchInBook", "ReadingSettings", "Appearance" and "Advanced".
     */
    fun createOpenReadingSettingMenuTocEventGA4(): AnalyticsGA4Event {
        val eventData = Bundle()
        val viewType = "TableOfContents"
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    fun createOpenReadingSettingsMenuBtbEventGA4(): AnalyticsGA4Event {
        val eventData = Bundle()
        val viewType = "BTB"
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    fun createOpenReadingSettingsMenuSearchEventGA4(): AnalyticsGA4Event {
        val eventData = Bundle()
        val viewType = "SearchInBook"
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    fun createOpenReadingSettingsMenuReadingEventGA4(): AnalyticsGA4Event {
        val eventData = Bundle()
        val viewType = "ReadingSettings"
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    fun createOpenReadingSettingMenuAppearanceEventGA4(): AnalyticsGA4Event {
        val eventData = Bundle()
        val viewType = "Appearance"
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    fun createOpenReadingSettingMenuAdvancedEventGA4(): AnalyticsGA4Event {
        val eventData = Bundle()
        val viewType = "Advanced"
        eventData.putString(FirebaseParams.VIEW_TYPE.value, viewType)

        return AnalyticsGA4Event(FirebaseEvents.OPEN_READING_SETTINGS_MENU.value, eventData)
    }

    /**
     * Sends only LOCALE. The separately named createDictionaryLookupGA4Event also adds TYPE under
     * the same DICTIONARY_LOOKUP name.
     */
    fun createDictionaryLookupEventGA4(locale: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.LOCALE.value, locale)

        return AnalyticsGA4Event(FirebaseEvents.DICTIONARY_LOOKUP.value, eventData)
    }

    /**
     * The size goes in with putInt under the FONT key, and the event is named FONT_SETTINGS.
     */
    fun createFontSettingEventGA4(fontSizePreference: Int): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putInt(FirebaseParams.FONT.value, fontSizePreference)

        return AnalyticsGA4Event(FirebaseEvents.FONT_SETTINGS.value, eventData)
    }

    /**
     * Adding the readingSettings argument changes more than the payload: this overload names the
     * event FONT_SIZE_CHANGED instead of FONT_SETTINGS, so the chosen overload decides which event
     * is recorded.
     */
    fun createFontSettingEventGA4(
        fontSizePreference: Int,
        readingSettings: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putInt(FirebaseParams.FONT.value, fontSizePreference)
        eventData.putString(FirebaseParams.READING_SETTINGS.value, readingSettings)

        return AnalyticsGA4Event(FirebaseEvents.FONT_SIZE_CHANGED.value, eventData)
    }

    /**
     * Uses the same FONT key as the font-size factories, but stores a String here where they store
     * an Int.
     */
    fun createChangeFontEventGA4(font: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.FONT.value, font)

        return AnalyticsGA4Event(FirebaseEvents.CHANGE_FONT.value, eventData)
    }

    /**
     * The create and remove bookmark GA4 events carry only their names, each with a new empty
     * Bundle.
     */
    fun createCreateBookmarkEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.CREATE_BOOKMARKS.value, Bundle())
    }

    fun createRemoveBookmarkEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.REMOVE_BOOKMARKS.value, Bundle())
    }

    /**
     * bookId is stored as given, and a null id is kept as a null value under BOOK_ID.
     */
    fun createFrictionlessReadingShowEventGA4(bookId: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)

        return AnalyticsGA4Event(FirebaseEvents.SHOW_RELATED_PREVIEW_BANNER.value, eventData)
    }

    /**
     * The action text goes under ORIGIN, matching the "action" values of the big-data
     * ReadRelatedPreview factories.
     */
    fun createFrictionlessActionQueueEventGA4(bookId: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.ORIGIN.value, "SavePreview")

        return AnalyticsGA4Event(FirebaseEvents.READ_RELATED_PREVIEW.value, eventData)
    }

    fun createFrictionlessActionInfoEventGA4(bookId: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.ORIGIN.value, "ItemDetails")

        return AnalyticsGA4Event(FirebaseEvents.READ_RELATED_PREVIEW.value, eventData)
    }

    fun createFrictionlessActionReadEventGA4(bookId: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(
            FirebaseParams.ORIGIN.value,
            "ReadTopPreview"
        )

        return AnalyticsGA4Event(FirebaseEvents.READ_RELATED_PREVIEW.value, eventData)
    }

    /**
     * Only the book id is sent. No text-quote content is included.
     */
    fun createTextQuoteShareEventGA4(bookId: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)

        return AnalyticsGA4Event(FirebaseEvents.SHARE_TEXT_QUOTE.value, eventData)
    }

    /**
     * The theme is sent under the generic TYPE key, next to BOOK_ID, under the SHARE_PHOTO_QUOTE
     * name.
     */
    fun createPhotoQuoteShareBookEventGA4(bookId: String?, theme: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.TYPE.value, theme)

        return AnalyticsGA4Event(FirebaseEvents.SHARE_PHOTO_QUOTE.value, eventData)
    }

    /**
     * Passes true as the preview flag to ContentTypeText whatever the item is. contentType may be
     * null and is forwarded as is.
     */
    fun createInstantPreviewViewedEventGA4(
        bookId: String?,
        contentType: ContentType?
    ): AnalyticsGA4Event {
        val contentTypeText = ContentTypeText(contentType, true).contentType
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.CONTENT_TYPE.value, contentTypeText)

        return AnalyticsGA4Event(FirebaseEvents.INSTANT_PREVIEW_VIEWED.value, eventData)
    }

    /**
     * The caller's error text is stored under SCRIPT_ERROR and may be null.
     */
    fun createFailedToOpenBookEventGA4(error: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.SCRIPT_ERROR.value, error)

        return AnalyticsGA4Event(FirebaseEvents.FAILED_TO_OPEN_BOOK.value, eventData)
    }

    /**
     * The parameter is non-null, so toString is always called on a real value and TYPE holds
     * whatever text that type's toString returns.
     */
    fun createPageTransitionChangedEventGA4(pageTransitionType: PageTransitionType): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, pageTransitionType.toString())

        return AnalyticsGA4Event(FirebaseEvents.PAGE_TRANSITION_CHANGE.value, eventData)
    }

    fun createGoToNextSeriesItemPageEventGA4(
        bookId: String?,
        origin: Origin?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        // origin.toString() runs on a nullable value. Kotlin's Any?.toString() turns null into the
        // text "null", so ORIGIN never holds a null value here.
        eventData.putString(FirebaseParams.ORIGIN.value, origin.toString())
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)

        return AnalyticsGA4Event(FirebaseEvents.GO_TO_NEXT_SERIES_ITEM_PAGE.value, eventData)
    }

    /**
     * The close, exit and go-to-series-bundle GA4 factories store BOOK_ID and SERIES_ID and differ
     * only in the FirebaseEvents name.
     */
    fun createNextSeriesItemPageCloseEventGA4(
        bookId: String?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)

        return AnalyticsGA4Event(FirebaseEvents.NEXT_SERIES_ITEM_PAGE_CLOSE.value, eventData)
    }

    fun createNextSeriesItemPageExitRXEventGA4(
        bookId: String?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)

        return AnalyticsGA4Event(FirebaseEvents.NEXT_SERIES_ITEM_PAGE_EXIT_RX.value, eventData)
    }

    fun createNextSeriesItemPageGoToSeriesBundleEventGA4(
        bookId: String?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)

        return AnalyticsGA4Event(
            FirebaseEvents.NEXT_SERIES_ITEM_PAGE_GO_TO_SERIES.value,
            eventData
        )
    }

    /**
     * The order of the puts does not matter, because the Bundle is keyed. NEXT_BOOK_ID sits beside
     * BOOK_ID and SERIES_ID, and any of the three may be null.
     */
    fun createNextSeriesItemPageOpenNextItemEventGA4(
        bookId: String?,
        nextBookId: String?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)
        eventData.putString(FirebaseParams.NEXT_BOOK_ID.value, nextBookId)

        return AnalyticsGA4Event(
            FirebaseEvents.NEXT_SERIES_ITEM_PAGE_OPEN_NEXT_ITEM.value,
            eventData
        )
    }

    /**
     * Same payload as the open-next factory, under the SKIP_TO_LATER_ITEM name.
     */
    fun createNextSeriesItemPageSkipToLaterItemEventGA4(
        bookId: String?,
        nextBookId: String?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)
        eventData.putString(FirebaseParams.NEXT_BOOK_ID.value, nextBookId)

        return AnalyticsGA4Event(
            FirebaseEvents.NEXT_SERIES_ITEM_PAGE_SKIP_TO_LATER_ITEM.value,
            eventData
        )
    }

    /**
     * Same three-id payload, under the GO_TO_ITEM_DETAILS name.
     */
    fun createNextSeriesItemPageGoToItemDetailsGA4(
        bookId: String?,
        nextBookId: String?,
        seriesId: String?
    ): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.BOOK_ID.value, bookId)
        eventData.putString(FirebaseParams.SERIES_ID.value, seriesId)
        eventData.putString(FirebaseParams.NEXT_BOOK_ID.value, nextBookId)

        return AnalyticsGA4Event(
            FirebaseEvents.NEXT_SERIES_ITEM_PAGE_GO_TO_ITEM_DETAILS.value,
            eventData
        )
    }

    /**
     * The color goes under the generic label name and the length under value. Both are non-null
     * here, unlike the nullable GA4 variant.
     */
    fun createCreateHighlightEvent(color: String, length: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "CreateHighlight",
            Pair("label", color),
            Pair("value", length)
        )
    }

    /**
     * Same label and value mapping as CreateHighlight, under the RemoveHighlight name.
     */
    fun createRemoveHighlightEvent(color: String, length: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "RemoveHighlight",
            Pair("label", color),
            Pair("value", length)
        )
    }

    /**
     * Color and length each get their own named key, COLOR and LENGTH, instead of the label and
     * value names used by the big-data event.
     */
    fun createCreateHighlightGA4Event(color: String?, length: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.COLOR.value, color)
        eventData.putString(FirebaseParams.LENGTH.value, length)

        return AnalyticsGA4Event(FirebaseEvents.CREATE_HIGHLIGHT.value, eventData)
    }

    fun createRemoveHighlightGA4Event(color: String?, length: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.COLOR.value, color)
        eventData.putString(FirebaseParams.LENGTH.value, length)

        return AnalyticsGA4Event(FirebaseEvents.REMOVE_HIGHLIGHT.value, eventData)
    }

    /**
     * The origin text goes under label and the length under value, the same pairing the highlight
     * factories use.
     */
    fun createCreateNoteEvent(origin: String, length: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "CreateNote",
            Pair("label", origin),
            Pair("value", length)
        )
    }

    fun createRemoveNoteEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("RemoveNote")
    }

    fun createEditNoteEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("EditNote")
    }

    /**
     * The origin and length are stored under ORIGIN and LENGTH. Either may be null.
     */
    fun createCreateNoteGA4Event(origin: String?, length: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.ORIGIN.value, origin)
        eventData.putString(FirebaseParams.LENGTH.value, length)

        return AnalyticsGA4Event(FirebaseParams.CREATE_NOTE.value, eventData)
    }

    fun createRemoveNoteGA4Event(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseParams.REMOVE_NOTE.value, Bundle())
    }

    fun createEditNoteGA4Event(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseParams.EDIT_NOTE.value, Bundle())
    }

    fun createOpenReadingSettingsMenuScrubberUsedGA4Event(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseParams.READING_SCRUBBER_USED.value, Bundle())
    }

    /**
     * The caller's direction text is stored under TYPE. The big-data arrows event carries no
     * direction.
     */
    fun createOpenReadingSettingsMenuScrubberArrowsGA4Event(direction: String?): AnalyticsGA4Event {
        val event = FirebaseParams.READING_SCRUBBER_ARROWS.value
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, direction)
        return AnalyticsGA4Event(event, eventData)
    }

    fun createOpenReadingSettingsMenuScrubberBreadcrumbsGA4Event(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseParams.READING_SCRUBBER_BREADCRUMBS.value, Bundle())
    }

    fun createEndOfPreviewReachedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("EndOfPreview")
    }

    /**
     * A new empty Bundle is passed, so the event carries only its name.
     */
    fun createEndOfPreviewReachedGA4Event(): AnalyticsGA4Event {
        val event = FirebaseEvents.END_OF_PREVIEW_KRN.value
        val eventData = Bundle()
        return AnalyticsGA4Event(event, eventData)
    }

    /**
     * The theme goes under TYPE, while the big-data version names it ThemeName.
     */
    fun createReadingThemeChangeGA4Event(theme: String?): AnalyticsGA4Event {
        val event = FirebaseEvents.READING_THEME_CHANGE.value
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, theme)
        return AnalyticsGA4Event(event, eventData)
    }

    /**
     * label cannot be null here and is sent under the name type. The GA4 version accepts null.
     */
    fun createCopyTextEvent(label: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "CopyText",
            Pair("type", label)
        )
    }

    fun createCopyTextGA4Event(label: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, label)

        return AnalyticsGA4Event(FirebaseEvents.COPY_TEXT.value, eventData)
    }

    fun createAnnotationsListTappedEvent(label: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AnnotationsListTapped",
            Pair("label", label)
        )
    }

    /**
     * Sends the label under TYPE, the same key that the copy-text and multi-column factories use
     * for their labels.
     */
    fun createAnnotationsListTappedGA4Event(label: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, label)

        return AnalyticsGA4Event(FirebaseEvents.ANNOTATIONS_LIST_TAPPED.value, eventData)
    }

    /**
     * The caller's label is sent under the name label.
     */
    fun createMultiColumnViewEvent(label: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "MultiColumnView",
            Pair("label", label)
        )
    }

    fun createMultiColumnViewGA4Event(label: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, label)

        return AnalyticsGA4Event(FirebaseEvents.MULTI_COLUMN_VIEW.value, eventData)
    }

    /**
     * Both label and value are passed through unchanged.
     */
    fun createBrightnessChangeEvent(label: String, value: String): AnalyticsEvent {

        return AnalyticsEvent.createBigDataEvent(
            "BrightnessAdjusted",
            Pair("label", label),
            Pair("value", value)
        )
    }

    /**
     * Takes no arguments, so ORIGIN is always "MenuTapped", whatever label and value the big-data
     * brightness event received.
     */
    fun createBrightnessChangeGA4Event(): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.ORIGIN.value, "MenuTapped")
        return AnalyticsGA4Event(FirebaseEvents.BRIGHTNESS_CHANGE.value, eventData)
    }

    fun createOrientationLockEvent(label: String, value: String): AnalyticsEvent {

        return AnalyticsEvent.createBigDataEvent(
            "OrientationLock",
            Pair("label", label),
            Pair("value", value)
        )
    }

    /**
     * BOOK_FORMAT comes from the caller here, whereas the OpenContent factories fix it per method.
     * The orientation text is built the same way as in those factories.
     */
    fun createOrientationLockGA4Event(isLandscape: Boolean, bookFormat: String): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(
            FirebaseParams.ORIENTATION.value,
            OrientationText(isLandscape).orientation
        )
        eventData.putString(FirebaseParams.BOOK_FORMAT.value, bookFormat)

        return AnalyticsGA4Event(FirebaseEvents.ORIENTATION_LOCK.value, eventData)
    }

    /**
     * This overload sends only locale. The no-argument overload sends volumeid, dictionary and
     * Word instead.
     */
    fun createDictionaryLookupEvent(locale: String?): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "DictionaryLookup",
            Pair("locale", locale)
        )
    }

    fun createDictionaryLookupGA4Event(locale: String?, type: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.LOCALE.value, locale)
        eventData.putString(FirebaseParams.TYPE.value, type)

        return AnalyticsGA4Event(FirebaseEvents.DICTIONARY_LOOKUP.value, eventData)
    }

    /**
     * The label argument is sent under the name locale.
     */
    fun createDictionaryDownloadEvent(label: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "DictionaryDownload",
            Pair("locale", label)
        )
    }

    /**
     * Same LOCALE and TYPE payload as the dictionary lookup GA4 event, under DICTIONARY_DOWNLOAD.
     */
    fun createDictionaryDownloadGA4Event(locale: String?, type: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.LOCALE.value, locale)
        eventData.putString(FirebaseParams.TYPE.value, type)

        return AnalyticsGA4Event(FirebaseEvents.DICTIONARY_DOWNLOAD.value, eventData)
    }

    /**
     * The margin text goes under the VALUE key, as does the line-spacing text below, while most
     * other factories in this class use TYPE.
     */
    fun createMarginChangedGA4Event(label: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.VALUE.value, label)

        return AnalyticsGA4Event(FirebaseEvents.MARGIN_CHANGED.value, eventData)
    }

    fun createLineSpacingChangedGA4Event(label: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.VALUE.value, label)

        return AnalyticsGA4Event(FirebaseEvents.LINE_SPACING_CHANGED.value, eventData)
    }

    /**
     * A bare event with an empty Bundle.
     */
    fun createReportAProblemGA4Event(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.REPORT_A_PROBLEM.value, Bundle())
    }

    /**
     * The justification label goes under TYPE and may be null.
     */
    fun createJustificationChangedGA4Event(label: String?): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, label)

        return AnalyticsGA4Event(FirebaseEvents.JUSTIFICATION_CHANGED.value, eventData)
    }

    /**
     * value cannot be null here, so TYPE always holds caller-supplied text.
     */
    fun createVolumeKeyPagingGA4Event(value: String): AnalyticsGA4Event {
        val eventData = Bundle()
        eventData.putString(FirebaseParams.TYPE.value, value)

        return AnalyticsGA4Event(FirebaseEvents.VOLUME_KEY_PAGING.value, eventData)
    }

    /**
     * Paired with the GA4 paging event, sending the same value under the name type.
     */
    fun createVolumeKeyPagingEvent(value: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "VolumeKeyPaging",
            Pair("type", value)
        )
    }
}
