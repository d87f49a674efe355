/*
 * Defines the fixed vocabulary of analytics identifiers as nested enums: GA categories, custom
 * dimensions, events, page views, and several value enums whose strings end up in labels or
 * attributes. For each event and page view constant, the constructor it uses sets whether it goes
 * to GA, to the big-data channel, or to both. Each such constant carries its GA category, action
 * and label (or URL) and its big-data name and attributes. Attribute pairs given to those
 * constructors are split once, during enum initialization, into a map of fixed values and a set of
 * keys a caller must supply. Labels and URLs holding %s are templates to be filled in, flagged by
 * requiresLabelParameter() or requiresUrlParameter(). None of the code here sends or records
 * anything; it only describes events.
 */
package com.mirivio.android.analytics;

import android.util.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds only nested enums and has no fields or methods of its own, so every value is reached
 * through a nested type such as AnalyticsConstants.AnalyticEvent.GO_TO_HOME. Enum constants are
 * created once per class loader, so the maps and sets they build are shared by every caller for
 * the life of the process.
 */
public final class AnalyticsConstants {

    /**
     * Private, so only this class names GA categories; outside code sees a category only as the
     * string getGACategory() returns, which is this enum's toString() text. For example,
     * AnalyticEvent.DICTIONARY_LOOKUP is built with READING_EXPERIENCE, so its getGACategory()
     * yields "ReadingExperience".
     */
    private enum AnalyticCategory {
        ADMIN("Admin"),
        FTE("FTE"),
        LIBRARY("Library"),
        SEARCH("Search"),
        READING_EXPERIENCE("ReadingExperience"),
        STORE("Store"),
        HOME("Home"),
        APP_RATING("AppRating"),
        APP_FEEDBACK("AppFeedback"),
        WIDGET("Widget"),
        CONTENT_RATING("ContentRating"),
        RECOMMENDATIONS("Recommendations"),
        RX("RX"),
        SHARING("Sharing"),
        SYNC("Sync"),
        KOBO_SUPER_POINTS("KoboSuperPoints"),
        ITEM_DETAILS("ItemDetails"),
        JP_SEARCH("JPSearch"),
        JP_PURCHASE("JPPurchase"),
        JP_DRAWER("JPDrawer"),
        JP_SOCIAL("JPSocial"),
        JP_RECOMMENDATIONS("JPRecommendations"),
        JP_REVIEWS("JPReviews"),
        JP_STORE("JPStore"),
        JP_REWARDS("JPRewards"),
        JP_BUBBLES("JPBubbles"),
        UPGRADE("Upgrade"),
        SETTINGS("Settings"),
        SUBSCRIPTIONS("Subscriptions"),
        APP_START("AppStart");

        /**
         * Display text for the category, set once by the constructor and returned unchanged by
         * toString().
         */
        private final String mValue;

        AnalyticCategory(final String val) {
            mValue = val;
        }

        /**
         * Overridden so that string concatenation and getGACategory() produce the display text
         * rather than the constant name. AnalyticEvent.toString() depends on this when it appends
         * mGACategory directly. Example: JP_SEARCH prints as "JPSearch", not "JP_SEARCH".
         */
        @Override
        public String toString() {
            return mValue;
        }
    }

    /**
     * User-level dimensions where the constructor used chooses the channel. An int alone makes a
     * GA-only dimension, a string alone makes a big-data-only dimension, and an int plus a string
     * makes a dimension that answers true to both isGADimension() and isBigDataDimension(). The
     * int is what getIndex() returns and the string is what getBigDataName() returns.
     */
    enum CustomDimensions {
        APPLICATION_VERSION(1, "ApplicationVersion"),
        PARTNER(2, "Partner"),
        AFFILIATE(3, "Affiliate"),
        CUSTOMER_TYPE(4, "CustomerType"),
        /**
         * GA-only: built with just an index, so getBigDataName() returns null and
         * isBigDataDimension() is false.
         */
        USER_ID(5),
        /**
         * Big-data-only: no index is passed, so getIndex() returns the int default 0, which no GA
         * constant in this enum uses. Check isGADimension() before reading the index of any
         * constant.
         */
        USER_KEY("UserKey"),
        STORE_GEO(6, "StoreGeo"),
        DEVICE_LOCALE(7, "DeviceLocale"),
        ACCOUNT_TYPE(8, "AccountType"),
        /**
         * Indices are not contiguous. 9 is skipped here, and 13, 15 to 19, 21, 23, 27, 29, 31, 32
         * and 35 are skipped further down. Each index appears at most once in this enum; reusing a
         * number would give two constants the same getIndex().
         */
        DEVICE_MODEL(10, "DeviceModel"),
        OS_VERSION(11, "OSVersion"),
        PLATFORM_ID(12, "PlatformID"),
        DICTIONARIES_INSTALLED(14, "DictionariesInstalled"),
        PLATFORM_TYPE(20, "PlatformType"),
        WIFI_STATUS(22, "WifiStatus"),

        TASTE_PROFILE(24, "TasteProfile"),
        IS_IN_NEW_LIBRARY_PILOT(25, "IsInNewLibraryPilot"),

        NUMBER_OF_ITEMS_ON_READING_LIST(26, "NumberOfItemsOnReadingList"),

        NUMBER_OF_ITEMS_ON_CURRENT_READS(28, "NumberOfItemsOnCurrentReads"),
        NUMBER_OF_PREVIEWS_IN_READING_LIST(30, "NumberOfPreviewsInReadingList"),

        KOBO_SUPER_POINTS_STATUS(33, "KoboSuperPointsStatus"),
        KOBO_SUPER_POINTS_BALANCE(34, "KoboSuperPointsBalance"),

        LIBRARY_SIZE(36, "LibrarySize"),

        NUMBER_OF_PAID_BOOKS(37, "NumberOfPaidBooks"),
        NUMBER_OF_PREVIEWS(38, "NumberOfPreviews"),
        NUMBER_OF_FREE_BOOKS(39, "NumberOfFreeBooks"),
        NUMBER_OF_MAG_ISSUES(40, "NumberOfMagIssues"),
        NUMBER_OF_SHELVES(41, "NumberOfShelves"),

        DOWNLOADED_LIBRARY_SIZE(42, "DownloadedLibrarySize"),
        NUMBER_OF_DOWNLOADED_PAID_BOOKS(43, "NumberOfDownloadedPaidBooks"),
        NUMBER_OF_DOWNLOADED_MAG_ISSUES(44, "NumberOfDownloadedMagIssues"),
        NUMBER_OF_DOWNLOADED_FREE_BOOKS(45, "NumberOfDownloadedFreeBooks"),
        NUMBER_OF_DOWNLOADED_PREVIEWS(46, "NumberOfDownloadedPreviews"),

        NUMBER_OF_SIDELOADED_BOOKS(47, "NumberOfSideloadedBooks"),
        STORAGE_SIZE(48, "StorageSize"),

        IS_AUTHENTICATED(49, "IsAuthenticated"),
        IS_SIDELOADED_INFO_TRACKED(50, "IsSideloadedInfoTracked"),

        HAS_SUBSCRIPTION(51, "HasSubscription"),
        NUMBER_OF_SUBSCRIBED_ITEMS(52, "NumberOfSubscribedItems"),
        NUMBER_OF_DOWNLOADED_SUBSCRIBED_ITEMS(53, "NumberOfDownloadedSubscribedItems"),

        /**
         * These three are GA-only with indices 54, 55 and 56, so each has a null big-data name and
         * isBigDataDimension() is false.
         */
        SETTINGS_INSTALL_CAMPAIGN(54),
        SETTINGS_INSTALL_SOURCE(55),
        SETTINGS_INSTALL_MEDIUM(56),

        NUMBER_OF_BORROWED_ITEMS(57, "NumberOfBorrowedItems"),
        NUMBER_OF_DOWNLOADED_BORROWED_ITEMS(58, "NumberOfDownloadedBorrowedItems");

        /**
         * Not final because only two of the three constructors assign each of these. An unassigned
         * index stays 0 and an unassigned name stays null.
         */
        private int mIndex;
        private String mBigDataName;
        /**
         * Assigned by every constructor; the two is*Dimension() checks read only this field.
         */
        private final EventType mType;

        /**
         * Index-only form: marks the dimension GA-only and leaves mBigDataName null.
         */
        CustomDimensions(final int index){
            mIndex = index;
            mType = EventType.GOOGLE_ANALYTICS;
        }

        /**
         * Name-only form: marks the dimension big-data-only and leaves mIndex at 0.
         */
        CustomDimensions(final String name){
            mBigDataName = name;
            mType = EventType.BIG_DATA;
        }

        /**
         * Combined form: stores both values and marks the dimension for both channels. For
         * example, APPLICATION_VERSION(1, "ApplicationVersion") returns 1 from getIndex() and
         * "ApplicationVersion" from getBigDataName().
         */
        CustomDimensions(final int index, final String name){
            mIndex = index;
            mBigDataName = name;
            mType = EventType.BOTH;
        }

        public int getIndex() {
            return mIndex;
        }

        public String getBigDataName() {
            return mBigDataName;
        }

        /**
         * True for GA-only and BOTH. APPLICATION_VERSION is BOTH, so this returns true and so does
         * isBigDataDimension(); USER_KEY is big-data-only, so this returns false.
         */
        public boolean isGADimension(){
            return (mType == EventType.GOOGLE_ANALYTICS || mType == EventType.BOTH);
        }

        /**
         * True for big-data-only and BOTH. Both checks can be true for the same constant, so
         * callers that want to send a dimension to both channels must test each flag separately,
         * not one or the other.
         */
        public boolean isBigDataDimension(){
            return (mType == EventType.BIG_DATA || mType == EventType.BOTH);
        }

    }

    /**
     * Ownership strings for analytics. getName() returns the mapped text, such as "NotInLibrary"
     * for NOT_IN_LIBRARY. The private field is called name but is separate from Enum.name(), which
     * still returns the constant name.
     */
    enum Ownership {
        PREVIEW("Preview"),
        FULL("Full"),
        SIDELOADED("Sideloaded"),
        BORROWED("Borrowed"),
        NOT_IN_LIBRARY("NotInLibrary");

        /**
         * Analytics text for this constant, set once by the constructor.
         */
        private final String name;

        Ownership(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Monetization strings for analytics, read through getName(). Several are not just the
     * constant name in mixed case. For example, SUBSCRIPTION maps to "SubscriptionItem", so code
     * needing the analytics text must call getName() rather than name() or toString().
     */
    enum ContentMonetization {
        FREE("Free"),
        PREVIEW("Preview"),
        SIDELOADED("Sideloaded"),
        PAID("Paid"),
        INSTANT_PREVIEW("InstantPreview"),
        /**
         * The mapped text differs from the constant name; getName() returns "SubscriptionItem".
         */
        SUBSCRIPTION("SubscriptionItem"),
        BORROWED("Borrowed"),
        UNKNOWN("Unknown");

        private final String mName;

        ContentMonetization(final String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Origin values for the "Origin:%s" label templates described on GO_TO_HOME and similar
     * events. toString() is overridden, so passing a constant straight to String.format gives its
     * mapped text. For example, String.format("Origin:%s", Origin.HomeFlow) yields "Origin:Flow",
     * and NotApplicable yields "Origin:NA".
     */
    public enum Origin {
        NotApplicable("NA"),
        MainNav("MainNav"),
        CurrentReads("CurrentReads"),
        Menu("Menu"),
        EndOfBookButton("EndOfBookButton"),
        StoreBanner("StoreBanner"),
        PullToRefresh("PullToRefresh"),
        ReadLater("ReadLater"),
        RelatedReads("RelatedReads"),
        /**
         * The constant name and its text differ: HomeFlow prints as "Flow".
         */
        HomeFlow("Flow"),
        Suggested("Suggested"),
        Top50("Top50"),
        Free("Free"),
        Subscribe("Subscribe"),
        Recommendations("Recommendations"),
        SubscriptionBanner("SubscriptionBanner");

        private final String mName;

        Origin(String name) {
            mName = name;
        }

        /**
         * Returns the mapped text instead of the constant name. This also means the default
         * name-based output is not available through toString().
         */
        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * Library tab names. Unlike Origin, this enum does not override toString(), so callers read
     * the text through getAnalyticsValue(). AnalyticPageView's LIBRARY_MY_COLLECTIONS,
     * LIBRARY_BOOKS, LIBRARY_AUTHORS, LIBRARY_SERIES and LIBRARY_MAGAZINES copy these strings into
     * their fixed ViewType attribute when that enum initializes. Changing a value here therefore
     * changes those page views too.
     */
    public enum ItemClickedOrigin {
        AUTHORS_TAB("Authors"),
        SERIES_TAB("Series"),
        MAGAZINES_TAB("Magazines"),
        BOOKS_TAB("Books"),
        MY_COLLECTIONS_TAB("MyCollections"),
        CURRENT_READS("CurrentReads");

        private final String mName;

        ItemClickedOrigin(final String name) {
            mName = name;
        }

        public String getAnalyticsValue() {
            return mName;
        }
    }

    /**
     * No mapped strings: the only text these constants carry is the constant name, which name()
     * and the default toString() return. Renaming a constant changes any value built from it.
     * SIGNED_IN and CREATED_ACCOUNT below have a "LoginType:%s" label and a required LoginType
     * attribute.
     */
    public enum LoginType {
        Default,
        Google,
        Facebook
    }

    /**
     * Like LoginType, carries no mapped text, so its constant names are its only strings.
     */
    public enum SignOutOrigin
    {
        Settings,
        Accounts
    }

    /**
     * Private channel selector shared by CustomDimensions, AnalyticEvent and AnalyticPageView.
     * BOTH makes a constant answer true to both the GA check and the big-data check. Because this
     * enum is private, outside code learns the channel only through those boolean methods.
     */
    private enum EventType {
        BIG_DATA,
        GOOGLE_ANALYTICS,
        BOTH
    }

    /**
     * Reasons a book could not be opened. There is no toString() override, so formatting a
     * constant directly gives its name, such as "OFFLINE_TIME_LIMIT". The analytics text comes
     * from getAnalyticsValue(), for example "SubscriptionOfflineTimeLimitReached".
     * FAILED_TO_OPEN_BOOK below has a "Cause:%s" label and a required Cause attribute.
     */
    public enum FailedToOpenBookCause {
        OFFLINE_TIME_LIMIT("SubscriptionOfflineTimeLimitReached"),
        OFFLINE_BOOK_LIMIT("SubscriptionOfflineBookLimitReached"),
        DATE_TAMPERING("SubscriptionDateTampering"),
        EXPIRED_SUBSCRIPTION_OFFLINE("SubscriptionEndedWhileOffline"),
        BORROWED_BOOK_EXPIRED("BorrowedBookExpired");


        /**
         * Analytics text for this cause, fixed at construction.
         */
        private final String mAnalyticsValue;

        FailedToOpenBookCause(final String analyticsValue) {
            mAnalyticsValue = analyticsValue;
        }

        public String getAnalyticsValue() {
            return mAnalyticsValue;
        }
    }

    public enum AnalyticEvent implements AnalyticBigData {

        /**
         * Big-data-only with no pairs: the varargs array is empty, so both collections are created
         * but stay empty, and requiresBigDataAttributes() returns false.
         */
        USER_METADATA_UPDATE("UserMetadataUpdate"),

        /**
         * Argument order for the combined constructor is GA category, action, label,
         * requiresLabelParams, requiresValue, big-data name, then attribute pairs. Here the label
         * "LoginType:%s" needs a parameter (true), no value is required (false), and LoginType,
         * given with a null value, becomes a required big-data attribute with no fixed ones.
         */
        SIGNED_IN(AnalyticCategory.FTE,
                "SignedIn",
                "LoginType:%s",
                true,
                false,
                "SignedIn",
                new Pair<String,String>("LoginType", null)),
        CREATED_ACCOUNT(AnalyticCategory.FTE,
                "CreatedAccount",
                "LoginType:%s",
                true,
                false,
                "CreatedAccount",
                new Pair<String,String>("LoginType", null)),

        /**
         * Archive and delete share the GA action and the big-data name and differ only in the GA
         * label. Neither has attribute pairs, so their big-data records carry no fixed attribute
         * that separates them. The true value flag makes requiresValue() return true.
         */
        REMOVE_CONTENT_ARCHIVE(AnalyticCategory.LIBRARY,
                               "RemoveContent",
                               "Archive",
                               false,
                               true,
                               "RemoveContent"),
        REMOVE_CONTENT_DELETE(AnalyticCategory.LIBRARY,
                              "RemoveContent",
                              "Delete",
                              false,
                              true,
                              "RemoveContent"),
        /**
         * The label "BookSize" has no %s, so requiresLabelParameter() is false, while
         * requiresValue() is true. The only required big-data key is Monetization, and there are
         * no fixed attributes.
         */
        DOWNLOAD_CONTENT(AnalyticCategory.LIBRARY,
                         "DownloadContent",
                         "BookSize",
                         false,
                         true,
                         "DownloadContent",new Pair<String, String>("Monetization", null)),
        DOWNLOAD_ALL_CONTENT(AnalyticCategory.LIBRARY,
                             "DownloadAll",
                             "DownloadAll",
                             false,
                             false,
                             "DownloadApp"),

        /**
         * Worked split for the OPEN_CONTENT_* family. ContentFormat has a non-null value, so it
         * goes into the fixed map as {ContentFormat=EPUB3}. The other eight pairs have null values
         * and go into the required set: Monetization, StartFile, StartSpan, volumeid, title,
         * author, isbn and progress. The sibling constants below differ only in the GA label and
         * the fixed ContentFormat.
         */
        OPEN_CONTENT_EPUB3(AnalyticCategory.READING_EXPERIENCE,
                            "OpenContent",
                            "EPUB3",
                            false,
                            false,
                            "OpenContent",
                            new Pair<String, String>("ContentFormat", "EPUB3"),
                            new Pair<String, String>("Monetization", null),
                            new Pair<String, String>("StartFile", null),
                            new Pair<String, String>("StartSpan", null),
                            new Pair<String, String>("volumeid", null),
                            new Pair<String, String>("title", null),
                            new Pair<String, String>("author", null),
                            new Pair<String, String>("isbn", null),
                            new Pair<String, String>("progress", null)),
        OPEN_CONTENT_ZAVE(AnalyticCategory.READING_EXPERIENCE,
                          "OpenContent",
                          "ZAVE",
                          false,
                          false,
                          "OpenContent",
                          new Pair<String, String>("ContentFormat", "ZAVE"),
                          new Pair<String, String>("Monetization", null),
                          new Pair<String, String>("StartFile", null),
                          new Pair<String, String>("StartSpan", null),
                          new Pair<String, String>("volumeid", null),
                          new Pair<String, String>("title", null),
                          new Pair<String, String>("author", null),
                          new Pair<String, String>("isbn", null),
                          new Pair<String, String>("progress", null)),
        OPEN_CONTENT_FLEPUB(AnalyticCategory.READING_EXPERIENCE,
                            "OpenContent",
                            "FLEPUB",
                            false,
                            false,
                            "OpenContent",
                            new Pair<String, String>("ContentFormat", "FLEPUB"),
                            new Pair<String, String>("Monetization", null),
                            new Pair<String, String>("StartFile", null),
                            new Pair<String, String>("StartSpan", null),
                            new Pair<String, String>("volumeid", null),
                            new Pair<String, String>("title", null),
                            new Pair<String, String>("author", null),
                            new Pair<String, String>("isbn", null),
                            new Pair<String, String>("progress", null)),
        OPEN_CONTENT_SMILFLEPUB(AnalyticCategory.READING_EXPERIENCE,
                                "OpenContent",
                                "SMILFLEPUB",
                                false,
                                false,
                                "OpenContent",
                                new Pair<String, String>("ContentFormat", "SMILFLEPUB"),
                                new Pair<String, String>("Monetization", null),
                                new Pair<String, String>("StartFile", null),
                                new Pair<String, String>("StartSpan", null),
                                new Pair<String, String>("volumeid", null),
                                new Pair<String, String>("title", null),
                                new Pair<String, String>("author", null),
                                new Pair<String, String>("isbn", null),
                                new Pair<String, String>("progress", null)),
        /**
         * The GA label is "COMICFLEPUB" but the fixed ContentFormat attribute is "ComicFLEPUB", so
         * the two channels receive differently cased format text for the same open.
         */
        OPEN_CONTENT_COMIC_FLEPUB(AnalyticCategory.READING_EXPERIENCE,
                                  "OpenContent",
                                  "COMICFLEPUB",
                                  false,
                                  false,
                                  "OpenContent",
                                  new Pair<String, String>("ContentFormat", "ComicFLEPUB"),
                                  new Pair<String, String>("Monetization", null),
                                  new Pair<String, String>("StartFile", null),
                                  new Pair<String, String>("StartSpan", null),
                                  new Pair<String, String>("volumeid", null),
                                  new Pair<String, String>("title", null),
                                  new Pair<String, String>("author", null),
                                  new Pair<String, String>("isbn", null),
                                  new Pair<String, String>("progress", null)),
        /**
         * A null label means getGALabel() returns null rather than a string. A value is required,
         * and count is the one required big-data key.
         */
        OPEN_CONTENT_RELATED_PREVIEWS(AnalyticCategory.READING_EXPERIENCE,
                                      "OpenContentRelatedPreview",
                                      null,
                                      false,
                                      true,
                                      "OpenContentRelatedPreview",
                                      new Pair<String, String>("count", null)),
        GOOGLE_PLUS_ONE(AnalyticCategory.APP_RATING,
                        "GooglePlusOne",
                        null,
                        false,
                        false,
                        "GooglePlusOne"),
        /**
         * Big-data-only, so there is no GA category, action or label; getGACategory() must not be
         * called on it because the category is null. ContentFormat is fixed, and the eleven
         * null-valued keys (volumeid through progress) are all required. The other LEAVE_CONTENT_*
         * constants differ only in that fixed format.
         */
        LEAVE_CONTENT_EPUB3("LeaveContent",
                            new Pair<String, String>("ContentFormat", "EPUB3"),
                            new Pair<String, String>("volumeid", null),
                            new Pair<String, String>("SecondsRead", null),
                            new Pair<String, String>("PagesTurned", null),
                            new Pair<String, String>("StartFile", null),
                            new Pair<String, String>("StartSpan", null),
                            new Pair<String, String>("Monetization", null),
                            new Pair<String, String>("UserInvoked", null),
                            new Pair<String, String>("title", null),
                            new Pair<String, String>("author", null),
                            new Pair<String, String>("isbn", null),
                            new Pair<String, String>("progress", null)),

        LEAVE_CONTENT_ZAVE("LeaveContent",
                           new Pair<String, String>("ContentFormat", "ZAVE"),
                           new Pair<String, String>("volumeid", null),
                           new Pair<String, String>("SecondsRead", null),
                           new Pair<String, String>("PagesTurned", null),
                           new Pair<String, String>("StartFile", null),
                           new Pair<String, String>("StartSpan", null),
                           new Pair<String, String>("Monetization", null),
                           new Pair<String, String>("UserInvoked", null),
                           new Pair<String, String>("title", null),
                           new Pair<String, String>("author", null),
                           new Pair<String, String>("isbn", null),
                           new Pair<String, String>("progress", null)),

        LEAVE_CONTENT_FLEPUB("LeaveContent",
                             new Pair<String, String>("ContentFormat", "FLEPUB"),
                             new Pair<String, String>("volumeid", null),
                             new Pair<String, String>("SecondsRead", null),
                             new Pair<String, String>("PagesTurned", null),
                             new Pair<String, String>("StartFile", null),
                             new Pair<String, String>("StartSpan", null),
                             new Pair<String, String>("Monetization", null),
                             new Pair<String, String>("UserInvoked", null),
                             new Pair<String, String>("title", null),
                             new Pair<String, String>("author", null),
                             new Pair<String, String>("isbn", null),
                             new Pair<String, String>("progress", null)),

        LEAVE_CONTENT_SMILFLEPUB("LeaveContent",
                                 new Pair<String, String>("ContentFormat", "SMILFLEPUB"),
                                 new Pair<String, String>("volumeid", null),
                                 new Pair<String, String>("SecondsRead", null),
                                 new Pair<String, String>("PagesTurned", null),
                                 new Pair<String, String>("StartFile", null),
                                 new Pair<String, String>("StartSpan", null),
                                 new Pair<String, String>("Monetization", null),
                                 new Pair<String, String>("UserInvoked", null),
                                 new Pair<String, String>("title", null),
                                 new Pair<String, String>("author", null),
                                 new Pair<String, String>("isbn", null),
                                 new Pair<String, String>("progress", null)),

        LEAVE_CONTENT_COMIC_FLEPUB("LeaveContent",
                                   new Pair<String, String>("ContentFormat", "ComicFLEPUB"),
                                   new Pair<String, String>("volumeid", null),
                                   new Pair<String, String>("SecondsRead", null),
                                   new Pair<String, String>("PagesTurned", null),
                                   new Pair<String, String>("StartFile", null),
                                   new Pair<String, String>("StartSpan", null),
                                   new Pair<String, String>("Monetization", null),
                                   new Pair<String, String>("UserInvoked", null),
                                   new Pair<String, String>("title", null),
                                   new Pair<String, String>("author", null),
                                   new Pair<String, String>("isbn", null),
                                   new Pair<String, String>("progress", null)),

        /**
         * Big-data-only with two required keys, volumeid and progress, and no fixed attributes.
         */
        BOOK_PROGRESS(
                "BookProgress",
                new Pair<String, String>("volumeid", null),
                new Pair<String, String>("progress", null)
        ),
        /**
         * The seven OPEN_READING_SETTING_MENU_* events share the GA action and big-data name. Only
         * the GA label separates them, and none of them defines fixed or required attributes.
         */
        OPEN_READING_SETTING_MENU_SCRUBBER(AnalyticCategory.READING_EXPERIENCE,
                                           "OpenReadingSettingsMenu",
                                           "Scrubber",
                                           false,
                                           false,
                                           "OpenReadingSettingsMenu"),
        OPEN_READING_SETTING_MENU_TOC(AnalyticCategory.READING_EXPERIENCE,
                                      "OpenReadingSettingsMenu",
                                      "TableOfContents",
                                      false,
                                      false,
                                      "OpenReadingSettingsMenu"),
        OPEN_READING_SETTING_MENU_BTB(AnalyticCategory.READING_EXPERIENCE,
                                      "OpenReadingSettingsMenu",
                                      "BTB",
                                      false,
                                      false,
                                      "OpenReadingSettingsMenu"),
        OPEN_READING_SETTING_MENU_SEARCH(AnalyticCategory.READING_EXPERIENCE,
                                         "OpenReadingSettingsMenu",
                                         "SearchInBook",
                                         false,
                                         false,
                                         "OpenReadingSettingsMenu"),
        OPEN_READING_SETTING_MENU_READING(AnalyticCategory.READING_EXPERIENCE,
                                          "OpenReadingSettingsMenu",
                                          "ReadingSettings",
                                          false,
                                          false,
                                          "OpenReadingSettingsMenu"),
        OPEN_READING_SETTING_MENU_APPEARANCE(AnalyticCategory.READING_EXPERIENCE,
                                             "OpenReadingSettingsMenu",
                                             "Appearance",
                                             false,
                                             false,
                                             "OpenReadingSettingsMenu"),
        OPEN_READING_SETTING_MENU_ADVANCED(AnalyticCategory.READING_EXPERIENCE,
                                           "OpenReadingSettingsMenu",
                                           "Advanced",
                                           false,
                                           false,
                                           "OpenReadingSettingsMenu"),

        /**
         * The whole label is "%s", so the caller's parameter becomes the entire GA label. The
         * big-data side requires volumeid, dictionary and Word.
         */
        DICTIONARY_LOOKUP(AnalyticCategory.READING_EXPERIENCE,
                          "DictionaryLookup",
                          "%s",
                          true,
                          false,
                          "DictionaryLookup",
                          new Pair<String, String>("volumeid", null),
                          new Pair<String, String>("dictionary", null),
                          new Pair<String, String>("Word", null)),
        /**
         * The GA action is "FontSettings" but the big-data name is the shared "ChangedSetting".
         * Only the fixed SettingType=FontSize distinguishes this record from CHANGE_FONT, whose
         * fixed value is FontFace.
         */
        FONT_SETTING_SIZE(AnalyticCategory.READING_EXPERIENCE,
                          "FontSettings",
                          "FontSize",
                          false,
                          true,
                          "ChangedSetting",
                          new Pair<String, String>("SettingType", "FontSize")),
        /**
         * Shares the "ChangedSetting" big-data name with FONT_SETTING_SIZE. The fixed
         * SettingType=FontFace is what tells the two apart, and the GA label "%s" takes the
         * caller's parameter.
         */
        CHANGE_FONT(AnalyticCategory.READING_EXPERIENCE,
                    "ChangeFont",
                    "%s",
                    true,
                    false,
                    "ChangedSetting",
                    new Pair<String, String>("SettingType", "FontFace")),
        CREATE_BOOKMARK(AnalyticCategory.READING_EXPERIENCE,
                        "CreateBookmark",
                        "",
                        false,
                        false,
                        "CreateBookmark"),
        /**
         * The three STORE_PURCHASE_* events share the action and big-data name; each fixes
         * contenttype to match its GA label and requires volumeid. These are separate from the
         * same-named AnalyticPageView constants, which describe a page, not an event.
         */
        STORE_PURCHASE_UNKNOWN(AnalyticCategory.STORE,
                               "BuyContent",
                               "unknown",
                               false,
                               false,
                               "BuyContent",
                               new Pair<String, String>("volumeid", null),
                               new Pair<String, String>("contenttype", "unknown")),
        STORE_PURCHASE_BOOK(AnalyticCategory.STORE,
                            "BuyContent",
                            "book",
                            false,
                            false,
                            "BuyContent",
                            new Pair<String, String>("volumeid", null),
                            new Pair<String, String>("contenttype", "book")),
        STORE_PURCHASE_MAGAZINE(AnalyticCategory.STORE,
                                "BuyContent",
                                "magazine",
                                false,
                                false,
                                "BuyContent",
                                new Pair<String, String>("volumeid", null),
                                new Pair<String, String>("contenttype", "magazine")),
        /**
         * The GA label is filled entirely by the caller; TileType is the one required big-data
         * key.
         */
        TILE_SELECTED(AnalyticCategory.HOME,
                      "TileSelected",
                      "%s",
                      true,
                      false,
                      "TileSelected",
                      new Pair<String, String>("TileType", null)),
        /**
         * A null label with five required big-data keys: title, isbn, author, filetype and
         * chapterfiles.
         */
        SIDELOAD(AnalyticCategory.LIBRARY,
                 "SideLoad",
                 null,
                 false,
                 false,
                 "SideLoad",
                 new Pair<String, String>("title", null),
                 new Pair<String, String>("isbn", null),
                 new Pair<String, String>("author", null),
                 new Pair<String, String>("filetype", null),
                 new Pair<String, String>("chapterfiles", null)),
        /**
         * The fixed attribute key is lowercase "origin", unlike the capitalized "Origin" required
         * by the navigation events. Its value repeats the GA label, "AppRatingDialog".
         */
        RATE_APP_DIALOG(AnalyticCategory.APP_RATING,
                        "RateApp",
                        "AppRatingDialog",
                        false,
                        false,
                        "RateApp",
                        new Pair<String, String>("origin", "AppRatingDialog")),
        RATE_APP_OVERFLOW(AnalyticCategory.APP_RATING,
                          "RateApp",
                          "OverflowMenu",
                          false,
                          false,
                          "RateApp",
                          new Pair<String, String>("origin", "OverflowMenu")),
        SEND_FEEDBACK_DIALOG(AnalyticCategory.APP_FEEDBACK,
                             "SendFeedback",
                             "AppRatingDialog",
                             false,
                             false,
                             "SendFeedback",
                             new Pair<String, String>("origin", "AppRatingDialog")),
        SEND_FEEDBACK_HELP(AnalyticCategory.APP_FEEDBACK,
                           "SendFeedback",
                           "Help",
                           false,
                           false,
                           "SendFeedback",
                           new Pair<String, String>("origin", "Help")),
        /**
         * The four APP_RATING_ACTION_* events use the GA-only constructor. mBigDataName,
         * mBigDataAttrs and mBigDataRequiredAtts stay null, so getBigDataAttributes() returns null
         * and requiresBigDataAttributes() returns false.
         */
        APP_RATING_ACTION_RATE(AnalyticCategory.APP_RATING,
                               "AppRatingAction",
                               "Rate",
                               false,
                               false),
        APP_RATING_ACTION_FEEDBACK(AnalyticCategory.APP_RATING,
                               "AppRatingAction",
                               "Feedback",
                               false,
                               false),
        APP_RATING_ACTION_REMIND(AnalyticCategory.APP_RATING,
                                 "AppRatingAction",
                                 "Remind",
                                 false,
                                 false),
        APP_RATING_ACTION_NEVER(AnalyticCategory.APP_RATING,
                                "AppRatingAction",
                                "Never",
                                false,
                                false),
        /**
         * The three WIDGET_* events each take the whole GA label from the caller and require
         * widgettype on the big-data side.
         */
        WIDGET_ADD(AnalyticCategory.WIDGET,
                   "AddWidget",
                   "%s",
                   true,
                   false,
                   "AddWidget",
                   new Pair<String, String>("widgettype", null)),
        WIDGET_REMOVE(AnalyticCategory.WIDGET,
                      "RemoveWidget",
                      "%s",
                      true,
                      false,
                      "RemoveWidget",
                      new Pair<String, String>("widgettype", null)),
        WIDGET_ACTION(AnalyticCategory.WIDGET,
                      "WidgetAction",
                      "%s",
                      true,
                      false,
                      "WidgetAction",
                      new Pair<String, String>("widgettype", null)),
        /**
         * Pair.create builds the same Pair as the constructor form used elsewhere; the null second
         * value still marks SortType as required. The GA action is "LibrarySort" but the big-data
         * name is "ChangeSort".
         */
        LIBRARY_SORT(AnalyticCategory.LIBRARY,
                     "LibrarySort",
                     "%s",
                     true,
                     false,
                     "ChangeSort",
                     Pair.create("SortType", null)),
        /**
         * The GA action "Close" and the big-data name "MarkAsClosed" differ. A value is required,
         * and progress and volumeid are required big-data keys.
         */
        MARK_AS_CLOSED(AnalyticCategory.READING_EXPERIENCE,
                       "Close",
                       null,
                       false,
                       true,
                       "MarkAsClosed",
                       new Pair<String, String>("progress", null),
                       new Pair<String, String>("volumeid", null)),
        /**
         * Requires a value and the required keys index and volumeid; the GA label is null.
         */
        FRICTIONLESS_READING_SHOWN(AnalyticCategory.READING_EXPERIENCE,
                                   "ShowRelatedPreviewBanner",
                                   null,
                                   false,
                                   true,
                                   "ShowRelatedPreviewBanner",
                                   new Pair<String, String>("index", null),
                                   new Pair<String, String>("volumeid", null)),
        /**
         * The three FRICTIONLESS_ACTION_* events share the big-data name "ReadRelatedPreview". The
         * fixed action attribute repeats each GA label, for example SavePreview, so both channels
         * can tell the actions apart.
         */
        FRICTIONLESS_ACTION_QUEUE(AnalyticCategory.READING_EXPERIENCE,
                                  "ReadRelatedPreview",
                                  "SavePreview",
                                  false,
                                  false,
                                  "ReadRelatedPreview",
                                  new Pair<String, String>("action", "SavePreview"),
                                  new Pair<String, String>("volumeid", null)),
        FRICTIONLESS_ACTION_INFO(AnalyticCategory.READING_EXPERIENCE,
                                  "ReadRelatedPreview",
                                  "ItemDetails",
                                  false,
                                  false,
                                  "ReadRelatedPreview",
                                  new Pair<String, String>("action", "ItemDetails"),
                                  new Pair<String, String>("volumeid", null)),
        FRICTIONLESS_ACTION_READ(AnalyticCategory.READING_EXPERIENCE,
                                 "ReadRelatedPreview",
                                 "ReadTopPreview",
                                 false,
                                 false,
                                 "ReadRelatedPreview",
                                 new Pair<String, String>("action", "ReadTopPreview"),
                                 new Pair<String, String>("volumeid", null)),
        /**
         * The two validation events share the action and big-data name; the label (TooFewChars or
         * TooManyChars) separates them on the GA side only. Both require a value and a count.
         */
        REVIEW_CONTENT_VALIDATION_TOO_FEW_CHARS(AnalyticCategory.CONTENT_RATING,
                                                "ReviewContentValidationErrorCharLimit",
                                                "TooFewChars",
                                                false,
                                                true,
                                                "ReviewContentValidationErrorCharLimit",
                                                new Pair<String, String>("count", null)),
        REVIEW_CONTENT_VALIDATION_TOO_MANY_CHARS(AnalyticCategory.CONTENT_RATING,
                                                 "ReviewContentValidationErrorCharLimit",
                                                 "TooManyChars",
                                                 false,
                                                 true,
                                                 "ReviewContentValidationErrorCharLimit",
                                                 new Pair<String, String>("count", null)),
        /**
         * Has no label or value; volumeid and title are the required big-data keys.
         */
        REVIEW_CONTENT_SUCCESSFUL_SUBMISSION(AnalyticCategory.CONTENT_RATING,
                                             "ReviewContentSuccessfulSubmission",
                                             null,
                                             false,
                                             false,
                                             "RateContentSuccessfulSubmission",
                                             new Pair<String, String>("volumeid", null),
                                             new Pair<String, String>("title", null)),
        REVIEW_CONTENT_FB_SUCCESSFUL_SUBMISSION(AnalyticCategory.CONTENT_RATING,
                                                "ReviewContentSuccessfulFBSubmission",
                                                null,
                                                false,
                                                false,
                                                "ReviewContentSuccessfulFBSubmission",
                                                new Pair<String, String>("volumeid", null),
                                                new Pair<String, String>("title", null)),
        /**
         * The three REVIEW_THANKYOU_* events share the GA action and the big-data name
         * "ShowRateOtherBooksCarousel". Each requires a value and count, and the carousel kind
         * appears only in the GA label.
         */
        REVIEW_THANKYOU_RELATED_BOOKS(AnalyticCategory.CONTENT_RATING,
                                      "ShowThankYouPageCarousel",
                                      "RelatedBooks",
                                      false,
                                      true,
                                      "ShowRateOtherBooksCarousel",
                                      new Pair<String, String>("count", null)),
        REVIEW_THANKYOU_LIBRARY_BOOKS_TO_REVIEW(AnalyticCategory.CONTENT_RATING,
                                                "ShowThankYouPageCarousel",
                                                "LibraryBooksToReview",
                                                false,
                                                true,
                                                "ShowRateOtherBooksCarousel",
                                                new Pair<String, String>("count", null)),
        REVIEW_THANKYOU_NEXT_READS(AnalyticCategory.CONTENT_RATING,
                                   "ShowThankYouPageCarousel",
                                   "NextReads",
                                   false,
                                   true,
                                   "ShowRateOtherBooksCarousel",
                                   new Pair<String, String>("count", null)),
        /**
         * The three RATE_BOOK_FROM_* events differ only in the GA label naming the page. Each
         * requires a value plus volumeid, title and stars.
         */
        RATE_BOOK_FROM_WRITE_REVIEW_PAGE(AnalyticCategory.CONTENT_RATING,
                                         "RateBook",
                                         "WriteReviewPage",
                                         false,
                                         true,
                                         "RateBook",
                                         new Pair<String, String>("volumeid", null),
                                         new Pair<String, String>("title", null),
                                         new Pair<String, String>("stars", null)),
        RATE_BOOK_FROM_ITEM_DETAILS_PAGE(AnalyticCategory.CONTENT_RATING,
                                         "RateBook",
                                         "ItemDetailsPage",
                                         false,
                                         true,
                                         "RateBook",
                                         new Pair<String, String>("volumeid", null),
                                         new Pair<String, String>("title", null),
                                         new Pair<String, String>("stars", null)),
        RATE_BOOK_FROM_THANK_YOU_PAGE(AnalyticCategory.CONTENT_RATING,
                                      "RateBook",
                                      "ThankYouPage",
                                      false,
                                      true,
                                      "RateBook",
                                      new Pair<String, String>("volumeid", null),
                                      new Pair<String, String>("title", null),
                                      new Pair<String, String>("stars", null)),
        /**
         * The four question-level TASTE_PROFILE_* events take the whole label from the caller and
         * require QuestionID.
         */
        TASTE_PROFILE_SEE_ANOTHER_QUESTION(AnalyticCategory.RECOMMENDATIONS,
                                           "TasteProfileSeeAnotherQuestion",
                                           "%s",
                                           true,
                                           false,
                                           "TasteProfileSeeAnotherQuestion",
                                           new Pair<String, String>("QuestionID", null)),
        TASTE_PROFILE_QUESTION_DISPLAYED(AnalyticCategory.RECOMMENDATIONS,
                                         "TasteProfileQuestionDisplayed",
                                         "%s",
                                         true,
                                         false,
                                         "TasteProfileQuestionDisplayed",
                                         new Pair<String, String>("QuestionID", null)),
        TASTE_PROFILE_QUESTION_ANSWERED(AnalyticCategory.RECOMMENDATIONS,
                                        "TasteProfileQuestionAnswered",
                                        "%s",
                                        true,
                                        false,
                                        "TasteProfileQuestionAnswered",
                                        new Pair<String, String>("QuestionID", null)),
        TASTE_PROFILE_CANNOT_FIND_BOOK(AnalyticCategory.RECOMMENDATIONS,
                                       "TasteProfileCannotFindBook",
                                       "%s",
                                       true,
                                       false,
                                       "TasteProfileCannotFindBook",
                                       new Pair<String, String>("QuestionID", null)),
        /**
         * The reminder events share the action and name and differ only in the fixed GA label,
         * Starting or Returning.
         */
        TASTE_PROFILE_REMINDER_STARTING(AnalyticCategory.RECOMMENDATIONS,
                                        "TasteProfileReminder",
                                        "Starting",
                                        false,
                                        false,
                                        "TasteProfileReminder"),
        TASTE_PROFILE_REMINDER_RETURNING(AnalyticCategory.RECOMMENDATIONS,
                                         "TasteProfileReminder",
                                         "Returning",
                                         false,
                                         false,
                                         "TasteProfileReminder"),
        TASTE_PROFILE_FINISHED(AnalyticCategory.RECOMMENDATIONS,
                               "TasteProfileFinished",
                               null,
                               false,
                               false,
                               "TasteProfileFinished"),
        /**
         * Mixed-case constant names such as FTE_SwitchList are part of the Java API of this enum,
         * so code referencing them must match that spelling exactly.
         */
        FTE_SwitchList(AnalyticCategory.FTE,
                       "FTESwitchList",
                       "%s",
                       true,
                       false,
                       "FTESwitchList",
                       new Pair<String, String>("ListName", null)),
        /**
         * Both channels, with a null label and no attribute pairs, so only the GA action and
         * big-data name identify it.
         */
        FTE_RXFTESkip(AnalyticCategory.FTE,
                      "FTERXFTESkip",
                      null,
                      false,
                      false,
                      "FTERXFTESkip"),
        FTE_RXFTEFinished(AnalyticCategory.FTE,
                          "FTERXFTEFinished",
                          null,
                          false,
                          false,
                          "FTERXFTEFinished"),
        /**
         * The FTE reading-menu and exit-preview events each require volumeid and title and have a
         * null label.
         */
        FTE_ReadingMenuBuy(AnalyticCategory.FTE,
                           "FTEReadingMenuBuy",
                           null,
                           false,
                           false,
                           "FTEReadingMenuBuy",
                           new Pair<String, String>("volumeid", null),
                           new Pair<String, String>("title", null)),
        FTE_ReadingMenuSavePreview(AnalyticCategory.FTE,
                                   "FTEReadingMenuSavePreview",
                                   null,
                                   false,
                                   false,
                                   "FTEReadingMenuSavePreview",
                                   new Pair<String, String>("volumeid", null),
                                   new Pair<String, String>("title", null)),
        FTE_ExitPreviewBuy(AnalyticCategory.FTE,
                           "FTEExitPreviewBuy",
                           null,
                           false,
                           false,
                           "FTEExitPreviewBuy",
                           new Pair<String, String>("volumeid", null),
                           new Pair<String, String>("title", null)),
        FTE_ExitPreviewSavePreview(AnalyticCategory.FTE,
                                   "FTEExitPreviewSavePreview",
                                   null,
                                   false,
                                   false,
                                   "FTEExitPreviewSavePreview",
                                   new Pair<String, String>("volumeid", null),
                                   new Pair<String, String>("title", null)),
        FTE_ExitPreviewDismiss(AnalyticCategory.FTE,
                               "FTEExitPreviewDismiss",
                               null,
                               false,
                               false,
                               "FTEExitPreviewDismiss",
                               new Pair<String, String>("volumeid", null),
                               new Pair<String, String>("title", null)),
        /**
         * Uses the RX category with a null label; volumeid and title are required.
         */
        RX_EndOfPreviewBuy(AnalyticCategory.RX,
                           "EndOfPreviewBuy",
                           null,
                           false,
                           false,
                           "EndOfPreviewBuy",
                           new Pair<String, String>("volumeid", null),
                           new Pair<String, String>("title", null)),
        /**
         * The four ADD_FREE_CONTENT_* events fix contenttype to the same text as their GA label
         * (unknown, book, preview, magazine) and require volumeid.
         */
        ADD_FREE_CONTENT_UNKNOWN(AnalyticCategory.STORE,
                          "AddFreeContent",
                          "unknown",
                          false,
                          false,
                          "AddFreeContent",
                          new Pair<String, String>("volumeid", null),
                          new Pair<String, String>("contenttype", "unknown")),
        ADD_FREE_CONTENT_BOOK(AnalyticCategory.STORE,
                         "AddFreeContent",
                         "book",
                         false,
                         false,
                         "AddFreeContent",
                         new Pair<String, String>("volumeid", null),
                         new Pair<String, String>("contenttype", "book")),
        ADD_FREE_CONTENT_PREVIEW(AnalyticCategory.STORE,
                         "AddFreeContent",
                         "preview",
                         false,
                         false,
                         "AddFreeContent",
                         new Pair<String, String>("volumeid", null),
                         new Pair<String, String>("contenttype", "preview")),
        ADD_FREE_CONTENT_MAGAZINE(AnalyticCategory.STORE,
                                  "AddFreeContent",
                                  "magazine",
                                  false,
                                  false,
                                  "AddFreeContent",
                                  new Pair<String, String>("volumeid", null),
                                  new Pair<String, String>("contenttype", "magazine")),
        /**
         * Both channels with no label and no attributes; requiresBigDataAttributes() returns
         * false.
         */
        ADD_PREVIEW(AnalyticCategory.STORE,
                    "AddPreview",
                    null,
                    false,
                    false,
                    "AddPreview"),
        /**
         * Fixed GA label with no %s and no attribute pairs.
         */
        SOCIAL_ACCOUNT_LINKED(AnalyticCategory.SHARING,
                              "SocialAccountLinked",
                              "Facebook",
                              false,
                              false,
                              "SocialAccountLinked"),
        /**
         * SHARE_BOOK and the following variant share the action and big-data name; only the GA
         * label differs, null here and fixed text below.
         */
        SHARE_BOOK(AnalyticCategory.SHARING,
                   "ShareBook",
                   null,
                   false,
                   false,
                   "ShareBook",
                   new Pair<String, String>("volumeid", null),
                   new Pair<String, String>("title", null)),
        SHARE_BOOK_FACEBOOK(AnalyticCategory.SHARING,
                            "ShareBook",
                            "Facebook",
                            false,
                            false,
                            "ShareBook",
                            new Pair<String, String>("volumeid", null),
                            new Pair<String, String>("title", null)),
        /**
         * GA-only, with a null label; there is no big-data name or attribute collection.
         */
        SHARE_ANNOTATION(AnalyticCategory.SHARING,
                         "ShareAnnotation",
                         null,
                         false,
                         false),
        SHARE_ANNOTATION_FACEBOOK(AnalyticCategory.SHARING,
                                  "ShareAnnotation",
                                  "Facebook",
                                  false,
                                  false),
        /**
         * Both channels; the caller supplies the whole label, but the big-data side has no fixed
         * or required attributes.
         */
        TEXT_QUOTE_SHARE(AnalyticCategory.READING_EXPERIENCE,
                         "TextQuoteShare",
                         "%s",
                         true,
                         false,
                         "TextQuoteShare"),
        TEXT_QUOTE_SHARE_BOOK(AnalyticCategory.READING_EXPERIENCE,
                              "TextQuoteShareBook",
                              "%s",
                              true,
                              false,
                              "TextQuoteShareBook",
                              new Pair<String, String>("volumeid", null),
                              new Pair<String, String>("title", null)),
        PHOTO_QUOTE_SHARE(AnalyticCategory.READING_EXPERIENCE,
                          "PhotoQuoteShare",
                          "%s",
                          true,
                          false,
                          "PhotoQuoteShare"),
        PHOTO_QUOTE_SHARE_BOOK(AnalyticCategory.READING_EXPERIENCE,
                               "PhotoQuoteShareBook",
                               "%s",
                               true,
                               false,
                               "PhotoQuoteShareBook",
                               new Pair<String, String>("volumeid", null),
                               new Pair<String, String>("title", null)),
        /**
         * ThemeName is the only required key; the label is again entirely the caller's parameter.
         */
        PHOTO_QUOTE_SHARE_THEME(AnalyticCategory.READING_EXPERIENCE,
                                "PhotoQuoteShareTheme",
                                "%s",
                                true,
                                false,
                                "PhotoQuoteShareTheme",
                                new Pair<String, String>("ThemeName",null)),

        /**
         * Big-data-only. Here contenttype is a required key, whereas the STORE_PURCHASE_* and
         * ADD_FREE_CONTENT_* events fix it.
         */
        START_READING_BOOK("StartReadingBook",
                           new Pair<String, String>("volumeid", null),
                           new Pair<String, String>("contenttype", null),
                           new Pair<String, String>("StartFile", null),
                           new Pair<String, String>("StartSpan", null)),
        // GoToHome requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        GO_TO_HOME(AnalyticCategory.HOME,
                   "GoToHome",
                   "Origin:%s",
                   true,
                   false,
                   "GoToHome",
                   new Pair<String, String>("Screen", null),
                   new Pair<String, String>("Origin", null)),
        // GoToAllItems requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        GO_TO_ALL_ITEMS(AnalyticCategory.LIBRARY,
                        "GoToAllItems",
                        "Origin:%s",
                        true,
                        false,
                        "GoToAllItems",
                        new Pair<String, String>("Screen", null),
                        new Pair<String, String>("Origin", null)),
        // GoToStore requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        GO_TO_STORE(AnalyticCategory.STORE,
                    "GoToStore",
                    "Origin:%s",
                    true,
                    false,
                    "GoToStore",
                    new Pair<String, String>("Screen", null),
                    new Pair<String, String>("Origin", null)),
        // GoToRecommendations requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        GO_TO_RECOMMENDATIONS(AnalyticCategory.RECOMMENDATIONS,
                              "GoToRecommendations",
                              "Origin:%s",
                              true,
                              false,
                              "GoToRecommendations",
                              new Pair<String, String>("Screen", null),
                              new Pair<String, String>("Origin", null)),
        // GoToFreeBooks requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        GO_TO_FREE_BOOKS(AnalyticCategory.STORE,
                         "GoToFreeBooks",
                         "Origin:%s",
                         true,
                         false,
                         "GoToFreeBooks",
                         new Pair<String, String>("Screen", null),
                         new Pair<String, String>("Origin", null)),
        // ItemLongPressMenu requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        ITEM_LONG_PRESS_MENU(AnalyticCategory.LIBRARY,
                             "ItemLongPressMenu",
                             "Origin:%s",
                             true,
                             false,
                             "ItemLongPressMenu",
                             new Pair<String, String>("volumeid", null),
                             new Pair<String, String>("Screen", null),
                             new Pair<String, String>("Origin", null)),
        // ItemOverflowMenu requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        ITEM_OVERFLOW_MENU(AnalyticCategory.LIBRARY,
                           "ItemOverflowMenu",
                           "Origin:%s",
                           true,
                           false,
                           "ItemOverflowMenu",
                           new Pair<String, String>("volumeid", null),
                           new Pair<String, String>("Screen", null),
                           new Pair<String, String>("Origin", null)),
        /**
         * Needs both a label parameter for "Origin:%s" and a value. volumeid, Screen, Origin and
         * progress are all required.
         */
        MARK_AS_FINISHED(AnalyticCategory.LIBRARY,
                         "MarkAsFinished",
                         "Origin:%s",
                         true,
                         true,
                         "MarkAsFinished",
                         new Pair<String, String>("volumeid", null),
                         new Pair<String, String>("Screen", null),
                         new Pair<String, String>("Origin", null),
                         new Pair<String, String>("progress", null)),
        /**
         * Needs a label parameter and a value; BundledItemName, index and Screen are required.
         */
        ALL_ITEMS_BUNDLED_ITEM(AnalyticCategory.LIBRARY,
                               "AllItemsBundledItem",
                               "%s",
                               true,
                               true,
                               "AllItemsBundledItem",
                               new Pair<String, String>("BundledItemName", null),
                               new Pair<String, String>("index", null),
                               new Pair<String, String>("Screen", null)),
        // ManualSync requires a label parameter.
        // Format using "Origin:%s" where %s is an Origin enum value
        MANUAL_SYNC(AnalyticCategory.SYNC,
                    "ManualSync",
                    "Origin:%s",
                    true,
                    true,
                    "ManualSync",
                    new Pair<String, String>("Screen", null),
                    new Pair<String, String>("Origin", null),
                    new Pair<String, String>("SecondsSinceLastSync", null),
                    new Pair<String, String>("IsFullSync", null)),
        /**
         * The NLP_FTE next-page and skip events require a value and an index; the finished event
         * below requires neither and has no attributes.
         */
        NLP_FTE_NEXT_PAGE(AnalyticCategory.LIBRARY,
                          "NLPFTENextPage",
                          null,
                          false,
                          true,
                          "NLPFTENextPage",
                          new Pair<String, String>("index", null)),
        NLP_FTE_SKIP(AnalyticCategory.LIBRARY,
                     "NLPFTESkip",
                     null,
                     false,
                     true,
                     "NLPFTESkip",
                     new Pair<String, String>("index", null)),
        NLP_FTE_FINISHED(AnalyticCategory.LIBRARY,
                         "NLPFTEFinished",
                         null,
                         false,
                         false,
                         "NLPFTEFinished"),
        /**
         * The two sign-in collision events put the provider in the GA label via
         * "CollisionIdentityProvider:%s" and also require the same key as a big-data attribute.
         */
        FTE_GOOGLE_SIGN_IN_ACCOUNT_COLLISION(AnalyticCategory.FTE,
                                             "FTEGoogleSignInAccountCollision",
                                             "CollisionIdentityProvider:%s",
                                             true,
                                             false,
                                             "FTEGoogleSignInAccountCollision",
                                             new Pair<String, String>("CollisionIdentityProvider", null)),
        FTE_GOOGLE_SIGN_IN_ERROR(AnalyticCategory.FTE,
                                 "FTEGoogleSignInError",
                                 null,
                                 false,
                                 false,
                                 "FTEGoogleSignInError"),
        /**
         * Uses the "Origin:%s" label convention. Screen, Origin, volumeid and contenttype are
         * required.
         */
        KOBO_SUPER_POINTS_UPGRADE_TO_VIP(AnalyticCategory.KOBO_SUPER_POINTS,
                                         "KoboSuperPointsUpgradeToVIP",
                                         "Origin:%s",
                                         true,
                                         false,
                                         "KoboSuperPointsUpgradeToVIP",
                                         new Pair<String, String>("Screen", null),
                                         new Pair<String, String>("Origin", null),
                                         new Pair<String, String>("volumeid", null),
                                         new Pair<String, String>("contenttype", null)),
        /**
         * Same as the previous event plus a fifth required key, HaveEnoughPoints.
         */
        KOBO_SUPER_POINTS_REDEEM(AnalyticCategory.KOBO_SUPER_POINTS,
                                 "KoboSuperPointsRedeem",
                                 "Origin:%s",
                                 true,
                                 false,
                                 "KoboSuperPointsRedeem",
                                 new Pair<String, String>("Screen", null),
                                 new Pair<String, String>("Origin", null),
                                 new Pair<String, String>("volumeid", null),
                                 new Pair<String, String>("contenttype", null),
                                 new Pair<String, String>("HaveEnoughPoints", null)),
        /**
         * volumeid and imagetype are required; the label is null.
         */
        FULL_SCREEN_COVER_OPENED(AnalyticCategory.ITEM_DETAILS,
                                 "FullScreenCoverOpened",
                                 null,
                                 false,
                                 false,
                                 "FullScreenCoverOpened",
                                 new Pair<String, String>("volumeid", null),
                                 new Pair<String, String>("imagetype", null)),
        FTE_FACEBOOK_SIGN_IN_ACCOUNT_COLLISION(AnalyticCategory.FTE,
                                               "FTEFacebookSignInAccountCollision",
                                               "CollisionIdentityProvider:%s",
                                               true,
                                               false,
                                               "FTEFacebookSignInAccountCollision",
                                               new Pair<String, String>("CollisionIdentityProvider", null)),
        FTE_FACEBOOK_SIGN_IN_ERROR(AnalyticCategory.FTE,
                                   "FTEFacebookSignInError",
                                   null,
                                   false,
                                   false,
                                   "FTEFacebookSignInError"),
        /**
         * ViewType is required here, the same key that AnalyticPageView's library entries fix to a
         * tab name.
         */
        ITEM_CLICKED(AnalyticCategory.LIBRARY,
                     "ItemClicked",
                     null,
                     false,
                     false,
                     "ItemClicked",
                     new Pair<String, String>("volumeid", null),
                     new Pair<String, String>("ViewType", null)),
        /**
         * The label template is "Type:%s"; Screen and Type are required.
         */
        FILTER_SELECTED(AnalyticCategory.LIBRARY,
                        "FilterSelected",
                        "Type:%s",
                        true,
                        false,
                        "FilterSelected",
                        new Pair<String, String>("Screen", null),
                        new Pair<String, String>("Type", null)),
        INSTANT_PREVIEW_VIEWED(AnalyticCategory.READING_EXPERIENCE,
                        "InstantPreviewViewed",
                        null,
                        false,
                        false,
                        "InstantPreviewViewed",
                        new Pair<String, String>("volumeid", null)),
        FOLDER_MIGRATION_SUCCESSFUL(AnalyticCategory.UPGRADE,
                                    "FolderMigrationSuccessful",
                                    null,
                                    false,
                                    false,
                                    "FolderMigrationSuccessful"),
        /**
         * Five required keys, each named for one migration step; the success event above carries
         * none.
         */
        FOLDER_MIGRATION_FAILED(AnalyticCategory.UPGRADE,
                                "FolderMigrationFailed",
                                null,
                                false,
                                false,
                                "FolderMigrationFailed",
                                new Pair<String, String>("MigratedEpubsDir", null),
                                new Pair<String, String>("MigratedDatabase", null),
                                new Pair<String, String>("MigratedImagesDir", null),
                                new Pair<String, String>("MigratedPackagesDir", null),
                                new Pair<String, String>("MigratedAllFiles", null)),
        /**
         * The GA action and the big-data name are "KoboStoreNotificationsToggle", not the constant
         * name. Enabled is required, and the label is fully supplied by the caller.
         */
        PUSH_NOTIFICATIONS_TOGGLE(AnalyticCategory.SETTINGS,
                                  "KoboStoreNotificationsToggle",
                                  "%s",
                                  true,
                                  false,
                                  "KoboStoreNotificationsToggle",
                                  new Pair<String, String>("Enabled", null)),
        /**
         * Compact single-line form of the combined constructor: null label, value required, and
         * Time as the one required key.
         */
        APP_START_TIME(AnalyticCategory.APP_START, "AppStartTime", null, false, true, "AppStartTime", Pair.create("Time", null)),


        /**
         * The 26 JP_* constants here use the GA-only constructor with a null label and both flags
         * false. Their big-data name and collections stay null, so hasBigDataEvent() is false for
         * each.
         */
        JP_HOMESEARCH_CLICKED(AnalyticCategory.JP_SEARCH, "JPHomeSearchClicked", null, false, false),
        JP_SEARCH_MADE(AnalyticCategory.JP_SEARCH, "JPSearchMade", null, false, false),
        JP_DRAWER_HOME_CLICKED(AnalyticCategory.JP_DRAWER, "JPDrawerHomeClicked", null, false, false),
        JP_DRAWER_LIBRARY_CLICKED(AnalyticCategory.JP_DRAWER, "JPDrawerLibraryClicked", null, false, false),
        JP_DRAWER_GENRE_CLICKED(AnalyticCategory.JP_DRAWER, "JPDrawerGenreClicked", null, false, false),
        JP_CART_CLICKED(AnalyticCategory.JP_PURCHASE, "JPCartClicked", null, false, false),
        JP_PUT_IN_CART(AnalyticCategory.JP_PURCHASE, "JPPutInCart", null, false, false),
        JP_SEARCH_PUT_IN_CART(AnalyticCategory.JP_PURCHASE, "JPSearchPutInCart", null, false, false),
        JP_DIRECT_CART_CLICKED(AnalyticCategory.JP_PURCHASE, "JPDirectCartClicked", null, false, false),
        JP_CART_CHANGED_TO_LATER(AnalyticCategory.JP_PURCHASE, "JPCartChangedToLater", null, false, false),
        JP_CART_NOW_DELETED(AnalyticCategory.JP_PURCHASE, "JPCartNowDeleted", null, false, false),
        JP_CART_CHANGED_TO_NOW(AnalyticCategory.JP_PURCHASE, "JPCartChangedToNow", null, false, false),
        JP_CART_LATER_DELETED(AnalyticCategory.JP_PURCHASE, "JPCartLaterDeleted", null, false, false),
        JP_PURCHASE_COMPLETED(AnalyticCategory.JP_PURCHASE, "JPPurchaseCompleted", null, false, false),
        JP_STORE_RECOMMEND_CLICKED(AnalyticCategory.JP_STORE, "JPRecommendClicked", null, false, false),
        JP_STORE_RANKING_CLICKED(AnalyticCategory.JP_STORE, "JPRankingClicked", null, false, false),
        JP_STORE_CAMPAIGN_CLICKED(AnalyticCategory.JP_STORE, "JPCampaignClicked", null, false, false),
        JP_RELATED_ITEM_CLICKED(AnalyticCategory.JP_RECOMMENDATIONS, "JPRelatedItemClicked", null, false, false),
        JP_REVIEW_TAB_SHOWN(AnalyticCategory.JP_REVIEWS, "JPReviewTabShown", null, false, false),
        JP_SHARE_ITEM(AnalyticCategory.JP_SOCIAL, "JPShareItem", null, false, false),
        JP_REWARDS_ENABLED(AnalyticCategory.JP_REWARDS, "JpRewardsEnabled", null, false, false),
        JP_REWARDS_DISABLED(AnalyticCategory.JP_REWARDS, "JpRewardsDisabled", null, false, false),
        JP_REWARD_NOTIFICATIONS_ENABLED(AnalyticCategory.JP_REWARDS, "JpRewardNotificationsEnabled", null, false, false),
        JP_REWARD_NOTIFICATIONS_DISABLED(AnalyticCategory.JP_REWARDS, "JpRewardNotificationsDisabled", null, false, false),
        JP_BUBBLEDETECT_ENABLED(AnalyticCategory.JP_BUBBLES, "JpBubbleDetectEnabled", null, false, false),
        JP_BUBBLEDETECT_DISABLED(AnalyticCategory.JP_BUBBLES, "JpBubbleDetectDisabled", null, false, false),

        /**
         * The SETTINGS category with an "Origin:%s" label and Origin as a required key.
         */
        SIGNED_OUT(
                AnalyticCategory.SETTINGS,
                "SignedOut", "Origin:%s",
                true,
                false,
                "SignedOut",
                new Pair<String, String>("Origin", null)
        ),

        /**
         * SUBSCRIBE and RENEW_SUBSCRIPTION both have a null label and require Screen and volumeid.
         */
        SUBSCRIBE(
                AnalyticCategory.SUBSCRIPTIONS,
                "Subscribe",
                null,
                false,
                false,
                "Subscribe",
                new Pair<String, String>("Screen", null),
                new Pair<String, String>("volumeid", null)),

        RENEW_SUBSCRIPTION(
                AnalyticCategory.SUBSCRIPTIONS,
                "RenewSubscription",
                null,
                false,
                false,
                "RenewSubscription",
                new Pair<String, String>("Screen", null),
                new Pair<String, String>("volumeid", null)
        ),


        /**
         * The "Cause:%s" label and the required Cause key describe one failure.
         * FailedToOpenBookCause supplies its text through getAnalyticsValue(), not through
         * toString().
         */
        FAILED_TO_OPEN_BOOK(
                AnalyticCategory.READING_EXPERIENCE,
                "FailedToOpenBook", "Cause:%s",
                true,
                false,
                "FailedToOpenBook",
                new Pair<String, String>("Cause", null)),

        /**
         * Follows the GO_TO_* pattern in compact form, using Pair.create for the required Screen
         * and Origin.
         */
        GO_TO_SUBSCRIPTIONS_LANDING_PAGE(AnalyticCategory.SUBSCRIPTIONS, "GoToSubscriptionsLandingPage", "Origin:%s",
                true, false, "GoToSubscriptionsLandingPage", Pair.create("Screen", null), Pair.create("Origin", null)),

        /**
         * The only required key is volumeid; the label is null.
         */
        ADD_EXPIRED_BORROWED_BOOK_AS_PREVIEW(AnalyticCategory.LIBRARY,
                                             "AddExpiredBorrowedBookAsPreview",
                                             null,
                                             false,
                                             false,
                                             "AddExpiredBorrowedBookAsPreview",
                                             Pair.create("volumeid", null)),

        /**
         * The label prefix and the required key are lowercase "selection", unlike the capitalized
         * keys elsewhere.
         */
        TRACKING_OPT_OUT(AnalyticCategory.SETTINGS,
                         "TrackingOptOut",
                         "selection:%s",
                         true,
                         false,
                         "TrackingOptOut",
                         Pair.create("selection", null)),

        /**
         * Mirrors MARK_AS_FINISHED: needs a label parameter and a value, and requires volumeid,
         * Screen, Origin and progress.
         */
        MARK_AS_UNREAD(AnalyticCategory.LIBRARY,
                       "MarkAsUnread",
                       "Origin:%s",
                       true,
                       true,
                       "MarkAsUnread",
                       Pair.create("volumeid", null),
                       Pair.create("Screen", null),
                       Pair.create("Origin", null),
                       Pair.create("progress", null)),

        /**
         * Both channels with no label and no attributes.
         */
        OPEN_CUSTOMER_CARE_LIVE_CHAT_PAGE(AnalyticCategory.SETTINGS,
                                          "OpenCustomerCareLiveChatPage",
                                          null,
                                          false,
                                          false,
                                          "OpenCustomerCareLiveChatPage"),

        /**
         * The last constant ends with the semicolon that closes the constant list; a new constant
         * added after it must take over that semicolon.
         */
        ADD_TO_COLLECTION(AnalyticCategory.LIBRARY,
                          "AddToCollection",
                          "Origin:%s",
                          true,
                          false,
                          "AddToCollection",
                          Pair.create("volumeid", null),
                          Pair.create("Screen", null),
                          Pair.create("Origin", null));

        /**
         * The only final field, because every constructor sets it; the other fields depend on
         * which constructor ran.
         */
        private final EventType mType;

        /**
         * The GA fields stay null (or false) for big-data-only constants such as BOOK_PROGRESS.
         * getGACategory() dereferences mGACategory, so it may be called only when hasGAEvent() is
         * true.
         */
        private AnalyticCategory mGACategory;
        private String mGAAction;
        private String mGALabel;
        /**
         * Null for GA-only constants, such as the JP_* group.
         */
        private String mBigDataName;

        /**
         * Fixed attributes from pairs with a non-null value. It is null for GA-only constants and
         * otherwise a HashMap, so its iteration order is unspecified.
         */
        private Map<String, String> mBigDataAttrs;
        /**
         * Keys a caller must supply, taken from pairs with a null value. It is null for GA-only
         * constants.
         */
        private Set<String> mBigDataRequiredAtts;

        /**
         * Read through requiresValue(); set only by the two constructors that take GA arguments.
         */
        private boolean mRequiresValue;
        /**
         * Read through requiresLabelParameter(); set only by the two constructors that take GA
         * arguments.
         */
        private boolean mRequiresLabelParam;

        /**
         * GA-only form. It never creates the big-data collections, which is why the null checks in
         * requiresBigDataAttributes() matter for these constants.
         */
        AnalyticEvent(
                final AnalyticCategory category,
                final String action,
                final String label,
                final boolean requiresLabelParams,
                final boolean requiresValue
        ) {
            mType = EventType.GOOGLE_ANALYTICS;
            mGACategory = category;
            mGAAction = action;
            mGALabel = label;
            mRequiresValue = requiresValue;
            mRequiresLabelParam = requiresLabelParams;
        }

        /**
         * Big-data-only form. With no pairs, Java passes an empty array, so the collections exist
         * but stay empty.
         */
        AnalyticEvent(
                final String bigDataName,
                final Pair<String,String> ... bigDataAttrs
        )   {
            mType = EventType.BIG_DATA;
            mBigDataName = bigDataName;
            // Both collections must exist before parseBigDataParameters runs, because it writes
            // into them; reversing the order would throw a NullPointerException on the first pair.
            mBigDataAttrs = new HashMap<String,String>();
            mBigDataRequiredAtts = new HashSet<String>();
            parseBigDataParameters(bigDataAttrs);
        }

        /**
         * Combined form: stores the GA fields like the first constructor and the big-data fields
         * like the second, then splits the pairs.
         */
        AnalyticEvent(
                final AnalyticCategory category,
                final String action,
                final String label,
                final boolean requiresLabelParams,
                final boolean requiresValue,
                final String bigDataName,
                final Pair<String,String> ... bigDataAttrs
        )   {
            // Marks the event for both channels, so hasGAEvent() and hasBigDataEvent() both return
            // true.
            mType = EventType.BOTH;
            mGACategory = category;
            mGAAction = action;
            mGALabel = label;
            mRequiresValue = requiresValue;
            mRequiresLabelParam = requiresLabelParams;
            mBigDataName = bigDataName;
            mBigDataAttrs = new HashMap<String,String>();
            // As in the big-data-only form, the set is created before the pairs are parsed into
            // it.
            mBigDataRequiredAtts = new HashSet<String>();
            parseBigDataParameters(bigDataAttrs);
        }

        // Pairs with a null value are required attributes; the rest are fixed attributes.
        private void parseBigDataParameters(final Pair<String,String> ... bigDataAttrs)   {
            // Guards against an explicit null array; a call with zero pairs passes an empty array,
            // so the loop simply runs zero times.
            if(bigDataAttrs != null) {
                for(Pair<String,String> values : bigDataAttrs) {
                    // A null second value means the caller must provide this key. For example,
                    // ("volumeid", null) adds "volumeid" to the required set.
                    if(values.second == null) {
                        mBigDataRequiredAtts.add(values.first);
                    }
                    else {
                        // A non-null value is stored as a fixed attribute. If a key repeated, put
                        // would keep the last value, while a repeated required key collapses into
                        // one set entry.
                        mBigDataAttrs.put(values.first, values.second);
                    }
                }
            }
        }

        /**
         * True for GA-only and combined events. Check it before calling getGACategory().
         */
        public boolean hasGAEvent() {
            return (mType == EventType.GOOGLE_ANALYTICS || mType == EventType.BOTH);
        }

        /**
         * True for big-data-only and combined events. It is false for GA-only ones, whose big-data
         * getters return null.
         */
        public boolean hasBigDataEvent() {
            return (mType == EventType.BIG_DATA || mType == EventType.BOTH);
        }

        /**
         * Converts through AnalyticCategory.toString(), yielding text such as "Library"; it throws
         * a NullPointerException for big-data-only events, whose category is null.
         */
        public String getGACategory() {
            return mGACategory.toString();
        }

        public String getGAAction() {
            return mGAAction;
        }

        /**
         * May be null, a fixed string, or a template holding %s. When requiresLabelParameter() is
         * true, the label has a %s placeholder that the caller fills, for example "Origin:%s" with
         * Origin.MainNav gives "Origin:MainNav".
         */
        public String getGALabel() {
            return mGALabel;
        }

        @Override
        public String getBigDataName() {
            return mBigDataName;
        }

        /**
         * True only for constants built with requiresValue set, such as DOWNLOAD_CONTENT or
         * MANUAL_SYNC. It is always false for big-data-only events.
         */
        public boolean requiresValue() {
            return mRequiresValue;
        }

        /**
         * False both when the set is null (GA-only events) and when it is empty. For example,
         * ADD_PREVIEW returns false, while BOOK_PROGRESS returns true with two keys.
         */
        public boolean requiresBigDataAttributes()   {
            return (mBigDataRequiredAtts != null && !mBigDataRequiredAtts.isEmpty());
        }

        /**
         * True for constants whose label carries a %s placeholder for the caller, such as
         * GO_TO_HOME.
         */
        public boolean requiresLabelParameter() {
            return mRequiresLabelParam;
        }

        /**
         * Returns the enum's own map, not a copy. Because each constant is a singleton, any change
         * made through this reference affects every later use of the event, so callers should only
         * read it.
         */
        @Override
        public Map<String, String> getBigDataAttributes() {
            return mBigDataAttrs;
        }

        /**
         * Also returns the shared internal set (null for GA-only events), with the same read-only
         * expectation as the attribute map.
         */
        @Override
        public Set<String> getRequiredBigDataAttributes() {
            return mBigDataRequiredAtts;
        }

        /**
         * Overrides the enum default, so formatting an AnalyticEvent with %s or concatenation
         * yields this debug text rather than the constant name. For GO_TO_HOME it gives
         * "AnalyticEvent isGAEvent[true] isBDEvent[true] GACategory[Home] GAAction[GoToHome]
         * GALabel[Origin:%s] BDName[GoToHome]".
         */
        @Override
        public String toString()    {
            String toRet;
            switch(mType)   {
                case BOTH:
                    toRet = "AnalyticEvent isGAEvent[" + hasGAEvent() + "] isBDEvent["
                            + hasBigDataEvent() + "] GACategory[" + mGACategory + "] "
                            + "GAAction[" + mGAAction + "] GALabel[" + mGALabel + "] "
                            + "BDName[" + mBigDataName + "]";
                    break;
                // Omits the GA fields, which are null for big-data-only events.
                case BIG_DATA:
                    toRet = "AnalyticEvent isGAEvent[" + hasGAEvent() + "] isBDEvent["
                            + hasBigDataEvent() + "] BDName[" + mBigDataName + "]";
                    break;
                // Omits BDName, which is null for GA-only events.
                case GOOGLE_ANALYTICS:
                    toRet = "AnalyticEvent isGAEvent[" + hasGAEvent() + "] isBDEvent["
                            + hasBigDataEvent() + "] GACategory[" + mGACategory + "] "
                            + "GAAction[" + mGAAction + "] GALabel[" + mGALabel + "]";
                    break;
                // Reached only if EventType gains a constant not handled above; it falls back to
                // Enum.toString(), the constant name.
                default:
                    toRet = super.toString();
            }
            return toRet;
        }
    };

    /**
     * Each constant describes one screen. The GA side is always a URL path; the big-data side,
     * when present, has a name plus fixed and required attributes, split the same way as in
     * AnalyticEvent. The constructor list order is URL, formatUrl flag, then optionally big-data
     * name and attribute pairs.
     */
    public enum AnalyticPageView implements AnalyticBigData {
        /**
         * Uses the combined constructor with no pairs, so the big-data collections exist but are
         * empty.
         */
        FIRST_TIME_STARTUP(
                "/FirstTimeStartup",
                false,
                "FirstTimeStartup"),

        APP_START(
                "/AppStart",
                false,
                "AppStart"),

        SIGN_IN(
                "/Sign-in",
                false,
                "Sign-in"),

        CREATE_ACCOUNT(
                "/CreateAccount",
                false,
                "CreateAccount"),

        /**
         * Shares the "Search" big-data name with the other search views; only the fixed
         * SearchType, In-Book here, tells them apart. SEARCH_IN_BOOK further down sends the same
         * SearchType under a different URL.
         */
        IN_BOOK_SEARCH(
                "/InBook/Search",
                false,
                "Search",
                new Pair<String,String>("SearchType", "In-Book")),

        SEARCH_IN_LIBRARY(
                "/Library/Search",
                false,
                "Search",
                new Pair<String, String>("SearchType", "Library")),

        /**
         * GA-only: built with just a URL and flag, so hasBigDataEvent() is false and the big-data
         * getters return null.
         */
        APP_RATING_FIRST_TIME(
                "/AppRatingDialog/FirstTime",
                false),

        APP_RATING_FIRST_RERATE(
                "/AppRatingDialog/Rerate",
                false),

        STORE_HOME(
                "/Store/Home",
                false,
                "StoreHome"),

        FREE_BOOKS(
                "/Store/FreeBooks",
                false,
                "FreeBooks"
        ),

        STORE_NATIVE(
                "/Store/Native",
                false,
                "StoreNative"),

        /**
         * The three STORE_PURCHASE_* page views share one URL, so GA cannot separate them. Only
         * their fixed contenttype differs, and volumeid is required for each.
         */
        STORE_PURCHASE_BOOK(
                "/Store/ContentPurchased",
                false,
                "StoreContentPurchased",
                new Pair<String,String>("volumeid", null),
                new Pair<String, String>("contenttype", "book")),

        STORE_PURCHASE_MAGAZINE(
                "/Store/ContentPurchased",
                false,
                "StoreContentPurchased",
                new Pair<String,String>("volumeid", null),
                new Pair<String, String>("contenttype", "magazine")),

        STORE_PURCHASE_UNKNOWN(
                "/Store/ContentPurchased",
                false,
                "StoreContentPurchased",
                new Pair<String,String>("volumeid", null),
                new Pair<String, String>("contenttype", "unknown")),

        /**
         * The fixed "shown" attribute is the string "false", not a boolean.
         */
        HOME(
                "/Home",
                false,
                "Home",
                new Pair<String,String>("shown", "false")),

        NEW_HOME(
                "/NewHome",
                false,
                "NewHome"),

        /**
         * The LIBRARY_* views share the big-data name "AccessLibrary" and differ only by the fixed
         * ViewType attribute.
         */
        LIBRARY_ALL(
                "/Library/All",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", "All")),

        /**
         * Reads ItemClickedOrigin while this enum initializes, so the ViewType here is
         * "MyCollections" and follows any change to that enum.
         */
        LIBRARY_MY_COLLECTIONS(
                "/Library/MyCollections",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", ItemClickedOrigin.MY_COLLECTIONS_TAB.getAnalyticsValue())),

        LIBRARY_BOOKS(
                "/Library/Books",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", ItemClickedOrigin.BOOKS_TAB.getAnalyticsValue())),

        LIBRARY_AUTHORS(
                "/Library/Authors",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", ItemClickedOrigin.AUTHORS_TAB.getAnalyticsValue())),

        LIBRARY_SERIES(
                "/Library/Series",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", ItemClickedOrigin.SERIES_TAB.getAnalyticsValue())),

        LIBRARY_MAGAZINES(
                "/Library/Magazines",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType",ItemClickedOrigin.MAGAZINES_TAB.getAnalyticsValue())),

        LIBRARY_RECOMMENDED(
                "/Library/Recommended",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", "Recommended")),

        LIBRARY_READING(
                "/Library/ImReading",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", "ImReading")),

        LIBRARY_WANT(
                "/Library/WantToRead",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", "WantToRead")),

        LIBRARY_ALREADY(
                "/Library/AlreadyRead",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", "AlreadyRead")),

        LIBRARY_CUSTOM_SHELF(
                "/Library/CustomShelf",
                false,
                "AccessLibrary",
                new Pair<String,String>("ViewType", "CustomShelf")),

        STATS(
                "/Library/Stats",
                false,
                "AccessLibrary",
                new Pair<String, String>("ViewType", "Stats")),

        AWARDS(
                "/Library/Awards",
                false,
                "AccessLibrary",
                new Pair<String, String>("ViewType", "Awards")),

        /**
         * Six required keys: Origin, Screen, volumeid, contenttype, Ownership and
         * isInSubscription.
         */
        LIBRARY_DETAIL(
                "/Library/ItemDetail",
                false,
                "ItemDetail",
                new Pair<String,String>("Origin", null),
                new Pair<String,String>("Screen", null),
                new Pair<String,String>("volumeid", null),
                new Pair<String,String>("contenttype", null),
                new Pair<String,String>("Ownership", null),
                new Pair<String,String>("isInSubscription", null)),

        /**
         * Shares the "ItemDetail" big-data name with LIBRARY_DETAIL but does not require
         * Ownership, leaving five required keys.
         */
        STORE_DETAIL(
                "/Store/ItemDetail",
                false,
                "ItemDetail",
                new Pair<String,String>("Origin", null),
                new Pair<String, String>("Screen", null),
                new Pair<String, String>("volumeid", null),
                new Pair<String,String>("contenttype", null),
                new Pair<String,String>("isInSubscription", null)
        ),

        KOBO_NEWS_LIST(
                "/KoboNewsListing",
                false,
                "KoboNewsListing"),

        /**
         * The only page view here whose formatUrl flag is true. Its URL ends in %s for a
         * caller-supplied segment, and title is required on the big-data side.
         */
        KOBO_NEWS_ITEM(
                "/KoboNewsPage/%s",
                true,
                "KoboNewsPage",
                new Pair<String,String>("title", null)),

        RATE_REVIEW_WRITE(
                "/RatingsAndReviews/Write",
                false,
                "RatingsAndReviewsWrite"),

        RATE_REVIEW_THANK_YOU(
                "/RatingsAndReviews/Thankyou",
                false,
                "RatingsAndReviewsThankyou"),

        RATE_REVIEW_ALL_REVIEW(
                "/RatingsAndReviews/AllReviews",
                false,
                "RatingsAndReviewsAllReviews"),

        RATE_REVIEW_MY_REVIEW(
                "/RatingsAndReviews/MyReview",
                false,
                "RatingsAndReviewsMyReview"),

        TASTE_PROFILE_LANDING(
                "/TasteProfile/Landing",
                false,
                "TasteProfileLanding"),

        TASTE_PROFILE_SEARCH(
                "/TasteProfile/Search",
                false,
                "TasteProfileSearch"),

        TASTE_PROFILE_CONFIRMATION(
                "/TasteProfile/Confirmation",
                false,
                "TasteProfileConfirmation"),

        TASTE_PROFILE_REMINDER_BANNER(
                "/TasteProfile/ReminderBanner",
                false,
                "TasteProfileReminderBanner"),

        TASTE_PROFILE_SKIP(
                "/TasteProfile/Skip",
                false,
                "TasteProfileSkip"),

        FTE(
                "/FTE",
                false,
                "FTE"),

        FTE_LandingTop50List(
                "/FTE/LandingTop50List",
                false,
                "FTELandingTop50List"),

        FTE_LandingFreeList(
                "/FTE/LandingFreeList",
                false,
                "FTELandingFreeList"),

        FTE_Search(
                "/FTE/Search",
                false,
                "FTESearch"),

        FTE_SearchNoResults(
                "/FTE/Search/NoResults",
                false,
                "FTESearchNoResults"),

        FTE_SavePreview(
                "/FTE/SavePreview",
                false,
                "FTESavePreview"),

        FTE_Buy(
                "/FTE/Buy",
                false,
                "FTEBuy"),

        FTE_ExitPreview(
                "/FTE/ExitPreview",
                false,
                "FTEExitPreview"),

        FTE_JoinKobo(
                "/FTE/JoinKobo",
                false,
                "FTEJoinKobo"),

        FTE_GoogleSignIn(
                "/FTE/GoogleSignIn",
                false,
                "FTEGoogleSignIn"),

        /**
         * The FTE_JP_* views are GA-only, with no big-data name.
         */
        FTE_JP_LandingRankingList(
                "/FTE/JPLandingRankingList",
                false),

        FTE_JP_LandingRecommendedList(
                "/FTE/JPLandingRecommendedList",
                false),

        FTE_JP_LandingStoreLink(
                "/FTE/JPLandingStoreLink",
                false),

        FTE_JP_CreateAccount(
                "/FTE/JPCreateAccount",
                false),

        FTE_JP_Login(
                "/FTE/JPLogin",
                false),

        FTE_JP_SSOLogin(
                "/FTE/JPSSOLogin",
                false),

        RX_EndOfPreview(
                "/EndOfPreview",
                false,
                "EndOfPreview"),

        /**
         * The four SEARCH_* views share the URL "/Search" and the big-data name "Search". Only the
         * fixed SearchType separates them on the big-data side; GA cannot tell them apart.
         */
        SEARCH_LIBRARY(
                "/Search",
                false,
                "Search",
                new Pair<String,String>("SearchType", "Library")),

        SEARCH_STORE(
                "/Search",
                false,
                "Search",
                new Pair<String, String>("SearchType", "Store")),

        SEARCH_IN_BOOK(
                "/Search",
                false,
                "Search",
                new Pair<String, String>("SearchType", "In-Book")),

        SEARCH_LIBRARY_AND_STORE(
                "/Search",
                false,
                "Search",
                new Pair<String, String>("SearchType", "LibraryAndStore")),

        /**
         * GA-only, like APP_SETTINGS and SHARING_FACEBOOK below.
         */
        HELP(
                "/Help",
                false),

        APP_SETTINGS(
                "/AppSettings",
                false),

        STORE_SEARCH(
                "/Store/Search",
                false,
                "Search"),

        SHARING_FACEBOOK(
                "/Sharing/Facebook",
                false),

        READING_SETTINGS(
                "/ReadingSettings",
                false,
                "ReadingSettings"),

        READING_ACTIVITY(
                "/ReadingActivity",
                false,
                "ReadingActivity"),

        READING_EXPERIENCE(
                "/ReadingExperience",
                false,
                "ReadingExperience"),

        RELATED_READS(
                "/RelatedReads",
                false,
                "RelatedReads"),

        /**
         * Screen and Origin are required, the same keys used by the navigation events in
         * AnalyticEvent.
         */
        KOBO_SUPER_POINTS_GO_TO_DASHBOARD(
                "/KoboSuperPointsGoToDashboard",
                false,
                "KoboSuperPointsGoToDashboard",
                new Pair<String,String>("Screen", null),
                new Pair<String,String>("Origin", null)),

        JP_Store(
                "/JPStore",
                false),

        /**
         * Compact form of the combined constructor; its big-data name is the same string as its
         * URL, including the leading slash.
         */
        NLP_FTE("/NLPFTE", false, "/NLPFTE"),

        FRICTIONLESS("/Frictionless", false, "Frictionless"),

        FTE_FACEBOOK_SIGN_IN(
                "/FTE/FacebookSignIn",
                false,
                "FTEFacebookSignIn"
        ),

        SUBSCRIPTIONS_MANAGEMENT_PAGE(
                "/SubscriptionsManagementPage",
                false,
                "SubscriptionsManagementPage"
        ),

        /**
         * The last constant closes the list with the semicolon; a new one added after it needs
         * that semicolon moved.
         */
        SUBSCRIPTIONS_LANDING_PAGE(
                "/Store/SubscriptionsLandingPage",
                false,
                "SubscriptionsLandingPage"
        );

        /**
         * Either GA-only or BOTH, since there is no big-data-only constructor in this enum.
         */
        private final EventType mType;

        // GA item
        private final String mUrl;
        /**
         * True only where the URL carries a %s placeholder; returned by requiresUrlParameter().
         */
        private final boolean mFormatUrl;
        // BD item
        private String mBigDataName;
        /**
         * Both collections stay null for GA-only page views and are HashMap/HashSet otherwise.
         */
        private Map<String,String> mBigDataAttrs;
        private Set<String> mBigDataRequiredAtts;

        /**
         * GA-only form: leaves the big-data name and collections null.
         */
        AnalyticPageView(
                final String url,
                final boolean formatUrl
        )   {
            mType = EventType.GOOGLE_ANALYTICS;
            mUrl = url;
            mFormatUrl = formatUrl;
        }

        /**
         * Combined form. With no pairs, the varargs array is empty and the collections stay empty.
         */
        AnalyticPageView(
                final String url,
                final boolean formatUrl,
                final String bigDataName,
                final Pair<String,String> ... bigDataAttrs
        )   {
            mType = EventType.BOTH;
            mUrl = url;
            mFormatUrl = formatUrl;
            mBigDataName = bigDataName;
            // Created before parsing, because parseBigDataParameters writes into both.
            mBigDataAttrs = new HashMap<String,String>();
            mBigDataRequiredAtts = new HashSet<String>();
            parseBigDataParameters(bigDataAttrs);
        }


        /**
         * Same split as in AnalyticEvent. A null second value adds the key to the required set;
         * otherwise the pair becomes a fixed attribute. For example, ("ViewType", "All") becomes a
         * fixed entry.
         */
        private void parseBigDataParameters(final Pair<String,String> ... bigDataAttrs)   {
            for(Pair<String,String> values : bigDataAttrs) {
                if(values.second == null) {
                    mBigDataRequiredAtts.add(values.first);
                }
                else {
                    mBigDataAttrs.put(values.first, values.second);
                }
            }
        }

        /**
         * Returns true for every constant, since both constructors set GOOGLE_ANALYTICS or BOTH.
         */
        public boolean hasGAEvent() {
            return (mType == EventType.BOTH || mType == EventType.GOOGLE_ANALYTICS);
        }

        /**
         * False for the GA-only views, such as HELP and APP_RATING_FIRST_TIME.
         */
        public boolean hasBigDataEvent() {
            return (mType == EventType.BOTH || mType == EventType.BIG_DATA);
        }

        /**
         * May be a template; when requiresUrlParameter() is true the caller fills the %s, for
         * example with String.format.
         */
        public String getUrl() {
            return mUrl;
        }

        @Override
        public String getBigDataName() {
            return mBigDataName;
        }

        @Override
        public Map<String, String> getBigDataAttributes() {
            return mBigDataAttrs;
        }

        @Override
        public Set<String> getRequiredBigDataAttributes() {
            return mBigDataRequiredAtts;
        }

        /**
         * Reports mFormatUrl; true only for the entry whose URL ends in %s.
         */
        public boolean requiresUrlParameter() {
            return mFormatUrl;
        }

        /**
         * False when the set is null (GA-only) or empty. For example, STORE_HOME returns false,
         * while LIBRARY_DETAIL returns true with six keys.
         */
        public boolean requiresBigDataAttributes()   {
            return (mBigDataRequiredAtts != null && !mBigDataRequiredAtts.isEmpty());
        }


        /**
         * Overrides the enum default, so a page view formatted as text shows channel flags, URL
         * and big-data name. For LIBRARY_ALL it gives "AnalyticPageView isGAEvent[true]
         * isBDEvent[true] GAUrl[/Library/All] BDName[AccessLibrary]".
         */
        @Override
        public String toString()    {
            String toRet;

            toRet = "AnalyticPageView isGAEvent[" + hasGAEvent() + "] isBDEvent["
                    + hasBigDataEvent() + "] GAUrl[" + mUrl + "] BDName["
                    + mBigDataName + "]";
            return toRet;
        }
    };
}
