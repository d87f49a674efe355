/*
 * Lists the custom dimensions attached to analytics data, each paired with the name it is reported
 * under and an EventType. The only constructor sets the type to BIG_DATA, so isBigDataDimension
 * returns true for every constant. getBigDataName gives the reported label, for example StoreGeo
 * for STORE_GEO.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CustomDimensions {
    APPLICATION_VERSION("ApplicationVersion"),
    PARTNER("Partner"),
    AFFILIATE("Affiliate"),
    CUSTOMER_TYPE("CustomerType"),
    USER_ID("UserId"),
    USER_KEY("UserKey"),
    STORE_GEO("StoreGeo"),
    DEVICE_LOCALE("DeviceLocale"),
    ACCOUNT_TYPE("AccountType"),
    DEVICE_MODEL("DeviceModel"),
    OS_VERSION("OSVersion"),
    PLATFORM_ID("PlatformID"),
    DICTIONARIES_INSTALLED("DictionariesInstalled"),
    PLATFORM_TYPE("PlatformType"),
    WIFI_STATUS("WifiStatus"),
    IS_IN_NEW_LIBRARY_PILOT("IsInNewLibraryPilot"),
    NUMBER_OF_ITEMS_ON_READING_LIST("NumberOfItemsOnReadingList"),
    NUMBER_OF_ITEMS_ON_CURRENT_READS("NumberOfItemsOnCurrentReads"),
    NUMBER_OF_PREVIEWS_IN_READING_LIST("NumberOfPreviewsInReadingList"),
    KOBO_SUPER_POINTS_STATUS("KoboSuperPointsStatus"),
    KOBO_SUPER_POINTS_BALANCE("KoboSuperPointsBalance"),
    LIBRARY_SIZE("LibrarySize"),
    NUMBER_OF_PAID_BOOKS("NumberOfPaidBooks"),
    NUMBER_OF_PREVIEWS("NumberOfPreviews"),
    NUMBER_OF_FREE_BOOKS("NumberOfFreeBooks"),
    NUMBER_OF_MAG_ISSUES("NumberOfMagIssues"),
    NUMBER_OF_SHELVES("NumberOfShelves"),
    NUMBER_OF_SIDELOADED_BOOKS("NumberOfSideloadedBooks"),
    STORAGE_SIZE("StorageSize"),
    IS_AUTHENTICATED("IsAuthenticated"),
    IS_SIDELOADED_INFO_TRACKED("IsSideloadedInfoTracked"),
    HAS_SUBSCRIPTION("HasSubscription"),
    NUMBER_OF_SUBSCRIBED_ITEMS("NumberOfSubscribedItems"),
    NUMBER_OF_BORROWED_ITEMS("NumberOfBorrowedItems"),
    NUMBER_OF_AUDIOBOOKS("NumberOfAudiobooks"),
    AB_TEST("ABTest"),
    IS_DEMO_MODE("IsDemoMode");

    /**
     * Kotlin EnumEntries list built once from values() in declaration order and shared by all
     * getEntries calls.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final EventType type;
    /**
     * Assigned only in the constructor, and nothing shown changes it afterwards, so it keeps the
     * label passed for that constant.
     */
    private String bigDataName;

    public final String getBigDataName() { return bigDataName; }

    /**
     * Compares by identity against EventType.BIG_DATA, so a constant typed BOTH or
     * GOOGLE_ANALYTICS would answer false here.
     */
    public final boolean isBigDataDimension() {
        return type == EventType.BIG_DATA;
    }

    CustomDimensions(String bigDataName) {
        this.bigDataName = bigDataName;
        this.type = EventType.BIG_DATA;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
