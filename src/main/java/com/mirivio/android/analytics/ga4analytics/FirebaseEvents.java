/*
 * Fixed catalogue of GA4 event names. Each constant holds the string that the event factories pass
 * to AnalyticsGA4Event as the event name through getValue(). toString() returns the same string,
 * so string concatenation or String.valueOf on a constant yields the event name, not the constant
 * name. Constants are grouped by app area, and getEntries() exposes all of them in declaration
 * order through one list built at class load.
 */
package com.mirivio.android.analytics.ga4analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FirebaseEvents {
    // Playback Screen
    PLAYBACK("playback"),
    VOICE_COMMAND("voice_command"),

    /**
     * The string differs from the constant name: getValue returns
     * customer_care_feedback_interaction, and that string, not SEND_FEEDBACK, is the event name
     * the factories use.
     */
    SEND_FEEDBACK("customer_care_feedback_interaction"),

    RATE_APP("rate_app"),
    APP_RATE_ACTION("app_rating_action"),
    APP_START_TIME("app_start_time"),

    OPEN_PLAYER_SCREEN("open_player_screen"),
    LEAVE_PLAYER_SCREEN("leave_player_screen"),
    CHANGE_ORIENTATION("change_orientation"),
    TABLE_OF_CONTENTS("table_of_contents"),
    SLEEP_TIMER_SET("sleep_timer_set"),
    PLAYBACK_SPEED_CHANGE("playback_speed_change"),

    // Audiobooks
    AUDIOBOOKS_FTE_PAGE_DISMISSED("audiobooks_fte_page_dismissed"),
    SUBSCRIBE_FOR_AUDIOBOOK_CREDITS("subscribe_for_audiobook_credits"),
    REDEEM_AUDIOBOOK_CREDITS("redeem_audiobook_credits"),
    GET_MORE_AUDIOBOOK_CREDITS("get_more_audiobook_credits"),
    RENEW_AUDIOBOOK_CREDIT_SUBSCRIPTION("renew_audiobook_credit_subscription"),

    // Book Content Metrics
    LEAVE_CONTENT("leave_content"),
    /**
     * Book reading events for opening, leaving and progress, followed by reader settings changes
     * such as font, margin, spacing and justification.
     */
    OPEN_CONTENT("open_content"),
    BOOK_PROGRESS("book_progress"),
    BOOK_START("book_start"),
    OPEN_CONTENT_RELATED_PREVIEW("open_content_related_preview"),
    OPEN_READING_SETTINGS_MENU("open_reading_settings_menu"),
    DICTIONARY_LOOKUP("dictionary_lookup"),
    DICTIONARY_DOWNLOAD("dictionary_download"),
    FONT_SETTINGS("font_settings"),
    FONT_SIZE_CHANGED("font_size_changed"),
    MARGIN_CHANGED("margin_changed"),
    LINE_SPACING_CHANGED("line_spacing_changed"),
    REPORT_A_PROBLEM("report_a_problem"),
    JUSTIFICATION_CHANGED("justification_changed"),

    CHANGE_FONT("change_font"),
    /**
     * The constant names are plural, but the strings are singular: create_bookmark and
     * remove_bookmark.
     */
    CREATE_BOOKMARKS("create_bookmark"),
    REMOVE_BOOKMARKS("remove_bookmark"),
    MARK_AS_CLOSED("mask_as_closed"),


    SHOW_RELATED_PREVIEW_BANNER("show_related_preview_banner"),
    READ_RELATED_PREVIEW("read_related_preview"),

    SHARE_TEXT_QUOTE("share_text_quote"),
    SHARE_PHOTO_QUOTE("share_photo_quote"),

    INSTANT_PREVIEW_VIEWED("instant_preview_viewed"),
    FAILED_TO_OPEN_BOOK("failed_to_open_book"),

    PAGE_TRANSITION_CHANGE("page_transition_change"),

    /**
     * Next-series-item page events, where each string is its constant name in lower case.
     */
    GO_TO_NEXT_SERIES_ITEM_PAGE("go_to_next_series_item_page"),
    NEXT_SERIES_ITEM_PAGE_CLOSE("next_series_item_page_close"),
    NEXT_SERIES_ITEM_PAGE_EXIT_RX("next_series_item_page_exit_rx"),
    NEXT_SERIES_ITEM_PAGE_GO_TO_SERIES("next_series_item_page_go_to_series"),
    NEXT_SERIES_ITEM_PAGE_OPEN_NEXT_ITEM("next_series_item_page_open_next_item"),
    NEXT_SERIES_ITEM_PAGE_SKIP_TO_LATER_ITEM("next_series_item_page_skip_to_later_item"),
    NEXT_SERIES_ITEM_PAGE_GO_TO_ITEM_DETAILS("next_series_item_page_go_to_item_details"),

    // Review
    MIN_CHAR_ERROR("min_char_err"),
    /**
     * In this group, MIN_CHAR_ERROR maps to min_char_err and FACEBOOK_REVIEW_SUBMIT maps to a
     * string ending in done, so these strings cannot be derived from their names.
     */
    REVIEW_SUBMIT("review_submit"),
    FACEBOOK_REVIEW_SUBMIT("facebook_review_done"),
    THANK_YOU_CAROUSEL("thank_you_carousel"),
    RATE_BOOK("rate_book"),

    // Auth
    SIGN_UP("sign_up"),
    LOGIN("login"),

    // FTE
    FTE_SWITCH_LIST("fte_switch_list"),
    /**
     * FTE events, where each string is the constant name in lower case; for example, FTE_EXIT_SAVE
     * gives fte_exit_save.
     */
    FTE_SKIP("fte_skip"),
    FTE_FINISHED("fte_finished"),
    FTE_BUY_MENU("fte_buy_menu"),
    FTE_SAVE("fte_save"),
    FTE_EXIT("fte_exit"),
    FTE_EXIT_SAVE("fte_exit_save"),
    FTE_DISMISS("fte_dismiss"),
    FTE_COLLISION_GOOGLE("fte_collision_google"),
    FTE_LOGIN_ERROR("fte_login_error"),
    FTE_COLLISION_FACEBOOK("fte_collision_facebook"),
    FTE_FACEBOOK_SIGN_IN_ERROR("fte_facebook_sign_in_error"),

    // Widget
    ADD_WIDGET("add_widget"),
    REMOVE_WIDGET("remove_widget"),
    WIDGET_ACTION("widget_action"),

    // Sync
    MANUAL_SYNC("manual_sync"),

    // Super Points
    KOBO_SUPER_POINTS_UPGRADE_TO_VIP("kobo_super_points_upgrade_to_vip"),
    KOBO_SUPER_POINTS_REDEEM("kobo_super_points_redeem"),

    // Subscriptions
    SUBSCRIBE("subscribe"),
    GO_TO_SUBSCRIPTIONS_LANDING_PAGE("go_to_subscriptions_landing_page"),
    KOBO_PLUS_POPUP_ACTION("kobo_plus_popup_action"),
    GO_TO_SUBSCRIPTIONS_PLANS_PAGE("go_to_subscriptions_plans_page"),

    /**
     * SharingAnalyticsEventFactory uses this for account linking. SHARE_TO_APP below is its
     * book-share event, sent with a BOOK_ID parameter.
     */
    LINK_SOCIAL_ACCOUNT("link_social_account"),
    SHARE_TO_APP("share_to_app"),

    SIGNED_OUT("signed_out"),

    TRACKING_OPT_OUT("tracking_opt_out"),

    OPEN_CUSTOMER_CARE_LIVE_CHAT_PAGE("open_customer_care_live_chat_page"),

    /**
     * RxAnalyticsEventFactory uses this with a BOOK_ID parameter. END_OF_PREVIEW_KRN further down
     * is a separate constant whose string is formed differently.
     */
    END_OF_PREVIEW("end_of_preview"),

    // Notifications
    NOTIFICATION_ACTION("notification_action"),
    NOTIFICATION_QUALIFIED("notification_qualified"),

    /**
     * Library and download events, followed by long-press and overflow menu actions, filters, and
     * wishlist and display-type changes.
     */
    REMOVE_CONTENT("remove_content"),
    DOWNLOAD_CONTENT("download_content"),
    ITEM_CLICKED("item_clicked"),
    HOMEPAGE_ITEM_CLICKED("homepage_item_clicked"),
    DOWNLOAD_ALL("download_all"),
    ADD_TO_MY_BOOKS("add_to_my_books"),
    LIBRARY_SORT("library_sort"),

    ITEM_LONG_PRESS_MENU("item_long_press_menu"),
    ITEM_OVERFLOW_MENU("item_overflow_menu"),
    MARK_AS_FINISHED("mark_as_finished"),
    ALL_ITEMS_BUNDLED("all_items_bundled"),

    FILTER_SELECTED("filter_selected"),
    MARK_AS_UNREAD("mark_as_unread"),
    ADD_TO_COLLECTION("add_to_collection"),
    GO_TO_TOP("go_to_top"),
    QUICK_SCROLL_DRAG("quick_scroll_drag"),
    FAILED_DOWNLOAD("failed_download"),
    PAUSE_DOWNLOAD("pause_download"),


    REMOVE_FROM_WISHLIST("remove_from_wishlist"),
    LIBRARY_DISPLAY_TYPE_CHANGED("library_display_type_changed"),
    WISHLIST_ITEM("wishlist_item"),
    LIBRARY_DISPLAY_TYPE_ON_APP_START("library_display_type_on_app_start"),

    KP_CLICK_ON_CATEGORY("kp_click_on_category"),
    KOBO_PLUS_FAQ("kobo_plus_faq"),
    KP_LANGUAGE_FILTER("kp_language_filter"),
    KP_SORT_BY("kp_sort_by"),
    KP_FORMAT_FILTER("kp_format_filter"),
    UNSUBSCRIBED_KP_SEE_FULL_LIST("unsubscribed_kp_see_full_list"),
    SUBSCRIBED_KP_SEE_FULL_LIST("subscribed_kp_see_full_list"),
    DISMISS_PURCHASE_HELP_DIALOG("dismiss_purchase_help_dialog"),

    MORE_CLICKED("more_clicked"),

    CROSS_SELL_CTA_CLICKED("cross_sell_cta_clicked"),

    SAVE_PREVIEW("save_preview"),
    VIEW_ITEM("view_item"),
    /**
     * Named for a search item, but maps to view_search_results.
     */
    VIEW_SEARCH_ITEM("view_search_results"),
    SEARCH_FILTER("search_filter"),
    SEARCH_SORT("search_sort"),
    SEARCH_LANGUAGE_FILTER("search_language_filter"),
    SEARCH_FORMAT_FILTER("search_format_filter"),
    SEARCH_KOBO_PLUS_FILTER("search_kobo_plus_filter"),
    SEARCH_APPLY_FILTERS("search_apply_filters"),
    SEARCH_TYPE_FILTER("search_type_filter"),

    AUDIOBOOK_DOWNLOAD_TIME("audiobook_download_time"),

    APP_BANNER("app_banner"),

    DELETE_ACCOUNT_PAGE("delete_account_page"),
    DELETE_ACCOUNT_CONTINUE("delete_account_continue"),
    DELETE_ACCOUNT_CONFIRM("delete_account_confirm"),
    DELETE_ACCOUNT_CTA("delete_account_cta"),

    CREATE_HIGHLIGHT("create_highlight"),

    REMOVE_HIGHLIGHT("remove_highlight"),

    /**
     * The only value here with a leading slash and mixed case, so code that expects lowercase
     * underscore names must handle it separately.
     */
    END_OF_PREVIEW_KRN("/EndOfPreview"),

    READING_THEME_CHANGE("reading_theme_change"),
    COPY_TEXT("copy_text"),

    // annotations list
    ANNOTATIONS_LIST_TAPPED("annotations_list_tapped"),

    MULTI_COLUMN_VIEW("multi_column_view"),

    /**
     * Maps to brightness_adjusted, not brightness_change.
     */
    BRIGHTNESS_CHANGE("brightness_adjusted"),
    ORIENTATION_LOCK("orientation_lock"),

    GO_TO_SHOPIFY("go_to_shopify"),

    /**
     * SharingAnalyticsEventFactory sends this both without parameters and with a TYPE parameter.
     */
    SHARE_ANNOTATION("share_annotation"),

    /**
     * These strings use the plural annotations and the spelling colour, unlike the constant names.
     */
    ANNOTATION_COLOR_FILTER("annotations_colour_filter"),
    ANNOTATION_TYPE_FILTER("annotations_type_filter"),

    ANNOTATION_APPLY_FILTERS("annotations_apply_filters"),

    ANNOTATION_CLEAR_FILTERS("annotations_clear_filters"),

    ANNOTATION_SORT_BY("annotations_sort_by"),

    ENTERED_STORE("entered_store"),
    GO_TO_CART("go_to_cart"),
    ADD_TO_CART("add_to_cart"),
    CART_CHECKOUT("cart_checkout"),
    CART_REMOVE_ALL("cart_remove_all"),
    CART_REMOVE_ITEM("cart_remove_item"),
    /**
     * The semicolon ends the constant list, so a constant appended after this one must take the
     * semicolon with it.
     */
    VOLUME_KEY_PAGING("volume_key_paging");


    /**
     * Built once at class load from values(). Enum constants are set up before this static field,
     * so values() already holds every constant.
     */
    private static final EnumEntries<FirebaseEvents> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once per constant by the constructor and returned by both toString and getValue.
     */
    private final String value;

    FirebaseEvents(String value) {
        this.value = value;
    }

    /**
     * Overridden to return the event string, so printing or concatenating PLAYBACK gives playback.
     */
    @Override
    public String toString() {
        return value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Returns the same shared read-only list on each call, in declaration order, rather than a new
     * array as values() does.
     */
    public static EnumEntries<FirebaseEvents> getEntries() {
        return $ENTRIES;
    }
}
