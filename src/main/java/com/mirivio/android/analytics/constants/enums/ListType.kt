package com.mirivio.android.analytics.constants.enums

/**
 * The list a "ListViewed" page view reports under its "ListType" attribute (see AnalyticsPageView).
 */
enum class ListType {
    POPULAR_AUDIOBOOKS,
    TOP50,
    FREE_BOOKS,
    KOBO_PLUS_EBOOKS,
    KOBO_PLUS_AUDIOBOOKS,
    CROSS_SELL_BOOK,
    CROSS_SELL_AUDIOBOOK
}
