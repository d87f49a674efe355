/*
 * Defines the fixed set of analytics parameter keys, and each constant carries the lowercase
 * snake_case string that is sent as the key. Callers read that key through getValue() or
 * toString(), which return the same string. getEntries() lets callers walk every constant in
 * declaration order.
 */
package com.mirivio.android.analytics.ga4analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FirebaseParams {
    BOOK_ID("book_id"),
    BOOK_NAME("book_name"),
    BOOK_TYPE("book_type"),
    CLIENT_ID("client_id"),
    COMPONENT("component"),
    CONTENT_TYPE("content_type"),
    LANGUAGE("language"),
    CTA_TYPE("cta_type"),
    LINK_URL("link_url"),
    SERIES_NAME("series_name"),
    PAGE_TYPE("page_type"),
    METHOD("method"),
    PLAN_TYPE("plan_type"),
    FILTER_TYPE("filter_type"),
    FILTER_NAME("filter_name"),
    RATE("rate"),
    SORT_BY("sort_by"),
    COUPON("coupon"),
    ORIGIN("origin"),
    TYPE("type"),
    LIST_TYPE("list_type"),
    TAB("tab"),
    MONETIZATION("monetization"),
    SIZE("size"),
    ON_WIFI("on_wifi"),
    QUESTION_ID("question_id"),
    THEME_ID("theme_id"),
    INDEX("index"),
    IS_SIGNED_IN("is_signed_in"),
    IS_ONLINE("is_online"),
    BATTERY_LEVEL("battery_level"),
    TIME("time"),
    BOOK_FORMAT("book_format"),
    PROGRESS("progress"),
    COLOR("color"),
    LOCALE("locale"),
    FONT("font"),
    READING_SETTINGS("reading_settings"),
    VALUE("value"),
    ORIENTATION("orientation"),
    LENGTH("length"),
    VIEW_TYPE("view_type"),
    RESULT("result"),
    HAS_SD_CARD("has_sd_card"),
    /**
     * The key here is "num_of_books", not "number_of_books", so lowercasing the constant name does
     * not give the key; always read it from getValue().
     */
    NUMBER_OF_BOOKS("num_of_books"),
    PROGRESS_DIFF("progress_diff"),
    REASON("reason"),
    BRIGHTNESS("brightness"),
    SERIES_ID("series_id"),
    NEXT_BOOK_ID("next_book_id"),
    SUBSCRIBER_TYPE("subscriber_type"),
    PLAN_ID("plan_id"),
    ACTION("action"),
    INTERACTION_DETAILS("interaction_details"),
    CATEGORY("category"),
    ORIGINAL("original"),
    NEW("new"),
    SCRIPT_ERROR("script_error"),
    PAGES_TURNED("pages_turned"),
    LIST_NAME("list_name"),
    SEARCH_TERM("search_term"),
    CREATE_NOTE("create_note"),
    REMOVE_NOTE("remove_note"),
    EDIT_NOTE("edit_note"),
    READING_SCRUBBER_USED("reading_scrubber_used"),
    READING_SCRUBBER_ARROWS("reading_scrubber_arrows"),
    READING_SCRUBBER_BREADCRUMBS("reading_scrubber_breadcrumbs"),
    NUM_OF_FILTERS("num_of_filters");

    /**
     * Built once, when the enum class initialises, from values() in declaration order, so BOOK_ID
     * comes first and NUM_OF_FILTERS last; every getEntries() call returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    FirebaseParams(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the key instead of the constant name, so concatenating or logging RATE yields "rate"
     * rather than "RATE"; name() still gives the constant name.
     */
    public String toString() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
