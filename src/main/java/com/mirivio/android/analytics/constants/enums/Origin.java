/*
 * Enumerates the screens, buttons and flows where a user action started, for analytics reporting.
 * toString returns each constant's label, so string conversion produces the label, not the
 * constant name.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Origin {
    NOT_APPLICABLE("NA"),
    MAIN_NAV("MainNav"),
    CURRENT_READS("CurrentReads"),
    MENU("Menu"),
    MENU_ITEM("MenuItem"),
    END_OF_BOOK_BUTTON("EndOfBookButton"),
    STORE_BANNER("StoreBanner"),

    PULL_TO_REFRESH("PullToRefresh"),

    READ_LATER("ReadLater"),

    RELATED_READS("RelatedReads"),

    /**
     * HOME_FLOW reports as Flow, not HomeFlow, because each label is written out per constant
     * rather than derived from the name.
     */
    HOME_FLOW("Flow"),
    HOME("Home"),

    SUGGESTED("Suggested"),
    TOP_50("Top50"),
    POPULAR_AUDIOBOOKS("PopularAudiobooks"),
    FREE("Free"),
    SUBSCRIBE("Subscribe"),
    RECOMMENDATIONS("Recommendations"),
    SUBSCRIPTION_BANNER("SubscriptionBanner"),

    LIBRARY("Library"),

    PLAYER_SCREEN("PlayerScreen"),

    ITEM_DETAILS("ItemDetails"),

    NOTIFICATION("SystemNotification"),

    OUTSIDE_PLAYER_SCREEN("OutsidePlayerScreen"),

    END_OF_BOOK("EndOfBook"),

    SLEEP_TIMER("SleepTimer"),

    GET_MORE_CREDITS_BUTTON("GetMoreCreditsButton"),

    REDEEM_ERROR_DIALOG("RedeemErrorDialog"),

    AUDIOBOOKS_FTE_PAGE("AudiobooksFTEPage"),
    CHAPTER_TITLE("ChapterTitle"),
    COVER_IMAGE("CoverImage"),
    FTE_EXIT_PREVIEW("FTEExitPreview"),

    CROSS_SELL("CrossSell"),

    ANONYMOUS_FTE("AnonymousFTE"),

    ORANGE_ACTIVATED_POPUP("OrangeActivatedPopup"),

    ORANGE_INCLUSION_OFFER_POPUP("OrangeInclusionOfferPopup"),

    SETTINGS("Settings"),

    RECENTLY_PURCHASED("RecentlyPurchased"),

    SERIES_READING_OVERFLOW_MENU("OverflowMenu"),
    /**
     * Shares the label EndOfBook with END_OF_BOOK, so both print the same text, and parsing that
     * label back to a constant cannot tell the two apart.
     */
    SERIES_READING_END_OF_BOOK("EndOfBook"),

    KOBO_PLUS_POPUP("KoboPlusPopup"),

    EMPTY_STATE_BUTTON("EmptyStateButton"),

    CANCELLATION_BANNER("CancellationBanner"),

    UPGRADE_ITEM("UpgradeItem"),

    WISHLIST("WishList"),

    KOBOPLUS("KoboPlus"),

    FREEBOOKS( "FreeBooks"),

    SEARCH("Search"),

    ENGAGE( "Engage"),

    WEB_STORE("WebStore"),
    CART("Cart"),

    /**
     * These three use lower-case underscored labels, such as home_ebooks, unlike the camel-case
     * labels above.
     */
    HOME_EBOOKS("home_ebooks"),
    HOME_AUDIOBOOKS("home_audiobooks"),
    HOME_KOBO_PLUS("home_kobo_plus");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    Origin(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
